package com.google.android.gms.games.c;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Play Games' Achievements API (ProGuard name games.c.g). There is no server here;
 * each call needs a connected client, which exists only when a test signed an account in.
 */
public final class g {

    private g() {
    }

    /** unlock */
    public static void a(GoogleApiClient client, String achievementId) {
        client.checkConnected();
    }

    /** getAchievementsIntent */
    public static Intent a(GoogleApiClient client) {
        client.checkConnected();
        return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
    }
}
