/*
 * Checks Play Games requests from native code, both signed in and before sign-in: sign-in, scores
 * and achievements, the leaderboard and achievement screens, and snapshot save and load. Requests
 * queue on the bridge's handler and run at the next idle(). Several calls followed by one idle()
 * are therefore handled, and reported to native code, in the order they were made.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.PlayGames;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class GameServicesTest extends AppTestBase {

    private void signIn() {
        JniHelperInstance.signInGameCenter();
        // idle() delivers the queued sign-in, so isSignedIn can be checked right after.
        idle();
    }

    @Test
    public void signInGameCenterSignsThePlayerIn() {
        signIn();
        assertTrue(activity._playGames.isSignedIn());
    }

    @Test
    public void scoresAndAchievementsReachTheService() {
        signIn();
        // These requests come after sign-in, so isSignedIn passes and no failure reaches native
        // code, as the empty calls list below confirms.
        JniHelperInstance.updateLeaderboard("lb_stage", 1200);
        JniHelperInstance.unlockAchievement("ach_first_win");
        JniHelperInstance.incrementAchievement("ach_100_wins", 3);
        idle();

        assertEquals(Long.valueOf(1200), activity._playGames.getBestScore("lb_stage"));
        assertTrue(activity._playGames.isUnlocked("ach_first_win"));
        // The 3 travels as arg.score, which incrementAchievement uses as the step.
        assertEquals(3, activity._playGames.getSteps("ach_100_wins"));
        assertEquals(List.of(), ShadowJniHelper.calls);
    }

    @Test
    public void showLeaderboardAndAchievementsStartTheScreens() {
        signIn();
        JniHelperInstance.showLeaderboard();
        JniHelperInstance.showAchievements();
        idle();

        ShadowActivity shadow = shadowOf(activity);
        // The last started comes first.
        assertEquals(PlayGames.ACTION_SHOW_ACHIEVEMENTS, shadow.getNextStartedActivityForResult().intent.getAction());
        assertEquals(PlayGames.ACTION_SHOW_LEADERBOARDS, shadow.getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void savedDataLoadsBack() {
        signIn();
        // The first load comes before any save and returns an empty array. The save then reports
        // nativeSaveDataOk, and the second load returns the saved bytes.
        JniHelperInstance.loadData();
        byte[] data = {1, 2, 3};
        JniHelperInstance.saveData(data);
        JniHelperInstance.loadData();
        idle();

        assertEquals(List.of(
                List.of("nativeLoadDataResult", "[]"),
                List.of("nativeSaveDataOk"),
                List.of("nativeLoadDataResult", Arrays.toString(data))), ShadowJniHelper.calls);
    }

    @Test
    public void requestsBeforeSignInFailWithTheirType() {
        JniHelperInstance.updateLeaderboard("lb_stage", 1200);
        JniHelperInstance.unlockAchievement("ach_first_win");
        JniHelperInstance.incrementAchievement("ach_100_wins", 3);
        JniHelperInstance.showLeaderboard();
        JniHelperInstance.showAchievements();
        // Save and load don't go through isSignedIn. Instead openSnapshot answers
        // STATUS_SIGN_IN_REQUIRED, which reaches native code through handleStoreDataError rather
        // than handleActionFailResult.
        JniHelperInstance.saveData(new byte[] {1});
        JniHelperInstance.loadData();
        idle();

        assertNull(activity._playGames.getBestScore("lb_stage"));
        assertFalse(activity._playGames.isUnlocked("ach_first_win"));
        assertEquals(0, activity._playGames.getSteps("ach_100_wins"));
        // The refused show requests start no Play Games screen.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(List.of(
                List.of("nativeActionFailResult", GameServicesArg.REQUEST_LEADER_BOARD),
                List.of("nativeActionFailResult", GameServicesArg.REQUEST_UNLOCK_ACHIEVEMENT),
                List.of("nativeActionFailResult", GameServicesArg.REQUEST_INCREMENT_ACHIEVEMENT),
                List.of("nativeActionFailResult", GameServicesArg.REQUEST_SHOW_LEADER_BOARD),
                List.of("nativeActionFailResult", GameServicesArg.REQUEST_SHOW_ACHIEVEMENT),
                List.of("nativeStoreDataError", PlayGames.STATUS_SIGN_IN_REQUIRED),
                List.of("nativeStoreDataError", PlayGames.STATUS_SIGN_IN_REQUIRED)), ShadowJniHelper.calls);
    }
}
