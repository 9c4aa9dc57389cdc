package com.eltevio.management.fragment

import com.eltevio.management.EltevioAppListManager
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.AppLaunchData
import com.fasterxml.jackson.core.type.TypeReference

/**
 * Loads the maker's apps (installed ones and saved ones still white listed) and the stored white
 * list into the fragment. It reads files and the package manager, so it runs off the main thread
 * (AppLaunchListLoader.kt).
 */
fun loadAppLaunchItems(fragment: EltevioAppLauncherSettingFragment) {
    val context = ManagementApp.context!!
    fragment.appLaunchItems = EltevioAppListManager().eltevioAppData
    fragment.whiteList = ManagementApp.jsonFileManager.loadDataArray(
        context,
        object : TypeReference<ArrayList<AppLaunchData>>() {},
        context.getString(R.string.appWhiteListFilename)
    )
}
