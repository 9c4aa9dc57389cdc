/*
 * Splits a registration QR text into fields, looking each one up by its key and end character from
 * RegistrationQrDataType. Each result is stored at that type's ordinal. When the STR field is
 * present, its value builds an AseCipherForQrData, which replaces the three encrypted fields with
 * their decrypted text.
 */
package com.eltevio.management.dataconversion

class RegistrationQrData(textData: String) {
    var data: Array<String>
    private lateinit var aseCipher: AseCipherForQrData

    init {
        // One slot per RegistrationQrDataType, read by ordinal; a field not found in the text
        // stays an empty string.
        data = Array(RegistrationQrDataType.values().size) { "" }
        for (i in RegistrationQrDataType.values().indices) {
            data[i] = clipData(textData, i)
        }
        // Decryption runs only when STR was found; otherwise the server and password fields keep
        // their raw clipped values.
        if ("" != data[RegistrationQrDataType.STR.ordinal]) {
            aseCipher = AseCipherForQrData(data[RegistrationQrDataType.STR.ordinal])
            data[RegistrationQrDataType.SERVER_IP.ordinal] =
                aseCipher.decryptQrData(data[RegistrationQrDataType.SERVER_IP.ordinal]).toString()
            data[RegistrationQrDataType.COMMUNICATION_PASSWORD.ordinal] =
                aseCipher.decryptQrData(data[RegistrationQrDataType.COMMUNICATION_PASSWORD.ordinal]).toString()
            data[RegistrationQrDataType.SETTING_PASSWORD.ordinal] =
                aseCipher.decryptQrData(data[RegistrationQrDataType.SETTING_PASSWORD.ordinal]).toString()
        }
    }

    private fun clipData(text: String, type: Int): String {
        try {
            val keyword = RegistrationQrDataType.getItem(type).key
            val keyIndex = text.indexOf(keyword)
            if (keyIndex == -1) {
                return ""
            }
            // The value starts after the key and its one-character separator
            val start = keyIndex + keyword.length + 1
            // If the end character does not occur after start, indexOf gives -1 and substring
            // throws; the catch then returns an empty string.
            val end = text.indexOf(RegistrationQrDataType.getItem(type).endCharacter, start)
            return text.substring(start, end)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
