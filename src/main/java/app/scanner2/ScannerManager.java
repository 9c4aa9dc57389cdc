/*
 * Entry point that lists attached scanners and creates Scanner objects for them. getInstance keeps
 * one shared manager and swaps in the latest Context on each call; listScanners reports a software
 * scanner for supported device models plus USB scanners with known IDs, and getScanner turns a
 * ScannerInfo into a Scanner through the matching factory.
 */
package app.scanner2;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;

public class ScannerManager {
	private final static String TAG = "ScannerManager";

	private static ScannerManager instance = null;
	private ArrayList<Scanner> scanners = null;
	private Context context = null;

	private ScannerManager(Context context) {
		scanners = new ArrayList<Scanner>();
		this.context = context;
	}

	/**
	 * Later calls keep the first manager but replace its Context with the one passed.
	 */
	public static ScannerManager getInstance(Context context) {
		if (context == null) throw new IllegalArgumentException("Context is null");

		if (instance == null) {
			instance = new ScannerManager(context);
		} else {
			instance.setContext(context);
		}

		return instance;
	}

	//get & create Scanner object
	public Scanner getScanner(ScannerInfo info) {
		Scanner scanner = null;
		// The list is cleared on every call, even when info turns out null, so the lookup loop
		// below only ever sees the scanner created in this call.
		scanners.clear();
		if (info == null) throw new IllegalArgumentException("ScannerInfo is null");

		switch (info.getType()) {
			case SOFTWARE_SCANNER:
				scanner = ScannerFactory.getInstance(context, info);
				scanners.add(scanner);
				break;
			case USB_SCANNER:
				scanner = UsbScanner.getInstance(context, info);
				scanners.add(scanner);
				break;
			// BLUETOOTH_SCANNER falls through here, leaving the list empty and returning null.
			default:
				break;
		}
		Log.e("getScanner", "New Scanner is created");
		for (Scanner s : scanners) {
			ScannerInfo scanner_info = s.getScannerInfo();
			if (scanner_info.getType() == info.getType()
					&& scanner_info.getName().equals(info.getName())) {
				Log.e("getScanner", "Scanner already created");
				scanner = s;
				break;
			}
		}
		return scanner;
	}

	//list scanners
	public ArrayList<ScannerInfo> listScanners() {
		ArrayList<ScannerInfo> scannerInfoList = new ArrayList<ScannerInfo>();

		//check SoftwareScanner
		if (ScannerFactory.isSupportedModel(Build.MODEL)) {
			scannerInfoList.add(new ScannerInfo(ScannerType.SOFTWARE_SCANNER, Build.MODEL));
		}

		//check UsbScanner
		UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		Collection<UsbDevice> devices = usbManager.getDeviceList().values();
		if (devices != null) {
			for (UsbDevice device : devices) {
				Log.e(TAG, "vendorId:"+device.getVendorId());
				Log.e(TAG, "productId:"+device.getProductId());
				// Accepts one vendor ID with any of three product IDs, adding a USB_SCANNER entry
				// per matching device, all with the same name.
				if ((device.getVendorId() == 0x065A && device.getProductId() == 0x0009) ||
						(device.getVendorId() == 0x065A && device.getProductId() == 0xa001) ||
						(device.getVendorId() == 0x065A && device.getProductId() == 0xa002)) {

					scannerInfoList.add(new ScannerInfo(ScannerType.USB_SCANNER, "USB_SCANNER"));
				}
			}
		}

		return scannerInfoList;
	}

	public void setContext(Context context) {
		this.context= context;
	}

}
