package com.eltevio.management.data.tcp

// Message classes of the requests the server sends; TcpDataGetter reads the JSON into them.
// request_name and request_option come from CommonRequestData.

class GetTerminalInfoRequestData : CommonRequestData(), GetTerminalInfoRequest<RequestOption>

class SettingsUpdateNotificationData : CommonRequestData(), SettingsUpdateNotification<RequestOption>

class UpdateSettingRequestData : CommonRequestData(), UpdateSettingRequest<RequestOption> {
    private var request_param = UpdateSettingRequestParam()

    override fun getRequest_param(): UpdateSettingRequestParam = request_param

    override fun setRequest_param(param: UpdateSettingRequestParam) {
        request_param = param
    }
}

class AppUpdateNotificationData : CommonRequestData(), AppUpdateNotification<RequestOption> {
    private var request_param = AppUpdateNotificationPram()

    override fun getRequest_param(): AppUpdateNotificationPram = request_param

    override fun setRequest_param(Request_param: AppUpdateNotificationPram) {
        request_param = Request_param
    }
}

class UpdateAppRequestData : CommonRequestData(), UpdateAppRequest<RequestOption> {
    private var request_param = UpdateAppRequestParam()

    override fun getRequest_param(): UpdateAppRequestParam = request_param

    override fun setRequest_param(param: UpdateAppRequestParam) {
        request_param = param
    }
}

class GetSystemLogRequestData : CommonRequestData(), GetSystemLogRequest<RequestOption>

class GetSettingFileRequestData : CommonRequestData(), GetSettingFileRequest<RequestOption>

class GetInstalledAppInfoRequestData : CommonRequestData(), GetInstalledAppInfoRequest<RequestOption>

class UninstallAppRequestData : CommonRequestData(), UninstallAppRequest<RequestOption> {
    private var request_param = UninstallAppRequestParam()

    override fun getRequest_param(): UninstallAppRequestParam = request_param

    override fun setRequest_param(param: UninstallAppRequestParam) {
        request_param = param
    }
}

class ControlSettingRequestData : CommonRequestData(), ControlSettingRequest<RequestOption>

/** REMOTE_LOCK_REQUEST and REMOTE_WIPE_REQUEST; request_name tells them apart. */
class RemoteInstructionRequestData : CommonRequestData(), RemoteInstructionRequest<RequestOption>

/** clone_type (an OtmData.CloneType value) sits beside request_param, where TcpJsonDataManager reads it. */
class CloneRequestData : CommonRequestData(), CloneRequest<RequestOption> {
    var clone_type: String = ""
    private var request_param = CloneRequestParam()

    override fun getRequest_param(): CloneRequestParam = request_param

    override fun setRequest_param(Request_param: CloneRequestParam) {
        request_param = Request_param
    }
}

class LauncherSwitchRequestData : CommonRequestData(), LauncherSwitchRequest<RequestOption>

class GetBackupFileRequestData : CommonRequestData(), GetBackupFileRequest<RequestOption>

// Requests that TcpJsonDataManager reads directly and that need no answer body.

/** file_name: the OS update file, sent before on the DATA port (SENT_MULTIPLE_FILES). */
class UpdateOsRequest : CommonRequestData() {
    var file_name: String = ""
}

/** file_names: the files under OtmData.documentPath that the terminal sends (TERMINAL_SENT_MULTIPLE_FILES). */
class MultipleFilesRequest : CommonRequestData() {
    var file_names: ArrayList<String> = ArrayList()
}

/** A file for a task, sent on the DATA port before the task's request: its name and its bytes in base64. */
class SentMultipleFilesRequest : CommonRequestData() {
    var file_name: String = ""
    var data: String = ""
}

class SyncModeRequest : CommonRequestData()
