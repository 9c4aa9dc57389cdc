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

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class NoticeBarSettingManager {

    @NotNull
    private final String fileName;
    private final Context managementAppContext = ManagementApp.Companion.getContext();

    public NoticeBarSettingManager() {
        Context context = this.managementAppContext;
        this.fileName = context.getString(R.string.notificationBarSettingFilename);
    }

    private final ArrayList<NotificationBarSettingData> getSettingData() {
        ArrayList<NotificationBarSettingData> loadDataArray;
        JsonFileManager jsonFileManager = ManagementApp.Companion.getJsonFileManager();
        Context context = this.managementAppContext;
        loadDataArray = jsonFileManager.loadDataArray(context, new NotificationBarSettingDataListType(), this.fileName);
        if (loadDataArray.isEmpty()) {
            int length = MenuLabel.values().length;
            for (int i = 0; i < length; i++) {
                NotificationBarSettingData notificationBarSettingData = new NotificationBarSettingData();
                notificationBarSettingData.setLabel(MenuLabel.Companion.getItem(i).getLabel());
                notificationBarSettingData.setEnabled(true);
                loadDataArray.add(notificationBarSettingData);
            }
        } else {
            int length = MenuLabel.values().length;
            for (int i = 0; i < length; i++) {
                // A stored list shorter than the labels gets the missing entries, enabled as above.
                if (i == loadDataArray.size()) {
                    NotificationBarSettingData notificationBarSettingData = new NotificationBarSettingData();
                    notificationBarSettingData.setEnabled(true);
                    loadDataArray.add(notificationBarSettingData);
                }
                loadDataArray.get(i).setLabel(MenuLabel.Companion.getItem(i).getLabel());
            }
        }
        return loadDataArray;
    }

    private final boolean initializeDisplayNoticeBarSetting(boolean disable) {
        try {
            ArrayList<NotificationBarSettingData> settingData = getSettingData();
            if (settingData.get(MenuLabel.DISPLAY_NOTIFICATION_BAR.ordinal()).getEnabled() != (!disable)) {
                settingData.get(MenuLabel.DISPLAY_NOTIFICATION_BAR.ordinal()).setEnabled(!disable);
                ManagementApp.Companion.getJsonFileManager().saveDataArray(this.managementAppContext, settingData, this.fileName);
                ManagementAppDataManager managementAppDataManager = ManagementApp.Companion.getManagementAppDataManager();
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
        setDisplayNotificationBar(activity, true);
        setEnableNotificationBar(false);
    }

    public final void reKittingSetting() {
        initializeDisplayNoticeBarSetting(false);
        setEnableNotificationBar(true);
    }

    public final boolean setDisplayNoticeBarSetting(boolean disable) {
        try {
            ArrayList<NotificationBarSettingData> settingData = getSettingData();
            if (settingData.get(MenuLabel.DISPLAY_NOTIFICATION_BAR.ordinal()).getEnabled() != (!disable)) {
                settingData.get(MenuLabel.DISPLAY_NOTIFICATION_BAR.ordinal()).setEnabled(!disable);
                JsonFileManager jsonFileManager = ManagementApp.Companion.getJsonFileManager();
                Context context = this.managementAppContext;
                jsonFileManager.saveDataArray(context, settingData, this.fileName);
                ManagementAppDataManager managementAppDataManager = ManagementApp.Companion.getManagementAppDataManager();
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
        try {
            Window window = activity.getWindow();
            WindowInsetsController insetsController = window.getInsetsController();
            if (enable) {
                if (insetsController != null) {
                    insetsController.show(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                }
                if (insetsController != null) {
                    insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH);
                }
            } else {
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                }
                if (insetsController != null) {
                    insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setEnableNotificationBar(boolean disable) {
        try {
            Context context = this.managementAppContext;
            DeviceAdmin.Companion.setStatusBarDisabled(context, disable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setEnableNotificationBarFromOtm(boolean disable) {
        try {
            ArrayList<NotificationBarSettingData> settingData = getSettingData();
            if (settingData.get(MenuLabel.ENABLE_NOTIFICATION_BAR.ordinal()).getEnabled() != (!disable)) {
                settingData.get(MenuLabel.ENABLE_NOTIFICATION_BAR.ordinal()).setEnabled(!disable);
                JsonFileManager jsonFileManager = ManagementApp.Companion.getJsonFileManager();
                Context context = this.managementAppContext;
                jsonFileManager.saveDataArray(context, settingData, this.fileName);
                setEnableNotificationBar(disable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
