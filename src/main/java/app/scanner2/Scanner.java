/*
 * Declares the operations a scanner offers: state queries, loading, reading, saving and applying
 * settings, light mode, a callback for scan events and the last DecodeResult. ScannerManager hands
 * out implementations of it, and ScannerStub implements it with fixed values.
 */
package app.scanner2;

import com.eltevio.settings.ScannerSettings;

public interface Scanner {

    boolean isOpened();

    boolean isScanning();

    boolean isDecoding();

    boolean isEnabled();

    ScannerInfo getScannerInfo();

    boolean loadSettings(String command);

    ScannerSettings getSettings2();

    boolean setLightMode(int mode);

    boolean saveSettings(String jsonFile, ScannerSettings scannerSettings);

    boolean applySettings(ScannerSettings scannerSettings);

    ScannerSettings readSettings(String jsonFile);

    boolean isReady();

    boolean isTriggered();

    boolean isCapturing();

    boolean setScanCallback(ScanCallback callback);

    DecodeResult getLastResult();
}
