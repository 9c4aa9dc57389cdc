package com.eltevio.management.tcp

import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.eltevio.management.service.ManagementService
import com.eltevio.management.service.TaskManager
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
