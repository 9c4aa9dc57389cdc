/*
 * Turns uninstall request lists and the device's installed apps into per-package uninstall result
 * records, and stores those records as JSON. Requests are read from a file in a given directory.
 * Separate steps cap the requests at 100 entries, keep only installed packages and drop repeated
 * package names. Completion adds NO_TARGET records for requests that have no result and for each
 * repeated request entry, then sorts them. Results are saved to and loaded from a fixed
 * resultUninstallApp.json in a directory. Most methods catch any exception, print the stack trace
 * and return their input or a partly built list rather than throwing.
 */
package com.eltevio.management.service;

import android.util.Log;

import com.eltevio.management.AppInfoManager;
import com.eltevio.management.data.tcp.ApplicationInfo;
import com.eltevio.management.data.tcp.OtmData;
import com.eltevio.management.data.tcp.ResultUninstallApp;
import com.eltevio.management.dataconversion.JsonConverter;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public final class UninstallInfoManager {
    private final String TAG = "UninstallInfoManager";

    /**
     * Each manager instance owns its own AppInfoManager, which supplies the installed-app list for
     * filterInstalledPackages and isIncludedUninstallTargetApp.
     */
    private final AppInfoManager appInfoManager = new AppInfoManager();

    /**
     * Mutable holder whose count starts at 0 and whose name and packageName start as empty
     * strings.
     */
    public static final class ExtraAppInfo {
        private int count;

        @NotNull
        private String packageName = "";

        public final int getCount() {
            return this.count;
        }

        @NotNull
        public final String getName() {
            return this.name;
        }

        @NotNull
        public final String getPackageName() {
            return this.packageName;
        }

        @NotNull
        private String name = "";

        public final void setCount(int count) {
            this.count = count;
        }

        public final void setName(@NotNull String name) {
            this.name = name;
        }

        public final void setPackageName(@NotNull String packageName) {
            this.packageName = packageName;
        }
    }

    // Returns true as soon as any package name occurs in both lists.
    private final boolean hasCommonPackage(ArrayList<ApplicationInfo> list1, ArrayList<ApplicationInfo> list2) {
        for (ApplicationInfo info1 : list1) {
            for (ApplicationInfo info2 : list2) {
                // Objects.equals means two entries whose package names are both null also count as
                // common.
                if (Objects.equals(info1.getPackage_name(), info2.getPackage_name())) {
                    return true;
                }
            }
        }
        return false;
    }

    @NotNull
    public final ArrayList<ApplicationInfo> checkAndDeleteRequestInfoOrMoreMax(@NotNull ArrayList<ApplicationInfo> requestList) {
        try {
            // Removes from the tail until at most 100 remain, so the first 100 in request order
            // survive; e.g. 130 entries lead to 30 removals, dropping indexes 100 to 129. The
            // caller's list is changed in place and returned.
            while (requestList.size() > 100) {
                requestList.remove(requestList.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestList;
    }

    @NotNull
    public final ArrayList<ResultUninstallApp> completionNoTargetResultUninstallApp(@NotNull ArrayList<ResultUninstallApp> resultApps, @NotNull ArrayList<ApplicationInfo> appInfo) {
        try {
            // Presized to the result count, then filled with each result's package name.
            ArrayList packageNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(resultApps, 10));
            Iterator<ResultUninstallApp> resultIterator = resultApps.iterator();
            while (resultIterator.hasNext()) {
                packageNames.add(resultIterator.next().getPackage_name());
            }
            // Names that already have a result, used as a lookup for each request entry below.
            Set set = CollectionsKt.toSet(packageNames);
            Iterator<ApplicationInfo> infoIterator = appInfo.iterator();
            while (infoIterator.hasNext()) {
                ApplicationInfo next = infoIterator.next();
                // A request with no result is appended to resultApps itself as NO_TARGET; e.g.
                // results for a and b with requests a, b, c add one record for c.
                if (!set.contains(next.getPackage_name())) {
                    ResultUninstallApp resultUninstallApp = new ResultUninstallApp();
                    resultUninstallApp.setName(next.getName());
                    resultUninstallApp.setUpdated_date(next.getUpdated_date());
                    resultUninstallApp.setPackage_name(next.getPackage_name());
                    Log.i(TAG, "completion\u3000no target result : packageName :" + next.getPackage_name());
                    resultUninstallApp.setVersion(next.getVersion());
                    resultUninstallApp.setResult(OtmData.AppUninstallResult.NO_TARGET.getValue());
                    resultApps.add(resultUninstallApp);
                }
            }
            // Adds a further NO_TARGET record for the second and each later request entry of a
            // package, so a package requested twice ends up with an extra record.
            // setExtAppResultInfo returns the same list object, so this is still resultApps.
            ArrayList<ResultUninstallApp> extAppResultInfo = setExtAppResultInfo(resultApps, getExtraAppInfoList(appInfo));
            if (extAppResultInfo.size() > 1) {
                CollectionsKt.sortWith(extAppResultInfo, new ResultUninstallAppComparator<>());
            }
            return extAppResultInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return resultApps;
        }
    }

    @NotNull
    public final ArrayList<ApplicationInfo> filterInstalledPackages(@NotNull ArrayList<ApplicationInfo> requestList) {
        try {
            // Installed package names become a set so each request is checked by lookup rather
            // than by scanning.
            ArrayList<ApplicationInfo> installedAppInfo = appInfoManager.getInstalledAppInfo();
            ArrayList installedNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(installedAppInfo, 10));
            for (ApplicationInfo info : installedAppInfo) {
                installedNames.add(info.getPackage_name());
            }
            Set set = CollectionsKt.toSet(installedNames);
            Iterator<ApplicationInfo> iterator = requestList.iterator();
            while (iterator.hasNext()) {
                ApplicationInfo next = iterator.next();
                if (!set.contains(next.getPackage_name())) {
                    // Removal goes through the iterator, because removing from the list while
                    // looping over it would throw ConcurrentModificationException. If an exception
                    // stops the loop, the list comes back partly filtered.
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestList;
    }

    @NotNull
    public final ArrayList<ApplicationInfo> getExtraAppInfoList(@NotNull ArrayList<ApplicationInfo> appInfo) {
        // The first occurrence of each package name is only recorded, and later ones are
        // collected; e.g. a, b, a, a gives a list holding the second and third a entries, in input
        // order. Unlike most methods here, exceptions are not caught.
        Set<String> linkedHashSet = new LinkedHashSet<>();
        ArrayList<ApplicationInfo> extraList = new ArrayList<>();
        Iterator<ApplicationInfo> iterator = appInfo.iterator();
        while (iterator.hasNext()) {
            ApplicationInfo next = iterator.next();
            if (linkedHashSet.contains(next.getPackage_name())) {
                extraList.add(next);
            } else {
                linkedHashSet.add(next.getPackage_name());
            }
        }
        return extraList;
    }

    @NotNull
    public final ArrayList<ApplicationInfo> getRequestUninstallAppInfo(@NotNull String fileName, @NotNull String path) {
        try {
            // Reads path/fileName as UTF-8 text and parses it into a list through
            // ApplicationInfoListType.
            return new JsonConverter().convertToDtoArray(FilesKt.readText(new File(path, fileName), Charset.forName("UTF8")), new ApplicationInfoListType());
        } catch (Exception e) {
            e.printStackTrace();
            ArrayList<ApplicationInfo> list = new ArrayList<>();
            // On any read or parse failure the result holds one default ApplicationInfo rather
            // than being empty, so callers see size 1 and getUninstallAppResultMatch makes one
            // record from it.
            list.add(new ApplicationInfo());
            return list;
        }
    }

    @NotNull
    public final ArrayList<ResultUninstallApp> getResultUninstallApp(@NotNull ArrayList<ApplicationInfo> appInfo) {
        ArrayList<ResultUninstallApp> resultList = new ArrayList<>();
        try {
            int size = appInfo.size();
            // Copies each entry by index into a new record with an empty result string. An
            // exception ends the loop and returns the records built so far.
            for (int i = 0; i < size; i++) {
                resultList.add(new ResultUninstallApp());
                resultList.get(i).setName(appInfo.get(i).getName());
                resultList.get(i).setUpdated_date(appInfo.get(i).getUpdated_date());
                resultList.get(i).setPackage_name(appInfo.get(i).getPackage_name());
                resultList.get(i).setVersion(appInfo.get(i).getVersion());
                resultList.get(i).setResult("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Gives every entry of the request file the same result value. It backs both file-based
     * variants, FAILURE and NO_TARGET. Because a failed read yields one default entry, an
     * unreadable file still produces one record.
     */
    private final ArrayList<ResultUninstallApp> getUninstallAppResultMatch(String fileName, String path, String result) {
        ArrayList<ResultUninstallApp> list = new ArrayList<>();
        try {
            ArrayList<ApplicationInfo> requestList = this.getRequestUninstallAppInfo(fileName, path);
            int requestListSize = requestList.size();
            for (int j = 0; j < requestListSize; j++) {
                list.add(new ResultUninstallApp());
                list.get(j).setName(requestList.get(j).getName());
                list.get(j).setUpdated_date(requestList.get(j).getUpdated_date());
                list.get(j).setPackage_name(requestList.get(j).getPackage_name());
                list.get(j).setVersion(requestList.get(j).getVersion());
                list.get(j).setResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @NotNull
    public final ArrayList<ResultUninstallApp> getUninstallErrorAppInfo(@NotNull String fileName, @NotNull String path) {
        String value = OtmData.AppUninstallResult.FAILURE.getValue();
        return getUninstallAppResultMatch(fileName, path, value);
    }

    @NotNull
    public final ArrayList<ResultUninstallApp> getUninstallErrorAppInfo(@NotNull ArrayList<ApplicationInfo> uninstallTarget) {
        ArrayList<ResultUninstallApp> resultList = new ArrayList<>();
        try {
            int size = uninstallTarget.size();
            for (int j = 0; j < size; j++) {
                ResultUninstallApp resultApp = new ResultUninstallApp();
                resultApp.setPackage_name(uninstallTarget.get(j).getPackage_name());
                resultApp.setUpdated_date(uninstallTarget.get(j).getUpdated_date());
                resultApp.setVersion(uninstallTarget.get(j).getVersion());
                resultApp.setName(uninstallTarget.get(j).getName());
                resultApp.setResult(OtmData.AppUninstallResult.FAILURE.getValue());
                resultList.add(resultApp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    @NotNull
    public final ArrayList<ResultUninstallApp> getUninstallNoTargetAppInfo(@NotNull String fileName, @NotNull String path) {
        String value = OtmData.AppUninstallResult.NO_TARGET.getValue();
        return getUninstallAppResultMatch(fileName, path, value);
    }

    /**
     * True when at least one requested package is among the installed ones. It stays false if
     * reading or comparing throws.
     */
    public final boolean isIncludedUninstallTargetApp(@NotNull String fileName, @NotNull String path) {
        boolean included = false;
        try {
            ArrayList<ApplicationInfo> requestAppInfo = getRequestUninstallAppInfo(fileName, path);
            ArrayList<ApplicationInfo> installInfo = appInfoManager.getInstalledAppInfo();
            included = hasCommonPackage(requestAppInfo, installInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return included;
    }

    @NotNull
    public final ArrayList<ResultUninstallApp> loadResultUninstallAppFile(@NotNull String path) {
        try {
            // Reads the fixed file resultUninstallApp.json from the directory. A missing or
            // unparsable file gives an empty list, so callers cannot tell that apart from an empty
            // saved list.
            return new JsonConverter().convertToDtoArray(FilesKt.readText(new File(path, "resultUninstallApp" + ".json"), Charset.forName("UTF8")), new ResultUninstallAppListType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @NotNull
    public final ArrayList<ApplicationInfo> removeDuplicatePackages(@NotNull ArrayList<ApplicationInfo> list) {
        try {
            Set<String> linkedHashSet = new LinkedHashSet<>();
            ArrayList<ApplicationInfo> uniqueList = new ArrayList<>();
            Iterator<ApplicationInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                ApplicationInfo next = iterator.next();
                if (!linkedHashSet.contains(next.getPackage_name())) {
                    uniqueList.add(next);
                    linkedHashSet.add(next.getPackage_name());
                }
            }
            return uniqueList;
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
    }

    public final void saveResultUninstallAppFile(@NotNull String path, @NotNull ArrayList<ResultUninstallApp> resultUninstallApp) {
        try {
            String json = new JsonConverter().convertArrayToStr(resultUninstallApp);
            // Overwrites the whole file with the serialized list. A failure is only printed, so
            // the caller gets no signal that nothing was saved.
            FilesKt.writeText(new File(path, "resultUninstallApp" + ".json"), json, Charset.forName("UTF8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NotNull
    public final ArrayList<ResultUninstallApp> setExtAppResultInfo(@NotNull ArrayList<ResultUninstallApp> resultApps, @NotNull ArrayList<ApplicationInfo> extAppInfo) {
        int extraInstalledSize = extAppInfo.size();
        for (int j = 0; j < extraInstalledSize; j++) {
            ResultUninstallApp resultApp = new ResultUninstallApp();
            resultApp.setName(extAppInfo.get(j).getName());
            resultApp.setUpdated_date(extAppInfo.get(j).getUpdated_date());
            resultApp.setVersion(extAppInfo.get(j).getVersion());
            resultApp.setPackage_name(extAppInfo.get(j).getPackage_name());
            resultApp.setResult(OtmData.AppUninstallResult.NO_TARGET.getValue());
            resultApps.add(resultApp);
        }
        return resultApps;
    }
}
