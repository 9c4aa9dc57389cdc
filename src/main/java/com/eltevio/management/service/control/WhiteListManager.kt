/*
 * Keeps a stored list of apps and their visibility in a JSON file, and applies it to the device by
 * hiding or showing each package through DeviceAdmin. Each public entry point loads the stored
 * list, or builds one with AppInfoManager when the file is empty. It then sets each entry's
 * checked flag and hidden state, where checked means shown. It waits for the package manager to
 * reflect the last change, records the unchecked packages with AppStateSavor, saves the list,
 * pauses, and finally sets isChanged.
 */
package com.eltevio.management.service.control

import android.content.Context
import android.util.Log

import com.eltevio.management.AppInfoManager
import com.eltevio.management.DeviceAdmin
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.AppLaunchData
import com.eltevio.management.data.tcp.OtmData
import com.eltevio.management.data.tcp.WhiteList
import com.eltevio.management.data.tcp.WhiteListResult

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.delay

class WhiteListManager {
    private val TAG = WhiteListManager::class.java.simpleName
    /**
     * Read once at construction; the later fields use !! on it, so constructing this before
     * ManagementApp.context is set throws.
     */
    var managementAppContext: Context? = ManagementApp.context
    private val appInfoManager = AppInfoManager()
    val whiteListFileName = managementAppContext!!.getString(R.string.appWhiteListFilename)

    private val appStateSavor = AppStateSavor()

    private val settingPackageName = managementAppContext!!.getString(R.string.SettingAppPackageName)
    private val storePackageName = managementAppContext!!.getString(R.string.StoreAppPackageName)
    private val filePackageName = managementAppContext!!.getString(R.string.FilesAppPackageName)
    private val packageManager = managementAppContext!!.packageManager
    /**
     * Set to true after an update completes; nothing in this class sets it back to false.
     */
    var isChanged = false

    /**
     * Removes checked entries in place and returns the same list object; if removal throws, the
     * trace is printed and the list is returned as it stands.
     */
    private fun deleteSelectedItem(list: ArrayList<AppLaunchData>): ArrayList<AppLaunchData>{
        try {
            list.removeIf { it.checked }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return list
    }

    suspend fun setAllAppBlackList(isInitialize: Boolean)
    {
        try {
            Log.i(TAG, "setAllAppBlackList")
            // The stored list is used when it has entries; an empty result falls back to a list
            // built by AppInfoManager.
            val whiteListData = ManagementApp.jsonFileManager.loadDataArray(managementAppContext!!, object : TypeReference<ArrayList<AppLaunchData>>() {}, whiteListFileName)
            if (whiteListData.isNotEmpty()){
                setAllAppHide(whiteListData, isInitialize)
            }
            else {
                val list = appInfoManager.getAppLaunchDataList(false)
                setAllAppHide(list, isInitialize)
            }
        }
        catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Hides every package except the setting, files and store apps, issuing one hide call every
     * 300 ms, then persists the list with all hidden entries unchecked.
     */
    private suspend fun setAllAppHide(list: ArrayList<AppLaunchData>, isInitialize: Boolean) {

        for (i in list.indices) {
            if (list[i].packageName == settingPackageName || list[i].packageName == filePackageName || list[i].packageName == storePackageName){
                // Setting, file and store apps stay visible; they are only unchecked on initialize
                if (isInitialize){
                    list[i].checked = false
                }
            }
            else {
                list[i].checked = false
                DeviceAdmin.setApplicationHidden(managementAppContext!!, list[i].packageName, true)
                delay(300)
            }
        }

        if (list.isNotEmpty()) {
            // Only the last entry is polled, since the hide calls went out in list order.
            waitAppHiddenChange(list.last())
        }

        // Collects the names of unchecked entries, which after the loop are the hidden ones.
        val checkedPackages = getCheckedPackageNames(list)

        if (checkedPackages.isNotEmpty()) {
            appStateSavor.saveAppState(checkedPackages, AppStateSavor.StateType.HIDDEN)
        }

        ManagementApp.jsonFileManager.saveDataArray(managementAppContext!!, list, whiteListFileName)
        waitForSave()

        isChanged = true
    }

    /**
     * Applies the requested package set as the visible apps and appends one result per request
     * entry to whiteListResult.
     */
    suspend fun setWhiteListData(
        requestWhiteList: ArrayList<WhiteList>,
        whiteListResult: java.util.ArrayList<WhiteListResult>
    ){
        try {
            Log.i(TAG, "setWhiteListData")
            val whiteListData = ManagementApp.jsonFileManager.loadDataArray(managementAppContext!!, object : TypeReference<ArrayList<AppLaunchData>>() {}, whiteListFileName)

            // With no stored list and an empty request, nothing is hidden, shown or saved;
            // setResult then adds nothing either.
            if (whiteListData.isEmpty()){

                if (requestWhiteList.isNotEmpty()) {
                    val list = appInfoManager.getAppLaunchDataList(true)
                    updateWhiteListData(requestWhiteList, list)
                }
            }
            else {
                updateWhiteListData(requestWhiteList, whiteListData)
            }
            setResult(requestWhiteList, whiteListResult)
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    private suspend fun updateWhiteListData(
        requestWhiteList: ArrayList<WhiteList>,
        list: ArrayList<AppLaunchData>
    ) {
        // A set gives constant-time lookups, and duplicate package names in the request collapse
        // to one.
        var whiteListPackages = requestWhiteList.map { it.package_name }.toSet()

        for ((index, data) in list.withIndex()) {
            // Exempt apps keep their stored checked flag and visibility and do not mark isChanged.
            if (data.packageName != settingPackageName && data.packageName != filePackageName && data.packageName != storePackageName) {
                if (whiteListPackages.contains(data.packageName)) {
                    data.checked = true
                    // Example: with request [a] and list [a, b], a becomes checked and shown while
                    // b becomes unchecked and hidden.
                    DeviceAdmin.setApplicationHidden(
                        managementAppContext!!,
                        data.packageName,
                        false
                    )
                } else {
                    data.checked = false
                    DeviceAdmin.setApplicationHidden(
                        managementAppContext!!,
                        data.packageName,
                        true
                    )
                }

                isChanged = true
            }
            // The wait runs on the last entry even when it is exempt, checking its visibility
            // against its unchanged flag.
            if (index == list.size-1){
                waitAppHiddenChange(data)
            }
        }

        val checkedPackages = getCheckedPackageNames(list)

        if (checkedPackages.isNotEmpty()) {
            appStateSavor.saveAppState(checkedPackages, AppStateSavor.StateType.HIDDEN)
        }

        ManagementApp.jsonFileManager.saveDataArray(managementAppContext!!, list, whiteListFileName)
        waitForSave()
    }

    private fun setResult(
        whiteLists: java.util.ArrayList<WhiteList>,
        array: java.util.ArrayList<WhiteListResult>
    ){
        // Every request entry is reported as SUCCESS, including duplicates and packages absent
        // from the list.
        val size = whiteLists.size
        for (i in 0 until size) {
            val result = WhiteListResult().apply {
                package_name = whiteLists[i].package_name
                this.result = OtmData.ControlSettingResult.SUCCESS.value
            }
            array.add(result)
        }
    }

    /**
     * Shows again every stored entry that was unchecked, then writes an empty list to the file.
     */
    suspend fun initialize(){
        try {
            var jsonFileManager = ManagementApp.jsonFileManager
            val list = jsonFileManager.loadDataArray(managementAppContext!!, object : TypeReference<ArrayList<AppLaunchData>>() {}, whiteListFileName)
            // data and list are the same object, so the clear below also empties data, and the
            // saved file holds an empty array.
            val data = deleteSelectedItem(list)
            for(i in 0 until data.size){
                data[i].checked = true
                DeviceAdmin.setApplicationHidden(managementAppContext!!, data[i].packageName, false)
                delay(300)
            }

            if (data.isNotEmpty()){
                waitAppHiddenChange(data.last())
            }

            list.clear()
            jsonFileManager.saveDataArray(managementAppContext!!, list, whiteListFileName)

            waitForSave()
            isChanged = true
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getCheckedPackageNames(appLaunchDataList: List<AppLaunchData>): List<String> {
        val filteredPackages = appLaunchDataList.filter { !it.checked }
        val packageNames = ArrayList<String>(filteredPackages.size)

        for (item in filteredPackages) {
            packageNames.add(item.packageName)
        }

        return packageNames
    }

    /**
     * Polls up to 31 times at 100 ms intervals, about 3.1 s, until the launch intent's presence
     * matches the checked flag; a timeout is only logged.
     */
    private suspend fun waitAppHiddenChange(data: AppLaunchData){
        try {
            if (data.packageName == ""){
                return
            }

            if (!data.checked) {
                // Wait until the app has no launch intent any more (hidden)
                for (i in 0..30)
                {
                    // Returns as soon as the package no longer has a launch intent.
                    packageManager.getLaunchIntentForPackage(data.packageName) ?:
                    return
                    delay(100)
                }
            }
            else {
                // Wait until the app has a launch intent again (shown)
                for (i in 0..30)
                {
                    if (packageManager.getLaunchIntentForPackage(data.packageName) != null) {
                        return
                    }
                    delay(100)
                }
            }

            Log.d(TAG, "waitAppHiddenChange : timeout")
        }
        catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * A fixed 4 s pause after each save; the file itself is not checked.
     */
    private suspend fun waitForSave(){
        delay(4000)
    }
}
