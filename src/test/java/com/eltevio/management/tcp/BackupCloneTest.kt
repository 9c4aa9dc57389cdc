/*
 * Tests of backup, restore and clone over loopback TCP. OtmServer sends a JSON request to the
 * terminal's TASK port, the test checks the immediate OK or NG answer, then it waits for the
 * report the terminal sends back later. Restore and clone tasks are run here by firing their alarm
 * through TcpTestSupport.runAlarm, which hands the alarm's intent to the service. The scanner
 * stub's keptSettings is the state that a backup captures and a restore writes back.
 */
package com.eltevio.management.tcp

import app.scanner2.ScannerTestSupport
import com.eltevio.management.ManagementApp
import com.eltevio.management.broadcast.BroadcastToManagementService
import com.eltevio.management.data.tcp.OtmData
import com.eltevio.management.service.ManagementService
import com.eltevio.management.service.TaskManager
import com.eltevio.management.service.TerminalBackupManager
import com.eltevio.scannerservice.stub.ScannerServiceStub
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import otmserver.OtmServer
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.concurrent.thread

/**
 * The terminal's backup, restore and clone as the stand-in server (127.0.0.1) asks the terminal
 * (127.0.0.2) for them, with the scanner service's stand-in holding the scanner settings.
 */
@RunWith(RobolectricTestRunner::class)
class BackupCloneTest {
    private val app = RuntimeEnvironment.getApplication()
    private val base = TcpTestSupport.freePortBase()
    /**
     * This is the same terminal number that startTerminal stores on the terminal side.
     */
    private val server = OtmServer("127.0.0.1", base).apply { terminalNo = "0042" }
    private lateinit var controller: ServiceController<ManagementService>
    private lateinit var scanner: ScannerServiceStub

    @Before
    fun setUp() {
        // Reset before the stub is installed, so that scanner state left by an earlier test does
        // not carry into this one.
        ScannerTestSupport.resetSingletons()
        scanner = ScannerServiceStub.install(app, "1.3.4_2025.09.10")
        controller = TcpTestSupport.startTerminal(base)
        // Started after the terminal listens, and before any request, so the terminal's reports
        // find the server listening.
        server.start()
    }

    @After
    fun tearDown() {
        controller.destroy()
        server.stop()
        ScannerTestSupport.resetSingletons()
    }

    /**
     * Keeps only the immediate answer's "result", such as "OK" or "NG"; the task's outcome comes
     * later in its report.
     */
    private fun send(request: String) = JSONObject(server.send("127.0.0.2", base, request)).getString("result")

    /** The report the server got for the task number, once it came. */
    private fun report(taskNumber: String): JSONObject {
        // Reports arrive on socket threads, so this polls while running the main looper. The
        // quotes stop a partial match: "\"B-1\"" does not match "B-10", because a 0 follows the 1
        // there, not a quote. last takes the newest message if several mention the task.
        TcpTestSupport.waitUntil("the report of $taskNumber") { server.received().any { it.contains("\"$taskNumber\"") } }
        return JSONObject(server.received().last { it.contains("\"$taskNumber\"") })
    }

    @Test
    fun backupThenRestoreBringsTheScannerSettingBack() {
        val qr = scanner.keptSettings.codeOption.qrCode
        // The setting is flipped so that the backed-up value is known and differs from what it was
        // before.
        qr.enabled = !qr.enabled
        val backedUp = qr.enabled

        assertEquals("OK", send("""{"request_name":"GET_BACKUP_FILE_REQUEST","request_param":{"task_number":"B-1"}}"""))
        assertEquals("SUCCESS", report("B-1").getString("result"))
        assertEquals("TERMINAL_BACKUP_FILE_REQUEST", report("B-1").getString("request_name"))

        // Changed after the backup, so only a working restore can bring backedUp back.
        scanner.keptSettings.codeOption.qrCode.enabled = !backedUp
        // Queues restore task R-1; it runs only when runAlarm fires its alarm.
        BroadcastToManagementService.INSTANCE.restoreRequest("", OtmData.documentPath, "R-1", 0L)
        TcpTestSupport.runAlarm(app, controller, TaskManager.Action.RESTORE_ALARM)
        assertEquals("SUCCESS", report("R-1").getString("result"))
        assertEquals(backedUp, scanner.keptSettings.codeOption.qrCode.enabled)
    }

    @Test
    fun cloneOfAnotherTerminalsBackupRestoresItAndSendsTheCloneCompletion() {
        // Another terminal's backup, zipped as the server sends it.
        val other = File(app.cacheDir, "other").apply { mkdirs() }
        var done = false
        // The backup runs on its own thread, so waitUntil can keep idling the main looper until
        // done is set.
        thread { TerminalBackupManager().backup(other.path); done = true }
        TcpTestSupport.waitUntil("the other terminal's backup") { done }
        val zip = File(app.cacheDir, "other.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            other.walkTopDown().drop(1).forEach {
                out.putNextEntry(ZipEntry(it.relativeTo(other).path + if (it.isDirectory) "/" else ""))
                if (it.isFile) out.write(it.readBytes())
            }
        }
        // The zip goes over first as a file transfer, so the clone request can name it by
        // file_name.
        assertEquals("OK", JSONObject(server.sendFile("127.0.0.2", zip.toPath())).getString("result"))

        assertEquals("OK", send("""{"request_name":"CLONE_REQUEST","clone_type":"BACKUP","request_param":{"task_number":"C-1","file_name":"other.zip"}}"""))
        // The flag is raised while a clone is pending and is lowered once the completion has been
        // sent.
        assertTrue(ManagementApp.cloneTaskRequest)
        TcpTestSupport.runAlarm(app, controller, TaskManager.Action.RESTORE_ALARM)
        val completion = report("C-1")
        assertEquals("BACKUP", completion.getString("clone_type"))
        assertEquals("SUCCESS", completion.getString("result"))
        assertFalse(ManagementApp.cloneTaskRequest)
    }

    @Test
    fun missingBackupUnknownCloneTypeAndCloneTimeoutFail() {
        // Unlike the successful restore, this one gets "none" as its first argument, and its
        // report is a FAILURE.
        BroadcastToManagementService.INSTANCE.restoreRequest("none", OtmData.documentPath, "R-9", 0L)
        TcpTestSupport.runAlarm(app, controller, TaskManager.Action.RESTORE_ALARM)
        assertEquals("FAILURE", report("R-9").getString("result"))

        // An unknown clone_type is refused in the immediate answer, so no task or report follows.
        assertEquals("NG", send("""{"request_name":"CLONE_REQUEST","clone_type":"NONE","request_param":{"task_number":"C-8","file_name":"a.apk"}}"""))

        // The app clone waits for the screen that is not there, until the timeout ends it.
        assertEquals("OK", send("""{"request_name":"CLONE_REQUEST","clone_type":"APP","request_param":{"task_number":"C-9","file_name":"a.apk"}}"""))
        assertTrue(ManagementApp.cloneTaskRequest)
        // Advances the main looper's clock by the whole timeout at once, so the timeout fires
        // without waiting in real time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ManagementService.CLONE_TIMEOUT))
        val completion = report("C-9")
        assertEquals("APP", completion.getString("clone_type"))
        assertEquals("FAILURE", completion.getString("result"))
        assertFalse(ManagementApp.cloneTaskRequest)
    }

    @Test
    fun backupThatCannotWriteTheContactsFails() {
        // A file where the contacts folder goes.
        File(OtmData.documentPath, "Contacts").apply { parentFile!!.mkdirs() }.writeText("")
        assertEquals("OK", send("""{"request_name":"GET_BACKUP_FILE_REQUEST","request_param":{"task_number":"B-2"}}"""))
        assertEquals("FAILURE", report("B-2").getString("result"))
    }
}
