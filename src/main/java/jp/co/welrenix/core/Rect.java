/*
 * Mutable integer rectangle given by its four edges.
 */
package jp.co.welrenix.core;

public class Rect {
    public int bottom;
    public int left;
    public int right;
    public int top;

    public Rect() {
    }
}
