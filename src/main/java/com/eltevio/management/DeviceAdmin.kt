/*
 * Wraps DevicePolicyManager calls for this app's device admin receiver as static helpers in the
 * companion object, so callers pass only a Context and never a ComponentName. Each helper looks up
 * the policy manager and builds the admin component again on every call, then forwards its
 * arguments. Restriction toggles go through the private add and clear helpers with a UserManager
 * key. Many operations run inside a ReentrantLock picked from locks by LockType ordinal, so
 * concurrent calls of the same operation wait for each other, while each lock covers just one
 * operation type. The home app helpers chain: setInitDefaultHomeApp and
 * setManagementToDefaultHomeApp both end in setDefaultHomeApp, which clears a preference before
 * adding one.
 */
package com.eltevio.management

import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.UserManager
import android.provider.Settings
import android.telephony.data.ApnSetting
import android.util.Log
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The receiver class declares nothing beyond its companion; all policy work is static and keyed
 * off the component built from this class.
 */
class DeviceAdmin : DeviceAdminReceiver() {
    companion object {
        /**
         * Each entry names one locked operation, and its ordinal indexes locks; since locks is
         * sized from values(), adding an entry grows the array with it. Not every wrapper has an
         * entry: getCameraDisabled, setCameraDisabled and similar calls reach the manager without
         * locking.
         */
        enum class LockType {
            IS_DEVICE_OWNER,
            ADD_USER_RESTRICTION,
            CLEAR_USER_RESTRICTION,
            GET_USER_RESTRICTION,
            SET_APP_UNINSTALL_LIMIT,
            SET_PASSWORD_QUALITY,
            GET_OVERRIDE_APNS,
            ADD_OVERRIDE_APN,
            REMOVE_OVERRIDE_APN,
            SET_OVERRIDE_APNS_ENABLED,
            SET_APPLICATION_HIDDEN,
            SET_DEFAULT_HOME_APP,
            CLEAR_DEFAULT_HOME_APP,
            SET_SYSTEM_SETTING
        }
        // One lock per guarded policy operation, indexed by LockType ordinal
        val locks = Array(LockType.values().size) { ReentrantLock() }
        /**
         * Log tag equal to the class's simple name, used by setInitDefaultHomeApp.
         */
        val TAG = DeviceAdmin::class.java.simpleName
        /**
         * Adding and clearing a restriction hold separate locks, so an add and a clear of the same
         * key are not serialized against each other.
         */
        private fun addUserRestriction(context: Context, key: String) {
            locks[LockType.ADD_USER_RESTRICTION.ordinal].withLock {
                getDevicePolicyManager(context).addUserRestriction(getAdminComponentName(context), key)
            }
        }

        /**
         * Removes every persistent preferred activity this admin set for packageName, such as a
         * HOME preference added by setDefaultHomeApp.
         */
        private fun clearDefaultHomeApp(context: Context, packageName: String) {
            locks[LockType.CLEAR_DEFAULT_HOME_APP.ordinal].withLock {
                getDevicePolicyManager(context).clearPackagePersistentPreferredActivities(getAdminComponentName(context), packageName)
            }
        }

        private fun clearUserRestriction(context: Context, key: String) {
            locks[LockType.CLEAR_USER_RESTRICTION.ordinal].withLock {
                getDevicePolicyManager(context).clearUserRestriction(getAdminComponentName(context), key)
            }
        }

        /**
         * The admin identity passed to each policy call: this receiver class inside the calling
         * app's package.
         */
        private fun getAdminComponentName(context: Context): ComponentName {
            return ComponentName(context, DeviceAdmin::class.java)
        }

        private fun getDevicePolicyManager(context: Context): DevicePolicyManager {
            return context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        }

        /**
         * Replaces the whole keyguard disabled-features mask with which rather than OR-ing into
         * it, so any feature disabled earlier and missing from which is enabled again. No lock is
         * taken here.
         */
        private fun setKeyguardDisabledFeatures(context: Context, which: Int) {
            getDevicePolicyManager(context).setKeyguardDisabledFeatures(getAdminComponentName(context), which)
        }

        /**
         * Writes a Settings.System value through the policy manager; callers reach it through
         * setScreenSetting, which filters the key first.
         */
        private fun setSystemSetting(context: Context, setting: String, value: String) {
            locks[LockType.SET_SYSTEM_SETTING.ordinal].withLock {
                getDevicePolicyManager(context).setSystemSetting(getAdminComponentName(context), setting, value)
            }
        }

        /**
         * Returns the id the system gives the new APN; keep it, because removeOverrideApn takes
         * that id.
         */
        fun addOverrideApn(context: Context, apnSetting: ApnSetting): Int {
            return locks[LockType.ADD_OVERRIDE_APN.ordinal].withLock {
                getDevicePolicyManager(context).addOverrideApn(getAdminComponentName(context), apnSetting)
            }
        }

        /**
         * enabled true adds DISALLOW_INSTALL_APPS so installs are blocked; false clears it.
         */
        fun appInstallLimit(context: Context, enabled: Boolean) {
            if (enabled) {
                addUserRestriction(context, UserManager.DISALLOW_INSTALL_APPS)
            } else {
                clearUserRestriction(context, UserManager.DISALLOW_INSTALL_APPS)
            }
        }

        fun getCameraDisabled(context: Context): Boolean {
            return getDevicePolicyManager(context).getCameraDisabled(getAdminComponentName(context))
        }

        /**
         * Asks the package manager which activity would handle a HOME launch; with
         * MATCH_DEFAULT_ONLY only activities declaring CATEGORY_DEFAULT qualify. Returns null when
         * nothing resolves; when several launchers exist and none is the default, the resolved
         * activity may be the system chooser rather than a launcher.
         */
        fun getDefaultHomeAppPackageName(context: Context): String? {
            var intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            var resolveInfo = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                return resolveInfo.activityInfo.packageName
            }
            return null
        }

        /**
         * Returns the override APNs this admin has added, read under its own lock.
         */
        fun getOverrideApns(context: Context): List<ApnSetting> {
            return locks[LockType.GET_OVERRIDE_APNS.ordinal].withLock {
                getDevicePolicyManager(context).getOverrideApns(getAdminComponentName(context))
            }
        }

        fun getScreenCaptureDisabled(context: Context): Boolean {
            return getDevicePolicyManager(context).getScreenCaptureDisabled(getAdminComponentName(context))
        }

        fun getSmartLockDisabled(context: Context): Boolean {
            // Kotlin applies the infix and before !=, so this tests only the trust-agent bit: a
            // mask holding that bit plus others gives true, and a mask of
            // KEYGUARD_DISABLE_FEATURES_NONE gives false.
            return getDevicePolicyManager(context).getKeyguardDisabledFeatures(getAdminComponentName(context)) and DevicePolicyManager.KEYGUARD_DISABLE_TRUST_AGENTS != 0
        }

        /**
         * Bundle of the restrictions set by this admin, keyed by UserManager constant names; the
         * toggles below add or remove entries in it.
         */
        fun getUserRestrictions(context: Context): Bundle {
            return locks[LockType.GET_USER_RESTRICTION.ordinal].withLock {
                getDevicePolicyManager(context).getUserRestrictions(getAdminComponentName(context))
            }
        }

        fun isActivePasswordSufficient(context: Context): Boolean {
            return getDevicePolicyManager(context).isActivePasswordSufficient()
        }

        fun isBackupServiceEnabled(context: Context): Boolean {
            return getDevicePolicyManager(context).isBackupServiceEnabled(getAdminComponentName(context))
        }

        fun isDeviceOwner(context: Context): Boolean {
            // True only when this app is the device owner, not merely an active admin.
            return locks[LockType.IS_DEVICE_OWNER.ordinal].withLock {
                // Compared by package name rather than by the receiver component.
                getDevicePolicyManager(context).isDeviceOwnerApp(context.packageName)
            }
        }

        /**
         * Locks the screen at once; unlike most wrappers it passes no admin component.
         */
        fun lockDevice(context: Context) {
            getDevicePolicyManager(context).lockNow()
        }

        /**
         * Rebooting is a device-owner call; for a plain admin the manager throws instead of
         * rebooting.
         */
        fun reboot(context: Context) {
            getDevicePolicyManager(context).reboot(getAdminComponentName(context))
        }

        /**
         * apnId is the value returned by addOverrideApn; the Boolean reports whether the system
         * removed it.
         */
        fun removeOverrideApn(context: Context, apnId: Int): Boolean {
            return locks[LockType.REMOVE_OVERRIDE_APN.ordinal].withLock {
                getDevicePolicyManager(context).removeOverrideApn(getAdminComponentName(context), apnId)
            }
        }

        /**
         * Same shape as every set...Disable toggle: enabled true adds the restriction, so
         * setAdjustVolumeDisable(context, true) stops volume changes and false lifts that block.
         */
        fun setAdjustVolumeDisable(context: Context, enabled: Boolean) {
            if (enabled) {
                addUserRestriction(context, UserManager.DISALLOW_ADJUST_VOLUME)
            } else {
                clearUserRestriction(context, UserManager.DISALLOW_ADJUST_VOLUME)
            }
        }

        fun setAirplaneModeDisable(context: Context, enabled: Boolean) {
            if (enabled) {
                addUserRestriction(context, UserManager.DISALLOW_AIRPLANE_MODE)
            } else {
                clearUserRestriction(context, UserManager.DISALLOW_AIRPLANE_MODE)
            }
        }

        /**
         * enabled true blocks uninstalling packageName; false allows it again.
         */
        fun setAppUninstallLimit(context: Context, packageName: String, enabled: Boolean) {
            locks[LockType.SET_APP_UNINSTALL_LIMIT.ordinal].withLock {
                getDevicePolicyManager(context).setUninstallBlocked(getAdminComponentName(context), packageName, enabled)
            }
        }

        /**
         * Any exception from the manager is printed and reported as false, the same result as the
         * manager refusing. The return inside withLock is a non-local return from the inline
         * lambda, and the lock is still released on every path.
         */
        fun setApplicationHidden(context: Context, packageName: String, hide: Boolean): Boolean {
            locks[LockType.SET_APPLICATION_HIDDEN.ordinal].withLock {
                try {
                    return getDevicePolicyManager(context).setApplicationHidden(getAdminComponentName(context), packageName, hide)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return false
                }
            }
        }

        /**
         * No lock is taken; the state can be read back with isBackupServiceEnabled.
         */
        fun setBackupServiceEnabled(context: Context, enabled: Boolean) {
            getDevicePolicyManager(context).setBackupServiceEnabled(getAdminComponentName(context), enabled)
        }

        fun setBluetoothDisable(context: Context, enabled: Boolean) {
            if (enabled) {
                addUserRestriction(context, UserManager.DISALLOW_BLUETOOTH)
            } else {
                clearUserRestriction(context, UserManager.DISALLOW_BLUETOOTH)
            }
        }

        /**
         * Paired with getCameraDisabled, which reads this admin's value back; no lock is taken.
         */
        fun setCameraDisabled(context: Context, disabled: Boolean) {
            getDevicePolicyManager(context).setCameraDisabled(getAdminComponentName(context), disabled)
        }

        fun setDebuggingFeaturesDisable(context: Context, enabled: Boolean) {
            if (enabled) {
                addUserRestriction(context, UserManager.DISALLOW_DEBUGGING_FEATURES)
            } else {
                clearUserRestriction(context, UserManager.DISALLOW_DEBUGGING_FEATURES)
            }
        }

        /**
         * Makes the given activity the persistent handler for MAIN with categories HOME and
         * DEFAULT. It first clears the package named in the Init_Home_App_PackageName resource,
         * taking the CLEAR_DEFAULT_HOME_APP lock while holding this one, so both locks are held in
         * that order.
         */
        @Suppress("deprecation")
        fun setDefaultHomeApp(context: Context, packageName: String, className: String) {
            locks[LockType.SET_DEFAULT_HOME_APP.ordinal].withLock {
                var homeAppPackageName = context.getString(R.string.Init_Home_App_PackageName)
                var intentFilter: IntentFilter = IntentFilter(Intent.ACTION_MAIN)
                // Clearing must come before the add: when packageName equals the init package, a
                // clear after the add would erase the preference just created.
                clearDefaultHomeApp(context, homeAppPackageName)
                var devicePolicyManager = getDevicePolicyManager(context)
                var componentName = getAdminComponentName(context)
                intentFilter.addCategory(Intent.CATEGORY_HOME)
                intentFilter.addCategory(Intent.CATEGORY_DEFAULT)
                devicePolicyManager.addPersistentPreferredActivity(
                    componentName,
                    intentFilter,
                    ComponentName(packageName, className)
                )
            }
        }

        /**
         * enabled true blocks user factory reset by adding DISALLOW_FACTORY_RESET; false clears
         * it.
         */
        fun setFactoryResetDisable(context: Context, enabled: Boolean) {
            if (enabled) {
                addUserRestriction(context, UserManager.DISALLOW_FACTORY_RESET)
            } else {
                clearUserRestriction(context, UserManager.DISALLOW_FACTORY_RESET)
            }
        }

        /**
         * Resets HOME to the launcher named in the Init_Home_App resources. It clears the
         * preferences of whatever package now resolves as HOME, then calls setDefaultHomeApp,
         * which also clears the init package before adding it.
         */
        fun setInitDefaultHomeApp(context: Context) {
            var intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
            var resolveInfo = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            // The !! throws NullPointerException when no activity resolves for HOME, ending the
            // method before any preference changes.
            var defaultHomeAppPackageName = resolveInfo!!.activityInfo.packageName
            Log.i(TAG, "clearDefaultHomeApp :$defaultHomeAppPackageName")
            clearDefaultHomeApp(context, defaultHomeAppPackageName)
            var packageName = context.getString(R.string.Init_Home_App_PackageName)
            var className = context.getString(R.string.Init_Home_App_ClassName)
            setDefaultHomeApp(context, packageName, className)
        }

        /**
         * className is fixed to MainActivity in this package, so renaming or moving that activity
         * means updating this string.
         */
        fun setManagementToDefaultHomeApp(context: Context) {
            var packageName = context.packageName
            var className = "com.eltevio.management.MainActivity"
            setDefaultHomeApp(context, packageName, className)
        }

        fun setMountPhysicalMediaDisable(context: Context, enabled: Boolean) {
            if (enabled) {
                addUserRestriction(context, UserManager.DISALLOW_MOUNT_PHYSICAL_MEDIA)
            } else {
                clearUserRestriction(context, UserManager.DISALLOW_MOUNT_PHYSICAL_MEDIA)
            }
        }

        /**
         * Controls whether the APNs added through addOverrideApn are applied.
         */
        fun setOverrideApnsEnabled(context: Context, enabled: Boolean) {
            locks[LockType.SET_OVERRIDE_APNS_ENABLED.ordinal].withLock {
                getDevicePolicyManager(context).setOverrideApnsEnabled(getAdminComponentName(context), enabled)
            }
        }

        /**
         * quality is a DevicePolicyManager PASSWORD_QUALITY value; isActivePasswordSufficient
         * checks the current password against it.
         */
        fun setPasswordQuality(context: Context, quality: Int) {
            locks[LockType.SET_PASSWORD_QUALITY.ordinal].withLock {
                getDevicePolicyManager(context).setPasswordQuality(getAdminComponentName(context), quality)
            }
        }

        fun setPrintingDisable(context: Context, enabled: Boolean) {
            if (enabled) {
                addUserRestriction(context, UserManager.DISALLOW_PRINTING)
            } else {
                clearUserRestriction(context, UserManager.DISALLOW_PRINTING)
            }
        }

        fun setSafeBootDisable(context: Context, enabled: Boolean) {
            if (enabled) {
                addUserRestriction(context, UserManager.DISALLOW_SAFE_BOOT)
            } else {
                clearUserRestriction(context, UserManager.DISALLOW_SAFE_BOOT)
            }
        }

        fun setScreenCaptureDisabled(context: Context, disabled: Boolean) {
            getDevicePolicyManager(context).setScreenCaptureDisabled(getAdminComponentName(context), disabled)
        }

        /**
         * Only three keys pass: SCREEN_BRIGHTNESS, SCREEN_BRIGHTNESS_MODE and SCREEN_OFF_TIMEOUT.
         * For example, (SCREEN_OFF_TIMEOUT, "60000") reaches setSystemSetting and returns true,
         * while FONT_SCALE returns false with no call. An exception from the write is printed and
         * also gives false.
         */
        fun setScreenSetting(context: Context, setting: String, value: String): Boolean {
            try {
                if (arrayOf<String>(
                        Settings.System.SCREEN_BRIGHTNESS,
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_OFF_TIMEOUT
                    ).contains(setting)) {
                    setSystemSetting(context, setting, value)
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        fun setSmsDisable(context: Context, enabled: Boolean) {
            if (enabled) {
                addUserRestriction(context, UserManager.DISALLOW_SMS)
            } else {
                clearUserRestriction(context, UserManager.DISALLOW_SMS)
            }
        }

        /**
         * Unlike the other setters, this one hands the manager's Boolean result back unchanged.
         */
        fun setStatusBarDisabled(context: Context, disabled: Boolean): Boolean {
            return getDevicePolicyManager(context).setStatusBarDisabled(getAdminComponentName(context), disabled)
        }

        fun setUnmuteMicrophoneDisable(context: Context, enabled: Boolean) {
            if (enabled) {
                addUserRestriction(context, UserManager.DISALLOW_UNMUTE_MICROPHONE)
            } else {
                clearUserRestriction(context, UserManager.DISALLOW_UNMUTE_MICROPHONE)
            }
        }

        fun setUsbFileTransferDisable(context: Context, enabled: Boolean) {
            if (enabled) {
                addUserRestriction(context, UserManager.DISALLOW_USB_FILE_TRANSFER)
            } else {
                clearUserRestriction(context, UserManager.DISALLOW_USB_FILE_TRANSFER)
            }
        }

        /**
         * enabled true sets the mask to KEYGUARD_DISABLE_TRUST_AGENTS alone; false sets
         * KEYGUARD_DISABLE_FEATURES_NONE, which re-enables every keyguard feature this admin had
         * disabled, not only trust agents.
         */
        fun smartLockDisabled(context: Context, enabled: Boolean) {
            setKeyguardDisabledFeatures(
                context,
                if (enabled) DevicePolicyManager.KEYGUARD_DISABLE_TRUST_AGENTS else DevicePolicyManager.KEYGUARD_DISABLE_FEATURES_NONE
            )
        }

        /**
         * Erases data with WIPE_SILENTLY as the only flag, so no other wipe options such as
         * external storage are requested; no lock is taken.
         */
        fun wipeData(context: Context) {
            getDevicePolicyManager(context).wipeData(DevicePolicyManager.WIPE_SILENTLY)
        }
    }
}
