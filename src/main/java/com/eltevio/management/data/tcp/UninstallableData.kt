package com.eltevio.management.data.tcp

/** Equal by package name, so stored and requested lists can be compared as sets. */
data class UninstallableData(var package_name: String = "")

class UninstallableDataResult {
    var package_name: String = ""
    var result: String = ""
}
