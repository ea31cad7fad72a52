/*
 * Checks that bridge requests reach Android: the owner activity, destroy reported to native code,
 * vibration, finishing, browser, store and share intents, email, the in-app web view and the
 * connectivity check. Some tests assert straight after the call with no idle(). Those tests rely
 * on the request taking effect without waiting on the main looper.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.raldatra.jnihelper.JniHelper;
import com.softcon.HeroesOnline.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVibrator;

public class AppActivityTest extends AppTestBase {

    @Test
    public void launchSetsTheBridgeAndDestroyTellsNative() {
        // onCreate hands this activity to JniHelperInstance and stores it in _appActivity, so both
        // lookups return the launched activity.
        assertSame(activity, JniHelper.getOwnerActivity());
        assertSame(activity, AppActivity.getContext());

        // onDestroy calls JniHelper.handleOnDestroy, and idle() runs the queued native callback.
        // It is the only call that reaches native code.
        controller.destroy();
        idle();
        assertEquals(List.of(List.of("nativeOnDestroy")), ShadowJniHelper.calls);
    }

    @Test
    public void vibrateRunsTheVibratorAndCancelStopsIt() {
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        // The 300 is in milliseconds and is read back from the shadow vibrator.
        JniHelperInstance.vibrate(300);
        assertTrue(vibrator.isVibrating());
        assertEquals(300, vibrator.getMilliseconds());

        JniHelperInstance.cancelVibrate();
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void appFinishFinishesTheActivity() {
        JniHelperInstance.appFinish();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadWebViewsTheUrl() {
        JniHelperInstance.loadWeb("https://example.com/news");
        Intent intent = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());
    }

    @Test
    public void goGooglePlayOpensTheStorePage() {
        JniHelperInstance.goGooglePlay();
        idle();
        Intent intent = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // A market URI with host details opens the store page rather than a web page.
        assertEquals("market", intent.getData().getScheme());
        assertEquals("details", intent.getData().getHost());
    }

    @Test
    public void shareAppAndShareStartChoosers() {
        JniHelperInstance.shareApp();
        idle();
        // shareApp wraps a send intent in a chooser. The send intent's text is the app's store
        // page address.
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/"));

        JniHelperInstance.share("Title", "Subject", "https://example.com/x");
        idle();
        share = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Title", share.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("Subject", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://example.com/x", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sendEmailWritesToTheAddress() {
        JniHelperInstance.sendEmail("Help", "It crashed", "support@example.com");
        idle();
        Intent intent = nextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:support@example.com", intent.getDataString());
        assertEquals("Help", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body comes back with a newline appended: "It crashed" is sent as "It crashed\n".
        assertEquals("It crashed\n", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void startWebViewLoadsTheUrlAndTypedAddresses() {
        JniHelperInstance.startWebView("https://example.com/notice");
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The web view is started for a result under this request code, and the intent names
        // WebViewActivity.
        assertEquals(0x31A7, started.requestCode);
        assertEquals(WebViewActivity.class.getName(), started.intent.getComponent().getClassName());

        // Building WebViewActivity from the same intent shows that the URL extra reaches both the
        // web view and the address field.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        EditText address = web.findViewById(R.id.web_search_edit);
        assertEquals("https://example.com/notice", shadowOf(webView).getLastLoadedUrl());
        assertEquals("https://example.com/notice", address.getText().toString());

        // An address without a scheme gets http://; one with https:// is loaded as typed.
        address.setText("example.org/page");
        // Pressing Done on the keyboard loads whatever the address field holds.
        address.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("http://example.org/page", shadowOf(webView).getLastLoadedUrl());
        address.setText("https://example.org/secure");
        address.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("https://example.org/secure", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void isInternetConnectedFollowsTheActiveNetwork() {
        // The test environment's default active network counts as connected. With no network,
        // getActiveNetworkInfo returns null and the answer is false.
        assertTrue(JniHelperInstance.isInternetConnected());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(JniHelperInstance.isInternetConnected());
    }
}
