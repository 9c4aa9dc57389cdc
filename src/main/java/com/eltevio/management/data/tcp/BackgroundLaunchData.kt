/*
 * A request entry naming a package to launch in the background, plus its result.
 */
package com.eltevio.management.data.tcp

class BackgroundLaunchData {
    var package_name: String = ""
}

class BackgroundLaunchDataResult {
    var package_name: String = ""
    var result: String = ""
}
