/*
 * Tests UsbScanner and ReaderService with UsbReaderStub's shadows of the USB manager and the
 * permission request. They cover listing only while a reader is attached, opening, UTF-8 reads,
 * the commands written to the reader, data dropped once the callback is removed, a command reply
 * spanning two packets, and detaching and reattaching. Reads come in on the reader's own threads,
 * so the tests wait with idleUntil instead of running the looper once. setUp clears the
 * singletons; tearDown first closes a scanner still held in the field with isTriggered.
 */
package app.scanner2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import app.scanner.device.ReaderService;
import app.scanner.device.stub.UsbReaderStub;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** UsbScanner and its reader engine against the USB reader stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        shadows = {UsbReaderStub.ManagerShadow.class, UsbReaderStub.RequestShadow.class})
public class UsbScannerTest {
    // Records callbacks in arrival order, so the tests can compare the exact event list.
    private final ScannerTestSupport.Recorder recorder = new ScannerTestSupport.Recorder();
    private Application app;
    private Scanner scanner;

    @Before
    public void setUp() throws Exception {
        ScannerTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // Tests that close the scanner themselves set the field to null, so it is not closed a
        // second time here.
        if (scanner != null) scanner.isTriggered();
        ScannerTestSupport.resetSingletons();
    }

    private UsbReaderStub attachAndOpen() throws InterruptedException {
        return attachAndOpen(UsbReaderStub.PRODUCT_ID);
    }

    // The reader is attached before listScanners so it is listed; isOpened turns true only after
    // permission and connection complete off the test thread, hence the wait.
    private UsbReaderStub attachAndOpen(int productId) throws InterruptedException {
        UsbReaderStub reader = UsbReaderStub.attach(app, productId);
        ScannerManager manager = ScannerManager.getInstance(app);
        scanner = manager.getScanner(manager.listScanners().get(0));
        scanner.setScanCallback(recorder);
        assertTrue(scanner.isEnabled());
        ScannerTestSupport.idleUntil(scanner::isOpened);
        return reader;
    }

    @Test
    public void listsTheReaderOnlyWhenAttached() {
        ScannerManager manager = ScannerManager.getInstance(app);
        // The same manager lists nothing before attach and one USB_SCANNER after it, so the
        // listing is checked on each call.
        assertTrue(manager.listScanners().isEmpty());
        UsbReaderStub.attach(app);
        List<ScannerInfo> list = manager.listScanners();
        assertEquals(1, list.size());
        assertEquals(ScannerType.USB_SCANNER, list.get(0).getType());
        assertTrue(manager.getScanner(list.get(0)) instanceof UsbScanner);
    }

    @Test
    public void opensReadsAndCloses() throws Exception {
        UsbReaderStub reader = attachAndOpen();
        assertEquals(Collections.singletonList("connect"), recorder.events);

        reader.give("Größe 42"); // UTF-8 once connected
        ScannerTestSupport.idleUntil(() -> recorder.reads.size() == 1);
        assertEquals("Größe 42", recorder.reads.get(0).getText());

        // isScanning writes ESC, 'Z', CR to the reader.
        assertTrue(scanner.isScanning());
        assertEquals("\u001bZ\r", reader.written());

        // After close both the scanner and the USB device must be closed; the field is then
        // cleared so tearDown skips closing.
        assertTrue(scanner.isTriggered());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scanner.isOpened());
        assertFalse(reader.isOpen());
        scanner = null;
    }

    @Test
    public void opensTheListedA001Reader() throws Exception {
        // A reader with product id 0xA001 must be opened the same way as one with the default id.
        attachAndOpen(0xA001);
        assertEquals(Collections.singletonList("connect"), recorder.events);
    }

    @Test
    public void dataAfterTheCallbackIsRemovedIsDropped() throws Exception {
        UsbReaderStub reader = attachAndOpen();
        // The test expects isReady to remove the callback, so "lost" reaches no recorder while the
        // scanner stays open.
        assertTrue(scanner.isReady());
        reader.give("lost");
        for (int i = 0; i < 40; i++) { // the reader's threads deliver within a few polls
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Only the connect from open may be recorded after the polls.
        assertEquals(Collections.singletonList("connect"), recorder.events);
        assertTrue(scanner.isOpened());
    }

    @Test
    public void commandReplyArrivesWholeAndReadingGoesOn() throws Exception {
        // ReaderService is used directly: before any reader connects, sendCommandAndReceive
        // returns -1; once open it returns 0 and writes ESC, 'Z', '3', CR.
        ReaderService service = ReaderService.createInstance(app);
        assertEquals(-1, service.sendCommandAndReceive()); // not connected yet
        UsbReaderStub reader = attachAndOpen();
        assertEquals(0, service.sendCommandAndReceive());
        assertEquals("\u001bZ3\r", reader.written());
        // The reply is 1 + 7 × 10 = 71 characters and must still arrive as one read.
        String reply = "V" + "0123456789".repeat(7); // two bulk IN packets
        reader.give(reply);
        ScannerTestSupport.idleUntil(() -> recorder.reads.size() == 1);
        assertEquals(reply, recorder.reads.get(0).getText());
        // A later read proves reading goes on after the command reply.
        reader.give("after");
        ScannerTestSupport.idleUntil(() -> recorder.reads.size() == 2);
        assertEquals("after", recorder.reads.get(1).getText());
    }

    @Test
    public void unpluggedReaderIsNotOpenUntilItIsBack() throws Exception {
        UsbReaderStub reader = attachAndOpen();
        // The device is removed and the detach broadcast is delivered by idling, so isOpened must
        // be false; reattaching must reopen it without another isEnabled.
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).removeUsbDevice(reader.device);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scanner.isOpened());
        UsbReaderStub.attach(app);
        ScannerTestSupport.idleUntil(scanner::isOpened);
    }
}
