/*
 * Reads a control setting file into ControlSettingFileData, hands each list that is present to its
 * control manager and folds the per-entry results into one Result. It also builds the same file
 * shape from what the managers stored, and puts every setting back to its initial state.
 * execute(File) parses with JsonConverter and passes the data on to execute(data), which runs the
 * managers in a fixed order: APN, auto-start, brightness, uninstallable, URL, white list, then the
 * two notice bar flags. Managers are created anew on each call, so no state carries from one run
 * to the next.
 */
package com.eltevio.management.service

import android.util.Log
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.AppAutoLaunchData
import com.eltevio.management.data.AppLaunchData
import com.eltevio.management.data.NotificationBarSettingData
import com.eltevio.management.data.UrlData
import com.eltevio.management.data.tcp.ApnOtmSetting
import com.eltevio.management.data.tcp.ApnOtmSettingResult
import com.eltevio.management.data.tcp.AppAutoStartSettingData
import com.eltevio.management.data.tcp.AppAutoStartSettingDataResult
import com.eltevio.management.data.tcp.BrightnessData
import com.eltevio.management.data.tcp.BrightnessDataResult
import com.eltevio.management.data.tcp.OtmData
import com.eltevio.management.data.tcp.UninstallableData
import com.eltevio.management.data.tcp.UninstallableDataResult
import com.eltevio.management.data.tcp.UrlAccessibleData
import com.eltevio.management.data.tcp.UrlAccessibleDataResult
import com.eltevio.management.data.tcp.WhiteList
import com.eltevio.management.data.tcp.WhiteListResult
import com.eltevio.management.dataconversion.JsonConverter
import com.eltevio.management.service.control.ApnSettingManager
import com.eltevio.management.service.control.AppAutoStartSettingManager
import com.eltevio.management.service.control.BrightnessSettingManager
import com.eltevio.management.service.control.NoticeBarSettingManager
import com.eltevio.management.service.control.UninstallAbleManager
import com.eltevio.management.service.control.UrlAccessibleManager
import com.eltevio.management.service.control.WhiteListManager
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.core.type.TypeReference
import java.io.File

/**
 * Content of a control setting file (control setting and setting update tasks): one list per
 * control manager; a missing item leaves that setting as it is. The notice bar items are
 * "disable" flags, as NoticeBarSettingManager takes them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ControlSettingFileData {
    /**
     * Field names are the file's JSON keys; null means the key was absent and the section is
     * skipped, while an empty list is still handed to its manager and counts as success.
     */
    var apn_setting: ArrayList<ApnOtmSetting>? = null
    var app_auto_start_setting: ArrayList<AppAutoStartSettingData>? = null
    var brightness_setting: ArrayList<BrightnessData>? = null
    var uninstallable_setting: ArrayList<UninstallableData>? = null
    var url_accessible_setting: ArrayList<UrlAccessibleData>? = null
    var white_list: ArrayList<WhiteList>? = null
    var notification_bar_display_disable: Boolean? = null
    var notification_bar_disable: Boolean? = null
}

/**
 * Applies control settings through the control managers, and puts them back to their initial
 * state.
 */
class ControlSettingExecutor(private val service: ManagementService) {
    private val TAG = "ControlSettingExecutor"

    /** isSuccess: every entry applied with SUCCESS; isUserListChanged: the user's app or URL list changed. */
    class Result(val isSuccess: Boolean, val isUserListChanged: Boolean)

    suspend fun execute(file: File): Result {
        /**
         * Any read or parse error, a missing file included, ends the run here before any manager
         * is called.
         */
        val data = try {
            JsonConverter().convertToDto(file.readText(), ControlSettingFileData::class.java)
        } catch (e: Exception) {
            Log.w(TAG, "control setting file not read : $file", e)
            return Result(false, false)
        }
        return execute(data)
    }

    suspend fun execute(data: ControlSettingFileData): Result {
        var success = true
        var changed = false
        // A section succeeds only if its manager added exactly one result per request and each is
        // SUCCESS; for example 3 requested with 2 SUCCESS results is a size mismatch and marks the
        // whole run failed. success never turns back to true, but later sections still run.
        fun check(requested: Int, results: List<String>) {
            if (results.size != requested || results.any { it != OtmData.ControlSettingResult.SUCCESS.value }) success = false
        }
        data.apn_setting?.let {
            val results = ArrayList<ApnOtmSettingResult>()
            ApnSettingManager().setApnSettings(it, results)
            check(it.size, results.map { r -> r.result })
        }
        data.app_auto_start_setting?.let {
            val results = ArrayList<AppAutoStartSettingDataResult>()
            AppAutoStartSettingManager().setAppAutoStartSetting(it, results)
            check(it.size, results.map { r -> r.result })
            // Auto-start always counts as a user list change, even when its entries failed; the
            // URL and white list sections ask their managers instead.
            changed = true
        }
        data.brightness_setting?.let {
            val results = ArrayList<BrightnessDataResult>()
            BrightnessSettingManager().setBrightnessSettings(it, results)
            check(it.size, results.map { r -> r.result })
        }
        data.uninstallable_setting?.let {
            val results = ArrayList<UninstallableDataResult>()
            UninstallAbleManager().setUninstallAbleData(it, results)
            check(it.size, results.map { r -> r.result })
        }
        data.url_accessible_setting?.let {
            val results = ArrayList<UrlAccessibleDataResult>()
            val manager = UrlAccessibleManager()
            manager.setUrlAccessibleList(it, results)
            check(it.size, results.map { r -> r.result })
            // The || keeps a change found by an earlier section.
            changed = changed || manager.isChanged
        }
        data.white_list?.let {
            val results = ArrayList<WhiteListResult>()
            val manager = WhiteListManager()
            manager.setWhiteListData(it, results)
            check(it.size, results.map { r -> r.result })
            changed = changed || manager.isChanged
        }
        // The notice bar flags give no per-entry results, so they never affect isSuccess.
        val noticeBar = NoticeBarSettingManager()
        data.notification_bar_display_disable?.let {
            // The screen applies the display setting itself, when it runs.
            if (noticeBar.setDisplayNoticeBarSetting(it)) NoticeBarDisplaySettingCoroutine(service)()
        }
        // Null leaves the notification bar as it is; either boolean is passed on.
        data.notification_bar_disable?.let { noticeBar.setEnableNotificationBarFromOtm(it) }
        return Result(success, changed)
    }

    /**
     * The current control settings in the form of a control setting file (GET_SETTING_FILE), read
     * from what the managers stored: the white list's checked apps, the URL list, the checked
     * auto-start apps, the uninstallable list and the notice bar flags. APN and brightness are
     * held by the system alone and left out.
     */
    fun current(): ControlSettingFileData {
        // Throws if the application context is not set yet.
        val context = ManagementApp.context!!
        // Each file name comes from a string resource; the TypeReference keeps the element type
        // for Jackson.
        fun <T : Any> load(type: TypeReference<ArrayList<T>>, fileName: Int) =
            ManagementApp.jsonFileManager.loadDataArray(context, type, context.getString(fileName))
        // The notice bar file is indexed by MenuLabel ordinal, not searched by label.
        val noticeBar = load(object : TypeReference<ArrayList<NotificationBarSettingData>>() {}, R.string.notificationBarSettingFilename)
        return ControlSettingFileData().apply {
            // Only checked apps are exported, and only their package names.
            white_list = load(object : TypeReference<ArrayList<AppLaunchData>>() {}, R.string.appWhiteListFilename)
                .filter { it.checked }.mapTo(ArrayList()) { WhiteList().apply { package_name = it.packageName } }
            url_accessible_setting = load(object : TypeReference<ArrayList<UrlData>>() {}, R.string.accessibleUrlListFilename)
                .mapTo(ArrayList()) { UrlAccessibleData().apply { url = it.url; display_name = it.displayName } }
            // Unchecked auto-start entries are left out; waitTime is written as text into
            // boot_seconds.
            app_auto_start_setting = load(object : TypeReference<ArrayList<AppAutoLaunchData>>() {}, R.string.appAutoLaunchListFilename)
                .filter { it.checked }.mapTo(ArrayList()) { AppAutoStartSettingData().apply { package_name = it.packageName; boot_seconds = it.waitTime.toString() } }
            uninstallable_setting = load(object : TypeReference<ArrayList<UninstallableData>>() {}, R.string.uninstallAbleFilename)
            // The stored item is an enabled flag and the file item a disable flag, hence == false;
            // a missing entry gives null, which is not false, so it exports false rather than
            // null.
            notification_bar_display_disable = noticeBar.getOrNull(NotificationBarSettingData.MenuLabel.DISPLAY_NOTIFICATION_BAR.ordinal)?.enabled == false
            notification_bar_disable = noticeBar.getOrNull(NotificationBarSettingData.MenuLabel.ENABLE_NOTIFICATION_BAR.ordinal)?.enabled == false
        }
    }

    /** Apps shown, uninstall limits lifted, APNs, URLs and auto-start cleared; true when a user list changed. */
    suspend fun initialize(): Boolean {
        // Unlike the three later resets, the white list and URL resets are not wrapped in step, so
        // an exception here reaches the caller and the rest is not done.
        val whiteList = WhiteListManager()
        whiteList.initialize()
        val url = UrlAccessibleManager()
        url.deleteSetting()
        step("auto start") { AppAutoStartSettingManager().initAppAutoLaunch() }
        step("apn") { ApnSettingManager().initApnSetting() }
        step("uninstall limits") { UninstallAbleManager().setInitialize() }
        // isChanged is read after the managers ran; auto-start is not counted here, unlike in
        // execute.
        return whiteList.isChanged || url.isChanged
    }

    /**
     * A failing reset is logged with its name and initialize goes on with the next.
     */
    private inline fun step(name: String, block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            Log.w(TAG, "$name failed", e)
        }
    }
}
