/*
 * Turns the JSON text of a received server message into its data class, with one method per
 * message kind, each handing the text and target class to the shared JsonConverter. Every method
 * returns the parsed object typed as Any, so the caller must cast it to the class named in that
 * method. The method chosen, not the text, decides which class the text is read as.
 */
package com.eltevio.management

import com.eltevio.management.data.tcp.AppUpdateNotificationData
import com.eltevio.management.data.tcp.CloneRequestData
import com.eltevio.management.data.tcp.ControlSettingRequestData
import com.eltevio.management.data.tcp.GetBackupFileRequestData
import com.eltevio.management.data.tcp.GetInstalledAppInfoRequestData
import com.eltevio.management.data.tcp.GetSettingFileRequestData
import com.eltevio.management.data.tcp.GetSystemLogRequestData
import com.eltevio.management.data.tcp.GetTerminalInfoRequestData
import com.eltevio.management.data.tcp.LauncherSwitchRequestData
import com.eltevio.management.data.tcp.RemoteInstructionRequestData
import com.eltevio.management.data.tcp.SettingsUpdateNotificationData
import com.eltevio.management.data.tcp.UninstallAppRequestData
import com.eltevio.management.data.tcp.UpdateAppRequestData
import com.eltevio.management.data.tcp.UpdateSettingRequestData
import com.eltevio.management.dataconversion.JsonConverter

/**
 * Reads a received request JSON into its message class. Malformed JSON throws; the caller
 * (TcpJsonDataManager.requestJsonConvert) turns that into "".
 */
class TcpDataGetter {
    /**
     * One converter per getter, reused by all fourteen methods.
     */
    private val converter = JsonConverter()

    fun getTerminalInfoRequest(json: String): Any = converter.convertToDto(json, GetTerminalInfoRequestData::class.java)

    /**
     * Reads a server notification, not a request, like getAppUpdateNotification below.
     */
    fun getSettingUpdateNotification(json: String): Any = converter.convertToDto(json, SettingsUpdateNotificationData::class.java)

    fun getUpdateSettingRequest(json: String): Any = converter.convertToDto(json, UpdateSettingRequestData::class.java)

    fun getAppUpdateNotification(json: String): Any = converter.convertToDto(json, AppUpdateNotificationData::class.java)

    fun getUpdateAppRequest(json: String): Any = converter.convertToDto(json, UpdateAppRequestData::class.java)

    /**
     * Yields the request object GetSystemLogRequestData, not log data.
     */
    fun getSystemLog(json: String): Any = converter.convertToDto(json, GetSystemLogRequestData::class.java)

    fun getSettingFile(json: String): Any = converter.convertToDto(json, GetSettingFileRequestData::class.java)

    fun getInstalledAppInfo(json: String): Any = converter.convertToDto(json, GetInstalledAppInfoRequestData::class.java)

    /**
     * Yields UninstallAppRequestData, an uninstall request.
     */
    fun getUninstallAppInfo(json: String): Any = converter.convertToDto(json, UninstallAppRequestData::class.java)

    fun getControlSettingRequest(json: String): Any = converter.convertToDto(json, ControlSettingRequestData::class.java)

    fun getRemoteInstructionRequest(json: String): Any = converter.convertToDto(json, RemoteInstructionRequestData::class.java)

    fun getCloneRequest(json: String): Any = converter.convertToDto(json, CloneRequestData::class.java)

    fun getLauncherSwitchRequest(json: String): Any = converter.convertToDto(json, LauncherSwitchRequestData::class.java)

    /**
     * Method names do not always match their class names, so check the class passed here when
     * adding a message kind.
     */
    fun getBackupFileRequest(json: String): Any = converter.convertToDto(json, GetBackupFileRequestData::class.java)
}
