package com.eltevio.management.ui

import android.content.Intent
import android.net.Uri
import com.eltevio.management.data.ActionToService
import com.eltevio.management.service.TaskManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** An install task that needs the user: the service's APP_UPDATE opens the installer, and the
 *  finished task is reported back to the service. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ActiveTaskTest : UiTestBase() {
    @Test
    fun appUpdateTaskOpensTheInstallerBesideAnotherScreenCheckAndTheFinishedTaskIsReported() {
        val activity = launch()
        val apk = File(app.filesDir, "tool.apk").apply { writeBytes(ByteArray(4)) }
        // The task's alarm and a second check (as a notice-bar change makes) ask the screen at once.
        service.withIntent(Intent(TaskManager.Action.APP_UPDATE_ALARM.label)
            .putExtra(TaskManager.AppUpdateInfo.APP_UPDATE_FILE_NAME.label, apk.name)
            .putExtra(TaskManager.AppUpdateInfo.APP_UPDATE_PATH.label, apk.parent)
            .putExtra(TaskManager.AppUpdateInfo.APP_UPDATE_TASK_NUMBER.label, "7")).startCommand(0, 1)
        val otherCheck = CoroutineScope(Dispatchers.Default).async { service.get().checkManagementAppLaunched() }
        Thread.sleep(300)
        var started = emptyList<Intent>()
        await {
            started = started + generateSequence { shadowOf(activity).nextStartedActivity }.toList()
            otherCheck.isCompleted && started.any { it.action == Intent.ACTION_INSTALL_PACKAGE }
        }
        assertTrue(otherCheck.getCompleted())

        // The user finished the install: the service sees the package arrive.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tool")))
        await { sentToService(ActionToService.SEND_UPDATE_APP_COMPLETE_REQUEST).isNotEmpty() }
        val report = sentToService(ActionToService.SEND_UPDATE_APP_COMPLETE_REQUEST).single()
        assertEquals("7", report.getStringExtra("UPDATE_APP_TASK_NUMBER"))
        // The archive is no real package, so nothing was installed.
        assertFalse(report.getBooleanExtra("UPDATE_APP_RESULT", true))
    }
}
