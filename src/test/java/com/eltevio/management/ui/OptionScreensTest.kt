/*
 * Drives the manager-mode options screen and its sub-screens through the real UI, then checks each
 * effect outside the UI. These are the restriction in UserManager, the notification-bar list saved
 * as JSON, and, for self-update, a version served by a local WebHostStub, the dialogs, the
 * DownloadManager request and the broadcast to the service. openOptions makes the app device
 * owner, stores a normal-mode synced terminal and opens the options row. Rows and switches are
 * reached by enum ordinal, so each list's order must match its enum's order.
 */
package com.eltevio.management.ui

import android.app.DownloadManager
import android.os.UserManager
import android.view.WindowInsetsController
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.eltevio.management.FunctionalRestrictionManager
import com.eltevio.management.MainActivity
import com.eltevio.management.R
import com.eltevio.management.data.ActionToService
import com.eltevio.management.data.ManagementAppDataManager.Info
import com.eltevio.management.data.NotificationBarSettingData
import com.eltevio.management.data.tcp.OtmData.LauncherType
import com.eltevio.management.fragment.FunctionalRestrictionFragment
import com.eltevio.management.fragment.ManagerModeFragment
import com.eltevio.management.fragment.NotificationBarSettingFragment
import com.eltevio.management.fragment.OptionFragment.MenuTittle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import webhost.WebHostStub

/** Issues 10 and 16: the options of manager mode: restrictions, notification bar, self-update. */
@RunWith(RobolectricTestRunner::class)
class OptionScreensTest : UiTestBase() {

    private fun openOptions(): MainActivity {
        makeDeviceOwner(app)
        storeTerminal(LauncherType.NORMAL_MODE)
        val activity = launch()
        // The server then ended the sync: the options' own self-update is open, as on a terminal not synced.
        dm[Info.IS_SYNCING] = false
        // IS_SYNCING is cleared only after launch, so the activity still starts on the manager
        // menu, while the options screen already sees the cleared flag.
        activity.findViewById<RecyclerView>(R.id.standardMenuRecyclerView).row(ManagerModeFragment.MenuTittle.OPTIONS.ordinal).performClick()
        idle()
        return activity
    }

    /**
     * Clicks the row at position in the list with id listId, then idles so the resulting fragment
     * transaction or dialog is in place before the caller asserts.
     */
    private fun MainActivity.clickRow(listId: Int, position: Int) {
        findViewById<RecyclerView>(listId).row(position).performClick()
        idle()
    }

    /**
     * Clicks the switch inside the row rather than the row itself, so that the switch's own
     * listener runs; position is the ordinal of that screen's label enum.
     */
    private fun MainActivity.flipSwitch(position: Int) {
        findViewById<RecyclerView>(R.id.functionMenuRecyclerView).row(position).findViewById<Switch>(R.id.switch_function).performClick()
        idle()
    }

    @Test
    fun restrictionSwitchSetsTheDeviceRestriction() {
        val activity = openOptions()
        activity.clickRow(R.id.standardMenuRecyclerView, MenuTittle.FUNCTIONAL_RESTRICTION.ordinal)
        assertTrue(activity.currentFragment is FunctionalRestrictionFragment)
        // Turning this switch on must set DISALLOW_INSTALL_APPS for the user, which is read back
        // through UserManager.
        activity.flipSwitch(FunctionalRestrictionManager.MenuLabel.ALL_APP_INSTALLATION_RESTRICTION.ordinal)
        assertTrue(app.getSystemService(UserManager::class.java).hasUserRestriction(UserManager.DISALLOW_INSTALL_APPS))
    }

    @Test
    fun notificationBarSwitchIsStored() {
        val activity = openOptions()
        activity.clickRow(R.id.standardMenuRecyclerView, MenuTittle.NOTIFICATION_BAR_SETTING.ordinal)
        assertTrue(activity.currentFragment is NotificationBarSettingFragment)
        // Both entries are on until one is changed; the display switch turned off is stored.
        activity.flipSwitch(NotificationBarSettingData.MenuLabel.DISPLAY_NOTIFICATION_BAR.ordinal)
        // The saved list holds one entry per label in label order; flipping the first entry from
        // its default on gives [false, true].
        assertEquals(listOf(false, true), loadList<NotificationBarSettingData>(app, R.string.notificationBarSettingFilename).map { it.enabled })
        // Hidden again when the app starts anew, as after a reboot.
        val window = launch().window
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, window.insetsController!!.systemBarsBehavior)
    }

    @Test
    fun selfUpdateComparesWithTheManifestVersionAndHandsTheDownloadToTheService() {
        // The version server the app asks: http://localhost/management/version.json.
        WebHostStub(80).use { host ->
            fun publish(version: String) = host.serve("/management/version.json",
                """{"updates":[{"version":"$version","release_date":"2026-12-01","descriptions":{"en":"fixes"},""" +
                    """"download_url":"http://localhost/management/management_update.apk"}]}""")
            val activity = openOptions()
            publish("1.0.0")
            activity.clickRow(R.id.standardMenuRecyclerView, MenuTittle.MANAGEMENT_UPDATE.ordinal)
            // The check completes off the main thread, so await keeps idling the looper until a
            // dialog exists.
            await { ShadowDialog.getLatestDialog() != null }
            // The served 1.0.0 equals the app's current version, so the dialog shows the "latest"
            // label with that version on a new line.
            assertEquals(app.getString(R.string.LABEL_CURRENT_VERSION_LATEST) + "\n1.0.0", latestDialogMessage())

            // The served 1.0.10 is newer than the current 1.0.0, so the next dialog offers the
            // update and lists the current version first, then the new one.
            publish("1.0.10")
            // The previous dialog is kept so that await waits for a different instance, because a
            // non-null check would already pass.
            val latest = ShadowDialog.getLatestDialog()
            activity.clickRow(R.id.standardMenuRecyclerView, MenuTittle.MANAGEMENT_UPDATE.ordinal)
            await { ShadowDialog.getLatestDialog() !== latest }
            assertTrue(latestDialogMessage().contains("ver : 1.0.0\n" + app.getString(R.string.LABEL_UPDATE_CHECK_NEW_VER) + "\nver : 1.0.10"))

            clickPositive()
            val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
            // The test does not know the download id, so it probes ids 0 to 5 and takes the first
            // recorded request.
            val request = (0L..5L).firstNotNullOf { downloads.getRequest(it) }
            assertEquals("http://localhost/management/management_update.apk", shadowOf(request).uri.toString())
            // Marking the request successful lets the app's completion handling run; stepMs 100
            // moves the looper clock on for its polling delays.
            shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
            await(stepMs = 100) { sentToService(ActionToService.MANAGEMENT_APP_UPDATE_REQUEST).isNotEmpty() }
            // The service receives only the file name, which is the download URL's last path
            // segment.
            assertEquals("management_update.apk", sentToService(ActionToService.MANAGEMENT_APP_UPDATE_REQUEST).single().getStringExtra("FILE_NAME"))
        }
    }

    @Test
    fun notificationBarSettingsStoredBeforeALabelWasAddedShowEveryRow() {
        // A list saved with only the first label stands for data stored before the second label
        // existed.
        saveList(app, R.string.notificationBarSettingFilename, listOf(NotificationBarSettingData("DISPLAY_NOTIFICATION_BAR", false)))
        val activity = openOptions()
        activity.clickRow(R.id.standardMenuRecyclerView, MenuTittle.NOTIFICATION_BAR_SETTING.ordinal)
        // Loading fills in the missing label, so both rows show, and the filled list is written
        // back with the new entry on.
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.functionMenuRecyclerView).adapter?.itemCount)
        assertEquals(listOf(false, true), loadList<NotificationBarSettingData>(app, R.string.notificationBarSettingFilename).map { it.enabled })
    }

    @Test
    fun downloadProgressEndsWithTheOptionsScreen() {
        WebHostStub(80).use { host ->
            host.serve("/management/version.json",
                """{"updates":[{"version":"1.0.10","release_date":"2026-12-01","descriptions":{"en":"fixes"},""" +
                    """"download_url":"http://localhost/management/management_update.apk"}]}""")
            val activity = openOptions()
            activity.clickRow(R.id.standardMenuRecyclerView, MenuTittle.MANAGEMENT_UPDATE.ordinal)
            await { ShadowDialog.getLatestDialog() != null }
            // OK on the update dialog starts the download, and the dialog shown next is its
            // progress dialog.
            clickPositive()
            val progress = ShadowDialog.getLatestDialog()
            assertTrue(progress.isShowing)
            // The options screen is destroyed while the download runs: its polling ends, and its
            // dialog with it.
            activity.supportFragmentManager.popBackStackImmediate()
            idle()
            assertFalse(progress.isShowing)
        }
    }
}
