package com.eltevio.management;

import android.content.Context;

import com.eltevio.management.data.AppLaunchData;
import com.eltevio.management.data.EltevioAppLaunchData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class EltevioAppListManager {
    private final Context managementAppContext = ManagementApp.Companion.getContext();
    private final AppInfoManager appInfoManager = new AppInfoManager();

    // Re-enables saved settings whose app is currently installed.
    private final void checkIsSettingAble(ArrayList<EltevioAppLaunchData> nowList, ArrayList<EltevioAppLaunchData> settingList) {
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(nowList, 10));
        Iterator it = nowList.iterator();
        while (it.hasNext()) {
            arrayList.add(((EltevioAppLaunchData) it.next()).getPackageName());
        }
        Iterator it2 = settingList.iterator();
        while (it2.hasNext()) {
            EltevioAppLaunchData eltevioAppLaunchData = (EltevioAppLaunchData) it2.next();
            if (!eltevioAppLaunchData.isSettingAble() && arrayList.contains(eltevioAppLaunchData.getPackageName())) {
                eltevioAppLaunchData.setSettingAble(true);
            }
        }
    }

    // Appends installed apps that have no saved setting yet.
    private final ArrayList<EltevioAppLaunchData> updateSettingWithNewInstalls(ArrayList<EltevioAppLaunchData> nowList, ArrayList<EltevioAppLaunchData> settingList) {
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(settingList, 10));
        Iterator it = settingList.iterator();
        while (it.hasNext()) {
            arrayList.add(((EltevioAppLaunchData) it.next()).getPackageName());
        }
        Set settingPackages = CollectionsKt.toSet(arrayList);
        Iterator it2 = nowList.iterator();
        while (it2.hasNext()) {
            EltevioAppLaunchData eltevioAppLaunchData = (EltevioAppLaunchData) it2.next();
            if (!settingPackages.contains(eltevioAppLaunchData.getPackageName())) {
                settingList.add(eltevioAppLaunchData);
            }
        }
        return settingList;
    }

    // Disables settings of apps that are no longer installed and drops those that are neither installed nor whitelisted.
    private final ArrayList<EltevioAppLaunchData> updateSettingsBasedOnAvailability(ArrayList<EltevioAppLaunchData> nowList, ArrayList<EltevioAppLaunchData> settingList, ArrayList<AppLaunchData> whiteList) {
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(nowList, 10));
        Iterator it = nowList.iterator();
        while (it.hasNext()) {
            arrayList.add(((EltevioAppLaunchData) it.next()).getPackageName());
        }
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(whiteList, 10));
        Iterator it2 = whiteList.iterator();
        while (it2.hasNext()) {
            arrayList2.add(((AppLaunchData) it2.next()).getPackageName());
        }
        Iterator it3 = settingList.iterator();
        while (it3.hasNext()) {
            EltevioAppLaunchData eltevioAppLaunchData = (EltevioAppLaunchData) it3.next();
            if (!arrayList.contains(eltevioAppLaunchData.getPackageName())) {
                eltevioAppLaunchData.setSettingAble(false);
            }
        }
        settingList.removeIf(new UnavailableAppSettingFilter(arrayList, arrayList2));
        return settingList;
    }

    @NotNull
    public final ArrayList<EltevioAppLaunchData> getAndSaveEltevioAppData() {
        try {
            Context context = this.managementAppContext;
            if (context == null) {
                Intrinsics.throwNpe();
            }
            String string = context.getString(R.string.eltevioAppDisplayLauncherSettingFilename);
            Intrinsics.checkExpressionValueIsNotNull(string, "managementAppContext!!.g…yLauncherSettingFilename)");
            ArrayList<EltevioAppLaunchData> arrayList = getEltevioAppData();
            ManagementApp.Companion.getJsonFileManager().saveDataArray(this.managementAppContext, arrayList, string);
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    @NotNull
    public final ArrayList<EltevioAppLaunchData> getEltevioAppData() {
        try {
            Context context = this.managementAppContext;
            if (context == null) {
                Intrinsics.throwNpe();
            }
            ArrayList loadDataArray = ManagementApp.Companion.getJsonFileManager().loadDataArray(context, new EltevioAppSettingListType(), context.getString(R.string.eltevioAppDisplayLauncherSettingFilename));
            AppInfoManager appInfoManager = this.appInfoManager;
            ArrayList<EltevioAppLaunchData> arrayList2 = appInfoManager.getEltevioAppLaunchDataList(false);
            if (loadDataArray.isEmpty()) {
                return arrayList2;
            }
            checkIsSettingAble(arrayList2, loadDataArray);
            updateSettingsBasedOnAvailability(arrayList2, loadDataArray, ManagementApp.Companion.getJsonFileManager().loadDataArray(context, new AppWhiteListType(), context.getString(R.string.appWhiteListFilename)));
            updateSettingWithNewInstalls(arrayList2, loadDataArray);
            ArrayList<EltevioAppLaunchData> eltevioAppLaunchDataList = appInfoManager.getEltevioAppLaunchDataList(false);
            appInfoManager.mergeAppLabelDifferenceFromInstalledList(loadDataArray, eltevioAppLaunchDataList);
            return loadDataArray;
        } catch (Exception e) {
            e.printStackTrace();
            // Passed on, so that no caller saves an empty list over the stored settings.
            throw e;
        }
    }
}
