/*
 * Runs when PushManager's alarm fires and turns the title and message it carries into a
 * notification.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Posts the push that PushManager's alarm carries; tapping it opens the game.
 */
public class PushReceiver extends BroadcastReceiver {

	static final String EXTRA_TITLE = "title";
	static final String EXTRA_MESSAGE = "message";
	private static final String CHANNEL_ID = "push";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating the channel on every receive is harmless, because an existing channel with this
		// id is not duplicated.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));

		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, AppActivity.class),
				PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(intent.getStringExtra(EXTRA_TITLE))
				.setContentText(intent.getStringExtra(EXTRA_MESSAGE))
				.setContentIntent(open)
				.setAutoCancel(true)
				.build();
		// The fixed id 1 means a newer push replaces one that is still shown.
		manager.notify(1, notification);
	}

}
