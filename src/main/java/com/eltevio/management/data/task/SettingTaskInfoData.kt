package com.eltevio.management.data.task

/** A setting update task. */
data class SettingTaskInfoData(
    var fileName: String = "",
    var path: String = "",
    var taskNumber: String = "",
    var zipFileName: String = "",
    var extInterval: Long = 0L
)
