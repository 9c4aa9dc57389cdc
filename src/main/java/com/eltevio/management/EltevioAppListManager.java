package com.eltevio.management;

import android.content.Context;

import com.eltevio.management.data.AppLaunchData;
import com.eltevio.management.data.EltevioAppLaunchData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

@Metadata(bv = {1, 0, 3}, d1 = {"\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\0B\u0007\u00a2\u0006\u0004\b\u0017\u0010\u0018J+\u0010\u0006\u001a\u00020\u00052\f\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00020\u00012\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00020\u0001H\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u0013\u0010\b\u001a\b\u0012\u0004\u0012\u00020\u00020\u0001\u00a2\u0006\u0004\b\b\u0010\tJ\u0013\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u00020\u0001\u00a2\u0006\u0004\b\n\u0010\tJ1\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\u00020\u00012\f\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00020\u00012\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00020\u0001H\u0002\u00a2\u0006\u0004\b\u000b\u0010\fJ?\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u00020\u00012\f\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00020\u00012\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00020\u00012\f\u0010\u000e\u001a\b\u0012\u0004\u0012\u00020\r0\u0001H\u0002\u00a2\u0006\u0004\b\u000f\u0010\u0010R\u0016\u0010\u0012\u001a\u00020\u00118\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0012\u0010\u0013R\u0018\u0010\u0015\u001a\u0004\u0018\u00010\u00148\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0015\u0010\u0016\u00a8\u0006\u0019"}, d2 = {"Lcom/eltevio/management/EltevioAppListManager;", "Ljava/util/ArrayList;", "Lcom/eltevio/management/data/EltevioAppLaunchData;", "nowList", "settingList", "", "checkIsSettingAble", "(Ljava/util/ArrayList;Ljava/util/ArrayList;)V", "getAndSaveEltevioAppData", "()Ljava/util/ArrayList;", "getEltevioAppData", "updateSettingWithNewInstalls", "(Ljava/util/ArrayList;Ljava/util/ArrayList;)Ljava/util/ArrayList;", "Lcom/eltevio/management/data/AppLaunchData;", "whiteList", "updateSettingsBasedOnAvailability", "(Ljava/util/ArrayList;Ljava/util/ArrayList;Ljava/util/ArrayList;)Ljava/util/ArrayList;", "Lcom/eltevio/management/AppInfoManager;", "appInfoManager", "Lcom/eltevio/management/AppInfoManager;", "Landroid/content/Context;", "managementAppContext", "Landroid/content/Context;", "<init>", "()V", "app_release"}, k = 1, mv = {1, 1, 15})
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
        settingList.removeIf(new EltevioAppListManager$updateSettingsBasedOnAvailability$2(arrayList, arrayList2));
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
            ArrayList loadDataArray = ManagementApp.Companion.getJsonFileManager().loadDataArray(context, new EltevioAppListManager$getEltevioAppData$settingList$1(), context.getString(R.string.eltevioAppDisplayLauncherSettingFilename));
            AppInfoManager appInfoManager = this.appInfoManager;
            ArrayList<EltevioAppLaunchData> arrayList2 = appInfoManager.getEltevioAppLaunchDataList(false);
            if (loadDataArray.isEmpty()) {
                return arrayList2;
            }
            checkIsSettingAble(arrayList2, loadDataArray);
            updateSettingsBasedOnAvailability(arrayList2, loadDataArray, ManagementApp.Companion.getJsonFileManager().loadDataArray(context, new EltevioAppListManager$getEltevioAppData$whiteList$1(), context.getString(R.string.appWhiteListFilename)));
            updateSettingWithNewInstalls(arrayList2, loadDataArray);
            ArrayList<EltevioAppLaunchData> eltevioAppLaunchDataList = appInfoManager.getEltevioAppLaunchDataList(false);
            appInfoManager.mergeAppLabelDifferenceFromInstalledList(loadDataArray, eltevioAppLaunchDataList);
            return loadDataArray;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }
}
