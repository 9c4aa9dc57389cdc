/*
 * One test drives the sync from the screen. It stores a set-up terminal, points it at a server
 * started with known terminal info, and creates the service. It then opens MainActivity and taps
 * the sync tab's resume button. After the pager moves to the terminal info tab, the test checks
 * the shown fields, that the server received exactly SYNC_TERMINAL_INFO and then
 * SYNC_BUSINESS_APP_INFO, and that the terminal now answers on its TASK port. The service and the
 * server are released in finally, even when an assertion fails.
 */
package com.eltevio.management.tcp

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.eltevio.management.MainActivity
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.ConstData
import com.eltevio.management.data.ManagementAppDataManager.Info
import com.eltevio.management.fragment.MainMenuFragment
import com.eltevio.management.fragment.TerminalInfoFragment
import com.eltevio.management.fragment.TerminalSyncFragment
import com.eltevio.management.service.ManagementService
import com.eltevio.management.ui.UiTestBase
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import otmserver.OtmServer

/**
 * The sync tab against the stand-in management server on loopback: the server at 127.0.0.1, the
 * terminal's own servers at 127.0.0.2, both on the same three ports.
 */
@RunWith(RobolectricTestRunner::class)
class TerminalSyncFlowTest {

    @Test
    fun syncButtonRegistersTheTerminalAndTheTerminalInfoTabShowsIt() {
        val app = RuntimeEnvironment.getApplication()
        val dataManager = ManagementApp.managementAppDataManager!!
        UiTestBase.storeSetUpTerminal()
        val base = TcpTestSupport.freePortBase()
        dataManager[Info.SERVER_IP_ADDRESS.ordinal] = "127.0.0.1"
        // The terminal's own address. Unlike TcpTestSupport.startTerminal, this test never calls
        // startServer, so the TASK answer at the end depends on the sync having opened it.
        dataManager[Info.DEVICE_IP_ADDRESS.ordinal] = "127.0.0.2"
        dataManager[Info.SERVER_PORT_FOR_TASK.ordinal] = base
        dataManager[Info.SERVER_PORT_FOR_SYNC.ordinal] = base + 1
        dataManager[Info.SERVER_PORT_FOR_DATA.ordinal] = base + 2
        val server = OtmServer("127.0.0.1", base)
        server.terminalNo = "0042"
        server.terminalName = "Dock 3 scanner"
        server.mainGroup = "Warehouse"
        server.start()
        val service = Robolectric.buildService(ManagementService::class.java).create()
        try {
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addCategory(Intent.CATEGORY_LAUNCHER)
            val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
            val menu = activity.mainMenuFragment!!
            // The pager builds its pages lazily, so the sync page's view can appear after setup()
            // returns.
            TcpTestSupport.waitUntil("the sync tab") { page<TerminalSyncFragment>(menu)?.view != null }

            page<TerminalSyncFragment>(menu)!!.requireView().findViewById<Button>(R.id.button_sync_resume).performClick()

            val pager = menu.requireView().findViewById<ViewPager2>(R.id.view_pager_main)
            // A completed sync is seen as the pager switching to the TERMINAL_INFO page.
            TcpTestSupport.waitUntil("sync completed") { pager.currentItem == MainMenuFragment.MenuTittle.TERMINAL_INFO.ordinal }
            val info = page<TerminalInfoFragment>(menu)!!.requireView()
            fun shown(item: ConstData.SyncedTerminalInfo) = info.findViewById<TextView>(item.textViewId).text.toString()
            // The fields are filled asynchronously, so the test waits for the name before reading
            // the rest at once.
            TcpTestSupport.waitUntil("terminal info shown") { shown(ConstData.SyncedTerminalInfo.TERMINAL_NAME) == "Dock 3 scanner" }
            assertEquals("0042", shown(ConstData.SyncedTerminalInfo.TERMINAL_NUMBER))
            assertEquals("C-0001", shown(ConstData.SyncedTerminalInfo.CONTROL_NUMBER))
            assertEquals("Warehouse", shown(ConstData.SyncedTerminalInfo.GROUP_NAME))
            assertEquals(dataManager[Info.LAST_SYNC_TIME.ordinal], shown(ConstData.SyncedTerminalInfo.LAST_SYNC_TIME))
            // IS_SYNCING stays true after the sync completes.
            assertEquals(true, dataManager[Info.IS_SYNCING.ordinal])
            // The list must match exactly and in order, so any extra message or a swapped order
            // fails the test.
            assertEquals(listOf("SYNC_TERMINAL_INFO", "SYNC_BUSINESS_APP_INFO"),
                server.received().map { JSONObject(it).getString("request_name") })

            // The registered terminal answers the server on its own (TASK) port.
            val answer = JSONObject(server.send("127.0.0.2", base, "GET_TERMINAL_INFO_LIST"))
            assertEquals("OK", answer.getString("result"))
            assertEquals("0042", answer.getString("terminal_no"))
        } finally {
            service.destroy()
            server.stop()
        }
    }

    /**
     * Null until the pager has created a page of type T among the menu's child fragments.
     */
    private inline fun <reified T> page(menu: MainMenuFragment): T? =
        menu.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
}
