/*
 * Schedules and cancels one local push alarm, which PushReceiver posts as a notification.
 * registPush takes its context on each call, while cancelPush uses the activity stored by init, so
 * init must run first.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public enum PushManager {
    INSTANCE;
    private AppActivity m_context;

    public void init(AppActivity context)
    {
        m_context = context;
    }

    /**
     * One push is pending at a time: the PendingIntent is the same for every push, so a new alarm
     * replaces the last.
     */
    private static PendingIntent pushIntent(Context context, String title, String message)
    {
        Intent intent = new Intent(context, PushReceiver.class);
        intent.putExtra(PushReceiver.EXTRA_TITLE, title);
        intent.putExtra(PushReceiver.EXTRA_MESSAGE, message);
        // Android ignores extras when it matches PendingIntents, so cancelPush still finds the
        // alarm even with null title and message. FLAG_UPDATE_CURRENT swaps in the newest extras.
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    // delay is in seconds.
    public void registPush(Context context, String title, String message, long delay) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // For example, a delay of 60 fires 60000 ms after now, and RTC_WAKEUP wakes the device.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay * 1000,
                pushIntent(context, title, message));
    }

    public void cancelPush()
    {
        AlarmManager alarmManager = (AlarmManager) m_context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pushIntent(m_context, null, null));
    }

}
