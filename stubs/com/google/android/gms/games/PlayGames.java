// Stand-in for Google Play Games services (sign-in, leaderboards, achievements, saved games),
// which no registry here serves: only what AppActivity calls, and what a test reads back. It keeps
// for the app's run what it is given and answers from that. The Play Games app that would show the
// leaderboard and achievement screens is absent, so those screens are only the intents.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PlayGames {
    public static final int STATUS_OK = 0;
    public static final int STATUS_SIGN_IN_REQUIRED = 4;
    public static final int STATUS_SNAPSHOT_NOT_FOUND = 26570;
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private boolean signedIn = false;
    private final Map<String, Long> bestScores = new HashMap<>();
    private final Set<String> unlocked = new HashSet<>();
    private final Map<String, Integer> steps = new HashMap<>();
    private byte[] snapshot = null;

    /** The player picks an account and signs in. */
    public void signIn() {
        signedIn = true;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    /**
     * Keeps the larger score without sign-in; Play Games requires sign-in and may rank smaller
     * scores higher.
     */
    public void submitScore(String leaderboardId, long score) {
        bestScores.merge(leaderboardId, score, Math::max);
    }

    public Long getBestScore(String leaderboardId) {
        return bestScores.get(leaderboardId);
    }

    public void unlock(String achievementId) {
        unlocked.add(achievementId);
    }

    public boolean isUnlocked(String achievementId) {
        return unlocked.contains(achievementId);
    }

    /**
     * No cap here; Play Games stops at the achievement's total steps.
     */
    public void increment(String achievementId, int numSteps) {
        steps.merge(achievementId, numSteps, Integer::sum);
    }

    public int getSteps(String achievementId) {
        return steps.getOrDefault(achievementId, 0);
    }

    public Intent getLeaderboardsIntent() {
        return new Intent(ACTION_SHOW_LEADERBOARDS);
    }

    public Intent getAchievementsIntent() {
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }

    /** Opens the player's saved game, creating an empty one when asked to; returns a status. */
    public int openSnapshot(boolean createIfNotFound) {
        if (!signedIn) {
            return STATUS_SIGN_IN_REQUIRED;
        }
        if (snapshot == null) {
            if (!createIfNotFound) {
                return STATUS_SNAPSHOT_NOT_FOUND;
            }
            snapshot = new byte[0];
        }
        return STATUS_OK;
    }

    public byte[] readSnapshot() {
        return snapshot.clone();
    }

    public void writeSnapshot(byte[] data) {
        snapshot = data.clone();
    }
}
