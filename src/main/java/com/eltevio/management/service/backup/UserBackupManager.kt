package com.eltevio.management.service.backup

import java.io.File

/**
 * Base of the user-data backups (contacts, calendar): the data type names the folder under the
 * backup path and the file in it; restore reads File(path, childFilePath). The encrypted variants
 * encrypt each line with the communication-data cipher. A row is fields written by quote, joined
 * by commas, that splitRow reads back.
 */
abstract class UserBackupManager(private val dataType: UserDataType) {
    val fileName: String
        get() = dataType.fileName

    val childFilePath: String
        get() = dataType.folderName + File.separator + dataType.fileName

    /** The data type's folder under path, created when missing. */
    fun getBackupDir(path: String): File {
        val dir = File(path, dataType.folderName)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    fun getAseCipherForCommunicationData(): AseCipherForCommunicationData = AseCipherForCommunicationData.forTerminal()

    companion object {
        /** A field of a backup row: value in quotes with each quote in it doubled; null as an empty field. */
        @JvmStatic
        fun quote(value: String?): String = if (value == null) "" else "\"" + value.replace("\"", "\"\"") + "\""

        /**
         * The fields of a backup row: a comma in quotes stays in its field, "" in quotes is one
         * quote, an empty field without quotes is null. A quote in a field that neither doubles nor
         * closes it (before a comma or the row's end) stays, so rows written before quote doubled
         * quotes read as they did.
         */
        @JvmStatic
        fun splitRow(row: String): List<String?> {
            val fields = ArrayList<String?>()
            val field = StringBuilder()
            var quoted = false
            var inQuotes = false
            var i = 0
            while (i <= row.length) {
                val c = row.getOrNull(i)
                val next = row.getOrNull(i + 1)
                when {
                    c == null || c == ',' && !inQuotes -> {
                        fields.add(if (quoted || field.isNotEmpty()) field.toString() else null)
                        field.setLength(0)
                        quoted = false
                        inQuotes = false
                    }
                    c == '"' && !quoted && field.isEmpty() -> { quoted = true; inQuotes = true }
                    c == '"' && inQuotes && next == '"' -> { field.append(c); i++ }
                    c == '"' && inQuotes && (next == null || next == ',') -> inQuotes = false
                    else -> field.append(c)
                }
                i++
            }
            return fields
        }
    }
}
