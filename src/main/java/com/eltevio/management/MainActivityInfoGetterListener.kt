/*
 * Receives the management service's callbacks and turns each one into work on the single
 * MainActivity it wraps. That work includes switching between user and manager fragments, handing
 * uninstall, update and setting tasks to the activity's activeTaskExecutor, forwarding network,
 * server and sync events to the main menu fragment, and showing snackbars or blocking progress
 * dialogs. Handlers that touch the screen first check both ManagementApp.appActive and the
 * activity's own checkIsAppActive(), so events that arrive in the background mostly just update
 * shared ManagementApp flags. Several of those flags are set by one callback and cleared by
 * another: isKittingAgain by the re-kitting notification and its completion, and settingUpdating
 * by the setting-change notification and its completion. Replies go back through
 * BroadcastToManagementService.INSTANCE.
 */
package com.eltevio.management

import android.app.ProgressDialog
import android.util.Log

import androidx.lifecycle.lifecycleScope

import com.eltevio.management.broadcast.BroadcastToManagementService
import com.eltevio.management.broadcast.ActionFromManagementService
import com.eltevio.management.data.NotificationBarSettingData
import com.eltevio.management.data.task.AppUpdateInfoData
import com.eltevio.management.data.task.LauncherSwitchInfoData
import com.eltevio.management.data.task.UninstallTaskInfoData
import com.eltevio.management.data.tcp.OtmData
import com.eltevio.management.fragment.MainMenuFragment
import com.eltevio.management.fragment.UserModeFragment
import com.eltevio.management.networkinfo.NetworkInfo
import com.eltevio.management.service.control.NoticeBarSettingManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivityInfoGetterListener(private val mainActivity: MainActivity) :
    ActionFromManagementService {

    override fun onLauncherSwitchRequest(data: LauncherSwitchInfoData) {
        // While the app is inactive the request is dropped, and no completion is broadcast back to
        // the service.
        if (!ManagementApp.appActive) return
        // Only the KIOSK_MODE value selects the user-mode fragment; any other switchType,
        // including an unknown one, selects manager mode.
        if (data.switchType == OtmData.LauncherType.KIOSK_MODE.value) mainActivity.setUserModeFragment() else mainActivity.setManagerModeFragment()
        // Reported as successful as soon as the fragment switch call returns.
        BroadcastToManagementService.INSTANCE.launcherSwitchCompleted(data, true)
    }

    override fun onAppUninstallTaskRequest(uninstallTaskInfoData: UninstallTaskInfoData) {
        // With no active executor the uninstall task is silently dropped; the update handler below
        // behaves the same way.
        mainActivity.activeTaskExecutor?.appUninstall(
            uninstallTaskInfoData
        )
    }

    override fun onAppUpdate(appUpdateInfoData: AppUpdateInfoData) {
        mainActivity.activeTaskExecutor?.appUpdate(
            appUpdateInfoData
        )
    }

    override fun onAppUpdateFileReceive() {
    }

    override fun onSettingUpdateFileReceive() {
    }

    override fun onAppUpdateTaskCompleted(packageName: String, installCompleted: Boolean) {
        try {
            if (ManagementApp.appActive && mainActivity.checkIsAppActive()) {
                // Runs the activity update on the main dispatcher; when installCompleted is false
                // the coroutine does nothing, and packageName is not used.
                CoroutineScope(Dispatchers.Main)
                    .launch {
                    if (installCompleted) mainActivity.updateInstallTaskCompleted()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAppSilentUninstallCompleted(uninstallCompleted: Boolean) {
        if (ManagementApp.appActive && mainActivity.checkIsAppActive()) {
            // A failed uninstall only shows a snackbar; a successful one refreshes the screen only
            // when the user-mode fragment is current, and other fragments are left as they are.
            if (!uninstallCompleted) {
                mainActivity.snackBarManager?.showSnackBar(
                    mainActivity.applicationContext.getString(R.string.LABEL_FAILURE_UNINSTALL)
                )
            } else {
                val currentFragment = mainActivity.currentFragment
                Log.i(mainActivity.TAG, "getCurrentFragment : $currentFragment")
                if (currentFragment is UserModeFragment) mainActivity.updateUserFragment()
            }
        }
    }

    override fun onSettingUpdateCompleted(updatedForceActivate: Boolean) {
        if (ManagementApp.appActive && mainActivity.checkIsAppActive()) {
            CoroutineScope(Dispatchers.Main)
                .launch {
                // Without an executor the whole block is skipped, so updatedForceActivate is also
                // ignored in that case.
                if (mainActivity.activeTaskExecutor == null) return@launch
                // Only a setting update that the activity holds is handed to the executor.
                mainActivity.updateSettingInfoData?.let {
                    mainActivity.activeTaskExecutor!!.completedUpdateSettingInfoData(it)
                }
                // A forced activation is treated like a completed install and refreshes the
                // activity the same way.
                if (updatedForceActivate) mainActivity.updateInstallTaskCompleted()
            }
        }
    }

    override fun onStartServerCompleted(ip: String, port: Int) {
        // The main menu is notified only when it is the current fragment and the mainMenuFragment
        // reference is non-null; otherwise the event is dropped, the same pattern as the main-menu
        // handlers below.
        if (mainActivity.currentFragment is MainMenuFragment) mainActivity.mainMenuFragment?.startServerCompletedNotify(
            ip, port
        )
    }

    override fun onUninstallPackageNotification(packageName: String) {
        mainActivity.activeTaskExecutor?.setActiveUninstallPackageName(
            packageName
        )
    }

    override fun onNoticeBarSettingChanged() { //상태 표시줄 설정변경 적용
        val noticeBarManager = NoticeBarSettingManager()
        val notificationBarSettingData = mainActivity.notificationBarSettingData
        // An empty settings list leaves the notification bar unchanged.
        if (notificationBarSettingData.isEmpty()) return
        // The entry is looked up by the enum ordinal of DISPLAY_NOTIFICATION_BAR, so the list must
        // be stored in enum order and be long enough, or the index throws.
        noticeBarManager.setDisplayNotificationBar(
            mainActivity,
            notificationBarSettingData[NotificationBarSettingData.MenuLabel.DISPLAY_NOTIFICATION_BAR.ordinal].enabled
        )
    }

    override fun onManagerModeFirstShow() {
        mainActivity.snackBarManager?.showSnackBar(
            mainActivity.applicationContext.getString(R.string.LABEL_MESSAGE_INSTALL_LIMIT)
        )
    }

    override fun onTerminalInitializeCompleted() {
        // Cleared without any UI check, so the initializing state ends even when the activity is
        // not shown.
        ManagementApp.isInitializing = false
    }

    override fun onReKittingCompleted() {
        // Cleared before the activity check, pairing with onTerminalReKittingNotification setting
        // it, so the flag is reset even while the app is in the background.
        ManagementApp.isKittingAgain = false
        if (mainActivity.activeTaskExecutor != null) {
            // The executor's install-check state is reset whenever an executor exists, whether or
            // not the activity is shown.
            mainActivity.activeTaskExecutor!!.initializeInstallCheckParameter()
        }
        if (ManagementApp.appActive && mainActivity.checkIsAppActive()) {
            // Both terminal info panes of the main menu are rebuilt only when it is the current
            // fragment.
            if (mainActivity.currentFragment is MainMenuFragment && mainActivity.mainMenuFragment != null) {
                mainActivity.mainMenuFragment!!.initializeTerminalSyncFragmentInfo()
                mainActivity.mainMenuFragment!!.initializeTerminalInfoFragment()
            }
            mainActivity.snackBarManager?.showSnackBar(
                mainActivity.applicationContext.getString(R.string.LABEL_MANAGEMENT_AGAIN_SUCCESS)
            )
        }
    }

    override fun onCancelTerminalLimitCompleted() {
        ManagementApp.isLimitCanceling = false
    }

    override fun onManagementAppLaunchedCheck() {
        BroadcastToManagementService.INSTANCE.managementAppLaunchedMessage()
    }

    override fun onManagementAppActiveCheckRequest() {
        // Answers with the activity's own state only; ManagementApp.appActive is not consulted
        // here.
        if (mainActivity.checkIsAppActive()) BroadcastToManagementService.INSTANCE.managementAppActiveCheckResponse(
            true
        ) else BroadcastToManagementService.INSTANCE.managementAppActiveCheckResponse(false)
    }

    override fun onSyncStartCompleted() {
        if (mainActivity.currentFragment is MainMenuFragment) mainActivity.mainMenuFragment?.syncStartCompletedNotify()
    }

    override fun onSyncStartError(error: String) {
        if (mainActivity.currentFragment is MainMenuFragment) mainActivity.mainMenuFragment?.syncStartError(
            error
        )
    }

    override fun onServerPortNg() {
        // The activity's isPortNgWarningShow flag is checked so that a warning already on screen
        // is not shown again.
        if (!mainActivity.isPortNgWarningShow) mainActivity.showWarningForPortNg(
            mainActivity.applicationContext.getString(
                R.string.SERVER_PORT_NG_WARNING
            )
        )
    }

    override fun onNetworkConnected(networkInfo: NetworkInfo) {
        val currentFragment = mainActivity.currentFragment
        Log.i(mainActivity.TAG, "onNetworkConnected getCurrentFragment : $currentFragment")
        if (currentFragment is MainMenuFragment) {
            mainActivity.mainMenuFragment?.setNetworkInfo(
                networkInfo
            )
        }
    }

    override fun onNetworkLost() {
        val currentFragment = mainActivity.currentFragment
        Log.i(mainActivity.TAG, "onNetworkLost getCurrentFragment : $currentFragment")
        if (currentFragment is MainMenuFragment) mainActivity.mainMenuFragment?.setNetworkLostInfo()
    }

    override fun onTerminalInfoUpdate() {
        if (mainActivity.currentFragment is MainMenuFragment) mainActivity.mainMenuFragment?.setTerminalInfoUpdateRequest()
    }

    override fun onSetServerIpCompleted() {
        if (mainActivity.currentFragment is MainMenuFragment) mainActivity.mainMenuFragment?.setIsSetServerIpCompleted(
            true
        )
    }

    override fun onSetServerPortCompleted() {
        if (mainActivity.currentFragment is MainMenuFragment) mainActivity.mainMenuFragment?.setIsSetServerPortCompleted(
            true
        )
    }

    override fun onSetRegistrationQrInfoCompleted() {
        if (mainActivity.currentFragment is MainMenuFragment) {
            mainActivity.mainMenuFragment?.setRegistrationQrInfoCompletedNotification()
        } else Log.i(mainActivity.TAG, "getCurrentFragment not MainMenuFragment")
    }

    override fun onTerminalReKittingNotification() {
        if (ManagementApp.appActive && mainActivity.checkIsAppActive()) {
            // Marked before the dialog so the rest of the app sees re-kitting in progress;
            // onReKittingCompleted clears it.
            ManagementApp.isKittingAgain = true
            val rekittingProgressDialog = ProgressDialog(mainActivity)
            try {
                rekittingProgressDialog.setMessage(
                    mainActivity.applicationContext.getString(R.string.LABEL_INITIALIZING_SETTINGS)
                )
                // Non-cancelable, so the user cannot dismiss it while the activity reinitializes.
                rekittingProgressDialog.setCancelable(false)
                rekittingProgressDialog.show()
                // Runs in the activity's lifecycleScope, so the coroutine is cancelled with the
                // activity; the dialog is dismissed once update() returns.
                mainActivity.lifecycleScope
                    .launch {
                    mainActivity.update() // 관리프로그램 initialize 처리.
                    rekittingProgressDialog.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // If setting up or showing the dialog throws, it is dismissed here so it does not
                // stay blocking the screen.
                rekittingProgressDialog.dismiss()
            }
        }
    }

    override fun onSettingChangeNotification() {
        if (ManagementApp.appActive && mainActivity.checkIsAppActive()) {
            // Set while settings are being applied; onSettingChangeCompleted clears it.
            ManagementApp.settingUpdating = true
            val updateProgressDialog = ProgressDialog(mainActivity)
            try {
                updateProgressDialog.setMessage(
                    mainActivity.applicationContext.getString(R.string.LABEL_APPLYING_SETTINGS)
                )
                updateProgressDialog.setCancelable(false)
                updateProgressDialog.show()
                mainActivity.lifecycleScope
                    .launch {
                    // Same flow as the re-kitting handler, but with the applying-settings message
                    // and the settingUpdating flag.
                    mainActivity.update()
                    updateProgressDialog.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                updateProgressDialog.dismiss()
            }
        }
    }

    override fun onRequestScannerServiceReboot() {

        if (ManagementApp.appActive && mainActivity.checkIsAppActive()) {
            if (!mainActivity.isScannerServiceRebootRequestShow) mainActivity.showScannerServiceRebootRequest(
                mainActivity.applicationContext.getString(R.string.SCANNERSERVICE_REBOOT_REQUEST)
            )
        } else {
            // When the activity is not shown, the reboot request is kept in
            // ManagementApp.scannerServiceRebootRequest instead of being shown as a dialog.
            ManagementApp.scannerServiceRebootRequest = true
        }

    }

    override fun onSettingChangeCompleted(settingUpdateCompleted: Boolean) {
        // Cleared whether or not the activity is shown, so the update never stays marked running.
        ManagementApp.settingUpdating = false
        if (ManagementApp.appActive && mainActivity.checkIsAppActive()) {
            if (settingUpdateCompleted) {
                // Only a successful update refreshes the screen, and only when the user-mode
                // fragment is current.
                val currentFragment = mainActivity.currentFragment
                Log.i(mainActivity.TAG, "getCurrentFragment : $currentFragment")
                if (currentFragment is UserModeFragment) mainActivity.updateUserFragment()
            }
        }
    }
}
