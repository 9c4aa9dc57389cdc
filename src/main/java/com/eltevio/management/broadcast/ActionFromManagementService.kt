/*
 * Declares one callback per kind of service event; all thirty are abstract, so every implementor
 * must override each of them, even those it ignores. Some pass task data or result values, while
 * many carry no arguments at all.
 */
package com.eltevio.management.broadcast

import com.eltevio.management.data.task.AppUpdateInfoData
import com.eltevio.management.data.task.LauncherSwitchInfoData
import com.eltevio.management.data.task.UninstallTaskInfoData
import com.eltevio.management.networkinfo.NetworkInfo

/** What BroadcastFromManagementService hands each service broadcast to. */
interface ActionFromManagementService {
    fun onLauncherSwitchRequest(data: LauncherSwitchInfoData)
    fun onAppUninstallTaskRequest(uninstallTaskInfoData: UninstallTaskInfoData)
    fun onAppUpdate(appUpdateInfoData: AppUpdateInfoData)
    fun onAppUpdateFileReceive()
    fun onSettingUpdateFileReceive()
    fun onAppUpdateTaskCompleted(packageName: String, installCompleted: Boolean)
    fun onAppSilentUninstallCompleted(uninstallCompleted: Boolean)
    fun onSettingUpdateCompleted(updatedForceActivate: Boolean)
    fun onStartServerCompleted(ip: String, port: Int)
    fun onUninstallPackageNotification(packageName: String)
    fun onNoticeBarSettingChanged()
    fun onManagerModeFirstShow()
    fun onTerminalInitializeCompleted()
    fun onReKittingCompleted()
    fun onCancelTerminalLimitCompleted()
    fun onManagementAppLaunchedCheck()
    fun onManagementAppActiveCheckRequest()
    fun onSyncStartCompleted()
    /**
     * error is the text given with the failure; sync completion itself carries no data.
     */
    fun onSyncStartError(error: String)
    fun onServerPortNg()
    /**
     * The only network event with data; a lost network carries none.
     */
    fun onNetworkConnected(networkInfo: NetworkInfo)
    fun onNetworkLost()
    fun onTerminalInfoUpdate()
    fun onSetServerIpCompleted()
    fun onSetServerPortCompleted()
    fun onSetRegistrationQrInfoCompleted()
    fun onTerminalReKittingNotification()
    fun onSettingChangeNotification()
    fun onRequestScannerServiceReboot()
    fun onSettingChangeCompleted(settingUpdateCompleted: Boolean)
}
