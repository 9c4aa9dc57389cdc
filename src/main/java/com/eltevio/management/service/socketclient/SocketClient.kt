package com.eltevio.management.service.socketclient

import android.util.Log
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import kotlin.concurrent.thread

/**
 * One connection of the terminal to the management server (SocketClientManager keeps one per
 * ip:port). Framing: every message is one line of UTF-8 JSON ending in '\n', both ways. Connecting
 * and reading run on the client's own thread, which reports each event to the listener; send()
 * writes on the caller's thread. After disConnect() no event is reported any more.
 */
class SocketClient {
    private val TAG = SocketClient::class.java.simpleName

    interface SocketClientListener {
        fun onConnectSuccess(ip: String, port: Int)
        fun onConnectError(ip: String, port: Int)
        fun onSendError(ip: String, port: Int)
        /** Nothing was received for READ_TIMEOUT ms, or the server closed the connection. */
        fun onDisConnectRequestFromTimeout(ip: String, port: Int)
        /** One received line, without its '\n'. */
        fun onClientDataReceived(ip: String, port: Int, byteData: ByteArray)
        fun onClientDataReceivedError(ip: String, port: Int)
    }

    private var listener: SocketClientListener? = null

    @Volatile
    private var socket: Socket? = null

    @Volatile
    private var isDisconnected = false

    fun setSocketClientListener(listener: SocketClientListener) {
        this.listener = listener
    }

    fun connect(ip: String, port: Int) {
        thread(name = "SocketClient $ip:$port", isDaemon = true) {
            val newSocket = Socket()
            try {
                newSocket.connect(InetSocketAddress(ip, port), CONNECT_TIMEOUT)
                newSocket.soTimeout = READ_TIMEOUT
                socket = newSocket
            } catch (e: Exception) {
                Log.i(TAG, "connect $ip:$port failed : $e")
                close(newSocket)
                if (!isDisconnected) listener?.onConnectError(ip, port)
                return@thread
            }
            // disConnect() may have run while connecting.
            if (isDisconnected) {
                close(newSocket)
                return@thread
            }
            listener?.onConnectSuccess(ip, port)
            receive(newSocket, ip, port)
        }
    }

    private fun receive(socket: Socket, ip: String, port: Int) {
        try {
            val reader = socket.getInputStream().bufferedReader(Charsets.UTF_8)
            while (true) {
                val line = reader.readLine() ?: break
                if (line.isNotBlank()) listener?.onClientDataReceived(ip, port, line.toByteArray(Charsets.UTF_8))
            }
            if (!isDisconnected) listener?.onDisConnectRequestFromTimeout(ip, port)
        } catch (e: SocketTimeoutException) {
            if (!isDisconnected) listener?.onDisConnectRequestFromTimeout(ip, port)
        } catch (e: Exception) {
            if (!isDisconnected) listener?.onClientDataReceivedError(ip, port)
        }
    }

    /** Writes data and the closing '\n'; onSendError when not connected or the write fails. */
    fun send(ip: String, port: Int, data: ByteArray) {
        try {
            val connected = socket ?: throw IOException("not connected")
            synchronized(connected) {
                val output = connected.getOutputStream()
                output.write(data)
                output.write('\n'.code)
                output.flush()
            }
        } catch (e: Exception) {
            Log.i(TAG, "send $ip:$port failed : $e")
            listener?.onSendError(ip, port)
        }
    }

    fun disConnect() {
        isDisconnected = true
        socket?.let { close(it) }
    }

    private fun close(socket: Socket) {
        try {
            socket.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val CONNECT_TIMEOUT = 5000
        const val READ_TIMEOUT = 30000
    }
}
