package com.eltevio.management

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.eltevio.management.data.AppLaunchData
import com.eltevio.management.data.EltevioAppLaunchData
import com.eltevio.management.data.tcp.ApplicationInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads the apps on this device from the PackageManager. Hidden apps (the white list hides the
 * others through the device owner) are still installed, so every query includes them
 * (MATCH_UNINSTALLED_PACKAGES) and then keeps only packages installed for this user.
 */
class AppInfoManager {
    private val managementAppContext: Context? = ManagementApp.context

    /** Own apps are told apart by this package prefix. */
    private val eltevioPackagePrefix = "com.eltevio."

    private val dateFormat = "yyyy/MM/dd HH:mm:ss"

    private fun isInstalled(info: android.content.pm.ApplicationInfo?): Boolean =
        info != null && (info.flags and android.content.pm.ApplicationInfo.FLAG_INSTALLED) != 0

    private fun toApplicationInfo(packageManager: PackageManager, packageInfo: PackageInfo): ApplicationInfo {
        val appInfo = packageInfo.applicationInfo
        return ApplicationInfo().apply {
            name = appInfo?.loadLabel(packageManager)?.toString() ?: packageInfo.packageName
            package_name = packageInfo.packageName
            version = packageInfo.versionName ?: ""
            updated_date = SimpleDateFormat(dateFormat, Locale.US).format(Date(packageInfo.lastUpdateTime))
        }
    }

    /**
     * Every package installed for this user, system packages and hidden apps included.
     */
    fun getInstalledAppInfo(): ArrayList<ApplicationInfo> {
        val list = ArrayList<ApplicationInfo>()
        try {
            val packageManager = managementAppContext!!.packageManager
            for (packageInfo in packageManager.getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES)) {
                if (isInstalled(packageInfo.applicationInfo)) {
                    list.add(toApplicationInfo(packageManager, packageInfo))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * The package's label, version and update time. A package that is not installed gives an
     * entry holding only the package name (also as its name), so callers can still list it.
     */
    fun getAppInfo(packageName: String): ApplicationInfo {
        try {
            val packageManager = managementAppContext!!.packageManager
            val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES)
            if (isInstalled(packageInfo.applicationInfo)) {
                return toApplicationInfo(packageManager, packageInfo)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Not installed: the fallback below.
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ApplicationInfo().apply {
            name = packageName
            package_name = packageName
            version = ""
            updated_date = ""
        }
    }

    /**
     * Package name to label of every app with a launcher entry, this app excluded (it must never
     * be hidden or offered to itself), sorted by label.
     */
    private fun getLaunchableApps(): List<Pair<String, String>> {
        val context = managementAppContext!!
        val packageManager = context.packageManager
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val apps = LinkedHashMap<String, String>()
        for (resolveInfo in packageManager.queryIntentActivities(intent, PackageManager.MATCH_UNINSTALLED_PACKAGES)) {
            val activityInfo = resolveInfo.activityInfo ?: continue
            val packageName = activityInfo.packageName
            if (packageName == context.packageName || apps.containsKey(packageName)) continue
            if (!isInstalled(activityInfo.applicationInfo)) continue
            apps[packageName] = activityInfo.applicationInfo.loadLabel(packageManager).toString()
        }
        return apps.toList().sortedBy { it.second }
    }

    /**
     * One entry per launchable app, each with the given checked state.
     */
    fun getAppLaunchDataList(checked: Boolean): ArrayList<AppLaunchData> {
        val list = ArrayList<AppLaunchData>()
        try {
            for ((packageName, label) in getLaunchableApps()) {
                list.add(AppLaunchData(packageName = packageName, label = label, checked = checked))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * The installed apps of this maker (package prefix com.eltevio.), this app excluded, each
     * marked installed (isSettingAble). Only those with a launcher entry unless
     * includeNotLaunchable, which adds the others (such as background services).
     */
    fun getEltevioAppLaunchDataList(includeNotLaunchable: Boolean): ArrayList<EltevioAppLaunchData> {
        val list = ArrayList<EltevioAppLaunchData>()
        try {
            val apps = getLaunchableApps().toMutableList()
            if (includeNotLaunchable) {
                val known = apps.map { it.first }.toSet()
                for (info in getInstalledAppInfo()) {
                    if (info.package_name !in known && info.package_name != managementAppContext!!.packageName) {
                        apps.add(info.package_name to info.name)
                    }
                }
            }
            for ((packageName, label) in apps) {
                if (!packageName.startsWith(eltevioPackagePrefix)) continue
                list.add(EltevioAppLaunchData(packageName = packageName, label = label, isSettingAble = true))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Copies the current label of each installed app onto the saved entry of the same package,
     * so a renamed app shows its new name.
     */
    fun mergeAppLabelDifferenceFromInstalledList(
        settingList: ArrayList<EltevioAppLaunchData>,
        installedList: ArrayList<EltevioAppLaunchData>
    ) {
        val labels = installedList.associate { it.packageName to it.label }
        for (setting in settingList) {
            val label = labels[setting.packageName] ?: continue
            if (setting.label != label) {
                setting.label = label
            }
        }
    }
}
