/*
 * Retries an active install by resending the same task bytes after the task's interval.
 */
package com.eltevio.management.service

import com.eltevio.management.data.task.AppUpdateInfoData

import kotlinx.coroutines.delay

internal suspend fun ManagementService.retryActiveInstall(appUpdateInfoData: AppUpdateInfoData, data: ByteArray, port: Int) {
    // wait after interval time
    delay(appUpdateInfoData.extInterval)

    // The target host is the service's own ipAddress, and the clone flag comes from the update
    // info.
    executeSendTaskDataToServer(data, ipAddress, port, appUpdateInfoData.isCloneTask)
}
