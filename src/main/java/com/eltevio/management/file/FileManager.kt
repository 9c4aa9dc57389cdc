package com.eltevio.management.file

import android.content.Context
import java.io.File

/**
 * Reads and writes text files as UTF-8: the context forms under the app's files folder, the
 * others under the given folder. Reads give "" when the file is missing; writes give false on
 * failure.
 */
class FileManager {

    fun loadDataPathSpecification(fileName: String, path: String): String = load(File(path, fileName))

    fun loadJson(context: Context, fileName: String): String = load(File(context.filesDir, fileName))

    fun saveData(json: String, fileName: String, path: String): Boolean = save(File(path, fileName), json)

    fun saveData(context: Context, json: String, fileName: String): Boolean =
        save(File(context.filesDir, fileName), json)

    private fun load(file: File): String {
        if (!file.isFile) return ""
        return try {
            file.readText(Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun save(file: File, text: String): Boolean {
        return try {
            file.parentFile?.mkdirs()
            file.writeText(text, Charsets.UTF_8)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
