/*
 * Receives scanner events such as connection, decode start and stop, read data, image data and
 * timeouts. Every method has a default that only logs, so implementers override just the events
 * they need.
 */
package app.scanner2;

import android.graphics.Bitmap;
import android.util.Log;

public interface ScanCallback {
    default void onImageData(Bitmap bitmap, byte[] bytes, int length) {
        Log.e("onImageData", "length:"+bytes.length);
    }

    default void onDecodeStop() {
        Log.e("onDecodeStop", "");
    }

    default void onReadData(ReadData readData) {
        Log.e("onReadData", readData.getText());
    }

    default void onDecodeStart() {
        Log.e("onDecodeStart", "");
    }

    default void onConnect() {
        Log.e("onConnect", "");
    }

    default void onDisconnect() {
        Log.e("onDisconnect", "");
    }

    default void onTimeout() {
        Log.e("onTimeout", "");
    }
}
