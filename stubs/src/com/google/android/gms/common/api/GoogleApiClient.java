package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Play services' API client (GoogleApiClient), which the code passes to the game
 * and app-state calls without naming it. No Play Games account exists here: a connection attempt
 * fails, on the main thread, unless a test's own call {@link #setSignedInForTest} says an account
 * is signed in.
 */
public class GoogleApiClient {

    /** Told on the main thread how a connection attempt ended. */
    public interface Callbacks {
        void onConnected();

        void onConnectionFailed();
    }

    private static boolean signedIn;

    private final Callbacks callbacks;
    private boolean connected;

    public GoogleApiClient(Context context, int apis, Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Test hook: whether a Play Games account is signed in on this device. */
    public static synchronized void setSignedInForTest(boolean isSignedIn) {
        signedIn = isSignedIn;
    }

    private static synchronized boolean hasAccount() {
        return signedIn;
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                connected = hasAccount();
                if (connected) {
                    callbacks.onConnected();
                } else {
                    // Fails with no reason given, whereas the library passes a ConnectionResult,
                    // often needing sign-in, whose resolution the activity can start.
                    callbacks.onConnectionFailed();
                }
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** The calls on a client throw, as Play services does, while it is not connected. */
    public void checkConnected() {
        if (!connected) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
