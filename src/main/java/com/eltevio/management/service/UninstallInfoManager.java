package com.eltevio.management.service;

import android.util.Log;

import com.eltevio.management.AppInfoManager;
import com.eltevio.management.data.tcp.ApplicationInfo;
import com.eltevio.management.data.tcp.OtmData;
import com.eltevio.management.data.tcp.ResultUninstallApp;
import com.eltevio.management.dataconversion.JsonConverter;

import d.a3.w.k0;
import d.r2.v;
import d.y2.n;

import i.b.a.d_2;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UninstallInfoManager {
    private final String TAG = "UninstallInfoManager";

    private final AppInfoManager appInfoManager = new AppInfoManager();

    public static final class ExtraAppInfo {
        private int count;

        @d_2
        private String packageName = "";

        public final int getCount() {
            return this.count;
        }

        @d_2
        public final String getName() {
            return this.name;
        }

        @d_2
        public final String getPackageName() {
            return this.packageName;
        }

        @d_2
        private String name = "";

        public final void setCount(int count) {
            this.count = count;
        }

        public final void setName(@d_2 String name) {
            k0.q(name, "<set-?>");
            this.name = name;
        }

        public final void setPackageName(@d_2 String packageName) {
            k0.q(packageName, "<set-?>");
            this.packageName = packageName;
        }
    }

    // Returns true as soon as any package name occurs in both lists.
    private final boolean areAllPackagesDifferent(ArrayList<ApplicationInfo> list1, ArrayList<ApplicationInfo> list2) {
        for (ApplicationInfo info1 : list1) {
            for (ApplicationInfo info2 : list2) {
                if (k0.g(info1.getPackage_name(), info2.getPackage_name())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Trims in place from the tail, keeping the first 100 entries. With 130 entries, indices 0 to
     * 99 remain and the same list object is returned.
     */
    @d_2
    public final ArrayList<ApplicationInfo> checkAndDeleteRequestInfoOrMoreMax(@d_2 ArrayList<ApplicationInfo> requestList) {
        k0.q(requestList, "requestList");
        try {
            while (requestList.size() > 100) {
                requestList.remove(requestList.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestList;
    }

    /**
     * Appends to resultApps in place and returns it. If anything throws, the caller gets
     * resultApps with whatever entries were already appended.
     */
    @d_2
    public final ArrayList<ResultUninstallApp> completionNoTargetResultUninstallApp(@d_2 ArrayList<ResultUninstallApp> resultApps, @d_2 ArrayList<ApplicationInfo> appInfo) {
        k0.q(resultApps, "resultApps");
        k0.q(appInfo, "appInfo");
        try {
            ArrayList packageNames = new ArrayList(v.Y(resultApps, 10));
            Iterator<ResultUninstallApp> resultIterator = resultApps.iterator();
            while (resultIterator.hasNext()) {
                packageNames.add(resultIterator.next().getPackage_name());
            }
            Set set = v.N5(packageNames);
            Iterator<ApplicationInfo> infoIterator = appInfo.iterator();
            while (infoIterator.hasNext()) {
                ApplicationInfo next = infoIterator.next();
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
            // Second and later occurrences of a requested package are also reported as NO_TARGET.
            // Example: request [a, b, a] with results [a] ends as the original a, then b and the
            // second a, both NO_TARGET.
            ArrayList<ResultUninstallApp> extAppResultInfo = setExtAppResultInfo(resultApps, getExtraAppInfoList(appInfo));
            if (extAppResultInfo.size() > 1) {
                v.p0(extAppResultInfo, new UninstallInfoManager$completionNoTargetResultUninstallApp$$inlined$sortBy$1<>());
            }
            return extAppResultInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return resultApps;
        }
    }

    /**
     * Removes, in place, request entries whose package is not currently installed. If fetching the
     * installed apps or filtering throws, the list comes back unfiltered or partly filtered.
     */
    @d_2
    public final ArrayList<ApplicationInfo> filterInstalledPackages(@d_2 ArrayList<ApplicationInfo> requestList) {
        k0.q(requestList, "requestList");
        try {
            ArrayList<ApplicationInfo> installedAppInfo = appInfoManager.getInstalledAppInfo();
            ArrayList installedNames = new ArrayList(v.Y(installedAppInfo, 10));
            for (ApplicationInfo info : installedAppInfo) {
                installedNames.add(info.getPackage_name());
            }
            Set set = v.N5(installedNames);
            Iterator<ApplicationInfo> iterator = requestList.iterator();
            k0.h(iterator, "requestList.iterator()");
            while (iterator.hasNext()) {
                ApplicationInfo next = iterator.next();
                k0.h(next, "iterator.next()");
                if (!set.contains(next.getPackage_name())) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestList;
    }

    /**
     * Returns every occurrence after the first of each package name, in input order: [a, b, a, a]
     * gives [a, a]. Together with removeDuplicatePackages this splits the input into first
     * occurrences and repeats.
     */
    @d_2
    public final ArrayList<ApplicationInfo> getExtraAppInfoList(@d_2 ArrayList<ApplicationInfo> appInfo) {
        k0.q(appInfo, "appInfo");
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

    @d_2
    public final ArrayList<ApplicationInfo> getRequestUninstallAppInfo(@d_2 String fileName, @d_2 String path) {
        k0.q(fileName, "fileName");
        k0.q(path, "path");
        try {
            // On any read or parse failure this returns a one-element list holding a default
            // ApplicationInfo, not an empty list, so callers still see one entry after a failure.
            return new JsonConverter().convertToDtoArray(n.y(new File(path, fileName), Charset.forName("UTF8")), new UninstallInfoManager$getRequestUninstallAppInfo$1());
        } catch (Exception e) {
            e.printStackTrace();
            ArrayList<ApplicationInfo> list = new ArrayList<>();
            list.add(new ApplicationInfo());
            return list;
        }
    }

    /**
     * Result starts as an empty string for the caller to fill in. If anything throws part way, the
     * entries built so far are returned.
     */
    @d_2
    public final ArrayList<ResultUninstallApp> getResultUninstallApp(@d_2 ArrayList<ApplicationInfo> appInfo) {
        k0.q(appInfo, "appInfo");
        ArrayList<ResultUninstallApp> resultList = new ArrayList<>();
        try {
            int size = appInfo.size();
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
     * Copies each request entry's fields and stamps the same result on all of them. A read failure
     * still gives one entry, taken from the placeholder.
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

    /**
     * Every request entry is marked FAILURE. If the file cannot be read, the single placeholder
     * entry is marked instead.
     */
    @d_2
    public final ArrayList<ResultUninstallApp> getUninstallErrorAppInfo(@d_2 String fileName, @d_2 String path) {
        k0.q(fileName, "fileName");
        k0.q(path, "path");
        String value = OtmData.AppUninstallResult.FAILURE.getValue();
        return getUninstallAppResultMatch(fileName, path, value);
    }

    /**
     * Marks every given target FAILURE. If anything throws part way, only the entries built so far
     * are returned.
     */
    @d_2
    public final ArrayList<ResultUninstallApp> getUninstallErrorAppInfo(@d_2 ArrayList<ApplicationInfo> uninstallTarget) {
        k0.q(uninstallTarget, "uninstallTarget");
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

    /**
     * Every request entry is marked NO_TARGET, including the placeholder entry when the file
     * cannot be read.
     */
    @d_2
    public final ArrayList<ResultUninstallApp> getUninstallNoTargetAppInfo(@d_2 String fileName, @d_2 String path) {
        k0.q(fileName, "fileName");
        k0.q(path, "path");
        String value = OtmData.AppUninstallResult.NO_TARGET.getValue();
        return getUninstallAppResultMatch(fileName, path, value);
    }

    /**
     * True when at least one requested package is installed. False when none are or anything
     * throws. A failed read yields the placeholder entry from getRequestUninstallAppInfo, which is
     * compared like any other entry.
     */
    public final boolean isIncludedUninstallTargetApp(@d_2 String fileName, @d_2 String path) {
        k0.q(fileName, "fileName");
        k0.q(path, "path");
        boolean allPackagesDifferent = false;
        try {
            ArrayList<ApplicationInfo> requestAppInfo = getRequestUninstallAppInfo(fileName, path);
            ArrayList<ApplicationInfo> installInfo = appInfoManager.getInstalledAppInfo();
            allPackagesDifferent = areAllPackagesDifferent(requestAppInfo, installInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allPackagesDifferent;
    }

    /**
     * A missing or unreadable result file yields an empty list, unlike the request reader. This
     * file name must match the one written by saveResultUninstallAppFile.
     */
    @d_2
    public final ArrayList<ResultUninstallApp> loadResultUninstallAppFile(@d_2 String path) {
        k0.q(path, "path");
        try {
            return new JsonConverter().convertToDtoArray(n.y(new File(path, "resultUninstallApp" + ".json"), Charset.forName("UTF8")), new UninstallInfoManager$loadResultUninstallAppFile$1());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Keeps the first occurrence of each package name, in order, in a new list. If anything
     * throws, the untouched input list is returned instead.
     */
    @d_2
    public final ArrayList<ApplicationInfo> removeDuplicatePackages(@d_2 ArrayList<ApplicationInfo> list) {
        k0.q(list, "list");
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

    /**
     * Failures are only printed, so a caller cannot tell whether the file was written.
     */
    public final void saveResultUninstallAppFile(@d_2 String path, @d_2 ArrayList<ResultUninstallApp> resultUninstallApp) {
        k0.q(path, "path");
        k0.q(resultUninstallApp, "resultUninstallApp");
        try {
            String json = new JsonConverter().convertArrayToStr(resultUninstallApp);
            n.F(new File(path, "resultUninstallApp" + ".json"), json, Charset.forName("UTF8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one NO_TARGET entry per extra item to resultApps in place and returns that same list.
     */
    @d_2
    public final ArrayList<ResultUninstallApp> setExtAppResultInfo(@d_2 ArrayList<ResultUninstallApp> resultApps, @d_2 ArrayList<ApplicationInfo> extAppInfo) {
        k0.q(resultApps, "resultApps");
        k0.q(extAppInfo, "extAppInfo");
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
