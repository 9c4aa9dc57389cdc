/*
 * Kinds of scanner; ScannerManager creates scanners for the software and USB kinds.
 */
package app.scanner2;

public enum ScannerType {
    SOFTWARE_SCANNER,
    BLUETOOTH_SCANNER,
    USB_SCANNER
}
