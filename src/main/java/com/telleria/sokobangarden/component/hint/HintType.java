/*
 * Nine hint kinds: four gesture directions, then five standalone hints a HintComponent can carry.
 */
package com.telleria.sokobangarden.component.hint;

public enum HintType {
    showGestureNorth,
    showGestureEast,
    showGestureSouth,
    showGestureWest,

    showUndoHint,
    showBoxHint,
    showZoomHint,
    showTapHint,

    showBoxMoveHint,
}
