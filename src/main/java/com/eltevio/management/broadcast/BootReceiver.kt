package com.eltevio.management.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.eltevio.management.service.ManagementService
import com.eltevio.management.service.TaskManager

/**
 * Starts ManagementService when the terminal has booted, and hands the TaskScheduler alarms
 * (TaskManager.Action) to it: the service gets the alarm's action and extras in onStartCommand.
 */
class BootReceiver : BroadcastReceiver() {
    private val TAG = "BootReceiver"

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        Log.i(TAG, "action : $action")
        val serviceIntent = Intent(context, ManagementService::class.java)
        when {
            action == Intent.ACTION_BOOT_COMPLETED -> {}
            TaskManager.Action.values().any { it.label == action } -> {
                serviceIntent.action = action
                intent.extras?.let { serviceIntent.putExtras(it) }
            }
            else -> return
        }
        try {
            context.startService(serviceIntent)
        } catch (e: IllegalStateException) {
            // Not allowed from the background: the running service still takes the alarm.
            Log.w(TAG, "service not started", e)
            ManagementService.instance?.handleAlarm(serviceIntent)
        }
    }
}
