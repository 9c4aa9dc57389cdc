/*
 * Checks that SystemInfo, built on a bare application, fills its terminal identifier fields from
 * the service's answer and then unregisters its receiver. The stub is installed and loaded with
 * four key/value pairs before SystemInfo is created, so the answer is ready when the request goes
 * out. The answer is only delivered when the main looper runs, which is why received is checked
 * before and after idling.
 */
package app.scanner3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.eltevio.scannerservice.stub.ScannerServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** SystemInfo asks the service (here its stand-in) for the terminal's identifiers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK alone, without the management app
public class SystemInfoTest {
    @Test
    public void fillsTheTerminalIdentifiersFromTheService() {
        Application app = RuntimeEnvironment.getApplication();
        ScannerServiceStub service = ScannerServiceStub.install(app, "1.3.3_2024.02.20");
        // Each handSystemInfo call adds one key/value pair to the answer; a key that is never
        // handed, such as the second IMEI, stays null in SystemInfo.
        service.handSystemInfo("KEY_PHONE_SERIAL", "SN-0042");
        service.handSystemInfo("KEY_IMEI_1", "490154203237518");
        service.handSystemInfo("KEY_CARRIER_1", "Test Carrier");
        service.handSystemInfo("KEY_TEL_1", "+81-90-0000-0000");

        SystemInfo info = new SystemInfo(app);
        assertFalse(info.received);
        // Running the queued main-looper work delivers the answer; without this idle none of the
        // fields below would be set.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(info.received);
        assertEquals("SN-0042", info.phoneSerial);
        assertEquals("490154203237518", info.imei1);
        assertEquals("Test Carrier", info.carrier1);
        assertEquals("+81-90-0000-0000", info.tel1);
        assertEquals(null, info.imei2); // a second SIM the service did not report
        // answered: the receiver is released
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("com.eltevio.scannerservice.SEND_SYSTEM_INFO")).isEmpty());
    }
}
