/*
 * Checks how Back and the action bar's up arrow behave on the activity's screens. Each case stores
 * terminal state through dm, launches MainActivity and reads currentFragment after the main looper
 * has been idled. Back on the kiosk and manager screens must leave the activity running, while
 * Back on the main menu keeps its default and finishes the activity.
 */
package com.eltevio.management.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.eltevio.management.R
import com.eltevio.management.data.ManagementAppDataManager.Info
import com.eltevio.management.data.tcp.OtmData.LauncherType
import com.eltevio.management.fragment.MainMenuFragment
import com.eltevio.management.fragment.ManagerModeFragment
import com.eltevio.management.fragment.UserModeFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issues 9 and 16: Back on the kiosk and manager screens and the up arrow of the screens that show it. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest : UiTestBase() {

    @Test
    fun backIsIgnoredOnTheKioskScreenAndTheUpArrowGoesBackOneScreen() {
        // With IS_SYNCING and the kiosk launcher type both stored, launch opens on
        // UserModeFragment.
        dm[Info.IS_SYNCING] = true
        dm[Info.LAUNCHER_TYPE] = LauncherType.KIOSK_MODE.value
        val kiosk = launch()
        kiosk.onBackPressed()
        assertFalse(kiosk.isFinishing)
        assertTrue(kiosk.currentFragment is UserModeFragment)

        // Cleared so that the second launch does not reach the kiosk screen; settings is opened
        // from the action bar, and its up arrow must return to MainMenuFragment.
        dm[Info.IS_SYNCING] = false
        val activity = launch()
        openSettings(activity)
        // android.R.id.home is the menu id the up arrow delivers, and clickMenuItem sends it as a
        // tap; idle then lets the fragment transaction run.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        idle()
        assertTrue(activity.currentFragment is MainMenuFragment)
        // Elsewhere Back keeps its default.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backIsIgnoredOnTheUserAndManagerScreensReachedFromEachOther() {
        // storeTerminal also sets IS_SYNCING, and with the normal launcher type the activity shows
        // the manager menu, whose USER_MODE row is found by its enum ordinal used as the list
        // position.
        storeTerminal(LauncherType.NORMAL_MODE)
        val activity = launch()
        activity.findViewById<RecyclerView>(R.id.standardMenuRecyclerView)
            .row(ManagerModeFragment.MenuTittle.USER_MODE.ordinal).performClick()
        idle()
        assertTrue(activity.currentFragment is UserModeFragment)
        activity.onBackPressed()
        assertFalse(activity.isFinishing)

        // No PIN on a terminal managed with the server: the settings button opens manager mode.
        activity.supportActionBar!!.customView.findViewById<View>(R.id.settings_button).performClick()
        idle()
        assertTrue(activity.currentFragment is ManagerModeFragment)
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
    }
}
