/*
 * Requests device and SIM details from the scanner service and keeps the reply in public string
 * fields. The constructor registers a one-shot receiver and then broadcasts the request; the
 * receiver copies each keyed extra into the fields and sets received. The fields stay empty
 * strings until the reply arrives, so callers should check received before reading them.
 */
package app.scanner3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

public class SystemInfo {
    final String TAG = "System_Info";
    final String ACTION_REQUEST_SYSTEM_INFO = "com.eltevio.scannerservice.REQUEST_SYSTEM_INFO";
    final String ACTION_SEND_SYSTEM_INFO = "com.eltevio.scannerservice.SEND_SYSTEM_INFO";
    final String KEY_PHONE_SERIAL = "KEY_PHONE_SERIAL";
    final String KEY_CARRIER_1 = "KEY_CARRIER_1";
    final String KEY_TEL_1 = "KEY_TEL_1";
    final String KEY_SIM_SERIAL_1 = "KEY_SIM_SERIAL_1";
    final String KEY_IMEI_1 = "KEY_IMEI_1";
    final String KEY_CARRIER_2 = "KEY_CARRIER_2";
    final String KEY_TEL_2 = "KEY_TEL_2";
    final String KEY_SIM_SERIAL_2 = "KEY_SIM_SERIAL_2";
    final String KEY_IMEI_2 = "KEY_IMEI_2";

    public String phoneSerial = "";
    public String carrier1 = "";
    public String tel1 = "";
    public String simSerial1 = "";
    public String imei1 = "";
    public String carrier2 = "";
    public String tel2 = "";
    public String simSerial2 = "";
    public String imei2 = "";

    /**
     * Becomes true after the receiver runs, even for an action other than SEND_SYSTEM_INFO, in
     * which case the fields are unchanged.
     */
    public boolean received = false;

    SystemInfoReceiver receiver;

    public SystemInfo(Context context){
        receiver = new SystemInfoReceiver();
        IntentFilter filter = new IntentFilter();
        receiver.addActions(filter);
        // Registering comes before sending so that the reply cannot arrive before anything is
        // listening.
        context.registerReceiver(receiver,filter);

        Intent intent = new Intent();
        intent.putExtra("message", "REQUEST_SYSTEM_INFO");
        intent.setAction(ACTION_REQUEST_SYSTEM_INFO);
        context.sendBroadcast(intent);

    }

    /**
     * Inner class so it writes straight into the enclosing SystemInfo's fields.
     */
    public class SystemInfoReceiver extends BroadcastReceiver {

        public void addActions(IntentFilter filter){
            filter.addAction(ACTION_SEND_SYSTEM_INFO);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String act = "";
            Bundle extras = null;
            if (intent!=null) {
                act = intent.getAction();
            }
            extras = intent.getExtras();
            Log.d(TAG,"receive:" + act) ;
            switch (act){
                case ACTION_SEND_SYSTEM_INFO: // obtain system information
                    // A key missing from the reply leaves the field null rather than empty, since
                    // Bundle.getString returns null then.
                    phoneSerial = extras.getString(KEY_PHONE_SERIAL);
                    carrier1 = extras.getString(KEY_CARRIER_1);
                    tel1 = extras.getString(KEY_TEL_1);
                    simSerial1 = extras.getString(KEY_SIM_SERIAL_1);
                    imei1 = extras.getString(KEY_IMEI_1);
                    carrier2 = extras.getString(KEY_CARRIER_2);
                    tel2 = extras.getString(KEY_TEL_2);
                    simSerial2 = extras.getString(KEY_SIM_SERIAL_2);
                    imei2 = extras.getString(KEY_IMEI_2);
                    break;
            }
            received = true;
            // The answer to this instance's request has arrived; the receiver is not needed again.
            context.unregisterReceiver(this);
        }

    }
}
