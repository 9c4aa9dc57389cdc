package com.eltevio.management.service.socketserver

import android.util.Log
import com.eltevio.management.data.tcp.OtmData
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Collections
import kotlin.concurrent.thread

/**
 * One of the terminal's listening servers, on the stored port of its OtmData.PortType (SYNC, TASK
 * or DATA; null for a port that is none of them). The management server connects and sends
 * requests, one line of UTF-8 JSON ending in '\n' each; every line is answered on the same
 * connection, in order, with the line that [answer] returns. A connection stays open until the
 * server closes it, is idle for IDLE_TIMEOUT ms, or stop() runs.
 */
class TerminalSocketServer(
    val ip: String,
    val port: Int,
    val portType: OtmData.PortType?,
    private val answer: (String) -> String
) {
    private val TAG = TerminalSocketServer::class.java.simpleName
    private var serverSocket: ServerSocket? = null
    private var acceptThread: Thread? = null
    private val connections: MutableSet<Socket> = Collections.synchronizedSet(HashSet())

    /** Binds ip:port and starts accepting; throws when the port cannot be bound. */
    @Throws(IOException::class)
    fun start() {
        val socket = ServerSocket()
        try {
            socket.reuseAddress = true
            socket.bind(InetSocketAddress(InetAddress.getByName(ip), port))
        } catch (e: IOException) {
            socket.close()
            throw e
        }
        serverSocket = socket
        Log.i(TAG, "listening on $ip:$port ($portType)")
        acceptThread = thread(name = "TerminalSocketServer $port", isDaemon = true) { accept(socket) }
    }

    private fun accept(socket: ServerSocket) {
        while (!socket.isClosed) {
            val client = try {
                socket.accept()
            } catch (e: IOException) {
                break
            }
            connections.add(client)
            thread(name = "TerminalSocketServer $port client", isDaemon = true) { serve(client) }
        }
    }

    private fun serve(client: Socket) {
        try {
            client.soTimeout = IDLE_TIMEOUT
            val reader = client.getInputStream().bufferedReader(Charsets.UTF_8)
            val output = client.getOutputStream()
            while (true) {
                val line = reader.readLine() ?: break
                if (line.isBlank()) continue
                output.write((answer(line) + "\n").toByteArray(Charsets.UTF_8))
                output.flush()
            }
        } catch (e: Exception) {
            Log.i(TAG, "connection on port $port ended : $e")
        } finally {
            connections.remove(client)
            close(client)
        }
    }

    fun stop() {
        serverSocket?.let { close(it) }
        // The socket is released only when the blocked accept returns, so wait for that.
        acceptThread?.join(STOP_TIMEOUT)
        for (client in synchronized(connections) { connections.toList() }) close(client)
    }

    private fun close(socket: java.io.Closeable) {
        try {
            socket.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val IDLE_TIMEOUT = 60000
        const val STOP_TIMEOUT = 2000L
    }
}
