/*
 * Posts and cancels high-priority notifications for an app update task, an uninstall task and a
 * server port warning, and records their state in ManagementApp.managementAppDataManager.
 * Construction first creates the notification channel and a PendingIntent that reopens
 * MainActivity, then builds the locks that guard every later post and cancel.
 * setTaskNotification(TaskType) maps the task type to a fixed id and message, posts the
 * notification, and marks the task active only if posting succeeded. initActiveTaskNotification
 * and initServerPortNgNotification cancel a notification by the same id and clear the stored time
 * or flag.
 */
package com.eltevio.management.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.eltevio.management.MainActivity
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.TimeManager

import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class TaskNotificationManager {
    private val TAG = "TaskNotificationManager"

    /**
     * Each kind of notification keeps a fixed id. Posting again with the same id, for example 111
     * twice, replaces the shown notification instead of adding a second one, and
     * cancelNotification removes it by that id.
     */
    private val APP_UPDATE_NOTIFICATION_ID = 111

    private val UNINSTALL_NOTIFICATION_ID = 112

    private val SERVER_PORT_NG_NOTIFICATION_ID = 113

    private val CHANNEL_ID = "management_id"

    private var managementContext: Context? = null

    lateinit var manager: NotificationManagerCompat

    lateinit var fullScreenPendingIntent: PendingIntent

    lateinit var notificationManager: NotificationManager

    /**
     * Holds one lock per LockType, found by ordinal. Posts are serialized with each other and
     * cancels with each other, but a post and a cancel use different locks and are not serialized
     * against each other.
     */
    private val locks = ArrayList<ReentrantLock>()

    enum class LockType {
        CANCEL_NOTIFICATION,
        SET_NOTIFICATION
    }

    enum class TaskType {
        INSTALL,
        UNINSTALL
    }

    init {
        this.managementContext = ManagementApp.context


        // This must run before any post or cancel, because it assigns the lateinit
        // notificationManager and fullScreenPendingIntent. If it throws, the catch leaves them
        // unset. setNotification then catches the access error and returns false, while
        // cancelNotification has no catch.
        createNotificationChannel()

        // 각 task의 notification을 set/cancle하기 위한 Lock 초기화
        initLocks()
    }

    private fun createNotificationChannel() {
        try {
            val name = managementContext!!.getString(R.string.LABEL_TASK_NOTIFICATION_NAME)
            val descriptionText = managementContext!!.getString(R.string.LABEL_TASK_NOTIFICATION_DESCRIPTION)

            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                description = descriptionText
                lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
                // Sound and lockscreen visibility are settings of the channel itself. Android
                // keeps the channel's existing importance and sound when a channel with the same
                // id is created again.
                setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT)
            }

            // Register the channel with the system
            notificationManager = ManagementApp.context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)

            val intent = Intent(ManagementApp.context!!, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("from_notification", true)
            }
            // Request code 0 together with FLAG_UPDATE_CURRENT makes every call reuse one
            // PendingIntent and replace its extras.
            fullScreenPendingIntent = PendingIntent.getActivity(ManagementApp.context!!, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initLocks() {
        // With the two LockType values, this adds locks at index 0 and 1, matching
        // CANCEL_NOTIFICATION.ordinal and SET_NOTIFICATION.ordinal.
        repeat(LockType.values().size) {
            locks.add(ReentrantLock())
        }
    }

    private fun cancelNotification(pId: Int) {
        locks[LockType.CANCEL_NOTIFICATION.ordinal].withLock {
            notificationManager.cancel(pId)
        }
    }

    /** False when the notification could not be built or posted. */
    private fun setNotification(pId: Int, pResultMsg: String): Boolean {
        // The withLock block returns true after notify succeeds. Any exception while building or
        // posting returns false.
        return locks[LockType.SET_NOTIFICATION.ordinal].withLock {
            try {
                val tTimeManager = TimeManager()
                //	Notification 생성
                val tBuilder = NotificationCompat.Builder(ManagementApp.context!!, CHANNEL_ID).apply {
                    setContentText(pResultMsg)
                    setSmallIcon(R.drawable.icon_get_app)
                    priority = NotificationCompat.PRIORITY_HIGH
                    setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    setAutoCancel(true)
                    setFullScreenIntent(fullScreenPendingIntent, true)
                    setCategory(Notification.CATEGORY_CALL)
                    setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                }
                manager = NotificationManagerCompat.from(ManagementApp.context!!)
                manager.notify(pId, tBuilder.build())

                // The posted id decides which timestamp is stored. For example, id 111 sets
                // activeInstallNotificationTime, 112 sets activeUninstallNotificationTime, and 113
                // stores no time.
                if (pId == APP_UPDATE_NOTIFICATION_ID) {
                    Log.i(TAG, "set appUpdate notification")
                    ManagementApp.managementAppDataManager!!.activeInstallNotificationTime = tTimeManager.nowIsoDateTime
                }
                else if (pId == UNINSTALL_NOTIFICATION_ID) {
                    Log.i(TAG, "set uninstall notification")
                    ManagementApp.managementAppDataManager!!.activeUninstallNotificationTime = tTimeManager.nowIsoDateTime
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * The active flag is set only when the notification was shown.
     */
    private fun setTaskNotification(pId: Int, pResultMsg: String) {
        // If posting failed, the active flag is left unchanged.
        if (!setNotification(pId, pResultMsg)) return

        if (pId == APP_UPDATE_NOTIFICATION_ID) {
            ManagementApp.managementAppDataManager!!.setIsActiveInstallNotification(true)
        } else if (pId == UNINSTALL_NOTIFICATION_ID) {
            ManagementApp.managementAppDataManager!!.setIsActiveUninstallNotification(true)
        }
    }

    fun setTaskNotification(pType: TaskType) {
        val tId: Int
        val tResultMsg: String

        when (pType) {
            TaskType.INSTALL -> {
                tId = APP_UPDATE_NOTIFICATION_ID
                tResultMsg = managementContext!!.getString(R.string.LABEL_APP_UPDATE_TASK_NOTIFICATION)
            }
            TaskType.UNINSTALL -> {
                tId = UNINSTALL_NOTIFICATION_ID
                tResultMsg = managementContext!!.getString(R.string.LABEL_UNINSTALL_TASK_NOTIFICATION)
            }
            else -> return
        }

        setTaskNotification(tId, tResultMsg)
    }

    fun setServerPortNgNotification() {
        val tResultMsg: String = managementContext!!.getString(R.string.SERVER_PORT_NG_WARNING)

        // The Boolean result is ignored here, so the port warning flag is set even when posting
        // failed.
        setNotification(SERVER_PORT_NG_NOTIFICATION_ID, tResultMsg)
        ManagementApp.managementAppDataManager!!.setIsServerPortNgNotification(true)
    }

    fun initActiveTaskNotification(pType: TaskType) {
        when (pType) {
            TaskType.INSTALL -> {
                cancelNotification(APP_UPDATE_NOTIFICATION_ID)
                // An empty string records that no install notification is active; the active flag
                // set in setTaskNotification is not reset here.
                ManagementApp.managementAppDataManager!!.activeInstallNotificationTime = ""
            }
            TaskType.UNINSTALL -> {
                cancelNotification(UNINSTALL_NOTIFICATION_ID)
                ManagementApp.managementAppDataManager!!.activeUninstallNotificationTime = ""
            }
        }
    }

    fun initServerPortNgNotification() {
        cancelNotification(SERVER_PORT_NG_NOTIFICATION_ID)
        // Cancels the warning and clears its flag, which setServerPortNgNotification sets to true.
        ManagementApp.managementAppDataManager!!.setIsServerPortNgNotification(false)
    }
}
