package com.eltevio.management.data

/** An app in a launch/white list: package, display label and whether it is checked. */
data class AppLaunchData(
    var packageName: String = "",
    var label: String = "",
    var checked: Boolean = false
)
