/*
 * Mutable integer x,y pair, reused as an output holder.
 */
package jp.co.welrenix.core;

public class Point {
    public int x;
    public int y;

    public Point() {
    }
}
