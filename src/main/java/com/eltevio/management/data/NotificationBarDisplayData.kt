package com.eltevio.management.data

/** A row of the notification bar setting screen. */
data class NotificationBarDisplayData(
    var displayLabel: String = "",
    var enabled: Boolean = false
)
