package app.scanner2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: fresh SDK singletons per test, looper waits, and a callback that records. */
public final class ScannerTestSupport {
    private ScannerTestSupport() {
    }

    /**
     * The SDK keeps its scanners as singletons bound to the first Context; every Robolectric test
     * has a new Application, so they are dropped before and after each test.
     */
    public static void resetSingletons() throws Exception {
        for (String name : new String[]{"app.scanner3.ScannerClient", "app.scanner2.UsbScanner",
                "app.scanner.device.ReaderService"}) {
            Field f = Class.forName(name).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Runs the main looper until done holds, for events posted from the reader's threads. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A ScanCallback that writes down what arrives. */
    public static class Recorder implements ScanCallback {
        public final List<String> events = new ArrayList<>();
        public final List<ReadData> reads = new ArrayList<>();
        public final List<Bitmap> images = new ArrayList<>();

        @Override public void onImageData(Bitmap bitmap, byte[] bytes, int format) {
            events.add("image");
            images.add(bitmap);
        }
        @Override public void onReadData(ReadData readData) {
            events.add("read");
            reads.add(readData);
        }
        @Override public void onDecodeStart() { events.add("start"); }
        @Override public void onDecodeStop() { events.add("stop"); }
        @Override public void onConnect() { events.add("connect"); }
        @Override public void onDisconnect() { events.add("disconnect"); }
        @Override public void onTimeout() { events.add("timeout"); }
    }
}
