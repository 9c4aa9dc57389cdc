package com.eltevio.management.service

import android.content.Context
import android.util.Log
import com.eltevio.management.ManagementApp
import com.eltevio.management.TimeManager
import com.eltevio.management.data.ManagementAppDataManager.Info
import com.eltevio.management.data.tcp.CommonRequestData
import com.eltevio.management.data.tcp.OtmData
import com.eltevio.management.data.tcp.RequestOption
import com.eltevio.management.data.tcp.SentMultipleFilesRequest
import com.eltevio.management.data.tcp.SyncBusinessAppInfoResult
import com.eltevio.management.data.tcp.SyncTerminalInfoRequest
import com.eltevio.management.data.tcp.SyncTerminalInfoResponseResult
import com.eltevio.management.data.tcp.TcpJsonDataManager
import com.eltevio.management.data.tcp.TerminalBackupFileRequest
import com.eltevio.management.data.tcp.TerminalControlSettingCompleteRequest
import com.eltevio.management.data.tcp.TerminalLauncherSwitchRequest
import com.eltevio.management.data.tcp.TerminalSentMultipleFilesResult
import com.eltevio.management.data.tcp.TerminalTaskCompleteRequest
import com.eltevio.management.data.tcp.TerminalUninstallAppCompleteRequest
import com.eltevio.management.data.tcp.TerminalUpdatedAppRequest
import com.eltevio.management.data.tcp.TerminalUpdatedOsResult
import com.eltevio.management.data.tcp.TerminalUpdatedSettingRequest
import com.eltevio.management.dataconversion.JsonConverter
import com.eltevio.management.service.socketclient.SocketClientManager
import com.eltevio.management.service.socketserver.ServerPortObserver
import com.eltevio.management.service.socketserver.TerminalSocketServer
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.Base64
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.concurrent.thread

/**
 * The service's TCP side. The terminal's servers (one TerminalSocketServer per started ip:port)
 * answer the management server's requests through ServerRequestProcessor. As a client (through
 * SocketClientManager) the terminal sends its own messages to the server's IP: the registration
 * (SYNC_TERMINAL_INFO, then SYNC_BUSINESS_APP_INFO, to the SYNC port) and the task reports (to the
 * TASK port). Framing both ways: one line of UTF-8 JSON ending in '\n' per message; the server
 * answers each of the terminal's messages with one line {"request_name": …, "result": {…}}, an
 * object for OK, a status name such as "TERMINAL_ID_ERROR" for NG. The port watch reports
 * SERVER_PORT_NG when ServerPortObserver finds a server port dead.
 */
class TcpCommunication(private val service: ManagementService) : SocketClientManager.SocketClientManagerListener {
    private val TAG = TcpCommunication::class.java.simpleName

    private val servers = HashMap<String, TerminalSocketServer>()
    private val requestProcessor = ServerRequestProcessor(service)
    private val clientManager = SocketClientManager(OtmData.PortType.values().size)
    private val exchangeLock = Any()

    @Volatile
    private var pending: Exchange? = null

    @Volatile
    private var portWatch: Thread? = null

    private class Exchange(val ip: String, val port: Int) {
        val connected = CompletableFuture<Boolean>()
        val answer = CompletableFuture<String>()
    }

    init {
        clientManager.setSocketClientManagerListener(this)
    }

    private fun dataManager() = ManagementApp.managementAppDataManager!!

    // ---------------------------------------------------------------- the terminal's servers

    /** Listens on ip:port and answers START_SERVER_COMPLETED; false (no answer) when it cannot. */
    fun startServer(ip: String, port: Int): Boolean {
        try {
            synchronized(servers) {
                val key = "$ip:$port"
                if (!servers.containsKey(key)) {
                    val server = TerminalSocketServer(ip, port, portType(port)) { requestProcessor.answer(it) }
                    server.start()
                    servers[key] = server
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "server $ip:$port not started", e)
            return false
        }
        ManagementServiceSender.startServerCompleted(ip, port)
        return true
    }

    fun stopServer(ip: String, port: Int) {
        synchronized(servers) { servers.remove("$ip:$port") }?.stop()
    }

    fun stopAllPortServer() {
        val stopped = synchronized(servers) { servers.values.toList().also { servers.clear() } }
        for (server in stopped) server.stop()
    }

    private fun portType(port: Int): OtmData.PortType? = when (port) {
        dataManager()[Info.SERVER_PORT_FOR_SYNC.ordinal] -> OtmData.PortType.SYNC
        dataManager()[Info.SERVER_PORT_FOR_TASK.ordinal] -> OtmData.PortType.TASK
        dataManager()[Info.SERVER_PORT_FOR_DATA.ordinal] -> OtmData.PortType.DATA
        else -> null
    }

    // ---------------------------------------------------------------- registration and sync

    /**
     * The sync screen's START_SYNC: the registration exchange, then TERMINAL_INFO_UPDATE and
     * SYNC_START_COMPLETED, or SYNC_START_ERROR with the reason, which is also stored.
     */
    fun startSync() {
        val error = syncWithServer()
        if (error == null) {
            ManagementServiceSender.terminalInfoUpdate()
            ManagementServiceSender.syncStartCompleted()
        } else {
            Log.i(TAG, "sync failed : $error")
            // Kept for GET_SYNC_START_ERROR_REQUEST, which the sync tab sends after "Sync failed.".
            service.getSharedPreferences(ManagementService.SETTINGS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ManagementService.KEY_SYNC_START_ERROR, error).apply()
            ManagementServiceSender.syncStartError(error)
        }
    }

    /** PERIODIC_SYNC: the same exchange for a registered terminal; the screens are told of new info. */
    fun periodicSync() {
        if (dataManager()[Info.IS_SYNCING.ordinal] != true) return
        if (syncWithServer() == null) ManagementServiceSender.terminalInfoUpdate()
    }

    /**
     * SYNC_TERMINAL_INFO and SYNC_BUSINESS_APP_INFO to the server's SYNC port; the answers'
     * terminal info is stored and the terminal marked as syncing. Null when done, else the error.
     */
    fun syncWithServer(): String? {
        val ip = dataManager()[Info.SERVER_IP_ADDRESS.ordinal] as String
        val port = dataManager()[Info.SERVER_PORT_FOR_SYNC.ordinal] as Int
        if (ip == "" || port == 0) return "server address not set"
        return try {
            val terminalInfo = result(OtmData.Requests.SYNC_TERMINAL_INFO,
                exchange(ip, port, message(OtmData.Requests.SYNC_TERMINAL_INFO, SyncTerminalInfoRequest())))
            val info = JsonConverter().convertToDto(terminalInfo, SyncTerminalInfoResponseResult::class.java)
            storeTerminalInfo(info.control_number, info.terminal_no, info.terminal_name, info.group_no, info.main_group, info.sync_time)
            if (info.server_ip != "") service.setServerIp(info.server_ip)

            val businessInfo = result(OtmData.Requests.SYNC_BUSINESS_APP_INFO,
                exchange(ip, port, message(OtmData.Requests.SYNC_BUSINESS_APP_INFO, CommonRequestData())))
            val business = JsonConverter().convertToDto(businessInfo, SyncBusinessAppInfoResult::class.java)
            storeTerminalInfo(business.control_number, business.terminal_no, business.terminal_name, business.group_no, business.main_group, business.sync_time)

            dataManager()[Info.IS_SYNCING.ordinal] = true
            null
        } catch (e: Exception) {
            e.message ?: e.toString()
        }
    }

    /** The answer's result object as JSON text; IOException for an NG answer. */
    private fun result(request: OtmData.Requests, answer: String): String {
        val json = JSONObject(answer)
        val result = json.optJSONObject("result")
        if (json.optString("request_name") != request.nameStr || result == null) {
            throw IOException("${request.nameStr} answered ${json.opt("request_name")} ${json.opt("result")}")
        }
        return result.toString()
    }

    // Empty values of an answer leave the stored ones; the group shown is main_group, else group_no.
    private fun storeTerminalInfo(controlNumber: String, terminalNo: String, terminalName: String, groupNo: String, mainGroup: String, syncTime: String) {
        val dataManager = dataManager()
        if (controlNumber != "") dataManager[Info.CONTROL_NUMBER.ordinal] = controlNumber
        if (terminalNo != "") dataManager[Info.TERMINAL_NO.ordinal] = terminalNo
        if (terminalName != "") dataManager[Info.TERMINAL_NAME.ordinal] = terminalName
        mainGroup.ifEmpty { groupNo }.let { if (it != "") dataManager[Info.MAIN_GROUP.ordinal] = it }
        dataManager[Info.LAST_SYNC_TIME.ordinal] = syncTime.ifEmpty { TimeManager().now }
    }

    /** A terminal message: its name and request_option (stored terminal number and serial). */
    private fun message(request: OtmData.Requests, data: CommonRequestData): ByteArray {
        data.request_name = request.nameStr
        data.request_option = RequestOption().apply {
            terminal_no = dataManager()[Info.TERMINAL_NO.ordinal] as String
            serial = dataManager()[Info.SERIAL_NUMBER.ordinal] as String
        }
        // Names without a body of their own are sent as their common part.
        return TcpJsonDataManager().getJsonBytes(data, request.nameStr).takeIf { it.isNotEmpty() }
            ?: JsonConverter().convertToBytes(data)
    }

    // ---------------------------------------------------------------- task reports

    /** A task's result, as sent to the server's TASK port. */
    fun taskResultMessage(request: OtmData.Requests, taskNumber: String, result: Boolean): ByteArray {
        val report: TerminalTaskCompleteRequest = when (request) {
            OtmData.Requests.TERMINAL_UPDATE_SETTING -> TerminalUpdatedSettingRequest()
            OtmData.Requests.TERMINAL_UPDATE_APP -> TerminalUpdatedAppRequest()
            OtmData.Requests.UNINSTALL_APP_COMPLETE -> TerminalUninstallAppCompleteRequest()
            OtmData.Requests.TERMINAL_CONTROL_SETTING_REQUEST -> TerminalControlSettingCompleteRequest()
            OtmData.Requests.TERMINAL_LAUNCHER_SWITCH_REQUEST -> TerminalLauncherSwitchRequest()
            OtmData.Requests.TERMINAL_BACKUP_FILE_REQUEST -> TerminalBackupFileRequest()
            else -> TerminalTaskCompleteRequest()
        }
        report.task_number = taskNumber
        report.result = if (result) OtmData.ControlSettingResult.SUCCESS.value else OtmData.ControlSettingResult.FAILURE.value
        return message(request, report)
    }

    /**
     * REQUEST_MULTIPLE_FILES: each file to the server's DATA port as TERMINAL_SENT_MULTIPLE_FILES
     * (file_name and base64 data, as SENT_MULTIPLE_FILES comes the other way); the terminal info
     * of each answer is stored. False when one was not taken.
     */
    fun sendMultipleFiles(files: List<File>): Boolean = files.all { file ->
        val sent = SentMultipleFilesRequest().apply {
            file_name = file.name
            data = Base64.getEncoder().encodeToString(file.readBytes())
        }
        sendForTerminalInfo(OtmData.Requests.TERMINAL_SENT_MULTIPLE_FILES, sent, Info.SERVER_PORT_FOR_DATA) {
            val info = JsonConverter().convertToDto(it, TerminalSentMultipleFilesResult::class.java)
            storeTerminalInfo(info.control_number, info.terminal_no, info.terminal_name, info.group_no, info.main_group, info.sync_time)
        }
    }

    /** UPDATE_OS handed to the system: TERMINAL_UPDATE_OS to the server's TASK port; the answer's terminal info is stored. */
    fun sendUpdatedOs(): Boolean =
        sendForTerminalInfo(OtmData.Requests.TERMINAL_UPDATE_OS, CommonRequestData(), Info.SERVER_PORT_FOR_TASK) {
            val info = JsonConverter().convertToDto(it, TerminalUpdatedOsResult::class.java)
            storeTerminalInfo(info.control_number, info.terminal_no, info.terminal_name, info.group_no, info.main_group, info.sync_time)
        }

    private fun sendForTerminalInfo(request: OtmData.Requests, data: CommonRequestData, port: Info, store: (String) -> Unit): Boolean = try {
        val ip = dataManager()[Info.SERVER_IP_ADDRESS.ordinal] as String
        store(result(request, exchange(ip, dataManager()[port.ordinal] as Int, message(request, data))))
        true
    } catch (e: Exception) {
        Log.w(TAG, "${request.nameStr} not taken : ${e.message}")
        false
    }

    /** Sends one message to ip:port; true when the server answered it with a result object (OK). */
    fun send(data: ByteArray, ip: String, port: Int): Boolean {
        return try {
            val answer = exchange(ip, port, data)
            Log.i(TAG, "answer from $ip:$port : $answer")
            JSONObject(answer).optJSONObject("result") != null
        } catch (e: Exception) {
            Log.w(TAG, "send to $ip:$port failed : ${e.message}")
            false
        }
    }

    /**
     * Connects through SocketClientManager, sends one message and waits for the one-line answer;
     * the connection is closed after it. One exchange at a time.
     */
    @Throws(IOException::class)
    fun exchange(ip: String, port: Int, data: ByteArray): String = synchronized(exchangeLock) {
        val exchange = Exchange(ip, port)
        pending = exchange
        try {
            clientManager.onConnectRequest(ip, port)
            if (!exchange.connected.get(CONNECT_WAIT, TimeUnit.MILLISECONDS)) throw IOException("no connection to $ip:$port")
            clientManager.onSendRequest(ip, port, data)
            exchange.answer.get(ANSWER_WAIT, TimeUnit.MILLISECONDS)
        } catch (e: TimeoutException) {
            throw IOException("no answer from $ip:$port")
        } catch (e: ExecutionException) {
            throw IOException(e.cause?.message ?: "connection to $ip:$port ended")
        } finally {
            pending = null
            clientManager.onDisConnectRequest(ip, port)
        }
    }

    private fun pendingFor(ip: String?, port: Int): Exchange? =
        pending?.takeIf { it.port == port && (ip == null || it.ip == ip) }

    override fun onConnectToServerSuccess(ip: String, port: Int) {
        pendingFor(ip, port)?.connected?.complete(true)
    }

    override fun onClientDataReceived(ip: String, port: Int, byteData: ByteArray) {
        pendingFor(ip, port)?.answer?.complete(String(byteData, Charsets.UTF_8))
    }

    override fun onConnectToServerError(port: Int) {
        pendingFor(null, port)?.connected?.complete(false)
    }

    override fun onInitClientDataRequest(port: Int) {
        pendingFor(null, port)?.let {
            it.connected.complete(false)
            it.answer.completeExceptionally(IOException("connection to ${it.ip}:$port ended"))
        }
    }

    // ---------------------------------------------------------------- server port watch

    /** Every PORT_CHECK_INTERVAL ms while the service runs: checkServerPorts(). */
    fun startPortWatch() {
        if (portWatch != null) return
        portWatch = thread(name = "ServerPortWatch", isDaemon = true) {
            try {
                while (true) {
                    Thread.sleep(PORT_CHECK_INTERVAL)
                    if (ManagementService.instance !== service) break
                    checkServerPorts()
                }
            } catch (e: InterruptedException) {
                Log.i(TAG, "port watch stopped")
            }
        }
    }

    /**
     * A dead server port (ServerPortObserver, while syncing on Wi-Fi) is reported once with
     * SERVER_PORT_NG and its notification, until SERVER_PORT_NG_NOTIFICATION_COMPLETED clears it.
     */
    fun checkServerPorts() {
        if (dataManager().isServerPortNgNotification) return
        if (!ServerPortObserver().checkServerPortActive()) {
            service.taskNotificationManager.setServerPortNgNotification()
            ManagementServiceSender.serverPortNg()
        }
    }

    companion object {
        private const val CONNECT_WAIT = 10_000L
        private const val ANSWER_WAIT = 30_000L

        /** Time between two checks of the port watch. */
        private const val PORT_CHECK_INTERVAL = 60_000L
    }
}
