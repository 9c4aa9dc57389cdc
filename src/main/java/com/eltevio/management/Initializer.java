package com.eltevio.management;

import android.content.Context;
import android.util.Log;

import com.eltevio.management.data.ManagementAppDataManager;
import com.eltevio.management.data.tcp.OtmData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

import java.io.File;

@Metadata(bv = {1, 0, 3}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0011\n\u0002\u0018\u0002\n\u0002\b\t\u0018\0B\u0007\u00a2\u0006\u0004\b\u0016\u0010\u0003J\u000f\u0010\u0002\u001a\u00020\u0001H\u0002\u00a2\u0006\u0004\b\u0002\u0010\u0003J\r\u0010\u0004\u001a\u00020\u0001\u00a2\u0006\u0004\b\u0004\u0010\u0003J\u000f\u0010\u0005\u001a\u00020\u0001H\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0003J\u000f\u0010\u0006\u001a\u00020\u0001H\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0003R\u0016\u0010\b\u001a\u00020\u00078\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\b\u0010\tR\u0018\u0010\u000b\u001a\u0004\u0018\u00010\n8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u000b\u0010\fR\u001e\u0010\u000f\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u000e0\r8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u000f\u0010\u0010R(\u0010\u0011\u001a\b\u0012\u0004\u0012\u00020\u00070\r8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0011\u0010\u0012\u001a\u0004\b\u0013\u0010\u0014\"\u0004\b\u0006\u0010\u0015\u00a8\u0006\u0017", d2 = {"Lcom/eltevio/management/Initializer;", "", "initializeAppActiveInstallChecker", "()V", "initializeData", "initializeReceiveDataFile", "setReceiveDataFileName", "", "TAG", "Ljava/lang/String;", "Landroid/content/Context;", "context", "Landroid/content/Context;", "", "Ljava/io/File;", "files", "[Ljava/io/File;", "receiveDataFileName", "[Ljava/lang/String;", "getReceiveDataFileName", "()[Ljava/lang/String;", "([Ljava/lang/String;)V", "<init>", "app_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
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
        final int length = this.files.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                return;
            }
            this.files[i] = new File(OtmData.Companion.getDocumentPath(), this.receiveDataFileName[i]);
            final File file = this.files[i];
            if (file == null) {
                Intrinsics.throwNpe();
            }
            if (file.exists()) {
                final File file2 = this.files[i];
                if (file2 == null) {
                    Intrinsics.throwNpe();
                }
                file2.delete();
            }
            ++i;
        }
    }

    private final void setReceiveDataFileName() {
        final Context context = this.context;
        if (context == null) {
            Intrinsics.throwNpe();
        }
        final String[] stringArray = context.getResources().getStringArray(R.array.PORT_TYPE);
        Intrinsics.checkExpressionValueIsNotNull(stringArray, "context!!.resources.getS\u2026gArray(R.array.PORT_TYPE)");
        for (int length = this.receiveDataFileName.length, i = 0; i < length; ++i) {
            this.receiveDataFileName[i] = this.context.getString(R.string.SERVER_RECEIVE_DATA_FILENAME) + "_" + stringArray[i] + ".txt";
        }
    }

    @NotNull
    public final String[] getReceiveDataFileName() {
        return this.receiveDataFileName;
    }

    public final void initializeData() {
        Log.i(this.TAG, "initializeData");
        final ManagementAppDataManager managementAppDataManager = ManagementApp.Companion.getManagementAppDataManager();
        if (managementAppDataManager == null) {
            Intrinsics.throwNpe();
        }
        managementAppDataManager.initialize();
        initializeAppActiveInstallChecker();
        ManagementApp.Companion.setCloneTaskRequest(false);
    }

    public final void setReceiveDataFileName(@NotNull final String[] receiveDataFileName) {
        Intrinsics.checkParameterIsNotNull(receiveDataFileName, "<set-?>");
        this.receiveDataFileName = receiveDataFileName;
    }
}
