/*
 * Saves the music, voice-call, ring and alarm volume indexes as one JSON object in
 * path/SoundSetting/soundSetting.json and sets them back on restore. The folder and file come from
 * SystemBackupManager's SOUND_SETTING type, so backup and restore reach the same file. Both return
 * false instead of throwing when the file cannot be written, read or parsed.
 */
package com.eltevio.management.service.backup

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import com.eltevio.management.ManagementApp
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

class SoundSettingManager : SystemBackupManager(SystemDataType.SOUND_SETTING) {

    @SuppressLint("ServiceCast")
    fun backupSoundSettings(path: String): Boolean {
        // AudioManagerインスタンスを取得
        val audioManager = ManagementApp.context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Keys here must match those read in restoreSoundSettings; each stores the current volume
        // index of one stream.
        val value = JSONObject().apply {
            // Each value is an index between 0 and that stream's maximum, not a percentage.
            put("media_volume", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
            put("call_volume", audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL))
            put("ring_volume", audioManager.getStreamVolume(AudioManager.STREAM_RING))
            put("alarm_volume", audioManager.getStreamVolume(AudioManager.STREAM_ALARM))
        }

        // getBackupDir(path)/fileName equals restore's File(path, childFilePath); path is the
        // backup root, not the folder.
        val backupDir = getBackupDir(path)
        val file = File(backupDir, fileName)
        return try {
            // FileWriter replaces an earlier backup; use closes it even when the write fails.
            FileWriter(file).use {
                it.write(value.toString())
            }
            true
        } catch (e: IOException) {
            // A write failure gives false: the backup file is missing.
            e.printStackTrace()
            false
        }
    }

    fun restoreSoundSettings(path: String): Boolean {
        val file = File(path, childFilePath)
        val jsonObject = try {
            FileReader(file).use {
                JSONObject(it.readText())
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } catch (e: JSONException) {
            // An empty or truncated file.
            e.printStackTrace()
            return false
        }

        val audioManager = ManagementApp.context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Flags 0 set the volume without showing the volume UI or playing a sound. A missing key
        // gives false.
        return try {
            // Streams are set in this order, so a key missing further down returns false after the
            // earlier volumes were already changed.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, jsonObject.getInt("media_volume"), 0)
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, jsonObject.getInt("call_volume"), 0)
            audioManager.setStreamVolume(AudioManager.STREAM_RING, jsonObject.getInt("ring_volume"), 0)
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, jsonObject.getInt("alarm_volume"), 0)
            true
        } catch (e: JSONException) {
            e.printStackTrace()
            false
        }
    }
}
