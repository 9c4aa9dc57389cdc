/*
 * Drives ManagementService through the broadcast path the screens use, then checks what it sends
 * back, what it stores in ManagementApp's data manager, and the alarms, sockets and device-policy
 * state it changes. setUp builds and creates a fresh service for each test, and tearDown destroys
 * it. Work queued on the main looper is settled with idle. Answers produced by the service's
 * coroutines are polled for with awaitSent, which idles the looper and rereads the recorded
 * broadcasts until the action appears or the timeout passes. Alarm and boot intents are handed
 * over through BootReceiver or startCommand, the way the system would deliver them.
 */
package com.eltevio.management.service

import android.app.AlarmManager
import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import com.eltevio.management.DeviceAdmin
import com.eltevio.management.ManagementApp
import com.eltevio.management.broadcast.BootReceiver
import com.eltevio.management.broadcast.BroadcastToManagementService
import com.eltevio.management.data.ActionFromService
import com.eltevio.management.data.ManagementAppDataManager.Info
import com.eltevio.management.data.task.LauncherSwitchInfoData
import com.eltevio.management.data.tcp.OtmData
import com.eltevio.management.service.control.AppStateSavor
import com.eltevio.management.service.control.NoticeBarSettingManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket

/**
 * The service as the screens reach it: requests go out through BroadcastToManagementService, the
 * answers come back as ActionFromService broadcasts.
 */
@RunWith(RobolectricTestRunner::class)
class ManagementServiceTest {
    private lateinit var app: Application
    private lateinit var controller: ServiceController<ManagementService>
    private val toService = BroadcastToManagementService.INSTANCE
    /**
     * Read from ManagementApp's static holder on each access; the !! fails the test if the
     * application has not set it.
     */
    private val dataManager get() = ManagementApp.managementAppDataManager!!

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        controller = Robolectric.buildService(ManagementService::class.java).create()
        // ManagementApp.onCreate has asked for the service already.
        shadowOf(app).clearStartedServices()
    }

    @After
    fun tearDown() {
        controller.destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Takes a snapshot of the application's recorded broadcasts and keeps those whose action is
     * the label of the given ActionFromService, in send order.
     */
    private fun sent(action: ActionFromService): List<Intent> =
        synchronized(this) { shadowOf(app).broadcastIntents.toList() }.filter { it.action == action.label }

    /** The first broadcast of the action, waiting up to timeoutMs for the service's coroutines. */
    private fun awaitSent(action: ActionFromService, timeoutMs: Long = 15_000): Intent {
        // Each round idles the main looper so answers posted there are delivered, checks for the
        // action, then sleeps 20 ms before trying again.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle()
            sent(action).firstOrNull()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("${action.label} not sent")
    }

    @Test
    fun serverIpRequestStoresTheIpAndAnswersCompleted() {
        toService.setServerIpRequest("127.0.0.1")
        idle()

        assertEquals("127.0.0.1", dataManager[Info.SERVER_IP_ADDRESS.ordinal])
        // The address is both persisted and held in the running service's ipAddress field.
        assertEquals("127.0.0.1", controller.get().ipAddress)
        assertEquals(1, sent(ActionFromService.SET_SERVER_IP_COMPLETED).size)
    }

    @Test
    fun serverPortRequestStoresTaskPortAndTheTwoFollowingPorts() {
        // The task port 50000 also sets the sync port to 50001 and the data port to 50002.
        toService.setServerPortRequest(50000)
        idle()

        assertEquals(50000, dataManager[Info.SERVER_PORT_FOR_TASK.ordinal])
        assertEquals(50001, dataManager[Info.SERVER_PORT_FOR_SYNC.ordinal])
        assertEquals(50002, dataManager[Info.SERVER_PORT_FOR_DATA.ordinal])
        assertEquals(1, sent(ActionFromService.SET_SERVER_PORT_COMPLETED).size)
    }

    @Test
    fun reKittingClearsTheRegistrationAndAnswersReKittingCompleted() {
        dataManager[Info.TERMINAL_NAME.ordinal] = "terminal-1"
        dataManager[Info.TERMINAL_NO.ordinal] = "0001"
        // The registration fields are set first, so the checks below show re-kitting reset each of
        // them.
        dataManager[Info.IS_SYNCING.ordinal] = true

        toService.reKittingRequest()
        // The answer comes from the service's coroutines, so it is polled for rather than looked
        // up after a single idle.
        awaitSent(ActionFromService.RE_KITTING_COMPLETED)

        assertEquals("", dataManager[Info.TERMINAL_NAME.ordinal])
        assertEquals("", dataManager[Info.TERMINAL_NO.ordinal])
        assertEquals(false, dataManager[Info.IS_SYNCING.ordinal])
    }

    @Test
    fun storedSyncStartErrorIsAnsweredOnce() {
        toService.getSyncStartErrorRequest()
        idle()
        // With no error stored, the request gets no answer at all.
        assertTrue(sent(ActionFromService.SYNC_START_ERROR).isEmpty())

        toService.setSyncStartError("server not started")
        toService.getSyncStartErrorRequest()
        // The second request after one stored error gets no further answer, so one answer is
        // expected.
        toService.getSyncStartErrorRequest()
        idle()

        val answers = sent(ActionFromService.SYNC_START_ERROR)
        assertEquals(1, answers.size)
        assertEquals("server not started", answers[0].getStringExtra("ERROR"))
    }

    @Test
    fun startServerListensOnTheGivenPortUntilStopped() {
        // Opening and closing a socket on port 0 yields a port that is free at that moment.
        val port = ServerSocket(0).use { it.localPort }
        toService.startServer("127.0.0.1", port)
        val answer = awaitSent(ActionFromService.START_SERVER_COMPLETED)
        assertEquals("127.0.0.1", answer.getStringExtra("SERVER_START_COMPLETED_IP"))
        assertEquals(port, answer.getIntExtra("SERVER_START_COMPLETED_PORT", 0))
        // A connect within 1000 ms shows the service is listening on that port.
        Socket().use { it.connect(InetSocketAddress("127.0.0.1", port), 1000) }

        controller.get().stopServer("127.0.0.1", port)
        // After stopServer the same connect must fail; runCatching turns the refused connection
        // into a failed result.
        assertFalse(runCatching { Socket().use { it.connect(InetSocketAddress("127.0.0.1", port), 1000) } }.isSuccess)
    }

    @Test
    fun startServerOnAPortInUseIsNotAnswered() {
        ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { busy ->
            assertFalse(controller.get().startServer("127.0.0.1", busy.localPort))
        }
        idle()
        // A failed start broadcasts no completion.
        assertTrue(sent(ActionFromService.START_SERVER_COMPLETED).isEmpty())
    }

    @Test
    fun notifiedUpdateTaskIsStillWatchedWhenTheAppAsksForIt() {
        // The APP_UPDATE_ALARM intent carries task number 3 straight into onStartCommand, as the
        // alarm would.
        controller.withIntent(Intent(TaskManager.Action.APP_UPDATE_ALARM.label)
            .putExtra(TaskManager.AppUpdateInfo.APP_UPDATE_TASK_NUMBER.label, "3")).startCommand(0, 1)
        // No screen answers: the task waits with its notification until the app asks for it.
        val end = System.currentTimeMillis() + 15_000
        // Waits, for at most 15 seconds, until the service marks the install notification active,
        // and only then has the app ask for the task.
        while (!dataManager.isActiveInstallNotification && System.currentTimeMillis() < end) Thread.sleep(20)
        toService.requestNotifiedActiveInstallTask()
        assertEquals("3", awaitSent(ActionFromService.APP_UPDATE).getStringExtra("APP_UPDATE_TASK_NUMBER"))

        // The PACKAGE_ADDED broadcast names the installed package in its URI, and the completion
        // must report that same package.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tool")))
        assertEquals("com.example.tool", awaitSent(ActionFromService.APP_UPDATE_TASK_COMPLETED).getStringExtra("APP_UPDATE_TASK_PACKAGENAME"))
    }

    @Test
    fun launcherSwitchAlarmThroughBootReceiverAsksTheRunningScreenToSwitch() {
        // Built like the scheduled alarms, which target BootReceiver: task number 12, kiosk type
        // and a zero interval.
        val alarm = Intent(app, BootReceiver::class.java)
            .setAction(TaskManager.Action.LAUNCHER_SWITCH_ALARM.label)
            .putExtra(TaskManager.LauncherSwitchInfo.LAUNCHER_SWITCH_TASK_NUMBER.label, "12")
            .putExtra(TaskManager.LauncherSwitchInfo.LAUNCHER_SWITCH_TYPE.label, OtmData.LauncherType.KIOSK_MODE.value)
            .putExtra(TaskManager.LauncherSwitchInfo.LAUNCHER_SWITCH_EXT_INTERVAL.label, 0L)
        // BootReceiver forwards the alarm by starting ManagementService; Robolectric only records
        // that start, so the recorded intent is passed to startCommand by hand.
        BootReceiver().onReceive(app, alarm)
        val started = shadowOf(app).nextStartedService
        assertEquals(ComponentName(app, ManagementService::class.java), started.component)
        controller.withIntent(started).startCommand(0, 1)

        // The service first asks whether the app's screen is running and sends the switch task
        // only after managementAppLaunchedMessage answers.
        awaitSent(ActionFromService.MANAGEMENT_APP_LAUNCHED_CHECK)
        toService.managementAppLaunchedMessage()
        val task = awaitSent(ActionFromService.LAUNCHER_SWITCH_TASK)

        assertEquals("12", task.getStringExtra("LAUNCHER_SWITCH_TASK_TASK_NUMBER"))
        assertEquals(OtmData.LauncherType.KIOSK_MODE.value, task.getStringExtra("LAUNCHER_SWITCH_TASK_TYPE"))
    }

    @Test
    fun bootCompletedStartsTheServiceAndOtherActionsAreIgnored() {
        BootReceiver().onReceive(app, Intent("some.other.ACTION"))
        // An unknown action starts nothing.
        assertNull(shadowOf(app).nextStartedService)

        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val started = shadowOf(app).nextStartedService
        assertEquals(ComponentName(app, ManagementService::class.java), started.component)
        assertNull(started.action)
    }

    @Test
    fun taskRequestSetsAnAlarmThatDeleteAndCancelAllRemove() {
        val alarmManager = shadowOf(app.getSystemService(AlarmManager::class.java))
        // One launcher switch and one restore, each 60 000 ms ahead, give two scheduled alarms.
        toService.launcherSwitchRequest(OtmData.LauncherType.NORMAL_MODE.value, "7", 60_000L)
        toService.restoreRequest("backup", "/backup", "8", 60_000L)
        idle()

        val alarms = alarmManager.scheduledAlarms
        assertEquals(2, alarms.size)
        val target = shadowOf(alarms[0].operation).savedIntent
        assertEquals(ComponentName(app, BootReceiver::class.java), target.component)

        // Deleting by task number 8 and type RESTORE removes that alarm only; the launcher switch
        // alarm stays.
        controller.get().taskScheduler.deletePendingIntent("8", TaskScheduler.TaskType.RESTORE)
        assertEquals(1, alarmManager.scheduledAlarms.size)
        assertEquals(TaskManager.Action.LAUNCHER_SWITCH_ALARM.label,
            shadowOf(alarmManager.scheduledAlarms[0].operation).savedIntent.action)

        toService.restoreRequest("backup", "/backup", "9", 60_000L)
        // cancelAllTask removes every alarm, including restore 9 scheduled just before it.
        toService.cancelAllTask()
        idle()
        assertTrue(alarmManager.scheduledAlarms.isEmpty())
    }

    @Test
    fun cancelTerminalLimitShowsTheHiddenAppsAndAnswersCompleted() {
        val dpm = app.getSystemService(DevicePolicyManager::class.java)
        val admin = ComponentName(app, DeviceAdmin::class.java)
        // Making the admin active and the device owner lets the hide below go through
        // DevicePolicyManager.
        shadowOf(dpm).setActiveAdmin(admin)
        shadowOf(dpm).setDeviceOwner(admin)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.hidden" })
        DeviceAdmin.setApplicationHidden(app, "com.example.hidden", true)
        // The hidden package is also saved in AppStateSavor's HIDDEN list, which the cancel is
        // expected to leave empty.
        AppStateSavor().saveAppState(listOf("com.example.hidden"), AppStateSavor.StateType.HIDDEN)
        assertTrue(dpm.isApplicationHidden(admin, "com.example.hidden"))

        toService.cancelTerminalLimitRequest()
        awaitSent(ActionFromService.CANCEL_TERMINAL_LIMIT_COMPLETED)

        assertFalse(dpm.isApplicationHidden(admin, "com.example.hidden"))
        assertTrue(AppStateSavor().loadStateAppList(AppStateSavor.StateType.HIDDEN).isEmpty())
    }

    @Test
    fun launcherSwitchWithoutScreenStoresTheType() {
        val service = controller.get()
        kotlinx.coroutines.runBlocking {
            // runBlocking runs the suspend call to completion on the test thread before the
            // checks.
            service.checkAppLaunchedAndRequestLauncherSwitch(LauncherSwitchInfoData("3", OtmData.LauncherType.KIOSK_MODE.value, 0L))
        }
        assertTrue(sent(ActionFromService.LAUNCHER_SWITCH_TASK).isEmpty())
        assertEquals(OtmData.LauncherType.KIOSK_MODE.value, dataManager[Info.LAUNCHER_TYPE.ordinal])
    }

    @Test
    fun controlSettingFileIsAppliedAndTheUserListChangeReported() {
        val dir = app.filesDir
        // The control file enables one accessible URL entry, which counts as a change to the user
        // list.
        File(dir, "control.json").writeText(
            """{"url_accessible_setting":[{"url":"https://example.com/","display_name":"Example"}]}""")
        val alarm = Intent(TaskManager.Action.CONTROL_SETTING_ALARM.label)
            .putExtra(TaskManager.ControlSettingInfo.CONTROL_SETTING_FILE_NAME.label, "control.json")
            .putExtra(TaskManager.ControlSettingInfo.CONTROL_SETTING_PATH.label, dir.path)
            .putExtra(TaskManager.ControlSettingInfo.CONTROL_SETTING_TASK_NUMBER.label, "5")
        // The alarm intent carries the file name, its folder and task number 5 straight into
        // onStartCommand.
        controller.withIntent(alarm).startCommand(0, 1)

        val completed = awaitSent(ActionFromService.SETTING_CHANGE_COMPLETED)
        assertTrue(completed.getBooleanExtra("IS_USER_LIST_CHANGED", false))
        assertNotNull(sent(ActionFromService.SETTING_CHANGE_NOTIFICATION).firstOrNull())
    }

    @Test
    fun answersNameTheAppsPackageAndReKittingStoresTheShownNotificationBar() {
        // The bar is stored as displayed before re-kitting; afterwards the current control setting
        // reads notification_bar_display_disable as false.
        NoticeBarSettingManager().setDisplayNoticeBarSetting(true)
        toService.reKittingRequest()
        awaitSent(ActionFromService.RE_KITTING_COMPLETED)
        assertEquals(false, ControlSettingExecutor(controller.get()).current().notification_bar_display_disable)

        // A network connect notice sent through ManagementServiceSender directly, not in answer to
        // any request.
        ManagementServiceSender.networkConnect(1, "office", "192.168.0.2", "192.168.0.1", "255.255.255.0", "DHCP")
        for (action in listOf(ActionFromService.RE_KITTING_COMPLETED, ActionFromService.NETWORK_CONNECT)) {
            // Each answer is addressed to the app's own package, so only the app receives it;
            // single also fails if the action was sent twice.
            assertEquals(app.packageName, sent(action).single().`package`)
        }
    }
}
