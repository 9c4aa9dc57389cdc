/*
 * Checks whether the sync, task and data server ports are still being listened on. It does this by
 * binding a throwaway channel to each port and treating an "Address already in use" failure as
 * proof that a server holds the port. The port numbers and the syncing and Wi-Fi flags come from
 * the app's shared data manager. checkServerPortActive walks the port types and calls getPort and
 * then isPortAlreadyUsed for each one.
 */
package com.eltevio.management.service.socketserver

import android.os.SystemClock
import android.util.Log
import com.eltevio.management.ManagementApp
import com.eltevio.management.data.ManagementAppDataManager
import com.eltevio.management.data.tcp.OtmData
import com.eltevio.management.networkinfo.NetworkInfoProvider
import java.net.BindException
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel

class ServerPortObserver {
    private var serverChannel: ServerSocketChannel? = null
    val TAG = ServerPortObserver::class.java.simpleName

    /**
     * Maps a PortType ordinal to its configured port number, and any other value gives 0; a stored
     * value that is not an Int makes the cast throw.
     */
    private fun getPort(type: Int): Int {
        return when (type) {
            OtmData.PortType.SYNC.ordinal -> ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.SERVER_PORT_FOR_SYNC.ordinal) as Int
            OtmData.PortType.TASK.ordinal -> ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.SERVER_PORT_FOR_TASK.ordinal) as Int
            OtmData.PortType.DATA.ordinal -> ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.SERVER_PORT_FOR_DATA.ordinal) as Int
            else -> 0
        }
    }

    /**
     * Returns true only for a BindException whose text contains "Address already in use"; a
     * successful bind means no one is listening, so it returns false, as it does for any other
     * exception.
     */
    private fun isPortAlreadyUsed(port: Int, timeout: Int = 2000): Boolean {
        try {
            serverChannel = ServerSocketChannel.open()
            serverChannel!!.socket().bind(InetSocketAddress(port), timeout)
        } catch (e: BindException) {
            return e.toString().contains("Address already in use")
        } catch (e: Exception) {
            Log.i(TAG,"isPortAlreadyUsed Exception")
            e.printStackTrace()
        } finally {
            // Null when ServerSocketChannel.open() itself failed.
            serverChannel?.close()
            // The probe channel is closed on every path, so a successful bind does not keep the
            // port and shut out the real server.
            serverChannel = null
        }
        return false
    }

    private fun stopServerPort() {
        try {
            serverChannel!!.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 同期中かつWi-Fi接続時、各サーバーポートが使用中(待ち受け中)であることを確認
    fun checkServerPortActive(): Boolean {
        try {
            val networkInfoProvider = NetworkInfoProvider()
            // A missing or non-Boolean flag makes the cast throw, which the catch below turns into
            // false.
            val isSyncing = ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.IS_SYNCING.ordinal) as Boolean
            val isWifiConnected = ManagementApp.managementAppDataManager!!.get(ManagementAppDataManager.Info.IS_WIFI_CONNECTED.ordinal) as Boolean
            // When not syncing or not on Wi-Fi, no port is probed and the result is true.
            if (isSyncing && isWifiConnected && networkInfoProvider.isWifiConnected()) {
                for (i in 0 until OtmData.PortType.values().size) {
                    if (i == OtmData.PortType.TASK.ordinal) {
                        // While a backup file request is pending, the TASK port is skipped, and
                        // the continue also skips the 200 ms pause.
                        if (ManagementApp.isBackupFileRequest()) continue
                        if (!isPortAlreadyUsed(getPort(i))) {
                            Log.i(TAG, "server port NG")
                            return false
                        }
                    } else if (!isPortAlreadyUsed(getPort(i))) {
                        Log.i(TAG, "server port NG")
                        return false
                    }
                    SystemClock.sleep(200)
                }
            }
            Log.i(TAG, "server port check OK")
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
