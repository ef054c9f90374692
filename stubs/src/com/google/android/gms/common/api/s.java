package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' ResultCallback (ProGuard name s): receives a pending call's result
 * on the main thread.
 */
public interface s<R> {
    void a(R result);
}
