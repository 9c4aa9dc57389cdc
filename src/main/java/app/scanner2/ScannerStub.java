/*
 * Placeholder Scanner that answers every query with false or null and keeps no real device state.
 * Its fields are never changed after construction, so isOpened stays false and setScanCallback
 * ignores the callback and returns false.
 */
package app.scanner2;

import com.eltevio.settings.ScannerSettings;

public class ScannerStub implements Scanner
{
    private ScanCallback listener=null;
    private String lastData="";
    private boolean connected=false;

    /**
     * Package-private, so only code in app.scanner2 can create one.
     */
    ScannerStub()
    {
    }

    @Override
    public boolean isOpened() {
        return connected;
    }
    @Override
    public boolean isScanning() {
        return false;
    }
    @Override
    public boolean isDecoding() {
        return false;
    }
    @Override
    public boolean isEnabled() {
        return false;
    }
    @Override
    public ScannerInfo getScannerInfo() {
        // Returns null rather than a ScannerInfo, so callers must check before reading a name or
        // type.
        return null;
    }
    @Override
    public boolean loadSettings(String command) {
        return false;
    }
    @Override
    public ScannerSettings getSettings2() {
        return null;
    }
    @Override
    public boolean setLightMode(int mode) {
        return false;
    }
    @Override
    public boolean saveSettings(String jsonFile, ScannerSettings scannerSettings) {
        return false;
    }
    @Override
    public boolean applySettings(ScannerSettings scannerSettings) {
        return false;
    }
    @Override
    public DecodeResult getLastResult() {
        return null;
    }
    @Override
    public ScannerSettings readSettings(String jsonFile) {
        return null;
    }
    @Override
    public boolean isReady() {
        return false;
    }
    @Override
    public boolean isTriggered() {
        return false;
    }

    @Override
    public boolean isCapturing() {return false;}

    @Override
    public boolean setScanCallback(ScanCallback callback) {
        return false;
    }

}
