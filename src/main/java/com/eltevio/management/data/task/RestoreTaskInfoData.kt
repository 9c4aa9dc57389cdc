package com.eltevio.management.data.task

/** A backup restore task. */
data class RestoreTaskInfoData(
    var fileName: String = "",
    var path: String = "",
    var taskNumber: String = "",
    var extInterval: Long = 0L
)
