/*
 * Five values: four single-cell grid moves, and UNKNOWN for none.
 */
package com.telleria.Kiwano3dFramework.entities;

/**
 * A move on the level grid: north is z+1, south z-1, west x+1, east x-1. UNKNOWN is no move.
 */
public enum Direction {
    NORTH, SOUTH, EAST, WEST, UNKNOWN
}
