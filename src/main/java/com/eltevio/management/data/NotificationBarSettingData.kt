package com.eltevio.management.data

/** One stored notification bar setting, indexed by [MenuLabel] ordinal in its list. */
data class NotificationBarSettingData(
    var label: String = "",
    var enabled: Boolean = false
) {
    enum class MenuLabel(val label: String) {
        DISPLAY_NOTIFICATION_BAR("DISPLAY_NOTIFICATION_BAR"),
        ENABLE_NOTIFICATION_BAR("ENABLE_NOTIFICATION_BAR");

        companion object {
            /** The entry at ordinal [index]. */
            fun getItem(index: Int): MenuLabel = values()[index]
        }
    }
}
