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
import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

@Metadata(bv = {1, 0, 3}, d1 = "\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u000b\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\0B\u0007\u00a2\u0006\u0004\b \u0010\bJ\u001f\u0010\u0004\u001a\u0012\u0012\u0004\u0012\u00020\u00020\u0001j\b\u0012\u0004\u0012\u00020\u0002`\u0003H\u0002\u00a2\u0006\u0004\b\u0004\u0010\u0005J\r\u0010\u0007\u001a\u00020\u0006\u00a2\u0006\u0004\b\u0007\u0010\bJ\u0015\u0010\u0007\u001a\u00020\u00062\u0006\u0010\n\u001a\u00020\t\u00a2\u0006\u0004\b\u0007\u0010\u000bJ\u0017\u0010\u000e\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\fH\u0002\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\r\u0010\u0010\u001a\u00020\u0006\u00a2\u0006\u0004\b\u0010\u0010\bJ\u0015\u0010\u0011\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\f\u00a2\u0006\u0004\b\u0011\u0010\u000fJ\u001d\u0010\u0013\u001a\u00020\u00062\u0006\u0010\n\u001a\u00020\t2\u0006\u0010\u0012\u001a\u00020\f\u00a2\u0006\u0004\b\u0013\u0010\u0014J\u0015\u0010\u0015\u001a\u00020\u00062\u0006\u0010\r\u001a\u00020\f\u00a2\u0006\u0004\b\u0015\u0010\u0016J\u0015\u0010\u0017\u001a\u00020\u00062\u0006\u0010\r\u001a\u00020\f\u00a2\u0006\u0004\b\u0017\u0010\u0016R\u0019\u0010\u0019\u001a\u00020\u00188\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0019\u0010\u001a\u001a\u0004\b\u001b\u0010\u001cR\u0018\u0010\u001e\u001a\u0004\u0018\u00010\u001d8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u001e\u0010\u001f\u00a8\u0006!", d2 = {"Lcom/eltevio/management/service/control/NoticeBarSettingManager;",
        "Ljava/util/ArrayList;", "Lcom/eltevio/management/data/NotificationBarSettingData;",
        "Lkotlin/collections/ArrayList;", "getSettingData", "()Ljava/util/ArrayList;", "", "initSetting", "()V",
        "Landroidx/appcompat/app/AppCompatActivity;", "activity", "(Landroidx/appcompat/app/AppCompatActivity;)V", "",
        "disable", "initializeDisplayNoticeBarSetting", "(Z)Z", "reKittingSetting", "setDisplayNoticeBarSetting",
        "enable", "setDisplayNotificationBar", "(Landroidx/appcompat/app/AppCompatActivity;Z)V",
        "setEnableNotificationBar", "(Z)V", "setEnableNotificationBarFromOtm", "", "fileName", "Ljava/lang/String;",
        "getFileName", "()Ljava/lang/String;", "Landroid/content/Context;", "managementAppContext",
        "Landroid/content/Context;", "<init>", "app_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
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
        loadDataArray = jsonFileManager.loadDataArray(context2, new NoticeBarSettingManager$getSettingData$setting$1(), this.fileName);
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
