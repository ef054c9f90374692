package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Play Games' entry points Games.Achievements and Games.Leaderboards (in the library,
 * static fields of the Achievements and Leaderboards interfaces; here nested classes, so that a
 * call reads the same). There is no server here; each call needs a connected client, which
 * exists only when a test signed an account in.
 */
public final class Games {

    private Games() {
    }

    /** Stand-in for Play Games' Achievements API. */
    public static final class Achievements {

        private Achievements() {
        }

        public static void unlock(GoogleApiClient client, String achievementId) {
            // Nothing is recorded; the library sends the unlock to the Play Games server.
            client.checkConnected();
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            client.checkConnected();
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }
    }

    /** Stand-in for Play Games' Leaderboards API. */
    public static final class Leaderboards {

        private Leaderboards() {
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            // The score is dropped; the library submits it to the leaderboard.
            client.checkConnected();
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            client.checkConnected();
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                    .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
        }
    }
}
