package com.google.android.gms.games.c;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Play Games' Leaderboards API (ProGuard name games.c.i). There is no server here;
 * each call needs a connected client, which exists only when a test signed an account in.
 */
public final class i {

    private i() {
    }

    /** submitScore */
    public static void a(GoogleApiClient client, String leaderboardId, long score) {
        client.checkConnected();
    }

    /** getLeaderboardIntent */
    public static Intent a(GoogleApiClient client, String leaderboardId) {
        client.checkConnected();
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
    }
}
