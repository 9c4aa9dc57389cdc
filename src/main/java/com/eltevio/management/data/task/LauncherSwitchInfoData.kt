package com.eltevio.management.data.task

/** A launcher switch task; switchType is an OtmData.LauncherType value. */
data class LauncherSwitchInfoData(
    var taskNumber: String = "",
    var switchType: String = "",
    var extInterval: Long = 0L
)
