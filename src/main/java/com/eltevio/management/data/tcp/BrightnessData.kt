/*
 * A brightness request entry giving a setting name and its value as text, plus the same entry with
 * its result.
 */
package com.eltevio.management.data.tcp

/** brightness_name is an OtmData.BrightnessName value. */
class BrightnessData {
    var brightness_name: String = ""
    var brightness_value: String = ""
}

class BrightnessDataResult {
    var brightness_name: String = ""
    var brightness_value: String = ""
    var result: String = ""
}
