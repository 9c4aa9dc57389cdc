package com.eltevio.management.service.backup

/** User data that the backup task saves, each in its own folder and file under the backup path. */
enum class UserDataType(val folderName: String, val fileName: String) {
    CONTACTS("Contacts", "contacts.csv"),
    CALENDER("Calendar", "calendar.csv")
}
