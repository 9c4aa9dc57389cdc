/*
 * Checks the main menu's pages and the settings screen against the running service. Values are
 * written into dm and then pushed to the screen by ManagementServiceSender, by network callbacks
 * or by the settings update, and the pages' text views are read back. mainMenu() and page<T>()
 * reach a tab's fragment, so the main menu must be current whenever they are called. Dialog steps
 * are driven with clickPositive(), and the activities they start are read from the activity's
 * shadow.
 */
package com.eltevio.management.ui

import android.graphics.Color
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.eltevio.management.MainActivity
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.ActionToService
import com.eltevio.management.data.ManagementAppDataManager.Info
import com.eltevio.management.fragment.MainMenuFragment
import com.eltevio.management.fragment.ManagementInformationEditView
import com.eltevio.management.fragment.SyncHelpFragment
import com.eltevio.management.fragment.TerminalInfoFragment
import com.eltevio.management.fragment.TerminalSyncFragment
import com.eltevio.management.fragment.WifiSettingFragment
import com.eltevio.management.service.ManagementServiceSender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo

/** Issue 4: the main menu's tabs and the settings screen against the running service. */
@RunWith(RobolectricTestRunner::class)
class MainMenuScreensTest : UiTestBase() {

    /**
     * Reads a TextView's text as a String so it can be compared with plain strings.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Throws ClassCastException if another fragment is on top, as it is while the sync help or
     * settings screen shows.
     */
    private fun MainActivity.mainMenu() = currentFragment as MainMenuFragment

    @Test
    fun terminalInfoUpdateShowsTheStoredTerminalInfo() {
        val activity = launch()
        val view = activity.mainMenu().page<TerminalInfoFragment>().requireView()
        // Before the update the name field shows LABEL_BLANK, so the later change can only come
        // from terminalInfoUpdate.
        assertEquals(app.getString(R.string.LABEL_BLANK), view.text(R.id.textView_terminal_name))
        dm[Info.TERMINAL_NAME] = "Front desk"
        dm[Info.TERMINAL_NO] = "0001"
        dm[Info.MAIN_GROUP] = "Group A"
        dm[Info.SERVER_PORT_FOR_TASK] = 50000

        // The values were only put into dm; the page shows them after this update and the idle()
        // that follows, while the last sync time, which was never set, stays blank.
        ManagementServiceSender.terminalInfoUpdate()
        idle()

        assertEquals("Front desk", view.text(R.id.textView_terminal_name))
        assertEquals("0001", view.text(R.id.textView_terminal_number))
        assertEquals("Group A", view.text(R.id.textView_group_name))
        // The port is stored as the Int 50000 and shown as the text "50000".
        assertEquals("50000", view.text(R.id.textView_server_port))
        assertEquals(app.getString(R.string.LABEL_BLANK), view.text(R.id.textView_last_sync_time))
    }

    @Test
    fun networkFoundByTheServiceIsShownOnTheNetworkTab() {
        val activity = launch()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val wifiCapabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifiCapabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Marks the active network as Wi-Fi, so the network found below is treated as a Wi-Fi
        // network.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifiCapabilities)
        val wifi = shadowOf(app.getSystemService(WifiManager::class.java))
        wifi.setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("office") })
        // 127.0.0.5 by DHCP from 127.0.0.1 (lowest byte first, as WifiManager gives it).
        wifi.setDhcpInfo(DhcpInfo().apply { ipAddress = 0x0500007F; gateway = 0x0100007F; serverAddress = 0x0100007F; leaseDuration = 3600 })

        // toList() copies the registered callbacks first, so a callback that registers or
        // unregisters while it is called does not disturb the loop.
        shadowOf(cm).networkCallbacks.toList().forEach { it.onAvailable(cm.activeNetwork!!) }
        idle()

        val view = activity.mainMenu().page<WifiSettingFragment>().requireView()
        assertEquals(app.getString(R.string.LABEL_WIFI_CONNECT_TITTLE), view.text(R.id.textView_wifi_info_tittle))
        assertEquals("office", view.text(R.id.textView_ssid))
        assertEquals("127.0.0.5", view.text(R.id.textView_ip_address))
        assertEquals("127.0.0.1", view.text(R.id.textView_gateWay))
        assertEquals(app.getString(R.string.LABEL_DHCP_ON), view.text(R.id.textView_ip_setting))
        // The address is also stored in dm, the value that the sync help test below compares with
        // the server address.
        assertEquals("127.0.0.5", dm[Info.DEVICE_IP_ADDRESS])
    }

    @Test
    fun wifiQrButtonWithoutEasyConnectLeadsToTheWifiSettings() {
        // Robolectric's WifiManager reports no Easy Connect (the DPP QR scanner of a device that has it).
        val activity = launch()
        while (shadowOf(activity).nextStartedActivity != null) Unit // the permission requests
        activity.mainMenu().page<WifiSettingFragment>().requireView()
            .findViewById<Button>(R.id.button_start_wifi_qr_read).performClick()
        clickPositive() // "Open the Wi-Fi settings?"
        // Null after the first dialog shows that only the second confirmation starts the settings
        // activity.
        assertNull(shadowOf(activity).nextStartedActivity)
        clickPositive() // the Wi-Fi-off warning
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun syncHelpComparesTheServerIpWithTheDeviceSubnet() {
        val activity = launch()
        dm[Info.DEVICE_IP_ADDRESS] = "127.0.0.5"

        dm[Info.SERVER_IP_ADDRESS] = "127.0.1.1"
        var help = showSyncHelp(activity)
        assertEquals(app.getString(R.string.LABEL_IP_NG), help.textViewErrorMessage.text.toString())
        assertEquals(Color.RED, help.requireView().findViewById<TextView>(R.id.textView_server_ip_address_3).currentTextColor)
        assertEquals(Color.RED, help.requireView().findViewById<TextView>(R.id.textView_device_ip_address_3).currentTextColor)

        // Pops SyncHelpFragment so the main menu is current again before the second help is
        // opened.
        activity.supportFragmentManager.popBackStackImmediate()
        dm[Info.SERVER_IP_ADDRESS] = "127.0.0.1"
        help = showSyncHelp(activity)
        assertEquals(app.getString(R.string.LABEL_CHECK_COM), help.textViewErrorMessage.text.toString())
    }

    /** Opened as the sync tab opens it after a failed sync. */
    private fun showSyncHelp(activity: MainActivity): SyncHelpFragment {
        // idle() lets the fragment transaction run, and the cast on return then fails unless
        // SyncHelpFragment is on top.
        activity.mainMenu().page<TerminalSyncFragment>().showHelpWindow()
        idle()
        return activity.currentFragment as SyncHelpFragment
    }

    @Test
    fun serverIpAndTaskPortChangedInTheSettingsAreStoredByTheService() {
        val activity = launch()
        val mainMenu = activity.mainMenu()
        val view = openSettings(activity).requireView()
        "127.0.0.2".split('.').forEachIndexed { i, block ->
            view.findViewById<EditText>(ManagementInformationEditView.getItem(i).id).setText(block)
        }
        // The sync port field follows the task port by one: 50010 gives 50011, before anything is
        // saved.
        view.findViewById<EditText>(R.id.editText_server_port_task).setText("50010")
        assertEquals("50011", view.text(R.id.textView_server_port_sync))
        val update = view.findViewById<Button>(R.id.button_update)
        assertTrue(update.isClickable)

        update.performClick()
        // Polled every 100 ms until the main menu reports the settings change as done.
        await(stepMs = 100) { mainMenu.settingChangeResult }

        assertTrue(activity.currentFragment is MainMenuFragment)
        assertEquals("127.0.0.2", dm[Info.SERVER_IP_ADDRESS])
        assertEquals(50010, dm[Info.SERVER_PORT_FOR_TASK])
        assertEquals(50011, dm[Info.SERVER_PORT_FOR_SYNC])
        // The stored values are checked first; the page is read only after idle() has refreshed
        // it.
        idle()
        assertEquals("127.0.0.2", mainMenu.page<TerminalInfoFragment>().requireView().text(R.id.textView_server_ip_address))
    }

    @Test
    fun reKittingFromTheSettingsGoesToTheServiceAndItsCompletionComesBack() {
        val activity = launch()
        // A name is stored first so that its clearing to an empty string shows the re-kitting ran.
        dm[Info.TERMINAL_NAME] = "Front desk"
        openSettings(activity).requireView().findViewById<Button>(R.id.button_management_again).performClick()
        clickPositive()
        // The flag is set as soon as the re-kitting is confirmed and is expected to be cleared
        // when the completion comes back.
        assertTrue(ManagementApp.isKittingAgain)

        // On success the settings screen closes; on failure it stays with a rejection message.
        await(stepMs = 10) { activity.currentFragment is MainMenuFragment }
        // Checked only after the settings screen has closed, the outcome the comment above gives
        // for a successful re-kitting.
        assertFalse(ManagementApp.isKittingAgain)
        assertEquals(1, sentToService(ActionToService.RE_KITTING_REQUEST).size)
        assertEquals("", dm[Info.TERMINAL_NAME])
    }
}
