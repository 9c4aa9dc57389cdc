/*
 * Converts between request names of a TCP JSON protocol and typed message objects, in both
 * directions. requestJsonConvert turns an incoming payload string into a request object by
 * matching the request name against the OtmData.Requests name strings, handing most names to
 * TcpDataGetter and a few straight to JsonConverter. getTerminalNumberNgResponse takes that
 * decoded request and has SendingDataManager build an error reply carrying TERMINAL_ID_ERROR.
 * getJsonBytes and getJsonString serialize outgoing objects, selected by the same name strings,
 * and getJsonStringForTerminalClone does the same for clone-complete messages selected by clone
 * type.
 */
package com.eltevio.management.data.tcp

import android.util.Log
import com.eltevio.management.SendingDataManager
import com.eltevio.management.TcpDataGetter
import com.eltevio.management.dataconversion.JsonConverter
import org.json.JSONObject
import java.io.IOException

/**
 * Holds no per-message state: each conversion method creates its own JsonConverter or
 * SendingDataManager, so calls for different messages do not affect each other through this class.
 */
class TcpJsonDataManager {
    /**
     * Log tag taken from the class name, used by the failure log in requestJsonConvert.
     */
    val TAG = TcpJsonDataManager::class.java.simpleName

    //request data convert
    val tcpDataGetter = TcpDataGetter()

    /**
     * Decodes receivedData into the request type that requestName selects. The result is typed
     * Any, so callers must check its runtime type. Both an unknown name and any exception during
     * decoding give the same empty string, so the result alone cannot tell a failed decode from an
     * unhandled name.
     */
    fun requestJsonConvert(requestName: String, receivedData: String): Any {
        try {
            // A fresh converter per call. It is only used by the names that bypass TcpDataGetter
            // (UPDATE_OS, the two multiple-files names and REQUEST_SYNC_MODE).
            val jsonConverter = JsonConverter()
            return when (requestName) {
                OtmData.Requests.GET_TERMINAL_INFO_LIST.nameStr -> {
                    // The type argument is erased at runtime, so this cast checks only the class
                    // GetTerminalInfoRequest. A wrong class throws ClassCastException, which the
                    // catch below turns into "". The other TcpDataGetter branches behave the same
                    // way.
                    tcpDataGetter.getTerminalInfoRequest(receivedData) as GetTerminalInfoRequest<RequestOption>
                }
                OtmData.Requests.SETTINGS_UPDATE_NOTIFICATION.nameStr -> {
                    tcpDataGetter.getSettingUpdateNotification(receivedData) as SettingsUpdateNotification<RequestOption>
                }
                OtmData.Requests.UPDATE_SETTING.nameStr -> {
                    tcpDataGetter.getUpdateSettingRequest(receivedData) as UpdateSettingRequest<RequestOption>
                }
                OtmData.Requests.UPDATE_OS.nameStr -> {
                    // Decoded straight into UpdateOsRequest without a generic RequestOption
                    // wrapper, unlike the TcpDataGetter branches.
                    jsonConverter.convertToDto(receivedData, UpdateOsRequest::class.java)
                }
                OtmData.Requests.APP_UPDATE_NOTIFICATION.nameStr -> {
                    tcpDataGetter.getAppUpdateNotification(receivedData) as AppUpdateNotification<RequestOption>
                }
                OtmData.Requests.UPDATE_APP.nameStr -> {
                    tcpDataGetter.getUpdateAppRequest(receivedData) as UpdateAppRequest<RequestOption>
                }
                OtmData.Requests.REQUEST_MULTIPLE_FILES.nameStr -> {
                    jsonConverter.convertToDto(receivedData, MultipleFilesRequest::class.java)
                }
                OtmData.Requests.SENT_MULTIPLE_FILES.nameStr -> {
                    jsonConverter.convertToDto(receivedData, SentMultipleFilesRequest::class.java)
                }
                OtmData.Requests.REQUEST_SYNC_MODE.nameStr -> {
                    jsonConverter.convertToDto(receivedData, SyncModeRequest::class.java)
                }
                OtmData.Requests.GET_SYSTEM_LOG.nameStr -> {
                    tcpDataGetter.getSystemLog(receivedData) as GetSystemLogRequest<RequestOption>
                }
                OtmData.Requests.GET_SETTING_FILE.nameStr -> {
                    tcpDataGetter.getSettingFile(receivedData) as GetSettingFileRequest<RequestOption>
                }
                OtmData.Requests.GET_INSTALLED_APP_INFO.nameStr -> {
                    tcpDataGetter.getInstalledAppInfo(receivedData) as GetInstalledAppInfoRequest<RequestOption>
                }
                OtmData.Requests.UNINSTALL_APP.nameStr -> {
                    tcpDataGetter.getUninstallAppInfo(receivedData) as UninstallAppRequest<RequestOption>
                }
                OtmData.Requests.CONTROL_SETTING_REQUEST.nameStr -> {
                    tcpDataGetter.getControlSettingRequest(receivedData) as ControlSettingRequest<RequestOption>
                }
                // Lock and wipe share one decoder and one result type. The matched name is not
                // passed on, so anything that must tell them apart has to rely on the request name
                // the caller still holds.
                OtmData.Requests.REMOTE_LOCK_REQUEST.nameStr,
                OtmData.Requests.REMOTE_WIPE_REQUEST.nameStr -> {
                    tcpDataGetter.getRemoteInstructionRequest(receivedData) as RemoteInstructionRequest<RequestOption>
                }
                OtmData.Requests.CLONE_REQUEST.nameStr -> {
                    tcpDataGetter.getCloneRequest(receivedData) as CloneRequest<RequestOption>
                }
                OtmData.Requests.LAUNCHER_SWITCH_REQUEST.nameStr -> {
                    tcpDataGetter.getLauncherSwitchRequest(receivedData) as LauncherSwitchRequest<RequestOption>
                }
                OtmData.Requests.GET_BACKUP_FILE_REQUEST.nameStr -> {
                    tcpDataGetter.getBackupFileRequest(receivedData) as GetBackupFileRequest<RequestOption>
                }
                else -> {
                    ""
                }
            }
        } catch (e: Exception) {
            // Only the request name is logged, not the payload. The stack trace goes to standard
            // error through printStackTrace.
            Log.i(TAG, "requestJsonConvert Exception : request_name : $requestName")
            e.printStackTrace()
            // Same fallback value as the else branch.
            return ""
        }
    }

    /**
     * Reads the "clone_type" string field from a JSON text. For example, {"clone_type":"abc"}
     * gives "abc". Invalid JSON, a missing key or a null value makes JSONObject throw, and the
     * result is then "".
     */
    private fun getCloneType(dataStr: String): String {
        return try {
            val json = JSONObject(dataStr)
            json.getString("clone_type")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Builds the terminal-ID error reply for a decoded request. data must be the object
     * requestJsonConvert returned for the same name. Passing the "" fallback makes the cast throw
     * ClassCastException, which this method does not catch. Names without a case, such as
     * UPDATE_OS or APP_UPDATE_NOTIFICATION, return "" even though requestJsonConvert decodes them.
     */
    @Throws(IOException::class)
    fun getTerminalNumberNgResponse(requestName: String, data: Any): String {
        // A new SendingDataManager per call. It produces the reply text from the request object
        // and the status.
        val responseData = SendingDataManager()
        when (requestName) {
            OtmData.Requests.GET_TERMINAL_INFO_LIST.nameStr -> {
                // Casting to <Any> here while requestJsonConvert produced <RequestOption> still
                // succeeds, because only the class is checked at runtime.
                val ngData: GetTerminalInfoRequest<Any> = data as GetTerminalInfoRequest<Any>
                return responseData.getTerminalInfoResponseDataNg(ngData, OtmData.Status.TERMINAL_ID_ERROR)
            }
            OtmData.Requests.UPDATE_SETTING.nameStr -> {
                val ngData: UpdateSettingRequest<RequestOption> = data as UpdateSettingRequest<RequestOption>
                return responseData.getUpdateSettingResponseNG(ngData, OtmData.Status.TERMINAL_ID_ERROR)
            }
            OtmData.Requests.UPDATE_APP.nameStr -> {
                val ngData: UpdateAppRequest<RequestOption> = data as UpdateAppRequest<RequestOption>
                return responseData.getUpdateAppResponseNG(ngData, OtmData.Status.TERMINAL_ID_ERROR)
            }
            OtmData.Requests.GET_SYSTEM_LOG.nameStr -> {
                val ngData: GetSystemLogRequest<Any> = data as GetSystemLogRequest<Any>
                return responseData.getSystemLogResponseNG(ngData, OtmData.Status.TERMINAL_ID_ERROR)
            }
            OtmData.Requests.GET_SETTING_FILE.nameStr -> {
                val ngData = data as GetSettingFileRequest<Any>
                return responseData.getSettingFileResponseNG(ngData, OtmData.Status.TERMINAL_ID_ERROR)
            }
            OtmData.Requests.GET_INSTALLED_APP_INFO.nameStr -> {
                val ngData = data as GetInstalledAppInfoRequest<Any>
                return responseData.getInstalledAppInfoResponseNG(ngData, OtmData.Status.TERMINAL_ID_ERROR)
            }
            OtmData.Requests.UNINSTALL_APP.nameStr -> {
                val ngData = data as UninstallAppRequest<RequestOption>
                return responseData.getUninstallAppResponseNG(ngData, OtmData.Status.TERMINAL_ID_ERROR)
            }
            OtmData.Requests.REMOTE_LOCK_REQUEST.nameStr,
            OtmData.Requests.REMOTE_WIPE_REQUEST.nameStr -> {
                val ngData = data as RemoteInstructionRequest<Any>
                return responseData.getRemoteInstructionResponseNG(ngData, OtmData.Status.TERMINAL_ID_ERROR)
            }
            OtmData.Requests.CONTROL_SETTING_REQUEST.nameStr -> {
                val ngData = data as ControlSettingRequest<Any>
                return responseData.getControlSettingResponseNG(ngData, OtmData.Status.TERMINAL_ID_ERROR)
            }
            OtmData.Requests.CLONE_REQUEST.nameStr -> {
                val ngData = data as CloneRequest<RequestOption>
                return responseData.getCloneResponseNG(ngData, OtmData.Status.TERMINAL_ID_ERROR)
            }
            OtmData.Requests.LAUNCHER_SWITCH_REQUEST.nameStr -> {
                val ngData = data as LauncherSwitchRequest<Any>
                return responseData.getLauncherSwitchResponseNG(ngData, OtmData.Status.TERMINAL_ID_ERROR)
            }
            OtmData.Requests.GET_BACKUP_FILE_REQUEST.nameStr -> {
                val ngData = data as GetBackupFileRequest<Any>
                return responseData.getBackupFileResponseNG(ngData, OtmData.Status.TERMINAL_ID_ERROR)
            }
            else -> {
                // An empty string here means no error reply exists for this name.
                return ""
            }
        }
    }

    /**
     * Serializes an outgoing message to JSON bytes. Server-initiated names expect their Response
     * class (GET_SYSTEM_LOG needs a GetSystemLogResponse). Terminal-initiated names such as
     * SYNC_TERMINAL_INFO or the TERMINAL_ names expect a Request class. These casts name
     * non-generic classes, so a mismatched object throws ClassCastException out of this method.
     */
    fun getJsonBytes(data: Any, requestName: String): ByteArray {
        val converter = JsonConverter()
        return when (requestName) {
            OtmData.Requests.SYNC_TERMINAL_INFO.nameStr -> {
                converter.convertToBytes(data as SyncTerminalInfoRequest)
            }
            OtmData.Requests.GET_TERMINAL_INFO_LIST.nameStr -> {
                converter.convertToBytes(data as GetTerminalInfoResponse)
            }
            OtmData.Requests.SYNC_BUSINESS_APP_INFO.nameStr -> {
                // Gives an empty array, the same result as an unknown name, so callers cannot tell
                // the two apart by length.
                ByteArray(0)
            }
            OtmData.Requests.UPDATE_SETTING.nameStr -> {
                converter.convertToBytes(data as UpdateSettingResponse)
            }
            OtmData.Requests.TERMINAL_UPDATE_SETTING.nameStr -> {
                converter.convertToBytes(data as TerminalUpdatedSettingRequest)
            }
            // Both OS update names give no body.
            OtmData.Requests.UPDATE_OS.nameStr,
            OtmData.Requests.TERMINAL_UPDATE_OS.nameStr -> {
                ByteArray(0)
            }
            OtmData.Requests.UPDATE_APP.nameStr -> {
                converter.convertToBytes(data as UpdateAppResponse)
            }
            OtmData.Requests.TERMINAL_UPDATE_APP.nameStr -> {
                converter.convertToBytes(data as TerminalUpdatedAppRequest)
            }
            // None of these four names produces a JSON body here. Each gives an empty array.
            OtmData.Requests.REQUEST_MULTIPLE_FILES.nameStr,
            OtmData.Requests.TERMINAL_SENT_MULTIPLE_FILES.nameStr,
            OtmData.Requests.SENT_MULTIPLE_FILES.nameStr,
            OtmData.Requests.REQUEST_SYNC_MODE.nameStr -> {
                ByteArray(0)
            }
            OtmData.Requests.GET_SYSTEM_LOG.nameStr -> {
                converter.convertToBytes(data as GetSystemLogResponse)
            }
            OtmData.Requests.GET_SETTING_FILE.nameStr -> {
                converter.convertToBytes(data as GetSettingFileResponse)
            }
            OtmData.Requests.GET_INSTALLED_APP_INFO.nameStr -> {
                converter.convertToBytes(data as GetInstalledAppInfoResponse)
            }
            OtmData.Requests.UNINSTALL_APP.nameStr -> {
                converter.convertToBytes(data as UninstallAppResponse)
            }
            OtmData.Requests.UNINSTALL_APP_COMPLETE.nameStr -> {
                converter.convertToBytes(data as TerminalUninstallAppCompleteRequest)
            }
            OtmData.Requests.CONTROL_SETTING_REQUEST.nameStr -> {
                converter.convertToBytes(data as ControlSettingResponse)
            }
            OtmData.Requests.TERMINAL_CONTROL_SETTING_REQUEST.nameStr -> {
                converter.convertToBytes(data as TerminalControlSettingCompleteRequest)
            }
            // Lock and wipe replies share one response class, matching their shared decoder in
            // requestJsonConvert.
            OtmData.Requests.REMOTE_LOCK_REQUEST.nameStr,
            OtmData.Requests.REMOTE_WIPE_REQUEST.nameStr -> {
                converter.convertToBytes(data as RemoteInstructionResponse)
            }
            OtmData.Requests.CLONE_REQUEST.nameStr -> {
                converter.convertToBytes(data as CloneResponse)
            }
            OtmData.Requests.LAUNCHER_SWITCH_REQUEST.nameStr -> {
                converter.convertToBytes(data as LauncherSwitchResponse)
            }
            OtmData.Requests.TERMINAL_LAUNCHER_SWITCH_REQUEST.nameStr -> {
                converter.convertToBytes(data as TerminalLauncherSwitchRequest)
            }
            OtmData.Requests.GET_BACKUP_FILE_REQUEST.nameStr -> {
                converter.convertToBytes(data as GetBackupFileResponse)
            }
            OtmData.Requests.TERMINAL_BACKUP_FILE_REQUEST.nameStr -> {
                converter.convertToBytes(data as TerminalBackupFileRequest)
            }
            else -> {
                // An unknown name gives zero bytes instead of an exception.
                ByteArray(0)
            }
        }
    }

    /**
     * String counterpart of getJsonBytes. It lists the same names with the same expected classes
     * and gives "" wherever getJsonBytes gives an empty array. Changing one of the two without the
     * other makes the byte and string forms of a message disagree.
     */
    @Throws(IOException::class)
    fun getJsonString(data: Any, requestName: String): String {
        val converter = JsonConverter()
        return when (requestName) {
            OtmData.Requests.SYNC_TERMINAL_INFO.nameStr -> {
                converter.convertToStr(data as SyncTerminalInfoRequest)
            }
            OtmData.Requests.GET_TERMINAL_INFO_LIST.nameStr -> {
                converter.convertToStr(data as GetTerminalInfoResponse)
            }
            // No body for this name, the same as in getJsonBytes.
            OtmData.Requests.SYNC_BUSINESS_APP_INFO.nameStr -> {
                ""
            }
            OtmData.Requests.UPDATE_SETTING.nameStr -> {
                converter.convertToStr(data as UpdateSettingResponse)
            }
            OtmData.Requests.TERMINAL_UPDATE_SETTING.nameStr -> {
                converter.convertToStr(data as TerminalUpdatedSettingRequest)
            }
            // Both OS update names give an empty string, mirroring the empty arrays in
            // getJsonBytes.
            OtmData.Requests.UPDATE_OS.nameStr,
            OtmData.Requests.TERMINAL_UPDATE_OS.nameStr -> {
                ""
            }
            OtmData.Requests.UPDATE_APP.nameStr -> {
                converter.convertToStr(data as UpdateAppResponse)
            }
            OtmData.Requests.TERMINAL_UPDATE_APP.nameStr -> {
                converter.convertToStr(data as TerminalUpdatedAppRequest)
            }
            // The four file and sync-mode names give "" here, as they give empty arrays in
            // getJsonBytes.
            OtmData.Requests.REQUEST_MULTIPLE_FILES.nameStr,
            OtmData.Requests.TERMINAL_SENT_MULTIPLE_FILES.nameStr,
            OtmData.Requests.SENT_MULTIPLE_FILES.nameStr,
            OtmData.Requests.REQUEST_SYNC_MODE.nameStr -> {
                ""
            }
            OtmData.Requests.GET_SYSTEM_LOG.nameStr -> {
                converter.convertToStr(data as GetSystemLogResponse)
            }
            OtmData.Requests.GET_SETTING_FILE.nameStr -> {
                converter.convertToStr(data as GetSettingFileResponse)
            }
            OtmData.Requests.GET_INSTALLED_APP_INFO.nameStr -> {
                converter.convertToStr(data as GetInstalledAppInfoResponse)
            }
            OtmData.Requests.UNINSTALL_APP.nameStr -> {
                converter.convertToStr(data as UninstallAppResponse)
            }
            OtmData.Requests.UNINSTALL_APP_COMPLETE.nameStr -> {
                converter.convertToStr(data as TerminalUninstallAppCompleteRequest)
            }
            OtmData.Requests.CONTROL_SETTING_REQUEST.nameStr -> {
                converter.convertToStr(data as ControlSettingResponse)
            }
            OtmData.Requests.TERMINAL_CONTROL_SETTING_REQUEST.nameStr -> {
                converter.convertToStr(data as TerminalControlSettingCompleteRequest)
            }
            OtmData.Requests.REMOTE_LOCK_REQUEST.nameStr,
            OtmData.Requests.REMOTE_WIPE_REQUEST.nameStr -> {
                converter.convertToStr(data as RemoteInstructionResponse)
            }
            OtmData.Requests.CLONE_REQUEST.nameStr -> {
                converter.convertToStr(data as CloneResponse)
            }
            OtmData.Requests.LAUNCHER_SWITCH_REQUEST.nameStr -> {
                converter.convertToStr(data as LauncherSwitchResponse)
            }
            OtmData.Requests.TERMINAL_LAUNCHER_SWITCH_REQUEST.nameStr -> {
                converter.convertToStr(data as TerminalLauncherSwitchRequest)
            }
            OtmData.Requests.GET_BACKUP_FILE_REQUEST.nameStr -> {
                converter.convertToStr(data as GetBackupFileResponse)
            }
            OtmData.Requests.TERMINAL_BACKUP_FILE_REQUEST.nameStr -> {
                converter.convertToStr(data as TerminalBackupFileRequest)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Chooses the clone-complete class by clone type instead of by request name, because the clone
     * response comes in two shapes.
     */
    @Throws(IOException::class)
    fun getJsonStringForTerminalClone(data: Any, cloneType: String): String {
        val converter = JsonConverter()

        // Only an exact match with the CONTROL_SETTING value selects the control-setting class.
        // Every other string, including "" (the value getCloneType returns on failure), falls
        // through to the general class.
        return when (cloneType) {
            OtmData.CloneType.CONTROL_SETTING.value -> {
                converter.convertToStr(data as TerminalCloneCompleteRequestForControlSetting)
            }
            else -> {
                // data must then be a TerminalCloneCompleteRequest. A control-setting object
                // paired with a different cloneType makes this cast throw ClassCastException.
                converter.convertToStr(data as TerminalCloneCompleteRequest)
            }
        }

    }
}
