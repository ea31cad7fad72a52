// Stand-in for the analytics service, which is absent here: only what AppActivity calls. It keeps
// each logged event, with its parameters, for the run.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance = null;

    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Firebase accepts null params; copying null here throws.
     */
    public void logEvent(String name, Bundle params) {
        events.add(Pair.create(name, new Bundle(params)));
    }
}
