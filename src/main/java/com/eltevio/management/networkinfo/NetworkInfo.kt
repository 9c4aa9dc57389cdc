/*
 * Mutable record of one network connection's settings; every field defaults to zero or empty, so
 * it builds without arguments.
 */
package com.eltevio.management.networkinfo

data class NetworkInfo (
    var type: Int=0,
    var ssid:String="",
    var ip:String="",
    var gateWay : String="",
    var subNetMask:String="",
    var wifiType:String=""
)
