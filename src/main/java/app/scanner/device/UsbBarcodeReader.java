/*
 * Finds a USB barcode reader, connects to it and turns bulk-in reads into decoded strings for
 * listeners. start2 starts a DeviceScanThread that polls attached devices and asks for permission
 * for a matching one. The grant reaches onReceive, which calls connect to open the device, record
 * its endpoints and, once the interrupt interface is claimed, start a ReadThread and the interrupt
 * loop in run. Packets gather in a buffer until an empty read, and then the text is decoded with
 * the static charset and posted to listeners on the Handler. sendCommandAndReceive pauses reading
 * while a CommandThread collects the reply, and stop or close2 tear everything down; most shared
 * state changes under the instance monitor.
 */
package app.scanner.device;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own receiver for the permission and attach/detach broadcasts, and as the Runnable
 * for the interrupt-endpoint thread.
 */
public class UsbBarcodeReader extends BroadcastReceiver implements Runnable {
	private static final String TAG = "USB_SERVICE";

	private static final boolean DEBUG = true;
	/**
	 * Used both for the permission PendingIntent and for the receiver filter, so the grant result
	 * comes back to onReceive.
	 */
	private static final String ACTION_USB_PERMISSION = "com.eltevio.usb.USB_PERMISSION";
	/**
	 * Idle bulk-in timeout and bulk-out timeout; once a message has started, reads switch to 10
	 * ms.
	 */
	private final static int TIMEOUT_MS = 100;

	/**
	 * Static, so setCharset changes decoding for every instance; Charset.forName throws for an
	 * unknown name and leaves the old value in place.
	 */
	protected static Charset charset = Charset.forName("Shift_JIS");
	public static void setCharset(String charsetName) {
		charset = Charset.forName(charsetName);
	}
	
	/**
	 * Set by sendCommandAndReceive; readCommandResponse cancels it when the reply ends.
	 */
	CommandThread commandThread;
	protected List<ConnectionListener> listeners = new ArrayList<ConnectionListener>();
	/**
	 * Pending callbacks; postCallback removes each one after delivery, and stop clears them all.
	 */
	protected List<ConditionalCallback<?>> callbacks = new ArrayList<ConditionalCallback<?>>();
	/**
	 * Created on the constructing thread, so every listener event and callback runs on that
	 * thread's Looper; the constructor must run on a thread that has one.
	 */
	Handler handler = new Handler();
	
	/**
	 * run's interrupt loop keeps going while this is non-null.
	 */
	private Thread thread = null;
	private DeviceScanThread scanThread = null;
	/**
	 * Current bulk-in reader; the read methods return 0 while it is null, and CommandThread
	 * restarts reading only if it is non-null.
	 */
	private ReadThread connectedThread = null;
	
	private UsbDevice device = null;
	private UsbDeviceConnection connection = null;
	private UsbEndpoint interruptEndpoint = null;
	private UsbEndpoint bulkInEndpoint = null;
	private UsbEndpoint bulkOutEndpoint = null;
	
	private final Context context;
	private UsbManager usbManager;
	private ConnectionState state;
	
	public UsbBarcodeReader(Context context) {
		this.context = context;
		this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		
		// 初期化
		this.state = ConnectionState.none;
	}

	/**
	 * Only records and logs the change; listeners hear about it only through separate
	 * notifyListeners calls.
	 */
	private synchronized void setState(ConnectionState state) {
		if (DEBUG)
			Log.d(TAG, "setState() "
					+ this.state + " -> " + state);
		this.state = state;
	}

	/**
	 * Called from connect once an interrupt interface is claimed; it replaces any reader and ends
	 * scanning before it starts the new threads.
	 */
	private synchronized void connectedToDevice() {
		// ReadThreadのスレッドが存在する場合キャンセルする
		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}
		
		// スレッドDeviceScanThreadが存在する場合キャンセルする
		if (scanThread != null) {
			scanThread.cancel();
			scanThread = null;
		}
		
		if (thread != null) {
			thread = null;
		}
		
		// スレッドConnectedThreadを作成して実行
		connectedThread = new ReadThread();
		connectedThread.start();
		
		// run polls the interrupt endpoint until thread becomes null.
		thread = new Thread(this);
		thread.start();
		
		// 接続したデバイスをUIスレッドで通知する
		notifyListeners(MSG_CONNECTED, device);

		// The DeviceScanThread loop also exits when it sees this state.
		setState(ConnectionState.connected);
		
		if (DEBUG)
			Log.d(TAG, "connected");
	}
	
	/**
	 * Not synchronized and leaves the state unchanged; it only clears device and posts
	 * onConnectionFailed.
	 */
	private void connectionFailed() {
		Log.v(TAG, "connectionFailed mDevice=null");
		device = null;
		notifyListeners(MSG_CONNECTION_FAILED);
	}
	/**
	 * device is cleared only while the state is still connected; callers that ran close2 first
	 * have already had stop set it to none.
	 */
	private synchronized void connectionLost() {
		Log.v(TAG, "connectionLost");
		if (state == ConnectionState.connected) {
			device = null;
			Log.v(TAG, "mDevice=null");
		}
		setState(ConnectionState.none);
		notifyListeners(MSG_CONNECTION_LOST);
	}
	

	public static Charset getCharset() { return charset; }

	/**
	 * A String built from a charset name throws UnsupportedEncodingException, an IOException, for
	 * an unknown name, and that yields an empty string.
	 */
	private String decodeBytes(byte[] data, int length, String guess) {
		try {
			return new String(data, 0, length, guess);
		} catch (IOException e) {
			Log.e(TAG, "judgeCharSet Exception", e);
			return "";
		}
	}
	protected String decode(byte[] data, int length) {
		return decodeBytes(data, length, getCharset().name());
	}
	
	/**
	 * Instance fields, but initialised with constants, so they are constant variables and can
	 * serve as case labels in dispatchEvent.
	 */
	protected final int MSG_CONNECTED = 1;
	
	protected final int MSG_CONNECTION_FAILED = 2;
	
	protected final int MSG_CONNECTION_LOST = 3;
	
	protected final int MSG_DATA = 4;
	
	public UsbDevice getDevice() {
		return device;
	}

	private void notifyData(ConnectionListener listener, String data) {
		listener.onData(data);
	}
	/**
	 * A callback that is already present by equals is not added twice.
	 */
	protected void addCallback(ConditionalCallback<?> callback) {
		if (!callbacks.contains(callback))
			callbacks.add(callback);
	}
	protected void removeCallback(ConditionalCallback<?> callback) {
		callbacks.remove(callback);
	}

	public void addListener(ConnectionListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}
	public void removeListener(ConnectionListener listener) {
		listeners.remove(listener);
	}
	public void clearCallbacks() {
		callbacks.clear();
	}
	
	/**
	 * Unknown codes are ignored; MSG_DATA expects the decoded String in args[0]. A subclass can
	 * override this to route events.
	 */
	protected void dispatchEvent(ConnectionListener listener, int msg, Object[] args) {
		switch (msg) {
		case MSG_DATA:
			notifyData(listener, (String)args[0]);
			break;
		case MSG_CONNECTED:
			listener.onConnected();
			break;
		case MSG_CONNECTION_LOST:
			listener.onConnectionLost();
			break;
		case MSG_CONNECTION_FAILED:
			listener.onConnectionFailed();
			break;
		}
	}
	
	/**
	 * The list is walked when the Runnable runs on the Handler thread, not when it is posted, so a
	 * listener added in between also gets the event; adding or removing a listener from inside a
	 * listener method would throw ConcurrentModificationException.
	 */
	protected void notifyListeners(final int msg, final Object... args) {
		handler.post(new Runnable() {
			public void run() {
				for (ConnectionListener listener : listeners)
					dispatchEvent(listener, msg, args);
			}
		});
	}

	/**
	 * 発行したリクエストに対するコールバックをハンドラ経由で呼び出す
	 */
	protected <T> boolean postCallback(final ConditionalCallback<T> callback, final T result) {
		// Returns false, posting nothing, for a null callback or a rejected result. When the
		// result is accepted, deliver runs later on the Handler thread and only then is the
		// callback removed, so true means that delivery was queued.
		if (callback == null) return false;
		if (callback.accepts(result)) {
			handler.post(new Runnable() {
				public void run() {
					System.out.println("call callback " + callback.toString());
					callback.deliver(result);
					removeCallback(callback);
				}
			});
			return true;
		}
		return false;
	}
	
	/**
	 * Reads the reply to sendCommandAndReceive's command. The loop ends when readCommandResponse
	 * delivers the reply and cancels this thread, or when a read fails; then polling resumes on a
	 * new ReadThread, unless stop cleared connectedThread.
	 */
	private class CommandThread extends Thread {
		/**
		 * Volatile, so a cancel from the reading thread is seen by this loop.
		 */
		private volatile boolean canceled = false;
		
		public CommandThread() {
		}
		
		public void cancel() {
			canceled = true;
		}
		
		public void run() {
			if (DEBUG)
				Log.d(TAG, "Z3Thread run start");
			
			int nBufferPosition = 0;
			byte[] recvdata = new byte[8192];
			int ret = 0;
			int delay = TIMEOUT_MS;
			
			while (!canceled) {
				// Example: packets of 64 and 12 bytes return 64 and then 12, leaving the position
				// at 76 with 10 ms timeouts; the next empty read decodes 76 bytes, cancels this
				// thread and returns 0, and the position resets before the loop exits.
				ret = readCommandResponse(delay, recvdata, nBufferPosition);
				if (ret > 0) {
					nBufferPosition += ret;
					delay = 10;
				} else if (ret < 0) {
					break;
				} else if (nBufferPosition > 0) {
					delay = TIMEOUT_MS;
					nBufferPosition = 0;
				}
				
				try {
					// An interrupt is ignored and polling continues.
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
			}
			
			// A thread starts only once, so the paused ReadThread is replaced by a new one.
			synchronized (UsbBarcodeReader.this) {
				if (connectedThread != null) {
					connectedThread = new ReadThread();
					connectedThread.start();
				}
			}
			if (DEBUG)
				Log.d(TAG, "Z3Thread run end");
		}
	} 
	
	/**
	 * Returns write's result: 0 sent, -1 not connected, -2 not sent. The reply is read on a new
	 * CommandThread while the ReadThread is paused.
	 */
	public int sendCommandAndReceive() {
		// Fixed command that starts with the ESC control character and ends with a carriage
		// return.
		String command = "\033Z3\r";
		// Without a ReadThread nothing is connected or reading, so nothing is written.
		if (connectedThread == null)
			return -1;
		// The ReadThread stops after its current read, which leaves later bulk-in data to the
		// CommandThread.
		connectedThread.cancel();
		
		int size = write(command);
		
		// Started even when write failed, so the CommandThread still runs and later restarts a
		// ReadThread.
		commandThread = new CommandThread();
		commandThread.start();
		
		return size;
	}
	
	/**
	 * Polls bulk-in until readFromDevice returns a negative value or cancel is called. After the
	 * first bytes it polls with a 10 ms timeout, so one burst collects into one buffer. The next
	 * empty read ends the message, resets the position and restores the 100 ms timeout.
	 */
	private class ReadThread extends Thread {
		private volatile boolean canceled = false;
		
		public ReadThread() {
		}

		public void cancel() {
			canceled = true;
		}
		
		public void run() {
			if (DEBUG)
				Log.d(TAG, "ConnectedThread run start");

			int nBufferPosition = 0;
			byte[] recvdata = new byte[8192];
			int ret = 0;
			int delay = TIMEOUT_MS;
			
			while (!canceled) {
				// Returns the number of bytes copied, 0 when nothing arrived or a message was just
				// finished, and -1 when there is no connection or a transfer threw.
				ret = readFromDevice(delay, recvdata, nBufferPosition);
				if (ret > 0) {
					nBufferPosition += ret;
					delay = 10;
				} else if (ret < 0)
					break;
				else if (nBufferPosition > 0) {
					delay = TIMEOUT_MS;
					nBufferPosition = 0;
				}
				
				// A read in the middle of a message therefore takes about a 10 ms timeout plus
				// this 10 ms pause.
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
			}
			
			if (DEBUG)
				Log.d(TAG, "ConnectedThread run end");
		}
	}
	
	/**
	 * Same contract as readFromDevice, but the end of a message also calls commandThread.cancel,
	 * which ends the CommandThread and so resumes the ReadThread.
	 */
	protected int readCommandResponse(int delay, byte[] recvdata, int nBufferPosition) {
		// connectedThread still refers to the cancelled ReadThread here, so this check passes
		// while a command is in flight. A missing connection ends the loop with -1, while a
		// missing device alone returns 0 and polling goes on.
		if (device == null || connection == null || connectedThread == null)
		{
			if (connection == null)
			{
				Log.d(TAG, "receiveData mConnection = null");
				return -1;
			}	
			return 0;
		}
		
		if (bulkInEndpoint == null)
			return 0;
		
		// Reads are serialised with write, connect, start2 and stop; bulkTransfer blocks while
		// holding the monitor for up to delay ms.
		synchronized (this) {
			try {
				int inMax = bulkInEndpoint.getMaxPacketSize();

				byte[] inbuffer = new byte[inMax];

				int inResult;

				// The interface is claimed with force before each transfer; if the claim fails the
				// call returns 0 with nothing read.
				if (connection.claimInterface(getInterfaceFor(bulkInEndpoint), true))	{
					inResult = connection.bulkTransfer(bulkInEndpoint, inbuffer, inMax, delay);

					// bulkTransfer returns a negative length on timeout or failure, which is
					// handled like an empty read.
					if (inResult > 0) {
						System.arraycopy(inbuffer, 0, recvdata, nBufferPosition, inResult);
						return inResult;
					} else if (nBufferPosition > 0) {
						String barcode = decode(recvdata, nBufferPosition);
						notifyListeners(MSG_DATA, barcode);
						
						// Ending the CommandThread makes it start a fresh ReadThread.
						commandThread.cancel();
						return 0;
					}
				}
			} catch (Exception e) {
				// close2 closes the connection and stops every thread, connectionLost posts
				// onConnectionLost, and -1 ends the caller's loop.
				Log.e(TAG, "Receive Exception close()", e);
				close2();
				connectionLost();
				
				return -1;
			}
		}
		// Reached when the claim fails, or on an empty read with nothing buffered.
		return 0;
	}
	
	protected int readFromDevice(int delay, byte[] recvdata, int nBufferPosition) {
		if (device == null || connection == null || connectedThread == null)
		{
			if (connection == null)
			{
				Log.d(TAG, "receiveData mConnection = null");
				return -1;
			}	
			return 0;
		}
		
		if (bulkInEndpoint == null)
			return 0;
		
		synchronized (this) {
			try {
				int inMax = bulkInEndpoint.getMaxPacketSize();

				byte[] inbuffer = new byte[inMax];

				int inResult;

				if (connection.claimInterface(getInterfaceFor(bulkInEndpoint), true))	{
					inResult = connection.bulkTransfer(bulkInEndpoint, inbuffer, inMax, delay);

					if (inResult > 0) {
						System.arraycopy(inbuffer, 0, recvdata, nBufferPosition, inResult);
						return inResult;
					} else if (nBufferPosition > 0) {
						String barcode = decode(recvdata, nBufferPosition);
						notifyListeners(MSG_DATA, barcode);
						return 0;
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "Receive Exception close()", e);
				close2();
				connectionLost();
				
				return -1;
			}
		}
		return 0;
	}
	
	/**
	 * Each of the three filters registered in start2 delivers its action here.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_USB_PERMISSION.equals(action)) {
			// Holding the monitor keeps reads and writes out while connect replaces the connection
			// and endpoints.
			synchronized (this) {
				UsbDevice detectedDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
				// After a denial no new request is made while the scan stays in listen, because
				// requestSent stays 0 until the state returns to none or the scan is cancelled.
				if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
					Log.d(TAG, "ACTION_USB_PERMISSION " + detectedDevice);
					connect(detectedDevice);
				} else {
					Log.d(TAG, "permission denied for device " + detectedDevice);
				}
			}
		} else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
			// Attach only logs; the scan thread's 500 ms polling finds the device.
			Log.d(TAG, "ACTION_USB_DEVICE_ATTACHED");
		} else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
			Log.d(TAG, "ACTION_USB_DEVICE_DETACHED close()");
			// The detached device is not compared with the connected one, so any detach closes the
			// connection and stops everything; start2 must be called again to resume scanning.
			close2();
			connectionLost();
		}
	}

	/**
	 * Polls the device list every 500 ms and asks once for permission for a matching device; the
	 * answer arrives in onReceive.
	 */
	private class DeviceScanThread extends Thread {
		/**
		 * 1 allows a permission request and 0 means one has been sent.
		 */
		int requestSent = 1;
		Context context;
		
		public DeviceScanThread(Context context) {
			this.context = context;
		}
		
		/**
		 * Does not stop the loop; the loop ends because start2, stop and connectedToDevice replace
		 * or clear scanThread.
		 */
		public void cancel() {
			Log.d(TAG, "AcceptThread canceled");
			requestSent = 1;
		}
		
		public void run() {
			// Ends once connected, or when scanThread no longer refers to this thread.
			while (state != ConnectionState.connected && scanThread == this) {
				HashMap<String, UsbDevice> devices = usbManager.getDeviceList();
				if (devices != null && devices.size() > 0)
				{
					synchronized (UsbBarcodeReader.this) {
						// none moves to listen and re-arms the request; listen and connecting
						// search; connected needs no case because the loop exits.
						switch (state) {
						case none:
							requestSent = 1;
							Log.d(TAG, "AcceptThread run " + state);
							setState(ConnectionState.listen);
							break;
						case listen:
						case connecting: 
							PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
							
							// Matches by vendor id and three product ids; the last match in map
							// order wins, and device keeps any earlier value if nothing matches.
							for (UsbDevice detectedDevice : devices.values()) {
								if (detectedDevice.getVendorId() == 1626 &&
										(detectedDevice.getProductId() == 0xa002 || detectedDevice.getProductId() == 0xa001 ||
										detectedDevice.getProductId() == 9)) {
									device = detectedDevice;
								}
							}
							
							// requestSent limits this to one request per re-arm, not one per 500
							// ms pass.
							if (device != null && requestSent != 0) {
								requestSent = 0;
								Log.d(TAG, "AcceptThread requestPermission");
								usbManager.requestPermission(device, permissionIntent);
							}
							break;
						}
					}
				}
				
				try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Cancels reading and scanning, then starts a new scan and registers the receiver; connection,
	 * thread and callbacks are left as they are.
	 */
	public synchronized void start2() {
		if (DEBUG)
			Log.d(TAG, "start");
		
		// スレッドConnectedThreadが存在する場合キャンセルする
		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}

		// スレッドDeviceScanThreadが存在する場合キャンセルする
		if (scanThread != null) {
			scanThread.cancel();
			scanThread = null;
		}
		
		// スレッドDeviceScanThreadを作成して実行
		scanThread = new DeviceScanThread(context);
		// The new thread's first synchronized step waits until this method releases the monitor,
		// and by then the state is listen, so it begins searching at once.
		scanThread.start();

		context.registerReceiver(this, new IntentFilter(ACTION_USB_PERMISSION));
		context.registerReceiver(this, new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED));
		context.registerReceiver(this, new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED));

		// 現在の状態をリッスン状態にする
		setState(ConnectionState.listen);
	}
	
	/**
	 * 全てのスレッドを停止する
	 */
	public synchronized void stop() {
		if (DEBUG)
			Log.d(TAG, "stop");

		// スレッドConnectedThreadが存在する場合キャンセルする
		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}

		// スレッドDeviceScanThreadが存在する場合キャンセルする
		if (scanThread != null) {
			scanThread.cancel();
			scanThread = null;
		}
		
		// run's loop exits at its next check of thread.
		if (thread != null) {
			thread = null;
		}
		
		// Callbacks already posted to the Handler still deliver.
		callbacks.clear();
		
		try {
			context.unregisterReceiver(this);
		} catch (Exception ex) { }
		
		setState(ConnectionState.none);
		
		Log.d(TAG, "Call ConnectionLost");
		notifyListeners(MSG_CONNECTION_LOST); 
	}
	
	/**
	 * デバイスにデータを送信する
	 * @param message 送信文字列
	 * @return int 0=正常 -1=未接続 -2=コマンド送信不可
	 */
	public synchronized int write(String message) {
		if (state != ConnectionState.connected) {
			Log.d(TAG, "write " + "mState=" + state + " close()");
			return -1;
		}
		
		// With no out endpoint it sleeps four times at 10 ms each, about 40 ms, before returning
		// -1.
		int waitCount = 3;
		while (bulkOutEndpoint == null) {
			//無限ループ回避
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return -1;
			}
			
			if (waitCount > 0)
				waitCount--;
			else {
				Log.d(TAG, "send mEndpointOut = null");
				return -1;
			}
		}
		
		// An empty message or a null connection falls through to -2.
		if(message.length() > 0 && connection != null) {
			// getBytes uses the platform default charset, not the static charset used for
			// decoding.
			byte[] buffer = message.getBytes();
			if (connection.claimInterface(getInterfaceFor(bulkOutEndpoint), true)) {
				// The transfer's result is not checked, so 0 means the interface was claimed.
				connection.bulkTransfer(bulkOutEndpoint, buffer, buffer.length, TIMEOUT_MS);
				return 0;
			}
		}
		
		Log.d(TAG, "It failed in sending command.");
		return -2;
	}
	
	/**
	 * Drops the connection before stop, so later reads find it null and return -1.
	 */
	public void close2()	{
		if (connection != null) {
			connection.close();
			connection = null;
		}
		stop();
	}
	
	/**
	 * デバイスに接続する
	 */
	private void connect(UsbDevice device) {
		// A null device from the intent clears the connection and reports failure without changing
		// the state.
		if (device == null) {
			connection = null;
			connectionFailed();
			return;
		}
		
		this.device = device;
		
		if (device != null)	{
			UsbDeviceConnection _connection = usbManager.openDevice(device);
			if (_connection != null) {
				Log.d(TAG, "open SUCCESS");
				
				connection = _connection;
				
				// Walks every endpoint of every interface; a later bulk endpoint with the same
				// direction overwrites an earlier one.
				for(int i = 0; i < device.getInterfaceCount(); i++)	{
					UsbInterface intf = device.getInterface(i);
					
					for(int j = 0; j < intf.getEndpointCount(); j++) {
						UsbEndpoint endpoint = intf.getEndpoint(j);
						switch(endpoint.getType()) {
						case UsbConstants.USB_ENDPOINT_XFER_BULK:
							if(endpoint.getDirection() == UsbConstants.USB_DIR_IN)
								bulkInEndpoint = endpoint;
							else
								bulkOutEndpoint = endpoint;
							break;
						// Each interrupt endpoint whose interface is claimed calls
						// connectedToDevice, which restarts the threads; if it comes before the
						// bulk endpoints, the new ReadThread just gets 0 until bulkInEndpoint is
						// set. A device with no interrupt endpoint starts nothing.
						case UsbConstants.USB_ENDPOINT_XFER_INT:
							//for barcode receiver
							interruptEndpoint = endpoint;
							if (_connection.claimInterface( intf, true))	{
								connectedToDevice();
							}
							break;
						}
					}
				}
			} else {
				Log.d(TAG, "open FAIL close()");
				// close2 also stops scanning and unregisters the receiver, so a retry after a
				// failed open needs start2.
				close2();
				
				connectionFailed();
			}
		}
	}
	
	public synchronized ConnectionState getState() {
		return state;
	}
	
	/**
	 * Finds by identity the interface that owns endpoint on the current device; returns null when
	 * device is null or the endpoint is not on it.
	 */
	UsbInterface getInterfaceFor(UsbEndpoint endpoint) {
		if (device == null)
			return null;

		for (int i = 0; i < device.getInterfaceCount(); i++) {
			UsbInterface intf = device.getInterface(i);

			for (int j = 0; j < intf.getEndpointCount(); j++) {
				UsbEndpoint ourEndpoint = intf.getEndpoint(j);
				if (ourEndpoint == endpoint)
					return intf;
			}
		}
		
		return null;
	}

	/**
	 * Interrupt-endpoint loop started by connectedToDevice: it queues one packet-sized request,
	 * blocks in requestWait and keeps the first byte, and it ends when thread is null or something
	 * throws.
	 */
	@Override
	public void run() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e1) {
		}
		
		UsbRequest request = new UsbRequest();
		try {
			byte lastBuffer = (byte)0xFF;
			request.initialize(connection, interruptEndpoint);
			ByteBuffer buffer = ByteBuffer.allocate(interruptEndpoint.getMaxPacketSize());

			do {
				// The same request and buffer are queued again on each pass; only a completion of
				// this request is read.
				request.queue(buffer, interruptEndpoint.getMaxPacketSize());
				if (connection != null) {
					if (connection.requestWait() == request) {
						// Only the first byte is kept, in lastBuffer, which starts at 0xFF; the
						// value is not passed to anything.
						byte curBuffer = buffer.get(0);
						request.getClientData();
						if (curBuffer != lastBuffer) {
							lastBuffer = curBuffer;
						}
					}
				} else {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
				}
			} while(thread != null);
		} catch (Exception e) {
			Log.e(TAG, "Runnable Exception", e);
		} finally {
			// Releases the request whichever way the loop ends.
			request.close();
		}
	}
}
