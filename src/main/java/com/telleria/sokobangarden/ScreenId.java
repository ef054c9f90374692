/*
 * Names the three screens that SokobanGame switches between.
 */
package com.telleria.sokobangarden;

public enum ScreenId {
    Splash, MainMenu, Gameplay
}
