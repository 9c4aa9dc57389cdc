package com.eltevio.management;

import android.content.Context;
import android.os.UserManager;

import org.jetbrains.annotations.Nullable;

public final class FunctionalRestrictionManager {
    @Nullable
    private final Context managementAppContext;

    public FunctionalRestrictionManager() {
        this.managementAppContext = ManagementApp.Companion.getContext();
    }

    public final void cancelAllRestriction() {
        for (int length = MenuLabel.values().length, i = 0; i < length; ++i) {
            this.setFunctionalRestriction(i, false);
        }
    }

    public final boolean getFunctionalRestriction(int num) {
        // Numbers outside the menu labels are reported as unrestricted without touching the context
        if (num < 0 || num >= MenuLabel.values().length) {
            return false;
        }
        final DeviceAdmin.Companion companion = DeviceAdmin.Companion;
        final Context managementAppContext = this.managementAppContext;
        if (num == MenuLabel.AIRPLANE_MODE_RESTRICTION.ordinal()) {
            return companion.getUserRestrictions(managementAppContext).getBoolean(UserManager.DISALLOW_AIRPLANE_MODE, false);
        }
        if (num == MenuLabel.ALL_APP_INSTALLATION_RESTRICTION.ordinal()) {
            return companion.getUserRestrictions(managementAppContext).getBoolean(UserManager.DISALLOW_INSTALL_APPS, false);
        }
        if (num == MenuLabel.BLUETOOTH_RESTRICTION.ordinal()) {
            return companion.getUserRestrictions(managementAppContext).getBoolean(UserManager.DISALLOW_BLUETOOTH, false);
        }
        if (num == MenuLabel.CAMERA_RESTRICTION.ordinal()) {
            return companion.getCameraDisabled(managementAppContext);
        }
        if (num == MenuLabel.MOUNT_PHYSICAL_MEDIA_RESTRICTION.ordinal()) {
            return companion.getUserRestrictions(managementAppContext).getBoolean(UserManager.DISALLOW_MOUNT_PHYSICAL_MEDIA, false);
        }
        if (num == MenuLabel.FACTORY_RESET_RESTRICTION.ordinal()) {
            return companion.getUserRestrictions(managementAppContext).getBoolean(UserManager.DISALLOW_FACTORY_RESET, false);
        }
        if (num == MenuLabel.MIC_RESTRICTION.ordinal()) {
            return companion.getUserRestrictions(managementAppContext).getBoolean(UserManager.DISALLOW_UNMUTE_MICROPHONE, false);
        }
        if (num == MenuLabel.PRINTING_RESTRICTION.ordinal()) {
            return companion.getUserRestrictions(managementAppContext).getBoolean(UserManager.DISALLOW_PRINTING, false);
        }
        if (num == MenuLabel.SAFE_BOOT_RESTRICTION.ordinal()) {
            return companion.getUserRestrictions(managementAppContext).getBoolean(UserManager.DISALLOW_SAFE_BOOT, false);
        }
        if (num == MenuLabel.SCREEN_CAPTURE_RESTRICTION.ordinal()) {
            return companion.getScreenCaptureDisabled(managementAppContext);
        }
        if (num == MenuLabel.SMART_LOCK_RESTRICTION.ordinal()) {
            return companion.getSmartLockDisabled(managementAppContext);
        }
        if (num == MenuLabel.SMS_RESTRICTION.ordinal()) {
            return companion.getUserRestrictions(managementAppContext).getBoolean(UserManager.DISALLOW_SMS, false);
        }
        if (num == MenuLabel.USB_DEBUG_RESTRICTION.ordinal()) {
            return companion.getUserRestrictions(managementAppContext).getBoolean(UserManager.DISALLOW_DEBUGGING_FEATURES, false);
        }
        if (num == MenuLabel.USB_FILE_TRANSFER_RESTRICTION.ordinal()) {
            return companion.getUserRestrictions(managementAppContext).getBoolean(UserManager.DISALLOW_USB_FILE_TRANSFER, false);
        }
        return num == MenuLabel.VOLUME_ADJUST_RESTRICTION.ordinal() && companion.getUserRestrictions(managementAppContext).getBoolean(UserManager.DISALLOW_ADJUST_VOLUME, false);
    }

    @Nullable
    public final Context getManagementAppContext() {
        return this.managementAppContext;
    }

    public final void initAllRestriction() {
        for (int length = MenuLabel.values().length, i = 0; i < length; ++i) {
            if (i != MenuLabel.ALL_APP_INSTALLATION_RESTRICTION.ordinal()) {
                this.setFunctionalRestriction(i, false);
            }
            else {
                this.setFunctionalRestriction(i, true);
            }
        }
    }

    public final void setFunctionalRestriction(final int num, final boolean disable) {
        // Numbers outside the menu labels are ignored without touching the context
        if (num < 0 || num >= MenuLabel.values().length) {
            return;
        }
        final DeviceAdmin.Companion companion = DeviceAdmin.Companion;
        final Context context = this.managementAppContext;
        if (num == MenuLabel.AIRPLANE_MODE_RESTRICTION.ordinal()) {
            companion.setAirplaneModeDisable(context, disable);
        }
        else if (num == MenuLabel.ALL_APP_INSTALLATION_RESTRICTION.ordinal()) {
            companion.appInstallLimit(context, disable);
        }
        else if (num == MenuLabel.BLUETOOTH_RESTRICTION.ordinal()) {
            companion.setBluetoothDisable(context, disable);
        }
        else if (num == MenuLabel.CAMERA_RESTRICTION.ordinal()) {
            companion.setCameraDisabled(context, disable);
        }
        else if (num == MenuLabel.MOUNT_PHYSICAL_MEDIA_RESTRICTION.ordinal()) {
            companion.setMountPhysicalMediaDisable(context, disable);
        }
        else if (num == MenuLabel.FACTORY_RESET_RESTRICTION.ordinal()) {
            companion.setFactoryResetDisable(context, disable);
        }
        else if (num == MenuLabel.MIC_RESTRICTION.ordinal()) {
            companion.setUnmuteMicrophoneDisable(context, disable);
        }
        else if (num == MenuLabel.PRINTING_RESTRICTION.ordinal()) {
            companion.setPrintingDisable(context, disable);
        }
        else if (num == MenuLabel.SAFE_BOOT_RESTRICTION.ordinal()) {
            companion.setSafeBootDisable(context, disable);
        }
        else if (num == MenuLabel.SCREEN_CAPTURE_RESTRICTION.ordinal()) {
            companion.setScreenCaptureDisabled(context, disable);
        }
        else if (num == MenuLabel.SMART_LOCK_RESTRICTION.ordinal()) {
            companion.smartLockDisabled(context, disable);
        }
        else if (num == MenuLabel.SMS_RESTRICTION.ordinal()) {
            companion.setSmsDisable(context, disable);
        }
        else if (num == MenuLabel.USB_DEBUG_RESTRICTION.ordinal()) {
            companion.setDebuggingFeaturesDisable(context, disable);
        }
        else if (num == MenuLabel.USB_FILE_TRANSFER_RESTRICTION.ordinal()) {
            companion.setUsbFileTransferDisable(context, disable);
        }
        else if (num == MenuLabel.VOLUME_ADJUST_RESTRICTION.ordinal()) {
            companion.setAdjustVolumeDisable(context, disable);
        }
    }
    
    public enum MenuLabel
    {
        AIRPLANE_MODE_RESTRICTION, 
        ALL_APP_INSTALLATION_RESTRICTION, 
        BLUETOOTH_RESTRICTION, 
        CAMERA_RESTRICTION, 
        MOUNT_PHYSICAL_MEDIA_RESTRICTION, 
        FACTORY_RESET_RESTRICTION, 
        MIC_RESTRICTION, 
        PRINTING_RESTRICTION, 
        SAFE_BOOT_RESTRICTION, 
        SCREEN_CAPTURE_RESTRICTION, 
        SMART_LOCK_RESTRICTION, 
        SMS_RESTRICTION, 
        USB_DEBUG_RESTRICTION, 
        USB_FILE_TRANSFER_RESTRICTION, 
        VOLUME_ADJUST_RESTRICTION
    }
}
