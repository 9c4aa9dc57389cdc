/*
 * Receives broadcasts from the scanner service and turns them into ScannerListener calls. A
 * service-start broadcast leads to onConnected; a settings broadcast rebuilds a ScannerSettings
 * from its Parcelable extra plus separately sent fields, stores it, marks settingsReceived and
 * passes it to onSettings; timeouts are ignored. setListener must be called before these actions
 * arrive, since onReceive calls the listener without a null check.
 */
package app.scanner3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.util.Log;

import com.eltevio.settings.ScannerSettings;
import com.eltevio.settings.ocr.ExpiryDateOcr;
import com.eltevio.settings.ocr.Ocr;

public class ScannerReceiver extends BroadcastReceiver {
    final String TAG = "ScannerServiceReceiver";
    final String ACTION_SERVICE_STARTED = "com.eltevio.scannerservice.SERVICE_STARTED";
    final String ACTION_DATA_RESULT = "com.eltevio.scannerservice.DATA_RESULT";
    final String ACTION_TIMEOUT = "com.eltevio.scannerservice.TIMEOUT";
    final String ACTION_ALL_SETTINGS = "com.eltevio.scannerservice.ALL_SETTINGS";
    final String ACTION_IMAGE_DATA = "com.eltevio.scannerService.IMAGE_DATA";

    public String resultText;
    public Bitmap image;
    ScannerSettings settings;

    private ScannerListener listener;

    public ScannerReceiver(){
        resultText = "";
    }

    /**
     * Set when a settings broadcast has been handled and cleared by getSettings, so callers can
     * poll it to tell whether a fresh reply arrived since their last read.
     */
    boolean settingsReceived = false;

    /**
     * Returns the latest settings, or null if none have arrived, and resets the received flag even
     * when the value is null.
     */
    public ScannerSettings getSettings(){
        settingsReceived = false;
        return settings;
    }

    public void setListener(ScannerListener listener) {
        this.listener = listener;
    }

    /**
     * Callers pass the filter to registerReceiver; only the actions added here reach onReceive
     * through that registration.
     */
    public void addActions(IntentFilter filter) {
        filter.addAction(ACTION_SERVICE_STARTED);
        filter.addAction(ACTION_DATA_RESULT);
        filter.addAction(ACTION_TIMEOUT);
        filter.addAction(ACTION_ALL_SETTINGS);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String act = intent.getAction();
        Log.d(TAG, "action:" + act);
        switch (act) {
            case ACTION_SERVICE_STARTED:
                Log.d(TAG, "service started");
                listener.onConnected();
                break;

            case ACTION_TIMEOUT:
                // A timeout broadcast is accepted but produces no listener call.
                break;
            case ACTION_ALL_SETTINGS:
                // The Parcelable gives the base object; the lines below replace selected fields
                // with the separately sent extras, using the given default when an extra is
                // absent, e.g. a missing enableFullDate becomes true.
                settings = intent.getParcelableExtra("ScannerSettings");

                settings.ocr.enableAlertWindow = intent.getBooleanExtra("ocr.enableAlertWindow", true);
                // Enums arrive as ints and are rebuilt with valueOf; a missing ocrAlertLevel falls
                // back to id 1.
                settings.ocr.ocrAlertLevel = Ocr.OCRAlertLevel.valueOf(intent.getIntExtra("ocr.ocrAlertLevel", 1));

                settings.ocr.expiryDateOcr.enableExpiryDate = intent.getBooleanExtra("ocr.expiryDateOcr.enableExpiryDate", false);
                settings.ocr.expiryDateOcr.enableTargetSeparator = intent.getBooleanExtra("ocr.expiryDateOcr.enableTargetSeparator", true);
                settings.ocr.expiryDateOcr.enableAlphabeticMonth = intent.getBooleanExtra("ocr.expiryDateOcr.enableAlphabeticMonth", false);
                settings.ocr.expiryDateOcr.dateFormat = ExpiryDateOcr.DateFormat.valueOf(intent.getIntExtra("ocr.expiryDateOcr.dateFormat", 0));
                settings.ocr.expiryDateOcr.enableFullDate = intent.getBooleanExtra("ocr.expiryDateOcr.enableFullDate", true);
                settings.ocr.expiryDateOcr.enableOmitDate = intent.getBooleanExtra("ocr.expiryDateOcr.enableOmitDate", true);
                settings.ocr.expiryDateOcr.enableOcrCenterRead = intent.getBooleanExtra("ocr.expiryDateOcr.enableOcrCenterRead", true);
                settings.ocr.expiryDateOcr.enableDotChar = intent.getBooleanExtra("ocr.expiryDateOcr.enableDotChar", true);
                settings.ocr.expiryDateOcr.enableReverse180 = intent.getBooleanExtra("ocr.expiryDateOcr.enableReverse180", false);
                settings.ocr.expiryDateOcr.enableReverseBlackWhite = intent.getBooleanExtra("ocr.expiryDateOcr.enableReverseBlackWhite", true);
                // No default here: an absent date limit becomes null.
                settings.ocr.expiryDateOcr.limitMinDate = intent.getStringExtra("ocr.expiryDateOcr.limitMinDate");
                settings.ocr.expiryDateOcr.limitMaxDate = intent.getStringExtra("ocr.expiryDateOcr.limitMaxDate");
                settings.ocr.expiryDateOcr.outputFormat = ExpiryDateOcr.OutputFormat.valueOf(intent.getIntExtra("ocr.expiryDateOcr.outputFormat", 1));
                settings.ocr.expiryDateOcr.outputSeparator = ExpiryDateOcr.OutputSeparatorStr.valueOf(intent.getIntExtra("ocr.expiryDateOcr.outputSeparator", 0));

                settings.ocr.expiryDateOcr.start20 = ExpiryDateOcr.StartStr.valueOf(intent.getIntExtra("ocr.expiryDateOcr.start20", 0));
                settings.ocr.expiryDateOcr.startMD0 = ExpiryDateOcr.StartStr.valueOf(intent.getIntExtra("ocr.expiryDateOcr.startMD0", 0));
                settings.readOption.enableDoubleReading = intent.getBooleanExtra("readOption.enableDoubleReading", false);
                settings.codeOption.qrCode.rmQrEnabled = intent.getBooleanExtra("codeOption.qrCode.rmQrEnabled", false);
                settings.readOption.oneDMenuEnable = intent.getBooleanExtra("readOption.oneDMenuEnable", false);


                Log.d(TAG, "enableDoubleReading:"+settings.readOption.enableDoubleReading);
                // Flag and listener call come after every field is set, so onSettings sees the
                // finished object.
                settingsReceived = true;

                listener.onSettings(settings);

                Log.d(TAG, "GET_SETTINGS receiver");
                break;
        }
    }
}
