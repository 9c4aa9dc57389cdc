package com.eltevio.management.service

import com.eltevio.management.AppInfoManager
import com.eltevio.management.data.tcp.ApplicationInfo

/**
 * The terminal's information as the service reports it: the installed apps (name, package,
 * version, update date) that the control managers act on and the server asks for.
 */
class TerminalInfoManager {
    private val appInfoManager = AppInfoManager()

    fun getInstalledAppInfo(): ArrayList<ApplicationInfo> = appInfoManager.getInstalledAppInfo()
}
