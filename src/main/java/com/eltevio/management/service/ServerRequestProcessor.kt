/*
 * Turns one request line from the management server into the one-line JSON answer text. answer
 * reads the line, checks the terminal number, and builds the response object before carryOut runs,
 * so carryOut can fill that object before it is serialized. Some requests are done inside carryOut
 * itself. Task requests are posted to the main thread for TaskScheduler. Backup, file sending, OS
 * update and sync start threads that run after the answer; these share ManagementApp's flags, the
 * stored terminal data and OtmData.documentPath with the rest of the service.
 */
package com.eltevio.management.service

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.eltevio.management.DeviceAdmin
import com.eltevio.management.ManagementApp
import com.eltevio.management.TimeManager
import com.eltevio.management.data.ManagementAppDataManager
import com.eltevio.management.data.ManagementAppDataManager.Info
import com.eltevio.management.data.task.AppUpdateInfoData
import com.eltevio.management.data.task.ControlSettingTaskInfoData
import com.eltevio.management.data.task.LauncherSwitchInfoData
import com.eltevio.management.data.task.SettingTaskInfoData
import com.eltevio.management.data.task.UninstallTaskInfoData
import com.eltevio.management.data.tcp.CloneRequestData
import com.eltevio.management.data.tcp.CloneResponse
import com.eltevio.management.data.tcp.CommonRequestData
import com.eltevio.management.data.tcp.CommonResponseData
import com.eltevio.management.data.tcp.ControlSettingResponse
import com.eltevio.management.data.tcp.GetBackupFileResponse
import com.eltevio.management.data.tcp.GetInstalledAppInfoResponse
import com.eltevio.management.data.tcp.GetSettingFileResponse
import com.eltevio.management.data.tcp.GetSystemLogResponse
import com.eltevio.management.data.tcp.GetTerminalInfoResponse
import com.eltevio.management.data.tcp.LauncherSwitchResponse
import com.eltevio.management.data.tcp.MultipleFilesRequest
import com.eltevio.management.data.tcp.OtmData
import com.eltevio.management.data.tcp.RemoteInstructionResponse
import com.eltevio.management.data.tcp.SentMultipleFilesRequest
import com.eltevio.management.data.tcp.TcpJsonDataManager
import com.eltevio.management.data.tcp.UninstallAppRequestData
import com.eltevio.management.data.tcp.UninstallAppResponse
import com.eltevio.management.data.tcp.UpdateAppRequestData
import com.eltevio.management.data.tcp.UpdateAppResponse
import com.eltevio.management.data.tcp.UpdateOsRequest
import com.eltevio.management.data.tcp.UpdateSettingRequestData
import com.eltevio.management.data.tcp.UpdateSettingResponse
import com.eltevio.management.dataconversion.JsonConverter
import org.json.JSONObject
import java.io.File
import java.util.Base64
import kotlin.concurrent.thread

/**
 * Answers a request line that the management server sent to one of the terminal's servers. The
 * request is read by its request_name through TcpJsonDataManager; a request_option.terminal_no
 * other than the stored one is answered with OtmData.Status.TERMINAL_ID_ERROR. Otherwise the
 * answer is the response class of the name (CommonResponseData where the name has none) with
 * result OK when the request was carried out or its task accepted (see carryOut), and NG for an
 * unreadable or unknown request and for one that failed. A task's own result goes to
 * the server later, through ManagementService.reportTaskResult.
 */
class ServerRequestProcessor(private val service: ManagementService) {
    private val TAG = ServerRequestProcessor::class.java.simpleName
    /**
     * Used both to read requests into their typed classes and to serialize the responses in
     * answer.
     */
    private val tcpJsonDataManager = TcpJsonDataManager()

    /**
     * Names in this set are answered OK without calling carryOut; the || in answer skips it for
     * them.
     */
    private val carriedOut = setOf(
        OtmData.Requests.SETTINGS_UPDATE_NOTIFICATION.nameStr,
        OtmData.Requests.APP_UPDATE_NOTIFICATION.nameStr
    )

    /**
     * Never throws for a bad line: parse failures become an empty name, and an unconvertible
     * request becomes an NG answer with an empty terminal number.
     */
    fun answer(line: String): String {
        // Read apart from requestJsonConvert, so the name is known even before conversion; a line
        // that is not a JSON object yields an empty name.
        val name = try {
            JSONObject(line).optString("request_name")
        } catch (e: Exception) {
            ""
        }
        Log.i(TAG, "request : $name")
        val request = tcpJsonDataManager.requestJsonConvert(name, line)
        if (request !is CommonRequestData) return answer(name, "", RESULT_NG)

        // The stored terminal number, read as a String, is the one compared and, once they match,
        // the one echoed back in the answer.
        val terminalNo = ManagementApp.managementAppDataManager!![ManagementAppDataManager.Info.TERMINAL_NO.ordinal] as String
        val requestedNo = request.request_option.terminal_no
        if (requestedNo != terminalNo) {
            Log.i(TAG, "terminal number $requestedNo is not $terminalNo")
            // The text that TcpJsonDataManager builds for the mismatch is used when it is
            // non-empty; otherwise the answer carries the requested number and TERMINAL_ID_ERROR
            // as its result.
            return tcpJsonDataManager.getTerminalNumberNgResponse(name, request)
                .ifEmpty { answer(name, requestedNo, OtmData.Status.TERMINAL_ID_ERROR.name) }
        }
        // Created first so carryOut can put data into it, for example the installed app list or
        // the log text, which answer then serializes.
        val response = responseFor(name)
        // Any exception in carryOut gives NG, for example a failed cast or getString on a missing
        // key. A missing request_param becomes an empty object, so optString gives "" and optLong
        // gives 0. Fields filled before the failure stay in the NG answer.
        val done = try {
            name in carriedOut || carryOut(name, request, JSONObject(line).optJSONObject("request_param") ?: JSONObject(), response)
        } catch (e: Exception) {
            Log.w(TAG, "$name failed", e)
            false
        }
        // Here terminalNo equals the requested number, since any mismatch returned above.
        return answer(name, terminalNo, if (done) RESULT_OK else RESULT_NG, response)
    }

    /**
     * Hands the request on: the tasks to TaskScheduler (due at request_param.start_time, an ISO
     * time as TimeManager.strTimeToMillisAdd reads it, or now when it is empty), their files
     * being those SENT_MULTIPLE_FILES stored under OtmData.documentPath. True when accepted.
     */
    private fun carryOut(name: String, request: CommonRequestData, param: JSONObject, response: CommonResponseData): Boolean {
        // Downloads, uploads and task files all share this one directory.
        val path = OtmData.documentPath
        val scheduler = service.taskScheduler
        // These optional values are "" or 0 when absent. Only the requests that read param use
        // them; typed requests carry their own values.
        val taskNumber = param.optString("task_number")
        val startTime = param.optString("start_time")
        val extInterval = param.optLong("ext_interval")
        return when (name) {
            OtmData.Requests.GET_TERMINAL_INFO_LIST.nameStr -> {
                // Always true unless a stored value is missing or not a String, which throws in
                // fillTerminalInfo.
                fillTerminalInfo(response as GetTerminalInfoResponse)
                true
            }
            OtmData.Requests.SENT_MULTIPLE_FILES.nameStr -> {
                request as SentMultipleFilesRequest
                // The directory is created on first use; mkdirs does nothing when it already
                // exists.
                File(path).mkdirs()
                // Only the last path segment of file_name is kept, so the file lands directly in
                // the document directory. The MIME decoder skips line breaks in the base64 text,
                // and an existing file of that name is overwritten.
                File(path, File(request.file_name).name).writeBytes(Base64.getMimeDecoder().decode(request.data))
                true
            }
            // Takes its values from the typed request's own parameters, not from the generic param
            // object.
            OtmData.Requests.UPDATE_SETTING.nameStr -> (request as UpdateSettingRequestData).getRequest_param().let {
                schedule(it.start_time) { delay -> scheduler.setSettingUpdateSpecifyDiff(delay,
                    SettingTaskInfoData(it.file_name, path, it.task_number, it.zip_file_name, it.ext_interval)) }
            }
            OtmData.Requests.UPDATE_APP.nameStr -> (request as UpdateAppRequestData).getRequest_param().let {
                schedule(it.start_time) { delay -> scheduler.setAppUpdateSpecifyDiff(
                    AppUpdateInfoData(it.app_name, it.file_name, path, it.task_number, it.is_silent_install, it.ext_interval), delay) }
            }
            OtmData.Requests.UNINSTALL_APP.nameStr -> (request as UninstallAppRequestData).getRequest_param().let {
                schedule(it.start_time) { delay -> scheduler.setUninstallSpecifyDiff(
                    UninstallTaskInfoData(it.file_name, it.zip_file_name, path, it.task_number, it.is_silent_uninstall, it.ext_interval), delay) }
            }
            // getString throws when file_name is missing, and that becomes NG through the catch in
            // answer.
            OtmData.Requests.CONTROL_SETTING_REQUEST.nameStr -> schedule(startTime) { delay ->
                scheduler.setControlSettingSpecifyDiff(delay, ControlSettingTaskInfoData(param.getString("file_name"), path, taskNumber, extInterval))
            }
            OtmData.Requests.LAUNCHER_SWITCH_REQUEST.nameStr -> {
                // An unknown switch_type gives NG and schedules nothing.
                val type = OtmData.LauncherType.getItem(param.optString("switch_type")) ?: return false
                schedule(startTime) { delay -> scheduler.setLauncherSwitchSpecifyDiff(delay, LauncherSwitchInfoData(taskNumber, type.value, extInterval)) }
            }
            OtmData.Requests.REMOTE_LOCK_REQUEST.nameStr -> {
                // OK as long as lockDevice returns without throwing; any result it has is not
                // checked.
                DeviceAdmin.lockDevice(service)
                true
            }
            // Answered first: the wipe follows a second later.
            OtmData.Requests.REMOTE_WIPE_REQUEST.nameStr -> DeviceAdmin.isDeviceOwner(service) &&
                mainHandler.postDelayed({ DeviceAdmin.wipeData(service) }, WIPE_DELAY)
            OtmData.Requests.GET_INSTALLED_APP_INFO.nameStr -> {
                (response as GetInstalledAppInfoResponse).installed_app_list = TerminalInfoManager().getInstalledAppInfo()
                true
            }
            // The terminal's backup under OtmData.documentPath; the port watch skips TASK meanwhile.
            OtmData.Requests.GET_BACKUP_FILE_REQUEST.nameStr -> {
                // Set before the thread starts and cleared in finally, so the flag drops even when
                // backup throws. The OK answer goes out while the backup may still be running.
                ManagementApp.backupFileRequest = true
                thread(name = "backup $taskNumber") {
                    val done = try {
                        TerminalBackupManager().backup(path)
                    } catch (e: Exception) {
                        Log.w(TAG, "backup failed", e)
                        false
                    } finally {
                        ManagementApp.backupFileRequest = false
                    }
                    // Reported after the flag is cleared; done is false when backup returned false
                    // or threw.
                    service.reportTaskResult(OtmData.Requests.TERMINAL_BACKUP_FILE_REQUEST, taskNumber, done, extInterval)
                }
                true
            }
            // The clone task of the clone type, on the file sent before; its end is reported apart.
            OtmData.Requests.CLONE_REQUEST.nameStr -> {
                request as CloneRequestData
                // clone_type is matched against each CloneType's value; no match gives NG and
                // starts no task.
                val type = OtmData.CloneType.values().firstOrNull { it.value == request.clone_type } ?: return false
                service.startCloneTask(type, request.getRequest_param(), path)
                true
            }
            // The named files go to the server's DATA port after the answer.
            OtmData.Requests.REQUEST_MULTIPLE_FILES.nameStr -> {
                val files = (request as MultipleFilesRequest).file_names.map { File(path, it) }
                // Because of &&, the thread starts only when every named file exists as a regular
                // file; otherwise NG and nothing is sent. let turns the started Thread into true.
                files.all { it.isFile } && thread(name = name) { service.tcp.sendMultipleFiles(files) }.let { true }
            }
            // The system installs the update file (device owner); TERMINAL_UPDATE_OS follows the answer.
            OtmData.Requests.UPDATE_OS.nameStr -> {
                val file = File(path, (request as UpdateOsRequest).file_name)
                // Needs device owner rights and an existing file; either missing gives NG before
                // anything is installed.
                if (!DeviceAdmin.isDeviceOwner(service) || !file.isFile) return false
                // The callback executor runs each task on the thread that calls it. Install errors
                // are only logged, so the answer stays OK even when the update later fails.
                service.getSystemService(DevicePolicyManager::class.java).installSystemUpdate(ComponentName(service, DeviceAdmin::class.java),
                    Uri.fromFile(file), { it.run() }, object : DevicePolicyManager.InstallSystemUpdateCallback() {
                        override fun onInstallUpdateError(errorCode: Int, errorMessage: String) {
                            Log.w(TAG, "OS update failed : $errorCode $errorMessage")
                        }
                    })
                // Started right after the install call is made, not after the update completes.
                thread(name = name) { service.tcp.sendUpdatedOs() }.let { true }
            }
            // The sync button's exchange, after the answer.
            OtmData.Requests.REQUEST_SYNC_MODE.nameStr -> thread(name = name) { service.startSync() }.let { true }
            // NG where logcat cannot run (as under Robolectric).
            OtmData.Requests.GET_SYSTEM_LOG.nameStr -> {
                (response as GetSystemLogResponse).log = Runtime.getRuntime().exec(arrayOf("logcat", "-d")).inputStream.bufferedReader().use { it.readText() }
                true
            }
            OtmData.Requests.GET_SETTING_FILE.nameStr -> {
                (response as GetSettingFileResponse).setting_file = ControlSettingExecutor(service).current()
                true
            }
            else -> false
        }
    }

    /**
     * Sets a task's alarm on the main thread (where the service sets the screens' tasks), due in
     * the time left until startTime, at once when it is empty; false for a time already past or
     * unreadable.
     */
    private fun schedule(startTime: String, set: (Long) -> Unit): Boolean {
        // The time left until the start. Example: if strTimeToMillisAdd(startTime) is 300000 above
        // the millis of now, the delay is 300000 ms. An empty startTime gives 0, meaning due at
        // once.
        val delay = if (startTime.isEmpty()) 0L
            else TimeManager().let { it.strTimeToMillisAdd(startTime) - it.strTimeToMillis(it.nowIsoDateTime) }
        // A negative delay gives false without posting. Because set runs later on the main thread,
        // its exceptions never reach answer's catch, so they cannot turn the answer into NG.
        return delay >= 0 && mainHandler.post { set(delay) }
    }

    /**
     * Sets the three common fields on the response and serializes it for its name. When
     * TcpJsonDataManager returns an empty string, JsonConverter serializes the object as it is.
     */
    private fun answer(name: String, terminalNo: String, result: String, response: CommonResponseData = responseFor(name)): String {
        response.request_name = name
        response.terminal_no = terminalNo
        response.result = result
        return tcpJsonDataManager.getJsonString(response, name).ifEmpty { JsonConverter().convertToStr(response) }
    }

    // The stored terminal info, as the sync stored it.
    private fun fillTerminalInfo(response: GetTerminalInfoResponse) {
        // Each value must be a non-null String, or the cast throws and the request is answered NG.
        val dataManager = ManagementApp.managementAppDataManager!!
        response.terminal_name = dataManager[Info.TERMINAL_NAME.ordinal] as String
        response.control_number = dataManager[Info.CONTROL_NUMBER.ordinal] as String
        response.serial = dataManager[Info.SERIAL_NUMBER.ordinal] as String
        response.main_group = dataManager[Info.MAIN_GROUP.ordinal] as String
        response.sync_time = dataManager[Info.LAST_SYNC_TIME.ordinal] as String
        response.ip_address = dataManager[Info.DEVICE_IP_ADDRESS.ordinal] as String
    }

    /**
     * Names without a class of their own get CommonResponseData, for example SENT_MULTIPLE_FILES
     * and REQUEST_MULTIPLE_FILES.
     */
    private fun responseFor(name: String): CommonResponseData = when (name) {
        OtmData.Requests.GET_TERMINAL_INFO_LIST.nameStr -> GetTerminalInfoResponse()
        OtmData.Requests.UPDATE_SETTING.nameStr -> UpdateSettingResponse()
        OtmData.Requests.UPDATE_APP.nameStr -> UpdateAppResponse()
        OtmData.Requests.GET_SYSTEM_LOG.nameStr -> GetSystemLogResponse()
        OtmData.Requests.GET_SETTING_FILE.nameStr -> GetSettingFileResponse()
        OtmData.Requests.GET_INSTALLED_APP_INFO.nameStr -> GetInstalledAppInfoResponse()
        OtmData.Requests.UNINSTALL_APP.nameStr -> UninstallAppResponse()
        OtmData.Requests.CONTROL_SETTING_REQUEST.nameStr -> ControlSettingResponse()
        // Lock and wipe answer with the same response class.
        OtmData.Requests.REMOTE_LOCK_REQUEST.nameStr, OtmData.Requests.REMOTE_WIPE_REQUEST.nameStr -> RemoteInstructionResponse()
        OtmData.Requests.CLONE_REQUEST.nameStr -> CloneResponse()
        OtmData.Requests.LAUNCHER_SWITCH_REQUEST.nameStr -> LauncherSwitchResponse()
        OtmData.Requests.GET_BACKUP_FILE_REQUEST.nameStr -> GetBackupFileResponse()
        else -> CommonResponseData()
    }

    /**
     * Runs the scheduled tasks and the delayed wipe on the main looper. It is used only from
     * methods, so declaring it after the other members causes no problem in init order.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        private const val WIPE_DELAY = 1000L
        // The values written into response.result by answer.
        const val RESULT_OK = "OK"
        const val RESULT_NG = "NG"
    }
}
