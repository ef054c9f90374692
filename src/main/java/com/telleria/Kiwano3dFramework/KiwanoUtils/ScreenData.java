/*
 * Pairs a screen name with a StringBundle made for that instance. getParams returns that same
 * bundle, so callers fill it in place.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils;

import com.telleria.Kiwano3dFramework.KiwanoUtils.bundle.StringBundle;

/**
 * Named data handed to the next screen, with its parameters in a StringBundle.
 */
public class ScreenData {
    private final String name;
    private final StringBundle params = new StringBundle();

    public ScreenData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public StringBundle getParams() {
        return params;
    }
}
