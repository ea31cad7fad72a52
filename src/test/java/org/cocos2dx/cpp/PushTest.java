/*
 * Checks local push notifications: registPush schedules an alarm the given number of seconds
 * ahead. Firing that alarm posts a notification with the title and message, and cancelPush removes
 * the alarm.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class PushTest extends AppTestBase {

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void registPushPostsTheNotificationWhenTheAlarmFires() {
        long before = System.currentTimeMillis();
        JniHelperInstance.registPush("Old", "replaced", 30);
        // The second registration replaces the first, leaving a single alarm.
        JniHelperInstance.registPush("Energy full", "Come back and play", 60);
        idle();

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        long triggerAt = scheduled.get(0).getTriggerAtMs();
        // 60 seconds is 60_000 ms, added to a moment between before and the present.
        assertTrue(triggerAt >= before + 60_000 && triggerAt <= System.currentTimeMillis() + 60_000);

        // idle() runs the work that firing the alarm queued, and that work posts the notification.
        alarms().fireAlarm(scheduled.get(0));
        idle();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Energy full", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back and play", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens AppActivity.
        assertEquals(AppActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void cancelPushLeavesNoAlarm() {
        JniHelperInstance.registPush("Energy full", "Come back and play", 60);
        idle();
        assertEquals(1, alarms().getScheduledAlarms().size());
        JniHelperInstance.cancelPush();
        idle();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }
}
