package com.eltevio.management.networkinfo

/** The current Wi-Fi or Ethernet connection; type is a NetworkInfoProvider.NetworkConnectState ordinal. */
data class NetworkData(
    var type: Int = 0,
    var ipAddress: String = "",
    var subnetMask: String = "",
    var wifiType: String = "",
    var gateWay: String = "",
    var ssid: String = "",
    var ssidMacAddress: String = "",
    var signalStrength: String = ""
)
