/*
 * Wraps a separately installed barcode scanner service behind the Scanner interface, using two
 * channels: scan control and settings requests go out through a ScannerBroadcaster helper, and
 * replies come back over a bound Messenger. A caller gets the singleton, adds ScanCallback
 * listeners, then calls isEnabled to start and bind the service and ask for settings. The first
 * settings reply sets settingsReceived, which makes isOpened true and fires onConnect on every
 * listener. MessageHandler takes the service's replies: it reassembles chunked images, merges
 * received settings, and turns read-data messages into a stored DecodeResult plus ReadData
 * callbacks. The settings object, the listener list, the bound flag and the request counters are
 * shared by the public methods, the receiver callbacks and the handler.
 */
package app.scanner3;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import app.scanner2.ReadData;
import app.scanner2.DecodeResult;
import app.scanner2.Scanner;
import app.scanner2.ScanCallback;
import app.scanner2.ScannerInfo;

import com.eltevio.settings.ScannerSettings;
import com.eltevio.settings.ocr.ExpiryDateOcr;
import com.eltevio.settings.ocr.Ocr;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * This class controls external barcode reader service
 */

public class ScannerClient implements Scanner, ScannerListener {
    /**
     * Static so getScannerVersion works without an instance. It is empty until the constructor
     * runs, and stays empty if the service package is not installed.
     */
    private static String scannerVersion = "";
    final String logTag = "SoftwareScanner_H35";
    final String sdkVersion = "1.3.4_2025.09.10";
    final String bindAction = "com.eltevio.scannerservice.ACTION_BIND";
    final String runAction = "com.eltevio.scannerservice.ACTION_RUN";

    /**
     * Created in the constructor so that its callbacks can reach this instance's fields. The same
     * object must be passed to bindService and unbindService.
     */
    private ServiceConnection serviceConnection;
    /**
     * Set as soon as bindService is called, not when the connection arrives. Cleared by unbind or
     * by a service crash.
     */
    private boolean isBound = false;
    private Context context;
    private ScannerSettings settings;
    private ScannerBroadcaster scannerControl;
    private static ScannerClient instance;

    /**
     * Becomes true on the first settings reply after a bind. It gates isOpened and getSettings2,
     * and makes onConnect fire only once per bind.
     */
    private boolean settingsReceived = false;
    /**
     * Counts settings writes sent by loadSettings and applySettings since the last match.
     * onSettings compares it with receivedCount to tell when every pending reply has arrived.
     */
    private int pendingRequests = 0;
    private int receivedCount = 0;

    public DecodeResult decodeResult;

    private Bitmap lastBitmap;

    private ScannerReceiver scanReceiver;
    private ScannerInfo scannerInfo;
    /**
     * Listeners are notified in the order they were added. isReady removes the most recently added
     * one.
     */
    private ArrayList<ScanCallback> listeners;
    IntentFilter intentFilter;
    // コールバック種類
    final int readDataMsg = 200;
    /**
     * Codes 200 to 400 are the what values of replies handled in MessageHandler. Codes 100 and 101
     * are only sent by this client, on bind and unbind.
     */
    final int readDataExMsg = 201;
    final int timeoutMsg = 202;
    final int unusedMsg1 = 203;
    final int unusedMsg2 = 204;
    final int imageMsg = 300;
    final int settingsMsg = 400;
    final int bindMsg = 100;
    final int unbindMsg = 101;

    /**
     * The handler is built while the singleton is constructed, so it uses that thread's Looper.
     * The first getInstance call must therefore run on a thread that has one, and every reply is
     * handled on that thread.
     */
    final Messenger clientMessenger = new Messenger(new MessageHandler());
    Messenger serviceMessenger = null;
    /**
     * State for reassembling an image that arrives in several messages. imageInProgress is true
     * between the first unfinished chunk and the finished message, and bufferPosition is the next
     * write offset into imageBuffer.
     */
    boolean imageInProgress = false;
    byte[] imageBuffer;
    int bufferPosition;

    /**
     * プライベートコンストラクタ
     */
    private ScannerClient(Context context, ScannerInfo scannerInfo) {
        this.serviceConnection = new ServiceConnection() {
            // サービス接続時の処理
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                Log.d(logTag, "onServiceConnected");

                // Wraps the service's binder so later requests, such as the unbind notice, can be
                // sent to it.
                serviceMessenger = new Messenger(service);

                try {
                    Message msg = Message.obtain(null, bindMsg);
                    // replyTo tells the service where to send its replies; without it
                    // MessageHandler would receive nothing.
                    msg.replyTo = clientMessenger;
                    serviceMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // サービス切断時の処理
            @Override
            public void onServiceDisconnected(ComponentName className) {
                // Clearing the messenger stops unbind from sending to a dead service.
                serviceMessenger = null;
                // As in unbind: isOpened waits for the next bind's settings, which fire onConnect.
                settingsReceived = false;
                Log.d(logTag, "onDisconnect:ScannerService crash");
                if (listeners != null) {
                    for (ScanCallback listener : listeners) {
                        listener.onDisconnect();
                    }
                }
                // Releases the stale binding and clears isBound, so the next bind() calls
                // bindService again instead of returning false.
                context.unbindService(serviceConnection);
                isBound = false;
            }
        };
        this.context = context;
        listeners = new ArrayList<>();
        // The receiver routes broadcasts matching the actions it adds to the filter into this
        // instance through the ScannerListener methods.
        scanReceiver = new ScannerReceiver();
        scanReceiver.setListener(this);
        intentFilter = new IntentFilter();
        scanReceiver.addActions(intentFilter);
        context.registerReceiver(scanReceiver, intentFilter);
        this.scannerInfo = scannerInfo;
        Log.d(logTag, "SDK ver:" + sdkVersion);
        settings = new ScannerSettings();
        scannerControl = new ScannerBroadcaster(context);
        PackageManager pm = context.getPackageManager();
        scannerVersion = "";
        try {
            // Reads the installed service package's version name for getScannerVersion. A missing
            // package is only logged, leaving the version empty.
            PackageInfo info = pm.getPackageInfo("com.eltevio.scannerservice", PackageManager.GET_META_DATA);
            scannerVersion = info.versionName;
            Log.d(logTag, "Scanner ver:" + scannerVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * インスタンス取得.
     * @return ScannerClient
     */
    public static ScannerClient getInstance(Context context, ScannerInfo scannerInfo) {
        // Only the first call builds the instance. Later context and scannerInfo arguments are
        // ignored, and the receiver stays registered on the first context.
        if (instance == null) {
            // Only the first call builds the instance, so any Looper requirement applies to that
            // first caller's thread.
            instance = new ScannerClient(context, scannerInfo);
        }
        return instance;
    }
    public static String getScannerVersion(){
        return scannerVersion;
    }

    /**
     * Blocks the calling thread for 100 ms after a request is sent. It always returns true, even
     * if the sleep is interrupted.
     */
    private boolean pause() {
        boolean result = true;
        try {
            Thread.sleep(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * バーコードリーダーサービスにバインスする
     */
    boolean bind() {
        // Starts the service as a foreground service on every call, even when already bound. This
        // keeps it running separately from the binding.
        Intent intent = new Intent();
        intent.setAction(runAction);
        intent.setPackage("com.eltevio.scannerservice");
        context.startForegroundService(intent);
        Log.d(logTag, "doBind");
        boolean result = true;
        if (isBound) {
            result = false;
            Log.d(logTag, "isBound:true");
        } else {
            Intent serviceIntent = new Intent(bindAction);
            serviceIntent.setPackage("com.eltevio.scannerservice");
            // isBound is set whatever bindService returns. A failed bind still makes the next call
            // take the first branch and return false until unbind or a disconnect clears the flag.
            result = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            isBound = true;
            Log.d(logTag, "bind service:" + result);
        }
        return result;
    }

    /**
     * バーコードリーダーサービスとのバインドを解除する.
     */
    void unbind() {
        Log.d(logTag, "doUnbind");
        if (isBound) {
            // The unbind notice is sent before unbindService, while the messenger still works. It
            // is skipped if the connection never arrived or has already dropped.
            if (serviceMessenger != null) {
                try {
                    Message msg = Message.obtain(null, unbindMsg);
                    msg.replyTo = clientMessenger;
                    serviceMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            Log.d(logTag, "onDisconnect:Unbind");
            if (listeners != null) {
                for (ScanCallback listener : listeners) {
                    listener.onDisconnect();
                }
            }
            // unbindService may throw if the binding was already released, for example after
            // onServiceDisconnected. The error is logged and the flags are still reset.
            try {
                context.unbindService(serviceConnection);
            } catch (Exception e) {
                Log.e(logTag, e.getMessage());
            }
            isBound = false;
            settingsReceived = false;
            Log.d(logTag, "inGotIntent change:" + settingsReceived);
        }
    }

    @Override
    public boolean isOpened() {
        // True only from the first settings reply after bind until unbind or a service crash,
        // not as soon as bindService returns.
        return isBound && settingsReceived;
    }

    /**
     * バーコードリーダーのデコーダを作動させる.
     *
     * @return true:成功 , false:失敗
     */
    @Override
    public boolean isScanning() {
        // Starts the decoder through the broadcaster and notifies each listener with
        // onDecodeStart. It returns true whether or not the service is running.
        boolean result = true;
        scannerControl.startScan();
        if (listeners != null) {
            for (ScanCallback listener : listeners) {
                listener.onDecodeStart();
            }
        }
        return result;
    }

    /**
     * バーコードリーダーの設定参照結果
     *
     * @param newSettings コマンドに対するレスポンス
     */
    @Override
    public void onSettings(ScannerSettings newSettings) {
        // Replies that arrive after unbind are dropped, so they cannot set settingsReceived or
        // fire onConnect.
        if (!isBound) {
            return;
        }
        receivedCount++;
        try {
            Log.d(logTag, "onGetSettings()+++");
            // Every reply replaces the stored settings with a clone. The branches below only
            // decide when the counters go back to zero.
            settings = newSettings.clone();
            // For example, two applySettings calls make pendingRequests 2. The first reply makes
            // receivedCount 1, which does not match, so nothing resets. The second reply makes it
            // 2, which matches, and both counters return to 0.
            if (pendingRequests == receivedCount) {
                settings = newSettings.clone();
                Log.d(logTag, "onGetAllSettings(" + receivedCount + ")/decodeImageIsEnable:" + settings.softwareScanner.h35.decodeImageIsEnable);
                pendingRequests = 0;
                receivedCount = 0;
            } else if (pendingRequests == 0) {
                if (receivedCount == 1) {
                    settings = newSettings.clone();
                    Log.d(logTag, "onGetAllSettings(" + receivedCount + ")/decodeImageIsEnable:" + settings.softwareScanner.h35.decodeImageIsEnable);
                    pendingRequests = 0;
                    receivedCount = 0;
                }
            }
            Log.d(logTag, "isGotIntent:" + settingsReceived);
            // onConnect is fired only on the first reply after each bind. Later replies just
            // refresh the stored settings.
            if (!settingsReceived) {
                settingsReceived = true;
                if (isBound && listeners != null) {
                    for (ScanCallback listener : listeners) {
                        Log.d(logTag, "onConnect");
                        listener.onConnect();
                    }
                }
            }
            Log.d(logTag, "onGetSettings()---");

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 単発モードでバーコードリーダーのデコーダを作動させる.
     *
     * @return true:成功 , false:失敗
     */
    @Override
    public boolean isDecoding() {
        boolean result = true;
        // Asks the service to reset its settings, then waits 100 ms. No settings write is counted,
        // so the reply is treated as unrequested.
        scannerControl.resetSettings();
        pause();
        return result;
    }

    /**
     * このクラスの使用を開始する.
     *
     * @return true:成功, false:失敗
     */
    @Override
    public boolean isEnabled() {
        boolean result = true;
        Log.d(logTag, "init");
        // The settings request is sent right after binding, even before the connection arrives.
        // Its reply is what makes isOpened true and fires onConnect.
        result = bind();
        scannerControl.requestSettings();
        pause();
        return result;
    }

    /**
     * プラットフォーム依存の情報を取得する
     *
     * @return ScannerInfo
     */
    @Override
    public ScannerInfo getScannerInfo() {
        return scannerInfo;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * コマンドを送信する.
     *
     * @param command コマンド
     * @return true:成功, false:失敗
     */
    @Override
    public boolean loadSettings(String command) {
        // Counted before sending, so the reply can be matched in onSettings.
        pendingRequests++;
        Log.d(logTag, "setCommand(" + pendingRequests + ")/decodeImageIsEnable:" + settings.softwareScanner.h35.decodeImageIsEnable);
        // An APPEND marker anywhere in the command is stripped and turns on the append flag. For
        // example, "ABCAPPEND" is sent as "ABC" with true, and "ABC" is sent as is with false.
        // Every occurrence of the marker is removed.
        if (command.contains("APPEND")) {
            String newCommand = command.replace("APPEND", "");
            scannerControl.sendCommands(newCommand, true);
        } else {
            scannerControl.sendCommands(command, false);
        }
        return true;
    }

    @Override
    public ScannerSettings getSettings2() {
        // Returns null until the first settings reply after a bind. After that it returns the
        // stored object itself, so changes made by a caller alter this client's copy.
        if (settingsReceived) {
            Log.d(logTag, "getSettings()+++");
            Log.d(logTag, "getSettings()---");
            return settings;
        }
        return null;
    }

    /**
     * スナップショット（照明の発光）を点灯させる.
     *
     * @param dType (予約）
     * @return true:成功, false:失敗
     */
    @Override
    public boolean setLightMode(int dType) {
        // The dType argument is not used; every call sends the same snapshot request.
        scannerControl.takeSnapshot();
        return true;
    }

    /**
     * 設定をファイルに保存する.
     *
     * @param filepath 保存先ファイルのパス
     * @return true:成功, false:エラー
     */
    @Override
    public boolean saveSettings(String filepath, ScannerSettings setting) {
        boolean result = false;
        File file = new File(filepath);
        Log.d(logTag, "saveFileSettings:" + file.getPath());
        String json;
        Gson gson = new Gson();
        try {
            // The writer truncates any existing file. Gson's default output has no line breaks, so
            // the whole JSON fits on the single line that readSettings reads back.
            try (FileWriter fwriter = new FileWriter(file)) {
                json = gson.toJson(setting);
                fwriter.write(json);
                result = true;
                Log.d(logTag, "saveFileSettings:" + result);
            }
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
            Log.d(logTag, "saveFileSettings:" + result);

        }
        return result;
    }

    /**
     * イメージデータの取得検知.
     *
     * @param bitmap デコードされたイメージデータ
     */
    @Override
    public void onImage(Bitmap bitmap) {
        Log.d(logTag, "onImageData");
        lastBitmap = bitmap;
        // The buffer is sized to the bitmap's full byte count, so copyPixelsToBuffer fills it
        // exactly. Listeners get both the bitmap and its raw pixel bytes, with format 1.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        byte[] bytes = buffer.array();
        if (listeners != null) {
            for (ScanCallback listener : listeners) {
                listener.onImageData(lastBitmap, bytes, 1);
            }
        }
    }

    /**
     * バーコードリーダーに設定をセットする.
     *
     * @param settings 設定値
     * @return true:成功 , false:失敗
     */
    @Override
    public boolean applySettings(ScannerSettings settings) {
        // Counted before sending, like loadSettings, so onSettings waits for this reply too.
        pendingRequests++;
        Log.d(logTag, "setSettings()+++");
        Log.d(logTag, "setSettings(" + pendingRequests + ")/decodeImageIsEnable:" + settings.softwareScanner.h35.decodeImageIsEnable);
        scannerControl.setAllSettings(settings);
        pause();
        Log.d(logTag, "setSettings()---");
        return true;
    }

    @Override
    public DecodeResult getLastResult() {
        return decodeResult;
    }

    @Override
    public void onConnected() {
        // Rebinds when the receiver reports the service is available. If already bound, bind()
        // only restarts the service and returns false.
        bind();
    }

    @Override
    public ScannerSettings readSettings(String filepath) {
        String json = "";
        File file = new File(filepath);
        Log.d(logTag, "readFileSettings:" + file.getPath());
        if (file.exists()) {
            // Only the first line is read, matching the single-line JSON that saveSettings writes.
            // readLine returns null for an empty file, which the next check handles.
            try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                json = br.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (json != null && !json.equals("")) {
            Gson gson = new Gson();
            ScannerSettings loaded = gson.fromJson(json, ScannerSettings.class);
            // Loaded settings replace the stored ones and are pushed to the service. This write
            // does not increase pendingRequests, so its reply counts as unrequested. A missing,
            // unreadable or empty file returns null and changes nothing.
            settings = loaded;
            Log.d(logTag, "enableAlertWindow:" + loaded.ocr.enableAlertWindow);
            scannerControl.setAllSettings(settings);
            Log.d(logTag, "readFileSettings:success");
            return loaded;
        }
        Log.d(logTag, "readFileSettings:null");
        return null;
    }

    /**
     * 最後に登録されたバーコードリーダーのコールバックを解除する.
     *
     * @return true:成功, false:失敗
     */
    @Override
    public boolean isReady() {
        boolean result = true;
        // Removes the most recently added listener. With no listeners it does nothing and still
        // returns true.
        if (listeners.size() != 0) {
            listeners.remove(listeners.size() - 1);
        }
        Log.d(logTag, "removeBarcodeEventListener size:" + listeners.size());
        return result;
    }

    /**
     * このクラスの使用を終了してリソースを解放する.
     *
     * @return true:成功 , false:失敗
     */
    @Override
    public boolean isTriggered() {
        boolean result = true;
        Log.d(logTag, "deinit");
        // The scan is stopped before unbinding, so listeners get onDecodeStop before onDisconnect.
        isCapturing();
        unbind();
        return result;
    }

    /**
     * デコーダの作動を停止させる.
     *
     * @return true:成功 , false:失敗
     */
    @Override
    public boolean isCapturing() {
        boolean result = true;
        // Sends the stop request and notifies each listener with onDecodeStop, whether or not a
        // scan was running.
        scannerControl.stopScan();
        if (listeners != null) {
            for (ScanCallback listener : listeners) {
                listener.onDecodeStop();
            }
        }
        return result;
    }

    /**
     * デコード結果ハンドリング.
     *
     * @param decodeResult デコード結果
     */
    @Override
    public void onResult(DecodeResult decodeResult) {
        // Called from the receiver. The read-data branch of MessageHandler also overwrites this
        // field, so getLastResult returns whichever arrived last.
        this.decodeResult = decodeResult;
    }

    /**
     * バーコードリーダーのコールバックを設定する.
     * ScanCallback.onReadDataがバーコードを読み取るとコールされる.
     *
     * @param listener コールバック
     * @return true:成功, false:失敗
     */
    @Override
    public boolean setScanCallback(ScanCallback listener) {
        Log.d(logTag, "addBarcodeEventListener");
        // Duplicates are not checked, so adding a listener twice makes it receive every callback
        // twice.
        listeners.add(listener);
        Log.d(logTag, "addBarcodeEventListener size:" + listeners.size());
        return true;
    }

    class MessageHandler extends Handler {
        // 応答があった場合の処理
        @Override
        public void handleMessage(@NonNull Message msg) {
            Log.d(logTag, "msg.what:" + msg.what);
            switch (msg.what) {
                case imageMsg:
                    if (listeners != null) {
                        boolean finished = msg.getData().getBoolean("finished");
                        byte[] chunkData = msg.getData().getByteArray("ImageBuffer");
                        int imageFormat = msg.getData().getInt("ImageFormat");
                        int imageLength = msg.getData().getInt("ImageLength");
                        // Unfinished messages carry image chunks. The first one allocates a buffer
                        // of the announced ImageLength, and later ones append at bufferPosition.
                        if (!finished) {
                            if (!imageInProgress) {
                                Log.d(logTag, "buffer reset");
                                imageInProgress = true;
                                bufferPosition = 0;
                                imageBuffer = new byte[imageLength];
                                System.arraycopy(chunkData, 0, imageBuffer, 0, chunkData.length);
                                bufferPosition += chunkData.length;
                            } else {
                                int copySize = chunkData.length;
                                // Clamps the last chunk so the buffer is never overrun. For
                                // example, with ImageLength 1000 and chunks of 400 bytes, the
                                // writes are 400, 400, then 200, leaving bufferPosition at 1000.
                                if (imageBuffer.length < bufferPosition + chunkData.length) {
                                    copySize = imageBuffer.length - bufferPosition;
                                }
                                System.arraycopy(chunkData, 0, imageBuffer, bufferPosition, copySize);
                                bufferPosition += copySize;
                            }
                        } else {
                            Log.e(logTag, "onImageData/done");
                            Log.e(logTag, "onImageData/length:" + imageLength);
                            // A finished message delivers whatever has been gathered so far to
                            // each listener. Clearing imageInProgress makes the next unfinished
                            // chunk allocate a fresh buffer.
                            for (ScanCallback listener : listeners) listener.onImageData(decodeImage(imageBuffer, imageFormat), chunkData, imageFormat);
                            imageInProgress = false;
                        }
                    }
                    break;
                case settingsMsg:
                    Bundle bundle = msg.getData();
                    // Without the app's class loader the bundle could not unmarshal the
                    // ScannerSettings parcelable.
                    bundle.setClassLoader(context.getClassLoader());
                    // Settings that arrive while not bound are ignored; onSettings checks the flag
                    // again.
                    if (isBound) {
                        ScannerSettings sets = bundle.getParcelable("settings");
                        // 個別に渡された値で上書きする
                        sets.ocr.enableAlertWindow = bundle.getBoolean("ocr.enableAlertWindow", true);
                        sets.ocr.ocrAlertLevel = Ocr.OCRAlertLevel.valueOf(bundle.getInt("ocr.ocrAlertLevel", 1));
                        sets.ocr.expiryDateOcr.enableExpiryDate = bundle.getBoolean("ocr.expiryDateOcr.enableExpiryDate", false);
                        sets.ocr.expiryDateOcr.enableTargetSeparator = bundle.getBoolean("ocr.expiryDateOcr.enableTargetSeparator", true);
                        sets.ocr.expiryDateOcr.enableAlphabeticMonth = bundle.getBoolean("ocr.expiryDateOcr.enableAlphabeticMonth", false);
                        sets.ocr.expiryDateOcr.dateFormat = ExpiryDateOcr.DateFormat.valueOf(bundle.getInt("ocr.expiryDateOcr.dateFormat", 0));
                        sets.ocr.expiryDateOcr.enableFullDate = bundle.getBoolean("ocr.expiryDateOcr.enableFullDate", true);
                        sets.ocr.expiryDateOcr.enableOmitDate = bundle.getBoolean("ocr.expiryDateOcr.enableOmitDate", true);
                        sets.ocr.expiryDateOcr.enableOcrCenterRead = bundle.getBoolean("ocr.expiryDateOcr.enableOcrCenterRead", true);
                        sets.ocr.expiryDateOcr.enableDotChar = bundle.getBoolean("ocr.expiryDateOcr.enableDotChar", true);
                        sets.ocr.expiryDateOcr.enableReverse180 = bundle.getBoolean("ocr.expiryDateOcr.enableReverse180", false);
                        sets.ocr.expiryDateOcr.enableReverseBlackWhite = bundle.getBoolean("ocr.expiryDateOcr.enableReverseBlackWhite", true);
                        sets.ocr.expiryDateOcr.limitMinDate = bundle.getString("ocr.expiryDateOcr.limitMinDate", "20210101");
                        sets.ocr.expiryDateOcr.limitMaxDate = bundle.getString("ocr.expiryDateOcr.limitMaxDate", "20291231");
                        sets.ocr.expiryDateOcr.outputFormat = ExpiryDateOcr.OutputFormat.valueOf(bundle.getInt("ocr.expiryDateOcr.outputFormat", 1));
                        sets.ocr.expiryDateOcr.outputSeparator = ExpiryDateOcr.OutputSeparatorStr.valueOf(bundle.getInt("ocr.expiryDateOcr.outputSeparator", 0));
                        sets.ocr.expiryDateOcr.start20 = ExpiryDateOcr.StartStr.valueOf(bundle.getInt("ocr.expiryDateOcr.start20", 0));
                        sets.ocr.expiryDateOcr.startMD0 = ExpiryDateOcr.StartStr.valueOf(bundle.getInt("ocr.expiryDateOcr.startMD0", 0));
                        sets.readOption.enableDoubleReading = bundle.getBoolean("readOption.enableDoubleReading", false);
                        sets.codeOption.qrCode.rmQrEnabled = bundle.getBoolean("codeOption.qrCode.rmQrEnabled", false);
                        sets.readOption.oneDMenuEnable = bundle.getBoolean("readOption.oneDMenuEnable", false);

                        Log.d("SoftwareScannerH35", "enableDoubleReading:" + sets.readOption.enableDoubleReading);
                        onSettings(sets);
                    }
                    break;
                case readDataMsg:
                    Log.d(logTag, "onReadData");

                    // With no listeners the message is dropped before decodeResult is set, so
                    // getLastResult keeps the previous result.
                    if (listeners.size() == 0) break; // リスナーがなければ
                    byte[] idBytes = msg.getData().getByteArray("AimId");
                    StringBuilder builder = new StringBuilder();
                    builder.append(idBytes[0]);
                    builder.append(idBytes[1]);
                    builder.append(idBytes[2]);
                    String idString = builder.toString();

                    ContentResolver resolver = context.getContentResolver();
                    String[] projection = new String[]{MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.Media._ID};
                    Cursor cursor = null;
                    Bitmap image = null;

                    try {
                        // The filter matches display names that sort at or after the target name.
                        // The code below still checks each row for an exact name match.
                        cursor = resolver.query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                projection,
                                MediaStore.Images.ImageColumns.DISPLAY_NAME + " >= ?",
                                new String[]{"DECODE_IMAGE.jpg"},
                                null
                        );
                        Log.d(logTag, "Image count:" + cursor.getCount());
                        if (cursor.getCount() != 0) {
                            //カーソルを一番始めにセット
                            cursor.moveToFirst();

                            //IDの列を取得する
                            int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                            int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME);
                            Log.d(logTag, "image count:start roop");
                            long id = cursor.getLong(idIndex);
                            String name = cursor.getString(nameIndex);
                            // The first row is checked on its own; only if it does not match are
                            // the remaining rows walked until a match. The image stays null if no
                            // row matches or if any step throws.
                            if (name.equals("DECODE_IMAGE.jpg")) {
                                Uri contentUrl = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                                InputStream stream = context.getContentResolver().openInputStream(contentUrl);
                                //ビットマップを取得する
                                BufferedInputStream bs = new BufferedInputStream(stream);
                                image = BitmapFactory.decodeStream(bs);
                                bs.close();
                                Log.d(logTag, "image db /create bitmap:" + name);
                            } else {
                                while (cursor.moveToNext()) {
                                    id = cursor.getLong(idIndex);
                                    name = cursor.getString(nameIndex);
                                    Log.d(logTag, "image db /display name:" + name);

                                    if (name.equals("DECODE_IMAGE.jpg")) {
                                        Uri contentUrl = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                                        InputStream stream = context.getContentResolver().openInputStream(contentUrl);
                                        //ビットマップを取得する
                                        BufferedInputStream bs = new BufferedInputStream(stream);
                                        image = BitmapFactory.decodeStream(bs);
                                        bs.close();

                                        Log.d(logTag, "image db /create bitmap:" + name);

                                        break;
                                    }
                                }
                            }
                        } else {
                            Log.d(logTag, "no decoded image");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {

                        // The cursor is closed whether the lookup succeeded, found nothing or
                        // threw.
                        if (cursor != null)
                            cursor.close();
                    }

                    // Missing ReadData or JsonData keys become empty strings, and a missing
                    // EltevioId byte becomes 0.
                    String result = msg.getData().getString("ReadData", "");
                    String jsonData = msg.getData().getString("JsonData", "");
                    byte[] byteArray = msg.getData().getByteArray("RawData");
                    byte type = msg.getData().getByte("EltevioId");

                    Log.d(logTag, "dec2dException:" + msg.getData().getInt("DecodeException"));
                    // A non-empty JSON payload selects the longer DecodeResult constructor, which
                    // also takes the payload and the DecodeException code.
                    if (!jsonData.equals("")) {
                        decodeResult = new DecodeResult(msg.getData().getIntArray("SymbolAreaX")
                                , msg.getData().getIntArray("SymbolAreaY"), msg.getData().getByte("EltevioId")
                                , result, 1, image, jsonData, msg.getData().getInt("DecodeException"));
                    } else {
                        decodeResult = new DecodeResult(msg.getData().getIntArray("SymbolAreaX")
                                , msg.getData().getIntArray("SymbolAreaY"), msg.getData().getByte("EltevioId")
                                , result, 1, image);
                    }

                    // Listeners get the text, the type byte and the raw bytes; the image and
                    // symbol areas are kept only in decodeResult.
                    for (ScanCallback listener : listeners) {
                        listener.onReadData(new ReadData(result, type, byteArray));
                    }
                    break;
                case readDataExMsg:
                    Log.d(logTag, "onReadDataEx");
                    break;
                case timeoutMsg:
                    Log.d(logTag, "onTimeout");
                    if (listeners != null) {
                        for (ScanCallback listener : listeners) {
                            listener.onTimeout();
                        }
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Formats 1 and 3 are decoded from compressed image bytes by BitmapFactory. Any other format
     * except 0 returns null.
     */
    Bitmap decodeImage(byte[] byteArray, int imageFormat) {
        Bitmap bitmap = null;
        switch (imageFormat) {
            case 0:
                // Format 0 keeps the odd-indexed input bytes, each negated, in a buffer half the
                // input's length. For example, the byte at index 1 becomes buf[0].
                byte[] buf = new byte[byteArray.length / 2];
                for (int i = 0; i < byteArray.length - 1; i++) {
                    if (i % 2 == 1) {
                        byte b = (byte) (-byteArray[i]);
                        buf[i / 2] = b;
                    }
                }
                // The bitmap is a fixed 640 by 480 with one byte per pixel. copyPixelsFromBuffer
                // throws unless buf holds at least 307200 bytes, which needs an input of at least
                // 614400 bytes.
                bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ALPHA_8);
                bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(buf));
                break;
            case 1:
            case 3:
                bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                break;
        }
        return bitmap;
    }

    /**
     * ScannerService's version management
     */
    public enum ScannerVersion {
        VER_1(1, "1.2.1_2022.07.11"),
        VER_2(2, "1.2.2_2022.10.04"),
        VER_3(3, "1.3.0_2023.01.20"),
        VER_4(4, "1.3.1_2023.05.31"),
        VER_5(5, "1.3.2_2023.10.31"),
        VER_6(6, "1.3.3_2024.02.20");

        /**
         * versionCode rises by one per constant in declaration order. versionName is paired with
         * it, so the two can be mapped either way.
         */
        public int versionCode;
        public String versionName;

        ScannerVersion(int code, String name) {
            this.versionCode = code;
            this.versionName = name;
        }
    }

}
