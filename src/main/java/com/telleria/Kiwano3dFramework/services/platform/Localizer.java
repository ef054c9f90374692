/*
 * Maps a given text to its translated form; the platform supplies the implementation.
 */
package com.telleria.Kiwano3dFramework.services.platform;

public interface Localizer {
    String translate(String text);
}
