/*
 * Relations between cells, computed from GridComponent coordinates.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.cell;

import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;

/**
 * Relations between grid cells.
 */
public final class CellUtils {

    private CellUtils() {
    }

    /**
     * True when the two cells share a face: one step apart on exactly one axis.
     */
    public static boolean areAdjacent(GridComponent a, GridComponent b) {
        // Sums the steps on the three axes. (1,2,3) and (1,3,3) give 1, so they are adjacent.
        // (1,2,3) and (2,3,3) give 2, so they are not. The same cell gives 0.
        int steps = Math.abs(a.getGridX() - b.getGridX()) + Math.abs(a.getGridY() - b.getGridY())
                + Math.abs(a.getGridZ() - b.getGridZ());
        return steps == 1;
    }
}
