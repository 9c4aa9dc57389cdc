/*
 * Tests of the service's TCP side over loopback. setUp stores only the server address and its
 * TASK, SYNC and DATA ports. Each test starts the service itself, after any extra state it needs,
 * and tearDown destroys it if it was created. awaitSent polls the broadcasts that Robolectric
 * recorded until one carries the given action. The tests cover the terminal-number check on
 * requests, a sync with nothing listening, and the server port check that reports NG with a
 * notification.
 */
package com.eltevio.management.tcp

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import com.eltevio.management.ManagementApp
import com.eltevio.management.broadcast.BroadcastToManagementService
import com.eltevio.management.data.ActionFromService
import com.eltevio.management.data.ManagementAppDataManager.Info
import com.eltevio.management.service.ManagementService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowWifiInfo
import otmserver.OtmServer

/** The service's TCP side over loopback, driven as the screens and the server drive it. */
@RunWith(RobolectricTestRunner::class)
class TerminalTcpTest {
    private lateinit var app: Application
    /**
     * Nullable so that tearDown has nothing to destroy when a test never started the service.
     */
    private var controller: ServiceController<ManagementService>? = null
    private val dataManager get() = ManagementApp.managementAppDataManager!!
    private val base = TcpTestSupport.freePortBase()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        dataManager[Info.SERVER_IP_ADDRESS.ordinal] = "127.0.0.1"
        dataManager[Info.SERVER_PORT_FOR_TASK.ordinal] = base
        dataManager[Info.SERVER_PORT_FOR_SYNC.ordinal] = base + 1
        dataManager[Info.SERVER_PORT_FOR_DATA.ordinal] = base + 2
    }

    @After
    fun tearDown() {
        controller?.destroy()
    }

    private fun startService() {
        controller = Robolectric.buildService(ManagementService::class.java).create()
    }

    private fun awaitSent(action: ActionFromService): Intent {
        var found: Intent? = null
        TcpTestSupport.waitUntil(action.label) {
            // Takes the first recorded broadcast with the action since the test began, not only a
            // new one; waitUntil runs the main looper between tries.
            found = shadowOf(app).broadcastIntents.firstOrNull { it.action == action.label }
            found != null
        }
        return found!!
    }

    @Test
    fun requestForAnotherTerminalNumberIsAnsweredWithTerminalIdError() {
        dataManager[Info.TERMINAL_NO.ordinal] = "0042"
        startService()
        // Asked by broadcast, as a screen would ask; the test waits for the completion before
        // connecting, so the port is already listening.
        BroadcastToManagementService.INSTANCE.startServer("127.0.0.2", base)
        awaitSent(ActionFromService.START_SERVER_COMPLETED)
        // Never started: send alone opens a connection to the terminal, so the server's own
        // listeners are not needed.
        val server = OtmServer("127.0.0.1", base)

        val wrong = JSONObject(server.send("127.0.0.2", base,
            """{"request_name":"GET_TERMINAL_INFO_LIST","request_option":{"terminal_no":"0007","serial":""}}"""))
        // A wrong number still gets the request name and the number it sent echoed back, with
        // TERMINAL_ID_ERROR as the result.
        assertEquals("GET_TERMINAL_INFO_LIST", wrong.getString("request_name"))
        assertEquals("0007", wrong.getString("terminal_no"))
        assertEquals("TERMINAL_ID_ERROR", wrong.getString("result"))

        val right = JSONObject(server.send("127.0.0.2", base,
            """{"request_name":"GET_TERMINAL_INFO_LIST","request_option":{"terminal_no":"0042","serial":""}}"""))
        assertEquals("OK", right.getString("result"))
    }

    @Test
    fun syncWithNoServerListeningEndsWithSyncStartError() {
        startService()
        BroadcastToManagementService.INSTANCE.startSync()

        val error = awaitSent(ActionFromService.SYNC_START_ERROR)
        // The error names the SYNC port, base + 1, because that is where the sync connects first.
        assertTrue(error.getStringExtra("ERROR")!!.contains("127.0.0.1:${base + 1}"))
        assertEquals(false, dataManager[Info.IS_SYNCING.ordinal])
        // A failed start leaves IS_SYNCING false and sends no completion broadcast.
        assertTrue(shadowOf(app).broadcastIntents.none { it.action == ActionFromService.SYNC_START_COMPLETED.label })
    }

    @Test
    fun deadServerPortOfASyncingTerminalIsReportedWithServerPortNg() {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The Wi-Fi shadow is given DHCP info and an SSID, so the service finds a Wi-Fi
        // connection.
        shadowOf(wifi).setDhcpInfo(DhcpInfo().apply { ipAddress = 0x0200007f })
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("\"test-ap\"") })
        startService()
        // Set after the start, else the service itself listens on the ports.
        dataManager[Info.IS_SYNCING.ordinal] = true
        dataManager[Info.IS_WIFI_CONNECTED.ordinal] = true
        // Called directly. Nothing listens at the server's ports, so the check fails, sets
        // isServerPortNgNotification and posts notification 113.
        controller!!.get().tcp.checkServerPorts()

        awaitSent(ActionFromService.SERVER_PORT_NG)
        assertTrue(dataManager.isServerPortNgNotification)
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(shadowOf(notifications).getNotification(113))
    }
}
