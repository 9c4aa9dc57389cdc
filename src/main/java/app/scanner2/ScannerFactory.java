/*
 * Routes every Scanner call to one delegate chosen from the device model name, kept behind a
 * single shared instance. getInstance builds the instance once and on later calls re-runs
 * selectDevice with the new arguments, so the delegate can be replaced at any time. Each of the
 * five names in SUPPORTED_MODELS maps to ScannerClient.getInstance, and the interface methods do
 * nothing but forward to that delegate.
 */
package app.scanner2;

import android.content.Context;
import android.util.Log;

import app.scanner3.ScannerClient;

import com.eltevio.settings.ScannerSettings;

public class ScannerFactory implements  Scanner{
    private static ScannerFactory instance = null;
    /**
     * Exact, case-sensitive names checked by isSupportedModel; selectDevice repeats the same five
     * strings in its switch, so the two lists must be changed together.
     */
    private static String[] SUPPORTED_MODELS = {"H-35","H-37","MC51","MC55","Bengal for arm64"};

    /**
     * Null until selectDevice matches a model name; every forwarding method dereferences it, so a
     * call made before a match throws NullPointerException.
     */
    private Scanner delegate = null;

    private ScannerFactory(Context context,ScannerInfo modelInfo){
        Log.e("create","start");
        selectDevice(context,modelInfo);
    }

    /**
     * Later calls do not create a new object: they pass the new context and model to selectDevice
     * on the existing instance, which may swap its delegate.
     */
    public static ScannerFactory getInstance(Context context, ScannerInfo modelInfo){
        if (instance == null){
            instance = new ScannerFactory(context,modelInfo);
        } else {
            instance.selectDevice(context,modelInfo);
        }
        return instance;
    }

    /**
     * Compares with equals on each supported name, so a null modelName yields false rather than an
     * exception, and "mc51" does not match "MC51".
     */
    public static boolean isSupportedModel(String modelName){
        for (String name : SUPPORTED_MODELS){
            if (name.equals(modelName)){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isOpened() { return delegate.isOpened(); }

    @Override
    public boolean isScanning() { return delegate.isScanning(); }

    @Override
    public boolean isDecoding() { return delegate.isDecoding(); }

    @Override
    public boolean isEnabled() { return delegate.isEnabled(); }

    @Override
    public ScannerInfo getScannerInfo() { return delegate.getScannerInfo(); }

    @Override
    public boolean loadSettings(String command) {return delegate.loadSettings(command);}

    @Override
    public ScannerSettings getSettings2() { return delegate.getSettings2(); }

    @Override
    public boolean setLightMode(int mode){
        return delegate.setLightMode(mode);
    }

    @Override
    public boolean saveSettings(String path,ScannerSettings settings){return delegate.saveSettings(path,settings);}

    @Override
    public boolean applySettings(ScannerSettings settings){return delegate.applySettings(settings);}

    @Override
    public DecodeResult getLastResult(){return delegate.getLastResult();}

    public void selectDevice(Context context, ScannerInfo modelInfo){

        Log.e("info.getName",modelInfo.getName());
        switch (modelInfo.getName()) {
            case "H-35":
                delegate = ScannerClient.getInstance(context, modelInfo);
                Log.e("created","H-35");
                break;
            case "H-37":
                delegate = ScannerClient.getInstance(context,modelInfo);
                Log.e("created","H-37");
                break;
            case "MC51":
                delegate = ScannerClient.getInstance(context,modelInfo);
                Log.e("created","MC51");
                break;
            case "MC55":
                delegate = ScannerClient.getInstance(context,modelInfo);
                Log.e("created","MC55");
                break;
            case "Bengal for arm64":
                delegate = ScannerClient.getInstance(context,modelInfo);
                Log.e("created","Bengal for arm64");
                break;
            // An unknown name leaves the delegate as it was: the previous model's client, or null
            // on first creation.
            default:
                break;
        }
    }

    @Override
    public boolean isReady() { return delegate.isReady(); }

    @Override
    public boolean isTriggered() { return delegate.isTriggered(); }

    @Override
    public boolean isCapturing() { return delegate.isCapturing(); }

    @Override
    public boolean setScanCallback(ScanCallback listener) {return delegate.setScanCallback(listener);}

    @Override
    public ScannerSettings readSettings(String path) { return  delegate.readSettings(path);}

}
