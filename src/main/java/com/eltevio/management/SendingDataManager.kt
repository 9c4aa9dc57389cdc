package com.eltevio.management

import android.os.Build
import app.scanner2.ScannerInfo
import app.scanner2.ScannerType
import app.scanner3.ScannerClient
import com.eltevio.management.data.tcp.CloneRequest
import com.eltevio.management.data.tcp.CloneResponse
import com.eltevio.management.data.tcp.CommonRequestDataInf
import com.eltevio.management.data.tcp.CommonResponseData
import com.eltevio.management.data.tcp.ControlSettingRequest
import com.eltevio.management.data.tcp.ControlSettingResponse
import com.eltevio.management.data.tcp.GetBackupFileRequest
import com.eltevio.management.data.tcp.GetBackupFileResponse
import com.eltevio.management.data.tcp.GetInstalledAppInfoRequest
import com.eltevio.management.data.tcp.GetInstalledAppInfoResponse
import com.eltevio.management.data.tcp.GetSettingFileRequest
import com.eltevio.management.data.tcp.GetSettingFileResponse
import com.eltevio.management.data.tcp.GetSystemLogRequest
import com.eltevio.management.data.tcp.GetSystemLogResponse
import com.eltevio.management.data.tcp.GetTerminalInfoRequest
import com.eltevio.management.data.tcp.GetTerminalInfoResponse
import com.eltevio.management.data.tcp.LauncherSwitchRequest
import com.eltevio.management.data.tcp.LauncherSwitchResponse
import com.eltevio.management.data.tcp.OtmData
import com.eltevio.management.data.tcp.RemoteInstructionRequest
import com.eltevio.management.data.tcp.RemoteInstructionResponse
import com.eltevio.management.data.tcp.RequestOption
import com.eltevio.management.data.tcp.UninstallAppRequest
import com.eltevio.management.data.tcp.UninstallAppResponse
import com.eltevio.management.data.tcp.UpdateAppRequest
import com.eltevio.management.data.tcp.UpdateAppResponse
import com.eltevio.management.data.tcp.UpdateSettingRequest
import com.eltevio.management.data.tcp.UpdateSettingResponse
import com.eltevio.management.dataconversion.JsonConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.io.File
import java.io.IOException

/**
 * Builds the JSON the terminal sends: the NG answers to a server request, and the scanner-setting
 * file of a backup.
 */
class SendingDataManager {

    @Throws(IOException::class)
    fun getTerminalInfoResponseDataNg(request: GetTerminalInfoRequest<*>, status: OtmData.Status): String =
        getNgResponse(GetTerminalInfoResponse(), request, status)

    @Throws(IOException::class)
    fun getUpdateSettingResponseNG(request: UpdateSettingRequest<*>, status: OtmData.Status): String =
        getNgResponse(UpdateSettingResponse(), request, status)

    @Throws(IOException::class)
    fun getUpdateAppResponseNG(request: UpdateAppRequest<*>, status: OtmData.Status): String =
        getNgResponse(UpdateAppResponse(), request, status)

    @Throws(IOException::class)
    fun getSystemLogResponseNG(request: GetSystemLogRequest<*>, status: OtmData.Status): String =
        getNgResponse(GetSystemLogResponse(), request, status)

    @Throws(IOException::class)
    fun getSettingFileResponseNG(request: GetSettingFileRequest<*>, status: OtmData.Status): String =
        getNgResponse(GetSettingFileResponse(), request, status)

    @Throws(IOException::class)
    fun getInstalledAppInfoResponseNG(request: GetInstalledAppInfoRequest<*>, status: OtmData.Status): String =
        getNgResponse(GetInstalledAppInfoResponse(), request, status)

    @Throws(IOException::class)
    fun getUninstallAppResponseNG(request: UninstallAppRequest<*>, status: OtmData.Status): String =
        getNgResponse(UninstallAppResponse(), request, status)

    @Throws(IOException::class)
    fun getRemoteInstructionResponseNG(request: RemoteInstructionRequest<*>, status: OtmData.Status): String =
        getNgResponse(RemoteInstructionResponse(), request, status)

    @Throws(IOException::class)
    fun getControlSettingResponseNG(request: ControlSettingRequest<*>, status: OtmData.Status): String =
        getNgResponse(ControlSettingResponse(), request, status)

    @Throws(IOException::class)
    fun getCloneResponseNG(request: CloneRequest<*>, status: OtmData.Status): String =
        getNgResponse(CloneResponse(), request, status)

    @Throws(IOException::class)
    fun getLauncherSwitchResponseNG(request: LauncherSwitchRequest<*>, status: OtmData.Status): String =
        getNgResponse(LauncherSwitchResponse(), request, status)

    @Throws(IOException::class)
    fun getBackupFileResponseNG(request: GetBackupFileRequest<*>, status: OtmData.Status): String =
        getNgResponse(GetBackupFileResponse(), request, status)

    /** The answer repeats the request's name and terminal number; result is the status name. */
    private fun getNgResponse(response: CommonResponseData, request: CommonRequestDataInf<*>, status: OtmData.Status): String {
        response.request_name = request.request_name
        response.terminal_no = (request.request_option as? RequestOption)?.terminal_no ?: ""
        response.result = status.name
        return JsonConverter().convertToStr(response)
    }

    /**
     * Writes the scanner's current settings to dir/name.json. Throws when the scanner service has
     * not sent its settings within SETTINGS_WAIT or the file cannot be written; the callers ignore
     * the return and treat an exception as the failure.
     */
    @Throws(IOException::class)
    fun saveScannerSetting(dir: String, name: String) {
        val client = getScannerClient()
        val settings = client.settings2 ?: throw IOException("no scanner settings received")
        if (!client.saveSettings(File(dir, "$name.json").path, settings)) {
            throw IOException("scanner settings not saved: $dir/$name.json")
        }
    }

    /** Reads dir/fileName and applies it to the scanner; throws when nothing could be read. */
    @Throws(IOException::class)
    fun loadScannerSetting(dir: String, fileName: String) {
        if (getScannerClient().readSettings(File(dir, fileName).path) == null) {
            throw IOException("scanner settings not loaded: $dir/$fileName")
        }
    }

    // The scanner client is a process-wide instance; the arguments only matter on its first use.
    // It is made and opened on the main looper, where the scanner service's answers arrive, and
    // its settings are awaited for up to SETTINGS_WAIT.
    private fun getScannerClient(): ScannerClient {
        val client = runBlocking(Dispatchers.Main) {
            ScannerClient.getInstance(ManagementApp.context, ScannerInfo(ScannerType.SOFTWARE_SCANNER, Build.MODEL))
                .apply { if (!isOpened) isEnabled() }
        }
        val end = System.currentTimeMillis() + SETTINGS_WAIT
        while (client.settings2 == null && System.currentTimeMillis() < end) Thread.sleep(100)
        return client
    }

    private companion object {
        const val SETTINGS_WAIT = 5000L
    }
}
