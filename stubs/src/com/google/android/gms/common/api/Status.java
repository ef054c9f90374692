package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Status: the status code of a finished call (0 = success).
 */
public final class Status {

    private final int code;

    public Status(int code) {
        this.code = code;
    }

    public int getStatusCode() {
        return code;
    }
}
