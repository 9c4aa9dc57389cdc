/*
 * Builds the bookkeeping for background-launch requests. It returns a SUCCESS result for each
 * requested package and merges the requested packages into a user list or a whitelist of
 * AppLaunchData, adding any missing package with the label from AppInfoManager. The whitelist
 * merge marks entries checked and then saves the whole list through the app's JsonFileManager,
 * under a file name read from a string resource. The user-list merge marks entries unchecked and
 * saves nothing. The context taken at construction is used for that resource lookup and for
 * saving, and the setter can replace it.
 */
package com.eltevio.management.service.control;

import android.content.Context;

import com.eltevio.management.AppInfoManager;
import com.eltevio.management.ManagementApp;
import com.eltevio.management.R;
import com.eltevio.management.data.AppLaunchData;
import com.eltevio.management.data.tcp.ApplicationInfo;
import com.eltevio.management.data.tcp.BackgroundLaunchData;
import com.eltevio.management.data.tcp.BackgroundLaunchDataResult;
import com.eltevio.management.data.tcp.OtmData;
import com.eltevio.management.file.JsonFileManager;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Objects;

public final class BackgroundAppLaunchManger {
    @Nullable
    private Context managementAppContext;
    private final String TAG;
    private final String whiteListFileName;
    private final AppStateSavor appStateSavor;
    private final AppInfoManager appInfoManager;

    /**
     * Every request gets SUCCESS without any check. Results are appended to dataResult in request
     * order, after whatever it already holds.
     */
    private final void setBackgroundLaunchResult(ArrayList<BackgroundLaunchData> requestData, ArrayList<BackgroundLaunchDataResult> dataResult) {
        int size = requestData.size();

        for (int i = 0; i < size; ++i) {
            BackgroundLaunchDataResult tmp = new BackgroundLaunchDataResult();
            tmp.setPackage_name(requestData.get(i).getPackage_name());
            tmp.setResult(OtmData.ControlSettingResult.SUCCESS.getValue());
            dataResult.add(tmp);
        }

    }

    private final void updateUserListStatus(ArrayList<AppLaunchData> userList, ArrayList<BackgroundLaunchData> requestData) {
        int requestDataSize = requestData.size();

        // The inner loop clears the checked flag on every existing entry, so once requestData is
        // non-empty the whole list ends up unchecked, not only the entries that match.
        for (int i = 0; i < requestDataSize; ++i) {
            boolean isExist = false;
            // The size is reread on each pass, so an entry appended earlier is seen later. A
            // package requested twice, e.g. [a, a] against an empty list, is added only once.
            int userListSize = userList.size();

            for (int j = 0; j < userListSize; ++j) {
                if (Objects.equals(requestData.get(i).getPackage_name(), userList.get(j).getPackageName())) {
                    isExist = true;
                }

                userList.get(j).setChecked(false);
            }

            if (!isExist) {
                // The appended entry takes its package name and label from AppInfoManager's lookup
                // rather than from the request.
                ApplicationInfo info = this.appInfoManager.getAppInfo(requestData.get(i).getPackage_name());
                AppLaunchData tmp = new AppLaunchData();
                tmp.setPackageName(info.getPackage_name());
                tmp.setLabel(info.getName());
                tmp.setChecked(false);
                userList.add(tmp);
            }
        }

    }

    private final void updateWhiteListStatus(ArrayList<AppLaunchData> whiteList, ArrayList<BackgroundLaunchData> appList) {
        int requestDataSize = appList.size();

        for (int i = 0; i < requestDataSize; ++i) {
            boolean isExist = false;
            int packageNameSize = whiteList.size();

            for (int j = 0; j < packageNameSize; ++j) {
                if (Objects.equals(appList.get(i).getPackage_name(), whiteList.get(j).getPackageName())) {
                    isExist = true;
                }

                // Mirrors the user-list merge, except that every existing entry is set checked.
                whiteList.get(j).setChecked(true);
            }

            if (!isExist) {
                ApplicationInfo info = this.appInfoManager.getAppInfo(appList.get(i).getPackage_name());
                AppLaunchData tmp = new AppLaunchData();
                tmp.setPackageName(info.getPackage_name());
                tmp.setLabel(info.getName());
                tmp.setChecked(true);
                whiteList.add(tmp);
            }
        }

        JsonFileManager jsonFileManager = ManagementApp.Companion.getJsonFileManager();
        Context context = this.managementAppContext;

        // The list is saved even when appList is empty, so the file always holds the list as it
        // stands after the merge.
        jsonFileManager.saveDataArray(context, whiteList, this.whiteListFileName);
    }

    @Nullable
    public final Context getManagementAppContext() {
        return this.managementAppContext;
    }

    public final void setManagementAppContext(@Nullable Context managementAppContext) {
        this.managementAppContext = managementAppContext;
    }

    public BackgroundAppLaunchManger(){
        this.managementAppContext = ManagementApp.Companion.getContext();
        this.TAG = BackgroundAppLaunchManger.class.getSimpleName();
        Context tmp = this.managementAppContext;

        // The constructor reads the file name through the context, so ManagementApp must already
        // supply a context when this object is created.
        String fileName = tmp.getString(R.string.appWhiteListFilename);
        this.whiteListFileName = fileName;
        this.appStateSavor = new AppStateSavor();
        this.appInfoManager = new AppInfoManager();
    }

    public final String getTAG() {
        return this.TAG;
    }
}
