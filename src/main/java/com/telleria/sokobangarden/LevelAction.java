/*
 * Names a pending level flow step; EMPTY means none is waiting.
 */
package com.telleria.sokobangarden;

public enum LevelAction {
    SHOW_NEXT_LVL_WINDOW,
    LOAD_NEXT_LVL,
    RESET_LVL,
    EMPTY,
    GIVE_UP_LVL,
    RESET_LVL_AND_STATS
}
