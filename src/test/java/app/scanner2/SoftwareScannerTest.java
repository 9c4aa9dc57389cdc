package app.scanner2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import app.scanner3.ScannerClient;

import com.eltevio.scannerservice.stub.ScannerServiceStub;
import com.eltevio.settings.ScannerSettings;
import com.eltevio.settings.softwarescanner.H35;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/** The software scanner (ScannerClient behind ScannerFactory) against the service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK alone, without the management app
public class SoftwareScannerTest {
    private final ScannerTestSupport.Recorder recorder = new ScannerTestSupport.Recorder();
    private ScannerServiceStub service;
    private Scanner scanner;

    @Before
    public void setUp() throws Exception {
        ScannerTestSupport.resetSingletons();
        ShadowBuild.setModel("H-35");
        Application app = RuntimeEnvironment.getApplication();
        service = ScannerServiceStub.install(app, ScannerClient.ScannerVersion.VER_6.versionName);
        ScannerManager manager = ScannerManager.getInstance(app);
        scanner = manager.getScanner(manager.listScanners().get(0));
        scanner.setScanCallback(recorder);
    }

    @After
    public void tearDown() throws Exception {
        ScannerTestSupport.resetSingletons();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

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

        ShadowBuild.setModel("Pixel 8");
        assertTrue(ScannerManager.getInstance(RuntimeEnvironment.getApplication()).listScanners().isEmpty());
    }

    @Test
    public void opensScansStopsAndCloses() {
        open();
        assertEquals(ScannerClient.ScannerVersion.VER_6.versionName, ScannerClient.getScannerVersion());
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
        assertEquals(Arrays.asList("connect", "start", "read", "stop", "stop", "disconnect"), recorder.events);
    }

    @Test
    public void changesAppliesAndResetsSettings() {
        assertNull(scanner.getSettings2());
        open();
        ScannerSettings settings = scanner.getSettings2();
        assertTrue(settings.codeOption.code128.enabled);
        settings.codeOption.code128.enabled = false;
        settings.codeOption.code128.length1 = 4;
        settings.readOption.enableDoubleReading = true; // sent beside the parcel

        assertTrue(scanner.applySettings(settings));
        idle();
        assertFalse(service.getKeptSettings().codeOption.code128.enabled);
        ScannerSettings applied = scanner.getSettings2();
        assertNotSame(settings, applied);
        assertFalse(applied.codeOption.code128.enabled);
        assertEquals(4, applied.codeOption.code128.length1);
        assertTrue(applied.readOption.enableDoubleReading);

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
        assertEquals(H35.KeyEventType.INPUT_METHOD_SERVICE, service.getKeptSettings().softwareScanner.h35.keyEventType);
    }

    @Test
    public void snapshotArrivesOnceAsOneImage() {
        Bitmap picture = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 24; y++) picture.setPixel(x, y, Color.rgb(x * 37 % 256, y * 59 % 256, x * y % 256));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        assertTrue(png.size() > 600); // the stand-in sends it in several chunks
        service.handImage(png.toByteArray(), 1);
        open();

        assertTrue(scanner.setLightMode(0));
        idle();
        assertEquals(1, recorder.images.size());
        assertNotNull(recorder.images.get(0));
        assertEquals(32, recorder.images.get(0).getWidth());
        assertEquals(24, recorder.images.get(0).getHeight());
    }
}
