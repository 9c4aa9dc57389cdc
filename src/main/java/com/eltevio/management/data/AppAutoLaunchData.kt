package com.eltevio.management.data

/** An app of the auto-launch list, started [waitTime] seconds after boot when checked. */
class AppAutoLaunchData(
    var label: String = "",
    var packageName: String = "",
    var checked: Boolean = false,
    var waitTime: Int = 0
) {
    /** A new object with the same values, except those given. */
    fun copyAuto(
        label: String = this.label,
        packageName: String = this.packageName,
        checked: Boolean = this.checked,
        waitTime: Int = this.waitTime
    ): AppAutoLaunchData = AppAutoLaunchData(label, packageName, checked, waitTime)
}
