/*
 * Drives the software scanner from ScannerManager against ScannerServiceStub, which is installed
 * with a service version name. The tests cover listing by model, the open, scan, stop and close
 * callbacks, applying and resetting settings, the clipboard key-event type on an old service
 * version, snapshot reassembly, reopening after a service disconnect, and the closing of decode
 * image streams. setUp clears the SDK singletons, sets the model to H-35, installs the service,
 * takes the first listed scanner and registers the recorder; tearDown clears the singletons again.
 * Requests are asynchronous: each call returns true at once, and its answer reaches the scanner
 * only when idle() runs the main looper, so every check on the service or the callbacks comes
 * after an idle.
 */
package app.scanner2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import app.scanner3.ScannerClient;

import com.eltevio.scannerservice.stub.ScannerServiceStub;
import com.eltevio.settings.ScannerSettings;
import com.eltevio.settings.softwarescanner.H35;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/** The software scanner (ScannerClient behind ScannerFactory) against the service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK alone, without the management app
public class SoftwareScannerTest {
    /**
     * Recorder keeps every callback in arrival order in events, beside the reads and images, so a
     * test can assert on the whole callback sequence.
     */
    private final ScannerTestSupport.Recorder recorder = new ScannerTestSupport.Recorder();
    private ScannerServiceStub service;
    private Scanner scanner;

    @Before
    public void setUp() throws Exception {
        // Clearing first lets ScannerManager and the client bind to this test's Application
        // instead of one kept from an earlier test.
        ScannerTestSupport.resetSingletons();
        ShadowBuild.setModel("H-35");
        Application app = RuntimeEnvironment.getApplication();
        // The service reports VER_6's version name; opensScansStopsAndCloses checks
        // ScannerClient.getScannerVersion against it after open.
        service = ScannerServiceStub.install(app, ScannerClient.ScannerVersion.VER_6.versionName);
        ScannerManager manager = ScannerManager.getInstance(app);
        scanner = manager.getScanner(manager.listScanners().get(0));
        scanner.setScanCallback(recorder);
    }

    @After
    public void tearDown() throws Exception {
        ScannerTestSupport.resetSingletons();
    }

    /**
     * Runs the pending main-looper messages, which is how the service's answers reach the scanner
     * under Robolectric.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * isEnabled opens the scanner and returns true at once, but isOpened turns true only after
     * idle delivers the service's settings.
     */
    private void open() {
        assertTrue(scanner.isEnabled());
        idle();
        assertTrue(scanner.isOpened());
    }

    @Test
    public void listsTheSoftwareScannerOnSupportedModelsOnly() {
        List<ScannerInfo> list = ScannerManager.getInstance(RuntimeEnvironment.getApplication()).listScanners();
        assertEquals(1, list.size());
        assertEquals(ScannerType.SOFTWARE_SCANNER, list.get(0).getType());
        assertEquals("H-35", scanner.getScannerInfo().getName());

        // Changing the model afterwards and calling listScanners again must give an empty list, so
        // the test expects the listing to follow Build.MODEL on each call.
        ShadowBuild.setModel("Pixel 8");
        assertTrue(ScannerManager.getInstance(RuntimeEnvironment.getApplication()).listScanners().isEmpty());
    }

    @Test
    public void opensScansStopsAndCloses() {
        open();
        assertEquals(ScannerClient.ScannerVersion.VER_6.versionName, ScannerClient.getScannerVersion());
        // handRead queues the read that the service sends once decoding starts, so it must come
        // before isScanning.
        service.handRead("4901234567894", BarcodeType.EAN_13.getCode(), "]E0");

        assertTrue(scanner.isScanning());
        idle();
        assertTrue(service.isScanning());
        ReadData read = recorder.reads.get(0);
        assertEquals("4901234567894", read.getText());
        assertEquals("EAN-13", BarcodeType.getLabelByCode(read.getType()));
        // DecodeResult.data is the read text, not the AIM id digits
        assertEquals("4901234567894", scanner.getLastResult().getData());
        assertEquals(BarcodeType.EAN_13.getCode(), scanner.getLastResult().getBarcodeType());

        assertTrue(scanner.isCapturing());
        idle();
        assertFalse(service.isScanning());
        assertTrue(scanner.isTriggered());
        idle();
        assertFalse(scanner.isOpened());
        // The list is compared whole, so any extra or missing callback fails the test; it expects
        // stop twice between the read and disconnect.
        assertEquals(Arrays.asList("connect", "start", "read", "stop", "stop", "disconnect"), recorder.events);
    }

    @Test
    public void changesAppliesAndResetsSettings() {
        // Before open the scanner holds no settings, so getSettings2 gives null.
        assertNull(scanner.getSettings2());
        open();
        ScannerSettings settings = scanner.getSettings2();
        assertTrue(settings.codeOption.code128.enabled);
        settings.codeOption.code128.enabled = false;
        settings.codeOption.code128.length1 = 4;
        settings.readOption.enableDoubleReading = true; // sent beside the parcel

        // After idle the service keeps the change, and getSettings2 returns an object other than
        // the one passed in, with the new values.
        assertTrue(scanner.applySettings(settings));
        idle();
        assertFalse(service.getKeptSettings().codeOption.code128.enabled);
        ScannerSettings applied = scanner.getSettings2();
        assertNotSame(settings, applied);
        assertFalse(applied.codeOption.code128.enabled);
        assertEquals(4, applied.codeOption.code128.length1);
        assertTrue(applied.readOption.enableDoubleReading);

        // isDecoding resets the service to factory settings; after idle the defaults return:
        // code128 enabled, length1 of 1, double reading off.
        assertTrue(scanner.isDecoding());
        idle();
        assertTrue(scanner.getSettings2().codeOption.code128.enabled);
        assertEquals(1, scanner.getSettings2().codeOption.code128.length1);
        assertFalse(scanner.getSettings2().readOption.enableDoubleReading);
    }

    @Test
    public void clipboardFallsBackOnOldServiceVersionsOnly() throws Exception {
        open();
        ScannerSettings settings = scanner.getSettings2();
        settings.softwareScanner.h35.keyEventType = H35.KeyEventType.CLIPBOARD;
        assertTrue(scanner.applySettings(settings));
        idle();
        assertEquals(H35.KeyEventType.CLIPBOARD, service.getKeptSettings().softwareScanner.h35.keyEventType);

        // Clearing the singletons lets ScannerManager build a new scanner bound to a service
        // installed with VER_2's version name.
        ScannerTestSupport.resetSingletons(); // a terminal with service 1.2.2
        Application app = RuntimeEnvironment.getApplication();
        service = ScannerServiceStub.install(app, ScannerClient.ScannerVersion.VER_2.versionName);
        ScannerManager manager = ScannerManager.getInstance(app);
        scanner = manager.getScanner(manager.listScanners().get(0));
        open();
        settings = scanner.getSettings2();
        settings.softwareScanner.h35.keyEventType = H35.KeyEventType.CLIPBOARD;
        assertTrue(scanner.applySettings(settings));
        idle();
        // On this older service version the test expects CLIPBOARD to be sent as
        // INPUT_METHOD_SERVICE, whereas on VER_6 it was kept as CLIPBOARD.
        assertEquals(H35.KeyEventType.INPUT_METHOD_SERVICE, service.getKeptSettings().softwareScanner.h35.keyEventType);
    }

    @Test
    public void snapshotArrivesOnceAsOneImage() {
        Bitmap picture = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 32; x++) {
            // The colours vary with x and y, for example rgb(37, 59, 1) at x=1, y=1, so PNG
            // compression cannot shrink the picture much and the size check below holds.
            for (int y = 0; y < 24; y++) picture.setPixel(x, y, Color.rgb(x * 37 % 256, y * 59 % 256, x * y % 256));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        assertTrue(png.size() > 600); // the stand-in sends it in several chunks
        // The image is queued before open; the scanner receives it when setLightMode(0) asks for a
        // snapshot.
        service.handImage(png.toByteArray(), 1);
        ScannerTestSupport.Recorder second = new ScannerTestSupport.Recorder();
        scanner.setScanCallback(second); // two listeners share one reassembly
        open();

        assertTrue(scanner.setLightMode(0));
        idle();
        // Each recorder must get exactly one 32x24 bitmap, so a duplicate delivery or a partly
        // joined image fails the count or the size checks.
        for (ScannerTestSupport.Recorder r : Arrays.asList(recorder, second)) {
            assertEquals(1, r.images.size());
            assertNotNull(r.images.get(0));
            assertEquals(32, r.images.get(0).getWidth());
            assertEquals(24, r.images.get(0).getHeight());
        }
    }

    @Test
    public void reopensAfterTheServiceCrashed() {
        open();
        // The first bound connection is the scanner's link to the service; calling
        // onServiceDisconnected on it acts as if the service process died.
        ServiceConnection connection = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0);
        connection.onServiceDisconnected(new ComponentName(ScannerServiceStub.PACKAGE, ScannerServiceStub.class.getName()));
        assertFalse(scanner.isOpened());

        assertTrue(scanner.isEnabled());
        assertFalse(scanner.isOpened()); // not before the service's settings
        idle();
        assertTrue(scanner.isOpened());
        // The reopen must report a fresh connect after the disconnect.
        assertEquals(Arrays.asList("connect", "disconnect", "connect"), recorder.events);
    }

    @Test
    public void closesTheDecodeImageOfEachRead() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers MediaImages under the media store's authority, so queries there are answered
        // from the names the test sets.
        MediaImages media = Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
        List<Uri> closed = new ArrayList<>();
        Uri first = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        Uri second = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2");
        // Each uri gets an 8-byte stream whose close records that uri, so the test sees which
        // streams were closed and in which order.
        for (Uri uri : Arrays.asList(first, second)) {
            shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[8]) {
                @Override public void close() { closed.add(uri); }
            });
        }
        open();
        service.handRead("4901234567894", BarcodeType.EAN_13.getCode(), "]E0");

        media.names = new String[]{"DECODE_IMAGE.jpg"}; // the decode image in the first row
        assertTrue(scanner.isScanning());
        idle();
        // With the decode image in row 2, the row with the name ending in "~" must not be taken;
        // expecting [first, second] means each read's stream, id 1 and then id 2, is closed
        // exactly once.
        media.names = new String[]{"DECODE_IMAGE.jpg~", "DECODE_IMAGE.jpg"}; // and in the second
        assertTrue(scanner.isScanning());
        idle();
        assertEquals(2, recorder.reads.size());
        assertEquals(Arrays.asList(first, second), closed);
    }

    /** The media store's images: rows of display name and id (1, 2, ...). */
    public static class MediaImages extends ContentProvider {
        /**
         * The test replaces names before each read; each query builds its rows from the current
         * array.
         */
        String[] names = {};

        /**
         * Selection, arguments and order are ignored, so every query returns all names; projection
         * supplies the column names, so it is expected to list the name column before the id
         * column, e.g. names {"DECODE_IMAGE.jpg~", "DECODE_IMAGE.jpg"} give rows
         * ("DECODE_IMAGE.jpg~", 1) and ("DECODE_IMAGE.jpg", 2).
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            for (int i = 0; i < names.length; i++) rows.addRow(new Object[]{names[i], i + 1});
            return rows;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
