package com.eltevio.management.service

import com.eltevio.management.data.tcp.FailedFileList
import com.eltevio.management.service.backup.BackupManagement
import com.eltevio.management.service.backup.CalenderManager
import com.eltevio.management.service.backup.ContactsManager
import com.eltevio.management.service.backup.MediaContentsManager
import com.eltevio.management.service.backup.SoundSettingManagerTest
import java.io.File

/**
 * The terminal's backup under one folder: scanner settings, contacts and calendar (encrypted),
 * media files and sound settings, each in the sub-folder its manager names.
 */
class TerminalBackupManager {

    fun backup(path: String) {
        BackupManagement().backup(path)
        ContactsManager().backupContactsEncrypt(path)
        CalenderManager().backupCalendarEventsEncrypt(path)
        MediaContentsManager().backupMediaFiles(path)
        SoundSettingManagerTest().backupSoundSettings(path)
    }

    /** Restores what the folder holds; returns the files that could not be restored. */
    fun restore(path: String): ArrayList<FailedFileList> {
        val failed = ArrayList<FailedFileList>()
        BackupManagement().restore(path, failed)
        val contacts = ContactsManager()
        if (File(path, contacts.childFilePath).exists() && !contacts.restoreContactsDecrypt(path)) failed.add(failedFile(contacts.fileName))
        val calendar = CalenderManager()
        if (File(path, calendar.childFilePath).exists() && !calendar.restoreCalendarEventsDecrypt(path)) failed.add(failedFile(calendar.fileName))
        MediaContentsManager().restoreMediaFiles(path, failed)
        val sound = SoundSettingManagerTest()
        if (File(path, sound.childFilePath).exists() && !sound.restoreSoundSettings(path)) failed.add(failedFile(sound.fileName))
        return failed
    }

    private fun failedFile(name: String) = FailedFileList().apply { file_name = name }
}
