/*
 * Ties a cell, found by its index at load, to anchor, scale and rotation values.
 */
package jp.co.welrenix.core;

public class CellBinding {
    Part cell;
    int cellIndex;
    int anchorX;
    int anchorY;
    int scaleX;
    int scaleY;
    int rotation;

    public CellBinding() {
    }
}
