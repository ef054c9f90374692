package com.telleria.Kiwano3dFramework.entities;

import com.badlogic.gdx.math.MathUtils;

/**
 * Maps between world coordinates and integer cell indices along three axes; index times cell size
 * gives the cell's edge coordinate.
 */
public class Grid {

    final float cellWidth;
    final float cellHeight;
    final float cellDepth;

    public Grid(float cellWidth, float cellHeight, float cellDepth) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.cellDepth = cellDepth;
    }

    public float widthOf(int column) {
        return cellWidth * column;
    }

    /**
     * Rounds to the nearest column, for example width 2 and x 3.0 give column 2. A point left of
     * the grid gives a negative column.
     */
    public int columnAt(float x) {
        return MathUtils.round(x/cellWidth);
    }

    public float heightOf(int row) {
        return cellHeight * row;
    }

    /**
     * Floors, unlike the other axes, for example height 2 and y 3.0 give row 1.
     */
    public int rowAt(float y) {
        int row = MathUtils.floor(y/cellHeight);
        return row < 0 ? 0 : row;
    }

    public float depthOf(int layer) {
        return cellDepth * layer;
    }

    public int layerAt(float z) {
        return MathUtils.round(z / cellDepth);
    }

}
