package com.eltevio.management.data

/** An own-brand app of the display setting list; isSettingAble is false while it is not installed. */
data class EltevioAppLaunchData(
    var packageName: String = "",
    var label: String = "",
    var isSettingAble: Boolean = false
)
