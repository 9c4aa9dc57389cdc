package app.scanner2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import app.scanner.device.stub.UsbReaderStub;
import app.scanner3.SystemInfo;

import com.eltevio.scannerservice.stub.ScannerServiceStub;
import com.eltevio.settings.ScannerSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * Scanner SDK example: what a calling app does with the SDK, run under Robolectric against the
 * stand-ins in stubs/ (ScannerServiceStub for the scanner service app, UsbReaderStub for a USB
 * reader). Run it with: mvn -B test -Dtest=ScannerSdkExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        shadows = {UsbReaderStub.ManagerShadow.class, UsbReaderStub.RequestShadow.class})
public class ScannerSdkExample {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Application context = RuntimeEnvironment.getApplication();
    private final List<String> seen = new ArrayList<>();
    private final ScanCallback callback = new ScanCallback() {
        @Override public void onReadData(ReadData data) { seen.add(data.getText()); }
        @Override public void onImageData(Bitmap image, byte[] chunk, int format) {
            seen.add("image " + image.getWidth() + "x" + image.getHeight());
        }
    };

    @Before
    @After
    public void freshSdk() throws Exception {
        ScannerTestSupport.resetSingletons();
    }

    /** Delivers the service's answers; on a device the app's main looper does this by itself. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void softwareScanner() throws Exception {
        ScannerServiceStub service = ScannerServiceStub.install(context, "1.3.3_2024.02.20");
        ShadowBuild.setModel("H-35");

        ScannerManager manager = ScannerManager.getInstance(context);
        Scanner scanner = manager.getScanner(manager.listScanners().get(0)); // SOFTWARE_SCANNER
        scanner.setScanCallback(callback);
        scanner.isEnabled();   // open: binds the service and asks for its settings
        idle();

        service.handRead("4901234567894", BarcodeType.EAN_13.getCode(), "]E0");
        scanner.isScanning();  // start decoding; the read arrives in onReadData
        idle();
        scanner.isCapturing(); // stop decoding
        DecodeResult last = scanner.getLastResult();
        assertEquals("EAN-13 4901234567894",
                BarcodeType.getLabelByCode(last.getBarcodeType()) + " " + last.getData());

        ScannerSettings settings = scanner.getSettings2();
        settings.codeOption.qrCode.enabled = false;
        scanner.applySettings(settings);
        idle();
        String file = new File(folder.getRoot(), "scanner.json").getPath();
        scanner.saveSettings(file, scanner.getSettings2());
        scanner.isDecoding();  // reset the service to factory settings
        idle();
        scanner.readSettings(file); // read the file back and send it to the service
        idle();
        assertFalse(scanner.getSettings2().codeOption.qrCode.enabled);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        service.handImage(png.toByteArray(), 1);
        scanner.setLightMode(0); // snapshot; the picture arrives in onImageData
        idle();

        service.handSystemInfo("KEY_PHONE_SERIAL", "SN-0042");
        SystemInfo terminal = new SystemInfo(context);
        idle();
        assertEquals("SN-0042", terminal.phoneSerial);

        scanner.isTriggered(); // close
        idle();
        assertEquals(Arrays.asList("4901234567894", "image 8x6"), seen);
    }

    @Test
    public void usbReader() throws Exception {
        UsbReaderStub reader = UsbReaderStub.attach(context); // plug in a reader

        ScannerManager manager = ScannerManager.getInstance(context);
        Scanner scanner = manager.getScanner(manager.listScanners().get(0)); // USB_SCANNER
        scanner.setScanCallback(callback);
        scanner.isEnabled();   // open: finds the reader, gets permission, connects
        ScannerTestSupport.idleUntil(scanner::isOpened);

        reader.give("ABC-123"); // the reader sends a read
        ScannerTestSupport.idleUntil(() -> !seen.isEmpty());
        scanner.isTriggered(); // close
        assertEquals(Arrays.asList("ABC-123"), seen);
    }
}
