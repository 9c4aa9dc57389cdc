package com.eltevio.management.data.task

/** A control setting task. */
data class ControlSettingTaskInfoData(
    var fileName: String = "",
    var path: String = "",
    var taskNumber: String = "",
    var extInterval: Long = 0L
)
