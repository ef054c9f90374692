/*
 * Platform game-service contract: sign-in and sign-out, scores, achievements, leaderboards, and
 * byte state saved under an int key, with a listener for restores.
 */
package com.telleria.Kiwano3dFramework.services.platform;

public interface GameServices {
    public void signIn();

    public void submitScore(int score);

    public void submitState(int key, byte[] data);

    public void setRestoreListener(RestoreListener listener);

    public void unlockAchievement(String achievementKey);

    public void signOut();

    public void showLeaderboards();

    public void showAchievements();

    public boolean isSignedIn();
}
