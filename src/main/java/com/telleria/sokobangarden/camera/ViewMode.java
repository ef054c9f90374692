/*
 * Top-down and isometric camera modes, each with a 0-degree variant.
 */
package com.telleria.sokobangarden.camera;

public enum ViewMode {
    TOPDOWN, ISO, DEGREE_0_ISO, DEGREE_0_TOP_DOWN;
}
