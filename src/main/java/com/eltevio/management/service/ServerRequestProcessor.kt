package com.eltevio.management.service

import android.util.Log
import com.eltevio.management.ManagementApp
import com.eltevio.management.data.ManagementAppDataManager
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
import com.eltevio.management.data.tcp.OtmData
import com.eltevio.management.data.tcp.RemoteInstructionResponse
import com.eltevio.management.data.tcp.TcpJsonDataManager
import com.eltevio.management.data.tcp.UninstallAppResponse
import com.eltevio.management.data.tcp.UpdateAppResponse
import com.eltevio.management.data.tcp.UpdateSettingResponse
import com.eltevio.management.dataconversion.JsonConverter
import org.json.JSONObject

/**
 * Answers a request line that the management server sent to one of the terminal's servers. The
 * request is read by its request_name through TcpJsonDataManager; a request_option.terminal_no
 * other than the stored one is answered with OtmData.Status.TERMINAL_ID_ERROR. Otherwise the
 * answer is the response class of the name (CommonResponseData where the name has none) with
 * result OK for the requests the terminal carries out here (GET_TERMINAL_INFO_LIST and the two
 * notifications) and NG for an unreadable or unknown request and for those it does not carry out.
 */
class ServerRequestProcessor {
    private val TAG = ServerRequestProcessor::class.java.simpleName
    private val tcpJsonDataManager = TcpJsonDataManager()

    private val carriedOut = setOf(
        OtmData.Requests.GET_TERMINAL_INFO_LIST.nameStr,
        OtmData.Requests.SETTINGS_UPDATE_NOTIFICATION.nameStr,
        OtmData.Requests.APP_UPDATE_NOTIFICATION.nameStr
    )

    fun answer(line: String): String {
        val name = try {
            JSONObject(line).optString("request_name")
        } catch (e: Exception) {
            ""
        }
        Log.i(TAG, "request : $name")
        val request = tcpJsonDataManager.requestJsonConvert(name, line)
        if (request !is CommonRequestData) return answer(name, "", RESULT_NG)

        val terminalNo = ManagementApp.managementAppDataManager!![ManagementAppDataManager.Info.TERMINAL_NO.ordinal] as String
        val requestedNo = request.request_option.terminal_no
        if (requestedNo != terminalNo) {
            Log.i(TAG, "terminal number $requestedNo is not $terminalNo")
            return tcpJsonDataManager.getTerminalNumberNgResponse(name, request)
                .ifEmpty { answer(name, requestedNo, OtmData.Status.TERMINAL_ID_ERROR.name) }
        }
        return answer(name, terminalNo, if (name in carriedOut) RESULT_OK else RESULT_NG)
    }

    private fun answer(name: String, terminalNo: String, result: String): String {
        val response = responseFor(name)
        response.request_name = name
        response.terminal_no = terminalNo
        response.result = result
        return tcpJsonDataManager.getJsonString(response, name).ifEmpty { JsonConverter().convertToStr(response) }
    }

    private fun responseFor(name: String): CommonResponseData = when (name) {
        OtmData.Requests.GET_TERMINAL_INFO_LIST.nameStr -> GetTerminalInfoResponse()
        OtmData.Requests.UPDATE_SETTING.nameStr -> UpdateSettingResponse()
        OtmData.Requests.UPDATE_APP.nameStr -> UpdateAppResponse()
        OtmData.Requests.GET_SYSTEM_LOG.nameStr -> GetSystemLogResponse()
        OtmData.Requests.GET_SETTING_FILE.nameStr -> GetSettingFileResponse()
        OtmData.Requests.GET_INSTALLED_APP_INFO.nameStr -> GetInstalledAppInfoResponse()
        OtmData.Requests.UNINSTALL_APP.nameStr -> UninstallAppResponse()
        OtmData.Requests.CONTROL_SETTING_REQUEST.nameStr -> ControlSettingResponse()
        OtmData.Requests.REMOTE_LOCK_REQUEST.nameStr, OtmData.Requests.REMOTE_WIPE_REQUEST.nameStr -> RemoteInstructionResponse()
        OtmData.Requests.CLONE_REQUEST.nameStr -> CloneResponse()
        OtmData.Requests.LAUNCHER_SWITCH_REQUEST.nameStr -> LauncherSwitchResponse()
        OtmData.Requests.GET_BACKUP_FILE_REQUEST.nameStr -> GetBackupFileResponse()
        else -> CommonResponseData()
    }

    companion object {
        const val RESULT_OK = "OK"
        const val RESULT_NG = "NG"
    }
}
