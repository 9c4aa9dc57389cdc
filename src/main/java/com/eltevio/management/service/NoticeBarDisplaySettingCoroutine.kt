/*
 * Suspendable callable that sends a notice-bar display setting change only when the service's
 * launch check returns true.
 */
package com.eltevio.management.service

class NoticeBarDisplaySettingCoroutine(private val service: ManagementService) {

    suspend operator fun invoke()
    {
        if ( service.checkManagementAppLaunched() == true )
        {
            ManagementServiceSender.noticeBarDisplaySettingChange()
        }
    }
}
