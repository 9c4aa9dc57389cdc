/*
 * Saves and restores the management app's scanner setting in a backup folder, plus helpers for
 * copying the app's private JSON files and rebuilding the function-restriction file. backup puts
 * the folder, named by a string resource, under the given path and has SendingDataManager write
 * the scanner setting into it. restore looks for that setting's JSON in the same folder and has
 * SendingDataManager load it. When loading fails, restore adds the file name to the caller's
 * failedList. Exceptions are caught and logged, so callers see either nothing or a false result.
 */
package com.eltevio.management.service.backup;

import android.content.Context;
import android.util.Log;

import com.eltevio.management.FunctionalRestrictionManager;
import com.eltevio.management.ManagementApp;
import com.eltevio.management.R;
import com.eltevio.management.SendingDataManager;
import com.eltevio.management.data.FunctionalRestrictionData;
import com.eltevio.management.data.tcp.FailedFileList;

import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class BackupManagement {
    private final String TAG = BackupManagement.class.getSimpleName();
    /**
     * Read from ManagementApp once, when the object is built, so the app context must already
     * exist at that point.
     */
    private final Context managementAppContext = ManagementApp.Companion.getContext();
    private final FunctionalRestrictionManager functionalRestrictionManager = new FunctionalRestrictionManager();


    /**
     * Resolved once from resources at construction and handed out unchanged by
     * getFunctionRestrictionFileName.
     */
    private final String functionRestrictionFileName = managementAppContext.getString(R.string.functionRestrictionFilename);

    /**
     * Of the top-level JSON files in the app's files directory, copies only the two named below
     * into backupDir, keeping each file name.
     */
    private void backupAppFiles(File backupDir) {

        List<String> jsonFileNames = getAppJsonFileNames();
        String destPath;
        int jsonFileNamesSize = jsonFileNames.size();
        for (int i = 0; i < jsonFileNamesSize; i++) {
            Log.d(TAG,"jsonFileNames[i] : " + jsonFileNames.get(i));
            if(jsonFileNames.get(i).equals("notificationBarSetting.json")|| jsonFileNames.get(i).equals("functionRestriction.json")) {
                destPath = backupDir.getAbsolutePath() + "/" + jsonFileNames.get(i);
                copyFileForBackup(jsonFileNames.get(i), destPath);
            }

        }
    }
    /**
     * Rebuilds the function-restriction JSON with one entry per MenuLabel value, labelled by the
     * title at the same index. titleList needs at least that many entries; otherwise the index
     * error is caught and nothing is saved.
     */
    private void backupFunctionRestriction() {
        try {
            ArrayList<FunctionalRestrictionData> functionalRestrictionDataList = new ArrayList<>();
            String[] titleList = managementAppContext.getResources().getStringArray(R.array.FUNCTIONAL_RESTRICTION_MENU_TITTLE);
            for (int i = 0; i < FunctionalRestrictionManager.MenuLabel.values().length; i++) {
                FunctionalRestrictionData functionalRestrictionData = new FunctionalRestrictionData();
                functionalRestrictionData.setLabel(titleList[i]);
                // The stored flag is inverted, so a restriction reported as true is saved as
                // allowed=false.
                functionalRestrictionData.setAllowed(!functionalRestrictionManager.getFunctionalRestriction(i));
                functionalRestrictionDataList.add(functionalRestrictionData);
            }
            ManagementApp.Companion.getJsonFileManager().saveDataArray(managementAppContext, functionalRestrictionDataList, functionRestrictionFileName);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void backupScannerSetting(String destPath){
        try{
            SendingDataManager sendingDataManager = new SendingDataManager();
            // Passes the bare backup name with no extension; restoreScannerSetting adds ".json"
            // when loading.
            sendingDataManager.saveScannerSetting(destPath, ManagementApp.Companion.getContext().getString(R.string.scannerSettingBackupName));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Resolves filename against the app's files directory. It returns false when the source is
     * missing or an IOException occurs, and true once the transfer call returns. An existing
     * destination file is overwritten.
     */
    private boolean copyFileForBackup(String filename, String destPath){
        Context context = ManagementApp.Companion.getContext();
        File filesDir = context.getFilesDir();

        File sourceFile = new File(filesDir,filename);
        File destinationFile = new File(destPath);

        if(!sourceFile.exists()){
            Log.i(TAG,"Source file does not exist: " +sourceFile);
            return false;
        }

        try (FileInputStream inputStream = new FileInputStream(sourceFile);
             FileOutputStream outputStream = new FileOutputStream(destinationFile)) {
            FileChannel inChannel = inputStream.getChannel();
            FileChannel outChannel = outputStream.getChannel();
            outChannel.transferFrom(inChannel,0,inChannel.size());
            return true;
        }catch (IOException e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The IOException goes to the caller, so in restoreAppFiles one failed copy ends the loop, and
     * files copied before it remain.
     */
    private void copyFileForRestore(File sourceFile, File destFile) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(sourceFile);
             FileOutputStream outputStream = new FileOutputStream(destFile)) {
            // Kotlin's default copy buffer size
            ByteStreamsKt.copyTo(inputStream, outputStream, 8 * 1024);
        }
    }

    private List<String> getAppJsonFileNames(){
        // listFiles returns null when the directory can't be listed, which gives an empty list.
        // Only the top level is scanned.
        File[] files = ManagementApp.Companion.getContext().getFilesDir().listFiles();
        if (files != null) {
            List<String> jsonFileNames = new ArrayList<>();
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".json")) {
                    jsonFileNames.add(file.getName());
                }
            }
            return jsonFileNames;
        } else {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Walks folderPath recursively but writes each JSON file under its bare name directly in
     * destinationDir. A file named scannerSetting.json is left out. Returns false when folderPath
     * is not a directory or any copy throws.
     */
    private boolean restoreAppFiles(String folderPath, File destinationDir) {
        try {
            File folder = new File(folderPath);

            if (folder.exists() && folder.isDirectory()) {
                for (Iterator<File> iterator = FilesKt.walkTopDown(folder).iterator(); iterator.hasNext();) {
                    File file = iterator.next();
                    if (file.isFile() && Objects.equals(FilesKt.getExtension(file), "json") && !Objects.equals(file.getName(), "scannerSetting.json")) {
                        File destinationFile = new File(destinationDir, file.getName());
                        copyFileForRestore(file, destinationFile);
                    }
                }
                return true;
            } else {
                Log.i(TAG, folderPath + " is not a valid directory");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean restoreScannerSetting(String folderPath){
        try{
            SendingDataManager sendingDataManager = new SendingDataManager();
            sendingDataManager.loadScannerSetting(folderPath, ManagementApp.Companion.getContext().getString(R.string.scannerSettingBackupName)+".json");
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates the backup folder if needed (the mkdirs result is not checked) and writes only the
     * scanner setting into it. Every exception is swallowed, so the caller gets no signal of
     * failure.
     */
    public void backup(String path){
        try{
            String backupFolderName =ManagementApp.Companion.getContext().getString(R.string.ManagementBackupFolderName);
            File backupDir = new File(path,backupFolderName);
            if(!backupDir.exists()){
                backupDir.mkdirs();
            }
            String destPath = backupDir.getAbsolutePath();
            backupScannerSetting(destPath);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * For example, path "/sdcard/x" with folder name F checks
     * "/sdcard/x/F/<scannerSettingBackupName>.json".
     */
    public boolean restore(String path, ArrayList<FailedFileList> failedList){
        try{

            String manageFilename = ManagementApp.Companion.getContext().getString(R.string.scannerSettingBackupName)+".json";
            String folderPath = path + "/"+ ManagementApp.Companion.getContext().getString(R.string.ManagementBackupFolderName);

            File backupFile = new File(folderPath,manageFilename);

            // A missing backup file returns false without adding anything to failedList. Only a
            // failed load is recorded there.
            if(!backupFile.exists()){
                Log.i(TAG,"File not found: " + manageFilename);
                return false;
            }

            if(!restoreScannerSetting(folderPath)){
                FailedFileList fileList = new FailedFileList();
                fileList.setFile_name(ManagementApp.Companion.getContext().getString(R.string.scannerSettingBackupName)+".json");
                failedList.add(fileList);
                return false;
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        
    }

    public String getFunctionRestrictionFileName(){
        return functionRestrictionFileName;
    }
}
