/*
 * Checks which first screen follows the stored launcher type, how a launcher-switch alarm sent
 * into ManagementService changes the open screen and is answered, and how flags on ManagementApp
 * are set and cleared between the screen and the service's broadcasts. Service work is started
 * with service.withIntent(...).startCommand, and the answers are read back with sentToService.
 * Timing-dependent steps use await or idleFor, because the service and the screen exchange intents
 * asynchronously.
 */
package com.eltevio.management.ui

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.eltevio.management.MainActivity
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.ActionFromService
import com.eltevio.management.data.ActionToService
import com.eltevio.management.data.ManagementAppDataManager.Info
import com.eltevio.management.data.tcp.OtmData.LauncherType
import com.eltevio.management.fragment.ManagerModeFragment
import com.eltevio.management.fragment.UserModeFragment
import com.eltevio.management.service.TaskManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Issue 3: the first screen, the launcher switch, the settings menu item and the shared flags. */
@RunWith(RobolectricTestRunner::class)
class LauncherScreenTest : UiTestBase() {

    @Test
    fun firstScreenOfASetUpTerminalFollowsTheStoredLauncherType() {
        // Both launches run in one test; storeTerminal between them is the only change, and it
        // decides the opening fragment.
        storeTerminal(LauncherType.KIOSK_MODE)
        assertTrue(launch().currentFragment is UserModeFragment)

        storeTerminal(LauncherType.NORMAL_MODE)
        assertTrue(launch().currentFragment is ManagerModeFragment)
    }

    @Test
    fun launcherSwitchTaskOfTheServiceSwitchesTheScreenAndIsAnswered() {
        storeTerminal(LauncherType.NORMAL_MODE)
        val activity = launch()
        assertTrue(activity.currentFragment is ManagerModeFragment)

        // The task's alarm: the service asks whether the app runs, then sends LAUNCHER_SWITCH_TASK.
        service.withIntent(Intent(TaskManager.Action.LAUNCHER_SWITCH_ALARM.label)
            .putExtra(TaskManager.LauncherSwitchInfo.LAUNCHER_SWITCH_TASK_NUMBER.label, "21")
            .putExtra(TaskManager.LauncherSwitchInfo.LAUNCHER_SWITCH_TYPE.label, LauncherType.KIOSK_MODE.value)
            .putExtra(TaskManager.LauncherSwitchInfo.LAUNCHER_SWITCH_EXT_INTERVAL.label, 0L)).startCommand(0, 1)
        // The switch reaches the screen after the service's own messages, so it is awaited.
        await { activity.currentFragment is UserModeFragment }

        // single() fails if the answer was sent zero times or more than once.
        val answer = sentToService(ActionToService.LAUNCHER_SWITCH_COMPLETED).single()
        assertEquals("21", answer.getStringExtra("LAUNCHER_SWITCH_TASK_NUMBER"))
        assertTrue(answer.getBooleanExtra("LAUNCHER_SWITCH_RESULT", false))
        // The task number "21" comes back unchanged, and the new launcher type is also stored in
        // dm.
        assertEquals(LauncherType.KIOSK_MODE.value, dm[Info.LAUNCHER_TYPE])
    }

    @Test
    fun serverCommunicationMenuItemOpensTheSettingsWithTheActivityAsListener() {
        openSettings(launch())
    }

    @Test
    fun resetSettingsWaitEndsWhenTheServiceReportsTerminalInitializeCompleted() {
        storeTerminal(LauncherType.NORMAL_MODE)
        val activity = launch()
        val menu = activity.findViewById<RecyclerView>(R.id.standardMenuRecyclerView)
        // Measuring and laying out at 480 by 4000 px gives the RESET_SETTINGS row a view holder;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, and the !!
        // would then throw.
        menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 480, 4000)
        menu.findViewHolderForAdapterPosition(ManagerModeFragment.MenuTittle.RESET_SETTINGS.ordinal)!!.itemView.performClick()
        // Confirms the reset question; the latest dialog after that is the wait dialog.
        clickPositive()
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)

        idleFor(1) // the request goes out after delay(1)
        // The listener clears the flag that the screen set (one property under both names).
        await { !ManagementApp.isInitializing }
        // Exactly one initialize request is expected, so a repeated send would fail here.
        assertEquals(1, sentToService(ActionToService.TERMINAL_INITIALIZE_REQUEST).size)
        idleFor(1_000) // one round of the screen's wait, not its 41 s timeout
        assertFalse(progress.isShowing)
    }

    @Test
    fun settingUpdateEndsWhenItsCompletionComesWhileTheAppIsInTheBackground() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Built with Robolectric.buildActivity from the app's own launch intent instead of
        // launch(), so the test holds the controller and can pause and stop the activity.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        app.sendBroadcast(Intent(ActionFromService.SETTING_CHANGE_NOTIFICATION.label))
        idle()
        // The change notice alone marks the update as running.
        assertTrue(ManagementApp.settingUpdating)
        // The activity is moved to the background before the completion arrives, so the flag must
        // still be cleared while it is stopped.
        controller.pause().stop()
        app.sendBroadcast(Intent(ActionFromService.SETTING_CHANGE_COMPLETED.label).putExtra("IS_USER_LIST_CHANGED", false))
        idle()
        assertFalse(ManagementApp.settingUpdating)
    }
}
