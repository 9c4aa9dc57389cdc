package com.eltevio.management.data.tcp

/** A file that could not be restored. */
class FailedFileList {
    var file_name: String = ""
}
