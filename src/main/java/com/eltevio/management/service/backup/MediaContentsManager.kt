/*
 * Copies device media between MediaStore and a backup directory in both directions. Backup queries
 * the image, video and audio collections by relative path and copies each listed file from
 * external storage into a folder under the backup root, keeping its relative path beneath that
 * folder. Restore walks those folders, inserts a MediaStore row for each file and streams the
 * file's bytes into it. Both directions run the same five passes, and the pass lists follow the
 * MediaContents enum order so that a pass index can be compared with an ordinal.
 */
package com.eltevio.management.service.backup

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.tcp.FailedFileList
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Locale

class MediaContentsManager {

    private val TAG = MediaContentsManager::class.java.simpleName
    /**
     * Taken from the application object when an instance is created; construction throws if that
     * context is still null.
     */
    val context = ManagementApp.context!!
    /**
     * Folder names under the media backup root, read from string resources; the DCIM image and
     * video passes share dcimFolder.
     */
    private val pictureFolder = context.getString(R.string.picturesBackupFolderName)
    private val videoFolder = context.getString(R.string.VideosBackupFolderName)
    private val musicFolder = context.getString(R.string.MusicBackupFolderName)
    private val dcimFolder = context.getString(R.string.DcmiBackupFolderName)

    /**
     * This order gives the pass indexes used by both entry points. restoreMediaFiles compares a
     * pass index with the DCIM_IMAGE and DCIM_VIDEO ordinals, so reordering the enum or the pass
     * lists changes which passes split DCIM files.
     */
    enum class MediaContents {
        PICTURES, MOVIES, MUSIC,
        DCIM_IMAGE, DCIM_VIDEO
    }

    /**
     * Runs one backup pass. It lists the collection rows that match selectionClause and copies the
     * file at external storage plus RELATIVE_PATH plus DISPLAY_NAME to the same relative path
     * under backupDir/contentFolder. Any exception, including a missing column, returns false.
     */
    @SuppressLint("Range")
    private fun backupMediaFiles(externalUri: Uri, backupDir: File, contentFolder: String, selectionClause: String?): Boolean
    {
        try
        {
            val projection = arrayOf(
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE
            )

            // A null cursor skips the loop, and the pass still reports success. A file that is not
            // copied makes it fail.
            var allCopied = true
            ManagementApp.context!!.contentResolver.query(
                externalUri,
                projection,
                selectionClause,
                null,
                null
            )?.use { cursor ->
                val relativePathIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)
                val displayNameIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
                val mediaSizeIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)

                // Created before the loop even when the cursor has no rows, so restore later finds
                // the folder; restore fails any pass whose folder is missing.
                val mediaContentFolder = File(backupDir, contentFolder)
                if(!mediaContentFolder.exists()) {
                    mediaContentFolder.mkdirs()
                }

                while (cursor.moveToNext()) {
                    val relativePath = cursor.getString(relativePathIndex)
                    Log.d(TAG, "relativePath : $relativePath")
                    val displayName = cursor.getString(displayNameIndex)
                    Log.d(TAG, "displayName : $displayName")
                    val mediaSize = cursor.getLong(mediaSizeIndex)
                    // 1048576*1000 is 1,048,576,000 bytes (1000 MiB) and still fits in Int. A
                    // 1,200,000,000-byte video is logged and skipped without failing the pass,
                    // while a 500,000,000-byte one is copied.
                    if(mediaSize < 1048576*1000) {
                        val srcFile = File(Environment.getExternalStorageDirectory(), "$relativePath$displayName")
                        // Keeping relativePath in the destination, e.g.
                        // Pictures/Screenshots/a.png, is what lets restore rebuild the original
                        // location.
                        val destFile = File(mediaContentFolder, "$relativePath$displayName")

                        if(srcFile.isDirectory) {
                            destFile.mkdirs()
                        } else {
                            destFile.parentFile?.mkdirs()
                            if (!copyFile(srcFile, destFile)) allCopied = false
                        }
                    } else {
                        Log.i(TAG, "exclude from backup for size over : " + displayName)
                    }
                }
                cursor.close()
            }
            Log.i(TAG, "backup " + contentFolder)
            return allCopied
        }
        catch (e: Exception)
        {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Streams srcFile into destFile in 1 KB chunks and replaces any existing destFile. An
     * IOException, including a missing source, is logged and returns false; other exceptions reach
     * the caller.
     */
    private fun copyFile(srcFile: File, destFile: File): Boolean {
        return try {
            FileInputStream(srcFile).use { input ->
                FileOutputStream(destFile).use { output ->
                    val buffer = ByteArray(1024)
                    var length: Int
                    // read returns -1 at end of stream, which ends the loop; an empty source
                    // yields an empty destination.
                    while (input.read(buffer).also { length = it } > 0) {
                        output.write(buffer, 0, length)
                    }
                }
            }
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Restores one backed-up file into the collection at uri and returns false when the insert or
     * the copy fails. dest is the pass folder, so the relative path computed below is the file's
     * position inside that folder.
     */
    @Throws(IOException::class)
    private fun copyFile(src: File, dest: File, relativePath: String, uri: Uri): Boolean {
        // Pictures/Screenshots/a.jpg already starts with relativePath and stays as it is, while
        // a.jpg found at the folder root becomes Pictures/a.jpg; its parent becomes RELATIVE_PATH.
        val relativePathSource = src.relativeTo(dest).path
            .let { if (it.startsWith(relativePath)) it else "$relativePath$it" }
        // Used only to create the parent directory and for the media scan; the bytes themselves go
        // through the content resolver.
        val destFile = File(Environment.getExternalStorageDirectory(), relativePathSource)
        destFile.parentFile?.mkdirs()

        val contentResolver = ManagementApp.context!!.contentResolver
        // Null for any extension other than jpg, jpeg, png, mp3 and mp4.
        val mimeType = getMimeType(src)
        val projection = arrayOf(
            MediaStore.MediaColumns.DISPLAY_NAME)

        // An item of the same name in the same directory counts as already restored and returns
        // true without copying. MediaStore keeps RELATIVE_PATH with a trailing slash.
        contentResolver.query(
            uri,
            projection,
            "${MediaStore.MediaColumns.DISPLAY_NAME} = ? AND ${MediaStore.MediaColumns.RELATIVE_PATH} = ?",
            arrayOf(src.name, File(relativePathSource).parent + "/"),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                Log.i(TAG, "File already exists in MediaStore: ${src.name}")
                return true
            }
        }

        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.RELATIVE_PATH, File(relativePathSource).parent)
            put(MediaStore.MediaColumns.DISPLAY_NAME, src.name)
            put(MediaStore.MediaColumns.SIZE, src.length())
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            // The row is inserted as not pending, so it is visible before its bytes are written.
            put(MediaStore.MediaColumns.IS_PENDING, 0)
        }

        // Null when the resolver rejects the row or throws; nothing is copied then and false is
        // returned.
        val mediaUri = insert(contentResolver, uri, values)
        // 파일 데이터 복사
        if(mediaUri != null) {
            try {
                contentResolver.openOutputStream(mediaUri)?.use { outputStream ->
                    FileInputStream(src).use { inputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                // Notify MediaScanner about the new file
                MediaScannerConnection.scanFile(
                    ManagementApp.context,
                    arrayOf(destFile.absolutePath),
                    arrayOf(mimeType)
                ) { path, _ ->
                    Log.d(TAG, "Scanned file: $path")
                }
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                // The row without its contents would later count as already restored.
                contentResolver.delete(mediaUri, null, null)
            }
        }
        return false
    }

    /**
     * Returns the mediaFolderName resource folder under path and creates it if missing; backup and
     * restore both call this, so they agree on the root.
     */
    private fun getBackupDir(path: String): File {
        val backupDir = File(path, ManagementApp.context!!.getString(R.string.mediaFolderName))
        if (!backupDir.exists()) {
            backupDir.mkdirs()
        }
        return backupDir
    }

    private fun getMimeType(file: File): String? {
        return when (file.extension.lowercase(Locale.getDefault())) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "mp3" -> "audio/mpeg"
            "mp4" -> "video/mp4"
            else -> null
        }
    }

    /**
     * The !! turns a null insert result into an exception that is caught here, so callers see null
     * both for a rejected insert and for a thrown error.
     */
    private fun insert(
        resolver: ContentResolver,
        uri: Uri,
        values: ContentValues
    ): Uri? {
        try {
            return resolver.insert(uri, values)!!
        } catch (e: Exception) {
            e.printStackTrace()
            return null;
        }
    }

    /**
     * Runs all five backup passes in order, continuing after a failed pass, and returns true only
     * if every pass returned true.
     */
    fun backupMediaFiles(path: String): Boolean {
        val results = BooleanArray(MediaContents.values().size) { false }
        val backupDir = getBackupDir(path)

        val mediaContents = listOf(
            Triple(pictureFolder, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "relative_path LIKE 'Pictures/%'"),
            Triple(videoFolder, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "relative_path LIKE 'Movies/%'"),
            Triple(musicFolder, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "relative_path LIKE 'Music/%'"),
            Triple(dcimFolder, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "relative_path LIKE 'DCIM/%'"),
            Triple(dcimFolder, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "relative_path LIKE 'DCIM/%'")
        )

        mediaContents.forEachIndexed { index, (folder, uri, selection) ->
            results[index] = backupMediaFiles(uri, backupDir, folder, selection)
        }

        return !results.contains(false)
    }

    /**
     * Restores the five passes from the layout that backup wrote. Each file that fails to copy is
     * appended to failedList by name, and the result is true only when every pass succeeded. The
     * index passed down is the pass position, which also serves as the MediaContents ordinal.
     */
    fun restoreMediaFiles(path: String, failedList: ArrayList<FailedFileList>): Boolean {
        // Starts true, but each slot is overwritten by its pass.
        val results = BooleanArray(MediaContents.values().size) {true}

        val backupDir = getBackupDir(path)

        val mediaUris = listOf(
            Triple(pictureFolder, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/"),
            Triple(videoFolder, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/"),
            Triple(musicFolder, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/"),
            Triple(dcimFolder, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/"),
            Triple(dcimFolder, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "DCIM/")
        )

        mediaUris.forEachIndexed { index, (folder, uri, relativePath) ->
            val src = File(backupDir, folder)
            // src is the pass folder, e.g. backupDir/pictureFolder; both DCIM passes walk the same
            // dcimFolder.
            results[index] = restoreMediaFiles(src, uri, relativePath, index, failedList)
        }

        return !results.contains(false)
    }

    private fun restoreMediaFiles(src: File, uri: Uri, relativePath: String, contentType: Int, failedList: ArrayList<FailedFileList>): Boolean {
        return try {
            // A missing backup folder fails the pass; an existing but empty folder yields an empty
            // list and succeeds.
            if (!src.exists() || !src.isDirectory) {
                return false
            }

            // walk descends into subfolders, so it finds files stored under their original
            // relative path. The list is built first so that results can be sized to it.
            val filesList = src.walk()
                .filter { it.isFile }
                .toList()

            Log.d(TAG, "Total files to process: ${filesList.size}")

            val results = BooleanArray(filesList.size) { false }

            filesList.forEachIndexed { index, file ->
                if(file.isFile) {
                    // Both DCIM passes read the same backup folder. The image pass skips the files
                    // whose extension names a video type and the video pass skips everything else,
                    // and skipped files count as successes.
                    val isVideo = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(file.extension.lowercase(Locale.ROOT))?.startsWith("video/") == true
                    // Indexes 3 and 4 are the two DCIM passes. For the other three passes neither
                    // branch applies, and every file is restored.
                    if (contentType == MediaContents.DCIM_IMAGE.ordinal && isVideo) {
                        results[index] = true
                    } else if (contentType == MediaContents.DCIM_VIDEO.ordinal && !isVideo) {
                        results[index] = true
                    } else {
                        Log.d(TAG, "restoreMediaFiles : file.name : ${file.name}")
                        Log.d(TAG, "restoreMediaFiles : file.absolutePath : ${file.absolutePath}")
                        // An exception that escapes copyFile is not caught per file. It ends the
                        // loop and fails the pass, leaving later files untried and the failing
                        // file out of failedList.
                        val isSuccessRestore = copyFile(file, src, relativePath, uri)
                        // A failure is recorded, but the loop goes on with the remaining files.
                        if(!isSuccessRestore) {
                            FailedFileList().apply {
                                file_name = file.name
                                failedList.add(this)
                            }
                        }
                        results[index] = isSuccessRestore
                    }
                }
            }

            // A false slot fails the pass only after every file has been tried.
            for (i in results.indices) {
                if(!results[i]) {
                    return false
                }
            }

            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
