package com.eltevio.management.data.tcp

/** One installed app as exchanged with the server (installed-app and uninstall lists). */
class ApplicationInfo {
    var name: String = ""
    var package_name: String = ""
    var version: String = ""
    var updated_date: String = ""
}
