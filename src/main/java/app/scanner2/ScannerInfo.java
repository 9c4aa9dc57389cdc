/*
 * Pairs a scanner type with a name; ScannerManager compares both to decide which Scanner to create
 * or reuse.
 */
package app.scanner2;

public class ScannerInfo {
    private ScannerType type;
    private String name;

    public ScannerInfo(ScannerType type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public ScannerType getType() {
        return type;
    }
}
