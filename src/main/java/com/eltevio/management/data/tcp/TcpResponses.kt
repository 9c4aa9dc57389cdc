package com.eltevio.management.data.tcp

/**
 * Answer of the terminal to a server request: the request's name, the terminal's number and the
 * result (an OtmData.Status name for an NG answer).
 */
open class CommonResponseData : CommonData() {
    var terminal_no: String = ""
    var result: String = ""
}

class GetTerminalInfoResponse : CommonResponseData()

class UpdateSettingResponse : CommonResponseData()

class UpdateAppResponse : CommonResponseData()

class GetSystemLogResponse : CommonResponseData()

class GetSettingFileResponse : CommonResponseData()

class GetInstalledAppInfoResponse : CommonResponseData()

class UninstallAppResponse : CommonResponseData()

class ControlSettingResponse : CommonResponseData()

class RemoteInstructionResponse : CommonResponseData()

class CloneResponse : CommonResponseData()

class LauncherSwitchResponse : CommonResponseData()

class GetBackupFileResponse : CommonResponseData()
