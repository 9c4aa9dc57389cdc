package com.eltevio.management.data.tcp

/**
 * request_option of every request: the terminal the message is meant for (server → terminal) or
 * comes from (terminal → server). The terminal answers a terminal_no other than its own with
 * OtmData.Status.TERMINAL_ID_ERROR.
 */
class RequestOption {
    var terminal_no: String = ""
    var serial: String = ""
}
