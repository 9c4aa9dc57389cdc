/*
 * Waits for packageName to be fully removed; only a true result sets the processor's
 * uninstalled-target flag.
 */
package com.eltevio.management.service

internal suspend fun ManagementService.notifyUninstalledPackage(packageName: String) {
    if (waitAndCheckFullyRemovedPackageName(packageName)) {
        dataFromServerProcessor!!.setIsUninstalledTargetPackageNotification(true)
    }
}
