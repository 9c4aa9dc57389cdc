package com.eltevio.management.service

import com.eltevio.management.data.tcp.FailedFileList
import com.eltevio.management.service.backup.BackupManagement
import com.eltevio.management.service.backup.BlueToothManager
import com.eltevio.management.service.backup.CalenderManager
import com.eltevio.management.service.backup.ContactsManager
import com.eltevio.management.service.backup.GlobalSettingManager
import com.eltevio.management.service.backup.LocaleManager
import com.eltevio.management.service.backup.MediaContentsManager
import com.eltevio.management.service.backup.SoundSettingManager

/**
 * The terminal's backup under one folder: scanner settings, contacts and calendar (encrypted),
 * media files and sound settings, each in the sub-folder its manager names; the global settings,
 * paired Bluetooth devices and locale in their managers' folders under OtmData.documentPath.
 */
class TerminalBackupManager {

    /** Backs up into path; false when a manager reported a failure. */
    fun backup(path: String): Boolean {
        BackupManagement().backup(path)
        val contacts = ContactsManager().backupContactsEncrypt(path)
        val calendar = CalenderManager().backupCalendarEventsEncrypt(path)
        val media = MediaContentsManager().backupMediaFiles(path)
        val sound = SoundSettingManager().backupSoundSettings(path)
        GlobalSettingManager().backupGlobalSettings()
        BlueToothManager().backupBluetoothSettings()
        LocaleManager().backupLocaleSettings()
        return contacts && calendar && media && sound
    }

    /** Restores what the folder holds; false when a manager failed or did not find its file. */
    fun restore(path: String): Boolean {
        val failed = ArrayList<FailedFileList>()
        val results = listOf(
            BackupManagement().restore(path, failed),
            ContactsManager().restoreContactsDecrypt(path),
            CalenderManager().restoreCalendarEventsDecrypt(path),
            MediaContentsManager().restoreMediaFiles(path, failed),
            SoundSettingManager().restoreSoundSettings(path))
        GlobalSettingManager().restoreGlobalSettings()
        BlueToothManager().restoreBluetoothSettings()
        // Last: it starts the app again in the restored locale.
        LocaleManager().restoreLocaleSettings()
        return results.all { it } && failed.isEmpty()
    }
}
