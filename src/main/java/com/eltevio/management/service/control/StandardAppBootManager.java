package com.eltevio.management.service.control;

import android.content.Context;

import com.eltevio.management.AppInfoManager;
import com.eltevio.management.DeviceAdmin;
import com.eltevio.management.ManagementApp;
import com.eltevio.management.R;
import com.eltevio.management.data.AppLaunchData;
import com.eltevio.management.file.JsonFileManager;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Objects;

public final class StandardAppBootManager {
    private final AppStateSavor appStateSavor = new AppStateSavor();
    @Nullable
    private Context managementAppContext = ManagementApp.Companion.getContext();
    private final String TAG = StandardAppBootManager.class.getSimpleName();

    public final void setAppLaunchDisable(boolean disable, int appNumber) {
        String packageName;
        if (appNumber == App.SETTING.ordinal()) {
            Context context = this.managementAppContext;
            packageName = context.getString(R.string.SettingAppPackageName);
        } else if (appNumber == App.FILE.ordinal()) {
            Context context = this.managementAppContext;
            packageName = context.getString(R.string.FilesAppPackageName);
        } else if (appNumber == App.PLAY_STORE.ordinal()) {
            Context context = this.managementAppContext;
            packageName = context.getString(R.string.StoreAppPackageName);
        } else {
            packageName = "";
        }
        if (disable) {
            ArrayList<String> hiddenList = new ArrayList<>(1);
            hiddenList.add(packageName);
            this.appStateSavor.saveAppState(hiddenList, AppStateSavor.StateType.HIDDEN);
        }
        if (appNumber != App.SETTING.ordinal() && appNumber != App.PLAY_STORE.ordinal() && !disable) {
            Context context = this.managementAppContext;
            DeviceAdmin.Companion.setApplicationHidden(context, packageName, disable);
        }
        JsonFileManager jsonFileManager = ManagementApp.Companion.getJsonFileManager();
        Context context = this.managementAppContext;
        String whiteListFilename = context.getString(R.string.appWhiteListFilename);
        ArrayList<AppLaunchData> launchDataList = jsonFileManager.loadDataArray(context,
                new AppLaunchDataListType(), whiteListFilename);
        if (launchDataList.isEmpty()) {
            launchDataList = new AppInfoManager().getAppLaunchDataList(true);
        }
        int size = launchDataList.size();
        for (int i = 0; i < size; i++) {
            if (Objects.equals(launchDataList.get(i).getPackageName(), packageName)) {
                launchDataList.get(i).setChecked(!disable);
            }
        }
        ManagementApp.Companion.getJsonFileManager().saveDataArray(context, launchDataList, whiteListFilename);
    }

    @Nullable
    public final Context getManagementAppContext() {
        return this.managementAppContext;
    }

    public final void setManagementAppContext(@Nullable Context context) {
        this.managementAppContext = context;
    }

    public enum App {
        SETTING,
        FILE,
        PLAY_STORE
    }
}
