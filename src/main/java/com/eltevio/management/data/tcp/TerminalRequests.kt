package com.eltevio.management.data.tcp

// Messages the terminal sends on its own: request_name, request_option (its terminal_no and
// serial) and, for the completion reports, the task number and the result.

class SyncTerminalInfoRequest : CommonRequestData()

/** Completion report of a task started by a server request. */
open class TerminalTaskCompleteRequest : CommonRequestData() {
    var task_number: String = ""
    var result: String = ""
}

class TerminalUpdatedSettingRequest : TerminalTaskCompleteRequest()

class TerminalUpdatedAppRequest : TerminalTaskCompleteRequest()

class TerminalUninstallAppCompleteRequest : TerminalTaskCompleteRequest()

class TerminalControlSettingCompleteRequest : TerminalTaskCompleteRequest()

class TerminalLauncherSwitchRequest : TerminalTaskCompleteRequest()

class TerminalBackupFileRequest : TerminalTaskCompleteRequest()

/** Clone completion; the clone type says which of the two classes is sent. */
open class TerminalCloneCompleteRequest : TerminalTaskCompleteRequest() {
    var clone_type: String = ""
}

class TerminalCloneCompleteRequestForControlSetting : TerminalCloneCompleteRequest()
