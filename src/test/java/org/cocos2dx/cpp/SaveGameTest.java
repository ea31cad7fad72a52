/*
 * Checks SaveGame: storing stars in shared preferences and as bytes, merging two saves, clamping
 * counts, and reading bad data. It needs no activity, so it doesn't extend AppTestBase.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveGameTest {

    @Test
    public void starsSavedToPreferencesLoadBack() {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("save", Context.MODE_PRIVATE);
        SaveGame game = new SaveGame();
        // A level can be named by two numbers or by a string key, and both forms survive the round
        // trip.
        game.setLevelStars(1, 2, 3);
        game.setLevelStars("2-1", 5);
        game.save(sp, "stars");

        SaveGame loaded = new SaveGame(sp, "stars");
        assertEquals(3, loaded.getLevelStars(1, 2));
        assertEquals(5, loaded.getLevelStars("2-1"));
        // A level that was never set reads 0.
        assertEquals(0, loaded.getLevelStars("3-3"));
        assertEquals(game.toString(), new SaveGame(game.toBytes()).toString());
    }

    @Test
    public void unionKeepsEachLevelsMaximum() {
        SaveGame mine = new SaveGame();
        mine.setLevelStars("1-1", 4);
        mine.setLevelStars("1-2", 3);
        SaveGame other = new SaveGame();
        other.setLevelStars("1-2", 5);
        other.setLevelStars("2-1", 1);

        // The union takes the larger count for each level and leaves mine unchanged.
        SaveGame union = mine.unionWith(other);
        assertEquals(4, union.getLevelStars("1-1"));
        assertEquals(5, union.getLevelStars("1-2"));
        assertEquals(1, union.getLevelStars("2-1"));
        assertEquals(3, mine.getLevelStars("1-2"));
    }

    @Test
    public void countsAreClampedAndZeroRemovesTheLevel() {
        SaveGame game = new SaveGame();
        game.setLevelStars("1-1", 9);
        // The -1 leaves no level behind: once 1-1 is set back to 0, the save is empty.
        game.setLevelStars("1-2", -1);
        assertEquals(SaveGame.MAX_STARS, game.getLevelStars("1-1"));
        game.setLevelStars("1-1", 0);
        assertTrue(game.isZero());
    }

    @Test
    public void malformedSaveDataLoadsEmpty() {
        // Unparseable JSON and JSON without any levels both load as an empty save instead of
        // throwing.
        assertTrue(new SaveGame("{not json").isZero());
        assertTrue(new SaveGame("{\"version\":\"1.1\"}").isZero());
    }
}
