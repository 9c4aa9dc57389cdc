package com.eltevio.management.data.task

/** An app update task; isSilentInstall stays a String. */
data class AppUpdateInfoData(
    var appName: String = "",
    var fileName: String = "",
    var path: String = "",
    var taskNumber: String = "",
    var isSilentInstall: String = "",
    var extInterval: Long = 0L,
    var isCloneTask: Boolean = false
)
