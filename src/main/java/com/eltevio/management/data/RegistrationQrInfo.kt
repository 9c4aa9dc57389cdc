package com.eltevio.management.data

/** Values read from the terminal registration QR code, all as text. */
data class RegistrationQrInfo(
    var serverIp: String = "",
    var serverPortForTask: String = "",
    var serverPortForSync: String = "",
    var serverPortForData: String = "",
    var settingPassword: String = "",
    var communicationPassword: String = "",
    var terminalName: String = "",
    var terminalNumber: String = "",
    var groupNumber: String = "",
    var otmRegistratedTerminalIp: String = "",
    var otmRegistratedWifiSetting: String = "",
    var otmRegistratedSubnetMask: String = "",
    var otmRegistratedGateway: String = ""
)
