/*
 * Holds one uninstall task's fields; every field defaults to an empty string or zero.
 */
package com.eltevio.management.data.task

data class UninstallTaskInfoData(
    var fileName: String = "",
    var zipFileName: String = "",
    var path: String = "",
    var taskNumber: String = "",
    var isSilentUninstall: String = "",
    var extInterval: Long = 0L,)
