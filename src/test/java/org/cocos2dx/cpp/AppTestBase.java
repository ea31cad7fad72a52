package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Launches AppActivity, as the app starts, before each test; the C++ side then calls the bridge. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    ActivityController<AppActivity> controller;
    AppActivity activity;

    @Before
    public void launch() {
        // calls is static, so it is cleared before each launch to keep earlier tests' callbacks
        // out.
        ShadowJniHelper.calls.clear();
        // setup runs create, start and resume, so onCreate has built the bridge.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /** Runs what the bridge's handler and the queued native callbacks have pending. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent nextStartedActivity() {
        // Each started intent is returned once; null when none are left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
