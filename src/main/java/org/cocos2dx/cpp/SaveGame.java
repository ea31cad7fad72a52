package org.cocos2dx.cpp;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class to easily save and load data to/from SharedPreferences.
 */
public class SaveGame {
    private static final String TAG = "CollectAllTheStars";
    private static final String SERIAL_VERSION = "1.1";
    Map<String,Integer> mLevelStars = new HashMap<>();

    // constants for the number of stars:
    public static final int MIN_STARS = 0;
    public static final int MAX_STARS = 5;

    // constructor: just initializes the save data (with no levels active, etc)
    public SaveGame() {
    }

    // constructor: loads from the given shared preferences under the given key
    public SaveGame(SharedPreferences sp, String key) {
        // A missing key yields "", which loadFromJson treats as no data.
        loadFromJson(sp.getString(key, ""));
    }

    public SaveGame(String s) {
        if (s == null) {
            return;
        }

        loadFromJson(s);
    }

    public SaveGame(byte[] by) {
        if (by == null) {
            return;
        }

        // Decodes with the platform default charset, the same one toBytes encodes with.
        loadFromJson(new String(by));
    }

    /** Loads the level data from JSON. */
    public void loadFromJson(String json) {
        // Clearing first means every failure path below leaves no stale levels behind.
        zero();
        if (json == null || json.trim().equals("")) {
            // blank file, no data
            return;
        }

        try {
            JSONObject obj = new JSONObject(json);
            String ver = obj.getString("version");
            // Only the exact version "1.1" is accepted. Any other version throws out of this
            // method instead of being logged like a syntax error.
            if (!ver.equals(SERIAL_VERSION)) {
                throw new RuntimeException("Unexpected loot format " + ver);
            }
            JSONObject levels = obj.getJSONObject("levels");
            Iterator<String> itLevelNames = levels.keys();
            while (itLevelNames.hasNext()) {
                String levelName = itLevelNames.next();
                mLevelStars.put(levelName, levels.getInt(levelName));
            }
        }
        catch (JSONException ex) {
            // Malformed JSON, or a missing "version" or "levels", is logged and leaves the data
            // empty.
            ex.printStackTrace();
            Log.e(TAG, "Save data has a syntax error: " + json, ex);
            mLevelStars.clear();
        }
        catch (NumberFormatException ex) {
            ex.printStackTrace();
            throw new RuntimeException("Save data has an invalid number in it: " + json, ex);
        }
    }

    /** Returns a byte representation of this SaveGame data object. */
    public byte[] toBytes() {
        return toString().getBytes();
    }

    /** Called to serialize the save game data into JSON. */
    public String toString() {
        try {
            JSONObject levelData = new JSONObject();
            for (String levelName : mLevelStars.keySet()) {
                levelData.put(levelName, mLevelStars.get(levelName));
            }

            JSONObject obj = new JSONObject();
            obj.put("version", SERIAL_VERSION);
            obj.put("levels", levelData);
            return obj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
            throw new RuntimeException("Error converting save data to JSON.", ex);
        }
    }

    /**
     * Takes the per-level maximum of both sets and returns it as a new object. E.g. {"1-2":3} with
     * {"1-2":5,"2-1":1} gives {"1-2":5,"2-1":1}.
     */
    public SaveGame unionWith(SaveGame otherData) {
        SaveGame result = clone();

        for (String key : otherData.mLevelStars.keySet()) {
            int myStars = result.getLevelStars(key);
            int otherStars = otherData.getLevelStars(key);

            if (otherStars > myStars) {
                result.setLevelStars(key, otherStars);
            }
        }

        return result;
    }

    public SaveGame clone() {
        // Copying through setLevelStars clamps each count to 0..5 and drops zeros.
        SaveGame ret = new SaveGame();
        for (String key : mLevelStars.keySet()) {
            ret.setLevelStars(key, getLevelStars(key));
        }

        return ret;
    }

    public void zero() {
        mLevelStars.clear();
    }

    public boolean isZero() {
        return mLevelStars.keySet().size() == 0;
    }

    /** Writes this SaveGame into the provided shared preferences with the provided key. */
    public void save(SharedPreferences sp, String key) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, toString());
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
    }

    /** Returns the number of stars of the specified level (0 to 5). */
    public int getLevelStars(String levelKey) {
        Integer s = mLevelStars.get(levelKey);
        return s == null ? 0 : s;
    }

    /** Returns the number of stars of the specified level (0 to 5). */
    public int getLevelStars(int s, int w) {
        // The level key is "s-w"; e.g. (2, 7) reads "2-7". Absent levels give 0.
        return getLevelStars(String.valueOf(s) + "-" + String.valueOf(w));
    }

    /** Sets the number of stars of the given level. */
    public void setLevelStars(String levelKey, int stars) {
        // Out-of-range counts are clamped; e.g. 9 becomes 5 and -1 becomes 0. A resulting 0
        // removes the entry, so isZero means no level has stars.
        if (stars < MIN_STARS) stars = MIN_STARS;
        if (stars > MAX_STARS) stars = MAX_STARS;

        if (stars == 0) {
            // no need to have this object in the map
            if (mLevelStars.containsKey(levelKey)) {
                mLevelStars.remove(levelKey);
            }
        } else {
            mLevelStars.put(levelKey, stars);
        }
    }

    /** Sets the number of stars of the level (s, w) */
    public void setLevelStars(int s, int w, int stars) {
        setLevelStars(String.valueOf(s) + "-" + String.valueOf(w), stars);
    }

}
