/*
 * Sends commands and settings to a scanner service as system broadcasts, each an Intent with a
 * fixed action string and, for most, a "message" extra naming the request. Replies are not handled
 * here; they come back through a receiver such as ScannerReceiver. setLooping(true) starts a
 * background task that keeps broadcasting snapshot requests while the volatile looping flag stays
 * true, and setLooping(false) ends it at its next check.
 */
package app.scanner3;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.eltevio.settings.ScannerSettings;

public class ScannerBroadcaster {
    final String ACTION_START_SCAN = "com.eltevio.scannerservice.START_SCAN";
    final String ACTION_STOP_SCAN = "com.eltevio.scannerservice.STOP_SCAN";
    final String ACTION_SEND_COMMANDS = "com.eltevio.scannerservice.SEND_COMMANDS";
    final String ACTION_SET_SETTINGS = "com.eltevio.scannerservice.SET_SETTINGS";
    final String ACTION_GET_ALL_SETTINGS = "com.eltevio.scannerservice.GET_ALL_SETTINGS";
    final String ACTION_SET_ALL_SETTINGS = "com.eltevio.scannerservice.SET_ALL_SETTINGS";
    final String ACTION_SET_APPEND_SETTINGS = "com.eltevio.scannerservice.SET_APPEND_SETTINGS";
    final String ACTION_TAKE_SNAPSHOT = "com.eltevio.scannerservice.TAKE_SNAPSHOT";

    Context context;

    /**
     * Volatile because it is written on the caller's thread and read in the background task's
     * loop; without it the loop might never see the change to false.
     */
    volatile boolean looping = false;

    public ScannerBroadcaster(Context context){
        this.context = context;
    }

    private void startSnapshotLoop() {
        SnapshotLoopTask snapshotTask = new SnapshotLoopTask();
        // The 0 passed here is only returned from doInBackground; it has no effect on the loop.
        snapshotTask.execute(0);
    }

    public class SnapshotLoopTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected Integer doInBackground(Integer... value) {

            // Broadcasts one snapshot request after another with no delay between them until
            // looping becomes false.
            while (looping) {
                takeSnapshot();
            }
            return value[0];
        }

        @Override
        protected void onPostExecute(Integer value) {
        }

        @Override
        protected void onProgressUpdate(Integer... value) {
        }

    }

    public void requestSettings(){
        Log.d("broadcast", "GET_SETTINGS");
        Intent intent = new Intent();
        intent.putExtra("message", "GET_ALL_SETTINGS");
        intent.setAction(ACTION_GET_ALL_SETTINGS);
        context.sendBroadcast(intent);
    }

    /**
     * Each call with true starts a new task, so calling it twice while already looping leaves two
     * tasks sending snapshot requests until looping is set to false.
     */
    public void setLooping(boolean loop){
        looping = loop;
        if (looping){
            startSnapshotLoop();
        }
    }

    public boolean isLooping() {
        return looping;
    }

    public void resetSettings(){
        Intent intent = new Intent();
        intent.putExtra("message", "SET_SETTINGS");
        // ALL_RESET carries no property id or data, unlike the INT and STRING variants below.
        intent.putExtra("PARAM_KIND", "ALL_RESET");
        intent.setAction(ACTION_SET_SETTINGS);
        context.sendBroadcast(intent);
    }

    public void sendCommands(String command,boolean append){
            Intent intent = new Intent();
            intent.putExtra("message", "SEND_COMMANDS");
            intent.putExtra("commands",command);
            // The flag travels as the strings TRUE or FALSE rather than as a boolean extra.
            intent.putExtra("APPEND",append?"TRUE":"FALSE");
            intent.setAction(ACTION_SEND_COMMANDS);
            context.sendBroadcast(intent);
    }

    public void setIntSetting(int propertyId,int value){
        Intent intent = new Intent();
        intent.putExtra("message", "SET_SETTINGS");
        intent.putExtra("PARAM_KIND", "INT");
        // PROPERTY_ID and PARAM_DATA go as int extras here, so a receiver must read PARAM_DATA as
        // an int for this kind and as a string for setStringSetting.
        intent.putExtra("PROPERTY_ID", propertyId);
        intent.putExtra("PARAM_DATA", value);
        intent.setAction(ACTION_SET_SETTINGS);
        context.sendBroadcast(intent);
    }

    public void setStringSetting(int propertyId, String value){
        Intent intent = new Intent();
        intent.putExtra("message", "SET_SETTINGS");
        intent.putExtra("PARAM_KIND", "STRING");
        intent.putExtra("PROPERTY_ID", propertyId);
        intent.putExtra("PARAM_DATA", value);
        intent.setAction(ACTION_SET_SETTINGS);
        context.sendBroadcast(intent);
    }

    public void setAllSettings(ScannerSettings settings){

        Intent intent = new Intent();
        intent.setAction(ACTION_SET_ALL_SETTINGS);
        // The whole settings object goes as a Parcelable, and selected fields are also sent as
        // separate extras; ScannerReceiver reads the Parcelable and then overwrites those fields
        // from the extras, so the keys here and there must match exactly.
        intent.putExtra("ScannerSettings", settings);

        intent.putExtra("ocr.enableAlertWindow", settings.ocr.enableAlertWindow);
        // Enum-valued settings are sent as their getId numbers; the receiver rebuilds them with
        // valueOf on the same int.
        intent.putExtra("ocr.ocrAlertLevel", settings.ocr.ocrAlertLevel.getId());

        intent.putExtra("ocr.expiryDateOcr.enableExpiryDate", settings.ocr.expiryDateOcr.enableExpiryDate);
        intent.putExtra("ocr.expiryDateOcr.enableTargetSeparator", settings.ocr.expiryDateOcr.enableTargetSeparator);
        intent.putExtra("ocr.expiryDateOcr.enableAlphabeticMonth", settings.ocr.expiryDateOcr.enableAlphabeticMonth);
        intent.putExtra("ocr.expiryDateOcr.dateFormat", settings.ocr.expiryDateOcr.dateFormat.getId());
        intent.putExtra("ocr.expiryDateOcr.enableFullDate", settings.ocr.expiryDateOcr.enableFullDate);
        intent.putExtra("ocr.expiryDateOcr.enableOmitDate", settings.ocr.expiryDateOcr.enableOmitDate);
        intent.putExtra("ocr.expiryDateOcr.enableOcrCenterRead", settings.ocr.expiryDateOcr.enableOcrCenterRead);
        intent.putExtra("ocr.expiryDateOcr.enableDotChar", settings.ocr.expiryDateOcr.enableDotChar);
        intent.putExtra("ocr.expiryDateOcr.enableReverse180", settings.ocr.expiryDateOcr.enableReverse180);
        intent.putExtra("ocr.expiryDateOcr.enableReverseBlackWhite", settings.ocr.expiryDateOcr.enableReverseBlackWhite);
        intent.putExtra("ocr.expiryDateOcr.limitMinDate", settings.ocr.expiryDateOcr.limitMinDate);
        intent.putExtra("ocr.expiryDateOcr.limitMaxDate", settings.ocr.expiryDateOcr.limitMaxDate);
        intent.putExtra("ocr.expiryDateOcr.outputFormat", settings.ocr.expiryDateOcr.outputFormat.getId());
        intent.putExtra("ocr.expiryDateOcr.outputSeparator", settings.ocr.expiryDateOcr.outputSeparator.getId());
        intent.putExtra("ocr.expiryDateOcr.start20", settings.ocr.expiryDateOcr.start20.getId());
        intent.putExtra("ocr.expiryDateOcr.startMD0", settings.ocr.expiryDateOcr.startMD0.getId());
        intent.putExtra("readOption.enableDoubleReading",settings.readOption.enableDoubleReading);
        intent.putExtra("codeOption.qrCode.rmQrEnabled", settings.codeOption.qrCode.rmQrEnabled);
        intent.putExtra("readOption.oneDMenuEnable", settings.readOption.oneDMenuEnable);
        context.sendBroadcast(intent);

        Log.d("BroadcastToScannerService", "enableDoubleReading:"+settings.readOption.enableDoubleReading);
    }

    public void startScan() {
        Intent intent = new Intent();
        intent.putExtra("message", "START_SCAN");
        intent.setAction(ACTION_START_SCAN);
        context.sendBroadcast(intent);
    }

    public void stopScan() {
        Intent intent = new Intent();
        intent.putExtra("message", "STOP_SCAN");
        intent.setAction(ACTION_STOP_SCAN);
        context.sendBroadcast(intent);
    }

    /**
     * Carries no message extra, unlike the other requests; this is the broadcast the snapshot loop
     * repeats.
     */
    public void takeSnapshot() {
        Intent intent = new Intent();
        intent.setAction(ACTION_TAKE_SNAPSHOT);
        context.sendBroadcast(intent);
    }

}
