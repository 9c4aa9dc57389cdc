package com.eltevio.management.ui

import com.eltevio.management.data.ManagementAppDataManager.Info
import com.eltevio.management.data.tcp.OtmData.LauncherType
import com.eltevio.management.fragment.MainMenuFragment
import com.eltevio.management.fragment.UserModeFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 9: Back on the kiosk screen and the up arrow of the screens that show it. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest : UiTestBase() {

    @Test
    fun backIsIgnoredOnTheKioskScreenAndTheUpArrowGoesBackOneScreen() {
        dm[Info.IS_SYNCING] = true
        dm[Info.LAUNCHER_TYPE] = LauncherType.KIOSK_MODE.value
        val kiosk = launch()
        kiosk.onBackPressed()
        assertFalse(kiosk.isFinishing)
        assertTrue(kiosk.currentFragment is UserModeFragment)

        dm[Info.IS_SYNCING] = false
        val activity = launch()
        openSettings(activity)
        shadowOf(activity).clickMenuItem(android.R.id.home)
        idle()
        assertTrue(activity.currentFragment is MainMenuFragment)
        // Elsewhere Back keeps its default.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
