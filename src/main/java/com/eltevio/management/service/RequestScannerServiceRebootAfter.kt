/*
 * Waits, then requests a scanner service reboot and resets ManagementApp.updatedScannerService to
 * false.
 */
package com.eltevio.management.service

import com.eltevio.management.ManagementApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.requestScannerServiceRebootAfter(extInterval: Long){
    // Cancelling the coroutine during this delay skips both the reboot request and the flag reset.
    delay(extInterval)
    ManagementServiceSender.requestScannerServiceReboot()
    ManagementApp.updatedScannerService = false
}
