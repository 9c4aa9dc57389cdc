/*
 * Keeps one shared UsbBarcodeReader. createInstance builds it on the first call and ignores the
 * context on later calls, and getInstance returns null until then.
 */
package app.scanner.device;

import android.content.Context;
import android.util.Log;

public class ReaderService extends UsbBarcodeReader {
	private ReaderService(Context context) {
		super(context);
	}

	private static ReaderService instance;
	
	public static ReaderService getInstance() {
		return instance;
	}
	
	public static ReaderService createInstance(Context context) {
		if (instance == null) {
			Log.v("BarcodeReaderService", "Create instance");
			instance = new ReaderService(context);
		}
		return instance;
	}
}
