/*
 * Keeps a stored JSON list of accessible URLs in step with a list sent by the server.
 * setUrlAccessibleList loads the stored list; an empty store is filled straight from the request,
 * otherwise synchronizeData merges the two, and the result is saved. Each requested entry is then
 * reported as SUCCESS and isChanged is raised, for callers to read and clear through setChanged.
 * deleteSetting empties the stored list. Load or save failures are only printed, leaving the
 * result list and flag untouched.
 */
package com.eltevio.management.service.control;

import android.content.Context;
import android.util.Log;

import com.eltevio.management.ManagementApp;
import com.eltevio.management.R;
import com.eltevio.management.data.UrlData;
import com.eltevio.management.data.tcp.OtmData;
import com.eltevio.management.data.tcp.UrlAccessibleData;
import com.eltevio.management.data.tcp.UrlAccessibleDataResult;

import org.jetbrains.annotations.NotNull;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public final class UrlAccessibleManager {
    private final Context managementAppContext = ManagementApp.Companion.getContext();
    private final String TAG = UrlAccessibleManager.class.getSimpleName();

    private final String fileName;

    private final int urlSizeMax;
    private boolean isChanged;

    {
        fileName = managementAppContext.getString(R.string.accessibleUrlListFilename);
        urlSizeMax = 200;
    }

    /**
     * Appends each request entry whose URL is not already in data, marked accessible; existing
     * entries are left as they are. dataUrls is built once, so a URL repeated in requestData is
     * appended more than once.
     */
    private void addUrlData(ArrayList<UrlData> data, ArrayList<UrlAccessibleData> requestData) {
        Set<String> dataUrls = data.stream().map(UrlData::getUrl).collect(Collectors.toSet());
        for (UrlAccessibleData d : requestData) {
            if (!dataUrls.contains(d.getUrl())) {
                data.add(new UrlData(d.getUrl(), d.getDisplay_name(), true, false));
            }
        }
    }

    /**
     * Adds one SUCCESS result per request entry, in request order, to the caller's list, whatever
     * was stored before.
     */
    private void setResult(ArrayList<UrlAccessibleData> urlAccessibleData, ArrayList<UrlAccessibleDataResult> urlAccessibleDataResult) {

        int dataSize = urlAccessibleData.size();

        for (int i = 0; i < dataSize; i++) {

            UrlAccessibleDataResult result = new UrlAccessibleDataResult();
            result.setDisplay_name(urlAccessibleData.get(i).getDisplay_name());
            result.setUrl(urlAccessibleData.get(i).getUrl());
            result.setResult(OtmData.ControlSettingResult.SUCCESS.getValue());
            urlAccessibleDataResult.add(result);
        }
    }

    private ArrayList<UrlData> synchronizeData(ArrayList<UrlAccessibleData> urlAccessibleData, ArrayList<UrlData> terminalData) {

        // サーバーURLと一致した端末のUrlDataは表示名を更新する
        for (UrlData t : terminalData) {

            // The first request entry with an equal URL wins; Objects.equals lets two null URLs
            // match.
            UrlAccessibleData findData = null;
            for (UrlAccessibleData u : urlAccessibleData) {
                if (Objects.equals(u.getUrl(), t.getUrl())) {
                    findData = u;
                    break;
                }
            }

            if (findData != null) {
                t.setDisplayName(findData.getDisplay_name());
            }
        }

        // 端末になく、サーバーにあるurlを追加
        for (UrlAccessibleData u : urlAccessibleData) {

            // Example: stored [a, b] and request [b, c] give b a new display name, append c, then
            // drop a, leaving [b, c].
            boolean shouldAdd = true;
            for (UrlData t : terminalData) {

                if (Objects.equals(t.getUrl(), u.getUrl())) {
                    shouldAdd = false;
                    break;
                }
            }

            if (shouldAdd) {
                Log.d(TAG, "add url : " + u.getUrl());

                // A newly added entry starts accessible, with the fourth constructor flag false.
                terminalData.add(new UrlData(u.getUrl(), u.getDisplay_name(), true, false));
            }
        }
        Log.d(TAG, "terminalData size : " + terminalData.size());
        // サーバーにないurlを端末から削除
        Set<String> dataUrls = urlAccessibleData.stream().map(UrlAccessibleData::getUrl).collect(Collectors.toSet());
        // Runs after the additions, so the entries just appended survive because their URLs are in
        // the set.
        terminalData.removeIf(it -> dataUrls.contains(it.getUrl()) == false);
        Log.d(TAG, "terminalData after remove size : " + terminalData.size());
        // The same list passed in, changed in place.
        return terminalData;
    }

    public void deleteSetting() {

        try {

            ArrayList<UrlData> data = ManagementApp.Companion.getJsonFileManager().loadDataArray(managementAppContext,
                    new TypeReference<ArrayList<UrlData>>() {
                    }, fileName);

            // An already empty store skips the save and leaves isChanged as it was.
            if (data.isEmpty()) return;
            data.clear();
            ManagementApp.Companion.getJsonFileManager().saveDataArray(managementAppContext, data, fileName);
            isChanged = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public void setUrlAccessibleList(@NotNull ArrayList<UrlAccessibleData> requestData, @NotNull ArrayList<UrlAccessibleDataResult> urlAccessibleDataResult) {

        try {
            Log.i(TAG, "setUrlAccessibleList size : " + requestData.size());

            ArrayList<UrlData> data = ManagementApp.Companion.getJsonFileManager().loadDataArray(managementAppContext,
                    new TypeReference<ArrayList<UrlData>>() {
                    }, fileName);

            // On the first fill the request is copied in order, keeping any repeated URLs, and the
            // remaining UrlData fields keep their no-argument constructor defaults.
            if (data.isEmpty()) {

                for (int i = 0, dataSize = requestData.size(); i < dataSize; i++) {

                    UrlData d = new UrlData();
                    d.setUrl(requestData.get(i).getUrl());
                    d.setDisplayName(requestData.get(i).getDisplay_name());
                    d.setAccessible(true);
                    data.add(d);
                }

                ManagementApp.Companion.getJsonFileManager().saveDataArray(managementAppContext, data, fileName);
            } else {
                Log.d(TAG, "data not empty");

                data = synchronizeData(requestData, data);

                ManagementApp.Companion.getJsonFileManager().saveDataArray(managementAppContext, data, fileName);
            }

            setResult(requestData, urlAccessibleDataResult);

            // Raised after every successful save, even when the request list was empty.
            isChanged = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
