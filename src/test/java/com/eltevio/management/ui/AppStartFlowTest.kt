/*
 * Drives a new terminal's first launches of MainActivity and checks which fragment each launch
 * opens on, which dialogs show, and which flags end up in the ManagementService.SETTINGS_NAME
 * preferences. Several tests call launch() more than once, so what one launch stores in those
 * preferences or in dm is what the next launch reads. Dialogs are found through ShadowDialog by
 * the button they hold, not by their position in the shown list. accept() walks the agreement
 * screen, and flag() reads the stored flags back.
 */
package com.eltevio.management.ui

import android.Manifest
import android.content.Context
import android.os.PowerManager
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.PopupMenu
import com.eltevio.management.MainActivity
import com.eltevio.management.R
import com.eltevio.management.data.ConstData
import com.eltevio.management.data.ManagementAppDataManager.Info
import com.eltevio.management.fragment.MainMenuFragment
import com.eltevio.management.fragment.ManagerModeFragment
import com.eltevio.management.fragment.UsingAuthorizationContractFragment
import com.eltevio.management.service.ManagementService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog

/** Issue 9: the start of a new terminal (agreement, management mode, screen-lock warning, serial). */
@RunWith(RobolectricTestRunner::class)
class AppStartFlowTest : UiTestBase() {
    /**
     * Set to true for every test in this class; the first two tests rely on their first launch
     * showing UsingAuthorizationContractFragment.
     */
    override val newTerminal = true

    /**
     * A key that was never written reads as false, so an unset flag and a flag stored as false
     * look the same here.
     */
    private fun flag(key: String) =
        app.getSharedPreferences(ManagementService.SETTINGS_NAME, Context.MODE_PRIVATE).getBoolean(key, false)

    /**
     * The cast throws ClassCastException unless the agreement fragment is current, so call this
     * only right after a launch that shows it. The final idle() lets the fragment change that
     * follows OK run before the caller checks currentFragment.
     */
    private fun accept(activity: MainActivity, notShowFromNext: Boolean) {
        val view = (activity.currentFragment as UsingAuthorizationContractFragment).requireView()
        val ok = view.findViewById<Button>(R.id.button_contract_ok)
        // Only the starting state is checked: OK is disabled before the agreement box is ticked.
        assertFalse(ok.isEnabled)
        view.findViewById<CheckBox>(R.id.checkBox_agreement).performClick()
        if (notShowFromNext) view.findViewById<CheckBox>(R.id.checkBox_not_show_from_next).performClick()
        ok.performClick()
        idle()
    }

    @Test
    fun newTerminalAgreesChoosesItsModeAndOpensOnTheMainMenuUntilSynced() {
        val first = launch()
        assertTrue(first.currentFragment is UsingAuthorizationContractFragment)
        // Nothing else is reachable: not even the server settings of the action bar.
        val menu = PopupMenu(first, first.window.decorView).menu
        // The options menu is filled on a throwaway PopupMenu menu; a null findItem shows that the
        // agreement screen leaves server_communication_setting out.
        first.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
        assertNull(menu.findItem(R.id.server_communication_setting))
        accept(first, notShowFromNext = false)
        assertTrue(first.currentFragment is MainMenuFragment)

        // The screen-lock warning (no secure lock here) over the mode choice.
        ShadowDialog.getLatestDialog().findViewById<CheckBox>(R.id.checkbox_do_not_show_again).performClick()
        // Dismisses the screen-lock warning after its "do not show again" box was ticked, which
        // SCREEN_LOCK_WARNING_DISABLE_DEV being true confirms below.
        clickPositive()
        // first throws NoSuchElementException if no shown dialog holds button_otm, so this fails
        // loudly when the mode choice never appears.
        ShadowDialog.getShownDialogs().first { it.findViewById<View>(R.id.button_otm) != null }
            .findViewById<Button>(R.id.button_otm).performClick()
        // Checked with await, not at once, because the mode may be stored after the click returns.
        await { dm[Info.MANAGEMENT_MODE] == ConstData.ManagementMode.WITH_OTM.value }
        assertTrue(flag("SCREEN_LOCK_WARNING_DISABLE_DEV"))
        // The agreement was accepted without "not show from next", so this flag stays false and
        // the next launch shows the agreement again.
        assertFalse(flag("LICENCE_AGREEMENT_DISPLAY_DISABLE_DEV"))

        // Agreed without "not show from next": asked again, then no start dialog is left.
        val second = launch()
        // The count taken before accepting lets the assertion after it prove that the second start
        // opens no new dialog.
        val dialogs = ShadowDialog.getShownDialogs().size
        accept(second, notShowFromNext = true)
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        await { flag("LICENCE_AGREEMENT_DISPLAY_DISABLE_DEV") }

        // Registration QR read, first sync failed: the main menu, not the manager screen.
        dm[Info.TERMINAL_NO] = "0001"
        // Even with a terminal number set in dm, the launch still opens MainMenuFragment.
        assertTrue(launch().currentFragment is MainMenuFragment)
    }

    @Test
    fun launcherOnlyTerminalOpensOnItsLauncherScreenWithoutASync() {
        val first = launch()
        accept(first, notShowFromNext = true)
        // Here the screen-lock warning is dismissed without ticking its box.
        clickPositive()
        ShadowDialog.getShownDialogs().first { it.findViewById<View>(R.id.button_launcher_only) != null }
            .findViewById<Button>(R.id.button_launcher_only).performClick()
        idle()
        // Choosing launcher-only switches the screen to ManagerModeFragment, and the next launch
        // opens there too.
        assertTrue(first.currentFragment is ManagerModeFragment)
        await { dm[Info.MANAGEMENT_MODE] == ConstData.ManagementMode.ONLY_THIS_APP.value }
        assertTrue(launch().currentFragment is ManagerModeFragment)
    }

    @Test
    fun grantedPhoneStatePermissionSendsTheSerialNumber() {
        // Everything is granted before launch(); with READ_PHONE_STATE granted, the serial set
        // through ShadowBuild is expected to appear under Info.SERIAL_NUMBER.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        ShadowBuild.setSerial("SN-0815")
        launch()
        await { dm[Info.SERIAL_NUMBER] == "SN-0815" }
    }
}
