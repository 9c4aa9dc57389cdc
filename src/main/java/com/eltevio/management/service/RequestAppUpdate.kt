/*
 * Suspending update entry point that passes the update info unchanged to the helper that checks
 * for the launched management app.
 */
package com.eltevio.management.service

import com.eltevio.management.data.task.AppUpdateInfoData

internal suspend fun ManagementService.requestAppUpdate(appUpdateInfoData: AppUpdateInfoData) {
    checkManagementAppLaunchedAndRequestActiveUpdate(appUpdateInfoData)
}
