/*
 * Keeps a saved auto-start app list in line with remote requests. setAppAutoStartSetting loads the
 * list, or rebuilds it from appInfoManager launch data when it is empty. updateAppAutoStartSetting
 * then checks the requested packages with their boot wait, unchecks the rest, reorders and caps
 * the list, and saves it. A white list, read once in init, drops apps it marks unchecked; the Auto
 * variant also adds back its checked apps as unchecked entries. SUCCESS results are only added
 * after the save completes.
 */
package com.eltevio.management.service.control

import android.content.Context
import android.util.Log

import com.eltevio.management.AppInfoManager
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.AppAutoLaunchData
import com.eltevio.management.data.AppLaunchData
import com.eltevio.management.data.tcp.AppAutoStartSettingData
import com.eltevio.management.data.tcp.AppAutoStartSettingDataResult
import com.eltevio.management.data.tcp.OtmData

import com.fasterxml.jackson.core.type.TypeReference

class AppAutoStartSettingManager {

    /**
     * Read when the object is built; every file access below uses it with !!, so if it is null,
     * init throws and construction fails.
     */
    var managementAppContext: Context? = ManagementApp.context

    val TAG = AppAutoStartSettingManager::class.java.simpleName

    /**
     * Both white-list fields are filled once in init and never reloaded, so later changes to that
     * file are not seen by this instance.
     */
    private val whiteListFileName: String
    private val appWhiteListData: ArrayList<AppLaunchData>

    private val appInfoManager = AppInfoManager()

    /**
     * Removes, in place, every src entry whose package matches an unchecked white-list entry;
     * packages absent from the white list stay. Example: white list [a checked, b unchecked] and
     * src [a, b, c] gives [a, c].
     */
    private fun removeUncheckedFromAppLaunchData(src: ArrayList<AppLaunchData>, unCheckedList: ArrayList<AppLaunchData>){
        // チェックされていないAppを抽出
        val filteredList: List<AppLaunchData> = unCheckedList.filter {
            (it.checked == false)
        }

        val whiteListPackageNames = filteredList.map{it.packageName}
        src.removeIf{it.packageName in whiteListPackageNames}
    }

    /**
     * Same removal rule as removeUncheckedFromAppLaunchData, applied to auto-launch entries.
     */
    private fun removeUncheckedFromAppLaunchDataAuto(src: ArrayList<AppAutoLaunchData>, unCheckedList: ArrayList<AppLaunchData>){
        // チェックされていないAppを抽出
        val excludedList = unCheckedList.filter {
            (it.checked == false)
        }

        val packageNames = excludedList.map{it.packageName}
        src.removeIf { it.packageName in packageNames }
    }

    /**
     * Appends each checked white-list package not already in src as a new unchecked entry with
     * only label and package name, so waitTime is not set here.
     */
    private fun addBackToWhiteListAuto(src: ArrayList<AppAutoLaunchData>, includedList: ArrayList<AppLaunchData>){
        // 必要なAppだけを抽出
        val filteredList: List<AppLaunchData> = includedList.filter {
            (it.checked == true)
        }.filter{
            // Despite the lambda name, these are checked entries; only those with no package match
            // in src pass.
            excludedApp -> src.none { it.packageName == excludedApp.packageName }
        }.toList()

        for(includedApp in filteredList){
            val appAutoLaunchData = AppAutoLaunchData()
            appAutoLaunchData.label = includedApp.label
            appAutoLaunchData.packageName = includedApp.packageName
            appAutoLaunchData.checked = false

            src.add(appAutoLaunchData)
        }
    }

    /**
     * Returns a new list; the loop in step 3 copies entries instead of changing them, so the items
     * in srcList keep their checked values.
     */
    private fun reorderAppAutoStartSettingData(srcList: ArrayList<AppAutoLaunchData>, requestList: ArrayList<AppAutoStartSettingData>): ArrayList<AppAutoLaunchData> {
        // 1. リクエストリストにあるパッケージ名だけを抽出
        val requestPackageNames = requestList.map { it.package_name }

        // 2. requestListにあるパッケージを上位にして、その他をその後に並べる
        val reorderedList = srcList.sortedWith(compareBy<AppAutoLaunchData> {
        // Requested packages sort by their request position, and all others get Int.MAX_VALUE and
        // sort by name after them. Example: request [x, y] and src [b, y, a, x] gives [x, y, a,
        // b].
        if (it.packageName in requestPackageNames) {
            // indexOf gives the first occurrence, so a package repeated in the request sorts by
            // its first position.
            requestPackageNames.indexOf(it.packageName)
        } else {
            Int.MAX_VALUE
        }}.thenBy {it.packageName})

        // 3.チェック状態の個数を最大10個に制限する。11個目以降のチェック状態はfalseにする。
        var checkedLimit = 0
        // Walks the sorted list, so the first ten checked entries stay checked. Example: twelve
        // checked entries come out as ten checked and the last two as copies with checked = false.
        val finalList = reorderedList.map{
            var item = it
            if(item.checked){
                if(checkedLimit >= 10){
                    item = it.copyAuto(checked = false)
                }
                else {
                    checkedLimit++
                }
            }
            item
        }

        return ArrayList(finalList)
    }

    /**
     * Appends one SUCCESS entry per request item, duplicates included, in request order; existing
     * entries in the result list are kept.
     */
    private fun setAutoStartResult(requestData: ArrayList<AppAutoStartSettingData>, appAutoStartSettingDataResult: ArrayList<AppAutoStartSettingDataResult>){

        for(i in 0 until requestData.size) {
            val autoStartSettingDataResult = AppAutoStartSettingDataResult()
            autoStartSettingDataResult.package_name = requestData[i].package_name
            autoStartSettingDataResult.result = OtmData.ControlSettingResult.SUCCESS.value
            appAutoStartSettingDataResult.add(autoStartSettingDataResult)
        }
    }

    /**
     * Changes the passed list in place (checked, waitTime, appended packages) before saving a
     * reordered copy of it.
     */
    private fun updateAppAutoStartSetting(appAutoLaunchDataAppList: ArrayList<AppAutoLaunchData>, requestData: ArrayList<AppAutoStartSettingData>, filename:String){

        try {
            for(i in 0 until requestData.size) {
                var exist = false
                for(j in 0 until appAutoLaunchDataAppList.size){
                    // There is no break, so if a package appears more than once in the list, every
                    // copy is updated.
                    if (appAutoLaunchDataAppList[j].packageName == requestData[i].package_name) {
                        appAutoLaunchDataAppList[j].checked = true
                        appAutoLaunchDataAppList[j].waitTime = requestData[i].boot_seconds.toInt()
                        exist = true
                    }
                }

                // Appended entries carry no label, unlike entries built from launch data.
                if(!exist){
                    //appAutoLaunchDataAppListに存在しないパッケージは追加する
                    val appAutoLaunchData = AppAutoLaunchData()
                    appAutoLaunchData.packageName = requestData[i].package_name
                    appAutoLaunchData.checked = true
                    appAutoLaunchData.waitTime = requestData[i].boot_seconds.toInt()


                    appAutoLaunchDataAppList.add(appAutoLaunchData)
                }
            }

            // Unchecking everything not requested makes each request replace the whole checked
            // selection; an empty request unchecks all entries.
            val requestPacknames = requestData.map{it.package_name}.toSet()
            for(j in 0 until appAutoLaunchDataAppList.size){
                if(appAutoLaunchDataAppList[j].packageName !in requestPacknames){
                    appAutoLaunchDataAppList[j].checked = false
                }
            }

            // Request order sets the saved order and decides which checked entries survive the
            // ten-entry cap.
            val appAutoLaunchDataList = reorderAppAutoStartSettingData(appAutoLaunchDataAppList, requestData)

            val jsonFileManager = ManagementApp.jsonFileManager
            jsonFileManager.saveDataArray(managementAppContext!!, appAutoLaunchDataList, filename)
        }
        catch (e: Exception){
            e.printStackTrace()
            // setAppAutoStartSetting then reports no SUCCESS and returns false.
            throw e
        }
    }

    /**
     * Works on copies, so the white-list removal never touches the caller's list. Each result
     * entry gets label, package and checked state only; with an empty white list nothing is
     * filtered.
     */
    fun getDataFromAppLaunchData(autoLaunchDataAppList: ArrayList<AppLaunchData>): ArrayList<AppAutoLaunchData>{
        val retItem = ArrayList<AppAutoLaunchData>()

        val tmpAutoLauncAppList = ArrayList<AppLaunchData>()
        autoLaunchDataAppList.forEach{
            tmpAutoLauncAppList.add(it.copy())
        }

        if(appWhiteListData.isNotEmpty()){
            removeUncheckedFromAppLaunchData(tmpAutoLauncAppList, appWhiteListData)
        }

        tmpAutoLauncAppList.forEach{
            val appAutoLaunchData = AppAutoLaunchData()
            appAutoLaunchData.label = it.label
            appAutoLaunchData.packageName = it.packageName
            appAutoLaunchData.checked = it.checked

            retItem.add(appAutoLaunchData)
        }

        return retItem
    }

    /**
     * Also copies first, then removes and adds back white-list entries. The rebuild loop copies
     * only label, package name and checked, so any waitTime on the input is dropped.
     */
    fun getDataFromAppLaunchDataAuto(autoLaunchDataAppList: ArrayList<AppAutoLaunchData>): ArrayList<AppAutoLaunchData>{
        val retItem = ArrayList<AppAutoLaunchData>()

        val tmpAutoLauncAppList = ArrayList<AppAutoLaunchData>()
        autoLaunchDataAppList.forEach{
            tmpAutoLauncAppList.add(it.copyAuto())
        }

        if(appWhiteListData.isNotEmpty()){
            removeUncheckedFromAppLaunchDataAuto(tmpAutoLauncAppList, appWhiteListData)
            addBackToWhiteListAuto(tmpAutoLauncAppList, appWhiteListData)
        }

        tmpAutoLauncAppList.forEach{
            val appAutoLaunchData = AppAutoLaunchData()
            appAutoLaunchData.label = it.label
            appAutoLaunchData.packageName = it.packageName
            appAutoLaunchData.checked = it.checked

            retItem.add(appAutoLaunchData)
        }

        return retItem
    }

    /**
     * Loads the stored list only to clear it, so the file is overwritten with an empty list.
     */
    fun initAppAutoLaunch(){
        //遠隔操作設定からのファイル保存先
        val filename = managementAppContext!!.getString(R.string.appAutoLaunchListFilename)

        val jsonFileManager = ManagementApp.jsonFileManager
        val appAutoLaunchDataAppList = jsonFileManager.loadDataArray<AppAutoLaunchData>(managementAppContext!!, object : TypeReference<ArrayList<AppAutoLaunchData>>() {}, filename)
        appAutoLaunchDataAppList.clear()

        jsonFileManager.saveDataArray(managementAppContext!!, appAutoLaunchDataAppList, filename)
    }

    /**
     * Returns true only if loading, updating, saving and result filling all finish; any exception
     * on the way returns false with the result list left untouched.
     */
    fun setAppAutoStartSetting(requestData: ArrayList<AppAutoStartSettingData>, appAutoStartSettingDataResult: ArrayList<AppAutoStartSettingDataResult>): Boolean
    {
        try {
            Log.d(TAG, "setAppAutoStartSetting : requestData size" + requestData.size)
            //遠隔操作設定からのファイル保存先
            var filename = managementAppContext!!.getString(R.string.appAutoLaunchListFilename)

            val jsonFileManager = ManagementApp.jsonFileManager
            var appAutoLaunchDataAppList = jsonFileManager.loadDataArray<AppAutoLaunchData>(managementAppContext!!, object : TypeReference<ArrayList<AppAutoLaunchData>>() {}, filename)
            //自動起動リストがまだなければ自動で作成
            if(appAutoLaunchDataAppList.isEmpty()){
                // When both the stored list and the request are empty, nothing is written, yet
                // true is returned with no results.
                if(requestData.isNotEmpty()) {
                    val autoLauncAppList = appInfoManager.getAppLaunchDataList(false)

                    // This rebuilt list also applies after initAppAutoLaunch, because a saved
                    // empty list looks the same as a missing one here.
                    appAutoLaunchDataAppList = getDataFromAppLaunchData(autoLauncAppList)

                    updateAppAutoStartSetting(appAutoLaunchDataAppList, requestData, filename)
                }
            }
            else{
                updateAppAutoStartSetting(appAutoLaunchDataAppList, requestData, filename)
            }

            // Reached only after the save succeeded, since a failure in updateAppAutoStartSetting
            // jumps to the catch.
            setAutoStartResult(requestData, appAutoStartSettingDataResult)

            return true

        }
        catch(e: Exception){
            e.printStackTrace()
            return false
        }
    }


    /**
     * Runs after the property initializers above, so managementAppContext is already set when the
     * white list is read.
     */
    init{
        //遠隔操作設定からのファイル保存先
        whiteListFileName = managementAppContext!!.getString(R.string.appWhiteListFilename)

        val jsonFileManager = ManagementApp.jsonFileManager
        appWhiteListData = jsonFileManager.loadDataArray<AppLaunchData>(managementAppContext!!, object : TypeReference<ArrayList<AppLaunchData>>() {}, whiteListFileName)
    }
}
