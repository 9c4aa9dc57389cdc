/*
 * Wraps one launcher-switch request in a suspendable callable that hands its stored switch info to
 * the service's launch check.
 */
package com.eltevio.management.service

import com.eltevio.management.data.task.LauncherSwitchInfoData

class LauncherSwitchCoroutine(private val service: ManagementService, private val launcherSwitchInfoData: LauncherSwitchInfoData) {

    suspend operator fun invoke()
    {
        service.checkAppLaunchedAndRequestLauncherSwitch(launcherSwitchInfoData)
    }
}
