/*
 * Requests a scanner service reboot without delay, then sets ManagementApp.updatedScannerService
 * to false.
 */
package com.eltevio.management.service

import com.eltevio.management.ManagementApp
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.requestScannerServiceRebootNow(){
    ManagementServiceSender.requestScannerServiceReboot()
    ManagementApp.updatedScannerService = false
}
