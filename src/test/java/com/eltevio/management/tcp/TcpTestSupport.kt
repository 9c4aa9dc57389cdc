package com.eltevio.management.tcp

import android.os.Looper
import org.robolectric.Shadows.shadowOf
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
