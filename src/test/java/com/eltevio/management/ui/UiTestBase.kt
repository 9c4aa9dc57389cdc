package com.eltevio.management.ui

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.eltevio.management.MainActivity
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.ActionToService
import com.eltevio.management.data.ConstData
import com.eltevio.management.data.ManagementAppDataManager
import com.eltevio.management.data.tcp.OtmData
import com.eltevio.management.fragment.SettingFragment
import com.eltevio.management.service.ManagementService
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * The app as a user meets it: MainActivity from the launcher intent, with the real
 * ManagementService created beside it, so that the screens' requests reach the service and its
 * answers come back through the activity's receiver and MainActivityInfoGetterListener.
 */
abstract class UiTestBase {
    protected lateinit var app: Application
    protected lateinit var service: ServiceController<ManagementService>
    protected val dm: ManagementAppDataManager get() = ManagementApp.managementAppDataManager!!

    @Before
    fun startService() {
        app = RuntimeEnvironment.getApplication()
        // The companion's flags outlive a test.
        ManagementApp.isInitializing = false
        ManagementApp.isKittingAgain = false
        if (!newTerminal) storeSetUpTerminal()
        service = Robolectric.buildService(ManagementService::class.java).create()
    }

    /** True for the tests of a new terminal's start: no stored state of an earlier setup. */
    protected open val newTerminal = false

    @After
    fun stopService() {
        service.destroy()
    }

    protected operator fun ManagementAppDataManager.set(info: ManagementAppDataManager.Info, value: Any) {
        this[info.ordinal] = value
    }

    protected operator fun ManagementAppDataManager.get(info: ManagementAppDataManager.Info): Any? = this[info.ordinal]

    /** A registered and synced terminal whose stored launcher type is type. */
    protected fun storeTerminal(type: OtmData.LauncherType) {
        dm[ManagementAppDataManager.Info.TERMINAL_NO] = "0001"
        dm[ManagementAppDataManager.Info.IS_SYNCING] = true
        dm[ManagementAppDataManager.Info.LAUNCHER_TYPE] = type.value
    }

    protected fun launch(): MainActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
    }

    protected fun idle() = ShadowLooper.idleMainLooper()

    protected fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Runs the main looper until done, for at most 10 s of real time: the service works on
     * Dispatchers.Default, and its reset and re-kitting include WhiteListManager's fixed 4 s pause
     * after saving. stepMs > 0 also moves the looper's clock on, for the screens' delays.
     */
    protected fun await(stepMs: Long = 0, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not reached")
            Thread.sleep(10)
            if (stepMs > 0) idleFor(stepMs) else idle()
        }
    }

    protected fun sentToService(action: ActionToService) =
        shadowOf(app).broadcastIntents.toList().filter { it.action == action.label }

    protected inline fun <reified T : Fragment> Fragment.page(): T =
        childFragmentManager.fragments.filterIsInstance<T>().first()

    /** OK of the dialog shown last. */
    protected fun clickPositive() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** The action-bar item opens the settings screen with the activity as its listener (a17). */
    protected fun openSettings(activity: MainActivity): SettingFragment {
        shadowOf(activity).clickMenuItem(R.id.server_communication_setting)
        idle()
        val setting = activity.currentFragment as SettingFragment
        assertSame(activity, setting.settingFragmentListener)
        return setting
    }

    companion object {
        /**
         * The stored state of a terminal set up before: managed with the server, the licence
         * agreement accepted with "not show from next" and the screen-lock warning turned off, as
         * the service stores them.
         */
        fun storeSetUpTerminal() {
            ManagementApp.managementAppDataManager!![ManagementAppDataManager.Info.MANAGEMENT_MODE.ordinal] =
                ConstData.ManagementMode.WITH_OTM.value
            RuntimeEnvironment.getApplication().getSharedPreferences(ManagementService.SETTINGS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("LICENCE_AGREEMENT_DISPLAY_DISABLE_DEV", true)
                .putBoolean("SCREEN_LOCK_WARNING_DISABLE_DEV", true).commit()
        }
    }
}
