/*
 * A stand-in, for tests only: it plays the scanner service app (package
 * com.eltevio.scannerservice) under Robolectric. It is not the service and not part of the SDK.
 * It speaks the protocol that app.scanner3 (ScannerClient, ScannerBroadcaster, ScannerReceiver,
 * SystemInfo) uses: a bound Messenger (100 bind, 101 unbind; answers 200 read, 300 image chunk,
 * 400 settings) and broadcasts "com.eltevio.scannerservice." + START_SCAN, STOP_SCAN,
 * SET_SETTINGS, GET_ALL_SETTINGS, SET_ALL_SETTINGS, TAKE_SNAPSHOT, REQUEST_SYSTEM_INFO, answered
 * with ALL_SETTINGS and SEND_SYSTEM_INFO. It keeps the settings it is sent, and answers a scan and
 * a snapshot with what the test handed it beforehand.
 */
package com.eltevio.scannerservice.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;

import com.eltevio.settings.ScannerSettings;
import com.eltevio.settings.ocr.ExpiryDateOcr;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.robolectric.Robolectric;

public class ScannerServiceStub extends Service {
    public static final String PACKAGE = "com.eltevio.scannerservice";
    private static final String P = PACKAGE + ".";
    private static final int CHUNK = 256;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), this::onMessage));
    private Messenger client;
    private ScannerSettings settings;
    private Bundle settingsExtras;
    private boolean scanning;
    private Bundle nextRead;
    private byte[] image = new byte[0];
    private int imageFormat;
    private final Bundle systemInfo = new Bundle();

    /**
     * Installs the stand-in in the Robolectric application: the package with versionName (read
     * by ScannerClient), the answer to bindService(ACTION_BIND) and the run-time receivers.
     */
    public static ScannerServiceStub install(Application app, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(info);
        ScannerServiceStub stub = Robolectric.setupService(ScannerServiceStub.class);
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false); // as on a device
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(P + "ACTION_BIND").setPackage(PACKAGE),
                new ComponentName(PACKAGE, ScannerServiceStub.class.getName()), stub.onBind(null));
        return stub;
    }

    /** The next START_SCAN answers with this text, symbology code id and three-byte AIM id. */
    public void handRead(String data, int codeId, String aimId) {
        nextRead = new Bundle();
        nextRead.putString("ReadData", data);
        nextRead.putString("JsonData", "");
        nextRead.putByteArray("RawData", data.getBytes(StandardCharsets.UTF_8));
        nextRead.putByte("EltevioId", (byte) codeId);
        nextRead.putByteArray("AimId", aimId.getBytes(StandardCharsets.US_ASCII));
        // The symbol corners are the same fixed rectangle, JsonData is empty and DecodeException
        // is 0 for every read handed here, whatever the data, so a test can't use them to tell one
        // decode from another.
        nextRead.putIntArray("SymbolAreaX", new int[]{10, 90, 90, 10});
        nextRead.putIntArray("SymbolAreaY", new int[]{20, 20, 60, 60});
        nextRead.putInt("DecodeException", 0);
    }

    /** TAKE_SNAPSHOT answers with these image bytes (format 0 raw, 1 or 3 compressed). */
    public void handImage(byte[] bytes, int format) {
        image = bytes;
        imageFormat = format;
    }

    /** SEND_SYSTEM_INFO carries this value under key (e.g. "KEY_IMEI_1"). */
    public void handSystemInfo(String key, String value) {
        systemInfo.putString(key, value);
    }

    public ScannerSettings getKeptSettings() {
        return settings;
    }

    public boolean isScanning() {
        return scanning;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        reset();
        IntentFilter filter = new IntentFilter();
        for (String a : Arrays.asList("START_SCAN", "STOP_SCAN", "SET_SETTINGS", "GET_ALL_SETTINGS",
                "SET_ALL_SETTINGS", "TAKE_SNAPSHOT", "REQUEST_SYSTEM_INFO")) {
            filter.addAction(P + a);
        }
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBroadcast(intent);
            }
        }, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    private boolean onMessage(Message msg) {
        if (msg.what == 100) {
            client = msg.replyTo;
            Bundle b = new Bundle();
            b.putParcelable("settings", copy(settings));
            b.putAll(settingsExtras);
            send(400, b);
        } else if (msg.what == 101) {
            client = null;
        }
        return true;
    }

    private void onBroadcast(Intent intent) {
        switch (intent.getAction().substring(P.length())) {
            case "START_SCAN":
                scanning = true;
                // nextRead is never cleared, so each START_SCAN sends the same handed read again
                // until handRead replaces it. Before any handRead, START_SCAN only sets the
                // scanning flag and sends no read.
                if (nextRead != null) send(200, new Bundle(nextRead));
                break;
            case "STOP_SCAN":
                scanning = false;
                break;
            case "SET_SETTINGS":
                if ("ALL_RESET".equals(intent.getStringExtra("PARAM_KIND"))) {
                    reset();
                    sendSettings();
                }
                break;
            case "GET_ALL_SETTINGS":
                sendSettings();
                break;
            case "SET_ALL_SETTINGS":
                settings = copy(intent.getParcelableExtra("ScannerSettings"));
                settingsExtras = intent.getExtras();
                settingsExtras.remove("ScannerSettings");
                sendSettings();
                break;
            case "TAKE_SNAPSHOT":
                for (int at = 0; at < image.length; at += CHUNK) {
                    sendImage(false, Arrays.copyOfRange(image, at, Math.min(image.length, at + CHUNK)));
                }
                sendImage(true, new byte[0]);
                break;
            case "REQUEST_SYSTEM_INFO":
                sendBroadcast(new Intent(P + "SEND_SYSTEM_INFO").putExtras(systemInfo));
                break;
        }
    }

    private void sendSettings() {
        Intent reply = new Intent(P + "ALL_SETTINGS").putExtras(settingsExtras);
        sendBroadcast(reply.putExtra("ScannerSettings", copy(settings)));
    }

    private void sendImage(boolean finished, byte[] chunk) {
        Bundle b = new Bundle();
        b.putBoolean("finished", finished);
        b.putByteArray("ImageBuffer", chunk);
        b.putInt("ImageFormat", imageFormat);
        b.putInt("ImageLength", image.length);
        send(300, b);
    }

    private void send(int what, Bundle data) {
        if (client == null) return;
        Message m = Message.obtain(null, what);
        m.setData(data);
        try {
            client.send(m);
        } catch (RemoteException e) {
            client = null;
        }
    }

    /** Factory settings, with the extra keys ScannerBroadcaster sends beside the parcel. */
    private void reset() {
        settings = new ScannerSettings();
        Bundle e = new Bundle();
        e.putBoolean("ocr.enableAlertWindow", settings.ocr.enableAlertWindow);
        e.putInt("ocr.ocrAlertLevel", settings.ocr.ocrAlertLevel.getId());
        String x = "ocr.expiryDateOcr.";
        ExpiryDateOcr d = settings.ocr.expiryDateOcr;
        e.putBoolean(x + "enableExpiryDate", d.enableExpiryDate);
        e.putBoolean(x + "enableTargetSeparator", d.enableTargetSeparator);
        e.putBoolean(x + "enableAlphabeticMonth", d.enableAlphabeticMonth);
        e.putInt(x + "dateFormat", d.dateFormat.getId());
        e.putBoolean(x + "enableFullDate", d.enableFullDate);
        e.putBoolean(x + "enableOmitDate", d.enableOmitDate);
        e.putBoolean(x + "enableOcrCenterRead", d.enableOcrCenterRead);
        e.putBoolean(x + "enableDotChar", d.enableDotChar);
        e.putBoolean(x + "enableReverse180", d.enableReverse180);
        e.putBoolean(x + "enableReverseBlackWhite", d.enableReverseBlackWhite);
        e.putString(x + "limitMinDate", d.limitMinDate);
        e.putString(x + "limitMaxDate", d.limitMaxDate);
        e.putInt(x + "outputFormat", d.outputFormat.getId());
        e.putInt(x + "outputSeparator", d.outputSeparator.getId());
        e.putInt(x + "start20", d.start20.getId());
        e.putInt(x + "startMD0", d.startMD0.getId());
        e.putBoolean("readOption.enableDoubleReading", settings.readOption.enableDoubleReading);
        e.putBoolean("codeOption.qrCode.rmQrEnabled", settings.codeOption.qrCode.rmQrEnabled);
        e.putBoolean("readOption.oneDMenuEnable", settings.readOption.oneDMenuEnable);
        settingsExtras = e;
    }

    /** A copy through a Parcel, as between two processes. */
    private static ScannerSettings copy(ScannerSettings s) {
        Parcel p = Parcel.obtain();
        try {
            p.writeParcelable(s, 0);
            p.setDataPosition(0);
            return p.readParcelable(ScannerSettings.class.getClassLoader());
        } finally {
            p.recycle();
        }
    }
}
