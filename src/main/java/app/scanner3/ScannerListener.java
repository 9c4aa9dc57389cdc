/*
 * Callbacks a scanner client implements to hear of service start, decode results, images and
 * settings.
 */
package app.scanner3;

import android.graphics.Bitmap;

import app.scanner2.DecodeResult;

import com.eltevio.settings.ScannerSettings;

public interface ScannerListener {
    void onConnected();
    void onResult(DecodeResult result);
    void onImage(Bitmap image);
    void onSettings(ScannerSettings settings);
}
