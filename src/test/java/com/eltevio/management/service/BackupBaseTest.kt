package com.eltevio.management.service

import android.content.ContentProviderResult
import android.net.Uri
import android.provider.ContactsContract
import android.provider.Settings
import com.eltevio.management.service.backup.AseCipherForCommunicationData
import com.eltevio.management.service.backup.ContactsManager
import com.eltevio.management.service.backup.GlobalSettingManager
import com.eltevio.management.service.backup.SoundSettingManagerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BackupBaseTest {

    @Test
    fun restoreReadsTheFileThatBackupWrites() {
        val path = RuntimeEnvironment.getApplication().filesDir.path
        val contacts = ContactsManager()
        assertEquals(File(contacts.getBackupDir(path), contacts.fileName), File(path, contacts.childFilePath))
        val sound = SoundSettingManagerTest()
        assertEquals(File(sound.getBackupDir(path), sound.fileName), File(path, sound.childFilePath))
    }

    @Test
    fun communicationCipherDecryptsOnlyWithTheSamePassword() {
        val cipher = AseCipherForCommunicationData("pass-1")
        val line = cipher.encryptCommData("Name,Phone Number,Email")

        assertEquals("Name,Phone Number,Email", cipher.decryptCommData(line))
        assertNotEquals(line, cipher.encryptCommData("Name,Phone Number,Email"))
        assertNotEquals("Name,Phone Number,Email", AseCipherForCommunicationData("pass-2").decryptCommData(line))
        assertNull(cipher.decryptCommData("not base64 !"))
    }

    /** Rows of the given columns that every query of a URI gets, in place of a provider Robolectric lacks. */
    private fun rows(columns: List<String>, vararg rows: Array<Any?>) = RoboCursor().apply {
        setColumnNames(columns)
        setResults(arrayOf(*rows))
    }

    @Test
    fun contactsRestoreGivesBackANameWithACommaAndItsNumberAndEmail() {
        val app = RuntimeEnvironment.getApplication()
        val path = app.filesDir.path
        val resolver = shadowOf(app.contentResolver)
        val phones = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        val emails = ContactsContract.CommonDataKinds.Email.CONTENT_URI
        resolver.setCursor(ContactsContract.Contacts.CONTENT_URI, rows(listOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME), arrayOf("7", "Doe, John")))
        resolver.setCursor(phones, rows(listOf(ContactsContract.CommonDataKinds.Phone.NUMBER), arrayOf("010-1234")))
        resolver.setCursor(emails, rows(listOf(ContactsContract.CommonDataKinds.Email.ADDRESS), arrayOf("jd@example.com")))
        ContactsManager().backupContactsEncrypt(path)
        // None of them is on the terminal yet.
        resolver.setCursor(phones, null)
        resolver.setCursor(emails, null)

        assertTrue(ContactsManager().restoreContactsDecrypt(path))
        val results = arrayOf(ContentProviderResult(Uri.parse("content://com.android.contacts/raw_contacts/1")))
        val values = resolver.getContentProviderOperations(ContactsContract.AUTHORITY).drop(1).map { it.resolveValueBackReferences(results, 1) }
        assertEquals(listOf("Doe, John", "010-1234", "jd@example.com"), values.map { it.getAsString(ContactsContract.Data.DATA1) })
    }

    @Test
    fun globalSettingsRestoreAValueWithCommasAndAnUnsetValueUnset() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        Settings.Global.putString(resolver, Settings.Global.AIRPLANE_MODE_RADIOS, "cell,bluetooth,wifi")
        Settings.Global.putString(resolver, Settings.Global.HTTP_PROXY, null)
        GlobalSettingManager().backupGlobalSettings()
        Settings.Global.putString(resolver, Settings.Global.AIRPLANE_MODE_RADIOS, "cell")

        GlobalSettingManager().restoreGlobalSettings()
        assertEquals("cell,bluetooth,wifi", Settings.Global.getString(resolver, Settings.Global.AIRPLANE_MODE_RADIOS))
        assertNull(Settings.Global.getString(resolver, Settings.Global.HTTP_PROXY))
    }
}
