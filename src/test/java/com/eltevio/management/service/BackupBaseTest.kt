package com.eltevio.management.service

import android.bluetooth.BluetoothDevice
import com.eltevio.management.data.tcp.OtmData
import com.eltevio.management.service.backup.AseCipherForCommunicationData
import com.eltevio.management.service.backup.BlueToothManager
import com.eltevio.management.service.backup.ContactsManager
import com.eltevio.management.service.backup.SoundSettingManagerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

    @Test
    fun soundRestoreOfAnEmptyOrIncompleteFileFails() {
        val path = RuntimeEnvironment.getApplication().filesDir.path
        val sound = SoundSettingManagerTest()
        val file = File(path, sound.childFilePath).apply { parentFile!!.mkdirs() }
        file.writeText("")
        assertFalse(sound.restoreSoundSettings(path))
        file.writeText("""{"media_volume":3}""")
        assertFalse(sound.restoreSoundSettings(path))
    }

    @Test
    fun bluetoothRestoreStartsThePairingFromTheAppContext() {
        val app = RuntimeEnvironment.getApplication()
        File(OtmData.documentPath, "BluetoothBackup").apply { mkdirs() }.resolve("bluetooth_settings_backup.csv")
            .writeText("Name,Address\n\"Pad, 2\",\"00:11:22:33:44:55\"\n")
        BlueToothManager().restoreBluetoothSettings()
        val pairing = shadowOf(app).nextStartedActivity
        assertEquals(BluetoothDevice.ACTION_PAIRING_REQUEST, pairing.action)
        assertEquals("00:11:22:33:44:55", pairing.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)!!.address)
    }
}
