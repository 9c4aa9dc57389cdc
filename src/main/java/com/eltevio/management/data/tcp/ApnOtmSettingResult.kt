package com.eltevio.management.data.tcp

/** One requested APN with the result of setting it (an OtmData.ControlSettingResult value). */
class ApnOtmSettingResult : ApnOtmSetting() {
    var result: String = ""
}
