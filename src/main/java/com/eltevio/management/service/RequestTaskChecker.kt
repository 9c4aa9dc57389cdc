package com.eltevio.management.service

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.eltevio.management.ManagementApp
import java.io.File

/**
 * Watches the clone task that a CLONE_REQUEST starts: while it runs, ManagementApp's clone-task
 * flag is set and its info is kept in a JSON file; it ends by finishCloneTask() or, when it takes
 * longer than the given time, by cloneTaskTimeoutRunnable.
 */
class RequestTaskChecker {
    private val TAG = "RequestTaskChecker"
    private val handler = Handler(Looper.getMainLooper())

    class CloneTaskInfo {
        var taskNumber: String = ""
        var cloneType: String = ""
        var startTime: String = ""
        var extInterval: Long = 0
    }

    /**
     * Ends a clone task that did not finish in time: the flag is cleared, its info dropped and its
     * FAILURE sent.
     */
    val cloneTaskTimeoutRunnable = Runnable {
        Log.i(TAG, "clone task timeout")
        val info = getCloneTaskInfo()
        clearCloneTask()
        if (info != null) ManagementService.instance?.sendCloneComplete(info, false)
    }

    fun startCloneTask(info: CloneTaskInfo, timeout: Long) {
        handler.removeCallbacks(cloneTaskTimeoutRunnable)
        ManagementApp.jsonFileManager.saveData(info, FILE_NAME, filesPath())
        ManagementApp.cloneTaskRequest = true
        handler.postDelayed(cloneTaskTimeoutRunnable, timeout)
    }

    /** The running clone task's info, or null when none runs. */
    fun getCloneTaskInfo(): CloneTaskInfo? =
        if (ManagementApp.cloneTaskRequest) ManagementApp.jsonFileManager.loadData(CloneTaskInfoTypeToken(), FILE_NAME, filesPath())
        else null

    /** Ends the clone task in time; returns its info, or null when none was running. */
    fun finishCloneTask(): CloneTaskInfo? {
        handler.removeCallbacks(cloneTaskTimeoutRunnable)
        val info = getCloneTaskInfo()
        clearCloneTask()
        return info
    }

    private fun clearCloneTask() {
        ManagementApp.cloneTaskRequest = false
        File(filesPath(), FILE_NAME).delete()
    }

    private fun filesPath(): String = ManagementApp.context!!.filesDir.path

    companion object {
        private const val FILE_NAME = "cloneTaskInfo.json"
    }
}
