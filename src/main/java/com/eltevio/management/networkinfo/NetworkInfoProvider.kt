/*
 * Reads the device's current network setup and packs it into NetworkData records. getConnectState
 * sorts the active network by transport type, and the caller then picks getEthernetData, which
 * reads ConnectivityManager link properties, or getWifiData, which reads WifiManager connection
 * and DHCP info. Private helpers turn packed integers and prefix lengths into dotted strings, and
 * look up the access point's BSSID and the wlan subnet mask. Each public getter catches any
 * exception and returns a default NetworkData or false, so it does not throw.
 */
package com.eltevio.management.networkinfo

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager

import com.eltevio.management.ManagementApp
import com.eltevio.management.data.ConstData

import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections

class NetworkInfoProvider() {

    private val wifiInterfaceKey = "wlan"
    /**
     * Looked up once at construction, so ManagementApp.context must already be set before this
     * class is created, or the !! throws.
     */
    var connectivityManager: ConnectivityManager? = ManagementApp.context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val TAG = "NetworkInfoProvider"

    /**
     * Only the ordinal is stored in NetworkData.type, so reordering these entries changes the
     * numbers callers see.
     */
    enum class NetworkConnectState { WIFI, CELLULAR, ETHERNET, NO_CONNECT }

    // Get Mac(bssid) address by ssid.
    private fun getMacAddress(ssidString : String, manager: WifiManager):String{
        try {
            var scanResults = manager.scanResults
            for (i in scanResults.indices) {
                if (ssidString == scanResults[i].SSID) {
                    // Returns the BSSID of the first scan result whose SSID matches. It returns ""
                    // when nothing matches or reading the scan results fails.
                    return scanResults[i].BSSID
                }
            }
        } catch (e: Exception) {
            return ""
        }
        return ""
    }
    // Get SSID by string.
    private fun getSSID(ssidString:String ):String{
        try {
            return if (ssidString != "") {
                // Drops the first and last characters, which strips the quotes around a name like
                // "Home". A one-character input throws inside substring and falls through to the
                // catch, which returns "".
                ssidString.substring(1, ssidString.length - 1)
            } else "" // 若無法獲得 SSID, 則回傳一個空字串
        } catch (e : Exception) {
            e.printStackTrace()
            return ""
        }
    }
    // Get subnet mask is use current ip address , then switch to string.
    @Throws(SocketException::class)
    private fun getSubnetMask(ipAddress: String):String
    {
        var interfaces = NetworkInterface.getNetworkInterfaces()
        for (networkInterface in Collections.list(interfaces)) {
            // Only interfaces whose name contains "wlan" are searched. InetAddress.toString gives
            // "/addr" when there is no host name, hence the "/" prefix in the comparison below.
            if (networkInterface.name.contains(wifiInterfaceKey) == true) {
                for (interfaceAddress in networkInterface.interfaceAddresses) {
                    if (interfaceAddress.address.toString() == "/" + ipAddress) {
                        return getSubnetMaskString(interfaceAddress.networkPrefixLength)
                    }
                }
            }
        }
        return ""
    }
    // Switch short bit subnet mask  to string subnet mask.
    private fun getSubnetMaskString(prefixLength: Short): String
    {
        if (prefixLength == 0.toShort()) {
            return "0.0.0.0"
        }
        // Starts with only the top bit set. An arithmetic shr copies the sign bit, so each of the
        // prefixLength-1 shifts adds one more leading 1. For a prefix of 24, 23 shifts give
        // 0xFFFFFF00, which is 255.255.255.0. A prefix of 0 is handled above because this loop
        // would still leave one bit set.
        var mask = Int.MIN_VALUE
        for (i in prefixLength-1 downTo 1) {
            mask = mask shr 1
        }
        var result = IntArray(4)
        result[0] = (mask shr 24) and 0xff
        result[1] = (mask shr 16) and 0xff
        result[2] = (mask shr 8) and 0xff
        result[3] = (mask and 0xff)
        return result[0].toString() + "." + result[1]+ "." + result[2]+ "." + result[3]
    }
    // Switch ipAddress to string .
    private fun ipToString(ip : Int):String
    {
        var result = IntArray(4)
        // Treats the lowest byte as the first octet, so 0x0101A8C0 becomes 192.168.1.1.
        result[0] = ip and 0xff
        result[1] = (ip shr 8) and 0xff
        result[2] = (ip shr 16) and 0xff
        result[3] = (ip shr 24) and 0xff
        return result[0].toString() + "." + result[1]+ "." + result[2]+ "." + result[3]
    }
    // Get connect state by NetworkCapabilities.
    fun getConnectState() : NetworkConnectState
    {
        // Returns NO_CONNECT when there is no active network or no capabilities. The transports
        // are tested in the order Wi-Fi, cellular, Ethernet, so a network with several transports
        // reports the first one that matches.
        var cap = connectivityManager!!.getNetworkCapabilities(connectivityManager!!.activeNetwork) ?: return  NetworkConnectState.NO_CONNECT
        if (cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
            return NetworkConnectState.WIFI
        }
        else if (cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) {
            return NetworkConnectState.CELLULAR
        }
        else if (cap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true) {
            return  NetworkConnectState.ETHERNET
        } else {
            return NetworkConnectState.NO_CONNECT
        }
    }
    // Get Ethernet related information from NetworkInfoProvider.
    fun getEthernetData() : NetworkData {
        try {
            var returnData = NetworkData()
            returnData.type = NetworkConnectState.ETHERNET.ordinal
            var linkProperties = connectivityManager!!.getLinkProperties(connectivityManager!!.activeNetwork)!!
            for(i in linkProperties.linkAddresses.indices)
            {
                // Keeps only addresses whose text contains a dot, which are IPv4. If there are
                // several, the last one wins.
                if(linkProperties.linkAddresses[i].address.toString().contains(".") == true) {
                    returnData.ipAddress = linkProperties.linkAddresses[i].address.hostAddress
                    returnData.subnetMask = getSubnetMaskString(linkProperties.linkAddresses[i].prefixLength.toShort())
                }
            }
            // The link counts as DHCP when it reports a DHCP server, and as fixed otherwise.
            returnData.wifiType = if(linkProperties.dhcpServerAddress != null) ConstData.WifiType.DHCP.setting else ConstData.WifiType.FIX.setting
            for(i in linkProperties.routes.indices)
            {
                if(linkProperties.routes[i].destination.address.hostAddress == "0.0.0.0") {
                    returnData.gateWay = linkProperties.routes[i].gateway!!.hostAddress
                }
            }
            returnData.ssid = ""
            returnData.ssidMacAddress =  ""
            // "LAN" replaces the RSSI value that Wi-Fi records hold in this field.
            returnData.signalStrength = "LAN"
            return  returnData
        } catch (e : Exception){
            e.printStackTrace()
            return NetworkData()
        }
    }
    // Get Wifi related information from NetworkInfoProvider.
    fun getWifiData() : NetworkData {
        try {
            var returnData = NetworkData()
            returnData.type = NetworkConnectState.WIFI.ordinal
            var manager = ManagementApp.context!!.getSystemService(Context.WIFI_SERVICE) as WifiManager
            returnData.signalStrength = manager.connectionInfo.rssi.toString()
            returnData.ipAddress = ipToString(manager.dhcpInfo.ipAddress)
            returnData.ssid = getSSID(manager.connectionInfo.ssid)
            returnData.ssidMacAddress = getMacAddress(returnData.ssid, manager)
            // The gateway, mode and mask are filled in only when an address was actually assigned.
            if (returnData.ipAddress != "" && returnData.ipAddress != "0.0.0.0") {
                returnData.gateWay = ipToString(manager.dhcpInfo.gateway)
                // A zero lease time or zero DHCP server address is taken to mean a static setup.
                if (manager.dhcpInfo.leaseDuration == 0 || manager.dhcpInfo.serverAddress == 0) {
                    returnData.wifiType =  ConstData.WifiType.FIX.setting
                    returnData.subnetMask = getSubnetMask(returnData.ipAddress)
                } else {
                    returnData.wifiType =  ConstData.WifiType.DHCP.setting
                    returnData.subnetMask = "255.255.255.0"
                    returnData.subnetMask = getSubnetMask(returnData.ipAddress)
                }
            }
            return  returnData
        } catch (e : Exception){
            e.printStackTrace()
            return NetworkData()
        }
    }
    // Get Wifi connected state by NetworkInfoProvider(ip address != 0.0.0.0 , ssid != UnKnown).

    fun isWifiConnected() : Boolean {
        try {
            var manager = ManagementApp.context!!.getSystemService(Context.WIFI_SERVICE) as WifiManager
            var ipAddress = ipToString(manager.dhcpInfo.ipAddress)
            var ssidString = getSSID(manager.connectionInfo.ssid)
            // Counts as connected unless the IP is all zeros or the stripped SSID is "unknown
            // ssid".
            return !(ipAddress == "0.0.0.0" || ssidString == "unknown ssid")
        } catch (e : Exception){
            e.printStackTrace()
            return false
        }
    }
}
