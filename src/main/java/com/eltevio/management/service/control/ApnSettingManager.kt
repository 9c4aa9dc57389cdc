/*
 * Turns APN entries received as ApnOtmSetting objects into ApnSetting objects, applies them as
 * override APNs through DeviceAdmin, and reports a SUCCESS or FAILURE ApnOtmSettingResult for each
 * entry. setApnSettings drives the flow. It finds duplicate entries and converts the rest with
 * getApnSetting and its string-to-constant helpers. It then replaces one matching device APN,
 * makes the device's override list equal the converted list, and enables overrides. A single list
 * of failing input indices passes from duplicate detection through conversion to result building,
 * so results line up with input positions. initApnSetting and disAbleApnSetting clear every
 * override APN and switch overrides off.
 */
package com.eltevio.management.service.control

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.telephony.TelephonyManager
import android.telephony.data.ApnSetting
import android.util.Log
import com.eltevio.management.DeviceAdmin
import com.eltevio.management.ManagementApp
import com.eltevio.management.data.tcp.ApnOtmSetting
import com.eltevio.management.data.tcp.ApnOtmSettingResult
import com.eltevio.management.data.tcp.OtmData.ApnAuthenticationType
import com.eltevio.management.data.tcp.OtmData.ApnEnableDisable
import com.eltevio.management.data.tcp.OtmData.ApnProtocol
import com.eltevio.management.data.tcp.OtmData.ControlSettingResult
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KVisibility
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

class ApnSettingManager {
    val TAG: String = this::class.java.simpleName
    private val apnSizeMax = 10
    /**
     * Taken once at construction. Every DeviceAdmin call unwraps it with !!, so a null context
     * throws NullPointerException. Only setApnSettings and the private helpers catch that
     * exception.
     */
    var managementAppContext: Context? = null
    init {
        managementAppContext = ManagementApp.context
    }
    /**
     * Removes override APNs one at a time by id. At the first removal DeviceAdmin reports as
     * failed, it returns false, leaves the later APNs in place and does not change whether
     * overrides are enabled. Overrides are disabled and true is returned only after every removal
     * succeeds. An empty list goes straight to disabling.
     */
    fun initApnSetting(): Boolean {

        val apns: List<ApnSetting> = DeviceAdmin.getOverrideApns(managementAppContext!!)
        if (!apns.isNullOrEmpty()) {
            for (i in 0..(apns.size - 1)) {

                if (!DeviceAdmin.removeOverrideApn(
                        managementAppContext!!,
                        apns.get(i).getId()
                    )
                ) {
                    return false
                }
            }
        }
        DeviceAdmin.setOverrideApnsEnabled(managementAppContext!!, false)
        return true
    }

    /**
     * Works step for step like initApnSetting: it clears all override APNs, returns false on the
     * first failed removal, and otherwise disables overrides and returns true.
     */
    fun disAbleApnSetting(): Boolean {

        val apns: List<ApnSetting> = DeviceAdmin.getOverrideApns(managementAppContext!!)
        if (!apns.isNullOrEmpty()) {
            for (i in 0..(apns.size - 1)) {

                if (!DeviceAdmin.removeOverrideApn(
                        managementAppContext!!,
                        apns.get(i).getId()
                    )
                ) {
                    return false
                }
            }
        }
        DeviceAdmin.setOverrideApnsEnabled(managementAppContext!!, false)
        return true
    }

    /**
     * Fills apnOtmSettingResult with one result per input entry, in input order. If an exception
     * escapes before setApnSettingResultObject runs, no results are added and the overrides stay
     * as far as they got. Example: entries 0 and 2 share apn, mcc and mnc, and entry 1 has port
     * "abc". indices becomes [2], then [2, 1] after conversion, and one ApnSetting is applied. The
     * results read SUCCESS, FAILURE, FAILURE.
     */
    fun setApnSettings(
        apnOtmSetting: ArrayList<ApnOtmSetting>,
        apnOtmSettingResult: ArrayList<ApnOtmSettingResult>,
    ) {
        try {

            Log.i(TAG, "apnOtmSetting size : ${apnOtmSetting.size}")
            Log.i(TAG, "apnSizeMax : ${apnSizeMax}")

            // At most apnSizeMax entries are accepted. A larger list adds nothing to
            // apnOtmSettingResult.
            if (apnOtmSetting.size <= apnSizeMax) {
                // The duplicate indices mark results as FAILURE and are left out of the
                // conversion, which adds the indices of the entries it cannot convert.
                val indices = filterApnOtmSetting(apnOtmSetting).toMutableList()

                val apnSetting = getApnSettingFromApnOtmSetting(apnOtmSetting, indices)

                // This snapshot is taken before any change, and it is the list overrideApnSetting
                // searches for a matching device APN.
                val apns: List<ApnSetting> = DeviceAdmin.getOverrideApns(managementAppContext!!)


                // The synchronisation reads the device's APNs again, after the override has
                // replaced an entry.
                overrideApnSetting(apnSetting, apns)
                synchronizeApnSettings(DeviceAdmin.getOverrideApns(managementAppContext!!), apnSetting)

                // Runs after the device changes, so SUCCESS only means the entry converted and was
                // not a duplicate. The return values of the add and remove calls never reach the
                // results.
                setApnSettingResultObject(apnOtmSetting, apnOtmSettingResult, indices)

                // Overrides are switched on last, after the list has been brought into line, and
                // only when no exception occurred earlier.
                DeviceAdmin.setOverrideApnsEnabled(managementAppContext!!, true)
                Log.i(TAG, "setApnSettings")

            } else {

                Log.i(TAG, "error : apnOtmSetting size over")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Makes the device's override list match apnSetting by set difference, using ApnSetting
     * equality. Device APNs missing from apnSetting are removed by id, and wanted APNs missing
     * from the device are added. An empty apnSetting therefore removes every override APN. The
     * results of the single add and remove calls are ignored, and an exception stops the loops
     * with the remaining changes not made.
     */
    private fun synchronizeApnSettings(
        apns: List<ApnSetting>,
        apnSetting: ArrayList<ApnSetting>,
    ) {
        try {
            val set1 = apns.toSet()
            val set2 = apnSetting.toSet()

            val difference1 = set1 - set2
            val difference2 = set2 - set1

            for (diff in difference1) {
                DeviceAdmin.removeOverrideApn(managementAppContext!!, diff.getId())
            }
            for (diff in difference2) {
                DeviceAdmin.addOverrideApn(managementAppContext!!, diff)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Looks for the first converted APN whose apnName and networkTypeBitmask equal those of a
     * device APN. It scans the converted entries in order and, for each, the device APNs. If the
     * two settings differ, the device APN is removed by id and the converted one is added in its
     * place. The return after the first match means this method handles at most one pair. Any
     * other differences are left to synchronizeApnSettings.
     */
    private fun overrideApnSetting(
        apnSetting: List<ApnSetting>,
        apns: List<ApnSetting>,
    ) {
        try {
            for (i in 0..(apnSetting.size - 1)) {
                for (j in 0..(apns.size - 1)) {
                    if (apnSetting.get(i).apnName == apns.get(j).apnName &&
                        apnSetting.get(i).networkTypeBitmask == apns.get(j).networkTypeBitmask
                    ) {
                        if ((apnSetting.get(i) != null) && (apns.get(j) != apnSetting.get(i))) {
                            DeviceAdmin.removeOverrideApn(
                                managementAppContext!!,
                                apns.get(j).getId()
                            )
                            DeviceAdmin.addOverrideApn(
                                managementAppContext!!,
                                apnSetting.get(i)
                            )
                        }
                        return
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * This adds one result per input, in input order. The first entry with a given key reports
     * SUCCESS and later duplicates report FAILURE, as does an entry that could not be converted.
     */
    private fun setApnSettingResultObject(
        apnListDetailed: ArrayList<ApnOtmSetting>, resultList: ArrayList<ApnOtmSettingResult>, indices: List<Int>,
    ) {
        for (i in 0 until apnListDetailed.size) {
            val tmp = ApnOtmSettingResult()
            if (indices.contains(i)) {
                setApnOtmSettingResultProperty(
                    apnListDetailed.get(i),
                    tmp,
                    ControlSettingResult.FAILURE.value
                )
            } else {
                setApnOtmSettingResultProperty(
                    apnListDetailed.get(i),
                    tmp,
                    ControlSettingResult.SUCCESS.value
                )
            }
            resultList.add(tmp)
        }
    }

    // 移除重复值并记录被移除的索引
    private fun removeDuplicatesAndIndices(
        list: ArrayList<ApnOtmSetting>,
    ): Pair<List<ApnOtmSetting>, List<Int>> {
        // Keys compare the raw strings, so the same values with different case or spacing count as
        // different entries. The first occurrence of a key is kept. Example: keys A, B, A give
        // removed indices [2].
        val seen = mutableSetOf<Triple<String, String, String>>()
        val uniqueList = mutableListOf<ApnOtmSetting>()
        val removedIndices = mutableListOf<Int>()

        list.forEachIndexed { index, item ->
            val key = Triple(item.apn, item.mcc, item.mnc)
            if (seen.add(key)) {
                uniqueList.add(item)
            } else {
                removedIndices.add(index)
            }
        }

        return Pair(uniqueList, removedIndices)
    }

    // ApnOtmSetting的所有属性到ApnOtmSettingResult
    private fun copyApnSettings(apnOtmSetting: ApnOtmSetting, apnOtmSettingResult: ApnOtmSettingResult) {

        // Properties are read from ApnOtmSetting but set on apnOtmSettingResult. ApnOtmSetting is
        // a Java class, so its properties are its private fields, made accessible for the copy.
        val properties = ApnOtmSetting::class.memberProperties.filter {
            // If ApnOtmSetting has a result property, leaving it out stops the copy from
            // overwriting the value that setApnOtmSettingResultProperty writes just before.
            it.name != "result"
        }

        properties.forEach { property ->
            property.isAccessible = true
            val value = property.get(apnOtmSetting)
            // Read-only properties are skipped, so only mutable ones are copied.
            if (property is KMutableProperty1<*, *>) {
                @Suppress("UNCHECKED_CAST")
                (property as KMutableProperty1<ApnOtmSettingResult, Any?>).set(
                    apnOtmSettingResult,
                    value
                )
            }
        }
    }
    /**
     * Sets the result string first, then copies the input's other properties onto the same object.
     */
    private fun setApnOtmSettingResultProperty(
        apnOtmSetting: ApnOtmSetting,
        apnOtmSettingResult: ApnOtmSettingResult,
        result: String,
    ) {
        apnOtmSettingResult.result = result
        copyApnSettings(apnOtmSetting, apnOtmSettingResult)
    }

    /**
     * Returns only the indices of duplicate entries. The de-duplicated list is just printed to
     * standard output and then dropped.
     */
    private fun filterApnOtmSetting(
        apnOtmSetting: ArrayList<ApnOtmSetting>,
    ): List<Int> {
        val (filteredList, removedIdx) = removeDuplicatesAndIndices(apnOtmSetting)

        filteredList.forEach {
            println("APN: ${it.apn}, MCC: ${it.mcc}, MNC: ${it.mnc}")
        }
        println("Removed indices: ${removedIdx.joinToString()}")
        return removedIdx;
    }



    /**
     * Each bearer name maps to its TelephonyManager network type value n, which stands for the bit
     * 1 shl (n - 1) (as the NETWORK_TYPE_BITMASK_ constants), and the bits are OR-ed together.
     * Unknown names add no bit. For example, ["LTE", "NR"] becomes "LTE,NR,", which splits into
     * "LTE", "NR" and a trailing empty part that maps to 0.
     */
    private fun getNetworkTypeBitmask(networkTypes: List<String>): Int {

        val networkTypeString = getBearerFromList(networkTypes)
        val parts = networkTypeString.split(",").map { it.trim().uppercase()}

        // Names are matched after trim and uppercase, so " lte" counts as LTE. LTE is 13, which
        // gives the bit 1 shl 12 = 4096.
        val bitmaskMap = parts.map { it ->
            when (it) {
                "GPRS" -> TelephonyManager.NETWORK_TYPE_GPRS
                "EDGE" -> TelephonyManager.NETWORK_TYPE_EDGE
                "UMTS" -> TelephonyManager.NETWORK_TYPE_UMTS
                "CDMA" -> TelephonyManager.NETWORK_TYPE_CDMA
                "EVDO_0" -> TelephonyManager.NETWORK_TYPE_EVDO_0
                "EVDO_A" -> TelephonyManager.NETWORK_TYPE_EVDO_A
                "1XRTT" -> TelephonyManager.NETWORK_TYPE_1xRTT
                "HSDPA" -> TelephonyManager.NETWORK_TYPE_HSDPA
                "HSUPA" -> TelephonyManager.NETWORK_TYPE_HSUPA
                "HSPAP" -> TelephonyManager.NETWORK_TYPE_HSPAP
                "IDEN" -> TelephonyManager.NETWORK_TYPE_IDEN
                "EVDO_B" -> TelephonyManager.NETWORK_TYPE_EVDO_B
                "LTE" -> TelephonyManager.NETWORK_TYPE_LTE
                "EHRPD" -> TelephonyManager.NETWORK_TYPE_EHRPD
                "TD_SCDMA" -> TelephonyManager.NETWORK_TYPE_TD_SCDMA
                "GSM" -> TelephonyManager.NETWORK_TYPE_GSM
                "NR" -> TelephonyManager.NETWORK_TYPE_NR
                "IWLAN" -> TelephonyManager.NETWORK_TYPE_IWLAN
                else -> 0
            }
        }

        // An empty bearer list gives 0.
        return bitmaskMap.fold(0) { acc, i -> if (i == 0) acc else acc or (1 shl (i - 1)) }
    }
    /**
     * Builds an ApnSetting from the non-empty fields only and leaves builder defaults for the
     * rest. Any exception, such as a non-numeric port or MMS port, makes it return null.
     * getApnSettingFromApnOtmSetting treats any null result as a failed entry.
     */
    @SuppressLint("WrongConstant")
    fun getApnSetting(apnOtmSetting: ApnOtmSetting): ApnSetting? {
        try {
            val apnSetting = ApnSetting.Builder()
            // Double quotes are stripped from the entry name, so "\"Internet\"" becomes Internet.
            // A name that is empty after stripping is not set.
            val apnName = apnOtmSetting.name.replace("\"", "")
            if (apnName.isNotEmpty()) {
                apnSetting.setEntryName(apnName)
            }
            if (apnOtmSetting.apn.isNotEmpty()) {
                apnSetting.setApnName(apnOtmSetting.apn)
            }
            if (apnOtmSetting.proxy.isNotEmpty()){
                apnSetting.setProxyAddress(apnOtmSetting.proxy)
            }
            if (apnOtmSetting.port.isNotEmpty()){
                // A non-numeric port throws NumberFormatException, which is caught below and makes
                // this entry null. getApnSettingFromApnOtmSetting then drops it and marks its
                // result FAILURE.
                apnSetting.setProxyPort(apnOtmSetting.port.toInt())
            }
            if (apnOtmSetting.username.isNotEmpty()) {
                apnSetting.setUser(apnOtmSetting.username)
            }
            if (apnOtmSetting.password.isNotEmpty()) {
                apnSetting.setPassword(apnOtmSetting.password)
            }
            if (apnOtmSetting.mmsc.isNotEmpty()){
                apnSetting.setMmsc(Uri.parse(apnOtmSetting.mmsc))
            }
            if (apnOtmSetting.mms_proxy.isNotEmpty()){
                apnSetting.setMmsProxyAddress(apnOtmSetting.mms_proxy)
            }
            if (apnOtmSetting.mms_port.isNotEmpty()){
                apnSetting.setMmsProxyPort(apnOtmSetting.mms_port.toInt())
            }
            // The operator numeric is the two strings joined: mcc "001" and mnc "01" give "00101".
            // It is set if either string is non-empty.
            if (apnOtmSetting.mcc.isNotEmpty() || apnOtmSetting.mnc.isNotEmpty()) {
                apnSetting.setOperatorNumeric(apnOtmSetting.mcc + apnOtmSetting.mnc)
            }
            if (apnOtmSetting.authentication_type.isNotEmpty()) {
                apnSetting.setAuthType(getAuthType(apnOtmSetting.authentication_type))
            }
            if (apnOtmSetting.apn_type.isNotEmpty()) {
                apnSetting.setApnTypeBitmask(getApnTypeBitmask(apnOtmSetting.apn_type))
            }
            if (apnOtmSetting.apn_protocol.isNotEmpty()) {
                apnSetting.setProtocol(getProtocol(apnOtmSetting.apn_protocol))
            }
            if (apnOtmSetting.apn_roaming_protocol.isNotEmpty()) {
                apnSetting.setRoamingProtocol(getRoamingProtocol(apnOtmSetting.apn_roaming_protocol))
            }
            if (apnOtmSetting.apn_enable_disable.isNotEmpty()) {
                apnSetting.setCarrierEnabled(getApnEnable(apnOtmSetting.apn_enable_disable))
            }
            // The bitmask is left unset when the bearer list is empty or has an element exactly
            // equal to "Unspecified", even if other bearers are listed.
            if(!apnOtmSetting.bearer.isNullOrEmpty() && !apnOtmSetting.bearer.contains("Unspecified")){
                apnSetting.setNetworkTypeBitmask(getNetworkTypeBitmask(apnOtmSetting.bearer))
            }

            return apnSetting.build()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    private fun getApnSettingFromApnOtmSetting(apnOtmSettingObj: ArrayList<ApnOtmSetting>, indices: MutableList<Int>): ArrayList<ApnSetting> {
        var apnSettings = ArrayList<ApnSetting>()

        for (l in 0..apnOtmSettingObj.size - 1) {
            // Duplicates (already in indices) are not converted.
            if (indices.contains(l)) continue
            val apnSetting = getApnSetting(apnOtmSettingObj.get(l))
            // Entries that failed to convert are skipped and added to indices, so they report
            // FAILURE. This list can be shorter than the input and its indices no longer line up
            // with it.
            if(apnSetting != null){
                apnSettings.add(apnSetting)
            } else {
                indices.add(l)
            }
        }
        return apnSettings
    }
    /**
     * Only an exact match with the ON value enables the carrier; any other string disables it.
     */
    private fun getApnEnable(apnEnable: String): Boolean {
        var result = false
        if(apnEnable == ApnEnableDisable.ON.value ){
            result=true
        }
        return result
    }
    /**
     * Unknown strings fall back to 0, which is also the value of AUTH_TYPE_NONE, so they behave
     * like NONE.
     */
    private fun getAuthType(authType: String) : Int {
        var result = 0
        if(authType == ApnAuthenticationType.NONE.value ){
            result = ApnSetting.AUTH_TYPE_NONE
        }else if(authType == ApnAuthenticationType.PAP.value){
            result = ApnSetting.AUTH_TYPE_PAP
        }else if(authType == ApnAuthenticationType.CHAP.value){
            result = ApnSetting.AUTH_TYPE_CHAP
        }else if(authType == ApnAuthenticationType.PAP_OR_CHAP.value){
            result = ApnSetting.AUTH_TYPE_PAP_OR_CHAP
        }
        return result
    }

    /**
     * Unmatched strings give 0, the value of PROTOCOL_IP, so anything unrecognised is treated as
     * IPv4.
     */
    private fun getProtocol(protocol: String) : Int {
        var result = 0
        if(protocol == ApnProtocol.IPV4.value){
            result = ApnSetting.PROTOCOL_IP
        }else if (protocol == ApnProtocol.IPV6.value){
            result = ApnSetting.PROTOCOL_IPV6
        }else if (protocol == ApnProtocol.IPV4_IPV6.value){
            result = ApnSetting.PROTOCOL_IPV4V6
        }
        return result
    }

    /**
     * Uses the same mapping as getProtocol for the roaming protocol, and unmatched strings
     * likewise become PROTOCOL_IP.
     */
    private fun getRoamingProtocol(roamingProtocol: String) : Int {
        var result = 0
        if(roamingProtocol == ApnProtocol.IPV4.value){
            result = ApnSetting.PROTOCOL_IP
        }else if (roamingProtocol == ApnProtocol.IPV6.value){
            result = ApnSetting.PROTOCOL_IPV6
        }else if (roamingProtocol== ApnProtocol.IPV4_IPV6.value){
            result = ApnSetting.PROTOCOL_IPV4V6
        }
        return result
    }

    private fun getApnTypeBitmask(apnTypeStr: String): Int {
        try {

            // Types are matched after trim and lowercase and OR-ed together, and unknown names add
            // nothing. For "default, mms" the result is TYPE_DEFAULT or TYPE_MMS. split always
            // returns at least one element, so reduce has input. If every name is unknown the
            // result is 0, not TYPE_DEFAULT. TYPE_DEFAULT is returned only when an exception is
            // caught.
            val parts = apnTypeStr.split(",").map { it.trim().lowercase() }
            val bitmaskMap = parts.map { it ->
                when (it) {
                    "default" -> ApnSetting.TYPE_DEFAULT
                    "mms" -> ApnSetting.TYPE_MMS
                    "supl" -> ApnSetting.TYPE_SUPL
                    "dun" -> ApnSetting.TYPE_DUN
                    "hipri" -> ApnSetting.TYPE_HIPRI
                    "fota" -> ApnSetting.TYPE_FOTA
                    "ims" -> ApnSetting.TYPE_IMS
                    "cbs" -> ApnSetting.TYPE_CBS
                    "xcap" -> ApnSetting.TYPE_XCAP
                    "ia" -> ApnSetting.TYPE_IA
                    "emergency" -> ApnSetting.TYPE_EMERGENCY
                    "mcx" -> ApnSetting.TYPE_MCX
                    else -> 0
                }
            }
            return bitmaskMap.reduce { acc, i -> acc or i }


        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return ApnSetting.TYPE_DEFAULT
    }
    /**
     * Appends a comma after every element, so ["LTE", "NR"] gives "LTE,NR," and an empty list
     * gives an empty string.
     */
    private fun getBearerFromList(arrayList: List<String>):String{

        var bearerStr : String = ""
        val n = arrayList.size
        for (k in 0..n - 1) {
            bearerStr +=  arrayList.get(k)+","
        }
        return bearerStr

    }
}
