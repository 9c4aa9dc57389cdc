package com.eltevio.management.data.tcp

/** Auto-start request entry; boot_seconds is the wait before the start, in seconds, as text. */
class AppAutoStartSettingData {
    var package_name: String = ""
    var boot_seconds: String = ""
}

class AppAutoStartSettingDataResult {
    var package_name: String = ""
    var result: String = ""
}
