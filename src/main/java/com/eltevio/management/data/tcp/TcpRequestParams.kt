package com.eltevio.management.data.tcp

// request_param of the requests that start a task on the terminal. The fields are those of the
// task info the service keeps for the task (data/task/*InfoData); start_time is the ISO time at
// which the task is due (TaskScheduler's startTime), ext_interval the task's extInterval (ms waited
// before a report is sent again).

class UpdateSettingRequestParam {
    var task_number: String = ""
    var file_name: String = ""
    var zip_file_name: String = ""
    var start_time: String = ""
    var ext_interval: Long = 0
}

class UpdateAppRequestParam {
    var task_number: String = ""
    var app_name: String = ""
    var file_name: String = ""
    var is_silent_install: String = ""
    var start_time: String = ""
    var ext_interval: Long = 0
}

/** file_name names the JSON list of data.tcp.ApplicationInfo to uninstall (UninstallInfoManager). */
class UninstallAppRequestParam {
    var task_number: String = ""
    var file_name: String = ""
    var zip_file_name: String = ""
    var is_silent_uninstall: String = ""
    var start_time: String = ""
    var ext_interval: Long = 0
}

class CloneRequestParam {
    var task_number: String = ""
    var file_name: String = ""
    var start_time: String = ""
    var ext_interval: Long = 0
}

/** Announces an UPDATE_APP for app_name. */
class AppUpdateNotificationPram {
    var task_number: String = ""
    var app_name: String = ""
}
