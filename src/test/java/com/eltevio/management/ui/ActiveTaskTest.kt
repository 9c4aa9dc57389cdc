package com.eltevio.management.ui

import android.content.Intent
import android.net.Uri
import com.eltevio.management.ManagementApp
import com.eltevio.management.data.ActionToService
import com.eltevio.management.data.task.AppUpdateInfoData
import com.eltevio.management.service.ManagementServiceSender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** An install task that needs the user: the service's APP_UPDATE opens the installer, and the
 *  finished task is reported back to the service. */
@RunWith(RobolectricTestRunner::class)
class ActiveTaskTest : UiTestBase() {
    @Test
    fun appUpdateOpensTheInstallerAndTheFinishedTaskIsReported() {
        val activity = launch()
        val apk = File(app.filesDir, "tool.apk").apply { writeBytes(ByteArray(4)) }
        ManagementServiceSender.appUpdate(AppUpdateInfoData().apply {
            appName = "tool"; fileName = apk.name; path = apk.parent!!; taskNumber = "7"
        })
        idle()
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, shadowOf(activity).nextStartedActivity.action)

        // The user finished the install: the service sees the package arrive.
        ManagementApp.activeAppInstallRequest = true
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tool")))
        await { sentToService(ActionToService.SEND_UPDATE_APP_COMPLETE_REQUEST).isNotEmpty() }
        val report = sentToService(ActionToService.SEND_UPDATE_APP_COMPLETE_REQUEST).single()
        assertEquals("7", report.getStringExtra("UPDATE_APP_TASK_NUMBER"))
        // The archive is no real package, so nothing was installed.
        assertFalse(report.getBooleanExtra("UPDATE_APP_RESULT", true))
    }
}
