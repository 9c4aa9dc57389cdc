/*
 * Sets up the home screen and decides which fragment it shows. onCreate marks the app active,
 * loads the notification-bar settings from JSON, registers one receiver for every service action
 * and registers all result launchers of the permission chain. On a fresh start, either the licence
 * screen or onAgreementAccepted picks the first screen from the stored management mode, sync state
 * and launcher type. Every screen change goes through replaceFragment. Other classes reach the
 * public fields and suspend methods through this activity: the info listener is given the activity
 * itself, and ActiveTaskExecutor reads and clears updateSettingInfoData.
 */
package com.eltevio.management

import android.Manifest
import android.app.KeyguardManager
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.eltevio.management.broadcast.BroadcastFromManagementService
import com.eltevio.management.broadcast.BroadcastToManagementService
import com.eltevio.management.data.ActionFromService
import com.eltevio.management.data.ConstData
import com.eltevio.management.data.ManagementAppDataManager
import com.eltevio.management.data.ManagementViewModel
import com.eltevio.management.data.NotificationBarSettingData
import com.eltevio.management.data.task.SettingTaskInfoData
import com.eltevio.management.data.tcp.OtmData
import com.eltevio.management.databinding.DialogInitialSetupBinding
import com.eltevio.management.databinding.DialogSecurityWarningWithCheckboxBinding
import com.eltevio.management.fragment.MainMenuFragment
import com.eltevio.management.fragment.ManagerModeFragment
import com.eltevio.management.fragment.SettingFragment
import com.eltevio.management.fragment.UserModeFragment
import com.eltevio.management.fragment.UsingAuthorizationContractFragment
import com.eltevio.management.fragment.runMultiTasksSettingChange
import com.eltevio.management.service.ManagementService
import com.eltevio.management.ui_utility.SnackBarManager
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The home and launcher screen. It hosts every fragment in fragment_container, receives the
 * service's broadcasts through BroadcastFromManagementService and runs the permission chain.
 */
class MainActivity : AppCompatActivity(), PermissionHandler.PermissionCallback,
    SettingFragment.SettingFragmentListener {
    val TAG = "MainActivity"

    /**
     * Null until the first replace commits; updateUserFragment uses it to check which screen is
     * showing.
     */
    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    var snackBarManager: SnackBarManager? = null
    /**
     * Created in onCreate, so it is null only before then.
     */
    var activeTaskExecutor: ActiveTaskExecutor? = null
    /**
     * ActiveTaskExecutor clears this only when it is handed the very same instance, since it
     * compares by identity.
     */
    var updateSettingInfoData: SettingTaskInfoData? = null
    /**
     * While this is non-null, onRequestNetworkChange hands network changes to this fragment
     * instead of sending them straight to the service.
     */
    var mainMenuFragment: MainMenuFragment? = null
    var notificationBarSettingData = ArrayList<NotificationBarSettingData>()
    /**
     * True from the moment the port warning dialog opens until its OK is pressed.
     */
    var isPortNgWarningShow = false
    var isScannerServiceRebootRequestShow = false

    /**
     * Scoped to the activity, so the fragments that use viewModels on it share this instance;
     * onBackPressed reads its backPressedButton.
     */
    private val managementViewModel: ManagementViewModel by viewModels()
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private var receiver: BroadcastFromManagementService? = null
    /**
     * lateinit works here because the launcher callbacks that read it only run after onCreate has
     * assigned it.
     */
    private lateinit var permissionHandler: PermissionHandler

    /**
     * Each call registers a new launcher, and AndroidX only allows that before the activity
     * reaches STARTED, so every call is made in onCreate. Whatever the user grants or denies, the
     * result goes back into checkPermission.
     */
    private fun permissionLauncher(): ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            permissionHandler.checkPermission()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        ManagementApp.appActive = true
        snackBarManager = SnackBarManager(findViewById(R.id.coordinatorLayout_snackBar))
        activeTaskExecutor = ActiveTaskExecutor(this)
        // Read from the JSON file named by the string resource; update() reads it again later.
        notificationBarSettingData = loadNotificationBarSettingData()

        val infoListener = MainActivityInfoGetterListener(this)
        // The stored display setting applies from the start, as after its change.
        infoListener.onNoticeBarSettingChanged()
        receiver = BroadcastFromManagementService(infoListener)
        val filter = IntentFilter()
        // Every ActionFromService label is added, so a new enum value is received without any
        // change here.
        for (action in ActionFromService.values()) filter.addAction(action.label)
        registerReceiver(receiver, filter)

        // The arguments are positional: one multiple-permission launcher, then the activity-result
        // launcher, then eight more multiple-permission launchers and the callback. Reordering
        // them changes which launcher the handler uses for what.
        permissionHandler = PermissionHandler(
            this, permissionLauncher(),
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                permissionHandler.checkPermission()
            },
            permissionLauncher(), permissionLauncher(), permissionLauncher(), permissionLauncher(),
            permissionLauncher(), permissionLauncher(), permissionLauncher(), permissionLauncher(),
            this
        )
        // After a recreation the FragmentManager restores the current fragment, so replacing it
        // here would discard that screen and its state.
        if (savedInstanceState == null) showStartScreen()
        permissionHandler.checkPermission()
        // This handles a launch from the notification; onNewIntent handles the same intent when it
        // reaches an existing instance.
        requestNotifiedTasks(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        requestNotifiedTasks(intent)
    }

    /** Opened from a task notification: the service may now run the tasks that wait for the user. */
    private fun requestNotifiedTasks(intent: Intent?) {
        // "!= true" also returns for a null intent, not only for a missing or false extra.
        if (intent?.getBooleanExtra("from_notification", false) != true) return
        BroadcastToManagementService.INSTANCE.requestNotifiedActiveInstallTask()
        BroadcastToManagementService.INSTANCE.requestNotifiedActiveUninstallTask()
    }

    override fun onDestroy() {
        // The null check only covers a receiver that was never created.
        receiver?.let { unregisterReceiver(it) }
        ManagementApp.appActive = false
        super.onDestroy()
    }

    override fun onAllPermissionsGranted() {
        Log.i(TAG, "all permissions granted")
    }

    /** The flags the service stored (SET_LICENCE_AGREEMENT_DISPLAY_DISABLE, SET_SCREEN_LOCK_WARNING_DISABLE). */
    private fun serviceFlag(key: String) =
        getSharedPreferences(ManagementService.SETTINGS_NAME, MODE_PRIVATE).getBoolean(key, false)

    /** The licence agreement until it is accepted, unless "not show from next" was sent. */
    private fun showStartScreen() {
        if (serviceFlag("LICENCE_AGREEMENT_DISPLAY_DISABLE_DEV")) onAgreementAccepted()
        else replaceFragment(UsingAuthorizationContractFragment(), null)
    }

    /** The first screen, under the management-mode choice until made and the screen-lock warning. */
    fun onAgreementAccepted() {
        val values = getSharedPreferences(ManagementAppDataManager.PREFERENCES, MODE_PRIVATE)
        // Only whether the key exists matters here, so a stored default value is never taken for a
        // user's choice.
        val isModeChosen = values.contains(ManagementAppDataManager.Info.MANAGEMENT_MODE.name)
        // The first screen is set before the dialog opens, so it lies underneath the dialog.
        showFirstScreen(isModeChosen)
        if (!isModeChosen) showInitialSetupDialog()
        // isDeviceSecure is false when no PIN, pattern or password is set; the warning then shows
        // unless the service flag disables it.
        if (!getSystemService(KeyguardManager::class.java).isDeviceSecure &&
            !serviceFlag("SCREEN_LOCK_WARNING_DISABLE_DEV")) showScreenLockWarning()
    }

    private fun showInitialSetupDialog() {
        val binding = DialogInitialSetupBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(binding.root).setCancelable(false).show()
        binding.buttonOtm.setOnClickListener {
            // Only dismisses: the screen that showFirstScreen(false) already set stays, which is
            // the main menu unless IS_SYNCING is true.
            BroadcastToManagementService.INSTANCE.setupProperty(ConstData.ManagementMode.WITH_OTM.value)
            dialog.dismiss()
        }
        binding.buttonLauncherOnly.setOnClickListener {
            BroadcastToManagementService.INSTANCE.setupProperty(ConstData.ManagementMode.ONLY_THIS_APP.value)
            dialog.dismiss()
            // Switches screens at once, without waiting for the service to store the mode.
            showLauncherScreen()
        }
    }

    private fun showScreenLockWarning() {
        val binding = DialogSecurityWarningWithCheckboxBinding.inflate(layoutInflater)
        AlertDialog.Builder(this).setMessage(getString(R.string.label_screen_lock_warning))
            .setView(binding.root).setCancelable(false)
            .setPositiveButton(getString(R.string.LABEL_OK)) { _, _ ->
                if (binding.checkboxDoNotShowAgain.isChecked) BroadcastToManagementService.INSTANCE.setScreenLockWarningDisable(true)
            }.show()
    }

    /**
     * The screen of the stored launcher type on a synced (IS_SYNCING) or launcher-only terminal;
     * else the main menu, where the terminal syncs with the server.
     */
    private fun showFirstScreen(isModeChosen: Boolean) {
        val dataManager = ManagementApp.managementAppDataManager!!
        // The stored value must be a Boolean, because the cast throws otherwise.
        val isSyncing = dataManager[ManagementAppDataManager.Info.IS_SYNCING.ordinal] as Boolean
        val isLauncherOnly = isModeChosen &&
            dataManager[ManagementAppDataManager.Info.MANAGEMENT_MODE.ordinal] == ConstData.ManagementMode.ONLY_THIS_APP.value
        // Example: not syncing, mode chosen as ONLY_THIS_APP gives the launcher screen. Not
        // syncing with no mode chosen gives the main menu, whatever MANAGEMENT_MODE holds.
        if (isSyncing || isLauncherOnly) showLauncherScreen() else setMainMenuFragment()
    }

    private fun showLauncherScreen() {
        val launcherType = ManagementApp.managementAppDataManager!![ManagementAppDataManager.Info.LAUNCHER_TYPE.ordinal] as String
        // Any other value, including an empty string, gives the manager screen.
        if (launcherType == OtmData.LauncherType.KIOSK_MODE.value) setUserModeFragment() else setManagerModeFragment()
    }

    private fun replaceFragment(fragment: Fragment, tag: String?) {
        // There is no back stack entry, so Back does not return to the replaced screen.
        // commitAllowingStateLoss lets a change made after onSaveInstanceState go through without
        // throwing; such a change can be lost if the activity is recreated.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
            .commitAllowingStateLoss()
    }

    fun setMainMenuFragment() {
        val fragment = MainMenuFragment()
        // Kept before the commit, so onRequestNetworkChange can reach it at once.
        mainMenuFragment = fragment
        replaceFragment(fragment, null)
    }

    fun setUserModeFragment() {
        replaceFragment(UserModeFragment(), getString(R.string.TAG_USER_MODE_FRAGMENT))
    }

    fun setManagerModeFragment() {
        replaceFragment(ManagerModeFragment(), getString(R.string.TAG_MANAGER_MODE_FRAGMENT))
    }

    /**
     * True in STARTED or RESUMED, false while the activity is created but stopped or is destroyed.
     */
    fun checkIsAppActive(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /** Shows the user screen anew, so that it reads the changed settings. */
    fun updateUserFragment() {
        // A new instance replaces the old one; any other screen is left untouched.
        if (currentFragment is UserModeFragment) setUserModeFragment()
    }

    /** An install task finished: report the pending tasks, tell the user, refresh the user screen. */
    suspend fun updateInstallTaskCompleted() {
        // The pending update is reported before the completion handling runs.
        activeTaskExecutor?.initializeInstallCheckParameter()
        onAppUpdateTaskCompleted(this, true)
    }

    /** Reloads what this activity keeps of the settings and refreshes the user screen. */
    suspend fun update() {
        // Replaces the list in place of the instance loaded in onCreate.
        notificationBarSettingData = loadNotificationBarSettingData()
        delay(1)
        updateUserFragment()
    }

    suspend fun waitSettingUpdate() {
        var count = 0
        // Bounded wait: it returns as soon as the flag clears, or after at most WAIT_COUNT delays
        // of WAIT_INTERVAL (600 × 100 ms, about 60 s) with no sign of a timeout. count only rises
        // while the flag is still true.
        while (ManagementApp.settingUpdating && count++ < WAIT_COUNT) delay(WAIT_INTERVAL)
    }

    suspend fun waitReKittingComplete() {
        var count = 0
        // Same bounded wait as waitSettingUpdate, here for isKittingAgain.
        while (ManagementApp.isKittingAgain && count++ < WAIT_COUNT) delay(WAIT_INTERVAL)
    }

    fun showWarningForPortNg(message: String) {
        isPortNgWarningShow = true
        AlertDialog.Builder(this).setMessage(message).setCancelable(false)
            .setPositiveButton(getString(R.string.LABEL_OK)) { _, _ ->
                isPortNgWarningShow = false
                // Tells the service the warning has been acknowledged.
                BroadcastToManagementService.INSTANCE.serverPortNgNotificationCompleted()
            }.show()
    }

    fun showScannerServiceRebootRequest(message: String) {
        isScannerServiceRebootRequestShow = true
        AlertDialog.Builder(this).setMessage(message).setCancelable(false)
            .setPositiveButton(getString(R.string.LABEL_OK)) { _, _ ->
                isScannerServiceRebootRequestShow = false
                // Also clears the app-wide request, not only this dialog's flag.
                ManagementApp.scannerServiceRebootRequest = false
            }.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    /** The kiosk and manager screens set NONE while shown: Back does not leave them. */
    override fun onBackPressed() {
        // Any other value falls through to the default Back handling.
        if (managementViewModel.backPressedButton == ConstData.BackPressedButtonType.NONE) return
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow of the screens that show it goes back one screen.
        if (item.itemId == android.R.id.home) {
            // Pops only entries added with addToBackStack, such as the setting screen; with an
            // empty back stack it does nothing.
            supportFragmentManager.popBackStack()
            return true
        }
        if (item.itemId != R.id.server_communication_setting) return super.onOptionsItemSelected(item)
        val settingFragment = SettingFragment()
        settingFragment.setSettingFragmentListener(this)
        // This is the only screen put on the back stack, so Back or the up arrow returns to the
        // screen it replaced. Plain commit suits here because a menu click arrives while the
        // activity is resumed.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, settingFragment)
            .addToBackStack(null)
            .commit()
        return true
    }

    /** The main menu waits for the change; on the other screens it is only sent to the service. */
    override fun onRequestNetworkChange(info: SettingFragment.NetworkSetChangeInfo) {
        val mainMenu = mainMenuFragment
        if (mainMenu != null) {
            // lifecycleScope cancels this coroutine when the activity is destroyed.
            lifecycleScope.launch { mainMenu.runMultiTasksSettingChange(info) }
            return
        }
        // Only the changed values are sent: the IP first, then the port.
        if (info.isIpChanged) BroadcastToManagementService.INSTANCE.setServerIpRequest(info.newIp)
        if (info.isPortChanged) BroadcastToManagementService.INSTANCE.setServerPortRequest(info.newPort)
    }

    private fun loadNotificationBarSettingData(): ArrayList<NotificationBarSettingData> =
        ManagementApp.jsonFileManager.loadDataArray(
            this, object : TypeReference<ArrayList<NotificationBarSettingData>>() {},
            getString(R.string.notificationBarSettingFilename)
        )

    companion object {
        // Together with WAIT_COUNT this caps each wait at 600 × 100 ms, about 60 seconds.
        private const val WAIT_INTERVAL = 100L
        private const val WAIT_COUNT = 600
    }
}
