package com.eltevio.management

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import com.eltevio.management.broadcast.BroadcastToManagementService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Self-update of this app: compares the installed version with the one the version server
 * publishes, downloads the APK through the system DownloadManager into the app's external
 * Download folder and, once the download succeeds, asks the service to install it by file name.
 * Callbacks run on the main thread.
 */
class ManagementAppUpdater(private val callback: ManagementAppUpdaterCallback) {

    interface ManagementAppUpdaterCallback {
        fun onShowDownloadProgress(downloadManager: DownloadManager, downloadId: Long, fileName: String)
        fun onShowUpdateCheck(nowVer: String, newVer: String, url: String, isNeed: Boolean)
        fun onGetLatestVersionFailure()
    }

    private val TAG = ManagementAppUpdater::class.java.simpleName
    private val managementAppContext: Context? = ManagementApp.context
    private val defaultApkName = "management_update.apk"
    private val pollInterval = 1000L

    /**
     * Fetches the latest version and reports it with isNeed true when it is newer than the
     * installed one; a failed fetch reports onGetLatestVersionFailure.
     */
    fun checkApkVersion() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val latest = ManagementAppVersionInfoGetter().fetchLatestVersion()
                if (latest == null) {
                    callback.onGetLatestVersionFailure()
                    return@launch
                }
                val nowVer = getNowVersion()
                callback.onShowUpdateCheck(nowVer, latest.version, latest.downloadUrl, isNewer(latest.version, nowVer))
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onGetLatestVersionFailure()
            }
        }
    }

    /**
     * Starts the download of url and hands the download id to the callback for the progress
     * display. A finished download is passed to the service for installation.
     */
    fun downloadApkWithProgress(url: String) {
        try {
            val context = managementAppContext!!
            val fileName = getFileName(url)
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            // An older file of the same name would make DownloadManager pick another name.
            if (dir != null) File(dir, fileName).delete()

            val request = DownloadManager.Request(Uri.parse(url))
                .setTitle(fileName)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName)
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val downloadId = downloadManager.enqueue(request)

            callback.onShowDownloadProgress(downloadManager, downloadId, fileName)
            waitDownloadAndRequestInstall(downloadManager, downloadId, fileName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Polls the download until it succeeds, fails or is removed (the progress display removes a
     * stalled one); only a success is handed on.
     */
    private fun waitDownloadAndRequestInstall(downloadManager: DownloadManager, downloadId: Long, fileName: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                while (true) {
                    val cursor = downloadManager.query(DownloadManager.Query().setFilterById(downloadId))
                    if (cursor == null || !cursor.moveToFirst()) {
                        cursor?.close()
                        Log.i(TAG, "Download removed : $fileName")
                        return@launch
                    }
                    val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                    cursor.close()
                    when (status) {
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            withContext(Dispatchers.Main) {
                                BroadcastToManagementService.INSTANCE.managementAppUpdateRequest(fileName)
                            }
                            return@launch
                        }
                        DownloadManager.STATUS_FAILED -> {
                            Log.i(TAG, "Download failed : $fileName")
                            return@launch
                        }
                    }
                    delay(pollInterval)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun getNowVersion(): String {
        val context = managementAppContext!!
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    private fun getFileName(url: String): String {
        val name = Uri.parse(url).lastPathSegment
        return if (name.isNullOrEmpty()) defaultApkName else name
    }

    /**
     * Compares dotted versions number by number ("1.10.0" is newer than "1.9.2"); a missing part
     * counts as 0 and the digits of each part are read from its start ("2-beta" as 2).
     */
    private fun isNewer(newVer: String, nowVer: String): Boolean {
        val newParts = newVer.trim().split(".").map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
        val nowParts = nowVer.trim().split(".").map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(newParts.size, nowParts.size)) {
            val n = newParts.getOrElse(i) { 0 }
            val c = nowParts.getOrElse(i) { 0 }
            if (n != c) return n > c
        }
        return false
    }
}
