/*
 * Walks an Android activity through a fixed sequence of permission and settings requests, one step
 * at a time. Each private step checks whether its permission is already held: if not, it launches
 * its own ActivityResultLauncher and returns; if so, it calls the next step directly. The order is
 * accounts, battery optimization exemption, fine location, background location, phone state (where
 * the device serial is also passed on), phone numbers, process killing, contacts, storage and
 * wallpaper. Only when every check passes in one pass does the last step call
 * PermissionCallback.onAllPermissionsGranted.
 */
package com.eltevio.management

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.eltevio.management.broadcast.BroadcastToManagementService

/**
 * Each launcher serves exactly one step of the chain; this class only calls launch on them and
 * never reads their results.
 */
class PermissionHandler(
    private val activity: Activity,
    private val requestPermissionsLauncher: ActivityResultLauncher<Array<String>>,
    private val activityIgnoreBatteryOptimizationsResultLauncher: ActivityResultLauncher<Intent>,
    private val locationPermissionRequest: ActivityResultLauncher<Array<String>>,
    private val backGroundLocationPermissionRequest: ActivityResultLauncher<Array<String>>,
    private val readPhoneStatePermissionRequest: ActivityResultLauncher<Array<String>>,
    private val readPhoneNumbersPermissionRequest: ActivityResultLauncher<Array<String>>,
    private val killBackgroundProcessPermissionRequest: ActivityResultLauncher<Array<String>>,
    private val contactProcessPermissionRequest: ActivityResultLauncher<Array<String>>,
    private val storageProcessPermissionRequest: ActivityResultLauncher<Array<String>>,
    private val wallPaperSettingPermissionRequest: ActivityResultLauncher<Array<String>>,
    private val callback: PermissionCallback
) {

    /**
     * Checked before the chain starts; if any entry is missing, the whole array is requested at
     * once, not only the missing entries.
     */
    private var permissions = arrayOf(Manifest.permission.GET_ACCOUNTS)
    private val TAG: String = PermissionHandler::class.java.simpleName

    // Starts the chain: each step either requests its permission or moves on to the next step;
    // the last step reports success through the callback.
    fun checkPermission() {
        // A missing entry launches the request and ends the loop; a granted entry starts the rest
        // of the chain. With the single entry here, exactly one of the two happens. With more
        // entries, every granted entry before the first missing one would run the chain again.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // After any launch nothing in this class continues the chain, so later steps run
                // only when checkPermission is called again.
                requestPermissionsLauncher.launch(permissions)
                break
            }
            showIgnoreBatteryOptimizationsPermission()
        }
    }


    private fun showAccessLocation() {
        try {
            // Only fine location is checked, but fine and coarse are requested together.
            if (ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                locationPermissionRequest.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            } else showAccessLocationBackGround()
        } catch (e: Exception) {
            // The exception is only printed, so the chain stops here without reaching the
            // callback.
            e.printStackTrace()
        }
    }

    /**
     * Reached only once fine location is held, since recent Android versions grant background
     * location only on top of foreground location.
     */
    private fun showAccessLocationBackGround() {
        try {
            if (ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                backGroundLocationPermissionRequest.launch(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
            } else {
                // Reading the phone state comes next, and that step also passes on the device
                // serial.
                showReadPhoneState()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun showContactProcess() {
        if (ContextCompat.checkSelfPermission(
                activity, Manifest.permission.WRITE_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            contactProcessPermissionRequest.launch(
                arrayOf(
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.READ_CONTACTS
                )
            )
        } else {
            showStorageProcess()
        }
    }

    /**
     * The suppressed lint warning concerns asking the user directly to exempt the app from battery
     * optimization.
     */
    @SuppressLint("BatteryLife")
    private fun showIgnoreBatteryOptimizationsPermission() {
        try {
            // Any exception from the cast or the calls below is only printed, and the chain stops
            // silently.
            val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
            if (!powerManager.isIgnoringBatteryOptimizations(activity.packageName)) {
                // The settings action is given by its string, and the package: data tells the
                // system dialog which app to exempt.
                val intent = Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
                intent.data = Uri.parse("package:" + activity.packageName)
                activityIgnoreBatteryOptimizationsResultLauncher.launch(intent)
            } else {
                // Once the app is exempt, location is checked next.
                showAccessLocation()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Invoked only from the wallpaper step, after every earlier check has passed.
     */
    interface PermissionCallback {
        fun onAllPermissionsGranted()
    }

    private fun showKillBackgroundProcess() {
        if (ContextCompat.checkSelfPermission(
                activity, Manifest.permission.KILL_BACKGROUND_PROCESSES
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            killBackgroundProcessPermissionRequest.launch(arrayOf(Manifest.permission.KILL_BACKGROUND_PROCESSES))
        } else {
            showContactProcess()
        }
    }

    private fun showReadPhoneNumbers() {
        if (ContextCompat.checkSelfPermission(
                activity, Manifest.permission.READ_PHONE_NUMBERS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            readPhoneNumbersPermissionRequest.launch(arrayOf(Manifest.permission.READ_PHONE_NUMBERS))
        } else {
            showKillBackgroundProcess()
        }
    }

    private fun showReadPhoneState() {
        if (ContextCompat.checkSelfPermission(
                activity, Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            readPhoneStatePermissionRequest.launch(arrayOf(Manifest.permission.READ_PHONE_STATE))
        } else {
            // The serial can be read once READ_PHONE_STATE is granted; the platform may still refuse it.
            try {
                BroadcastToManagementService.INSTANCE.setSerialNumber(Build.getSerial())
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
            // Runs whether or not the serial was read, so a refused serial does not stop the
            // chain.
            showReadPhoneNumbers()
        }
    }

    private fun showStorageProcess() {
        // Only read access is checked; if it is held, write access is not checked before moving
        // on, even though both are requested together.
        if (ContextCompat.checkSelfPermission(
                activity, Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            storageProcessPermissionRequest.launch(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
        } else {
            showWallPaperSettingProcess()
        }
    }

    private fun showWallPaperSettingProcess() {
        if (ContextCompat.checkSelfPermission(
                activity, Manifest.permission.SET_WALLPAPER
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            wallPaperSettingPermissionRequest.launch(arrayOf(Manifest.permission.SET_WALLPAPER))
        } else {
            // Reached only when every earlier step found its permission already held during this
            // same pass.
            Log.i(TAG, "permission ok")
            callback.onAllPermissionsGranted()
        }
    }

}
