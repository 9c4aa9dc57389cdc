package com.eltevio.management.fragment

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.broadcast.BroadcastToManagementService
import com.eltevio.management.data.ManagementAppDataManager
import com.eltevio.management.data.RegistrationQrInfo
import com.eltevio.management.data.tcp.OtmData
import com.eltevio.management.dataconversion.RegistrationQrData
import com.eltevio.management.dataconversion.RegistrationQrDataType
import com.eltevio.management.ui_utility.ProgressDialogFragment
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Terminal sync tab of the main menu: shows the registered terminal information, reads the
 * registration QR and registers the terminal with the server (runSyncTask in RunSyncTask.kt).
 * The service's answers arrive through MainMenuFragment.
 */
class TerminalSyncFragment : Fragment() {

    private val TAG = TerminalSyncFragment::class.java.simpleName

    /**
     * Informed of the end of a sync. The hosting MainMenuFragment implements it.
     */
    interface SyncTerminalFragmentListener {
        fun onSyncCompleted()
        fun onSyncResultMessage(message: String)
    }

    /**
     * Text views of the terminal information, in display order.
     */
    enum class TerminalInfoTextView(val id: Int) {
        TERMINAL_NAME(R.id.textView_terminal_name),
        TERMINAL_NUMBER(R.id.textView_terminal_number),
        SERIAL_NUMBER(R.id.textView_serial),
        GROUP_NAME(R.id.textView_group_name),
        SERVER_IP(R.id.textView_server_ip_address),
        SERVER_PORT(R.id.textView_server_port)
    }

    var managementContext: Context? = ManagementApp.context
    var syncTerminalFragmentListener: SyncTerminalFragmentListener? = null
    var progressDialogFragment: ProgressDialogFragment? = null
    var registrationTerminalTaskResult = false

    /**
     * Set after a failed sync: the help window is offered when the failure message is closed.
     */
    var isHelpWindowRequest = false

    private var terminalSyncFragmentView: View? = null
    private var syncButton: Button? = null
    private val terminalInfoTextViews = arrayOfNulls<TextView>(TerminalInfoTextView.values().size)

    /**
     * Ports whose server the service reported as started.
     */
    private val startedServerPorts = HashSet<Int>()

    /**
     * True from the sync start request until the service answers it.
     */
    private var isRegistrationRunning = false
    private var isSyncStartCompleted = false
    private var syncStartErrorMessage: String? = null

    private val waitInterval = 100L
    private val startServerWaitCount = 100     // about 10 s
    private val registrationWaitCount = 300    // about 30 s

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        if (parent is SyncTerminalFragmentListener) {
            syncTerminalFragmentListener = parent
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            terminalSyncFragmentView = inflater.inflate(R.layout.fragment_terminal_sync, container, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return terminalSyncFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            for (i in TerminalInfoTextView.values().indices) {
                terminalInfoTextViews[i] = view.findViewById(TerminalInfoTextView.values()[i].id)
            }
            syncButton = view.findViewById(R.id.button_sync_resume)
            syncButton!!.setOnClickListener { executeSync() }
            view.findViewById<Button>(R.id.button_read_terminal_registration_qr).setOnClickListener {
                showRegistrationQrInput()
            }
            view.findViewById<ImageButton>(R.id.imageButton_show_help_window).setOnClickListener {
                showHelpWindow()
            }
            setTerminalInfo()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        setTerminalInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        terminalSyncFragmentView = null
        syncButton = null
        terminalInfoTextViews.fill(null)
    }

    private fun executeSync() {
        setExecuteSyncButtonState(false)
        // The fragment's scope, so a page change that destroys the view does not stop the sync.
        lifecycleScope.launch {
            runSyncTask(this, requireContext())
        }
    }

    /* *************************************************
    * Members used by RunSyncTask.kt and RunMultiTasks.kt
    * ***************************************************/

    fun dismissProgressDialog() {
        try {
            progressDialogFragment?.dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setExecuteSyncButtonState(enabled: Boolean) {
        syncButton?.isEnabled = enabled
    }

    /**
     * Asks the service to start the terminal's server on each port (sync, task, data) at the
     * terminal's stored address and waits until every start is reported. False on timeout, on a port of
     * 0 and on any error.
     */
    suspend fun startServer(): Boolean {
        try {
            val dataManager = ManagementApp.managementAppDataManager!!
            // Without a known address of the terminal the servers listen on every interface.
            val ipAddress = (dataManager[ManagementAppDataManager.Info.DEVICE_IP_ADDRESS.ordinal] as String)
                .ifEmpty { "0.0.0.0" }
            val ports = IntArray(OtmData.PortType.values().size) { getPort(it) }
            if (ports.any { it == 0 }) {
                Log.i(TAG, "startServer: port not set")
                return false
            }
            synchronized(startedServerPorts) { startedServerPorts.clear() }
            for (port in ports) {
                BroadcastToManagementService.INSTANCE.startServer(ipAddress, port)
            }
            for (i in 0 until startServerWaitCount) {
                if (synchronized(startedServerPorts) { startedServerPorts.containsAll(ports.toList()) }) {
                    return true
                }
                delay(waitInterval)
            }
            Log.i(TAG, "startServer: timeout")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun getPort(portType: Int): Int {
        val dataManager = ManagementApp.managementAppDataManager!!
        return when (portType) {
            OtmData.PortType.SYNC.ordinal -> dataManager[ManagementAppDataManager.Info.SERVER_PORT_FOR_SYNC.ordinal] as Int
            OtmData.PortType.TASK.ordinal -> dataManager[ManagementAppDataManager.Info.SERVER_PORT_FOR_TASK.ordinal] as Int
            OtmData.PortType.DATA.ordinal -> dataManager[ManagementAppDataManager.Info.SERVER_PORT_FOR_DATA.ordinal] as Int
            else -> 0
        }
    }

    /**
     * Runs the dialog wait and the registration together (RunMultiTasks.kt) and leaves the
     * outcome in registrationTerminalTaskResult.
     */
    suspend fun multiTasks() {
        registrationTerminalTaskResult = false
        // Set before both tasks start, so the dialog wait cannot end before the request is sent.
        isRegistrationRunning = true
        coroutineScope {
            runMultiTasks(this)
        }
    }

    /**
     * Waits while the registration runs. False when the dialog was cancelled, on timeout and on
     * any error.
     */
    suspend fun waitProgressDialogResult(): Boolean {
        try {
            var count = 0
            while (isRegistrationRunning) {
                delay(waitInterval)
                if (progressDialogFragment?.isAction == true) {
                    return false
                }
                count++
                if (count > registrationWaitCount) {
                    return false
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Asks the service to register this terminal with the server and waits for its answer. True
     * only when the service reports the sync start as completed.
     */
    suspend fun registrationTerminal(): Boolean {
        try {
            isSyncStartCompleted = false
            syncStartErrorMessage = null
            isRegistrationRunning = true
            BroadcastToManagementService.INSTANCE.startSync()
            var count = 0
            while (!isSyncStartCompleted && syncStartErrorMessage == null) {
                delay(waitInterval)
                if (progressDialogFragment?.isAction == true) {
                    break
                }
                count++
                if (count > registrationWaitCount) {
                    Log.i(TAG, "registrationTerminal: timeout")
                    break
                }
            }
            return isSyncStartCompleted
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            isRegistrationRunning = false
        }
    }

    /* *************************************************
    * Notifications forwarded by MainMenuFragment
    * ***************************************************/

    fun startServerCompletedNotify(ip: String, port: Int) {
        Log.i(TAG, "startServerCompletedNotify $ip:$port")
        synchronized(startedServerPorts) { startedServerPorts.add(port) }
    }

    fun syncStartCompletedNotify() {
        isSyncStartCompleted = true
    }

    /**
     * While a registration waits, the error ends it; otherwise it is the error detail the service
     * sends after a failed sync (getSyncStartErrorRequest) and is shown.
     */
    fun syncStartError(error: String) {
        if (isRegistrationRunning) {
            syncStartErrorMessage = error
        } else if (error != "") {
            syncTerminalFragmentListener?.onSyncResultMessage(error)
        }
    }

    fun setRegistrationQrInfoCompleted() {
        setTerminalInfo()
    }

    /**
     * Shows the stored terminal information; an empty value or "0" is shown as the blank label.
     */
    fun setTerminalInfo() {
        try {
            val dataManager = ManagementApp.managementAppDataManager ?: return
            for (item in TerminalInfoTextView.values()) {
                val value = when (item) {
                    TerminalInfoTextView.TERMINAL_NAME -> dataManager[ManagementAppDataManager.Info.TERMINAL_NAME.ordinal] as String
                    TerminalInfoTextView.TERMINAL_NUMBER -> dataManager[ManagementAppDataManager.Info.TERMINAL_NO.ordinal] as String
                    TerminalInfoTextView.SERIAL_NUMBER -> dataManager[ManagementAppDataManager.Info.SERIAL_NUMBER.ordinal] as String
                    TerminalInfoTextView.GROUP_NAME -> dataManager[ManagementAppDataManager.Info.MAIN_GROUP.ordinal] as String
                    TerminalInfoTextView.SERVER_IP -> dataManager[ManagementAppDataManager.Info.SERVER_IP_ADDRESS.ordinal] as String
                    TerminalInfoTextView.SERVER_PORT -> (dataManager[ManagementAppDataManager.Info.SERVER_PORT_FOR_TASK.ordinal] as Int).toString()
                }
                terminalInfoTextViews[item.ordinal]?.text =
                    if (value != "" && value != "0") value else managementContext!!.getString(R.string.LABEL_BLANK)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* *************************************************
    * Registration QR and help
    * ***************************************************/

    /**
     * The QR text is typed or entered by a reader in keyboard mode.
     */
    private fun showRegistrationQrInput() {
        try {
            val editText = EditText(requireContext())
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            AlertDialog.Builder(requireContext())
                .setTitle(managementContext!!.getString(R.string.label_read_registration_qr))
                .setView(editText)
                .setNegativeButton(managementContext!!.getString(R.string.LABEL_CANCEL)) { _, _ -> }
                .setPositiveButton(managementContext!!.getString(R.string.LABEL_OK)) { _, _ ->
                    setRegistrationQrInfo(editText.text.toString())
                }
                .setCancelable(true).create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setRegistrationQrInfo(qrText: String) {
        try {
            if (qrText.isBlank()) return
            val data = RegistrationQrData(qrText.trim()).data
            val info = RegistrationQrInfo(
                serverIp = data[RegistrationQrDataType.SERVER_IP.ordinal],
                serverPortForTask = data[RegistrationQrDataType.SERVER_PORT_FOR_TASK.ordinal],
                serverPortForSync = data[RegistrationQrDataType.SERVER_PORT_FOR_SYNC.ordinal],
                serverPortForData = data[RegistrationQrDataType.SERVER_PORT_FOR_DATA.ordinal],
                settingPassword = data[RegistrationQrDataType.SETTING_PASSWORD.ordinal],
                communicationPassword = data[RegistrationQrDataType.COMMUNICATION_PASSWORD.ordinal],
                terminalName = data[RegistrationQrDataType.TERMINAL_NAME.ordinal],
                terminalNumber = data[RegistrationQrDataType.TERMINAL_NUMBER.ordinal],
                groupNumber = data[RegistrationQrDataType.GROUP_NUMBER.ordinal],
                otmRegistratedTerminalIp = data[RegistrationQrDataType.OTM_REG_TERMINAL_IP.ordinal],
                otmRegistratedWifiSetting = data[RegistrationQrDataType.OTM_REG_WIFI_SETTING.ordinal],
                otmRegistratedSubnetMask = data[RegistrationQrDataType.OTM_REG_SUBNET_MASK.ordinal],
                otmRegistratedGateway = data[RegistrationQrDataType.OTM_REG_GATE_WAY.ordinal]
            )
            if (info.serverIp == "") {
                syncTerminalFragmentListener?.onSyncResultMessage(
                    managementContext!!.getString(R.string.LABEL_FAILURE_SETTING_UPDATE)
                )
                return
            }
            BroadcastToManagementService.INSTANCE.setRegistrationQrInfo(info)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the help window over the main menu; back returns to it.
     */
    fun showHelpWindow() {
        try {
            isHelpWindowRequest = false
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(0, 0, R.anim.fade_in, R.anim.fade_out)
            transaction.replace(R.id.fragment_container, SyncHelpFragment())
            transaction.addToBackStack(null)
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
