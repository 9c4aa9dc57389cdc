/*
 * Turns service-side events into broadcasts that stay inside this app's package. Each public
 * method builds a fresh Intent whose action is the label of one ActionFromService constant,
 * attaches any payload as string-keyed extras, and passes it to sendToApp. The object's only state
 * is one Context, read from ManagementApp.context when the object is first used, and every send
 * depends on it being non-null. Receivers match on the action label and must read extras with
 * exactly the keys and value types written here. Nothing else is shared between calls, so the
 * methods can be called in any order.
 */
package com.eltevio.management.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log

import com.eltevio.management.ManagementApp
import com.eltevio.management.data.ActionFromService
import com.eltevio.management.data.task.AppUpdateInfoData
import com.eltevio.management.data.task.LauncherSwitchInfoData
import com.eltevio.management.data.task.UninstallTaskInfoData

/**
 * Suppresses lint's warning about a Context held in a static field, which is what the context
 * property of this object is.
 */
@SuppressLint("StaticFieldLeak")
object ManagementServiceSender {

    /**
     * Read once, when the object is first accessed; if ManagementApp.context is still null at that
     * moment, this val stays null for the object's lifetime and every sender fails in sendToApp.
     */
    private val context: Context? = ManagementApp.context
    /**
     * Log tag for the senders that log the action they are about to broadcast.
     */
    val TAG = "ManagementServiceSender"

    // Each broadcast names this app's package, so only the app's own screens receive it.
    private fun sendToApp(intent: Intent) {
        // The !! throws NullPointerException when context is null, so no broadcast goes out and
        // the exception reaches the caller; after it the compiler treats context as non-null,
        // which is why the next line needs no check.
        intent.setPackage(context!!.packageName)
        // sendBroadcast returns before any receiver runs, so a sender method returning does not
        // mean the event has been handled.
        context.sendBroadcast(intent)
    }

    /**
     * The receiver should read the result with getBooleanExtra on the same key; if the key is
     * misspelled there, it silently gets the default it passes instead of this value.
     */
    fun appUpdateTaskCompleted(packageName: String, result: Boolean) {
        val intent = Intent()
        intent.action = ActionFromService.APP_UPDATE_TASK_COMPLETED.label
        intent.putExtra("APP_UPDATE_TASK_PACKAGENAME", packageName)
        intent.putExtra("APP_UPDATE_TASK_RESULT", result)
        Log.i(TAG, "action : ${intent.action}")
        sendToApp(intent)
    }

    /**
     * Carries no extras: the action label alone is the message, as in the other parameterless
     * senders below.
     */
    fun managementAppActiveCheckRequest() {
        val intent = Intent()
        intent.action = ActionFromService.MANAGEMENT_APP_ACTIVE_CHECK_REQUEST.label
        Log.i(TAG, "action : ${intent.action}")
        sendToApp(intent)
    }

    fun cancelTerminalLimitCompleted() {
        val intent = Intent()
        intent.action = ActionFromService.CANCEL_TERMINAL_LIMIT_COMPLETED.label
        Log.i(TAG, "action : ${intent.action}")
        sendToApp(intent)
    }

    /**
     * Flattens the update info into six separate extras instead of sending the object, so the
     * receiver rebuilds the task from these keys and must use the getter matching each
     * AppUpdateInfoData field's type.
     */
    fun appUpdate(appUpdateInfoData: AppUpdateInfoData) {
        val intent = Intent()
        intent.action = ActionFromService.APP_UPDATE.label
        intent.putExtra("APP_UPDATE_APKNAME", appUpdateInfoData.appName)
        intent.putExtra("APP_UPDATE_FILENAME", appUpdateInfoData.fileName)
        intent.putExtra("APP_UPDATE_PATH", appUpdateInfoData.path)
        intent.putExtra("APP_UPDATE_TASK_NUMBER", appUpdateInfoData.taskNumber)
        intent.putExtra("APP_UPDATE_EXT_INTERVAL", appUpdateInfoData.extInterval)
        intent.putExtra("APP_UPDATE_IS_CLONE_TASK", appUpdateInfoData.isCloneTask)
        Log.i(TAG, "action : ${intent.action}")
        sendToApp(intent)
    }

    fun managementAppLaunchedCheck() {
        val intent = Intent()
        intent.action = ActionFromService.MANAGEMENT_APP_LAUNCHED_CHECK.label
        Log.i(TAG, "action : ${intent.action}")
        sendToApp(intent)
    }

    fun settingUpdateCompleted(result: Boolean) {
        val intent = Intent()
        intent.action = ActionFromService.SETTING_UPDATE_COMPLETED.label
        intent.putExtra("SETTING_UPDATE_RESULT", result)
        Log.i(TAG, "action : ${intent.action}")
        sendToApp(intent)
    }

    fun reKittingCompleted() {
        val intent = Intent()
        intent.action = ActionFromService.RE_KITTING_COMPLETED.label
        Log.i(TAG, "action : ${intent.action}")
        sendToApp(intent)
    }

    fun terminalReKittingNotification() {
        val intent = Intent()
        intent.action = ActionFromService.TERMINAL_RE_KITTING_NOTIFICATION.label
        Log.i(TAG, "action : ${intent.action}")
        sendToApp(intent)
    }

    fun terminalInfoUpdate() {
        val intent = Intent()
        intent.action = ActionFromService.TERMINAL_INFO_UPDATE.label
        Log.i(TAG, "action : ${intent.action}")
        sendToApp(intent)
    }

    fun settingChangeNotification() {
        val intent = Intent()
        intent.action = ActionFromService.SETTING_CHANGE_NOTIFICATION.label
        Log.i(TAG, "action : ${intent.action}")
        sendToApp(intent)
    }

    /**
     * Logging before the flag is attached is harmless, because only the action is logged.
     */
    fun settingChangeCompleted(isUserListChanged: Boolean) {
        val intent = Intent()
        intent.action = ActionFromService.SETTING_CHANGE_COMPLETED.label
        Log.i(TAG, "action : ${intent.action}")
        intent.putExtra("IS_USER_LIST_CHANGED", isUserListChanged)
        sendToApp(intent)
    }

    fun terminalInitializeCompleted() {
        val intent = Intent()
        intent.action = ActionFromService.TERMINAL_INITIALIZE_COMPLETED.label
        Log.i(TAG, "action : ${intent.action}")
        sendToApp(intent)
    }

    fun noticeBarDisplaySettingChange() {
        val intent = Intent()
        intent.action = ActionFromService.NOTICE_BAR_SETTING_CHANGE.label
        sendToApp(intent)
    }

    fun setRegistrationQrInfoCompleted() {
        val intent = Intent()
        intent.action = ActionFromService.SET_REGISTRATION_QR_INFO_COMPLETED.label
        Log.i(TAG, "action : ${intent.action}")
        sendToApp(intent)
    }

    fun syncStartCompleted() {
        val intent = Intent()
        intent.action = ActionFromService.SYNC_START_COMPLETED.label
        Log.i(TAG, "action : ${intent.action}")
        sendToApp(intent)
    }

    fun requestScannerServiceReboot() {
        val intent = Intent()
        intent.action = ActionFromService.REQUEST_SCANNER_SERVICE_REBOOT.label
        Log.i(TAG, "action : ${intent.action}")
        sendToApp(intent)
    }

    /**
     * The error text is sent as given; an empty string still produces a broadcast.
     */
    fun syncStartError(error: String) {
        val intent = Intent()
        intent.action = ActionFromService.SYNC_START_ERROR.label
        Log.i(TAG, "action : ${intent.action}")
        intent.putExtra("ERROR", error)
        sendToApp(intent)
    }

    /**
     * The port goes as an Int extra, so the receiver needs getIntExtra; getStringExtra on that key
     * would return null.
     */
    fun startServerCompleted(ip: String, port: Int) {
        val intent = Intent()
        intent.action = ActionFromService.START_SERVER_COMPLETED.label
        Log.i(TAG, "action : ${intent.action}")
        intent.putExtra("SERVER_START_COMPLETED_IP", ip)
        intent.putExtra("SERVER_START_COMPLETED_PORT", port)
        sendToApp(intent)
    }

    fun setServerIpCompleted() {
        val intent = Intent()
        intent.action = ActionFromService.SET_SERVER_IP_COMPLETED.label
        Log.i(TAG, "action : ${intent.action}")
        sendToApp(intent)
    }

    fun setServerPortCompleted() {
        val intent = Intent()
        intent.action = ActionFromService.SET_SERVER_PORT_COMPLETED.label
        Log.i(TAG, "action : ${intent.action}")
        sendToApp(intent)
    }

    /**
     * This method, serverPortNg, noticeBarDisplaySettingChange and uninstallPackageNotification
     * send without a log line, so these events leave no trace under TAG.
     */
    fun packageRemoved(packageName: String) {
        val intent = Intent()
        intent.action = ActionFromService.PACKAGE_REMOVED.label
        intent.putExtra("PACKAGE_REMOVED", packageName)
        sendToApp(intent)
    }

    /**
     * Flattens the uninstall task into five prefixed extras; a field added to
     * UninstallTaskInfoData reaches the receiver only once a matching putExtra here and a matching
     * read there are added.
     */
    fun appUninstallTaskRequest(uninstallTaskInfoData: UninstallTaskInfoData) {
        val intent = Intent()
        intent.action = ActionFromService.APP_UNINSTALL_TASK_REQUEST.label
        intent.putExtra("APP_UNINSTALL_TASK_FILENAME", uninstallTaskInfoData.fileName)
        intent.putExtra("APP_UNINSTALL_TASK_ZIP_FILENAME", uninstallTaskInfoData.zipFileName)
        intent.putExtra("APP_UNINSTALL_TASK_PATH", uninstallTaskInfoData.path)
        intent.putExtra("APP_UNINSTALL_TASK_TASK_NUMBER", uninstallTaskInfoData.taskNumber)
        intent.putExtra("APP_UNINSTALL_TASK_EXT_INTERVAL", uninstallTaskInfoData.extInterval)
        Log.i(TAG, "action : ${intent.action}")
        sendToApp(intent)
    }

    fun appSilentUninstallCompleted(result: Boolean) {
        val intent = Intent()
        intent.action = ActionFromService.APP_SILENT_UNINSTALL_COMPLETED.label
        intent.putExtra("APP_SILENT_UNINSTALL_RESULT", result)
        Log.i(TAG, "action : ${intent.action}")
        sendToApp(intent)
    }

    fun serverPortNg() {
        val intent = Intent()
        intent.action = ActionFromService.SERVER_PORT_NG.label
        sendToApp(intent)
    }

    fun uninstallPackageNotification(packageName: String) {
        val intent = Intent()
        intent.action = ActionFromService.UNINSTALL_PACKAGE_NOTIFICATION.label
        intent.putExtra("NOTIFICATION_PACKAGE", packageName)
        sendToApp(intent)
    }

    fun networkLost() {
        val intent = Intent()
        intent.action = ActionFromService.NETWORK_LOST.label
        Log.i(TAG, "action : ${intent.action}")
        sendToApp(intent)
    }

    /**
     * Six values go as separate extras; type is the only Int, so the receiver reads it with
     * getIntExtra and the five strings with getStringExtra.
     */
    fun networkConnect(type: Int, ssid: String, ip: String, gateWay: String, subNetMask: String, setting: String) {
        val intent = Intent()
        intent.action = ActionFromService.NETWORK_CONNECT.label
        intent.putExtra("NETWORK_CONNECT_TYPE", type)
        intent.putExtra("NETWORK_CONNECT_SSID", ssid)
        intent.putExtra("NETWORK_CONNECT_IP", ip)
        intent.putExtra("NETWORK_CONNECT_GATEWAY", gateWay)
        intent.putExtra("NETWORK_CONNECT_SUBNET_MASK", subNetMask)
        // The setting string is stored under the ISDHCP key unchanged, so the receiver gets a
        // String there, not a boolean.
        intent.putExtra("NETWORK_CONNECT_ISDHCP", setting)
        Log.i(TAG, "action : ${intent.action}")
        sendToApp(intent)
    }

    /**
     * These three keys are the receiver's only view of the launcher switch data; other fields of
     * LauncherSwitchInfoData are not sent.
     */
    fun launcherSwitchTask(data: LauncherSwitchInfoData) {
        val intent = Intent()
        intent.action = ActionFromService.LAUNCHER_SWITCH_TASK.label
        intent.putExtra("LAUNCHER_SWITCH_TASK_TASK_NUMBER", data.taskNumber)
        intent.putExtra("LAUNCHER_SWITCH_TASK_EXT_INTERVAL", data.extInterval)
        intent.putExtra("LAUNCHER_SWITCH_TASK_TYPE", data.switchType)
        Log.i(TAG, "action : ${intent.action}")
        sendToApp(intent)
    }
}
