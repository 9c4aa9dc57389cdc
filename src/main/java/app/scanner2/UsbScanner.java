/*
 * Implements Scanner over a USB barcode reader by driving a ReaderService connection and acting as
 * its ConnectionListener. The state field decides what a lost connection does: isEnabled sets it
 * to 0 and opens, so losses trigger a reconnect, while isTriggered sets it to 1 and closes, so
 * losses end in onDisconnect. Connection events and read text go to the ScanCallback set by
 * setScanCallback, and isScanning and isCapturing only send one-letter commands through
 * loadSettings.
 */
package app.scanner2;

import android.content.Context;

import app.scanner.device.ConnectionListener;
import app.scanner.device.ReaderService;
import app.scanner.device.UsbBarcodeReader;

import com.eltevio.settings.ScannerSettings;

public class UsbScanner implements Scanner,ConnectionListener {
    private  static UsbScanner instance =  null;
    final String USB_SCANNER_NAME = "USB_SCANNER";
    private ScannerInfo modelInfo = null;
    private boolean connected = false;
    /**
     * 0 means reconnect automatically after onConnectionLost; any other value means tear down and
     * report a disconnect.
     */
    private int state = 0;
    private ScanCallback listener = null;
    private ReaderService connection = null;

    private UsbScanner(Context context,ScannerInfo modelInfo){
        connection = ReaderService.createInstance(context);
        this.modelInfo = modelInfo;
        this.state = 0;
    }

    /**
     * The first call fixes the context and model info; later arguments are ignored and the same
     * object is returned.
     */
    public static UsbScanner getInstance(Context context,ScannerInfo modelInfo){
        if (instance == null){
            instance = new UsbScanner(context,modelInfo);
        }
        return instance;
    }

    @Override
    public boolean isOpened(){
        //接続中ならtrue,
        return connected;
    }
    @Override
    public boolean isReady() {
        boolean result = false;
        try{
            // Clears the scan callback, so later connection and data events go nowhere until
            // setScanCallback is called again.
            this.listener = null;
            return true;
        } catch(Exception e) {
        }
        return result;
    }
    @Override
    public boolean isScanning() {
        return loadSettings("Z");
    }

    @Override
    public boolean isTriggered() {
        boolean result = false;
        try{
            this.state = 1;
            closeConnection();
            return true;
        } catch (Exception e){
        }
        return result;
    }

    @Override
    public boolean isDecoding() {
        return false;
    }

    @Override
    public boolean isCapturing() {
        return loadSettings("Y");
    }

    @Override
    public boolean isEnabled() {
        boolean result = false;
        try {
            this.state = 0;
            openConnection();
            return true;
        } catch (Exception e){
        }
        return result;
    }

    @Override
    public ScannerInfo getScannerInfo() {
        return modelInfo;
    }

    /**
     * Returns true only when a connection exists and its write returns 0; with no connection
     * nothing is sent. For "Z" the written string is three characters long.
     */
    @Override
    public boolean loadSettings(String command) {
        //ESC + コマンド + CR を送信
        return (this.connection != null
                && this.connection.write("\u001b" + command + "\r") == 0);
    }

    @Override
    public ScannerSettings getSettings2() {return null;}

    @Override
    public boolean setLightMode(int mode) { return false; }

    @Override
    public boolean saveSettings(String path, ScannerSettings settings){ return false;}

    @Override
    public boolean applySettings(ScannerSettings settings){ return false;}

    @Override
    public DecodeResult getLastResult(){ return null;}

    @Override
    public ScannerSettings readSettings(String path){ return null;}

    @Override
    public boolean setScanCallback(ScanCallback listener) {
        boolean result = false;
        try{
            this.listener = listener;
            return true;
        } catch (Exception e){
        }
        return result;
    }

    @Override
    public void onConnected() {
        //USBのreaderが接続された時に実行
        if (listener != null) listener.onConnect();
        // Set after the callback runs, so inside onConnect isOpened still returns false.
        this.connected = true;
        //文字コードはUTF-8で固定
        UsbBarcodeReader.setCharset("UTF-8");
    }

    @Override
    public void onConnectionLost() {
        //state 0なら再接続、それ以外は切断して通知
        this.connected = false;
        if (this.state == 0){
            openConnection();
        } else {
            // Closing also removes this listener, so no further events arrive from the connection
            // after the disconnect is reported.
            closeConnection();
            if (listener != null) listener.onDisconnect();
        }
    }

    @Override
    public void onConnectionFailed() {
        // Unlike a lost connection, a failed one never retries, whatever the state.
        this.connected = false;
        if (listener != null) listener.onDisconnect();
    }

    @Override
    public void onData(String data) {
        if (listener != null) listener.onReadData(new ReadData(data));
    }

    protected  void closeConnection()
    {
        if (null != this.connection)
        {
            this.connection.close2();
            // Cleared directly so isOpened is false right after closing, without waiting for a
            // callback.
            this.connected = false;
            this.connection.removeListener(this);
        }
    }
    protected  void openConnection()
    {
        if (null != this.connection)
        {
            // Runs on every reconnect from onConnectionLost as well as from isEnabled; the
            // remove-then-add pair re-registers this object before start2 begins.
            this.connection.removeListener(this);
            this.connection.addListener(this);
            this.connection.start2();
        }
    }

}
