package com.google.android.gms.appstate;

/**
 * Stand-in for Play services' AppStateStatusCodes: the status codes of a cloud save slot's load
 * that the stand-in answers.
 */
public final class AppStateStatusCodes {

    public static final int STATUS_OK = 0;
    public static final int STATUS_STATE_KEY_NOT_FOUND = 2002;

    private AppStateStatusCodes() {
    }
}
