/*
 * Schedules deferred device-management jobs as AlarmManager broadcasts to BootReceiver. The job
 * types are app update, setting update, uninstall, control setting, launcher switch and restore,
 * and each broadcast carries the job's data as intent extras. Each type keeps a pair of
 * index-aligned lists, one of PendingIntents and one of task numbers, which the public
 * deletePendingIntent and cancelTasks later use to cancel alarms. Callers pass either a start-time
 * string, which getTimeDiff turns into a delay from now, or a delay in milliseconds, and negative
 * delays are dropped. Each type also has its own cycling request code in taskRequestCodes, so
 * initRequestCodes must run before any setter.
 */
package com.eltevio.management.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log

import com.eltevio.management.ManagementApp
import com.eltevio.management.TimeManager
import com.eltevio.management.broadcast.BootReceiver
import com.eltevio.management.data.task.AppUpdateInfoData
import com.eltevio.management.data.task.ControlSettingTaskInfoData
import com.eltevio.management.data.task.LauncherSwitchInfoData
import com.eltevio.management.data.task.RestoreTaskInfoData
import com.eltevio.management.data.task.SettingTaskInfoData
import com.eltevio.management.data.task.UninstallTaskInfoData

import java.util.ArrayList

class TaskScheduler {

    /**
     * A constant's ordinal indexes taskRequestCodes, and in the public deletePendingIntent each
     * constant selects one pair of lists. initRequestCodes sizes the code list from values(), so
     * it always has one slot per constant.
     */
    enum class TaskType {
        APP_UPDATE,
        SETTING_UPDATE,
        UNINSTALL,
        CONTROL_SETTING,
        LAUNCHER_SWITCH,
        RESTORE
    }

    /**
     * 현재 Class 이름
     */
    private val TAG = TaskScheduler::class.java.simpleName

    /**
     * Resolved once, when the scheduler is constructed. The !! throws if ManagementApp.context is
     * still null at that point, so an instance can only be created after the context is set.
     */
    private val alarmManager =
        ManagementApp.context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * task 별 requestCode. 초기 값 0
     */
    private val taskRequestCodes = ArrayList<Int>()
    /**
     * Highest request code a type reaches before setRequestCode wraps it back to 1. Each type
     * therefore cycles through codes 1 to 100.
     */
    private var requestCodeMax = 100

    /**
     * Finds the first entry equal to taskNumber by linear search, then removes that index from
     * both lists so they stay paired. It cancels the PendingIntent it removed. An unknown number
     * changes nothing, and if a number appears twice, only the first occurrence goes.
     */
    private fun deletePendingIntent(taskNumber: String, taskNumbers: ArrayList<String>, pendingIntents: ArrayList<PendingIntent>){
        try{
            var index = -1
            for(num in 0 until taskNumbers.size){
                if(taskNumbers[num] == taskNumber){
                    index = num
                    break
                }
            }
            // index stays -1 when no entry matched, and in that case neither list is touched.
            if(index!=-1){
                taskNumbers.removeAt(index)
                // removeAt returns the removed PendingIntent, which is handed straight to cancel.
                // This keeps both list removals and the cancel on one index.
                alarmManager.cancel(pendingIntents.removeAt(index))
            }

        }catch(ex: Exception){
            ex.printStackTrace()
        }
    }

    // startTime 까지 남은 시간(ms). 실패 시 0
    private fun getTimeDiff(startTime: String): Long{
        // Worked case: a start time 30 s after now gives 30000. Callers reject only negative
        // values, so a failed conversion returns 0, passes their check and schedules the alarm
        // with only the queue offset.
        var timeDiff = 0L
        try{
            val cls = TimeManager()
            val t1 = cls.strTimeToMillisAdd(startTime)
            val t2 = cls.strTimeToMillis(cls.nowIsoDateTime)
            timeDiff = t1 - t2
        }catch(ex: Exception){
            ex.printStackTrace()
        }
        return timeDiff
    }

    // requestCodeMax 에 도달하면 1 부터 다시 시작
    private fun setRequestCode(taskType: TaskType){
        // Needs initRequestCodes first, because the list is empty until then and indexing it
        // throws. Traced: 0 becomes 1 on the first call, 99 becomes 100, and 100 wraps to 1, so 0
        // is never used once a type has scheduled anything. All intents of one type share action
        // and component, so the request code is what keeps their PendingIntents apart.
        taskRequestCodes[taskType.ordinal] = if (taskRequestCodes[taskType.ordinal] >= requestCodeMax) 1
        else ++taskRequestCodes[taskType.ordinal]
    }

    /**
     * Each PendingIntent list below is index-aligned with the task-number list that follows it.
     * Every setter appends to both, the private deletePendingIntent removes the same index from
     * both, and cancelTasks clears both. The size of each PendingIntent list also sets the offset
     * of that type's next alarm.
     */
    private val pendingIntentAppUpdates = ArrayList<PendingIntent>()
    private val appUpdateTaskNumbers = ArrayList<String>()
    private val pendingIntentSettingUpdates = ArrayList<PendingIntent>()
    private val settingUpdateTaskNumbers = ArrayList<String>()
    private val pendingIntentUninstalls = ArrayList<PendingIntent>()
    private val uninstallTaskNumbers = ArrayList<String>()
    private val pendingIntentControlSettings = ArrayList<PendingIntent>()
    private val controlSettingTaskNumbers = ArrayList<String>()
    private val pendingIntentRestore = ArrayList<PendingIntent>()
    private val restoreTaskNumbers = ArrayList<String>()
    private val pendingIntentLauncherSwitch = ArrayList<PendingIntent>()
    private val launcherSwitchTaskNumbers = ArrayList<String>()
    /**
     * This cancels and clears the app update, setting update, uninstall, control setting, launcher
     * switch and restore lists. Each PendingIntent list and its task-number list are cleared together
     * so their indexes stay paired.
     */
    fun cancelTasks(){
        // One try covers all six blocks. An exception in one block ends the method, so the types
        // after it keep their alarms and their lists.
        try{
            // The size check only skips empty lists. The loop and the clears do nothing harmful on
            // an empty list.
            if(pendingIntentAppUpdates.size != 0){
                for(i in 0 until pendingIntentAppUpdates.size){
                    alarmManager.cancel(pendingIntentAppUpdates[i])
                }
                // The clearing runs after the cancel loop, not inside it, so the loop's indexes
                // stay valid while it iterates.
                pendingIntentAppUpdates.clear()
                appUpdateTaskNumbers.clear()
            }
            if(pendingIntentSettingUpdates.size != 0){
                for(i in 0 until pendingIntentSettingUpdates.size){
                    alarmManager.cancel(pendingIntentSettingUpdates[i])
                }
                pendingIntentSettingUpdates.clear()
                settingUpdateTaskNumbers.clear()
            }
            if(pendingIntentUninstalls.size != 0){
                for(i in 0 until pendingIntentUninstalls.size){
                    alarmManager.cancel(pendingIntentUninstalls[i])
                }
                pendingIntentUninstalls.clear()
                uninstallTaskNumbers.clear()
            }
            if(pendingIntentControlSettings.size != 0){
                for(i in 0 until pendingIntentControlSettings.size){
                    alarmManager.cancel(pendingIntentControlSettings[i])
                }
                pendingIntentControlSettings.clear()
                controlSettingTaskNumbers.clear()
            }
            if(pendingIntentLauncherSwitch.size != 0){
                for(i in 0 until pendingIntentLauncherSwitch.size){
                    alarmManager.cancel(pendingIntentLauncherSwitch[i])
                }
                pendingIntentLauncherSwitch.clear()
                launcherSwitchTaskNumbers.clear()
            }
            if(pendingIntentRestore.size != 0){
                for(i in 0 until pendingIntentRestore.size){
                    alarmManager.cancel(pendingIntentRestore[i])
                }
                pendingIntentRestore.clear()
                restoreTaskNumbers.clear()
            }
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }

    /**
     * This drops the bookkeeping entry and cancels its alarm with AlarmManager.
     */
    fun deletePendingIntent(taskNumber: String, taskType: TaskType ){
        // Maps the type to its pair of lists and hands off to the private three-argument overload.
        // An unknown task number is silently ignored there.
        when(taskType){
            TaskType.APP_UPDATE ->{
                deletePendingIntent(taskNumber, appUpdateTaskNumbers, pendingIntentAppUpdates)
            }
            TaskType.SETTING_UPDATE ->{
                deletePendingIntent(taskNumber, settingUpdateTaskNumbers, pendingIntentSettingUpdates)
            }
            TaskType.UNINSTALL ->{
                deletePendingIntent(taskNumber, uninstallTaskNumbers, pendingIntentUninstalls)
            }
            TaskType.CONTROL_SETTING ->{
                deletePendingIntent(taskNumber, controlSettingTaskNumbers, pendingIntentControlSettings)
            }
            TaskType.LAUNCHER_SWITCH ->{
                deletePendingIntent(taskNumber, launcherSwitchTaskNumbers, pendingIntentLauncherSwitch)
            }
            TaskType.RESTORE ->{
                deletePendingIntent(taskNumber, restoreTaskNumbers, pendingIntentRestore)
            }
        }
    }

    /**
     * Appends one zero per TaskType. A second call appends more slots instead of resetting, so
     * existing counters continue from where they were.
     */
    fun initRequestCodes(){
        for(i in 0 until TaskType.values().size){
            taskRequestCodes.add(0)
        }
    }

    /**
     * This uninstall overload takes the data first and the start time second, the reverse of most
     * other types' string overloads. A start time already in the past yields a negative delay,
     * which is logged and dropped.
     */
    fun setAppUninstallAlarm(uninstallTaskInfoData: UninstallTaskInfoData, startTime: String){
        try{
            val timeDiff = getTimeDiff(startTime)
            if(timeDiff < 0){
                Log.i(TAG,"timeDiff error")
                return
            }
            setUninstallAlarm(uninstallTaskInfoData, timeDiff)
        }catch(ex: Exception){
            ex.printStackTrace()
        }
    }

    /**
     * The flow here is: build the broadcast intent, advance the type's request code, obtain the
     * PendingIntent, record it with its task number, then set the alarm. The other alarm setters
     * follow the same order.
     */
    fun setAppUpdateAlarm(appUpdateInfoData: AppUpdateInfoData, timeDiff: Long){
        try{
            val pendingIntentIntent =
                Intent(ManagementApp.context!!, BootReceiver::class.java)
            pendingIntentIntent.action = TaskManager.Action.APP_UPDATE_ALARM.label
            pendingIntentIntent.putExtra(TaskManager.AppUpdateInfo.APP_UPDATE_APP_NAME.label, appUpdateInfoData.appName)
            pendingIntentIntent.putExtra(TaskManager.AppUpdateInfo.APP_UPDATE_FILE_NAME.label, appUpdateInfoData.fileName)
            pendingIntentIntent.putExtra(TaskManager.AppUpdateInfo.APP_UPDATE_PATH.label, appUpdateInfoData.path)
            pendingIntentIntent.putExtra(TaskManager.AppUpdateInfo.APP_UPDATE_TASK_NUMBER.label, appUpdateInfoData.taskNumber)
            pendingIntentIntent.putExtra(TaskManager.AppUpdateInfo.APP_UPDATE_IS_SILENT.label, appUpdateInfoData.isSilentInstall)
            pendingIntentIntent.putExtra(TaskManager.AppUpdateInfo.APP_UPDATE_EXT_INTERVAL.label, appUpdateInfoData.extInterval)

            // The code is advanced before it is read for getBroadcast, so the first app-update
            // alarm uses request code 1.
            setRequestCode(TaskType.APP_UPDATE)

            // With FLAG_UPDATE_CURRENT, a PendingIntent already existing for the same code and a
            // matching intent is returned, and its extras are replaced by this intent's extras.
            val pendingIntent = PendingIntent.getBroadcast(
                ManagementApp.context!!, taskRequestCodes[TaskType.APP_UPDATE.ordinal],
                pendingIntentIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )
            // Appending before the offset is computed means the first pending alarm of a type is
            // already 20 s out rather than at offset 0.
            pendingIntentAppUpdates.add(pendingIntent)
            appUpdateTaskNumbers.add(appUpdateInfoData.taskNumber)
            // Worked case: timeDiff is 60000 and two app-update alarms are already recorded. Size
            // becomes 3, the offset is 60000, and the trigger is elapsedRealtime plus 120000. The
            // size only falls through deletion or cancelTasks.
            val offset = pendingIntentAppUpdates.size * 20 * 1000
            // elapsedRealtime 기준 alarm (timezone에 영향을 받지 않음), 등록된 순서마다 20초씩 간격을 둠
            alarmManager.set(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                (SystemClock.elapsedRealtime() + timeDiff) + offset,
                pendingIntent
            )
            Log.i(TAG,"setAppUpdateAlarm")

        }catch(ex: Exception){
            ex.printStackTrace()
        }
    }
    /**
     * Converts the start time with getTimeDiff and rejects only negative results, then shares the
     * delay-based path above.
     */
    fun setAppUpdateAlarm(appUpdateInfoData: AppUpdateInfoData, startTime: String){
        try{
            val timeDiff = getTimeDiff(startTime)
            if(timeDiff < 0){
                Log.i(TAG,"timeDiff error")
                return
            }
            setAppUpdateAlarm(appUpdateInfoData, timeDiff)
        }catch(ex: Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Takes the delay directly and rejects only negative values. Apart from that check, it behaves
     * like setAppUpdateAlarm with a Long.
     */
    fun setAppUpdateSpecifyDiff(appUpdateInfoData: AppUpdateInfoData, timeDiff: Long){
        try{
            if(timeDiff < 0){
                Log.i(TAG,"getAlarmInterval error")
                return
            }
            setAppUpdateAlarm(appUpdateInfoData, timeDiff)
        }catch(ex: Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Same build, record and schedule sequence as the app-update setter. Only the action and the
     * four extras differ, and it keeps its own request-code slot and list pair.
     */
    fun setControlSettingAlarm(timeDiff: Long, controlSettingTaskInfoData: ControlSettingTaskInfoData){
        try{
            val pendingIntentIntent =
                Intent(ManagementApp.context!!, BootReceiver::class.java)
            pendingIntentIntent.action = TaskManager.Action.CONTROL_SETTING_ALARM.label
            pendingIntentIntent.putExtra(TaskManager.ControlSettingInfo.CONTROL_SETTING_FILE_NAME.label, controlSettingTaskInfoData.fileName)
            pendingIntentIntent.putExtra(TaskManager.ControlSettingInfo.CONTROL_SETTING_PATH.label, controlSettingTaskInfoData.path)
            pendingIntentIntent.putExtra(TaskManager.ControlSettingInfo.CONTROL_SETTING_TASK_NUMBER.label, controlSettingTaskInfoData.taskNumber)
            pendingIntentIntent.putExtra(TaskManager.ControlSettingInfo.CONTROL_SETTING_EXT_INTERVAL.label, controlSettingTaskInfoData.extInterval)

            setRequestCode(TaskType.CONTROL_SETTING)

            val pendingIntent = PendingIntent.getBroadcast(
                ManagementApp.context!!, taskRequestCodes[TaskType.CONTROL_SETTING.ordinal],
                pendingIntentIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            // Keeps controlSettingTaskNumbers aligned with pendingIntentControlSettings, which the
            // public deletePendingIntent relies on for CONTROL_SETTING.
            pendingIntentControlSettings.add(pendingIntent)
            controlSettingTaskNumbers.add(controlSettingTaskInfoData.taskNumber)

            // Worked case: with one control-setting alarm recorded, the offset is 20000 ms, and a
            // second one gets 40000 ms.
            val offset = pendingIntentControlSettings.size * 20 * 1000
            // elapsedRealtime 기준 alarm (timezone에 영향을 받지 않음), 등록된 순서마다 20초씩 간격을 둠
            alarmManager.set(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                (SystemClock.elapsedRealtime() + timeDiff) + offset,
                pendingIntent
            )
            Log.i(TAG,"setControlSettingAlarm")

        }catch(ex: Exception){
            ex.printStackTrace()
        }

    }

    /**
     * A start time in the past gives a negative delay and no alarm. This overload takes the time
     * string first and the data second.
     */
    fun setControlSettingAlarm(startTime: String, controlSettingTaskInfoData: ControlSettingTaskInfoData){
        try{
            val timeDiff = getTimeDiff(startTime)
            if(timeDiff < 0){
                Log.i(TAG,"timeDiff error")
                return
            }
            setControlSettingAlarm(timeDiff, controlSettingTaskInfoData)
        }catch(ex: Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Only the negative check stands between the caller and setControlSettingAlarm.
     */
    fun setControlSettingSpecifyDiff(timeDiff: Long, controlSettingTaskInfoData: ControlSettingTaskInfoData){
        try{
            if(timeDiff < 0){
                Log.i(TAG,"getAlarmInterval error")
                return
            }
            setControlSettingAlarm(timeDiff,controlSettingTaskInfoData)
        }catch(ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Carries only the task number, the interval and switchType, with no file or path extras.
     * Otherwise it follows the same sequence and 20 s spacing as the other setters.
     */
    fun setLauncherSwitchAlarm(timeDiff: Long, launcherSwitchInfoData: LauncherSwitchInfoData){
        try{
            val pendingIntentIntent =
                Intent(ManagementApp.context!!, BootReceiver::class.java)
            pendingIntentIntent.action = TaskManager.Action.LAUNCHER_SWITCH_ALARM.label
            pendingIntentIntent.putExtra(TaskManager.LauncherSwitchInfo.LAUNCHER_SWITCH_TASK_NUMBER.label, launcherSwitchInfoData.taskNumber)
            pendingIntentIntent.putExtra(TaskManager.LauncherSwitchInfo.LAUNCHER_SWITCH_EXT_INTERVAL.label, launcherSwitchInfoData.extInterval)
            pendingIntentIntent.putExtra(TaskManager.LauncherSwitchInfo.LAUNCHER_SWITCH_TYPE.label, launcherSwitchInfoData.switchType)

            setRequestCode(TaskType.LAUNCHER_SWITCH)

            val pendingIntent = PendingIntent.getBroadcast(
                ManagementApp.context!!, taskRequestCodes[TaskType.LAUNCHER_SWITCH.ordinal],
                pendingIntentIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            // The index of this entry is what the private deletePendingIntent later finds through
            // launcherSwitchTaskNumbers.
            pendingIntentLauncherSwitch.add(pendingIntent)
            launcherSwitchTaskNumbers.add(launcherSwitchInfoData.taskNumber)

            val offset = pendingIntentLauncherSwitch.size * 20 * 1000
            // elapsedRealtime 기준 alarm (timezone에 영향을 받지 않음), 등록된 순서마다 20초씩 간격을 둠
            alarmManager.set(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                (SystemClock.elapsedRealtime() + timeDiff) + offset,
                pendingIntent
            )
            Log.i(TAG,"setLauncherSwitchAlarm")

        }catch(ex: Exception){
            ex.printStackTrace()
        }

    }

    /**
     * Converts the start time, drops negative delays, and passes the result to the Long overload.
     */
    fun setLauncherSwitchAlarm(startTime: String, launcherSwitchInfoData: LauncherSwitchInfoData){
        try{
            val timeDiff = getTimeDiff(startTime)
            if(timeDiff < 0){
                Log.i(TAG,"timeDiff error")
                return
            }
            setLauncherSwitchAlarm(timeDiff, launcherSwitchInfoData)
        }catch(ex: Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Rejects a negative delay and otherwise forwards unchanged.
     */
    fun setLauncherSwitchSpecifyDiff(timeDiff: Long, launcherSwitchInfoData: LauncherSwitchInfoData){
        try{
            if(timeDiff < 0){
                Log.i(TAG,"getAlarmInterval error")
                return
            }
            setLauncherSwitchAlarm(timeDiff,launcherSwitchInfoData)
        }catch(ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Same pattern as setAppUpdateAlarm.
     */
    fun setRestoreAlarm(timeDiff: Long, data: RestoreTaskInfoData){
        // Restore alarms draw on their own request-code slot and their own list pair, so their
        // offsets count only pending restore alarms.
        try{
            val pendingIntentIntent =
                Intent(ManagementApp.context!!, BootReceiver::class.java)
            pendingIntentIntent.action = TaskManager.Action.RESTORE_ALARM.label
            pendingIntentIntent.putExtra(TaskManager.RestoreInfo.RESTORE_FILE_NAME.label, data.fileName)
            pendingIntentIntent.putExtra(TaskManager.RestoreInfo.RESTORE_PATH.label, data.path)
            pendingIntentIntent.putExtra(TaskManager.RestoreInfo.RESTORE_TASK_NUMBER.label, data.taskNumber)
            pendingIntentIntent.putExtra(TaskManager.RestoreInfo.RESTORE_EXT_INTERVAL.label, data.extInterval)

            setRequestCode(TaskType.RESTORE)

            val pendingIntent = PendingIntent.getBroadcast(
                ManagementApp.context!!, taskRequestCodes[TaskType.RESTORE.ordinal],
                pendingIntentIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )
            pendingIntentRestore.add(pendingIntent)
            restoreTaskNumbers.add(data.taskNumber)

            // Worked case: the fourth recorded restore alarm gets an offset of 80000 ms on top of
            // timeDiff.
            val offset = pendingIntentRestore.size * 20 * 1000
            // elapsedRealtime 기준 alarm (timezone에 영향을 받지 않음), 등록된 순서마다 20초씩 간격을 둠
            alarmManager.set(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                (SystemClock.elapsedRealtime() + timeDiff) + offset,
                pendingIntent
            )
            Log.i(TAG,"setRestoreAlarm")

        }catch(ex: Exception){
            ex.printStackTrace()
        }

    }

    /**
     * The restore overload for a start-time string, with the same negative-delay rejection as the
     * other string overloads.
     */
    fun setRestoreAlarm(startTime: String, data: RestoreTaskInfoData){
        try{
            val timeDiff = getTimeDiff(startTime)
            if(timeDiff < 0){
                Log.i(TAG,"timeDiff error")
                return
            }
            setRestoreAlarm(timeDiff,data)
        }catch(ex: Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Forwards a non-negative delay to setRestoreAlarm and logs anything else.
     */
    fun setRestoreSpecifyDiff(timeDiff: Long, data: RestoreTaskInfoData){
        try{
            if(timeDiff < 0){
                Log.i(TAG,"getAlarmInterval error")
                return
            }
            setRestoreAlarm(timeDiff,data)
        }catch(ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Unlike the other setters, this one has no try/catch. A null context, or a call before
     * initRequestCodes, raises an exception that reaches the caller.
     */
    fun setSettingUpdateAlarm(timeDiff: Long, settingTaskInfoData: SettingTaskInfoData){
        val pendingIntentIntent =
            Intent(ManagementApp.context!!, BootReceiver::class.java)
        pendingIntentIntent.action = TaskManager.Action.SETTING_UPDATE_ALARM.label
        pendingIntentIntent.putExtra(TaskManager.SettingUpdateInfo.SETTING_UPDATE_FILE_NAME.label, settingTaskInfoData.fileName)
        pendingIntentIntent.putExtra(TaskManager.SettingUpdateInfo.SETTING_UPDATE_PATH.label, settingTaskInfoData.path)
        pendingIntentIntent.putExtra(TaskManager.SettingUpdateInfo.SETTING_UPDATE_TASK_NUMBER.label, settingTaskInfoData.taskNumber)
        // Setting-update intents add a zip file name extra, which among the other types only
        // uninstall intents also carry.
        pendingIntentIntent.putExtra(TaskManager.SettingUpdateInfo.SETTING_UPDATE_ZIP_FILE_NAME.label, settingTaskInfoData.zipFileName)
        pendingIntentIntent.putExtra(TaskManager.SettingUpdateInfo.SETTING_UPDATE_EXT_INTERVAL.label, settingTaskInfoData.extInterval)

        setRequestCode(TaskType.SETTING_UPDATE)

        val pendingIntent = PendingIntent.getBroadcast(
            ManagementApp.context!!, taskRequestCodes[TaskType.SETTING_UPDATE.ordinal],
            pendingIntentIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        pendingIntentSettingUpdates.add(pendingIntent)
        settingUpdateTaskNumbers.add(settingTaskInfoData.taskNumber)

        // Worked case: a second pending setting-update alarm gets 40000 ms added after timeDiff.
        val offset = pendingIntentSettingUpdates.size * 20 * 1000
        // elapsedRealtime 기준 alarm (timezone에 영향을 받지 않음), 등록된 순서마다 20초씩 간격을 둠
        alarmManager.set(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            (SystemClock.elapsedRealtime() + timeDiff) + offset,
            pendingIntent
        )
        Log.i(TAG,"setSettingUpdateAlarm")

    }

    /**
     * getTimeDiff catches its own failures, but anything thrown by setSettingUpdateAlarm
     * propagates, because this overload has no try either.
     */
    fun setSettingUpdateAlarm(startTime: String, settingTaskInfoData: SettingTaskInfoData){
        val timeDiff = getTimeDiff(startTime)
        if(timeDiff < 0){
            Log.i(TAG,"timeDiff error")
            return
        }
        setSettingUpdateAlarm(timeDiff,settingTaskInfoData)
    }

    /**
     * Without a try, exceptions from the Long overload propagate to the caller here as well.
     */
    fun setSettingUpdateSpecifyDiff(timeDiff: Long, settingTaskInfoData: SettingTaskInfoData){
        if(timeDiff < 0){
            Log.i(TAG,"getAlarmInterval error")
            return
        }
        setSettingUpdateAlarm(timeDiff,settingTaskInfoData)
    }

    /**
     * Data comes first and the delay second here, which matches setAppUpdateAlarm and differs from
     * the control-setting, launcher-switch, restore and setting-update setters.
     */
    fun setUninstallAlarm(uninstallTaskInfoData: UninstallTaskInfoData, timeDiff: Long){
        try{
            val pendingIntentIntent =
                Intent(ManagementApp.context!!, BootReceiver::class.java)
            pendingIntentIntent.action = TaskManager.Action.UNINSTALL_ALARM.label
            pendingIntentIntent.putExtra(TaskManager.UninstallInfo.UNINSTALL_FILE_NAME.label, uninstallTaskInfoData.fileName)
            pendingIntentIntent.putExtra(TaskManager.UninstallInfo.UNINSTALL_ZIP_FILE_NAME.label, uninstallTaskInfoData.zipFileName)
            pendingIntentIntent.putExtra(TaskManager.UninstallInfo.UNINSTALL_PATH.label, uninstallTaskInfoData.path)
            pendingIntentIntent.putExtra(TaskManager.UninstallInfo.UNINSTALL_TASK_NUMBER.label, uninstallTaskInfoData.taskNumber)
            // Whether the removal runs silently travels as an extra, read from isSilentUninstall.
            pendingIntentIntent.putExtra(TaskManager.UninstallInfo.UNINSTALL_IS_SILENT.label, uninstallTaskInfoData.isSilentUninstall)
            pendingIntentIntent.putExtra(TaskManager.UninstallInfo.UNINSTALL_EXT_INTERVAL.label, uninstallTaskInfoData.extInterval)

            setRequestCode(TaskType.UNINSTALL)

            val pendingIntent = PendingIntent.getBroadcast(
                ManagementApp.context!!, taskRequestCodes[TaskType.UNINSTALL.ordinal],
                pendingIntentIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )
            pendingIntentUninstalls.add(pendingIntent)
            uninstallTaskNumbers.add(uninstallTaskInfoData.taskNumber)

            // Worked case: the offset counts pending uninstall alarms, so the first is 20000 ms
            // and the fifth is 100000 ms.
            val offset = pendingIntentUninstalls.size * 20 * 1000
            // elapsedRealtime 기준 alarm (timezone에 영향을 받지 않음), 등록된 순서마다 20초씩 간격을 둠
            alarmManager.set(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                (SystemClock.elapsedRealtime() + timeDiff) + offset,
                pendingIntent
            )
            Log.i(TAG,"setUninstallAlarm")

        }catch(ex: Exception){
            ex.printStackTrace()
        }

    }

    /**
     * Accepts a ready-made delay, logs and drops a negative one, and otherwise hands off to
     * setUninstallAlarm.
     */
    fun setUninstallSpecifyDiff(uninstallTaskInfoData: UninstallTaskInfoData, timeDiff: Long){
        try{
            if(timeDiff < 0){
                Log.i(TAG,"getAlarmInterval error")
                return
            }
            setUninstallAlarm(uninstallTaskInfoData, timeDiff)
        }catch(ex: Exception) {
            ex.printStackTrace()
        }
    }
}
