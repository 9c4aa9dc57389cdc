/*
 * A URL with its display name as a request entry, plus its result.
 */
package com.eltevio.management.data.tcp

class UrlAccessibleData {
    var url: String = ""
    var display_name: String = ""
}

class UrlAccessibleDataResult {
    var url: String = ""
    var display_name: String = ""
    var result: String = ""
}
