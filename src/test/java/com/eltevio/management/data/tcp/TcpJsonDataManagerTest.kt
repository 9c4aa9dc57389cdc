/*
 * Checks TcpJsonDataManager's handling of a GET_TERMINAL_INFO_LIST request. A well-formed request
 * parses to a GetTerminalInfoRequest, and the reply built for a wrong terminal number echoes the
 * request name and terminal_no with result TERMINAL_ID_ERROR. A truncated request parses to an
 * empty string instead of throwing.
 */
package com.eltevio.management.data.tcp

import android.app.Application
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TcpJsonDataManagerTest {
    private val manager = TcpJsonDataManager()
    private val name = OtmData.Requests.GET_TERMINAL_INFO_LIST.nameStr

    @Test
    fun wrongTerminalNumberIsAnsweredWithTerminalIdError() {
        val json = """{"request_name":"$name","request_option":{"terminal_no":"9999","serial":"SN1"}}"""
        val request = manager.requestJsonConvert(name, json)
        assertTrue(request is GetTerminalInfoRequest<*>)

        val answer = JSONObject(manager.getTerminalNumberNgResponse(name, request))
        assertEquals(name, answer.getString("request_name"))
        assertEquals("9999", answer.getString("terminal_no"))
        assertEquals(OtmData.Status.TERMINAL_ID_ERROR.name, answer.getString("result"))
    }

    @Test
    fun unreadableRequestBecomesEmptyString() {
        assertEquals("", manager.requestJsonConvert(name, "{\"request_option\":"))
    }
}
