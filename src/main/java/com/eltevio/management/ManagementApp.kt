package com.eltevio.management

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.room.Room
import com.eltevio.management.data.AppDatabase
import com.eltevio.management.data.ConfigurationRepository
import com.eltevio.management.data.ManagementAppDataManager
import com.eltevio.management.file.JsonFileManager
import com.eltevio.management.service.ManagementService

/**
 * The application: holds the process-wide context, file and data managers and the flags that the
 * screens, the listener and the service share. The context is set first, because several classes
 * read it once when they are loaded.
 */
class ManagementApp : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        jsonFileManager = JsonFileManager()
        val database = Room.databaseBuilder(this, AppDatabase::class.java, DATABASE_NAME)
            .allowMainThreadQueries()
            .build()
        managementAppDataManager = ManagementAppDataManager(ConfigurationRepository(database))
        Initializer().initializeData()
        registerActivityLifecycleCallbacks(MyLifecycleListener)
        try {
            startService(Intent(this, ManagementService::class.java))
        } catch (e: IllegalStateException) {
            // A process started in the background may not start services; BootReceiver does.
            Log.w("ManagementApp", "service not started", e)
        }
    }

    companion object {
        private const val DATABASE_NAME = "management.db"

        var context: Context? = null
        lateinit var jsonFileManager: JsonFileManager
        var managementAppDataManager: ManagementAppDataManager? = null

        /** True while MainActivity exists. */
        var appActive = false

        var isInitializing = false
        var isKittingAgain = false
        var isLimitCanceling = false
        var autoLaunchRequest = false
        var isLaunchDownloadAppRequest = false
        var shouldKeepDefaultHomeApp = false
        var shouldOpenRestrictionSettings = false
        var settingUpdating = false
        var scannerServiceRebootRequest = false
        var activeAppInstallRequest = false
        var activeUninstallRequest = false
        var cloneTaskRequest = false
        var updatedScannerService = false
        var backupFileRequest = false

        fun isBackupFileRequest(): Boolean = backupFileRequest
    }
}
