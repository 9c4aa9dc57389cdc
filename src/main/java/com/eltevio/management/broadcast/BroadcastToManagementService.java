/*
 * Sends requests and status notices from the management app's UI side to its own background side
 * as Android broadcasts. Every public method follows one pattern: create an empty Intent, set its
 * action from an ActionToService label, restrict delivery to this app's package, copy the
 * arguments into typed extras, then call sendBroadcast on a Context captured statically when the
 * class loads. Extras are keyed either by TaskManager enum labels or by literal strings, so a
 * receiver must read each key by the same string and with the matching extra type. No method
 * returns a value or waits for a receiver, and none reads state written by another, so the methods
 * can be called in any order.
 */
package com.eltevio.management.broadcast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.eltevio.management.ManagementApp;
import com.eltevio.management.data.ActionToService;
import com.eltevio.management.data.RegistrationQrInfo;
import com.eltevio.management.data.UserSecurityData;
import com.eltevio.management.data.task.AppUpdateInfoData;
import com.eltevio.management.data.task.LauncherSwitchInfoData;
import com.eltevio.management.data.task.UninstallTaskInfoData;
import com.eltevio.management.data.tcp.OtmData;
import com.eltevio.management.service.TaskManager;

import org.jetbrains.annotations.NotNull;

/**
 * Silences lint's warning about keeping a Context in a static field; the field below holds that
 * Context for as long as the class stays loaded.
 */
@SuppressLint("StaticFieldLeak")
public final class BroadcastToManagementService {

    /**
     * Single shared instance; the constructor is private, so callers reach every method through
     * this field.
     */
    public static final BroadcastToManagementService INSTANCE = new BroadcastToManagementService();
    /**
     * Read once during class initialization, so ManagementApp must already supply a Context the
     * first time this class is touched; if it were null then, every method would throw
     * NullPointerException at getPackageName.
     */
    private static final Context context = ManagementApp.Companion.getContext();
    /**
     * Used only by the log line in setLauncherType.
     */
    private static final String TAG = BroadcastToManagementService.class.getSimpleName();

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private BroadcastToManagementService() {
    }

    /**
     * アプリアップデートタスク発行
     * @param appName アプリ名
     * @param fileName APKファイル名
     * @param path ダウンロードファイルパス
     * @param taskNumber タスク番号
     * @param isSilentInstall サイレントインストール有無
     * @param extInterval リトライ間隔
     * @return void
     */
    public final void appUpdateRequest(
            @NotNull String appName,
            @NotNull String fileName,
            @NotNull String path,
            @NotNull String taskNumber,
            @NotNull String isSilentInstall,
            long extInterval) {

        // No component is set, so the action label and the package set next are all that decide
        // which receivers get this broadcast.
        Intent intent = new Intent();
        intent.setAction(ActionToService.APP_UPDATE_REQUEST.getLabel());
        // Restricting the Intent to this app's own package keeps the broadcast, and every extra it
        // carries, away from receivers in other apps on the device.
        intent.setPackage(context.getPackageName());
        // Keys come from TaskManager.AppUpdateInfo, so a receiver must look up the same labels to
        // read these values back.
        intent.putExtra(
                TaskManager.AppUpdateInfo.APP_UPDATE_APP_NAME.getLabel(), appName);
        intent.putExtra(
                TaskManager.AppUpdateInfo.APP_UPDATE_FILE_NAME.getLabel(), fileName);
        intent.putExtra(
                TaskManager.AppUpdateInfo.APP_UPDATE_PATH.getLabel(), path);
        intent.putExtra(
                TaskManager.AppUpdateInfo.APP_UPDATE_TASK_NUMBER.getLabel(), taskNumber);
        // The silent-install flag travels as a String, not a boolean, so a receiver must read it
        // with getStringExtra; getBooleanExtra on this key returns its default value instead.
        intent.putExtra(
                TaskManager.AppUpdateInfo.APP_UPDATE_IS_SILENT.getLabel(), isSilentInstall);
        // Stored as a long, for example 30000L; a receiver must use getLongExtra, because
        // getIntExtra on a long value returns the default.
        intent.putExtra(
                TaskManager.AppUpdateInfo.APP_UPDATE_EXT_INTERVAL.getLabel(), extInterval);

        // sendBroadcast returns at once and receivers run later, so the caller cannot learn here
        // whether the task was accepted.
        context.sendBroadcast(intent);
    }

    /**
     * 全タスクのキャンセル指示
     * @return void
     */
    public final void cancelAllTask() {
        // Carries no extras; the action label alone is the instruction.
        Intent intent = new Intent();
        intent.setAction(ActionToService.CANCEL_ALL_TASK.getLabel());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 同期タスクのキャンセル指示
     * @return void
     */
    public final void cancelSyncTask() {
        // Also action-only; its label differs from the one cancelAllTask uses, and that label is
        // the only thing telling a receiver which cancel was asked for.
        Intent intent = new Intent();
        intent.setAction(ActionToService.CANCEL_SYNC_TASK.getLabel());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * ターミナル制限のキャンセル指示
     * @return void
     */
    public final void cancelTerminalLimitRequest() {
        // Action-only broadcast, with no flag or identifier attached.
        Intent intent = new Intent();
        intent.setAction(ActionToService.CANCEL_TERMINAL_LIMIT_REQUEST.getLabel());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * コントロール設定変更要求
     * @param fileName 設定ファイル名
     * @param path ダウンロードファイルパス
     * @param taskNumber タスク番号
     * @param extInterval リトライ間隔
     * @return void
     */
    public final void controlSettingRequest(
            @NotNull String fileName,
            @NotNull String path,
            @NotNull String taskNumber,
            long extInterval) {

        // Same four-field shape as restoreRequest, but keyed by TaskManager.ControlSettingInfo
        // labels and sent under its own action.
        Intent intent = new Intent();
        intent.setAction(ActionToService.CONTROL_SETTING_REQUEST.getLabel());
        intent.setPackage(context.getPackageName());
        intent.putExtra(
                TaskManager.ControlSettingInfo.CONTROL_SETTING_FILE_NAME.getLabel(), fileName);
        intent.putExtra(
                TaskManager.ControlSettingInfo.CONTROL_SETTING_PATH.getLabel(), path);
        intent.putExtra(
                TaskManager.ControlSettingInfo.CONTROL_SETTING_TASK_NUMBER.getLabel(), taskNumber);
        // Sent as a long, so it must be read back with getLongExtra.
        intent.putExtra(
                TaskManager.ControlSettingInfo.CONTROL_SETTING_EXT_INTERVAL.getLabel(), extInterval);

        context.sendBroadcast(intent);
    }

    /**
     * 同期開始時エラー取得要求
     * @return void
     */
    public final void getSyncStartErrorRequest() {
        // Carries no payload; any error text in reply has to come back through some other channel,
        // since this method returns nothing.
        Intent intent = new Intent();
        intent.setAction(ActionToService.GET_SYNC_START_ERROR_REQUEST.getLabel());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * ランチャー切り替え完了
     * @param data ランチャー切り替え情報
     * @param result タスク実行結果(true:正常, false:異常)
     * @return void
     */
    public final void launcherSwitchCompleted(@NotNull LauncherSwitchInfoData data, boolean result) {

        // Unlike launcherSwitchRequest, which keys its extras with TaskManager.LauncherSwitchInfo
        // labels, this method uses literal strings, so a receiver must read exactly these names.
        Intent intent = new Intent();
        intent.setAction(ActionToService.LAUNCHER_SWITCH_COMPLETED.getLabel());
        intent.setPackage(context.getPackageName());

        // Copies three fields out of the LauncherSwitchInfoData rather than the object itself, so
        // a receiver rebuilds the data from separate extras.
        intent.putExtra("LAUNCHER_SWITCH_TASK_NUMBER", data.getTaskNumber());
        intent.putExtra("LAUNCHER_SWITCH_TYPE", data.getSwitchType());
        intent.putExtra("LAUNCHER_SWITCH_EXT_INTERVAL", data.getExtInterval());
        // true means the switch succeeded and false means it failed, as the javadoc states.
        intent.putExtra("LAUNCHER_SWITCH_RESULT", result);

        context.sendBroadcast(intent);
    }

    /**
     * ランチャー切り替え要求
     * @param switchType ランチャー種別
     * @param taskNumber タスク番号
     * @param extInterval リトライ間隔
     * @return void
     */
    public final void launcherSwitchRequest(@NotNull String switchType, @NotNull String taskNumber,
                                      long extInterval) {

        // Extras are added in a different order from the parameters; an Intent's extras form a
        // key-value map, so that order has no effect on the receiver.
        Intent intent = new Intent();
        intent.setAction(ActionToService.LAUNCHER_SWITCH_REQUEST.getLabel());
        intent.setPackage(context.getPackageName());
        intent.putExtra(
                TaskManager.LauncherSwitchInfo.LAUNCHER_SWITCH_TASK_NUMBER.getLabel(), taskNumber);
        intent.putExtra(
                TaskManager.LauncherSwitchInfo.LAUNCHER_SWITCH_EXT_INTERVAL.getLabel(), extInterval);
        intent.putExtra(
                TaskManager.LauncherSwitchInfo.LAUNCHER_SWITCH_TYPE.getLabel(), switchType);

        context.sendBroadcast(intent);
    }

    /**
     * 管理アプリのアクティブ状態応答
     * @param isActive アクティブ状態
     * @return void
     */
    public final void managementAppActiveCheckResponse(boolean isActive) {
        // The reply to an active check carries a single boolean under "IS_ACTIVE".
        Intent intent = new Intent();
        intent.setAction(ActionToService.MANAGEMENT_APP_ACTIVE_CHECK_RESPONSE.getLabel());
        intent.setPackage(context.getPackageName());
        intent.putExtra("IS_ACTIVE", isActive);
        context.sendBroadcast(intent);
    }

    /**
     * 管理アプリが起動した事をメインサービスに通知する
     * @return void
     */
    public final void managementAppLaunchedMessage() {
        // Action-only notice that the management app has started.
        Intent intent = new Intent();
        intent.setAction(ActionToService.MANAGEMENT_APP_LAUNCHED_MESSAGE.getLabel());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 管理アプリアップデート要求
     * @param fileName APKファイル名
     * @return void
     */
    public final void managementAppUpdateRequest(@NotNull String fileName) {
        // Sends only the APK file name, under "FILE_NAME", with no path, task number or retry
        // interval, unlike appUpdateRequest.
        Intent intent = new Intent();
        intent.setAction(ActionToService.MANAGEMENT_APP_UPDATE_REQUEST.getLabel());
        intent.setPackage(context.getPackageName());
        intent.putExtra("FILE_NAME", fileName);
        context.sendBroadcast(intent);
    }

    /**
     * 定期同期
     * @return void
     */
    public final void periodicSync() {
        // Action-only trigger; the periodic timing, if any, lies with whoever calls this method.
        Intent intent = new Intent();
        intent.setAction(ActionToService.PERIODIC_SYNC.getLabel());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 再キッティング要求
     * @return void
     */
    public final void reKittingRequest() {
        // Action-only request with no parameters.
        Intent intent = new Intent();
        intent.setAction(ActionToService.RE_KITTING_REQUEST.getLabel());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * インストールタスクの外部通知タイミング
     * @return void
     */
    public final void requestNotifiedActiveInstallTask() {
        // Action-only; this and requestNotifiedActiveUninstallTask differ only in their action
        // label.
        Intent intent = new Intent();
        intent.setAction(ActionToService.REQUEST_NOTIFIED_ACTIVE_INSTALL_TASK.getLabel());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * アンインストールタスクの外部通知タイミング
     * @return void
     */
    public final void requestNotifiedActiveUninstallTask() {
        // Action-only, like requestNotifiedActiveInstallTask.
        Intent intent = new Intent();
        intent.setAction(ActionToService.REQUEST_NOTIFIED_ACTIVE_UNINSTALL_TASK.getLabel());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * リストア要求
     * @param fileName 設定ファイル名
     * @param path ダウンロードファイルパス
     * @param taskNumber タスク番号
     * @param extInterval リトライ間隔
     * @return void
     */
    public final void restoreRequest(
            @NotNull String fileName,
            @NotNull String path,
            @NotNull String taskNumber,
            long extInterval) {

        // Keys come from TaskManager.RestoreInfo, so the receiver must look up those labels.
        Intent intent = new Intent();
        intent.setAction(ActionToService.RESTORE_REQUEST.getLabel());
        intent.setPackage(context.getPackageName());
        intent.putExtra(
                TaskManager.RestoreInfo.RESTORE_FILE_NAME.getLabel(), fileName);
        intent.putExtra(
                TaskManager.RestoreInfo.RESTORE_PATH.getLabel(), path);
        intent.putExtra(
                TaskManager.RestoreInfo.RESTORE_TASK_NUMBER.getLabel(), taskNumber);
        // Sent as a long, so it must be read back with getLongExtra.
        intent.putExtra(
                TaskManager.RestoreInfo.RESTORE_EXT_INTERVAL.getLabel(), extInterval);

        context.sendBroadcast(intent);
    }

    /**
     * アンインストール完了送信要求
     * @param uninstallTaskInfoData 送信データ
     * @return void
     */
    public final void sendUninstallTaskCompleteRequest(@NotNull UninstallTaskInfoData uninstallTaskInfoData) {
        // Flattens the UninstallTaskInfoData into five extras; each getter's return type picks the
        // putExtra overload and so decides which getter the receiver has to use.
        Intent intent = new Intent();
        intent.setAction(ActionToService.UNINSTALL_TASK_COMPLETE_REQUEST.getLabel());
        intent.setPackage(context.getPackageName());
        intent.putExtra(
                TaskManager.AppUninstallCompleteInfo.UNINSTALL_TASK_COMPLETE_FILENAME.getLabel(),
                uninstallTaskInfoData.getFileName());
        intent.putExtra(
                TaskManager.AppUninstallCompleteInfo.UNINSTALL_TASK_COMPLETE_ZIP_FILENAME.getLabel(),
                uninstallTaskInfoData.getZipFileName());
        intent.putExtra(
                TaskManager.AppUninstallCompleteInfo.UNINSTALL_TASK_COMPLETE_PATH.getLabel(),
                uninstallTaskInfoData.getPath());
        intent.putExtra(
                TaskManager.AppUninstallCompleteInfo.UNINSTALL_TASK_COMPLETE_TASK_NUMBER.getLabel(),
                uninstallTaskInfoData.getTaskNumber());
        intent.putExtra(
                TaskManager.AppUninstallCompleteInfo.UNINSTALL_TASK_COMPLETE_EXT_INTERVAL.getLabel(),
                uninstallTaskInfoData.getExtInterval());

        context.sendBroadcast(intent);
    }

    /**
     * アップデート完了送信要求
     * @param result インストール結果
     * @param installPackageName アプリパッケージ名
     * @param appUpdateInfoData 送信データ
     * @param isCancel アプリアップデートがキャンセルされたか
     * @param isLaunchedDisable 起動が無効にされているかどうか
     * @return void
     */
    public final void sendUpdateAppCompleteRequest(
            boolean result,
            @NotNull String installPackageName,
            @NotNull AppUpdateInfoData appUpdateInfoData,
            boolean isCancel,
            boolean isLaunchedDisable) {

        // Mixes call arguments with fields of AppUpdateInfoData, all under literal keys rather
        // than TaskManager labels.
        Intent intent = new Intent();
        intent.setAction(ActionToService.SEND_UPDATE_APP_COMPLETE_REQUEST.getLabel());
        intent.setPackage(context.getPackageName());

        intent.putExtra("UPDATE_APP_RESULT", result);
        intent.putExtra("UPDATE_APP_PACKAGE_NAME", installPackageName);
        // The app name goes under "UPDATE_APP_APK_NAME" while the file name goes under
        // "UPDATE_APP_FILE_NAME", so a receiver must use these exact strings rather than names
        // guessed from the getters.
        intent.putExtra("UPDATE_APP_APK_NAME", appUpdateInfoData.getAppName());
        intent.putExtra("UPDATE_APP_FILE_NAME", appUpdateInfoData.getFileName());
        intent.putExtra("UPDATE_APP_PATH", appUpdateInfoData.getPath());
        intent.putExtra("UPDATE_APP_TASK_NUMBER", appUpdateInfoData.getTaskNumber());
        intent.putExtra("UPDATE_APP_EXT_INTERVAL", appUpdateInfoData.getExtInterval());
        intent.putExtra("UPDATE_APP_IS_CANCEL", isCancel);
        // The clone-task flag comes from the data object, not from a parameter, so callers set it
        // when they build AppUpdateInfoData.
        intent.putExtra("UPDATE_APP_IS_CLONE_TASK", appUpdateInfoData.isCloneTask());
        intent.putExtra("UPDATE_APP_IS_LAUNCHED_DISABLE", isLaunchedDisable);

        context.sendBroadcast(intent);
    }

    /**
     * サーバポートNG通知処理完了を通知
     * @return void
     */
    public final void serverPortNgNotificationCompleted() {
        // Action-only notice that handling of the server port NG notification has finished.
        Intent intent = new Intent();
        intent.setAction(ActionToService.SERVER_PORT_NG_NOTIFICATION_COMPLETED.getLabel());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * アプリ操作ログ収集開始・終了フラグの設定要求
     * @param isAppLogStarted ログ収集開始・停止フラグ
     * @return void
     */
    public final void setIsAppLogStarted(boolean isAppLogStarted) {
        // true starts app-operation log collection and false stops it, sent as a boolean.
        Intent intent = new Intent();
        intent.setAction(ActionToService.SET_IS_APP_LOG_STARTED.getLabel());
        intent.setPackage(context.getPackageName());
        intent.putExtra("IS_APP_LOG_STARTED", isAppLogStarted);
        context.sendBroadcast(intent);
    }

    /**
     * ランチャー切り替え要求フラグの設定
     * @param isLauncherSwitchRequest ランチャー切り替え要求フラグ
     */
    public final void setIsLauncherSwitchRequest(boolean isLauncherSwitchRequest) {
        // The action label and the extra key share the name IS_LAUNCHER_SWITCH_REQUEST; the flag
        // itself is a boolean.
        Intent intent = new Intent();
        intent.setAction(ActionToService.IS_LAUNCHER_SWITCH_REQUEST.getLabel());
        intent.setPackage(context.getPackageName());
        intent.putExtra("IS_LAUNCHER_SWITCH_REQUEST", isLauncherSwitchRequest);
        context.sendBroadcast(intent);
    }

    /**
     * 管理者メニューを表示した事をサービスに通知する
     * @return void
     */
    public final void setIsManagerModeShowed() {
        // No flag is sent; the action itself means the manager menu was shown, so this method
        // cannot report that the menu was hidden.
        Intent intent = new Intent();
        intent.setAction(ActionToService.SET_IS_MANAGER_MODE_SHOW.getLabel());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 手動でのインストール処理可否を通知
     * @param isManualInstallWorking 手動でのインストール作業可否
     * @return void
     */
    public final void setIsManualInstallWorking(boolean isManualInstallWorking) {
        // Boolean telling the receiver whether a manual install is in progress.
        Intent intent = new Intent();
        intent.setAction(ActionToService.SET_IS_MANUAL_INSTALL_WORKING.getLabel());
        intent.setPackage(context.getPackageName());
        intent.putExtra("IS_MANUAL_INSTALL_WORKING", isManualInstallWorking);
        context.sendBroadcast(intent);
    }

    /**
     * 手動でのアンインストール処理可否を通知
     * @param isManualUninstallWorking 手動でのアンインストール作業可否
     * @return void
     */
    public final void setIsManualUninstallWorking(boolean isManualUninstallWorking) {
        // Boolean telling the receiver whether a manual uninstall is in progress.
        Intent intent = new Intent();
        intent.setAction(ActionToService.SET_IS_MANUAL_UNINSTALL_WORKING.getLabel());
        intent.setPackage(context.getPackageName());
        intent.putExtra("IS_MANUAL_UNINSTALL_WORKING", isManualUninstallWorking);
        context.sendBroadcast(intent);
    }

    /**
     * ランチャータイプ設定要求
     * @param launcherType ランチャーのタイプ
     * @return void
     */
    public final void setLauncherType(@NotNull String launcherType) {
        Intent intent = new Intent();
        intent.setAction(ActionToService.SET_LAUNCHER_TYPE.getLabel());
        intent.setPackage(context.getPackageName());
        // Looks up the type through OtmData.LauncherType only to log it at info level; the Intent
        // still carries the raw string passed in, not the looked-up value.
        Log.i(TAG, "LAUNCHER_TYPE : " + OtmData.LauncherType.Companion.getItem(launcherType).toString());
        intent.putExtra("LAUNCHER_TYPE", launcherType);
        context.sendBroadcast(intent);
    }

    /**
     * 使用許諾表示無効設定の変更通知
     * @param disable true：無効化、false：無効化を解除
     * @return void
     */
    public final void setLicenceAgreementDisplayDisable(boolean disable) {
        Intent intent = new Intent();
        intent.setAction(ActionToService.SET_LICENCE_AGREEMENT_DISPLAY_DISABLE.getLabel());
        intent.setPackage(context.getPackageName());
        // true disables the licence agreement display and false lifts that setting, under a key
        // ending in _DEV.
        intent.putExtra("LICENCE_AGREEMENT_DISPLAY_DISABLE_DEV", disable);
        context.sendBroadcast(intent);
    }

    /**
     * QR登録情報設定要求
     * @param registrationQrInfo 設定値が格納されたQR情報
     * @return void
     */
    public final void setRegistrationQrInfo(@NotNull RegistrationQrInfo registrationQrInfo) {
        // Copies thirteen fields of RegistrationQrInfo into separate extras under literal QR_INFO_
        // keys, so a receiver reads each field by its own key.
        Intent intent = new Intent();
        intent.setAction(ActionToService.SET_REGISTRATION_QR_INFO.getLabel());
        intent.setPackage(context.getPackageName());
        //QR情報の設定
        intent.putExtra("QR_INFO_SERVER_IP", registrationQrInfo.getServerIp());
        intent.putExtra("QR_INFO_SERVER_PORT_FOR_TASK", registrationQrInfo.getServerPortForTask());
        intent.putExtra("QR_INFO_SERVER_PORT_FOR_SYNC", registrationQrInfo.getServerPortForSync());
        intent.putExtra("QR_INFO_SERVER_PORT_FOR_DATA", registrationQrInfo.getServerPortForData());
        // Both passwords go into the Intent as given; the only limit on which receivers see them
        // is the package restriction set above.
        intent.putExtra("QR_INFO_SETTING_PASSWORD", registrationQrInfo.getSettingPassword());
        intent.putExtra("QR_INFO_COMMUNICATION_PASSWORD", registrationQrInfo.getCommunicationPassword());
        intent.putExtra("QR_INFO_TERMINAL_NAME", registrationQrInfo.getTerminalName());
        intent.putExtra("QR_INFO_TERMINAL_NUMBER", registrationQrInfo.getTerminalNumber());
        intent.putExtra("QR_INFO_GROUP_NUMBER", registrationQrInfo.getGroupNumber());
        // The four OTM_REG fields carry the terminal IP, Wi-Fi setting, subnet mask and gateway
        // taken from the QR data.
        intent.putExtra("QR_INFO_OTM_REG_TERMINAL_IP", registrationQrInfo.getOtmRegistratedTerminalIp());
        intent.putExtra("QR_INFO_OTM_REG_WIFI_SETTING", registrationQrInfo.getOtmRegistratedWifiSetting());
        intent.putExtra("QR_INFO_OTM_REG_SUBNET_MASK", registrationQrInfo.getOtmRegistratedSubnetMask());
        intent.putExtra("QR_INFO_OTM_REG_GATE_WAY", registrationQrInfo.getOtmRegistratedGateway());

        context.sendBroadcast(intent);
    }

    /**
     * ルート検知設定有無の変更通知
     * @param isEnabled ルート検知有効/無効
     * @return void
     */
    public final void setRootDetectSetting(boolean isEnabled) {
        Intent intent = new Intent();
        intent.setAction(ActionToService.SET_ROOT_DETECT_SETTING.getLabel());
        intent.setPackage(context.getPackageName());
        // true enables root detection and false disables it.
        intent.putExtra("ROOT_DETECT_SETTING", isEnabled);
        context.sendBroadcast(intent);
    }

    /**
     * 画面ロック警告無効設定の変更通知
     * @param disable true：無効、false：有効
     * @return void
     */
    public final void setScreenLockWarningDisable(boolean disable) {
        Intent intent = new Intent();
        intent.setAction(ActionToService.SET_SCREEN_LOCK_WARNING_DISABLE.getLabel());
        intent.setPackage(context.getPackageName());
        // true disables the screen lock warning; the key ends in _DEV, like the licence agreement
        // key.
        intent.putExtra("SCREEN_LOCK_WARNING_DISABLE_DEV", disable);
        context.sendBroadcast(intent);
    }

    /**
     * シリアル番号設定要求
     * @param serialNumber シリアル番号
     * @return void
     */
    public final void setSerialNumber(@NotNull String serialNumber) {
        Intent intent = new Intent();
        intent.setAction(ActionToService.SET_SERIAL_NUMBER.getLabel());
        intent.setPackage(context.getPackageName());
        // The serial number is passed on as given, with no format check.
        intent.putExtra("SERIAL_NUMBER", serialNumber);
        context.sendBroadcast(intent);
    }

    /**
     * サーバIP設定要求
     * @param serverIp サーバIPアドレス
     * @return void
     */
    public final void setServerIpRequest(@NotNull String serverIp) {
        Intent intent = new Intent();
        intent.setAction(ActionToService.SET_SERVER_IP_REQUEST.getLabel());
        intent.setPackage(context.getPackageName());
        // The address string is passed on unchanged; nothing here checks that it is a valid IP.
        intent.putExtra("SET_SERVER_IP", serverIp);
        context.sendBroadcast(intent);
    }

    /**
     * サーバポート設定要求
     * @param port サーバポート
     * @return void
     */
    public final void setServerPortRequest(int port) {
        Intent intent = new Intent();
        intent.setAction(ActionToService.SET_SERVER_PORT_REQUEST.getLabel());
        intent.setPackage(context.getPackageName());
        // Sent as an int, so the receiver must use getIntExtra; nothing checks the range, so a
        // value such as 70000 or -1 is sent unchanged.
        intent.putExtra("SET_SERVER_PORT", port);
        context.sendBroadcast(intent);
    }

    /**
     * SIM検出設定有無の変更通知
     * @param isEnabled SIM検出有効/無効
     * @return void
     */
    public final void setSimDetectSetting(boolean isEnabled) {
        Intent intent = new Intent();
        intent.setAction(ActionToService.SET_SIM_DETECT_SETTING.getLabel());
        intent.setPackage(context.getPackageName());
        // true enables SIM detection and false disables it.
        intent.putExtra("SIM_DETECT_SETTING", isEnabled);
        context.sendBroadcast(intent);
    }

    /**
     * 同期開始時エラー設定要求
     * @param error 同期開始時に発生したエラーの文字列表現
     * @return void
     */
    public final void setSyncStartError(@NotNull String error) {
        Intent intent = new Intent();
        intent.setAction(ActionToService.SET_SYNC_START_ERROR.getLabel());
        intent.setPackage(context.getPackageName());
        // The error's text form is stored under "SYNC_ERROR"; getSyncStartErrorRequest is the
        // matching request to fetch it.
        intent.putExtra("SYNC_ERROR", error);
        context.sendBroadcast(intent);
    }

    /**
     * アップデート有無要求
     * @param isNotice アップデートありの場合はtrue
     * @return void
     */
    public final void setUpdateNotice(boolean isNotice) {
        Intent intent = new Intent();
        intent.setAction(ActionToService.SET_UPDATE_NOTICE.getLabel());
        intent.setPackage(context.getPackageName());
        // true reports that an update is available.
        intent.putExtra("UPDATE_NOTICE", isNotice);
        context.sendBroadcast(intent);
    }

    /**
     * ユーザセキュリティ処理要求
     * @param data ユーザセキュリティ情報
     * @return void
     */
    public final void setUserSecurityData(@NotNull UserSecurityData data) {
        Intent intent = new Intent();
        intent.setAction(ActionToService.SET_USER_SECURITY_DATA.getLabel());
        intent.setPackage(context.getPackageName());
        // Sends the setting password, security question number and answer as three extras; the
        // getters' types decide how the receiver must read them.
        intent.putExtra("USER_SETTING_PASSWORD", data.getSettingPassword());
        intent.putExtra("USER_QUESTION_NUM", data.getSecurityQuestionNum());
        intent.putExtra("USER_QUESTION_ANSWER", data.getSecurityQuestionAnswer());
        context.sendBroadcast(intent);
    }

    /**
     * 全てのコントロール設定値を初期化要求
     * @return void
     */
    public final void settingInitialize() {
        // Action-only request to reset every control setting value.
        Intent intent = new Intent();
        intent.setAction(ActionToService.SETTING_INITIALIZE.getLabel());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * コントロール設定更新タスク発行
     * @param fileName 設定ファイル名
     * @param path ダウンロードファイルパス
     * @param taskNumber タスク番号
     * @param zipFileName zipファイル名
     * @param extInterval リトライ間隔
     * @return void
     */
    public final void settingUpdateRequest(
            @NotNull String fileName,
            @NotNull String path,
            @NotNull String taskNumber,
            @NotNull String zipFileName,
            long extInterval) {

        // Same fields as controlSettingRequest plus a zip file name, keyed by
        // TaskManager.SettingUpdateInfo labels.
        Intent intent = new Intent();
        intent.setAction(ActionToService.SETTING_UPDATE_REQUEST.getLabel());
        intent.setPackage(context.getPackageName());
        intent.putExtra(
                TaskManager.SettingUpdateInfo.SETTING_UPDATE_FILE_NAME.getLabel(), fileName);
        intent.putExtra(
                TaskManager.SettingUpdateInfo.SETTING_UPDATE_PATH.getLabel(), path);
        intent.putExtra(
                TaskManager.SettingUpdateInfo.SETTING_UPDATE_TASK_NUMBER.getLabel(), taskNumber);
        intent.putExtra(
                TaskManager.SettingUpdateInfo.SETTING_UPDATE_ZIP_FILE_NAME.getLabel(), zipFileName);
        intent.putExtra(
                TaskManager.SettingUpdateInfo.SETTING_UPDATE_EXT_INTERVAL.getLabel(), extInterval);

        context.sendBroadcast(intent);
    }

    /**
     * 実機(Settings)の設定セットアップ要求
     * @param modeType モード種別
     * @return void
     */
    public final void setupProperty(@NotNull String modeType) {
        Intent intent = new Intent();
        intent.setAction(ActionToService.SETUP_PROPERTY.getLabel());
        intent.setPackage(context.getPackageName());
        // The mode type string is passed on unchanged under "SETUP_MODE_TYPE".
        intent.putExtra("SETUP_MODE_TYPE", modeType);
        context.sendBroadcast(intent);
    }

    /**
     * サーバ開始要求
     * @param ipAddress IPアドレス
     * @param port ポート番号
     * @return void
     */
    public final void startServer(@NotNull String ipAddress, int port) {
        Intent intent = new Intent();
        intent.setAction(ActionToService.START_SERVER.getLabel());
        intent.setPackage(context.getPackageName());
        // Address and port go under START_ keys; stopServer mirrors this with STOP_ keys, and the
        // port is an int extra.
        intent.putExtra("START_SERVER_IP", ipAddress);
        intent.putExtra("START_SERVER_PORT", port);
        context.sendBroadcast(intent);
    }

    /**
     * 同期タスク発行
     * @return void
     */
    public final void startSync() {
        // Action-only request to start a sync task.
        Intent intent = new Intent();
        intent.setAction(ActionToService.START_SYNC.getLabel());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 全サーバ停止要求
     * @return void
     */
    public final void stopAllPortServer() {
        // Unlike stopServer, sends no address or port, so it names no particular server.
        Intent intent = new Intent();
        intent.setAction(ActionToService.STOP_ALL_PORT_SERVER.getLabel());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * サーバ停止要求
     * @param ipAddress IPアドレス
     * @param port ポート番号
     * @return void
     */
    public final void stopServer(@NotNull String ipAddress, int port) {
        Intent intent = new Intent();
        intent.setAction(ActionToService.STOP_SERVER.getLabel());
        intent.setPackage(context.getPackageName());
        // The address and port identify which server to stop; the port is an int extra.
        intent.putExtra("STOP_SERVER_IP", ipAddress);
        intent.putExtra("STOP_SERVER_PORT", port);
        context.sendBroadcast(intent);
    }

    /**
     * ターミナル初期化要求
     * @return void
     */
    public final void terminalInitializeRequest() {
        // Action-only request to initialize the terminal.
        Intent intent = new Intent();
        intent.setAction(ActionToService.TERMINAL_INITIALIZE_REQUEST.getLabel());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * アプリアンインストールリクエスト
     * @param packageName アプリのパッケージ名
     * @return void
     */
    public final void uninstallPackageRequest(@NotNull String packageName) {
        Intent intent = new Intent();
        intent.setAction(ActionToService.UNINSTALL_PACKAGE_REQUEST.getLabel());
        intent.setPackage(context.getPackageName());
        // The target package name goes under "UNINSTALL_TARGET_PACKAGE", with no task number or
        // retry interval.
        intent.putExtra("UNINSTALL_TARGET_PACKAGE", packageName);
        context.sendBroadcast(intent);
    }

    /**
     * アンインストールタスク発行
     * @param fileName ファイル名
     * @param zipFileName zipファイル名
     * @param path ダウンロードファイルパス
     * @param taskNumber タスク番号
     * @param isSilentUninstall サイレントアンインストール有無
     * @param extInterval リトライ間隔
     * @return void
     */
    public final void uninstallRequest(
            @NotNull String fileName,
            @NotNull String zipFileName,
            @NotNull String path,
            @NotNull String taskNumber,
            @NotNull String isSilentUninstall,
            long extInterval) {

        // Six extras keyed by TaskManager.UninstallInfo labels; as in appUpdateRequest, the silent
        // flag is a String and the retry interval a long.
        Intent intent = new Intent();
        intent.setAction(ActionToService.UNINSTALL_REQUEST.getLabel());
        intent.setPackage(context.getPackageName());
        intent.putExtra(
                TaskManager.UninstallInfo.UNINSTALL_FILE_NAME.getLabel(), fileName);
        intent.putExtra(
                TaskManager.UninstallInfo.UNINSTALL_ZIP_FILE_NAME.getLabel(), zipFileName);
        intent.putExtra(
                TaskManager.UninstallInfo.UNINSTALL_PATH.getLabel(), path);
        intent.putExtra(
                TaskManager.UninstallInfo.UNINSTALL_TASK_NUMBER.getLabel(), taskNumber);
        intent.putExtra(
                TaskManager.UninstallInfo.UNINSTALL_IS_SILENT.getLabel(), isSilentUninstall);
        intent.putExtra(
                TaskManager.UninstallInfo.UNINSTALL_EXT_INTERVAL.getLabel(), extInterval);

        // Delivered the same way as every other request here: async, and only to receivers in this
        // package.
        context.sendBroadcast(intent);
    }
}
