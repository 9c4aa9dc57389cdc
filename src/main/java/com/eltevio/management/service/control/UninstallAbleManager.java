/*
 * Controls which installed apps may be uninstalled by calling DeviceAdmin.setAppUninstallLimit for
 * each package: true for apps to block, false for apps the caller lists as uninstallable. Blocked
 * package names are recorded through AppStateSavor under UNINSTALL_DISABLE, so setInitialize can
 * later lift those limits and clear the record. The latest uninstallable list is kept as a JSON
 * array in a file whose name comes from a string resource. setAllInstalledAppDisAble blocks every
 * installed app and empties the stored list.
 */
package com.eltevio.management.service.control;

import android.content.Context;

import com.eltevio.management.DeviceAdmin;
import com.eltevio.management.ManagementApp;
import com.eltevio.management.R;
import com.eltevio.management.data.tcp.ApplicationInfo;
import com.eltevio.management.data.tcp.OtmData;
import com.eltevio.management.data.tcp.UninstallableData;
import com.eltevio.management.data.tcp.UninstallableDataResult;
import com.eltevio.management.file.JsonFileManager;
import com.eltevio.management.service.TerminalInfoManager;

import com.fasterxml.jackson.core.type.TypeReference;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class UninstallAbleManager {
  private Context managementAppContext;
  @NotNull private final String fileName;
  private final TerminalInfoManager terminalInfoManager;
  private final AppStateSavor appStateSavor;

  // Drops stored entries missing from the input and appends input entries not yet stored.
  private final ArrayList<UninstallableData> checkAndSetUninstallData(ArrayList<UninstallableData> dataArray, ArrayList<UninstallableData> inputData) {
    // The set differences depend on how UninstallableData defines equality. For stored [A,B] and
    // input [B,C], A is removed and C is appended, giving [B,C]. Survivors keep their stored
    // order.
    Set inputDataSet = CollectionsKt.toSet(inputData);
    Set dataArraySet = CollectionsKt.toSet(dataArray);
    Iterable inputRemoveData = SetsKt.minus(dataArraySet, inputDataSet);
    Iterable inputAddData = SetsKt.minus(inputDataSet, dataArraySet);
    Iterator iterator = inputRemoveData.iterator();

    while(iterator.hasNext()) {
      UninstallableData data = (UninstallableData)iterator.next();
      // The stored list itself is changed and returned, so the caller's dataArray and the result
      // are the same object.
      dataArray.remove(data);
    }

    iterator = inputAddData.iterator();

    while(iterator.hasNext()) {
      UninstallableData data = (UninstallableData)iterator.next();
      dataArray.add(data);
    }

    return dataArray;
  }

  // Removes from the installed apps every package that is listed as uninstallable.
  private final ArrayList<ApplicationInfo> filterList(ArrayList<ApplicationInfo> applicationInfoList, ArrayList<UninstallableData> uninstallAbleData) {
    // The Kotlin helper only sizes the list up front. Collecting package names into a set makes
    // each lookup in the removeIf check constant time.
    Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(uninstallAbleData, 10));
    Iterator iterator = uninstallAbleData.iterator();

    while(iterator.hasNext()) {
      UninstallableData item = (UninstallableData)iterator.next();
      collection.add(item.getPackage_name());
    }

    final Set uninstallAbleList = CollectionsKt.toSet(collection);
    // This changes the list passed in and returns it. Here that is the fresh list from
    // getInstalledAppInfo, which is never kept.
    applicationInfoList.removeIf(appInfo -> uninstallAbleList.contains(appInfo.getPackage_name()));
    return applicationInfoList;
  }

  private final void setResult(ArrayList<UninstallableData> uninstallAbleData, ArrayList<UninstallableDataResult> uninstallAbleDataResult) {
    int size = uninstallAbleData.size();

    for(int i = 0; i < size; ++i) {
      UninstallableDataResult result = new UninstallableDataResult();
      result.setPackage_name(uninstallAbleData.get(i).getPackage_name());
      // Every requested package is reported as SUCCESS without checking any per-package outcome.
      // Entries are appended, so results already in the list stay.
      result.setResult(OtmData.ControlSettingResult.SUCCESS.getValue());
      uninstallAbleDataResult.add(result);
    }

  }

  private final void disAble(final ArrayList<ApplicationInfo> applicationList) {
    int size = applicationList.size();

    Context context;
    for(int i = 0; i < size; ++i) {
      context = this.managementAppContext;

      // Passing true to setAppUninstallLimit is how this class blocks a package. The able method
      // passes false for the opposite.
      DeviceAdmin.Companion.setAppUninstallLimit(context, applicationList.get(i).getPackage_name(), true);
    }

    final List packageList = this.getPackageList(applicationList);
    // The blocked packages are recorded so setInitialize can call setAppUninstallLimit with false
    // for each of them later.
    this.appStateSavor.saveAppState(packageList, AppStateSavor.StateType.UNINSTALL_DISABLE);
  }

  private final List<String> getPackageList(ArrayList<ApplicationInfo> applicationList) {
    Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(applicationList, 10));
    Iterator iterator = applicationList.iterator();

    while(iterator.hasNext()) {
      ApplicationInfo item = (ApplicationInfo)iterator.next();
      destination.add(item.getPackage_name());
    }

    return (List)destination;
  }

  private final void able(final ArrayList<UninstallableData> uninstallAbleData) {
    int size = uninstallAbleData.size();

    for(int i = 0; i < size; ++i) {
      Context context = this.managementAppContext;

      DeviceAdmin.Companion.setAppUninstallLimit(context, uninstallAbleData.get(i).getPackage_name(), false);
    }

  }

  @NotNull
  public final String getFileName() {
    return this.fileName;
  }

  public final void setAllInstalledAppDisAble() {
    ArrayList applicationList = this.terminalInfoManager.getInstalledAppInfo();
    // Every installed app is blocked, with no exceptions. disAble also records all of them for
    // setInitialize.
    this.disAble(applicationList);
    JsonFileManager jsonFileManager = ManagementApp.Companion.getJsonFileManager();
    Context context = this.managementAppContext;

    TypeReference<ArrayList<UninstallableData>> typeReference = new TypeReference<ArrayList<UninstallableData>>() {};
    ArrayList uninstallAbleData = jsonFileManager.loadDataArray(context, typeReference, this.fileName);
    // The file is rewritten only when it holds entries. It is saved as an empty array, so the next
    // setUninstallAbleData call takes its empty-file branch.
    if (!uninstallAbleData.isEmpty()) {
      uninstallAbleData.clear();
      jsonFileManager = ManagementApp.Companion.getJsonFileManager();
      context = this.managementAppContext;

      jsonFileManager.saveDataArray(context, uninstallAbleData, this.fileName);
    }
  }

  public final void setInitialize() {
    // Packages blocked by disAble get false passed back to them. The record is then cleared, so a
    // second call does nothing. Nothing changes when no packages are recorded.
    List unableList = this.appStateSavor.loadStateAppList(AppStateSavor.StateType.UNINSTALL_DISABLE);
    if (!unableList.isEmpty()) {
      int size = unableList.size();

      for(int i = 0; i < size; ++i) {
        Context context = this.managementAppContext;

        DeviceAdmin.Companion.setAppUninstallLimit(context, (String)unableList.get(i), false);
      }

      this.appStateSavor.clearAppStateList(AppStateSavor.StateType.UNINSTALL_DISABLE);
    }

  }

  public final void setUninstallAbleData(@NotNull ArrayList<UninstallableData> uninstallAbleData, @NotNull ArrayList<UninstallableDataResult> uninstallAbleDataResult) {

    try
    {
      // Installed apps not in the request are blocked and the requested ones are lifted. Blocking
      // comes first, so requested packages end with false even if they were recorded before.
      ArrayList applicationList = this.filterList(this.terminalInfoManager.getInstalledAppInfo(), uninstallAbleData);
      this.disAble(applicationList);
      this.able(uninstallAbleData);
      JsonFileManager jsonFileManager = ManagementApp.Companion.getJsonFileManager();
      Context context = this.managementAppContext;

      ArrayList dataArray = jsonFileManager.loadDataArray(context, new TypeReference<ArrayList<UninstallableData>>() {}, this.fileName);
      // With no stored data, the request is saved as it is. Otherwise it is merged into the stored
      // list and the merged list is saved.
      if (dataArray.isEmpty()) {
        int size = uninstallAbleData.size();
        for(int i = 0; i < size; ++i) {
          context = this.managementAppContext;

          DeviceAdmin.Companion.setAppUninstallLimit(context, uninstallAbleData.get(i).getPackage_name(), false);
        }
        jsonFileManager = ManagementApp.Companion.getJsonFileManager();
        context = this.managementAppContext;

        jsonFileManager.saveDataArray(context, uninstallAbleData, this.fileName);
      } else {
        ArrayList inputJob = this.checkAndSetUninstallData(dataArray, uninstallAbleData);
        jsonFileManager = ManagementApp.Companion.getJsonFileManager();
        context = this.managementAppContext;

        jsonFileManager.saveDataArray(context, inputJob, this.fileName);
      }

      // Results are added only after every earlier step succeeds. If any step throws, the catch
      // below only prints the stack trace and no SUCCESS entries are added.
      this.setResult(uninstallAbleData, uninstallAbleDataResult);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public UninstallAbleManager() {
    this.managementAppContext = ManagementApp.Companion.getContext();
    this.terminalInfoManager = new TerminalInfoManager();
    this.appStateSavor = new AppStateSavor();
    Context context = this.managementAppContext;

    // The file name is read once, from the application context, when the object is built.
    // getFileName returns it unchanged.
    String name = context.getString(R.string.uninstallAbleFilename);
    this.fileName = name;
  }
}
