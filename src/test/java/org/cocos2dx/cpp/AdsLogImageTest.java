/*
 * Checks the ad, analytics and screenshot requests that native code sends through the bridge. Each
 * test calls JniHelperInstance, runs idle(), and then reads what AppActivity passed on: recorded
 * native callbacks, the ad's show count, analytics events, or content-resolver rows and started
 * activities.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;

public class AdsLogImageTest extends AppTestBase {

    @Test
    public void rewardAdReportsTheRewardOrNoAd() {
        // No ad has been loaded, so the reward ad's show returns false and 0 is reported at once.
        JniHelperInstance.showAds();
        idle();
        assertEquals(List.of(List.of("nativeShowAdsResult", 0)), ShadowJniHelper.calls);

        // Clearing the list keeps the earlier 0 out of the second comparison, which expects only
        // the reward's 1.
        ShadowJniHelper.calls.clear();
        JniHelperInstance.initAds();
        JniHelperInstance.showAds();
        idle();
        assertEquals(List.of(List.of("nativeShowAdsResult", 1)), ShadowJniHelper.calls);
    }

    @Test
    public void interstitialIsShownOnce() {
        JniHelperInstance.initAds();
        JniHelperInstance.displayInterstitialAds();
        idle();
        // displayFullAD shows the ad once and then only loads the next one, so the count is 1.
        assertEquals(1, activity._fullAd.getShownCount());
    }

    @Test
    public void writeEventLogReachesAnalytics() {
        JniHelperInstance.writeEventLog("stage_clear", "stage7", "3stars");
        idle();
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(activity).events;
        // Only the last event is read, so any events logged before this call do not matter.
        Pair<String, Bundle> last = events.get(events.size() - 1);
        assertEquals("stage_clear", last.first);
        assertEquals("stage7", last.second.getString("param1"));
        assertEquals("3stars", last.second.getString("param2"));
    }

    @Test
    public void saveImageCopiesToTheAlbumAndShares() throws Exception {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(new File(activity.getFilesDir(), "shot.png").toPath(), png);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The resolver's inserts are expected to give these two URIs in turn. A stream is
        // registered for each so the copy has somewhere to write, and the first save's bytes land
        // in album.
        Uri first = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        Uri second = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2");
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        resolver.registerOutputStream(first, album);
        resolver.registerOutputStream(second, new ByteArrayOutputStream());

        JniHelperInstance.saveImage("shot.png", false);
        idle();
        assertArrayEquals(png, album.toByteArray());
        assertEquals("shot.png", resolver.getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        // With shareImg false the method ends after the copy and starts no chooser.
        assertNull(nextStartedActivity());

        JniHelperInstance.saveImage("shot.png", true);
        idle();
        // The chooser wraps the send intent, and that intent's stream is the second inserted row.
        Intent share = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertEquals(second, share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));

        // No such file exists in the files folder, so the method returns before inserting: the
        // count stays at 2 and nothing is started.
        JniHelperInstance.saveImage("missing.png", true);
        idle();
        assertEquals(2, resolver.getInsertStatements().size());
        assertNull(nextStartedActivity());
    }
}
