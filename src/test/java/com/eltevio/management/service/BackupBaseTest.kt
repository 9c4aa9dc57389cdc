/*
 * Tests the backup managers by running each backup and then its restore. Calendar and contacts
 * providers are replaced by RoboCursor rows set per URI on the shadow content resolver, and what
 * restore writes is read back from the shadow's recorded insert statements and batch operations.
 * MediaStore is served by MediaStoreStandIn, one SQLite table registered under the MediaStore
 * authority. The cases cover commas and line breaks inside CSV fields, unset values, and failure
 * on unreadable, incomplete or uncopied input, plus the password binding of
 * AseCipherForCommunicationData.
 */
package com.eltevio.management.service

import android.bluetooth.BluetoothDevice
import android.content.ContentProvider
import android.content.ContentProviderResult
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.CalendarContract.Events
import android.provider.ContactsContract
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns.DISPLAY_NAME
import android.provider.MediaStore.MediaColumns.RELATIVE_PATH
import android.provider.Settings
import com.eltevio.management.R
import com.eltevio.management.data.tcp.OtmData
import com.eltevio.management.service.backup.AseCipherForCommunicationData
import com.eltevio.management.service.backup.BlueToothManager
import com.eltevio.management.service.backup.CalenderManager
import com.eltevio.management.service.backup.ContactsManager
import com.eltevio.management.service.backup.GlobalSettingManager
import com.eltevio.management.service.backup.MediaContentsManager
import com.eltevio.management.service.backup.SoundSettingManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        // The file a backup writes, getBackupDir(path) plus fileName, must be the same file
        // restore reads, path plus childFilePath; the check is made for two managers.
        assertEquals(File(contacts.getBackupDir(path), contacts.fileName), File(path, contacts.childFilePath))
        val sound = SoundSettingManager()
        assertEquals(File(sound.getBackupDir(path), sound.fileName), File(path, sound.childFilePath))
    }

    @Test
    fun communicationCipherDecryptsOnlyWithTheSamePassword() {
        val cipher = AseCipherForCommunicationData("pass-1")
        val line = cipher.encryptCommData("Name,Phone Number,Email")

        assertEquals("Name,Phone Number,Email", cipher.decryptCommData(line))
        // Encrypting the same text twice gives different lines, so encrypted lines can only be
        // compared after decryption.
        assertNotEquals(line, cipher.encryptCommData("Name,Phone Number,Email"))
        // With another password, decryption does not give back the text; it may return null or
        // other text, and either passes.
        assertNotEquals("Name,Phone Number,Email", AseCipherForCommunicationData("pass-2").decryptCommData(line))
        // Input that is not Base64 makes decryptCommData return null rather than throw.
        assertNull(cipher.decryptCommData("not base64 !"))
    }

    /** Rows of the given columns that every query of a URI gets, in place of a provider Robolectric lacks. */
    private fun rows(columns: List<String>, vararg rows: Array<Any?>) = RoboCursor().apply {
        setColumnNames(columns)
        setResults(arrayOf(*rows))
    }

    @Test
    fun calendarRestoreGivesBackTheEventsItsBackupWrote() {
        val app = RuntimeEnvironment.getApplication()
        val path = app.filesDir.path
        val resolver = shadowOf(app.contentResolver)
        val calendar = CalenderManager()
        // These columns fix the order of each event row below and are also used to read the
        // recorded inserts back.
        val keys = listOf(Events.CALENDAR_ID, Events.TITLE, Events.DESCRIPTION, Events.EVENT_LOCATION, Events.DTSTART, Events.DTEND, Events.ALL_DAY, Events.DURATION, Events.RRULE)
        // Commas in the text, no description, a line break, and a recurring event (no end).
        val events = arrayOf<Array<Any?>>(
            arrayOf(1L, "Lunch, team", null, "Room 1, 2F", 1000L, 2000L, 0, null, null),
            arrayOf(1L, "Standup", "daily\nnotes", null, 3000L, null, 1, "P1D", "FREQ=WEEKLY"))
        // The plain pair runs after the encrypted pair over the same two events, each backup
        // writing the file that the matching restore then reads.
        for (encrypted in listOf(true, false)) {
            resolver.setCursor(Events.CONTENT_URI, rows(keys, *events))
            if (encrypted) calendar.backupCalendarEventsEncrypt(path) else calendar.backupCalendarEvents(path)
            // No event on the terminal yet: restore inserts each.
            resolver.setCursor(Events.CONTENT_URI, null)
            // Only the decrypting restore returns a result; the plain restore is judged by the
            // inserts it records.
            if (encrypted) assertTrue(calendar.restoreCalendarEventsDecrypt(path)) else calendar.restoreCalendarEvents(path)
        }
        val restored = events.map { it.toList() }
        // Each pass inserts both events once, so the recorded inserts must equal the event rows
        // twice over, in order, with the same nulls and the same value types as the rows.
        assertEquals(restored + restored, resolver.insertStatements.map { s -> keys.map { s.contentValues.get(it) } })

        // A row whose numbers do not parse fails the restore instead of throwing.
        File(path, calendar.childFilePath).writeText("h\n" + calendar.getAseCipherForCommunicationData().encryptCommData("\"x\",\"T\",\"\",\"\",\"1\",\"2\",\"false\"") + "\n")
        assertFalse(calendar.restoreCalendarEventsDecrypt(path))
    }

    @Test
    fun contactsRestoreGivesBackANameWithACommaAndItsNumberAndEmail() {
        val app = RuntimeEnvironment.getApplication()
        val path = app.filesDir.path
        val resolver = shadowOf(app.contentResolver)
        val phones = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        val emails = ContactsContract.CommonDataKinds.Email.CONTENT_URI
        // One contact with id 7 whose name holds a comma; the phone and email URIs each give one
        // matching row to the backup.
        resolver.setCursor(ContactsContract.Contacts.CONTENT_URI, rows(listOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME), arrayOf("7", "Doe, John")))
        resolver.setCursor(phones, rows(listOf(ContactsContract.CommonDataKinds.Phone.NUMBER), arrayOf("010-1234")))
        resolver.setCursor(emails, rows(listOf(ContactsContract.CommonDataKinds.Email.ADDRESS), arrayOf("jd@example.com")))
        ContactsManager().backupContactsEncrypt(path)
        // None of them is on the terminal yet.
        resolver.setCursor(phones, null)
        resolver.setCursor(emails, null)

        assertTrue(ContactsManager().restoreContactsDecrypt(path))
        // The first recorded operation is dropped; the others use a back reference, resolved
        // against one result that carries a raw contact URI, after which DATA1 holds the name,
        // number and email in that order.
        val results = arrayOf(ContentProviderResult(Uri.parse("content://com.android.contacts/raw_contacts/1")))
        val values = resolver.getContentProviderOperations(ContactsContract.AUTHORITY).drop(1).map { it.resolveValueBackReferences(results, 1) }
        assertEquals(listOf("Doe, John", "010-1234", "jd@example.com"), values.map { it.getAsString(ContactsContract.Data.DATA1) })
    }

    @Test
    fun globalSettingsRestoreAValueWithCommasAndAnUnsetValueUnset() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        // One value containing commas and one null value are stored before backup; the comma value
        // is then changed so restore has something to put back.
        Settings.Global.putString(resolver, Settings.Global.AIRPLANE_MODE_RADIOS, "cell,bluetooth,wifi")
        Settings.Global.putString(resolver, Settings.Global.HTTP_PROXY, null)
        GlobalSettingManager().backupGlobalSettings()
        Settings.Global.putString(resolver, Settings.Global.AIRPLANE_MODE_RADIOS, "cell")

        GlobalSettingManager().restoreGlobalSettings()
        assertEquals("cell,bluetooth,wifi", Settings.Global.getString(resolver, Settings.Global.AIRPLANE_MODE_RADIOS))
        // HTTP_PROXY was null at backup and still reads as null after restore, not as an empty or
        // literal string.
        assertNull(Settings.Global.getString(resolver, Settings.Global.HTTP_PROXY))
    }
    @Test
    fun soundRestoreOfAnEmptyOrIncompleteFileFails() {
        val path = RuntimeEnvironment.getApplication().filesDir.path
        val sound = SoundSettingManager()
        // The file sits at path plus childFilePath, the place restoreSoundSettings reads.
        val file = File(path, sound.childFilePath).apply { parentFile!!.mkdirs() }
        file.writeText("")
        assertFalse(sound.restoreSoundSettings(path))
        // A JSON object holding only media_volume is incomplete and is refused as well.
        file.writeText("""{"media_volume":3}""")
        assertFalse(sound.restoreSoundSettings(path))
    }

    @Test
    fun bluetoothRestoreStartsThePairingFromTheAppContext() {
        val app = RuntimeEnvironment.getApplication()
        // The Bluetooth backup is read from under OtmData.documentPath, not a passed-in path; the
        // quoted device name holds a comma.
        File(OtmData.documentPath, "BluetoothBackup").apply { mkdirs() }.resolve("bluetooth_settings_backup.csv")
            .writeText("Name,Address\n\"Pad, 2\",\"00:11:22:33:44:55\"\n")
        BlueToothManager().restoreBluetoothSettings()
        // A pairing started from the application context is recorded by the shadow application as
        // its next started activity.
        val pairing = shadowOf(app).nextStartedActivity
        assertEquals(BluetoothDevice.ACTION_PAIRING_REQUEST, pairing.action)
        assertEquals("00:11:22:33:44:55", pairing.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)!!.address)
    }

    @Test
    fun mediaBackupFailsForAnUncopiedFileAndRestoreKeepsTheFolderAndTheVideoType() {
        val app = RuntimeEnvironment.getApplication()
        // Registering under the MediaStore authority routes every query, insert and file open by
        // MediaContentsManager to MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // A row whose file is gone.
        app.contentResolver.insert(images, ContentValues().apply { put(RELATIVE_PATH, "Pictures/Other"); put(DISPLAY_NAME, "a.jpg") })
        val path = app.filesDir.path
        // No contents file was ever written for this row in the provider's cache directory, so
        // copying it fails and backupMediaFiles returns false.
        assertFalse(MediaContentsManager().backupMediaFiles(path))

        val media = File(path, app.getString(R.string.mediaFolderName))
        // The backup tree is the media folder, then a per-type folder from a string resource, then
        // the original relative path; restore must place a.jpg in the image collection under
        // Pictures/Trip/.
        File(media, app.getString(R.string.picturesBackupFolderName) + "/Pictures/Trip/a.jpg").apply { parentFile!!.mkdirs() }.writeText("trip")
        // A video under the DCIM backup folder must go to the video collection, and its upper-case
        // extension still counts as video.
        File(media, app.getString(R.string.DcmiBackupFolderName) + "/DCIM/Camera/v.MP4").apply { parentFile!!.mkdirs() }.writeText("video")
        MediaContentsManager().restoreMediaFiles(path, ArrayList())
        // Lists the display names in one collection and one relative path, reading until
        // moveToNext returns false.
        fun names(uri: Uri, dir: String) = app.contentResolver.query(uri, arrayOf(DISPLAY_NAME), "$RELATIVE_PATH = ?", arrayOf(dir), null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        assertEquals(listOf("a.jpg"), names(images, "Pictures/Trip/"))
        assertEquals(listOf("v.MP4"), names(videos, "DCIM/Camera/"))
        // The video must not also land in the image collection under the same folder.
        assertEquals(emptyList<String>(), names(images, "DCIM/Camera/"))
    }
}

/** MediaStore as far as the media backup uses it: the rows of each collection, an item's contents in a file. */
class MediaStoreStandIn : ContentProvider() {
    /**
     * One in-memory table holds every collection; kind is the URI's second path segment, so for
     * external/images/media it is images and images and videos in the same folder stay apart.
     */
    private val db = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, kind TEXT, relative_path TEXT, _display_name TEXT, _size INTEGER, mime_type TEXT, date_added INTEGER, is_pending INTEGER)")
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    /**
     * Every query is limited to the URI's kind; a caller's selection is added in parentheses so an
     * OR inside it cannot widen that limit.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        db.query("files", projection, "kind = '${uri.pathSegments[1]}'" + (selection?.let { " AND ($it)" } ?: ""), args, null, null, sort)
    // MediaStore keeps RELATIVE_PATH with a trailing slash.
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("files", null,
        ContentValues(values).apply { put("kind", uri.pathSegments[1]); put(RELATIVE_PATH, getAsString(RELATIVE_PATH).trimEnd('/') + "/") }))
    /**
     * Delete removes only the row whose id ends the URI; the selection is ignored.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = db.delete("files", "_id = ?", arrayOf(uri.lastPathSegment))
    /**
     * Updates change nothing and report zero rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    /**
     * An item's contents live in cacheDir/media-<id>, so opening an id whose file was never
     * written fails for reading.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, "media-" + uri.lastPathSegment), ParcelFileDescriptor.parseMode(mode))
}
