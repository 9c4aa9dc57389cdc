package app.scanner2;

/** A pixel position in a scanner image, as DecodeResult and ImageTrimmer use it. */
public class Point {
    private final int x;
    private final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
