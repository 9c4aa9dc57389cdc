package com.eltevio.management.data

import android.content.Context
import com.eltevio.management.ManagementApp
import com.eltevio.management.data.tcp.OtmData

/**
 * Reads and writes the app's management values. Items with a column in the Room table
 * "configurations" are read from the single row id = 1 on every call; TERMINAL_NO, MANAGEMENT_MODE,
 * IS_MANAGER_MODE_SHOWED and LAUNCHER_TYPE have no column and are kept in the app's preferences;
 * IS_WIFI_CONNECTED and the two notification flags are kept for the life of the process only.
 *
 * The repository calls run on the calling thread, so the database must be built with
 * allowMainThreadQueries() for the screens that read values on the main thread.
 */
class ManagementAppDataManager(private val repository: ConfigurationRepository) {

    /**
     * Items readable through [get] by ordinal. The value type of each item is fixed: String for
     * SERVER_IP_ADDRESS … TRANSITION_PASSWORD, Int for the three ports, Boolean for the rest.
     */
    enum class Info {
        SERVER_IP_ADDRESS,
        DEVICE_IP_ADDRESS,
        TERMINAL_NAME,
        TERMINAL_NO,
        CONTROL_NUMBER,
        SERIAL_NUMBER,
        MAIN_GROUP,
        LAST_SYNC_TIME,
        MANAGEMENT_MODE,
        TRANSITION_PASSWORD,
        SERVER_PORT_FOR_TASK,
        SERVER_PORT_FOR_SYNC,
        SERVER_PORT_FOR_DATA,
        IS_SYNCING,
        IS_WIFI_CONNECTED,
        IS_MANAGER_MODE_SHOWED,
        LAUNCHER_TYPE
    }

    // Serialises read-modify-write of the row.
    private val lock = Any()

    // Items without a column.
    private val preferences = ManagementApp.context!!.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    @Volatile private var isWifiConnected = false

    @Volatile
    var isServerPortNgNotification = false
        private set

    @Volatile
    var isNoticeDisplaySettingUpdate = false
        private set

    /** Creates the row id = 1 with default values when the table has none. */
    fun initialize() {
        synchronized(lock) {
            if (!repository.isConfigurationExists(CONFIGURATION_ID)) {
                repository.insertConfiguration(defaultConfiguration())
            }
        }
    }

    /** The value of [Info] entry with ordinal [index]. */
    operator fun get(index: Int): Any? {
        val info = Info.values()[index]
        val c = configuration()
        return when (info) {
            Info.SERVER_IP_ADDRESS -> c.serverIpAddress
            Info.DEVICE_IP_ADDRESS -> c.deviceIpAddress
            Info.TERMINAL_NAME -> c.terminalName
            Info.TERMINAL_NO -> preferences.getString(info.name, "")
            Info.CONTROL_NUMBER -> c.controlNumber
            Info.SERIAL_NUMBER -> c.serialNumber
            Info.MAIN_GROUP -> c.mainGroup
            Info.LAST_SYNC_TIME -> c.lastSyncTime
            Info.MANAGEMENT_MODE -> preferences.getString(info.name, ConstData.ManagementMode.ONLY_THIS_APP.value)
            Info.TRANSITION_PASSWORD -> c.settingPassword
            Info.SERVER_PORT_FOR_TASK -> c.serverPortForTask
            Info.SERVER_PORT_FOR_SYNC -> c.serverPortForSync
            Info.SERVER_PORT_FOR_DATA -> c.serverPortForData
            Info.IS_SYNCING -> c.isSyncing
            Info.IS_WIFI_CONNECTED -> isWifiConnected
            Info.IS_MANAGER_MODE_SHOWED -> preferences.getBoolean(info.name, false)
            Info.LAUNCHER_TYPE -> preferences.getString(info.name, OtmData.LauncherType.NORMAL_MODE.value)
        }
    }

    /**
     * Stores [value] for the [Info] entry with ordinal [index]. A value of another type than the
     * item's throws ClassCastException and nothing is stored.
     */
    operator fun set(index: Int, value: Any) {
        val info = Info.values()[index]
        when (info) {
            Info.TERMINAL_NO, Info.MANAGEMENT_MODE, Info.LAUNCHER_TYPE ->
                preferences.edit().putString(info.name, value as String).apply()
            Info.IS_WIFI_CONNECTED -> isWifiConnected = value as Boolean
            Info.IS_MANAGER_MODE_SHOWED -> preferences.edit().putBoolean(info.name, value as Boolean).apply()
            Info.SERVER_IP_ADDRESS -> update { serverIpAddress = value as String }
            Info.DEVICE_IP_ADDRESS -> update { deviceIpAddress = value as String }
            Info.TERMINAL_NAME -> update { terminalName = value as String }
            Info.CONTROL_NUMBER -> update { controlNumber = value as String }
            Info.SERIAL_NUMBER -> update { serialNumber = value as String }
            Info.MAIN_GROUP -> update { mainGroup = value as String }
            Info.LAST_SYNC_TIME -> update { lastSyncTime = value as String }
            Info.TRANSITION_PASSWORD -> update { settingPassword = value as String }
            Info.SERVER_PORT_FOR_TASK -> update { serverPortForTask = value as Int }
            Info.SERVER_PORT_FOR_SYNC -> update { serverPortForSync = value as Int }
            Info.SERVER_PORT_FOR_DATA -> update { serverPortForData = value as Int }
            Info.IS_SYNCING -> update { isSyncing = value as Boolean }
        }
    }

    var activeInstallNotificationTime: String
        get() = configuration().activeInstallNotificationTime
        set(value) = update { activeInstallNotificationTime = value }

    var activeUninstallNotificationTime: String
        get() = configuration().activeUninstallNotificationTime
        set(value) = update { activeUninstallNotificationTime = value }

    val isActiveInstallNotification: Boolean
        get() = configuration().isActiveAppInstallNotification

    val isActiveUninstallNotification: Boolean
        get() = configuration().isActiveUninstallNotification

    fun setIsActiveInstallNotification(value: Boolean) = update { isActiveAppInstallNotification = value }

    fun setIsActiveUninstallNotification(value: Boolean) = update { isActiveUninstallNotification = value }

    fun setIsServerPortNgNotification(value: Boolean) {
        isServerPortNgNotification = value
    }

    fun setIsNoticeDisplaySettingUpdate(value: Boolean) {
        isNoticeDisplaySettingUpdate = value
    }

    // The stored row, or the defaults while none is stored.
    private fun configuration(): ManagementConfiguration =
        repository.getConfigurationById(CONFIGURATION_ID) ?: defaultConfiguration()

    // Applies [change] to the stored row and writes it back; creates the row first if missing.
    private fun update(change: ManagementConfiguration.() -> Unit) {
        synchronized(lock) {
            val stored = repository.getConfigurationById(CONFIGURATION_ID)
            val c = stored ?: defaultConfiguration()
            c.change()
            if (stored == null) repository.insertConfiguration(c) else repository.updateConfiguration(c)
        }
    }

    private fun defaultConfiguration() =
        ManagementConfiguration(id = CONFIGURATION_ID, lastSyncTime = "", syncIntervalSetting = "")

    companion object {
        private const val CONFIGURATION_ID = 1
        const val PREFERENCES = "management_values"
    }
}
