/*
 * Runs the real sync and server start-up on ports from TcpTestSupport.freePortBase, stored in dm
 * before each test: the task, sync and data ports are base, base+1 and base+2. One test starts a
 * sync with no server listening and waits for the failure dialog to name the sync address. The
 * other restarts ManagementService as a synced terminal and, once three server-started broadcasts
 * are seen, queries it over TCP with OtmServer.
 */
package com.eltevio.management.ui

import android.widget.Button
import android.widget.TextView
import com.eltevio.management.R
import com.eltevio.management.data.ActionFromService
import com.eltevio.management.data.ManagementAppDataManager.Info
import com.eltevio.management.fragment.TerminalSyncFragment
import com.eltevio.management.service.ManagementService
import com.eltevio.management.tcp.TcpTestSupport
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import otmserver.OtmServer

/** Issue 9: the reason of a failed sync on the sync tab; a synced terminal listens from the service's start. */
@RunWith(RobolectricTestRunner::class)
class SyncStartTest : UiTestBase() {
    /**
     * Each test instance takes its own base, and the two ports after it belong to the same run.
     */
    private val base = TcpTestSupport.freePortBase()

    @Before
    fun storeAddresses() {
        dm[Info.SERVER_IP_ADDRESS] = "127.0.0.1"
        // The terminal's address differs from the server's, so the second test's query goes to the
        // terminal's own listener.
        dm[Info.DEVICE_IP_ADDRESS] = "127.0.0.2"
        dm[Info.SERVER_PORT_FOR_TASK] = base
        dm[Info.SERVER_PORT_FOR_SYNC] = base + 1
        dm[Info.SERVER_PORT_FOR_DATA] = base + 2
    }

    @Test
    fun failedSyncShowsItsReasonOnTheSyncTab() {
        val menu = launch().mainMenuFragment!!
        // The sync tab is a child fragment of the main menu, found by type, and its resume button
        // starts the sync.
        menu.page<TerminalSyncFragment>().requireView().findViewById<Button>(R.id.button_sync_resume).performClick()

        // No server runs: "Sync failed." and then the stored reason.
        TcpTestSupport.waitUntil("the reason") {
            // When the dialog or its text is null, toString gives "null", so the wait goes on
            // until the message names the sync port base+1.
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text.toString()
                .contains("no connection to 127.0.0.1:${base + 1}")
        }
    }

    @Test
    fun syncedTerminalListensOnItsStoredPortsWhenTheServiceStarts() {
        dm[Info.TERMINAL_NO] = "0042"
        dm[Info.IS_SYNCING] = true
        // The service from setup was created before these values were stored, so a new one is
        // created and its start reads them.
        service.destroy()
        service = Robolectric.buildService(ManagementService::class.java).create()
        TcpTestSupport.waitUntil("three servers") {
            // One START_SERVER_COMPLETED broadcast is expected for each of the three servers.
            shadowOf(app).broadcastIntents.count { it.action == ActionFromService.START_SERVER_COMPLETED.label } == 3
        }
        // The query is sent to the terminal's task port, base, and a synced terminal with number
        // 0042 answers with result OK.
        val answer = JSONObject(OtmServer("127.0.0.1", base).send("127.0.0.2", base,
            """{"request_name":"GET_TERMINAL_INFO_LIST","request_option":{"terminal_no":"0042","serial":""}}"""))
        assertEquals("OK", answer.getString("result"))
    }
}
