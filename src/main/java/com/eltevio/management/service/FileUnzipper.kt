package com.eltevio.management.service

import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

/** Unpacks the zip files that tasks bring (setting update, restore). */
object FileUnzipper {

    /** Every entry of zip into dir; an entry that would land outside dir throws IOException. */
    fun unzip(zip: File, dir: File) {
        val root = dir.canonicalFile
        ZipInputStream(zip.inputStream().buffered()).use { input ->
            var entry = input.nextEntry
            while (entry != null) {
                val target = File(root, entry.name).canonicalFile
                if (!target.path.startsWith(root.path + File.separator)) throw IOException("zip entry outside target: ${entry.name}")
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    target.outputStream().use { input.copyTo(it) }
                }
                entry = input.nextEntry
            }
        }
    }
}
