package com.eltevio.management.service.backup

import java.io.File

/**
 * Base of the user-data backups (contacts, calendar): the data type names the folder under the
 * backup path and the file in it; restore reads File(path, childFilePath). The encrypted variants
 * encrypt each line with the communication-data cipher.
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
}
