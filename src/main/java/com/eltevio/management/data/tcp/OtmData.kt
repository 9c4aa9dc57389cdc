package com.eltevio.management.data.tcp

import android.os.Environment

/**
 * Names and values exchanged with the OTM server, plus the document folder used for the
 * receive-data files and the setting backups.
 */
class OtmData {

    companion object {
        /** Public Documents folder of the shared storage; read on each call. */
        val documentPath: String
            get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath
    }

    /** Request names as they appear in `request_name` of the TCP JSON. */
    enum class Requests(val nameStr: String) {
        GET_TERMINAL_INFO_LIST("GET_TERMINAL_INFO_LIST"),
        SETTINGS_UPDATE_NOTIFICATION("SETTINGS_UPDATE_NOTIFICATION"),
        UPDATE_SETTING("UPDATE_SETTING"),
        UPDATE_OS("UPDATE_OS"),
        APP_UPDATE_NOTIFICATION("APP_UPDATE_NOTIFICATION"),
        UPDATE_APP("UPDATE_APP"),
        REQUEST_MULTIPLE_FILES("REQUEST_MULTIPLE_FILES"),
        SENT_MULTIPLE_FILES("SENT_MULTIPLE_FILES"),
        REQUEST_SYNC_MODE("REQUEST_SYNC_MODE"),
        GET_SYSTEM_LOG("GET_SYSTEM_LOG"),
        GET_SETTING_FILE("GET_SETTING_FILE"),
        GET_INSTALLED_APP_INFO("GET_INSTALLED_APP_INFO"),
        UNINSTALL_APP("UNINSTALL_APP"),
        CONTROL_SETTING_REQUEST("CONTROL_SETTING_REQUEST"),
        REMOTE_LOCK_REQUEST("REMOTE_LOCK_REQUEST"),
        REMOTE_WIPE_REQUEST("REMOTE_WIPE_REQUEST"),
        CLONE_REQUEST("CLONE_REQUEST"),
        LAUNCHER_SWITCH_REQUEST("LAUNCHER_SWITCH_REQUEST"),
        GET_BACKUP_FILE_REQUEST("GET_BACKUP_FILE_REQUEST"),
        SYNC_TERMINAL_INFO("SYNC_TERMINAL_INFO"),
        SYNC_BUSINESS_APP_INFO("SYNC_BUSINESS_APP_INFO"),
        TERMINAL_UPDATE_SETTING("TERMINAL_UPDATE_SETTING"),
        TERMINAL_UPDATE_OS("TERMINAL_UPDATE_OS"),
        TERMINAL_UPDATE_APP("TERMINAL_UPDATE_APP"),
        TERMINAL_SENT_MULTIPLE_FILES("TERMINAL_SENT_MULTIPLE_FILES"),
        UNINSTALL_APP_COMPLETE("UNINSTALL_APP_COMPLETE"),
        TERMINAL_CONTROL_SETTING_REQUEST("TERMINAL_CONTROL_SETTING_REQUEST"),
        TERMINAL_LAUNCHER_SWITCH_REQUEST("TERMINAL_LAUNCHER_SWITCH_REQUEST"),
        TERMINAL_BACKUP_FILE_REQUEST("TERMINAL_BACKUP_FILE_REQUEST")
    }

    /** Error status put in an NG answer. */
    enum class Status {
        TERMINAL_ID_ERROR
    }

    enum class CloneType(val value: String) {
        CONTROL_SETTING("CONTROL_SETTING"),
        BACKUP("BACKUP"),
        APP("APP")
    }

    enum class LauncherType(val value: String) {
        KIOSK_MODE("KIOSK_MODE"),
        NORMAL_MODE("NORMAL_MODE");

        companion object {
            /** The entry whose value is [value], or null. */
            fun getItem(value: String): LauncherType? = values().firstOrNull { it.value == value }
        }
    }

    /** Terminal server ports; the ordinal indexes R.array.PORT_TYPE. */
    enum class PortType {
        SYNC,
        TASK,
        DATA
    }

    enum class ControlSettingResult(val value: String) {
        SUCCESS("SUCCESS"),
        FAILURE("FAILURE")
    }

    enum class AppUninstallResult(val value: String) {
        FAILURE("FAILURE"),
        NO_TARGET("NO_TARGET")
    }

    enum class BrightnessName(val value: String) {
        SCREEN_BRIGHTNESS("brightness level"),
        AUTOMATIC_BRIGHTNESS_ADJUSTMENT("adaptive brightness"),
        SCREEN_OFF_TIMEOUT("screen timeout")
    }

    enum class ApnEnableDisable(val value: String) {
        ON("ON")
    }

    enum class ApnAuthenticationType(val value: String) {
        NONE("NONE"),
        PAP("PAP"),
        CHAP("CHAP"),
        PAP_OR_CHAP("PAP_OR_CHAP")
    }

    enum class ApnProtocol(val value: String) {
        IPV4("IPV4"),
        IPV6("IPV6"),
        IPV4_IPV6("IPV4_IPV6")
    }

    /** Companion apps the management app launches. */
    enum class OptoApp(val packageName: String) {
        DOWNLOAD("com.eltevio.download")
    }
}
