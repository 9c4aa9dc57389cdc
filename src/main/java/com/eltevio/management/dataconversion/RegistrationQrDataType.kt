package com.eltevio.management.dataconversion

/**
 * Fields of the terminal registration QR text. A field is written as key, one separator
 * character (":"), the value and endCharacter, e.g. `SERVER_PORT_FOR_TASK:50001;`; the first
 * occurrence of the key is used. With STR present (the AES key, 16, 24 or 32 characters),
 * SERVER_IP, COMMUNICATION_PASSWORD and SETTING_PASSWORD hold AseCipherForQrData ciphertext.
 */
enum class RegistrationQrDataType(val key: String, val endCharacter: Char) {
    STR("STR", ';'),
    SERVER_IP("SERVER_IP", ';'),
    SERVER_PORT_FOR_TASK("SERVER_PORT_FOR_TASK", ';'),
    SERVER_PORT_FOR_SYNC("SERVER_PORT_FOR_SYNC", ';'),
    SERVER_PORT_FOR_DATA("SERVER_PORT_FOR_DATA", ';'),
    SETTING_PASSWORD("SETTING_PASSWORD", ';'),
    COMMUNICATION_PASSWORD("COMMUNICATION_PASSWORD", ';'),
    TERMINAL_NAME("TERMINAL_NAME", ';'),
    TERMINAL_NUMBER("TERMINAL_NUMBER", ';'),
    GROUP_NUMBER("GROUP_NUMBER", ';'),
    OTM_REG_TERMINAL_IP("OTM_REG_TERMINAL_IP", ';'),
    OTM_REG_WIFI_SETTING("OTM_REG_WIFI_SETTING", ';'),
    OTM_REG_SUBNET_MASK("OTM_REG_SUBNET_MASK", ';'),
    OTM_REG_GATE_WAY("OTM_REG_GATE_WAY", ';');

    companion object {
        fun getItem(index: Int): RegistrationQrDataType = values()[index]
    }
}
