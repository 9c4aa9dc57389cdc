/*
 * Suspending uninstall entry point that only delegates to the helper that checks for the launched
 * management app and requests the uninstall task.
 */
package com.eltevio.management.service

import com.eltevio.management.data.task.UninstallTaskInfoData

internal suspend fun ManagementService.requestAppUninstall(uninstallTaskInfoData: UninstallTaskInfoData) {
    checkManagementAppLaunchedAndRequestActiveUninstallTask(uninstallTaskInfoData)
}
