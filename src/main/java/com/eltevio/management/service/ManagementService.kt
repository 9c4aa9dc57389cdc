/*
 * Runs as a sticky started service that turns screen broadcasts and alarm intents into stored
 * values, scheduled tasks and coroutine jobs. onCreate must come first: it sets instance, opens
 * the service's preferences, builds the TaskScheduler and its request codes, reopens the stored
 * ports of a syncing terminal, and registers the receivers and the network callback that onDestroy
 * removes. handleRequest matches a broadcast to an ActionToService entry and either schedules a
 * task or launches a job; handleAlarm runs a scheduled task when it fires. Results go to the
 * screens through ManagementServiceSender and to the server's TASK port through reportTaskResult
 * or sendCloneComplete. Screen checks and silent installs wait on CompletableDeferreds that the
 * receivers complete.
 */
package com.eltevio.management.service

import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.os.Environment
import android.os.IBinder
import android.util.Log
import com.eltevio.management.DeviceAdmin
import com.eltevio.management.FunctionalRestrictionManager
import com.eltevio.management.ManagementApp
import com.eltevio.management.broadcast.BroadcastToManagementService
import com.eltevio.management.data.ActionToService
import com.eltevio.management.data.ManagementAppDataManager
import com.eltevio.management.data.task.AppUpdateInfoData
import com.eltevio.management.data.task.ControlSettingTaskInfoData
import com.eltevio.management.data.task.LauncherSwitchInfoData
import com.eltevio.management.data.task.RestoreTaskInfoData
import com.eltevio.management.data.task.SettingTaskInfoData
import com.eltevio.management.data.task.UninstallTaskInfoData
import com.eltevio.management.data.tcp.ApplicationInfo
import com.eltevio.management.data.tcp.CloneRequestParam
import com.eltevio.management.data.tcp.OtmData
import com.eltevio.management.data.tcp.RequestOption
import com.eltevio.management.data.tcp.TcpJsonDataManager
import com.eltevio.management.data.tcp.TerminalCloneCompleteRequest
import com.eltevio.management.data.tcp.TerminalCloneCompleteRequestForControlSetting
import com.eltevio.management.networkinfo.NetworkInfoProvider
import com.eltevio.management.service.control.AppStateSavor
import com.eltevio.management.service.control.NoticeBarSettingManager
import com.eltevio.management.service.control.UninstallAbleManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The background service. It receives every ActionToService broadcast of the screens, runs the
 * scheduled tasks whose alarms BootReceiver hands on, and answers through ManagementServiceSender.
 * Quick requests (stored values, flags) are handled on the main thread as they arrive; the long
 * ones (initialize, re-kitting, tasks, servers) run in the service's coroutine scope.
 */
class ManagementService : Service() {
    private val TAG = "ManagementService"

    /**
     * SupervisorJob keeps one failed job from cancelling the others, and Dispatchers.Default keeps
     * jobs off the main thread; the scope is cancelled in onDestroy, which stops every running
     * job.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var taskScheduler: TaskScheduler
        private set
    /**
     * Also set in onCreate; the active task notifications and the port-NG notification go through
     * it.
     */
    lateinit var taskNotificationManager: TaskNotificationManager
        private set

    /** Flags of the server-request processing that the install/uninstall waits set. */
    var dataFromServerProcessor: DataFromServerProcessor? = DataFromServerProcessor()

    /** The management server's IP address, as stored. */
    var ipAddress: String = ""

    /**
     * Opened in onCreate under SETTINGS_NAME, the same file that getCommunicationPassword reads
     * without a running service.
     */
    private lateinit var settings: SharedPreferences

    // Answers of the screens to the service's pending checks, each answer completing every pending one.
    private val launchedWaiters = CopyOnWriteArrayList<CompletableDeferred<Unit>>()
    /**
     * Copy-on-write lists, because waiters are added and removed by coroutines on the Default
     * dispatcher while handleRequest iterates them on the main thread.
     */
    private val activeWaiters = CopyOnWriteArrayList<CompletableDeferred<Boolean>>()
    // Result of the running silent install, completed by its PackageInstaller status broadcast.
    @Volatile private var silentInstallWaiter: CompletableDeferred<Boolean>? = null

    // Tasks waiting for the user to open the app from their notification.
    @Volatile private var pendingAppUpdate: AppUpdateInfoData? = null
    /**
     * Only one task of each kind is held; a second one waiting for the user replaces the first.
     */
    @Volatile private var pendingUninstall: UninstallTaskInfoData? = null

    /** The running clone task of a CLONE_REQUEST. */
    val requestTaskChecker = RequestTaskChecker()

    /** The TCP side: the terminal's servers, the client to the management server, the port watch. */
    val tcp = TcpCommunication(this)

    /**
     * Receives every ActionToService label that onCreate registers.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            handleRequest(intent)
        }
    }

    /**
     * Handles the system's package broadcasts and the PendingIntent results of silent install and
     * uninstall; it is registered twice, once per filter, and unregistered once.
     */
    private val packageResultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_PACKAGE_REMOVED -> {
                    // The package name is the data URI's scheme-specific part, for example
                    // package:com.example.app gives com.example.app; a removal that is part of a
                    // replacement (EXTRA_REPLACING) is not reported.
                    val packageName = intent.data?.schemeSpecificPart ?: return
                    if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) ManagementServiceSender.packageRemoved(packageName)
                }
                // The user finished an install that an active update task opened.
                Intent.ACTION_PACKAGE_ADDED -> if (ManagementApp.activeAppInstallRequest) {
                    // While activeAppInstallRequest is set, any added package is reported as the
                    // update's success, whatever its name.
                    ManagementServiceSender.appUpdateTaskCompleted(intent.data?.schemeSpecificPart ?: "", true)
                }
                ACTION_SILENT_INSTALL_RESULT -> onSilentInstallResult(intent)
                ACTION_SILENT_UNINSTALL_RESULT -> {
                    val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
                    // PENDING_USER_ACTION is not final; the real status comes in a later
                    // broadcast.
                    if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) return
                    // Any status other than SUCCESS, including a missing one (defaulted to
                    // FAILURE), reports failure.
                    ManagementServiceSender.appSilentUninstallCompleted(status == PackageInstaller.STATUS_SUCCESS)
                }
            }
        }
    }

    /**
     * Follows the default network: onAvailable stores and reports the new connection, onLost
     * clears only the Wi-Fi flag before reporting the loss.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            notifyNetworkConnected()
        }

        override fun onLost(network: Network) {
            dataManager()[ManagementAppDataManager.Info.IS_WIFI_CONNECTED.ordinal] = false
            ManagementServiceSender.networkLost()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, so code reaching the service through instance finds this one.
        instance = this
        settings = getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)
        taskScheduler = TaskScheduler()
        // Every set…Alarm indexes the request codes that this fills.
        taskScheduler.initRequestCodes()
        taskNotificationManager = TaskNotificationManager()
        tcp.startPortWatch()
        // The stored server IP becomes the target of every report to the TASK port.
        ipAddress = dataManager()[ManagementAppDataManager.Info.SERVER_IP_ADDRESS.ordinal] as String
        // A synced terminal listens again on its stored ports, as the sync tab started them.
        if (dataManager()[ManagementAppDataManager.Info.IS_SYNCING.ordinal] == true) {
            val deviceIp = (dataManager()[ManagementAppDataManager.Info.DEVICE_IP_ADDRESS.ordinal] as String).ifEmpty { "0.0.0.0" }
            for (info in arrayOf(ManagementAppDataManager.Info.SERVER_PORT_FOR_SYNC, ManagementAppDataManager.Info.SERVER_PORT_FOR_TASK,
                    ManagementAppDataManager.Info.SERVER_PORT_FOR_DATA)) {
                val port = dataManager()[info.ordinal] as Int
                // Each port opens in its own job, so one that fails does not stop the others.
                launch { startServer(deviceIp, port) }
            }
        }

        val filter = IntentFilter()
        // One filter holds every ActionToService label, so a new enum entry is received without
        // changing this.
        for (action in ActionToService.values()) filter.addAction(action.label)
        registerReceiver(receiver, filter)
        // Package broadcasts match only with the package data scheme.
        registerReceiver(packageResultReceiver, IntentFilter(Intent.ACTION_PACKAGE_REMOVED).apply { addAction(Intent.ACTION_PACKAGE_ADDED); addDataScheme("package") })
        // The silent result actions are this app's own; their PendingIntents target this package
        // through setPackage.
        registerReceiver(packageResultReceiver, IntentFilter(ACTION_SILENT_INSTALL_RESULT).apply { addAction(ACTION_SILENT_UNINSTALL_RESULT) })
        // If the callback cannot be registered, the error is printed and the service runs without
        // network updates.
        try {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).registerDefaultNetworkCallback(networkCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.i(TAG, "onCreate")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A sticky restart delivers a null intent, which this check skips.
        if (intent?.action != null) handleAlarm(intent)
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Undoes onCreate: receivers, network callback, servers, then the scope.
     */
    override fun onDestroy() {
        unregisterReceiver(receiver)
        unregisterReceiver(packageResultReceiver)
        try {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        stopAllPortServer()
        serviceScope.cancel()
        // instance is cleared only if a newer service has not already replaced this one.
        if (instance === this) instance = null
        super.onDestroy()
    }

    /**
     * Throws whenever ManagementApp has no data manager yet.
     */
    private fun dataManager(): ManagementAppDataManager = ManagementApp.managementAppDataManager!!

    /**
     * Every background job of the service goes through here; an exception is printed instead of
     * reaching the SupervisorJob, so it ends only that job.
     */
    private fun launch(block: suspend CoroutineScope.() -> Unit) {
        serviceScope.launch {
            try {
                block()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Runs one step of a longer job; a failing step is logged and the job goes on.
    private inline fun step(name: String, block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            Log.w(TAG, "$name failed", e)
        }
    }

    // ---------------------------------------------------------------- requests of the screens

    /** Does what the ActionToService broadcast names. */
    fun handleRequest(intent: Intent) {
        // Matched by label, not enum name; an unknown action returns without logging.
        val action = ActionToService.values().firstOrNull { it.label == intent.action } ?: return
        Log.i(TAG, "request : $action")
        try {
            when (action) {
                ActionToService.APP_UPDATE_REQUEST -> {
                    // Request actions only schedule: TaskScheduler sets the alarm with the task's
                    // extInterval, and handleAlarm runs the task when it fires.
                    val data = appUpdateInfoData(intent)
                    taskScheduler.setAppUpdateSpecifyDiff(data, data.extInterval)
                }
                ActionToService.SETTING_UPDATE_REQUEST -> {
                    val data = settingTaskInfoData(intent)
                    taskScheduler.setSettingUpdateSpecifyDiff(data.extInterval, data)
                }
                ActionToService.UNINSTALL_REQUEST -> {
                    val data = uninstallTaskInfoData(intent)
                    taskScheduler.setUninstallSpecifyDiff(data, data.extInterval)
                }
                ActionToService.CONTROL_SETTING_REQUEST -> {
                    val data = controlSettingTaskInfoData(intent)
                    taskScheduler.setControlSettingSpecifyDiff(data.extInterval, data)
                }
                ActionToService.RESTORE_REQUEST -> {
                    val data = restoreTaskInfoData(intent)
                    taskScheduler.setRestoreSpecifyDiff(data.extInterval, data)
                }
                ActionToService.LAUNCHER_SWITCH_REQUEST -> {
                    val data = launcherSwitchInfoData(intent)
                    taskScheduler.setLauncherSwitchSpecifyDiff(data.extInterval, data)
                }
                // The screen reports an uninstall task as done; its extras are rebuilt into task
                // data so onUninstallTaskComplete can read the request file again.
                ActionToService.UNINSTALL_TASK_COMPLETE_REQUEST -> onUninstallTaskComplete(UninstallTaskInfoData(
                    fileName = intent.str(TaskManager.AppUninstallCompleteInfo.UNINSTALL_TASK_COMPLETE_FILENAME.label),
                    zipFileName = intent.str(TaskManager.AppUninstallCompleteInfo.UNINSTALL_TASK_COMPLETE_ZIP_FILENAME.label),
                    path = intent.str(TaskManager.AppUninstallCompleteInfo.UNINSTALL_TASK_COMPLETE_PATH.label),
                    taskNumber = intent.str(TaskManager.AppUninstallCompleteInfo.UNINSTALL_TASK_COMPLETE_TASK_NUMBER.label),
                    extInterval = intent.getLongExtra(TaskManager.AppUninstallCompleteInfo.UNINSTALL_TASK_COMPLETE_EXT_INTERVAL.label, 0L)))
                // A missing result extra counts as a failed switch.
                ActionToService.LAUNCHER_SWITCH_COMPLETED -> onLauncherSwitchCompleted(LauncherSwitchInfoData(
                    taskNumber = intent.str("LAUNCHER_SWITCH_TASK_NUMBER"),
                    switchType = intent.str("LAUNCHER_SWITCH_TYPE"),
                    extInterval = intent.getLongExtra("LAUNCHER_SWITCH_EXT_INTERVAL", 0L)),
                    intent.getBooleanExtra("LAUNCHER_SWITCH_RESULT", false))
                // Missing extras default to "", false or 0, so an intent without UPDATE_APP_RESULT
                // reports a failed update.
                ActionToService.SEND_UPDATE_APP_COMPLETE_REQUEST -> onUpdateAppComplete(
                    intent.getBooleanExtra("UPDATE_APP_RESULT", false),
                    intent.str("UPDATE_APP_PACKAGE_NAME"),
                    AppUpdateInfoData(
                        appName = intent.str("UPDATE_APP_APK_NAME"),
                        fileName = intent.str("UPDATE_APP_FILE_NAME"),
                        path = intent.str("UPDATE_APP_PATH"),
                        taskNumber = intent.str("UPDATE_APP_TASK_NUMBER"),
                        extInterval = intent.getLongExtra("UPDATE_APP_EXT_INTERVAL", 0L),
                        isCloneTask = intent.getBooleanExtra("UPDATE_APP_IS_CLONE_TASK", false)),
                    intent.getBooleanExtra("UPDATE_APP_IS_CANCEL", false),
                    intent.getBooleanExtra("UPDATE_APP_IS_LAUNCHED_DISABLE", false))
                // One answer completes every pending active check with the same value; completing
                // an already completed waiter has no effect.
                ActionToService.MANAGEMENT_APP_ACTIVE_CHECK_RESPONSE -> activeWaiters.forEach { it.complete(intent.getBooleanExtra("IS_ACTIVE", false)) }
                // The launched answer likewise completes every pending launched check.
                ActionToService.MANAGEMENT_APP_LAUNCHED_MESSAGE -> launchedWaiters.forEach { it.complete(Unit) }
                ActionToService.SET_LAUNCHER_TYPE -> setLauncherType(intent.str("LAUNCHER_TYPE"))
                ActionToService.SET_IS_MANAGER_MODE_SHOW -> dataManager()[ManagementAppDataManager.Info.IS_MANAGER_MODE_SHOWED.ordinal] = true
                ActionToService.SET_UPDATE_NOTICE -> putFlag(KEY_UPDATE_NOTICE, intent.getBooleanExtra("UPDATE_NOTICE", false))
                // Long jobs run in the service scope, so the receiver returns at once.
                ActionToService.TERMINAL_INITIALIZE_REQUEST -> launch { terminalInitialize() }
                ActionToService.CANCEL_TERMINAL_LIMIT_REQUEST -> launch { cancelTerminalLimit() }
                ActionToService.RE_KITTING_REQUEST -> launch { reKitting() }
                ActionToService.SET_SYNC_START_ERROR -> settings.edit().putString(KEY_SYNC_START_ERROR, intent.str("SYNC_ERROR")).apply()
                // The stored error is handed out once: it is removed before it is sent, so a
                // second request gets no answer.
                ActionToService.GET_SYNC_START_ERROR_REQUEST -> {
                    val error = settings.getString(KEY_SYNC_START_ERROR, "") ?: ""
                    if (error.isNotEmpty()) {
                        settings.edit().remove(KEY_SYNC_START_ERROR).apply()
                        ManagementServiceSender.syncStartError(error)
                    }
                }
                ActionToService.STOP_ALL_PORT_SERVER -> launch { stopAllPortServer() }
                ActionToService.START_SERVER -> {
                    val ip = intent.str("START_SERVER_IP")
                    // A missing port extra gives 0.
                    val port = intent.getIntExtra("START_SERVER_PORT", 0)
                    launch { startServer(ip, port) }
                }
                ActionToService.STOP_SERVER -> {
                    val ip = intent.str("STOP_SERVER_IP")
                    val port = intent.getIntExtra("STOP_SERVER_PORT", 0)
                    launch { stopServer(ip, port) }
                }
                ActionToService.SET_SERVER_IP_REQUEST -> {
                    // The completion is sent right after storing, with no result value.
                    setServerIp(intent.str("SET_SERVER_IP"))
                    ManagementServiceSender.setServerIpCompleted()
                }
                ActionToService.SET_SERVER_PORT_REQUEST -> {
                    setServerPort(intent.getIntExtra("SET_SERVER_PORT", 0))
                    ManagementServiceSender.setServerPortCompleted()
                }
                ActionToService.MANAGEMENT_APP_UPDATE_REQUEST -> {
                    val name = intent.str("FILE_NAME")
                    // A relative name is resolved in the app's external Downloads folder; an
                    // absolute path is used as given.
                    val apk = if (File(name).isAbsolute) File(name)
                        else File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name)
                    // Without a task, no task result is reported; only the
                    // APP_UPDATE_TASK_COMPLETED broadcast from onSilentInstallResult tells the
                    // outcome.
                    launch { silentInstall(apk) }
                }
                ActionToService.SET_REGISTRATION_QR_INFO -> {
                    setRegistrationQrInfo(intent)
                    ManagementServiceSender.setRegistrationQrInfoCompleted()
                }
                ActionToService.SET_USER_SECURITY_DATA -> {
                    // The password goes to the data manager, the security question number and
                    // answer to the service's own preferences.
                    dataManager()[ManagementAppDataManager.Info.TRANSITION_PASSWORD.ordinal] = intent.str("USER_SETTING_PASSWORD")
                    settings.edit().putString(KEY_USER_QUESTION_NUM, intent.str("USER_QUESTION_NUM"))
                        .putString(KEY_USER_QUESTION_ANSWER, intent.str("USER_QUESTION_ANSWER")).apply()
                }
                // Flags with no data manager item are stored in the preferences under their
                // extra's name.
                ActionToService.SET_IS_APP_LOG_STARTED -> putFlag("IS_APP_LOG_STARTED", intent.getBooleanExtra("IS_APP_LOG_STARTED", false))
                ActionToService.IS_LAUNCHER_SWITCH_REQUEST -> putFlag("IS_LAUNCHER_SWITCH_REQUEST", intent.getBooleanExtra("IS_LAUNCHER_SWITCH_REQUEST", false))
                ActionToService.SET_IS_MANUAL_INSTALL_WORKING -> putFlag("IS_MANUAL_INSTALL_WORKING", intent.getBooleanExtra("IS_MANUAL_INSTALL_WORKING", false))
                ActionToService.SET_IS_MANUAL_UNINSTALL_WORKING -> putFlag("IS_MANUAL_UNINSTALL_WORKING", intent.getBooleanExtra("IS_MANUAL_UNINSTALL_WORKING", false))
                ActionToService.SET_LICENCE_AGREEMENT_DISPLAY_DISABLE -> putFlag("LICENCE_AGREEMENT_DISPLAY_DISABLE_DEV", intent.getBooleanExtra("LICENCE_AGREEMENT_DISPLAY_DISABLE_DEV", false))
                ActionToService.SET_SCREEN_LOCK_WARNING_DISABLE -> putFlag("SCREEN_LOCK_WARNING_DISABLE_DEV", intent.getBooleanExtra("SCREEN_LOCK_WARNING_DISABLE_DEV", false))
                ActionToService.SET_ROOT_DETECT_SETTING -> putFlag("ROOT_DETECT_SETTING", intent.getBooleanExtra("ROOT_DETECT_SETTING", false))
                ActionToService.SET_SIM_DETECT_SETTING -> putFlag("SIM_DETECT_SETTING", intent.getBooleanExtra("SIM_DETECT_SETTING", false))
                ActionToService.SET_SERIAL_NUMBER -> dataManager()[ManagementAppDataManager.Info.SERIAL_NUMBER.ordinal] = intent.str("SERIAL_NUMBER")
                ActionToService.SETUP_PROPERTY -> launch { setupProperty(intent.str("SETUP_MODE_TYPE")) }
                ActionToService.UNINSTALL_PACKAGE_REQUEST -> {
                    val packageName = intent.str("UNINSTALL_TARGET_PACKAGE")
                    launch { silentUninstall(packageName) }
                }
                // Runs on the main thread here; terminalInitialize and reKitting switch to Main
                // for the same call.
                ActionToService.CANCEL_ALL_TASK -> taskScheduler.cancelTasks()
                ActionToService.CANCEL_SYNC_TASK -> launch { cancelSyncTask() }
                ActionToService.PERIODIC_SYNC -> launch { periodicSync() }
                ActionToService.START_SYNC -> launch { startSync() }
                ActionToService.SETTING_INITIALIZE -> launch { settingInitialize() }
                ActionToService.REQUEST_NOTIFIED_ACTIVE_INSTALL_TASK -> requestNotifiedActiveInstallTask()
                ActionToService.REQUEST_NOTIFIED_ACTIVE_UNINSTALL_TASK -> requestNotifiedActiveUninstallTask()
                ActionToService.SERVER_PORT_NG_NOTIFICATION_COMPLETED -> taskNotificationManager.initServerPortNgNotification()
            }
        } catch (e: Exception) {
            // An exception from one request is printed, so a bad intent never escapes the
            // receiver.
            e.printStackTrace()
        }
    }

    /**
     * Missing extras read as "", so task data built from a bare intent has empty fields, not
     * nulls.
     */
    private fun Intent.str(key: String): String = getStringExtra(key) ?: ""

    /**
     * apply writes in the background; the new value is visible in this process at once.
     */
    private fun putFlag(key: String, value: Boolean) = settings.edit().putBoolean(key, value).apply()

    /**
     * Shared by APP_UPDATE_REQUEST and APP_UPDATE_ALARM, so the alarm's intent must carry the same
     * extras the request had; the other builders below work the same way.
     */
    private fun appUpdateInfoData(intent: Intent) = AppUpdateInfoData(
        appName = intent.str(TaskManager.AppUpdateInfo.APP_UPDATE_APP_NAME.label),
        fileName = intent.str(TaskManager.AppUpdateInfo.APP_UPDATE_FILE_NAME.label),
        path = intent.str(TaskManager.AppUpdateInfo.APP_UPDATE_PATH.label),
        taskNumber = intent.str(TaskManager.AppUpdateInfo.APP_UPDATE_TASK_NUMBER.label),
        isSilentInstall = intent.str(TaskManager.AppUpdateInfo.APP_UPDATE_IS_SILENT.label),
        extInterval = intent.getLongExtra(TaskManager.AppUpdateInfo.APP_UPDATE_EXT_INTERVAL.label, 0L))

    private fun settingTaskInfoData(intent: Intent) = SettingTaskInfoData(
        fileName = intent.str(TaskManager.SettingUpdateInfo.SETTING_UPDATE_FILE_NAME.label),
        path = intent.str(TaskManager.SettingUpdateInfo.SETTING_UPDATE_PATH.label),
        taskNumber = intent.str(TaskManager.SettingUpdateInfo.SETTING_UPDATE_TASK_NUMBER.label),
        zipFileName = intent.str(TaskManager.SettingUpdateInfo.SETTING_UPDATE_ZIP_FILE_NAME.label),
        extInterval = intent.getLongExtra(TaskManager.SettingUpdateInfo.SETTING_UPDATE_EXT_INTERVAL.label, 0L))

    private fun uninstallTaskInfoData(intent: Intent) = UninstallTaskInfoData(
        fileName = intent.str(TaskManager.UninstallInfo.UNINSTALL_FILE_NAME.label),
        zipFileName = intent.str(TaskManager.UninstallInfo.UNINSTALL_ZIP_FILE_NAME.label),
        path = intent.str(TaskManager.UninstallInfo.UNINSTALL_PATH.label),
        taskNumber = intent.str(TaskManager.UninstallInfo.UNINSTALL_TASK_NUMBER.label),
        isSilentUninstall = intent.str(TaskManager.UninstallInfo.UNINSTALL_IS_SILENT.label),
        extInterval = intent.getLongExtra(TaskManager.UninstallInfo.UNINSTALL_EXT_INTERVAL.label, 0L))

    private fun controlSettingTaskInfoData(intent: Intent) = ControlSettingTaskInfoData(
        fileName = intent.str(TaskManager.ControlSettingInfo.CONTROL_SETTING_FILE_NAME.label),
        path = intent.str(TaskManager.ControlSettingInfo.CONTROL_SETTING_PATH.label),
        taskNumber = intent.str(TaskManager.ControlSettingInfo.CONTROL_SETTING_TASK_NUMBER.label),
        extInterval = intent.getLongExtra(TaskManager.ControlSettingInfo.CONTROL_SETTING_EXT_INTERVAL.label, 0L))

    private fun restoreTaskInfoData(intent: Intent) = RestoreTaskInfoData(
        fileName = intent.str(TaskManager.RestoreInfo.RESTORE_FILE_NAME.label),
        path = intent.str(TaskManager.RestoreInfo.RESTORE_PATH.label),
        taskNumber = intent.str(TaskManager.RestoreInfo.RESTORE_TASK_NUMBER.label),
        extInterval = intent.getLongExtra(TaskManager.RestoreInfo.RESTORE_EXT_INTERVAL.label, 0L))

    private fun launcherSwitchInfoData(intent: Intent) = LauncherSwitchInfoData(
        taskNumber = intent.str(TaskManager.LauncherSwitchInfo.LAUNCHER_SWITCH_TASK_NUMBER.label),
        switchType = intent.str(TaskManager.LauncherSwitchInfo.LAUNCHER_SWITCH_TYPE.label),
        extInterval = intent.getLongExtra(TaskManager.LauncherSwitchInfo.LAUNCHER_SWITCH_EXT_INTERVAL.label, 0L))

    // ---------------------------------------------------------------- alarms (via BootReceiver)

    /** Runs the task whose TaskScheduler alarm fired; the alarm's bookkeeping entry is dropped. */
    fun handleAlarm(intent: Intent) {
        // The bookkeeping entry of the alarm is dropped before the job starts, even if the task
        // then fails.
        val action = TaskManager.Action.values().firstOrNull { it.label == intent.action } ?: return
        Log.i(TAG, "alarm : $action")
        when (action) {
            TaskManager.Action.APP_UPDATE_ALARM -> {
                val data = appUpdateInfoData(intent)
                taskScheduler.deletePendingIntent(data.taskNumber, TaskScheduler.TaskType.APP_UPDATE)
                launch { executeAppUpdate(data) }
            }
            TaskManager.Action.SETTING_UPDATE_ALARM -> {
                val data = settingTaskInfoData(intent)
                taskScheduler.deletePendingIntent(data.taskNumber, TaskScheduler.TaskType.SETTING_UPDATE)
                launch { executeSettingUpdate(data) }
            }
            TaskManager.Action.UNINSTALL_ALARM -> {
                val data = uninstallTaskInfoData(intent)
                taskScheduler.deletePendingIntent(data.taskNumber, TaskScheduler.TaskType.UNINSTALL)
                launch { executeUninstall(data) }
            }
            TaskManager.Action.CONTROL_SETTING_ALARM -> {
                val data = controlSettingTaskInfoData(intent)
                taskScheduler.deletePendingIntent(data.taskNumber, TaskScheduler.TaskType.CONTROL_SETTING)
                launch { executeControlSetting(data) }
            }
            TaskManager.Action.LAUNCHER_SWITCH_ALARM -> {
                val data = launcherSwitchInfoData(intent)
                taskScheduler.deletePendingIntent(data.taskNumber, TaskScheduler.TaskType.LAUNCHER_SWITCH)
                launch { LauncherSwitchCoroutine(this@ManagementService, data)() }
            }
            TaskManager.Action.RESTORE_ALARM -> {
                val data = restoreTaskInfoData(intent)
                taskScheduler.deletePendingIntent(data.taskNumber, TaskScheduler.TaskType.RESTORE)
                launch { executeRestore(data) }
            }
        }
    }

    // ---------------------------------------------------------------- checks of the screens

    /** Asks the app's screen whether it runs; true when it answers within CHECK_TIMEOUT. */
    suspend fun checkManagementAppLaunched(): Boolean {
        // The waiter is registered before the check is sent, so an answer that comes back at once
        // is not lost.
        val waiter = CompletableDeferred<Unit>()
        launchedWaiters.add(waiter)
        ManagementServiceSender.managementAppLaunchedCheck()
        return try {
            // After CHECK_TIMEOUT (3 s) withTimeoutOrNull gives null, which becomes false; finally
            // removes the waiter either way.
            withTimeoutOrNull(CHECK_TIMEOUT) { waiter.await(); true } ?: false
        } finally {
            launchedWaiters.remove(waiter)
        }
    }

    /** Asks the app's screen whether it is in the foreground; false without an answer. */
    suspend fun checkManagementAppActive(): Boolean {
        val waiter = CompletableDeferred<Boolean>()
        activeWaiters.add(waiter)
        ManagementServiceSender.managementAppActiveCheckRequest()
        return try {
            withTimeoutOrNull(CHECK_TIMEOUT) { waiter.await() } ?: false
        } finally {
            activeWaiters.remove(waiter)
        }
    }

    /**
     * An active (user-confirmed) update goes to the screen when it is shown; otherwise it waits,
     * with its notification, until the app asks for it (REQUEST_NOTIFIED_ACTIVE_INSTALL_TASK).
     * Either way the install is watched (activeAppInstallRequest) until the screen reports it.
     */
    suspend fun checkManagementAppLaunchedAndRequestActiveUpdate(appUpdateInfoData: AppUpdateInfoData) {
        // Raised before the checks, so an install the user finishes is caught on both the direct
        // and the notification path.
        ManagementApp.activeAppInstallRequest = true
        // && stops after a failed launch check, so waiting is 3 s when no screen answers and up to
        // 6 s when both checks run.
        if (checkManagementAppLaunched() && checkManagementAppActive()) {
            ManagementServiceSender.appUpdate(appUpdateInfoData)
        } else {
            pendingAppUpdate = appUpdateInfoData
            taskNotificationManager.setTaskNotification(TaskNotificationManager.TaskType.INSTALL)
        }
    }

    /** As checkManagementAppLaunchedAndRequestActiveUpdate, for an uninstall task. */
    suspend fun checkManagementAppLaunchedAndRequestActiveUninstallTask(uninstallTaskInfoData: UninstallTaskInfoData) {
        if (checkManagementAppLaunched() && checkManagementAppActive()) {
            requestActiveUninstall(uninstallTaskInfoData)
        } else {
            pendingUninstall = uninstallTaskInfoData
            // Unlike the install case, the uninstall flag is raised only on the notification path.
            ManagementApp.activeUninstallRequest = true
            taskNotificationManager.setTaskNotification(TaskNotificationManager.TaskType.UNINSTALL)
        }
    }

    /**
     * The screen switches the launcher and answers LAUNCHER_SWITCH_COMPLETED; without a screen
     * the type is stored, so the app starts in it.
     */
    suspend fun checkAppLaunchedAndRequestLauncherSwitch(launcherSwitchInfoData: LauncherSwitchInfoData) {
        if (checkManagementAppLaunched()) {
            ManagementServiceSender.launcherSwitchTask(launcherSwitchInfoData)
        } else {
            // With no screen answering, the switch counts as done and successful.
            onLauncherSwitchCompleted(launcherSwitchInfoData, true)
        }
    }

    /**
     * Nothing pending makes the request a no-op; the pending task is cleared before it is sent, so
     * it goes out once.
     */
    private fun requestNotifiedActiveInstallTask() {
        val data = pendingAppUpdate ?: return
        pendingAppUpdate = null
        taskNotificationManager.initActiveTaskNotification(TaskNotificationManager.TaskType.INSTALL)
        dataManager().setIsActiveInstallNotification(false)
        ManagementServiceSender.appUpdate(data)
    }

    private fun requestNotifiedActiveUninstallTask() {
        val data = pendingUninstall ?: return
        pendingUninstall = null
        ManagementApp.activeUninstallRequest = false
        taskNotificationManager.initActiveTaskNotification(TaskNotificationManager.TaskType.UNINSTALL)
        dataManager().setIsActiveUninstallNotification(false)
        // Run as a job because requestActiveUninstall suspends.
        launch { requestActiveUninstall(data) }
    }

    // The screen takes the task, then one removal per installed target.
    private suspend fun requestActiveUninstall(data: UninstallTaskInfoData) {
        // Each installed target has its uninstall block lifted before the screen is told to remove
        // it.
        ManagementServiceSender.appUninstallTaskRequest(data)
        for (info in installedTargets(data)) {
            DeviceAdmin.setAppUninstallLimit(this, info.package_name, false)
            ManagementServiceSender.uninstallPackageNotification(info.package_name)
            notifyUninstalledPackage(info.package_name)
        }
        // The task completes after the loop; its result is worked out afterwards from what is
        // still installed.
        onUninstallTaskComplete(data)
    }

    private fun installedTargets(data: UninstallTaskInfoData): ArrayList<ApplicationInfo> {
        // The request file is read, passed through checkAndDeleteRequestInfoOrMoreMax, stripped of
        // duplicates and reduced to installed packages, in that order.
        val manager = UninstallInfoManager()
        return manager.filterInstalledPackages(manager.removeDuplicatePackages(
            manager.checkAndDeleteRequestInfoOrMoreMax(manager.getRequestUninstallAppInfo(data.fileName, data.path))))
    }

    // ---------------------------------------------------------------- tasks

    private fun isTrue(value: String) = value.equals("true", true) || value == "1"

    private suspend fun executeAppUpdate(data: AppUpdateInfoData) {
        // isSilentInstall is text: "true" in any case or "1" selects the silent path; anything
        // else, "" included, goes to the user.
        if (isTrue(data.isSilentInstall)) {
            dataFromServerProcessor?.setIsSilentInstallCompleteNotification(false)
            val waiter = CompletableDeferred<Boolean>()
            // Stored before the parallel job starts, so waitSilentInstallCompleteNotification
            // reads this install's waiter.
            silentInstallWaiter = waiter
            serviceScope.launch { notifySilentInstallComplete() }
            // silentInstall stores the same waiter again and gives false when no final status
            // comes within INSTALL_TIMEOUT (120 s).
            val result = silentInstall(File(data.path, data.fileName), waiter)
            reportTaskResult(OtmData.Requests.TERMINAL_UPDATE_APP, data.taskNumber, result, data.extInterval)
        } else {
            requestAppUpdate(data)
        }
    }

    private suspend fun executeUninstall(data: UninstallTaskInfoData) {
        if (isTrue(data.isSilentUninstall)) {
            val targets = installedTargets(data)
            for (info in targets) {
                // silentUninstall only starts the removal; its status comes later as a broadcast.
                silentUninstall(info.package_name)
                dataFromServerProcessor?.setIsUninstalledTargetPackageNotification(false)
                notifyUninstalledPackage(info.package_name)
            }
            onUninstallTaskComplete(data)
        } else {
            requestAppUninstall(data)
        }
    }

    /** The uninstall task is over: the result of each target is stored beside its request file. */
    private fun onUninstallTaskComplete(data: UninstallTaskInfoData) {
        // The outcome is recomputed from the device, not from broadcasts: a target still installed
        // is FAILURE, any other gets an empty result.
        val manager = UninstallInfoManager()
        val request = manager.getRequestUninstallAppInfo(data.fileName, data.path)
        val targets = manager.removeDuplicatePackages(request)
        val results = manager.getResultUninstallApp(targets)
        for (result in results) {
            result.result = if (isInstalled(result.package_name)) OtmData.AppUninstallResult.FAILURE.value else ""
        }
        // The request's entries are merged in before saving; the task succeeds only if no entry is
        // FAILURE, so two targets with one still installed report false.
        val all = manager.completionNoTargetResultUninstallApp(results, request)
        manager.saveResultUninstallAppFile(data.path, all)
        ManagementApp.activeUninstallRequest = false
        reportTaskResult(OtmData.Requests.UNINSTALL_APP_COMPLETE, data.taskNumber,
            all.none { it.result == OtmData.AppUninstallResult.FAILURE.value }, data.extInterval)
    }

    private fun onUpdateAppComplete(result: Boolean, packageName: String, data: AppUpdateInfoData, isCancel: Boolean, isLaunchedDisable: Boolean) {
        Log.i(TAG, "update completed : $packageName result=$result cancel=$isCancel launchedDisable=$isLaunchedDisable")
        // Cleared on every completion, successful or not, so later package-added broadcasts no
        // longer count as this update.
        ManagementApp.activeAppInstallRequest = false
        taskNotificationManager.initActiveTaskNotification(TaskNotificationManager.TaskType.INSTALL)
        // Only a successful update of the scanner service package asks for its reboot: after
        // extInterval when it is positive, else at once.
        if (result && packageName == SCANNER_SERVICE_PACKAGE) {
            ManagementApp.updatedScannerService = true
            launch {
                if (data.extInterval > 0) requestScannerServiceRebootAfter(data.extInterval) else requestScannerServiceRebootNow()
            }
        }
        // A cancelled update counts as failure both for a clone task and for a task report.
        if (data.isCloneTask) finishCloneTask(data.taskNumber, result && !isCancel)
        else reportTaskResult(OtmData.Requests.TERMINAL_UPDATE_APP, data.taskNumber, result && !isCancel, data.extInterval)
    }

    private fun onLauncherSwitchCompleted(data: LauncherSwitchInfoData, result: Boolean) {
        // Only a successful switch stores the new launcher type; the result is reported either
        // way.
        if (result) setLauncherType(data.switchType)
        reportTaskResult(OtmData.Requests.TERMINAL_LAUNCHER_SWITCH_REQUEST, data.taskNumber, result, data.extInterval)
    }

    private fun setLauncherType(type: String) {
        dataManager()[ManagementAppDataManager.Info.LAUNCHER_TYPE.ordinal] = type
    }

    /** The control setting file of the task applied by the control managers. */
    private suspend fun executeControlSetting(data: ControlSettingTaskInfoData) {
        ManagementServiceSender.settingChangeNotification()
        // The result is reported once: to the clone task of this number if one runs, else as the
        // task's own result.
        val result = ControlSettingExecutor(this).execute(File(data.path, data.fileName))
        // The screens hear of the change before and after, with whether the user's lists changed.
        ManagementServiceSender.settingChangeCompleted(result.isUserListChanged)
        if (!finishCloneTask(data.taskNumber, result.isSuccess)) {
            reportTaskResult(OtmData.Requests.TERMINAL_CONTROL_SETTING_REQUEST, data.taskNumber, result.isSuccess, data.extInterval)
        }
    }

    /** The setting update task: its zip (if any) unpacked beside it, then its settings applied. */
    private suspend fun executeSettingUpdate(data: SettingTaskInfoData) {
        ManagementServiceSender.settingChangeNotification()
        // The zip is unpacked into the task's folder before the settings file is read, so that
        // file may come from the zip; an unzip error ends the job before any report.
        if (data.zipFileName.isNotEmpty()) FileUnzipper.unzip(File(data.path, data.zipFileName), File(data.path))
        val result = ControlSettingExecutor(this).execute(File(data.path, data.fileName))
        ManagementServiceSender.settingChangeCompleted(result.isUserListChanged)
        ManagementServiceSender.settingUpdateCompleted(result.isSuccess)
        reportTaskResult(OtmData.Requests.TERMINAL_UPDATE_SETTING, data.taskNumber, result.isSuccess, data.extInterval)
    }

    /**
     * Restores the backup named by the task (a folder, or a zip unpacked beside it); a missing one
     * fails. The result ends the clone task of the same number, else it is the task's report.
     */
    private fun executeRestore(data: RestoreTaskInfoData) {
        var dir = File(data.path, data.fileName)
        // For example backup.zip unpacks into a backup folder beside it, and that folder is
        // restored.
        if (dir.isFile && dir.name.endsWith(".zip")) {
            val target = File(data.path, dir.name.removeSuffix(".zip"))
            FileUnzipper.unzip(dir, target)
            dir = target
        }
        // A path that is neither a folder nor an unpacked zip fails without calling restore; a
        // restore that throws also counts as failure.
        val result = dir.isDirectory && try {
            TerminalBackupManager().restore(dir.path)
        } catch (e: Exception) {
            Log.w(TAG, "restore failed", e)
            false
        }
        if (!finishCloneTask(data.taskNumber, result)) {
            reportTaskResult(OtmData.Requests.TERMINAL_BACKUP_FILE_REQUEST, data.taskNumber, result, data.extInterval)
        }
    }

    /**
     * CLONE_REQUEST: the clone task recorded, flagged and its timeout posted, then the work its
     * type names on the file the server sent before to path: CONTROL_SETTING applies the control
     * setting file, BACKUP restores another terminal's backup through the restore task, APP
     * installs the APK as a clone task. Its end sends the clone completion.
     */
    fun startCloneTask(cloneType: OtmData.CloneType, param: CloneRequestParam, path: String) {
        // Recorded before the work starts, so finishCloneTask finds it by task number when the
        // work ends.
        requestTaskChecker.startCloneTask(RequestTaskChecker.CloneTaskInfo().apply {
            taskNumber = param.task_number
            this.cloneType = cloneType.value
            startTime = param.start_time
            extInterval = param.ext_interval
        }, CLONE_TIMEOUT)
        when (cloneType) {
            OtmData.CloneType.CONTROL_SETTING -> launch {
                executeControlSetting(ControlSettingTaskInfoData(param.file_name, path, param.task_number, param.ext_interval))
            }
            // BACKUP goes through a broadcast, so the restore is scheduled and run as a restore
            // task, whose end finishes this clone task.
            OtmData.CloneType.BACKUP ->
                BroadcastToManagementService.INSTANCE.restoreRequest(param.file_name, path, param.task_number, param.ext_interval)
            OtmData.CloneType.APP -> launch {
                requestAppUpdate(AppUpdateInfoData(param.file_name, param.file_name, path, param.task_number, "", param.ext_interval, true))
            }
        }
    }

    // Ends the running clone task of taskNumber with its completion; false when none runs.
    private fun finishCloneTask(taskNumber: String, result: Boolean): Boolean {
        // Only the clone task with a matching number is ended; any other number leaves it running
        // and returns false.
        val info = requestTaskChecker.getCloneTaskInfo()?.takeIf { it.taskNumber == taskNumber } ?: return false
        requestTaskChecker.finishCloneTask()
        sendCloneComplete(info, result)
        return true
    }

    /** The clone completion to the server's TASK port, sent again after ext_interval when refused. */
    fun sendCloneComplete(info: RequestTaskChecker.CloneTaskInfo, result: Boolean) {
        // CONTROL_SETTING clones use their own report type; every other clone type shares
        // TerminalCloneCompleteRequest.
        val report = if (info.cloneType == OtmData.CloneType.CONTROL_SETTING.value) TerminalCloneCompleteRequestForControlSetting()
            else TerminalCloneCompleteRequest()
        report.request_name = OtmData.Requests.CLONE_REQUEST.nameStr
        report.request_option = RequestOption().apply {
            terminal_no = dataManager()[ManagementAppDataManager.Info.TERMINAL_NO.ordinal] as String
            serial = dataManager()[ManagementAppDataManager.Info.SERIAL_NUMBER.ordinal] as String
        }
        report.task_number = info.taskNumber
        report.clone_type = info.cloneType
        // Every clone type reports with the ControlSettingResult values.
        report.result = if (result) OtmData.ControlSettingResult.SUCCESS.value else OtmData.ControlSettingResult.FAILURE.value
        Log.i(TAG, "clone result : ${info.cloneType} ${info.taskNumber} $result")
        // A minimal AppUpdateInfoData carries the task number, retry interval and clone flag to
        // sendToTaskPort; the message is built inside the job.
        sendToTaskPort(AppUpdateInfoData(taskNumber = info.taskNumber, extInterval = info.extInterval, isCloneTask = true)) {
            TcpJsonDataManager().getJsonStringForTerminalClone(report, info.cloneType).toByteArray()
        }
    }

    // ---------------------------------------------------------------- install / uninstall

    private fun isInstalled(packageName: String): Boolean = try {
        // Flags 0: only existence is checked; NameNotFoundException means not installed.
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Installs the APK without asking the user (device owner) and reports the installed package
     * with APP_UPDATE_TASK_COMPLETED; returns whether it installed.
     */
    suspend fun silentInstall(apk: File, waiter: CompletableDeferred<Boolean> = CompletableDeferred()): Boolean {
        // Stored first, so a status broadcast for this session completes this waiter; a later
        // install replaces it.
        silentInstallWaiter = waiter
        val installer = packageManager.packageInstaller
        var sessionId = -1
        try {
            // A new session for a full install; its id stays -1 until this call returns.
            sessionId = installer.createSession(PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL))
            installer.openSession(sessionId).use { session ->
                FileInputStream(apk).use { input ->
                    session.openWrite(apk.name, 0, apk.length()).use { output ->
                        input.copyTo(output)
                        // fsync puts the written bytes on disk before the session is committed.
                        session.fsync(output)
                    }
                }
                val intent = Intent(ACTION_SILENT_INSTALL_RESULT).setPackage(packageName)
                // The session id is the PendingIntent's request code, so each session gets its own
                // PendingIntent.
                session.commit(PendingIntent.getBroadcast(this, sessionId, intent, PendingIntent.FLAG_UPDATE_CURRENT).intentSender)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A created session is abandoned and the waiter completed false, so the wait below
            // returns at once.
            if (sessionId != -1) installer.abandonSession(sessionId)
            waiter.complete(false)
        }
        // No final status within INSTALL_TIMEOUT (120 s) gives null, which becomes false.
        return withTimeoutOrNull(INSTALL_TIMEOUT) { waiter.await() } ?: false
    }

    private fun onSilentInstallResult(intent: Intent) {
        val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) return
        val result = status == PackageInstaller.STATUS_SUCCESS
        // A missing package name is reported as "".
        ManagementServiceSender.appUpdateTaskCompleted(intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME) ?: "", result)
        // Completes whichever waiter is current; an already completed one is left as it is.
        silentInstallWaiter?.complete(result)
    }

    /** True once the silent install that runs now has ended successfully. */
    suspend fun waitSilentInstallCompleteNotification(): Boolean {
        // With no install started yet this gives false at once.
        val waiter = silentInstallWaiter ?: return false
        return withTimeoutOrNull(INSTALL_TIMEOUT) { waiter.await() } ?: false
    }

    /** Uninstalls the package without asking the user (device owner); the result comes as APP_SILENT_UNINSTALL_COMPLETED. */
    fun silentUninstall(packageName: String) {
        try {
            // The package's uninstall block is lifted before the request.
            DeviceAdmin.setAppUninstallLimit(this, packageName, false)
            val intent = Intent(ACTION_SILENT_UNINSTALL_RESULT).setPackage(this.packageName)
            packageManager.packageInstaller.uninstall(packageName,
                PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT).intentSender)
        } catch (e: Exception) {
            e.printStackTrace()
            // A request that throws is reported as failed at once.
            ManagementServiceSender.appSilentUninstallCompleted(false)
        }
    }

    /** Polls until the package is gone; false when it is still installed after REMOVE_TIMEOUT. */
    suspend fun waitAndCheckFullyRemovedPackageName(packageName: String): Boolean {
        // Checks every 500 ms; with REMOVE_TIMEOUT 60 s that is up to 121 checks, because waited
        // equal to the limit still checks once more.
        var waited = 0L
        while (waited <= REMOVE_TIMEOUT) {
            if (!isInstalled(packageName)) return true
            delay(POLL_INTERVAL)
            waited += POLL_INTERVAL
        }
        return false
    }

    // ---------------------------------------------------------------- settings

    fun setServerIp(ip: String) {
        // Stored and cached; later reports to the server use ipAddress.
        dataManager()[ManagementAppDataManager.Info.SERVER_IP_ADDRESS.ordinal] = ip
        ipAddress = ip
    }

    /** The task port as given; the sync and data ports follow it (task + 1, task + 2). */
    fun setServerPort(taskPort: Int) {
        // For example 5000 gives task 5000, sync 5001 and data 5002.
        dataManager()[ManagementAppDataManager.Info.SERVER_PORT_FOR_TASK.ordinal] = taskPort
        dataManager()[ManagementAppDataManager.Info.SERVER_PORT_FOR_SYNC.ordinal] = taskPort + 1
        dataManager()[ManagementAppDataManager.Info.SERVER_PORT_FOR_DATA.ordinal] = taskPort + 2
    }

    private fun setRegistrationQrInfo(intent: Intent) {
        setServerIp(intent.str("QR_INFO_SERVER_IP"))
        val dm = dataManager()
        // Each port is read as given; a missing or non-numeric value is stored as 0, unlike
        // setServerPort, which derives sync and data from the task port.
        dm[ManagementAppDataManager.Info.SERVER_PORT_FOR_TASK.ordinal] = intent.str("QR_INFO_SERVER_PORT_FOR_TASK").toIntOrNull() ?: 0
        dm[ManagementAppDataManager.Info.SERVER_PORT_FOR_SYNC.ordinal] = intent.str("QR_INFO_SERVER_PORT_FOR_SYNC").toIntOrNull() ?: 0
        dm[ManagementAppDataManager.Info.SERVER_PORT_FOR_DATA.ordinal] = intent.str("QR_INFO_SERVER_PORT_FOR_DATA").toIntOrNull() ?: 0
        dm[ManagementAppDataManager.Info.TRANSITION_PASSWORD.ordinal] = intent.str("QR_INFO_SETTING_PASSWORD")
        dm[ManagementAppDataManager.Info.TERMINAL_NAME.ordinal] = intent.str("QR_INFO_TERMINAL_NAME")
        dm[ManagementAppDataManager.Info.TERMINAL_NO.ordinal] = intent.str("QR_INFO_TERMINAL_NUMBER")
        dm[ManagementAppDataManager.Info.MAIN_GROUP.ordinal] = intent.str("QR_INFO_GROUP_NUMBER")
        // QR values with no data manager item go to the service's preferences.
        settings.edit()
            .putString(KEY_COMMUNICATION_PASSWORD, intent.str("QR_INFO_COMMUNICATION_PASSWORD"))
            .putString("OTM_REG_TERMINAL_IP", intent.str("QR_INFO_OTM_REG_TERMINAL_IP"))
            .putString("OTM_REG_WIFI_SETTING", intent.str("QR_INFO_OTM_REG_WIFI_SETTING"))
            .putString("OTM_REG_SUBNET_MASK", intent.str("QR_INFO_OTM_REG_SUBNET_MASK"))
            .putString("OTM_REG_GATE_WAY", intent.str("QR_INFO_OTM_REG_GATE_WAY"))
            .apply()
    }

    /** The management mode chosen at first start; the app becomes the home app with its restrictions. */
    private fun setupProperty(modeType: String) {
        dataManager()[ManagementAppDataManager.Info.MANAGEMENT_MODE.ordinal] = modeType
        // The steps are independent: failing to become the home app still applies the
        // restrictions.
        step("home app") { DeviceAdmin.setManagementToDefaultHomeApp(this) }
        step("restrictions") { FunctionalRestrictionManager().initAllRestriction() }
    }

    private fun notifyNetworkConnected() {
        val provider = NetworkInfoProvider()
        // Only Wi-Fi and Ethernet are stored and reported; any other state returns before anything
        // changes.
        val data = when (provider.getConnectState()) {
            NetworkInfoProvider.NetworkConnectState.WIFI -> provider.getWifiData()
            NetworkInfoProvider.NetworkConnectState.ETHERNET -> provider.getEthernetData()
            else -> return
        }
        // Written from isWifiConnected rather than assumed, so an Ethernet connection can store
        // false here.
        dataManager()[ManagementAppDataManager.Info.IS_WIFI_CONNECTED.ordinal] = provider.isWifiConnected()
        dataManager()[ManagementAppDataManager.Info.DEVICE_IP_ADDRESS.ordinal] = data.ipAddress
        ManagementServiceSender.networkConnect(data.type, data.ssid, data.ipAddress, data.gateWay, data.subnetMask, data.wifiType)
    }

    // ---------------------------------------------------------------- initialize / limits / re-kitting

    /**
     * Every control setting back to its initial state (apps shown, limits lifted, APNs, URLs and
     * auto-start cleared); with reKitting the status bar is disabled instead of enabled. Returns
     * whether the user's app or URL lists changed.
     */
    suspend fun initializeControlSettings(reKitting: Boolean): Boolean {
        val executor = ControlSettingExecutor(this)
        // The change flag comes from executor.initialize alone; the notice bar step does not
        // affect it.
        val changed = executor.initialize()
        step("notice bar") { if (reKitting) NoticeBarSettingManager().reKittingSetting() else NoticeBarSettingManager().initSetting() }
        return changed
    }

    private suspend fun settingInitialize() {
        ManagementServiceSender.settingChangeNotification()
        // The screens are told before and after the reset, with whether the user's lists changed.
        val changed = initializeControlSettings(false)
        ManagementServiceSender.settingChangeCompleted(changed)
    }

    /** Reset of the terminal's settings (manager menu): tasks cancelled, settings and restrictions initial. */
    suspend fun terminalInitialize() {
        // Task alarms are cancelled on the main thread, as CANCEL_ALL_TASK does in handleRequest.
        step("tasks") { withContext(Dispatchers.Main) { taskScheduler.cancelTasks() } }
        // The change flag is dropped; the screen learns only terminalInitializeCompleted.
        initializeControlSettings(false)
        step("restrictions") { FunctionalRestrictionManager().initAllRestriction() }
        ManagementServiceSender.terminalInitializeCompleted()
    }

    /** Every limit the app set is lifted: restrictions, hidden apps, uninstall blocks, status bar. */
    suspend fun cancelTerminalLimit() {
        step("restrictions") { FunctionalRestrictionManager().cancelAllRestriction() }
        step("uninstall limits") { UninstallAbleManager().setInitialize() }
        step("hidden apps") {
            val savor = AppStateSavor()
            // Every app recorded as hidden is shown again, then the record is cleared; if one
            // fails, the rest of this step, the clearing included, is skipped.
            for (packageName in savor.loadStateAppList(AppStateSavor.StateType.HIDDEN)) {
                DeviceAdmin.setApplicationHidden(this, packageName, false)
            }
            savor.clearAppStateList(AppStateSavor.StateType.HIDDEN)
        }
        step("status bar") { NoticeBarSettingManager().setEnableNotificationBar(false) }
        ManagementServiceSender.cancelTerminalLimitCompleted()
    }

    /**
     * The terminal back to its kitted state, waiting for a new registration: tasks and servers
     * stopped, the registration and sync info cleared, settings initial with the status bar
     * disabled and the restrictions of a new terminal.
     */
    suspend fun reKitting() {
        step("tasks") { withContext(Dispatchers.Main) { taskScheduler.cancelTasks() } }
        // The servers stop before IS_SYNCING is cleared, and with it cleared onCreate will not
        // reopen them.
        step("servers") { stopAllPortServer() }
        step("registration") {
            val dm = dataManager()
            for (info in arrayOf(ManagementAppDataManager.Info.TERMINAL_NAME, ManagementAppDataManager.Info.TERMINAL_NO,
                    ManagementAppDataManager.Info.CONTROL_NUMBER, ManagementAppDataManager.Info.MAIN_GROUP,
                    ManagementAppDataManager.Info.LAST_SYNC_TIME)) {
                // The registration values are blanked, not removed.
                dm[info.ordinal] = ""
            }
            dm[ManagementAppDataManager.Info.IS_SYNCING.ordinal] = false
        }
        // true disables the status bar instead of enabling it.
        initializeControlSettings(true)
        step("restrictions") { FunctionalRestrictionManager().initAllRestriction() }
        ManagementServiceSender.reKittingCompleted()
    }

    // ---------------------------------------------------------------- TCP hooks

    /** Opens the terminal's server on ip:port and answers START_SERVER_COMPLETED; no answer when it cannot be opened. */
    fun startServer(ip: String, port: Int): Boolean = tcp.startServer(ip, port)

    fun stopServer(ip: String, port: Int) = tcp.stopServer(ip, port)

    fun stopAllPortServer() = tcp.stopAllPortServer()

    /** Sync started from the sync screen: the registration with the server, answered SYNC_START_COMPLETED or SYNC_START_ERROR. */
    fun startSync() = tcp.startSync()

    /**
     * Sync state is cleared first, so a restarted service does not reopen the ports.
     */
    fun cancelSyncTask() {
        dataManager()[ManagementAppDataManager.Info.IS_SYNCING.ordinal] = false
        stopAllPortServer()
    }

    /** The terminal's periodic sync with the server. */
    fun periodicSync() = tcp.periodicSync()

    /**
     * Reports the result of a task to the management server's TASK port (request name, task
     * number, result); a report the server does not take is sent once more after the task's
     * extInterval (retryActiveInstall).
     */
    fun reportTaskResult(request: OtmData.Requests, taskNumber: String, result: Boolean, extInterval: Long = 0L) {
        Log.i(TAG, "task result : ${request.nameStr} $taskNumber $result")
        // The message bytes are built inside the job, not on the caller's thread.
        sendToTaskPort(AppUpdateInfoData(taskNumber = taskNumber, extInterval = extInterval)) { tcp.taskResultMessage(request, taskNumber, result) }
    }

    // The message to the server's TASK port; one it does not take goes again after the task's extInterval.
    private fun sendToTaskPort(task: AppUpdateInfoData, message: () -> ByteArray) = launch {
        val data = message()
        // The TASK port is read when the job runs, so a port changed before then is used.
        val port = dataManager()[ManagementAppDataManager.Info.SERVER_PORT_FOR_TASK.ordinal] as Int
        // A failed send hands the same bytes and the task data to retryActiveInstall.
        if (!executeSendTaskDataToServer(data, ipAddress, port, task.isCloneTask)) retryActiveInstall(task, data, port)
    }

    /**
     * Sends task data to the server's port; returns false when it was not answered or answered
     * NG (then retryActiveInstall sends it again after the task's interval).
     */
    fun executeSendTaskDataToServer(data: ByteArray, ip: String, port: Int, isCloneTask: Boolean): Boolean = tcp.send(data, ip, port)

    companion object {
        /** The running service, or null. */
        @Volatile
        var instance: ManagementService? = null
            // Set only by onCreate and onDestroy.
            private set

        // This app's own actions for the PendingIntents of silent install and uninstall, delivered
        // to packageResultReceiver.
        const val ACTION_SILENT_INSTALL_RESULT = "com.eltevio.management.SILENT_INSTALL_RESULT"
        const val ACTION_SILENT_UNINSTALL_RESULT = "com.eltevio.management.SILENT_UNINSTALL_RESULT"

        /** Values the service keeps that have no ManagementAppDataManager item. */
        const val SETTINGS_NAME = "management_service"
        const val KEY_SYNC_START_ERROR = "SYNC_START_ERROR"
        const val KEY_UPDATE_NOTICE = "UPDATE_NOTICE"
        const val KEY_COMMUNICATION_PASSWORD = "COMMUNICATION_PASSWORD"
        const val KEY_USER_QUESTION_NUM = "USER_QUESTION_NUM"
        const val KEY_USER_QUESTION_ANSWER = "USER_QUESTION_ANSWER"

        private const val SCANNER_SERVICE_PACKAGE = "com.eltevio.scannerservice"
        // Times in milliseconds: 3 s per screen check, 2 min per install, 1 min for removal
        // polling every 0.5 s, and 10 min per clone task.
        private const val CHECK_TIMEOUT = 3000L
        private const val INSTALL_TIMEOUT = 120_000L
        private const val REMOVE_TIMEOUT = 60_000L
        private const val POLL_INTERVAL = 500L
        // Public; startCloneTask passes it to RequestTaskChecker with each clone task.
        const val CLONE_TIMEOUT = 600_000L

        /** The stored communication password (from the registration QR), "" when none. */
        fun getCommunicationPassword(context: Context): String =
            context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).getString(KEY_COMMUNICATION_PASSWORD, "") ?: ""
    }
}
