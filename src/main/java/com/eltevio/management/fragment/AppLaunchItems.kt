package com.eltevio.management.fragment

import com.eltevio.management.EltevioAppListManager

/**
 * Loads the maker's apps with their saved display settings into the fragment's list. It reads
 * files and the package manager, so it runs off the main thread (AppLaunchListLoader.kt).
 */
fun loadAppLaunchItems(fragment: EltevioAppLauncherSettingFragment) {
    fragment.appLaunchItems = EltevioAppListManager().eltevioAppData
}
