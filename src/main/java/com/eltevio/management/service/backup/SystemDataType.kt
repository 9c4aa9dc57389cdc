package com.eltevio.management.service.backup

/** System settings that the backup task saves, each in its own folder and file under the backup path. */
enum class SystemDataType(val folderName: String, val fileName: String) {
    SOUND_SETTING("SoundSetting", "soundSetting.json")
}
