package com.eltevio.management.service.control;

import android.content.Context;

import com.eltevio.management.AppInfoManager;
import com.eltevio.management.DeviceAdmin;
import com.eltevio.management.ManagementApp;
import com.eltevio.management.R;
import com.eltevio.management.data.AppLaunchData;
import com.eltevio.management.file.JsonFileManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

@Metadata(bv = {1, 0, 3}, d1 = "\u00000\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\n\u0018\0:\u0001\u0018B\u0007\u00a2\u0006\u0004\b\u0016\u0010\u0017J\u001d\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0002\u001a\u00020\u00012\u0006\u0010\u0004\u001a\u00020\u0003\u00a2\u0006\u0004\b\u0006\u0010\u0007R\u001e\u0010\n\u001a\n \t*\u0004\u0018\u00010\b0\b8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\n\u0010\u000bR\u0016\u0010\r\u001a\u00020\f8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\r\u0010\u000eR$\u0010\u0010\u001a\u0004\u0018\u00010\u000f8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0010\u0010\u0011\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015\u00a8\u0006\u0019", d2 = {"Lcom/eltevio/management/service/control/StandardAppBootManager;",
        "", "disable", "", "appNumber", "", "setAppLaunchDisable", "(ZI)V", "", "kotlin.jvm.PlatformType", "TAG",
        "Ljava/lang/String;", "Lcom/eltevio/management/service/control/AppStateSavor;", "appStateSavor",
        "Lcom/eltevio/management/service/control/AppStateSavor;", "Landroid/content/Context;", "managementAppContext",
        "Landroid/content/Context;", "getManagementAppContext", "()Landroid/content/Context;",
        "setManagementAppContext", "(Landroid/content/Context;)V", "<init>", "()V", "App", "app_release"}, k = 1, mv = {1,
        1, 15}, pn = "", xi = 0, xs = "")
public final class StandardAppBootManager {
    private final AppStateSavor appStateSavor = new AppStateSavor();
    @Nullable
    private Context managementAppContext = ManagementApp.Companion.getContext();
    private final String TAG = StandardAppBootManager.class.getSimpleName();

    public final void setAppLaunchDisable(boolean disable, int appNumber) {
        String packageName;
        if (appNumber == App.SETTING.ordinal()) {
            Context context = this.managementAppContext;
            if (context == null) {
                Intrinsics.throwNpe();
            }
            packageName = context.getString(R.string.SettingAppPackageName);
            Intrinsics.checkExpressionValueIsNotNull(packageName, "managementAppContext!!.g…ng.SettingAppPackageName)");
        } else if (appNumber == App.FILE.ordinal()) {
            Context context = this.managementAppContext;
            if (context == null) {
                Intrinsics.throwNpe();
            }
            packageName = context.getString(R.string.FilesAppPackageName);
            Intrinsics.checkExpressionValueIsNotNull(packageName, "managementAppContext!!.g…ring.FilesAppPackageName)");
        } else if (appNumber == App.PLAY_STORE.ordinal()) {
            Context context = this.managementAppContext;
            if (context == null) {
                Intrinsics.throwNpe();
            }
            packageName = context.getString(R.string.StoreAppPackageName);
            Intrinsics.checkExpressionValueIsNotNull(packageName, "managementAppContext!!.g…ring.StoreAppPackageName)");
        } else {
            packageName = "";
        }
        if (disable) {
            ArrayList<String> hiddenList = new ArrayList<>(1);
            hiddenList.add(packageName);
            this.appStateSavor.saveAppState(hiddenList, AppStateSavor.StateType.HIDDEN);
        }
        if (appNumber != App.SETTING.ordinal() && appNumber != App.PLAY_STORE.ordinal() && !disable) {
            DeviceAdmin.Companion companion = DeviceAdmin.Companion;
            Context context = this.managementAppContext;
            if (context == null) {
                Intrinsics.throwNpe();
            }
            companion.setApplicationHidden(context, packageName, disable);
        }
        JsonFileManager jsonFileManager = ManagementApp.Companion.getJsonFileManager();
        Context context = this.managementAppContext;
        if (context == null) {
            Intrinsics.throwNpe();
        }
        String whiteListFilename = context.getString(R.string.appWhiteListFilename);
        Intrinsics.checkExpressionValueIsNotNull(whiteListFilename, "managementAppContext!!.g…ing.appWhiteListFilename)");
        ArrayList<AppLaunchData> launchDataList = jsonFileManager.loadDataArray(context,
                new StandardAppBootManager$setAppLaunchDisable$data$1(), whiteListFilename);
        if (launchDataList.isEmpty()) {
            launchDataList = new AppInfoManager().getAppLaunchDataList(true);
        }
        int size = launchDataList.size();
        for (int i = 0; i < size; i++) {
            if (Intrinsics.areEqual(launchDataList.get(i).getPackageName(), packageName)) {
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

    @Metadata(bv = {1, 0, 3}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\b\u0086\u0001\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0002\u0010\u0003j\u0002\b\u0004j\u0002\b\u0005j\u0002\b\u0006\u00a8\u0006\u0007", d2 = {"Lcom/eltevio/management/service/control/StandardAppBootManager$App;",
            "Ljava/lang/Enum;", "<init>", "(Ljava/lang/String;I)V", "SETTING", "FILE", "PLAY_STORE", "app_release"}, k = 1, mv = {1,
            1, 15}, pn = "", xi = 0, xs = "")
    public enum App {
        SETTING,
        FILE,
        PLAY_STORE
    }
}
