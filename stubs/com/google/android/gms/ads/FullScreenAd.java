// Stand-in for the ad network's full-screen ads, a rewarded ad or an interstitial: ad services
// are not rebuilt here. Only what AppActivity calls, and what a test reads back. An ad loads at
// once; it shows only when loaded, and must be loaded again after each show.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class FullScreenAd {
    private boolean loaded = false;
    private int shownCount = 0;

    public void load() {
        loaded = true;
    }

    /**
     * The user watches the ad to its end; a rewarded ad then hands out onReward on the main looper.
     * Pass null for an ad that gives no reward. Returns false, showing nothing, when not loaded.
     */
    public boolean show(Runnable onReward) {
        if (!loaded) {
            return false;
        }
        loaded = false;
        shownCount++;
        if (onReward != null) {
            new Handler(Looper.getMainLooper()).post(onReward);
        }
        return true;
    }

    public int getShownCount() {
        return shownCount;
    }
}
