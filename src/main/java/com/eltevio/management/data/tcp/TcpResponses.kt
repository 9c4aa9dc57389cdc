package com.eltevio.management.data.tcp

import com.eltevio.management.service.ControlSettingFileData

/**
 * Answer of the terminal to a server request: the request's name, the terminal's number and the
 * result (an OtmData.Status name for an NG answer).
 */
open class CommonResponseData : CommonData() {
    var terminal_no: String = ""
    var result: String = ""
}

/** The stored terminal info: name, control number, serial, group, last sync time, the terminal's IP. */
class GetTerminalInfoResponse : CommonResponseData() {
    var terminal_name: String = ""
    var control_number: String = ""
    var serial: String = ""
    var main_group: String = ""
    var sync_time: String = ""
    var ip_address: String = ""
}

class UpdateSettingResponse : CommonResponseData()

class UpdateAppResponse : CommonResponseData()

/** log: the terminal's log (logcat -d). */
class GetSystemLogResponse : CommonResponseData() {
    var log: String = ""
}

/** setting_file: the current control settings, in the control setting file's JSON (ControlSettingExecutor.current). */
class GetSettingFileResponse : CommonResponseData() {
    var setting_file: ControlSettingFileData? = null
}

class GetInstalledAppInfoResponse : CommonResponseData() {
    var installed_app_list: ArrayList<ApplicationInfo> = ArrayList()
}

class UninstallAppResponse : CommonResponseData()

class ControlSettingResponse : CommonResponseData()

class RemoteInstructionResponse : CommonResponseData()

class CloneResponse : CommonResponseData()

class LauncherSwitchResponse : CommonResponseData()

class GetBackupFileResponse : CommonResponseData()
