/*
 * Names the intent actions the service broadcasts to the screens; a receiver matches an action
 * only when its filter holds the exact label text, so senders and receivers should both read label
 * from here rather than retype it. Entries are in ASCII order of their names, and as with any
 * enum, an entry's ordinal shifts when one is inserted before it.
 */
package com.eltevio.management.data

/**
 * Broadcast actions sent by ManagementService (ManagementServiceSender) to the screens.
 * Each label is the package name followed by the constant name.
 */
enum class ActionFromService(val label: String) {
    /**
     * Labels are literal strings, so renaming an entry or moving the package leaves the action
     * text as written here.
     */
    APP_SILENT_UNINSTALL_COMPLETED("com.eltevio.management.APP_SILENT_UNINSTALL_COMPLETED"),
    APP_UNINSTALL_TASK_REQUEST("com.eltevio.management.APP_UNINSTALL_TASK_REQUEST"),
    APP_UPDATE("com.eltevio.management.APP_UPDATE"),
    APP_UPDATE_FILE_RECEIVE("com.eltevio.management.APP_UPDATE_FILE_RECEIVE"),
    APP_UPDATE_TASK_COMPLETED("com.eltevio.management.APP_UPDATE_TASK_COMPLETED"),
    CANCEL_TERMINAL_LIMIT_COMPLETED("com.eltevio.management.CANCEL_TERMINAL_LIMIT_COMPLETED"),
    LAUNCHER_SWITCH_TASK("com.eltevio.management.LAUNCHER_SWITCH_TASK"),
    MANAGEMENT_APP_ACTIVE_CHECK_REQUEST("com.eltevio.management.MANAGEMENT_APP_ACTIVE_CHECK_REQUEST"),
    MANAGEMENT_APP_LAUNCHED_CHECK("com.eltevio.management.MANAGEMENT_APP_LAUNCHED_CHECK"),
    MANAGER_MODE_FIRST_SHOWED("com.eltevio.management.MANAGER_MODE_FIRST_SHOWED"),
    NETWORK_CONNECT("com.eltevio.management.NETWORK_CONNECT"),
    NETWORK_LOST("com.eltevio.management.NETWORK_LOST"),
    NOTICE_BAR_SETTING_CHANGE("com.eltevio.management.NOTICE_BAR_SETTING_CHANGE"),
    /**
     * This label differs from the platform's own package-removed action, so only broadcasts sent
     * with this text match it.
     */
    PACKAGE_REMOVED("com.eltevio.management.PACKAGE_REMOVED"),
    REQUEST_SCANNER_SERVICE_REBOOT("com.eltevio.management.REQUEST_SCANNER_SERVICE_REBOOT"),
    RE_KITTING_COMPLETED("com.eltevio.management.RE_KITTING_COMPLETED"),
    SERVER_PORT_NG("com.eltevio.management.SERVER_PORT_NG"),
    SETTING_CHANGE_COMPLETED("com.eltevio.management.SETTING_CHANGE_COMPLETED"),
    SETTING_CHANGE_NOTIFICATION("com.eltevio.management.SETTING_CHANGE_NOTIFICATION"),
    SETTING_UPDATE_COMPLETED("com.eltevio.management.SETTING_UPDATE_COMPLETED"),
    SETTING_UPDATE_FILE_RECEIVE("com.eltevio.management.SETTING_UPDATE_FILE_RECEIVE"),
    SET_REGISTRATION_QR_INFO_COMPLETED("com.eltevio.management.SET_REGISTRATION_QR_INFO_COMPLETED"),
    SET_SERVER_IP_COMPLETED("com.eltevio.management.SET_SERVER_IP_COMPLETED"),
    SET_SERVER_PORT_COMPLETED("com.eltevio.management.SET_SERVER_PORT_COMPLETED"),
    START_SERVER_COMPLETED("com.eltevio.management.START_SERVER_COMPLETED"),
    SYNC_START_COMPLETED("com.eltevio.management.SYNC_START_COMPLETED"),
    SYNC_START_ERROR("com.eltevio.management.SYNC_START_ERROR"),
    TERMINAL_INFO_UPDATE("com.eltevio.management.TERMINAL_INFO_UPDATE"),
    TERMINAL_INITIALIZE_COMPLETED("com.eltevio.management.TERMINAL_INITIALIZE_COMPLETED"),
    TERMINAL_RE_KITTING_NOTIFICATION("com.eltevio.management.TERMINAL_RE_KITTING_NOTIFICATION"),
    /**
     * Last entry; a member added to the enum body needs a semicolon after it.
     */
    UNINSTALL_PACKAGE_NOTIFICATION("com.eltevio.management.UNINSTALL_PACKAGE_NOTIFICATION")
}
