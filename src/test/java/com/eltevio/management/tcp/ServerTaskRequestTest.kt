/*
 * Tests of task requests sent by OtmServer to the terminal's TASK port: control settings, remote
 * lock and wipe, info queries, requested files, the OS update, sync mode, the setting file, a
 * resent report, start-time parsing and APN bearers. setUp always starts the terminal. The server
 * is started inside each test that needs to receive reports, so the resend test can first find it
 * not listening. Immediate answers come back from send; later reports are read from
 * server.received() after waitUntil. Admin and device-owner state is set on Robolectric's
 * DevicePolicyManager shadow, which turns the same request from NG into OK.
 */
package com.eltevio.management.tcp

import android.app.KeyguardManager
import android.telephony.TelephonyManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import com.eltevio.management.DeviceAdmin
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.ManagementAppDataManager.Info
import com.eltevio.management.broadcast.BroadcastToManagementService
import com.eltevio.management.data.task.LauncherSwitchInfoData
import com.eltevio.management.data.tcp.ApnOtmSetting
import com.eltevio.management.data.tcp.OtmData
import com.eltevio.management.data.tcp.UrlAccessibleData
import com.eltevio.management.dataconversion.JsonConverter
import com.eltevio.management.service.ControlSettingFileData
import com.eltevio.management.service.ManagementService
import com.eltevio.management.service.TaskManager
import com.eltevio.management.service.control.ApnSettingManager
import com.eltevio.management.service.control.NoticeBarSettingManager
import com.eltevio.management.service.control.UrlAccessibleManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLog
import otmserver.OtmServer
import java.io.File
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.TimeZone

/** Task requests of the stand-in server (127.0.0.1) handed on by the terminal (127.0.0.2). */
@RunWith(RobolectricTestRunner::class)
class ServerTaskRequestTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads ManagementApp's current data manager; the !! throws if none has
     * been created.
     */
    private val dataManager get() = ManagementApp.managementAppDataManager!!
    private val base = TcpTestSupport.freePortBase()
    private val server = OtmServer("127.0.0.1", base).apply { terminalNo = "0042" }
    private lateinit var controller: ServiceController<ManagementService>

    @Before
    fun setUp() {
        controller = TcpTestSupport.startTerminal(base)
    }

    @After
    fun tearDown() {
        controller.destroy()
        server.stop()
    }

    /**
     * Returns the whole answer, not only its result, because some tests read further fields.
     */
    private fun send(request: String) = JSONObject(server.send("127.0.0.2", base, request))

    @Test
    fun controlSettingFileAndRequestAreAppliedAndTheCompletionReachesTheServer() {
        server.start()
        val file = File.createTempFile("control", ".json").apply {
            writeText("""{"url_accessible_setting":[{"url":"https://example.com/","display_name":"Example"}]}""")
            deleteOnExit()
        }
        // The file arrives in documentPath, where the control setting request then finds it by
        // name.
        assertEquals("OK", JSONObject(server.sendFile("127.0.0.2", file.toPath())).getString("result"))
        assertTrue(File(OtmData.documentPath, file.name).exists())
        // A start_time in the past is refused at once with NG.
        val past = send("""{"request_name":"CONTROL_SETTING_REQUEST","request_param":{"task_number":"T-4","file_name":"${file.name}","start_time":"2000-01-01T00:00Z"}}""")
        assertEquals("NG", past.getString("result"))

        // With no start_time, the request is accepted and the task waits for its alarm.
        val answer = send("""{"request_name":"CONTROL_SETTING_REQUEST","request_param":{"task_number":"T-5","file_name":"${file.name}"}}""")
        assertEquals("OK", answer.getString("result"))

        TcpTestSupport.runAlarm(app, controller, TaskManager.Action.CONTROL_SETTING_ALARM)
        TcpTestSupport.waitUntil("the completion report") { server.received().any { it.contains("TERMINAL_CONTROL_SETTING_REQUEST") } }
        // The newest completion is used, and it must belong to T-5, not to the refused T-4. The
        // URL list from the file ends up in the file named by accessibleUrlListFilename.
        val report = JSONObject(server.received().last { it.contains("TERMINAL_CONTROL_SETTING_REQUEST") })
        assertEquals("T-5", report.getString("task_number"))
        assertEquals("SUCCESS", report.getString("result"))
        assertTrue(File(app.filesDir, app.getString(R.string.accessibleUrlListFilename)).readText().contains("https://example.com/"))
    }

    @Test
    fun remoteLockLocksAndRemoteWipeNeedsTheAdmin() {
        val dpm = app.getSystemService(DevicePolicyManager::class.java)
        // With no admin at all, the wipe is refused.
        assertEquals("NG", send("REMOTE_WIPE_REQUEST").getString("result"))
        val admin = ComponentName(app, DeviceAdmin::class.java)
        shadowOf(dpm).setActiveAdmin(admin)
        // An active admin that is not the device owner may not wipe.
        assertEquals("NG", send("REMOTE_WIPE_REQUEST").getString("result"))
        shadowOf(dpm).setDeviceOwner(admin)

        // The lock needs no device owner to succeed; the keyguard shadow then reports the device
        // as locked.
        assertEquals("OK", send("REMOTE_LOCK_REQUEST").getString("result"))
        assertTrue(app.getSystemService(KeyguardManager::class.java).isDeviceLocked)

        // The count is taken first because the wipe happens after the OK answer, on another
        // thread; the test waits for exactly one more call.
        val wipes = shadowOf(dpm).wipeCalledTimes
        assertEquals("OK", send("REMOTE_WIPE_REQUEST").getString("result"))
        TcpTestSupport.waitUntil("the wipe") { shadowOf(dpm).wipeCalledTimes == wipes + 1 }
    }

    @Test
    fun terminalInfoListCarriesTheStoredInfoAndTheInstalledApps() {
        // The data manager is indexed by the Info ordinal; these stored values come back as
        // terminal_name and control_number.
        dataManager[Info.TERMINAL_NAME.ordinal] = "Dock 3 scanner"
        dataManager[Info.CONTROL_NUMBER.ordinal] = "C-0009"

        val answer = send("GET_TERMINAL_INFO_LIST")
        assertEquals("OK", answer.getString("result"))
        assertEquals("Dock 3 scanner", answer.getString("terminal_name"))
        assertEquals("C-0009", answer.getString("control_number"))
        val apps = send("GET_INSTALLED_APP_INFO")
        assertEquals("OK", apps.getString("result"))
        assertTrue(apps.getJSONArray("installed_app_list").toString().contains(app.packageName))
    }

    @Test
    fun requestedFilesAndTheOsUpdateGoToTheServerAndItsTerminalInfoIsStored() {
        // The terminal storing C-0077 later shows that it took the server's terminal info from the
        // file exchange.
        server.controlNumber = "C-0077"
        server.start()
        File(OtmData.documentPath).mkdirs()
        File(OtmData.documentPath, "resultUninstallApp.json").writeText("[]")
        // A name with no file in documentPath is refused as a whole.
        assertEquals("NG", send("""{"request_name":"REQUEST_MULTIPLE_FILES","file_names":["missing.json"]}""").getString("result"))
        assertEquals("OK", send("""{"request_name":"REQUEST_MULTIPLE_FILES","file_names":["resultUninstallApp.json"]}""").getString("result"))
        TcpTestSupport.waitUntil("the file at the server") { server.received().any { it.contains("TERMINAL_SENT_MULTIPLE_FILES") } }
        // single requires that the file was sent exactly once; the data field is the Base64 of its
        // bytes.
        val sent = JSONObject(server.received().single { it.contains("TERMINAL_SENT_MULTIPLE_FILES") })
        assertEquals("resultUninstallApp.json", sent.getString("file_name"))
        assertEquals("[]", String(Base64.getDecoder().decode(sent.getString("data"))))
        TcpTestSupport.waitUntil("the stored info") { dataManager[Info.CONTROL_NUMBER.ordinal] == "C-0077" }

        val os = File.createTempFile("osupdate", ".zip").apply { writeText("update"); deleteOnExit() }
        server.sendFile("127.0.0.2", os.toPath())
        val update = """{"request_name":"UPDATE_OS","file_name":"${os.name}"}"""
        // The same update is refused until the app is both an active admin and the device owner.
        assertEquals("NG", send(update).getString("result"))
        val dpm = shadowOf(app.getSystemService(DevicePolicyManager::class.java))
        ComponentName(app, DeviceAdmin::class.java).let { dpm.setActiveAdmin(it); dpm.setDeviceOwner(it) }
        server.terminalName = "Updated"
        assertEquals("OK", send(update).getString("result"))
        // The new terminal name becomes stored once the terminal has reported TERMINAL_UPDATE_OS
        // and taken the server's info.
        TcpTestSupport.waitUntil("TERMINAL_UPDATE_OS and its info") { dataManager[Info.TERMINAL_NAME.ordinal] == "Updated" }
        assertTrue(server.received().any { it.contains("TERMINAL_UPDATE_OS") })
    }

    @Test
    fun syncModeRunsTheSyncExchange() {
        server.terminalName = "Synced by request"
        server.start()
        assertEquals("OK", send("REQUEST_SYNC_MODE").getString("result"))
        // awaitSync waits up to 20 000 ms for the sync exchange that the request starts.
        assertTrue(server.awaitSync(20_000))
        TcpTestSupport.waitUntil("the stored info") { dataManager[Info.TERMINAL_NAME.ordinal] == "Synced by request" }
    }

    @Test
    fun settingFileHoldsTheCurrentControlSettingsAndTheLogNeedsLogcat() {
        // The URL list and the notification bar setting are written through their managers, so the
        // setting file must read them back.
        UrlAccessibleManager().setUrlAccessibleList(arrayListOf(UrlAccessibleData().apply { url = "https://example.com/"; display_name = "Example" }), ArrayList())
        NoticeBarSettingManager().setEnableNotificationBarFromOtm(true)

        val answer = send("GET_SETTING_FILE")
        assertEquals("OK", answer.getString("result"))
        // The control setting file's own JSON: a control setting task takes it as it is.
        val setting = JsonConverter().convertToDto(answer.getJSONObject("setting_file").toString(), ControlSettingFileData::class.java)
        assertEquals("https://example.com/", setting.url_accessible_setting!!.single().url)
        // These two values follow from setEnableNotificationBarFromOtm(true) above.
        assertEquals(true, setting.notification_bar_disable)
        assertEquals(false, setting.notification_bar_display_disable)
        // Robolectric's host has no logcat to run.
        assertEquals("NG", send("GET_SYSTEM_LOG").getString("result"))
    }

    @Test
    fun aReportTheServerDoesNotTakeIsSentAgainAfterTheTaskInterval() {
        // The report is sent before server.start(), so its first send is refused and logged by
        // TcpCommunication.
        BroadcastToManagementService.INSTANCE.launcherSwitchCompleted(
            LauncherSwitchInfoData("T-9", OtmData.LauncherType.KIOSK_MODE.value, 3000L), true)
        TcpTestSupport.waitUntil("the refused report") {
            ShadowLog.getLogsForTag("TcpCommunication").any { it.msg.startsWith("send to 127.0.0.1:$base failed") }
        }
        server.start()
        TcpTestSupport.waitUntil("the report sent again") { server.received().any { it.contains("T-9") } }
        // single shows the report got through exactly once after the server came up.
        assertEquals("SUCCESS", JSONObject(server.received().single { it.contains("T-9") }).getString("result"))
    }

    @Test
    fun aTaskStartTimeIsReadAsUtcWhateverTheTerminalTimeZone() {
        val zone = TimeZone.getDefault()
        // Tokyo is UTC+9. If 13:00Z were read as Tokyo local time, it would mean 04:00Z, which is
        // in the past, and the answer would be NG.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        try {
            val inAnHour = OffsetDateTime.now(ZoneOffset.UTC).plusHours(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm'Z'"))
            val answer = send("""{"request_name":"CONTROL_SETTING_REQUEST","request_param":{"task_number":"T-6","file_name":"c.json","start_time":"$inAnHour"}}""")
            assertEquals("OK", answer.getString("result"))
        } finally {
            // The default is restored in finally, so other tests keep their time zone even when an
            // assertion fails.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun apnBearersBecomeTheirNetworkTypeBits() {
        val apn = ApnSettingManager().getApnSetting(ApnOtmSetting().apply {
            name = "Work"; this.apn = "work.example"; apn_type = "default"; bearer = listOf("LTE", "NR")
        })!!
        // Each bearer name maps to its bitmask bit, and the bits are ORed together. toLong is
        // needed because networkTypeBitmask is an Int while the TelephonyManager constants are
        // Longs.
        assertEquals(TelephonyManager.NETWORK_TYPE_BITMASK_LTE or TelephonyManager.NETWORK_TYPE_BITMASK_NR, apn.networkTypeBitmask.toLong())
    }
}
