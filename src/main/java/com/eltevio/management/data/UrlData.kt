package com.eltevio.management.data

/**
 * An entry of the accessible URL list. [deleteChecked] marks the entry for deletion in the URL
 * setting list.
 */
data class UrlData(
    var url: String = "",
    var displayName: String = "",
    var accessible: Boolean = false,
    var deleteChecked: Boolean = false
)
