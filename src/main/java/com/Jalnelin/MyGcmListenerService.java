package com.Jalnelin;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alx.brainpowers.R;
import com.example.myapp.EnterMobileActivity;
import com.google.android.gms.gcm.GcmListenerService;

/**
 * Shows each incoming GCM message as a notification that opens EnterMobileActivity with the
 * message's "otp" value.
 */
public class MyGcmListenerService extends GcmListenerService {

	private static final String TAG = "MyGcmListenerService";

	/**
	 * Called when message is received.
	 * 
	 * @param from
	 *            SenderID of the sender.
	 * @param data
	 *            Data bundle containing message data as key/value pairs. For
	 *            Set of keys use data.keySet().
	 */
	@Override
	public void onMessageReceived(String from, Bundle data) {
		// A message without an "otp" key gives null here, and that null is passed on as both the
		// notification text and the intent extra.
		String otp = data.getString("otp");

		Log.e(TAG, "From: " + from);
		// The OTP itself is not written to the log.
		Log.e(TAG, "OTP received");

		if (from.startsWith("/topics/")) {
			// message received from some topic.
		} else {
			// normal downstream message.
		}

		/**
		 * Show a notification carrying the received OTP.
		 */
		sendNotification(otp);
	}

	/**
	 * Create and show a simple notification containing the received GCM
	 * message.
	 * 
	 * @param message
	 *            GCM message received.
	 */
	private void sendNotification(String message) {

		// generate the notification based on the event fired.
		Intent intent = new Intent(this, EnterMobileActivity.class);
		intent.putExtra("otpmsg", message);
		// If EnterMobileActivity is already in the back stack, the activities above it are closed
		// rather than a second copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		int color = getResources().getColor(R.color.colorAccent);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so its extras are
		// replaced and an older notification opens with the newest OTP.
		PendingIntent pendingIntent = PendingIntent.getActivity(this,
				0 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_mainlogo).setContentTitle("Brain Powers").setContentText(message)
				.setAutoCancel(true)
				.setSound(defaultSoundUri).setContentIntent(pendingIntent);

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// The fixed id 0 makes each new notification replace the previous one instead of adding
		// another.
		notificationManager.notify(0, notificationBuilder.build());
	}
}
