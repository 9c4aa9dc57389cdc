package com.eltevio.management

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import com.eltevio.management.broadcast.BroadcastToManagementService
import com.eltevio.management.data.task.AppUpdateInfoData
import com.eltevio.management.data.task.SettingTaskInfoData
import com.eltevio.management.data.task.UninstallTaskInfoData
import java.io.File

/**
 * Runs the install and uninstall tasks that need the user on the terminal: it opens the system
 * installer or uninstaller and reports the finished install to the service.
 */
class ActiveTaskExecutor(private val activity: MainActivity) {
    private val TAG = "ActiveTaskExecutor"
    private var updateData: AppUpdateInfoData? = null
    private var updatePackageName = ""
    private var uninstallData: UninstallTaskInfoData? = null

    fun appUpdate(data: AppUpdateInfoData) {
        val apk = File(data.path, data.fileName)
        updateData = data
        updatePackageName = activity.packageManager.getPackageArchiveInfo(apk.path, 0)?.packageName ?: ""
        startActivity(Intent(Intent.ACTION_INSTALL_PACKAGE, FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", apk)))
    }

    fun appUninstall(data: UninstallTaskInfoData) {
        uninstallData = data
    }

    fun setActiveUninstallPackageName(packageName: String) {
        if (uninstallData == null) return
        startActivity(Intent(Intent.ACTION_DELETE, Uri.parse("package:$packageName")))
    }

    /** The service reported the setting update of this task as done: it is no longer pending. */
    fun completedUpdateSettingInfoData(data: SettingTaskInfoData) {
        if (activity.updateSettingInfoData === data) activity.updateSettingInfoData = null
    }

    /**
     * Reports the pending update to the service and forgets the pending tasks; the service ends
     * an uninstall task itself once the packages are gone.
     */
    fun initializeInstallCheckParameter() {
        updateData?.let {
            BroadcastToManagementService.INSTANCE.sendUpdateAppCompleteRequest(
                isInstalled(updatePackageName), updatePackageName, it, false, false
            )
        }
        updateData = null
        updatePackageName = ""
        uninstallData = null
    }

    private fun isInstalled(packageName: String): Boolean = try {
        activity.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private fun startActivity(intent: Intent) {
        try {
            activity.startActivity(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        } catch (e: Exception) {
            Log.e(TAG, "task activity not started", e)
        }
    }
}
