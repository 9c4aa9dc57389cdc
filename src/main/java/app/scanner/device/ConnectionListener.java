/*
 * Receives connection events and decoded barcode text, which the reader posts through its Handler.
 */
package app.scanner.device;

public interface ConnectionListener {
	void onConnected();
	void onConnectionLost();
	void onConnectionFailed();
	
	void onData(String data);
}
