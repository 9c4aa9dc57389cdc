/*
 * Tests the PIN gate between the kiosk screen and the manager menu, and the way back in when the
 * PIN is forgotten. openPinInput stores a kiosk terminal with a PIN in dm and taps the action
 * bar's settings button to reach PinInputFragment. From there the tests type into EditTexts and
 * press buttons, idling after each click so that fragment changes and error dialogs are in place.
 * The security answer must reach the service's preferences before the question screen can check
 * it.
 */
package com.eltevio.management.ui

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.eltevio.management.MainActivity
import com.eltevio.management.R
import com.eltevio.management.broadcast.BroadcastToManagementService
import com.eltevio.management.data.ManagementAppDataManager.Info
import com.eltevio.management.data.UserSecurityData
import com.eltevio.management.data.tcp.OtmData.LauncherType
import com.eltevio.management.fragment.AccessibleUrlSettingFragment
import com.eltevio.management.fragment.AndroidAppLaunchFragment
import com.eltevio.management.fragment.AppManagementFragment
import com.eltevio.management.fragment.EltevioAppLaunchFragment
import com.eltevio.management.fragment.ManagerModeFragment
import com.eltevio.management.fragment.ManagerModeFragment.MenuTittle
import com.eltevio.management.fragment.OptionFragment
import com.eltevio.management.fragment.PinInputFragment
import com.eltevio.management.fragment.PinSettingFragment
import com.eltevio.management.fragment.SecurityQuestionFragment
import com.eltevio.management.service.ManagementService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 10: PIN entry from the kiosk screen, the forgotten PIN's security question, the manager menu. */
@RunWith(RobolectricTestRunner::class)
class PinAndManagerMenuTest : UiTestBase() {

    /**
     * TRANSITION_PASSWORD is the PIN the input screen compares against; it is stored before launch
     * together with the kiosk terminal.
     */
    private fun openPinInput(): MainActivity {
        storeTerminal(LauncherType.KIOSK_MODE)
        dm[Info.TRANSITION_PASSWORD] = "1234"
        val activity = launch()
        activity.supportActionBar!!.customView.findViewById<View>(R.id.settings_button).performClick()
        idle()
        assertTrue(activity.currentFragment is PinInputFragment)
        return activity
    }

    /**
     * Only sets the text; the press that follows does the idling.
     */
    private fun MainActivity.enter(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun MainActivity.press(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun pinEntryLeadsToTheManagerMenuWhoseRowsOpenTheirScreens() {
        val activity = openPinInput()
        // A wrong PIN keeps the input screen and shows the PIN error dialog.
        activity.enter(R.id.editText_pin_input, "9999")
        activity.press(R.id.button_pin_set_ok)
        assertEquals(app.getString(R.string.LABEL_PIN_ERROR_MESSAGE), latestDialogMessage())
        assertTrue(activity.currentFragment is PinInputFragment)

        activity.enter(R.id.editText_pin_input, "1234")
        activity.press(R.id.button_pin_set_ok)
        assertTrue(activity.currentFragment is ManagerModeFragment)
        // An empty back stack means the manager menu replaced the PIN screen instead of stacking
        // on it, so popping cannot return to PIN entry.
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)

        // Each row's ordinal is its list position, and mapOf keeps insertion order, so the rows
        // are visited in this order.
        val screens = mapOf<MenuTittle, Class<out Fragment>>(
            MenuTittle.APP_MANAGEMENT to AppManagementFragment::class.java,
            MenuTittle.ACCESSIBLE_URL_SETTINGS to AccessibleUrlSettingFragment::class.java,
            MenuTittle.OPTIONS to OptionFragment::class.java,
            MenuTittle.ANDROID_APP to AndroidAppLaunchFragment::class.java,
            MenuTittle.ELTEVIO_APP to EltevioAppLaunchFragment::class.java)
        for ((row, screen) in screens) {
            activity.findViewById<RecyclerView>(R.id.standardMenuRecyclerView).row(row.ordinal).performClick()
            idle()
            assertEquals(screen, activity.currentFragment!!.javaClass)
            // popBackStack runs asynchronously, and the idle after it lets the pop finish before
            // the menu is checked.
            activity.supportFragmentManager.popBackStack()
            idle()
            assertTrue(activity.currentFragment is ManagerModeFragment)
        }
    }

    @Test
    fun forgottenPinIsReplacedAfterTheSecurityQuestion() {
        // What the PIN setting sends; the service stores question and answer.
        BroadcastToManagementService.INSTANCE.setUserSecurityData(UserSecurityData("1234", "1", "Osaka"))
        val settings = app.getSharedPreferences(ManagementService.SETTINGS_NAME, Context.MODE_PRIVATE)
        await { settings.getString(ManagementService.KEY_USER_QUESTION_ANSWER, "") == "Osaka" }

        val activity = openPinInput()
        // The hint label opens the security question screen, which shows the entry of
        // SECURITY_QUESTION_LIST at the stored index 1.
        activity.press(R.id.textView_label_hint)
        assertTrue(activity.currentFragment is SecurityQuestionFragment)
        assertEquals(app.resources.getStringArray(R.array.SECURITY_QUESTION_LIST)[1],
            activity.findViewById<TextView>(R.id.textView_label_question).text.toString())

        activity.enter(R.id.editText_answer_question, "Kyoto")
        activity.press(R.id.button_answer_set_ok)
        // A wrong answer reuses the PIN error message and stays on the question screen.
        assertEquals(app.getString(R.string.LABEL_PIN_ERROR_MESSAGE), latestDialogMessage())
        assertTrue(activity.currentFragment is SecurityQuestionFragment)

        // The answer with a trailing space is accepted, so surrounding whitespace does not count
        // in the comparison.
        activity.enter(R.id.editText_answer_question, "Osaka ")
        activity.press(R.id.button_answer_set_ok)
        assertTrue(activity.currentFragment is PinSettingFragment)

        activity.enter(R.id.editText_pin_code, "5678")
        activity.enter(R.id.editText_check_pin_code, "5678")
        // The new PIN is typed twice, and a new security answer is given with it.
        activity.enter(R.id.editText_security_question, "Osaka")
        activity.press(R.id.button_pin_set_ok)
        assertTrue(activity.currentFragment is ManagerModeFragment)
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        // The new PIN reaches dm asynchronously, so it is awaited rather than asserted at once.
        await { dm[Info.TRANSITION_PASSWORD] == "5678" }
    }
}
