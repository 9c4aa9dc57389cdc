/*
 * A white-list request entry naming a package, plus its result.
 */
package com.eltevio.management.data.tcp

class WhiteList {
    var package_name: String = ""
}

class WhiteListResult {
    var package_name: String = ""
    var result: String = ""
}
