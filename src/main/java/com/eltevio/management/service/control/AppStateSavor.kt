package com.eltevio.management.service.control

import com.eltevio.management.ManagementApp

/**
 * Keeps, per StateType, the package names whose state the management app changed (hidden apps,
 * uninstall-blocked apps), so that an initialize can undo exactly those changes. Each type is one
 * JSON string list in the app's files directory.
 */
class AppStateSavor {

    enum class StateType(val fileName: String) {
        HIDDEN("appStateHidden.json"),
        UNINSTALL_DISABLE("appStateUninstallDisable.json")
    }

    /**
     * Adds the packages to the stored list of the type; a package already stored is kept once.
     */
    fun saveAppState(packageNames: List<String>, type: StateType) {
        try {
            val context = ManagementApp.context!!
            val stored = ManagementApp.jsonFileManager.loadStringArrayList(context, type.fileName)
            for (name in packageNames) {
                if (name.isNotEmpty() && !stored.contains(name)) stored.add(name)
            }
            ManagementApp.jsonFileManager.saveStringArrayList(context, stored, type.fileName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadStateAppList(type: StateType): List<String> {
        return try {
            ManagementApp.jsonFileManager.loadStringArrayList(ManagementApp.context!!, type.fileName)
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }

    fun clearAppStateList(type: StateType) {
        try {
            ManagementApp.jsonFileManager.saveStringArrayList(ManagementApp.context!!, ArrayList(), type.fileName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
