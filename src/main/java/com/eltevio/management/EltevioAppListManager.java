package com.eltevio.management;

import android.content.Context;

import com.eltevio.management.data.AppLaunchData;
import com.eltevio.management.data.EltevioAppLaunchData;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class EltevioAppListManager {
    private final Context managementAppContext = ManagementApp.Companion.getContext();
    private final AppInfoManager appInfoManager = new AppInfoManager();

    // Re-enables saved settings whose app is currently installed.
    private final void checkIsSettingAble(ArrayList<EltevioAppLaunchData> nowList, ArrayList<EltevioAppLaunchData> settingList) {
        ArrayList<String> nowListPackages = new ArrayList<>(nowList.size());
        for (EltevioAppLaunchData now : nowList) {
            nowListPackages.add(now.getPackageName());
        }
        for (EltevioAppLaunchData setting : settingList) {
            if (!setting.isSettingAble() && nowListPackages.contains(setting.getPackageName())) {
                setting.setSettingAble(true);
            }
        }
    }

    // Appends installed apps that have no saved setting yet.
    private final ArrayList<EltevioAppLaunchData> updateSettingWithNewInstalls(ArrayList<EltevioAppLaunchData> nowList, ArrayList<EltevioAppLaunchData> settingList) {
        Set<String> settingPackages = new HashSet<>(settingList.size());
        for (EltevioAppLaunchData setting : settingList) {
            settingPackages.add(setting.getPackageName());
        }
        for (EltevioAppLaunchData now : nowList) {
            if (!settingPackages.contains(now.getPackageName())) {
                settingList.add(now);
            }
        }
        return settingList;
    }

    // Disables settings of apps that are no longer installed and drops those that are neither installed nor whitelisted.
    private final ArrayList<EltevioAppLaunchData> updateSettingsBasedOnAvailability(ArrayList<EltevioAppLaunchData> nowList, ArrayList<EltevioAppLaunchData> settingList, ArrayList<AppLaunchData> whiteList) {
        ArrayList<String> nowListPackages = new ArrayList<>(nowList.size());
        for (EltevioAppLaunchData now : nowList) {
            nowListPackages.add(now.getPackageName());
        }
        ArrayList<String> whiteListPackages = new ArrayList<>(whiteList.size());
        for (AppLaunchData white : whiteList) {
            whiteListPackages.add(white.getPackageName());
        }
        for (EltevioAppLaunchData setting : settingList) {
            if (!nowListPackages.contains(setting.getPackageName())) {
                setting.setSettingAble(false);
            }
        }
        settingList.removeIf(new UnavailableAppSettingFilter(nowListPackages, whiteListPackages));
        return settingList;
    }

    @NotNull
    public final ArrayList<EltevioAppLaunchData> getAndSaveEltevioAppData() {
        try {
            String fileName = this.managementAppContext.getString(R.string.eltevioAppDisplayLauncherSettingFilename);
            ArrayList<EltevioAppLaunchData> settingList = getEltevioAppData();
            ManagementApp.Companion.getJsonFileManager().saveDataArray(this.managementAppContext, settingList, fileName);
            return settingList;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    @NotNull
    public final ArrayList<EltevioAppLaunchData> getEltevioAppData() {
        try {
            Context context = this.managementAppContext;
            ArrayList<EltevioAppLaunchData> settingList = ManagementApp.Companion.getJsonFileManager().loadDataArray(context, new EltevioAppSettingListType(), context.getString(R.string.eltevioAppDisplayLauncherSettingFilename));
            ArrayList<EltevioAppLaunchData> nowList = appInfoManager.getEltevioAppLaunchDataList(false);
            if (settingList.isEmpty()) {
                return nowList;
            }
            checkIsSettingAble(nowList, settingList);
            updateSettingsBasedOnAvailability(nowList, settingList, ManagementApp.Companion.getJsonFileManager().loadDataArray(context, new AppWhiteListType(), context.getString(R.string.appWhiteListFilename)));
            updateSettingWithNewInstalls(nowList, settingList);
            ArrayList<EltevioAppLaunchData> installedList = appInfoManager.getEltevioAppLaunchDataList(false);
            appInfoManager.mergeAppLabelDifferenceFromInstalledList(settingList, installedList);
            return settingList;
        } catch (Exception e) {
            e.printStackTrace();
            // Passed on, so that no caller saves an empty list over the stored settings.
            throw e;
        }
    }
}
