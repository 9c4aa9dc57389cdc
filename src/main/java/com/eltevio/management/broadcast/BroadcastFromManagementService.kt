/*
 * Turns incoming broadcast intents into calls on an ActionFromManagementService listener.
 * onReceive compares the intent action with the label of each ActionFromService entry in a fixed
 * order; the first match reads its typed extras and calls one listener method. Extras are either
 * passed as plain values or copied into a data object first. The listener is set once at
 * construction and shared by every broadcast. Any exception raised while reading extras or running
 * a callback is caught and printed, so a bad broadcast never stops the receiver.
 */
package com.eltevio.management.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.eltevio.management.data.ActionFromService
import com.eltevio.management.data.task.AppUpdateInfoData
import com.eltevio.management.data.task.LauncherSwitchInfoData
import com.eltevio.management.data.task.UninstallTaskInfoData
import com.eltevio.management.networkinfo.NetworkInfo

/**
 * The constructor parameter is non-null, so the listener starts set; the nullable field exists
 * only because it is assigned in init.
 */
class BroadcastFromManagementService(listener : ActionFromManagementService) : BroadcastReceiver() {

    val TAG = "BroadcastFromManagementService"

    /**
     * Public and mutable. If it is set to null, each matched action throws at listener!!, and that
     * exception is swallowed by the catch in onReceive.
     */
    var listener : ActionFromManagementService? = null

    init{
        this.listener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        try{
            // Starts as an empty string rather than null. A missing intent therefore leaves no
            // null action, but the next block throws for that case anyway.
            var action : String? = ""
            if (intent != null) {
                action = intent.action
            }
            // The bundle may still be null when the intent has no extras. Branches that need no
            // extras still run; branches that read extras fail at extras!!.
            var extras : Bundle? = null
            if (intent != null){
                extras = intent.extras
            }
            else{
                // A null intent goes straight to the catch below, so no callback runs and only a
                // stack trace is printed.
                throw NullPointerException()
            }
            Log.i(TAG, "action : " + action)
            // The branches form an if/else chain, so the first label equal to the action wins. An
            // action that matches no label is only logged.
            if (action == ActionFromService.TERMINAL_INFO_UPDATE.label) {
                listener!!.onTerminalInfoUpdate()
            }
            else if (action == ActionFromService.SETTING_UPDATE_FILE_RECEIVE.label) {
                listener!!.onSettingUpdateFileReceive()
            }
            else if (action == ActionFromService.APP_UPDATE_FILE_RECEIVE.label) {
                listener!!.onAppUpdateFileReceive()
            }
            else if (action == ActionFromService.APP_UPDATE.label) {
                // Fields are filled one at a time. If a later string key is missing, the cast to
                // String throws, the half-filled object is dropped and onAppUpdate is not called.
                var updateData = AppUpdateInfoData()
                updateData.appName = extras!!.getString("APP_UPDATE_APKNAME") as String
                updateData.fileName = extras!!.getString("APP_UPDATE_FILENAME") as String
                updateData.path = extras!!.getString("APP_UPDATE_PATH") as String
                updateData.taskNumber = extras!!.getString("APP_UPDATE_TASK_NUMBER") as String
                // Bundle.getLong gives 0 when the key is absent, so a missing interval reaches the
                // listener as 0 instead of failing. The same holds for getBoolean (false) and
                // getInt (0) in the other branches.
                updateData.extInterval = extras!!.getLong("APP_UPDATE_EXT_INTERVAL")
                updateData.isCloneTask = extras!!.getBoolean("APP_UPDATE_IS_CLONE_TASK")
                listener!!.onAppUpdate(updateData)
            }
            else if (action == ActionFromService.SETTING_UPDATE_COMPLETED.label) {
                // A missing result key is reported as false, the same as an explicit failure.
                var result = extras!!.getBoolean("SETTING_UPDATE_RESULT");
                listener!!.onSettingUpdateCompleted(result)
            }
            else if (action == ActionFromService.APP_UPDATE_TASK_COMPLETED.label) {
                // The !! makes a missing package name abort this branch, while a missing result
                // key still passes false.
                var packageName = extras!!.getString("APP_UPDATE_TASK_PACKAGENAME")!!
                var result = extras!!.getBoolean("APP_UPDATE_TASK_RESULT");
                listener!!.onAppUpdateTaskCompleted(packageName , result)
            }
            else if (action == ActionFromService.MANAGEMENT_APP_LAUNCHED_CHECK.label) {
                listener!!.onManagementAppLaunchedCheck()
            }
            else if (action == ActionFromService.NETWORK_CONNECT.label) {
                // The branch sets type with getInt, which defaults to 0 when the key is missing.
                // All five string fields must be present, or the branch stops before
                // onNetworkConnected.
                var networkInfo : NetworkInfo = NetworkInfo()
                networkInfo.type = extras!!.getInt("NETWORK_CONNECT_TYPE")
                networkInfo.ssid = extras!!.getString("NETWORK_CONNECT_SSID") as String
                networkInfo.ip = extras!!.getString("NETWORK_CONNECT_IP") as String
                networkInfo.gateWay = extras!!.getString("NETWORK_CONNECT_GATEWAY") as String
                networkInfo.subNetMask = extras!!.getString("NETWORK_CONNECT_SUBNET_MASK") as String
                // wifiType is filled from the string stored under NETWORK_CONNECT_ISDHCP.
                networkInfo.wifiType = extras!!.getString("NETWORK_CONNECT_ISDHCP") as String
                listener!!.onNetworkConnected(networkInfo)
            }
            else if (action == ActionFromService.NETWORK_LOST.label) {
                listener!!.onNetworkLost()
            }
            else if (action == ActionFromService.SET_REGISTRATION_QR_INFO_COMPLETED.label) {
                listener!!.onSetRegistrationQrInfoCompleted()
            }
            else if (action == ActionFromService.RE_KITTING_COMPLETED.label) {
                listener!!.onReKittingCompleted()
            }
            else if (action == ActionFromService.SYNC_START_COMPLETED.label) {
                listener!!.onSyncStartCompleted()
            }
            else if (action == ActionFromService.START_SERVER_COMPLETED.label) {
                // The IP is required, but the port uses getInt, so a missing port is passed on as
                // 0.
                var ip = extras!!.getString("SERVER_START_COMPLETED_IP")!!
                var port = extras!!.getInt("SERVER_START_COMPLETED_PORT")
                listener!!.onStartServerCompleted(ip,port)
            }
            else if (action == ActionFromService.SET_SERVER_IP_COMPLETED.label) {
                listener!!.onSetServerIpCompleted()
            }
            else if (action == ActionFromService.SET_SERVER_PORT_COMPLETED.label) {
                listener!!.onSetServerPortCompleted()
            }
            else if (action == ActionFromService.SYNC_START_ERROR.label) {
                // A missing ERROR string aborts the branch, so onSyncStartError is not called
                // without a message.
                var error = extras!!.getString("ERROR")!!
                listener!!.onSyncStartError(error)
            }
            else if (action == ActionFromService.APP_SILENT_UNINSTALL_COMPLETED.label) {
                var result = extras!!.getBoolean("APP_SILENT_UNINSTALL_RESULT")
                listener!!.onAppSilentUninstallCompleted(result)
            }
            else if (action == ActionFromService.APP_UNINSTALL_TASK_REQUEST.label) {
                // Needs four string keys and one long. For example, with every key present except
                // APP_UNINSTALL_TASK_PATH, the branch sets fileName, extInterval and zipFileName,
                // then throws on path and the request is dropped.
                var uninstallTaskInfoData = UninstallTaskInfoData()
                uninstallTaskInfoData.fileName = extras!!.getString("APP_UNINSTALL_TASK_FILENAME") as String
                uninstallTaskInfoData.extInterval = extras!!.getLong("APP_UNINSTALL_TASK_EXT_INTERVAL")
                uninstallTaskInfoData.zipFileName = extras!!.getString("APP_UNINSTALL_TASK_ZIP_FILENAME") as String
                uninstallTaskInfoData.path = extras!!.getString("APP_UNINSTALL_TASK_PATH") as String
                uninstallTaskInfoData.taskNumber = extras!!.getString("APP_UNINSTALL_TASK_TASK_NUMBER") as String
                listener!!.onAppUninstallTaskRequest(uninstallTaskInfoData)
            }
            else if (action == ActionFromService.LAUNCHER_SWITCH_TASK.label) {
                // switchType is read after extInterval, so a missing type throws only after the
                // first two fields are set; the listener is still not called.
                var launcherSwitchInfoData = LauncherSwitchInfoData()
                launcherSwitchInfoData.taskNumber = extras!!.getString("LAUNCHER_SWITCH_TASK_TASK_NUMBER") as String
                launcherSwitchInfoData.extInterval = extras!!.getLong("LAUNCHER_SWITCH_TASK_EXT_INTERVAL")
                launcherSwitchInfoData.switchType = extras!!.getString("LAUNCHER_SWITCH_TASK_TYPE") as String
                listener!!.onLauncherSwitchRequest(launcherSwitchInfoData)
            }
            else if (action == ActionFromService.UNINSTALL_PACKAGE_NOTIFICATION.label) {
                var packageName = extras!!.getString("NOTIFICATION_PACKAGE")!!
                listener!!.onUninstallPackageNotification(packageName)
            }
            else if (action == ActionFromService.MANAGEMENT_APP_ACTIVE_CHECK_REQUEST.label) {
                listener!!.onManagementAppActiveCheckRequest()
            }
            else if (action == ActionFromService.SERVER_PORT_NG.label) {
                listener!!.onServerPortNg()
            }
            else if (action == ActionFromService.NOTICE_BAR_SETTING_CHANGE.label) {
                listener!!.onNoticeBarSettingChanged()
            }
            else if (action == ActionFromService.PACKAGE_REMOVED.label) {
                // The only matched action that calls no listener method; it just logs.
                Log.i(TAG,"PACKAGE_REMOVED OK")
            }
            else if (action == ActionFromService.MANAGER_MODE_FIRST_SHOWED.label) {
                Log.i(TAG,"MANAGER_MODE_FIRST_SHOWED OK")
                listener!!.onManagerModeFirstShow()
            }
            else if (action == ActionFromService.TERMINAL_RE_KITTING_NOTIFICATION.label) {
                listener!!.onTerminalReKittingNotification()
            }
            else if (action == ActionFromService.TERMINAL_INITIALIZE_COMPLETED.label) {
                listener!!.onTerminalInitializeCompleted()
            }
            else if (action == ActionFromService.SETTING_CHANGE_COMPLETED.label) {
                // Defaults to false when the key is missing, so the listener is told the user list
                // did not change.
                var isUserListChanged = extras!!.getBoolean("IS_USER_LIST_CHANGED")
                listener!!.onSettingChangeCompleted(isUserListChanged)
            }
            else if (action == ActionFromService.SETTING_CHANGE_NOTIFICATION.label) {
                listener!!.onSettingChangeNotification()
            }
            else if (action == ActionFromService.REQUEST_SCANNER_SERVICE_REBOOT.label) {
                listener!!.onRequestScannerServiceReboot()
            }
            else if (action == ActionFromService.CANCEL_TERMINAL_LIMIT_COMPLETED.label) {
                listener!!.onCancelTerminalLimitCompleted()
            }
        }catch (e : Exception){
            // Everything ends here, including exceptions thrown inside listener callbacks. A
            // failure is never passed back to the sender, and no other callback is tried for the
            // same broadcast.
            e.printStackTrace()
        }
    }
}
