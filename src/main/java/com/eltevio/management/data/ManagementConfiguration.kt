/*
 * Defines a Room entity that keeps the device, network, server, sync and install/uninstall state
 * as rows of the configurations table.
 */
package com.eltevio.management.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "configurations")
data class ManagementConfiguration(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    var requestId: Int = 0,
    var connectedWifiHandle: Long = 0L,
    var isSilentInstallRequest: Boolean = false,
    var silentInstallCompleted: Boolean = false,
    var silentUninstallCompleted: Boolean = false,
    var settingUpdateCompletedTime: String = "",
    var settingPassword: String = "",
    var terminalName: String = "",
    var controlNumber: String = "",
    var mainGroup: String = "",
    var groupNumber: String = "",
    var serialNumber: String = "",
    var batteryLevel: Int = 0,
    var deviceIpAddress: String = "",
    var wifiType: String = "",
    var otmRegTerminalIp: String ="",
    var otmRegWifiType: String ="",
    var otmRegSubnetMask: String="",
    var otmRegGateway: String="",
    var serverIpAddress: String = "",
    var serverPortForTask: Int = 0,
    var serverPortForSync: Int = 0,
    var serverPortForData: Int = 0,
    var lastSyncTime: String,
    var syncIntervalSetting: String,
    var timeSetting: String = "",
    var isSyncing: Boolean =false,
    var syncStartError: String = "",
    var isManualInstallWorking: Boolean =false,
    var isManualUninstallWorking: Boolean =false,
    var managementVersionBeforeUpdate: String = "",
    var managementVersionAfterUpdate: String = "",
    var managementUpdatePath: String = "",
    var managementUpdateApkName: String = "",
    var managementUpdateFileName: String = "",
    var managementUpdateTaskNumber: String = "",
    var isActiveAppInstallNotification: Boolean = false,
    var isActiveUninstallNotification: Boolean = false,
    var activeInstallNotificationTime: String = "",
    var activeUninstallNotificationTime: String = ""
)
