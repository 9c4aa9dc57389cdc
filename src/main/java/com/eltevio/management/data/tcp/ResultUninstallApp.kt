package com.eltevio.management.data.tcp

/** ApplicationInfo of an uninstall target plus its result (an OtmData.AppUninstallResult value or ""). */
class ResultUninstallApp {
    var name: String = ""
    var package_name: String = ""
    var version: String = ""
    var updated_date: String = ""
    var result: String = ""
}
