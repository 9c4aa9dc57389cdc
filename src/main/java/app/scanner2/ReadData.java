/*
 * Holds one read: its text, a type number and raw bytes. The shorter constructors leave type at 0
 * and data null, so getData can return null.
 */
package app.scanner2;

public class ReadData {

    public ReadData(String text, int type, byte[] data) {
        this.text = text;
        this.type = type;
        this.data = data;
    }

    public ReadData(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public ReadData(String text) {
        this.text = text;
    }

    private String text;
    private int type;
    private byte[] data;

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    public String getText() {
        return text;
    }

}
