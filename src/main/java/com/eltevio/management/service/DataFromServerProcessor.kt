package com.eltevio.management.service

/**
 * What the service's processing of a server request waits on: the flags that the service's
 * coroutines set once a silent install has completed (notifySilentInstallComplete) or an
 * uninstall target is fully removed (notifyUninstalledPackage), read by the TCP side before it
 * answers the server.
 */
class DataFromServerProcessor {
    @Volatile
    var isSilentInstallCompleteNotification = false
        private set

    @Volatile
    var isUninstalledTargetPackageNotification = false
        private set

    fun setIsSilentInstallCompleteNotification(value: Boolean) {
        isSilentInstallCompleteNotification = value
    }

    fun setIsUninstalledTargetPackageNotification(value: Boolean) {
        isUninstalledTargetPackageNotification = value
    }
}
