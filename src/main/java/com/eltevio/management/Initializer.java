package com.eltevio.management;

import android.content.Context;
import android.util.Log;

import com.eltevio.management.data.tcp.OtmData;

import org.jetbrains.annotations.NotNull;

import java.io.File;

public final class Initializer {
    @NotNull
    private String[] receiveDataFileName;
    private final String TAG;
    private final Context context;
    private File[] files;

    public Initializer() {
        this.context = ManagementApp.Companion.getContext();
        final String[] receiveDataFileName = new String[OtmData.PortType.values().length];
        for (int length = receiveDataFileName.length, i = 0; i < length; ++i) {
            receiveDataFileName[i] = "";
        }
        this.receiveDataFileName = receiveDataFileName;
        final File[] files = new File[OtmData.PortType.values().length];
        for (int length2 = files.length, j = 0; j < length2; ++j) {
            files[j] = null;
        }
        this.files = files;
        this.TAG = "Initializer";
    }

    private final void initializeAppActiveInstallChecker() {
        ManagementApp.Companion.setActiveAppInstallRequest(false);
        ManagementApp.Companion.setActiveUninstallRequest(false);
    }

    private final void initializeReceiveDataFile() {
        for (int length = this.files.length, i = 0; i < length; ++i) {
            this.files[i] = new File(OtmData.Companion.getDocumentPath(), this.receiveDataFileName[i]);
            if (this.files[i].exists()) {
                this.files[i].delete();
            }
        }
    }

    private final void setReceiveDataFileName() {
        final String[] portTypes = this.context.getResources().getStringArray(R.array.PORT_TYPE);
        for (int length = this.receiveDataFileName.length, i = 0; i < length; ++i) {
            this.receiveDataFileName[i] = this.context.getString(R.string.SERVER_RECEIVE_DATA_FILENAME) + "_" + portTypes[i] + ".txt";
        }
    }

    @NotNull
    public final String[] getReceiveDataFileName() {
        return this.receiveDataFileName;
    }

    public final void initializeData() {
        Log.i(this.TAG, "initializeData");
        ManagementApp.Companion.getManagementAppDataManager().initialize();
        setReceiveDataFileName();
        initializeReceiveDataFile();
        initializeAppActiveInstallChecker();
        ManagementApp.Companion.setCloneTaskRequest(false);
    }

    public final void setReceiveDataFileName(@NotNull final String[] receiveDataFileName) {
        this.receiveDataFileName = receiveDataFileName;
    }
}
