/*
 * Awaits silent-install completion and sets the processor's flag only when the wait returns true.
 */
package com.eltevio.management.service

internal suspend fun ManagementService.notifySilentInstallComplete() {
    if (waitSilentInstallCompleteNotification()) {
        dataFromServerProcessor!!.setIsSilentInstallCompleteNotification(true)
    }
}
