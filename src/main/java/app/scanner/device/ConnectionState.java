/*
 * States the reader moves through; the scan thread requests permission only in listen or
 * connecting.
 */
package app.scanner.device;

public enum ConnectionState {
	none,
	listen,
	connecting,
	connected
}
