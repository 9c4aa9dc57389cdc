package com.eltevio.management.tcp

import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.eltevio.management.ManagementApp
import com.eltevio.management.data.ManagementAppDataManager.Info
import com.eltevio.management.service.ManagementService
import com.eltevio.management.service.TaskManager
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.time.Duration

/** Helpers of the TCP tests: free loopback ports and bounded waits that run the main looper. */
object TcpTestSupport {
    /** A port p with p, p + 1 and p + 2 free on every address (TASK, SYNC, DATA). */
    fun freePortBase(): Int {
        repeat(50) {
            val base = ServerSocket(0).use { it.localPort }
            if (base < 65000 && (1..2).all { isFree(base + it) }) return base
        }
        throw IllegalStateException("no three free ports")
    }

    private fun isFree(port: Int): Boolean = try {
        ServerSocket().use { it.bind(InetSocketAddress(port)) }
        true
    } catch (e: Exception) {
        false
    }

    /**
     * Terminal 0042 set up for the server at 127.0.0.1 on ports base (TASK), base + 1 (SYNC) and
     * base + 2 (DATA); its service started, listening at 127.0.0.2 on TASK and DATA.
     */
    fun startTerminal(base: Int): ServiceController<ManagementService> {
        val dataManager = ManagementApp.managementAppDataManager!!
        dataManager[Info.SERVER_IP_ADDRESS.ordinal] = "127.0.0.1"
        dataManager[Info.SERVER_PORT_FOR_TASK.ordinal] = base
        dataManager[Info.SERVER_PORT_FOR_SYNC.ordinal] = base + 1
        dataManager[Info.SERVER_PORT_FOR_DATA.ordinal] = base + 2
        dataManager[Info.TERMINAL_NO.ordinal] = "0042"
        val controller = Robolectric.buildService(ManagementService::class.java).create()
        assertTrue(controller.get().startServer("127.0.0.2", base))
        assertTrue(controller.get().startServer("127.0.0.2", base + 2))
        return controller
    }

    /** The task's one alarm fires, BootReceiver hands it to the service, the service runs the task. */
    fun runAlarm(app: Application, controller: ServiceController<ManagementService>, action: TaskManager.Action) {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        waitUntil("the task's alarm") { alarms.scheduledAlarms.isNotEmpty() }
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        var started: Intent? = null
        waitUntil("the alarm at BootReceiver") {
            started = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action == action.label }
            started != null
        }
        controller.withIntent(started).startCommand(0, 1)
    }

    /**
     * Runs the main looper, 10 ms of its clock at a time, while the sockets' threads work in real
     * time, until condition holds; fails after timeoutMs of real time.
     */
    fun waitUntil(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }
}
