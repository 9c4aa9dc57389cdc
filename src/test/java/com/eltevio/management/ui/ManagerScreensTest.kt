/*
 * Opens manager-mode screens from the rows of standardMenuRecyclerView and checks what each screen
 * saves: the app whitelist and auto-launch wait times, the Android app switches and the accessible
 * URL list. The saved files are read back with loadList, and hidden apps are checked through the
 * DevicePolicyManager that makeDeviceOwner returns. The URL test serves a real page from a
 * WebHostStub so that the added URL can be reached. Lists and list screens can fill or save after
 * a click returns, so the tests wait with await or idle() before checking.
 */
package com.eltevio.management.ui

import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.eltevio.management.MainActivity
import com.eltevio.management.R
import com.eltevio.management.data.AppAutoLaunchData
import com.eltevio.management.data.AppLaunchData
import com.eltevio.management.data.UrlData
import com.eltevio.management.data.tcp.OtmData.LauncherType
import com.eltevio.management.fragment.AccessibleUrlSettingFragment
import com.eltevio.management.fragment.AppManagementFragment
import com.eltevio.management.fragment.AutoLaunchWaitListFragment
import com.eltevio.management.fragment.ManagerModeFragment
import com.eltevio.management.fragment.ManagerModeFragment.MenuTittle
import com.eltevio.management.fragment.UrlInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import webhost.WebHostStub

/** Issue 10: the manager menu's app management, accessible URL and Android app screens. */
@RunWith(RobolectricTestRunner::class)
class ManagerScreensTest : UiTestBase() {

    /**
     * Every test starts from a NORMAL_MODE terminal, whose launch opens the manager menu, and
     * clicks the row at the MenuTittle's ordinal.
     */
    private fun openManagerRow(row: MenuTittle): MainActivity {
        storeTerminal(LauncherType.NORMAL_MODE)
        val activity = launch()
        activity.findViewById<RecyclerView>(R.id.standardMenuRecyclerView).row(row.ordinal).performClick()
        idle()
        return activity
    }

    @Test
    fun whiteListTabHidesTheUncheckedApp() {
        // The returned pair is used below to check which apps the whitelist hid.
        val (dpm, admin) = makeDeviceOwner(app)
        listOf("com.example.alpha", "com.example.beta").forEach { installLaunchableApp(app, it) }
        val activity = openManagerRow(MenuTittle.APP_MANAGEMENT)
        assertTrue(activity.currentFragment is AppManagementFragment)
        val list = activity.findViewById<RecyclerView>(R.id.appLaunchListRecyclerView)
        await { list.adapter?.itemCount == 2 }
        // Row 1 is beta, so unticking it leaves alpha as the only checked app of the two.
        list.row(1).findViewById<CheckBox>(R.id.checkBox_app_white).performClick()
        activity.findViewById<android.view.View>(R.id.button_app_launch_list_ok).performClick()
        await { activity.currentFragment is ManagerModeFragment }

        val stored = loadList<AppLaunchData>(app, R.string.appWhiteListFilename).associate { it.packageName to it.checked }
        // Only the com.example. entries are compared, as the stored list may also hold other
        // installed packages.
        assertEquals(mapOf("com.example.alpha" to true, "com.example.beta" to false), stored.filterKeys { it.startsWith("com.example.") })
        assertTrue(dpm.isApplicationHidden(admin, "com.example.beta"))
        assertFalse(dpm.isApplicationHidden(admin, "com.example.alpha"))
    }

    @Test
    fun autoLaunchChoiceGoesOnToTheWaitTimesWhichAreStored() {
        listOf("com.example.alpha", "com.example.beta", "com.example.gamma").forEach { installLaunchableApp(app, it) }
        val activity = openManagerRow(MenuTittle.APP_MANAGEMENT)
        // Passing false switches the page without smooth scrolling, so idle() is enough to show
        // the auto launch tab.
        activity.findViewById<ViewPager2>(R.id.view_pager_app_launch_manager).setCurrentItem(AppManagementFragment.MenuTittle.AUTO_LAUNCH.ordinal, false)
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.appAutoLunchListRecyclerView)
        await { list.adapter?.itemCount == 3 }
        // Rows in label order: the package names sort the same here.
        list.row(2).findViewById<CheckBox>(R.id.checkBox_app_auto_launch).performClick()
        list.row(0).findViewById<CheckBox>(R.id.checkBox_app_auto_launch).performClick()
        idle()
        activity.findViewById<android.view.View>(R.id.button_app_auto_launch_list_ok).performClick()
        idle()
        assertTrue(activity.currentFragment is AutoLaunchWaitListFragment)

        val waits = activity.findViewById<RecyclerView>(R.id.appAutoLunchListRecyclerView)
        // The wait list holds just the two ticked apps, alpha then gamma.
        assertEquals(2, waits.adapter!!.itemCount)
        activity.findViewById<android.view.View>(R.id.textView_label_auto_launch_app_set_message).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Sets 5 s for every row; row 1 (gamma) is then changed to 2, while row 0 keeps 5.
        dialog.findViewById<EditText>(R.id.editText_all_wait_time)!!.setText("5")
        clickPositive()
        waits.row(1).findViewById<EditText>(R.id.editText_wait_time).setText("2")
        assertEquals("5", waits.row(0).findViewById<EditText>(R.id.editText_wait_time).text.toString())
        activity.findViewById<android.view.View>(R.id.button_app_auto_launch_list_ok).performClick()
        await { activity.currentFragment is ManagerModeFragment }

        val stored = loadList<AppAutoLaunchData>(app, R.string.appAutoLaunchListFilename).filter { it.checked }
        // Only checked entries are compared: alpha with 5 and gamma with 2, in that order.
        assertEquals(listOf("com.example.alpha" to 5, "com.example.gamma" to 2), stored.map { it.packageName to it.waitTime })
    }

    @Test
    fun androidAppSwitchesTurnedTogetherAreBothStored() {
        val settings = app.getString(R.string.SettingAppPackageName)
        val files = app.getString(R.string.FilesAppPackageName)
        listOf(settings, files).forEach { installLaunchableApp(app, it) }
        val activity = openManagerRow(MenuTittle.ANDROID_APP)
        val switches = activity.findViewById<RecyclerView>(R.id.functionMenuRecyclerView)
        // Both switches are turned before anything is checked, and the stored list is awaited
        // until both packages read as unchecked, so neither save may overwrite the other.
        switches.row(0).findViewById<Switch>(R.id.switch_function).performClick()
        switches.row(1).findViewById<Switch>(R.id.switch_function).performClick()
        await {
            val stored = loadList<AppLaunchData>(app, R.string.appWhiteListFilename)
            stored.any { it.packageName == settings && !it.checked } && stored.any { it.packageName == files && !it.checked }
        }
    }

    @Test
    fun accessibleUrlSettingsAddAReachableUrlAndSaveTheList() {
        saveList(app, R.string.accessibleUrlListFilename, listOf(UrlData("http://localhost/old", "Old", true)))
        // use closes the host when the block ends, even if an assertion fails inside it.
        WebHostStub(0).serve("/news", "news").use { host ->
            val activity = openManagerRow(MenuTittle.ACCESSIBLE_URL_SETTINGS)
            activity.findViewById<ImageButton>(R.id.imageButton_add_url_list).performClick()
            idle()
            assertTrue(activity.currentFragment is UrlInfoFragment)
            activity.findViewById<EditText>(R.id.editText_url).setText(host.url("/news"))
            activity.findViewById<EditText>(R.id.editText_url_display_name).setText("News")
            activity.findViewById<android.view.View>(R.id.button_url_set_ok).performClick()
            // Polled every 100 ms, as the return to the list comes only after the added URL is
            // checked against the host.
            await(stepMs = 100) { activity.currentFragment is AccessibleUrlSettingFragment }

            val list = activity.findViewById<RecyclerView>(R.id.accessibleUrlRecyclerView)
            // Two rows: the stored Old entry and the newly added News entry.
            assertEquals(2, list.adapter!!.itemCount)
            // Row 0 is marked for deletion, so after OK only the News entry is saved.
            list.row(0).findViewById<ImageView>(R.id.imageView_delete_check).performClick()
            activity.findViewById<android.view.View>(R.id.button_url_list_ok).performClick()
            idle()
            assertTrue(activity.currentFragment is ManagerModeFragment)
            assertEquals(listOf(UrlData(host.url("/news"), "News", true)), loadList<UrlData>(app, R.string.accessibleUrlListFilename))
        }
    }
}
