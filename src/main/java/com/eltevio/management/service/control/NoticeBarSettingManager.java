package com.eltevio.management.service.control;

import android.content.Context;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.appcompat.app.AppCompatActivity;

import com.eltevio.management.DeviceAdmin;
import com.eltevio.management.ManagementApp;
import com.eltevio.management.R;
import com.eltevio.management.data.ManagementAppDataManager;
import com.eltevio.management.data.NotificationBarSettingData;
import com.eltevio.management.data.NotificationBarSettingData.MenuLabel;
import com.eltevio.management.file.JsonFileManager;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class NoticeBarSettingManager {

    @NotNull
    private final String fileName;
    private final Context managementAppContext = ManagementApp.Companion.getContext();

    public NoticeBarSettingManager() {
        String string;
        Context context = this.managementAppContext;
        if (context == null) {
            Intrinsics.throwNpe();
        }
        string = context.getString(R.string.notificationBarSettingFilename);
        Intrinsics.checkExpressionValueIsNotNull(string, "managementAppContext!!.g…cationBarSettingFilename)");
        this.fileName = string;
    }

    private final ArrayList<NotificationBarSettingData> getSettingData() {
        ArrayList<NotificationBarSettingData> loadDataArray;
        JsonFileManager jsonFileManager = ManagementApp.Companion.getJsonFileManager();
        Context context2 = this.managementAppContext;
        if (context2 == null) {
            Intrinsics.throwNpe();
        }
        loadDataArray = jsonFileManager.loadDataArray(context2, new NotificationBarSettingDataListType(), this.fileName);
        if (loadDataArray.isEmpty()) {
            int length = MenuLabel.values().length;
            for (int i = 0; i < length; i++) {
                NotificationBarSettingData notificationBarSettingData = new NotificationBarSettingData();
                notificationBarSettingData.setLabel(MenuLabel.Companion.getItem(i).getLabel());
                notificationBarSettingData.setEnabled(true);
                loadDataArray.add(notificationBarSettingData);
            }
        } else {
            int length2 = MenuLabel.values().length;
            for (int i2 = 0; i2 < length2; i2++) {
                // A stored list shorter than the labels gets the missing entries, enabled as above.
                if (i2 == loadDataArray.size()) {
                    NotificationBarSettingData notificationBarSettingData2 = new NotificationBarSettingData();
                    notificationBarSettingData2.setEnabled(true);
                    loadDataArray.add(notificationBarSettingData2);
                }
                loadDataArray.get(i2).setLabel(MenuLabel.Companion.getItem(i2).getLabel());
            }
        }
        return loadDataArray;
    }

    private final boolean initializeDisplayNoticeBarSetting(boolean z) {
        try {
            ArrayList<NotificationBarSettingData> settingData = getSettingData();
            if (settingData.get(MenuLabel.DISPLAY_NOTIFICATION_BAR.ordinal()).getEnabled() != (!z)) {
                settingData.get(MenuLabel.DISPLAY_NOTIFICATION_BAR.ordinal()).setEnabled(!z);
                ManagementApp.Companion.getJsonFileManager().saveDataArray(this.managementAppContext, settingData, this.fileName);
                ManagementAppDataManager managementAppDataManager = ManagementApp.Companion.getManagementAppDataManager();
                if (managementAppDataManager == null) {
                    Intrinsics.throwNpe();
                }
                managementAppDataManager.setIsNoticeDisplaySettingUpdate(true);
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @NotNull
    public final String getFileName() {
        return this.fileName;
    }

    public final void initSetting() {
        initializeDisplayNoticeBarSetting(false);
        setEnableNotificationBar(false);
    }

    public final void initSetting(@NotNull AppCompatActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        setDisplayNotificationBar(activity, true);
        setEnableNotificationBar(false);
    }

    public final void reKittingSetting() {
        initializeDisplayNoticeBarSetting(false);
        setEnableNotificationBar(true);
    }

    public final boolean setDisplayNoticeBarSetting(boolean z) {
        try {
            ArrayList<NotificationBarSettingData> settingData = getSettingData();
            if (settingData.get(MenuLabel.DISPLAY_NOTIFICATION_BAR.ordinal()).getEnabled() != (!z)) {
                settingData.get(MenuLabel.DISPLAY_NOTIFICATION_BAR.ordinal()).setEnabled(!z);
                JsonFileManager jsonFileManager = ManagementApp.Companion.getJsonFileManager();
                Context context = this.managementAppContext;
                if (context == null) {
                    Intrinsics.throwNpe();
                }
                jsonFileManager.saveDataArray(context, settingData, this.fileName);
                ManagementAppDataManager managementAppDataManager = ManagementApp.Companion.getManagementAppDataManager();
                if (managementAppDataManager == null) {
                    Intrinsics.throwNpe();
                }
                managementAppDataManager.setIsNoticeDisplaySettingUpdate(true);
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void setDisplayNotificationBar(@NotNull AppCompatActivity activity, boolean enable) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        try {
            Window window = activity.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "(activity).window");
            WindowInsetsController insetsController = window.getInsetsController();
            if (enable) {
                if (insetsController != null) {
                    insetsController.show(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                }
                if (insetsController != null) {
                    insetsController.setSystemBarsBehavior(0);
                }
            } else {
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                }
                if (insetsController != null) {
                    insetsController.setSystemBarsBehavior(2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setEnableNotificationBar(boolean z) {
        try {
            DeviceAdmin.Companion companion = DeviceAdmin.Companion;
            Context context = this.managementAppContext;
            if (context == null) {
                Intrinsics.throwNpe();
            }
            companion.setStatusBarDisabled(context, z);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setEnableNotificationBarFromOtm(boolean z) {
        try {
            ArrayList<NotificationBarSettingData> settingData = getSettingData();
            if (settingData.get(MenuLabel.ENABLE_NOTIFICATION_BAR.ordinal()).getEnabled() != (!z)) {
                settingData.get(MenuLabel.ENABLE_NOTIFICATION_BAR.ordinal()).setEnabled(!z);
                JsonFileManager jsonFileManager = ManagementApp.Companion.getJsonFileManager();
                Context context = this.managementAppContext;
                if (context == null) {
                    Intrinsics.throwNpe();
                }
                jsonFileManager.saveDataArray(context, settingData, this.fileName);
                setEnableNotificationBar(z);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
