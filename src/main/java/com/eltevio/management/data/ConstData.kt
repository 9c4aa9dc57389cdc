package com.eltevio.management.data

import com.eltevio.management.R

/**
 * Screen-side constants: back button handling, management mode, and the text views of the
 * terminal and network information screens.
 */
class ConstData {

    /** How MainActivity treats the back button for the current screen. */
    enum class BackPressedButtonType {
        DEFAULT,
        NONE
    }

    /** Stored as Info.MANAGEMENT_MODE. */
    enum class ManagementMode(val value: String) {
        ONLY_THIS_APP("ONLY_THIS_APP"),
        WITH_OTM("WITH_OTM")
    }

    /** Rows of fragment_terminal_info, in display order. */
    enum class SyncedTerminalInfo(val textViewId: Int) {
        TERMINAL_NAME(R.id.textView_terminal_name),
        TERMINAL_NUMBER(R.id.textView_terminal_number),
        CONTROL_NUMBER(R.id.textView_control_number),
        SERIAL_NUMBER(R.id.textView_serial),
        GROUP_NAME(R.id.textView_group_name),
        SERVER_IP(R.id.textView_server_ip_address),
        SERVER_PORT(R.id.textView_server_port),
        LAST_SYNC_TIME(R.id.textView_last_sync_time);

        companion object {
            /** The entry at ordinal [index]. */
            fun getItem(index: Int): SyncedTerminalInfo = values()[index]
        }
    }

    /** Rows of fragment_wifi_setting, in display order. */
    enum class WifiInfo(val textViewId: Int) {
        SSID(R.id.textView_ssid),
        IP_ADDRESS(R.id.textView_ip_address),
        GATE_WAY(R.id.textView_gateWay),
        SUBNET_MASK(R.id.textView_subnetMask),
        IP_SETTING(R.id.textView_ip_setting)
    }

    /** Address assignment of a network; `setting` is the value carried in NetworkData.wifiType. */
    enum class WifiType(val setting: String) {
        DHCP("DHCP"),
        FIX("FIX")
    }
}
