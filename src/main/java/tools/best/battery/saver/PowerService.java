/*
 * Each start reads the latest level from the sticky battery broadcast rather than listening for
 * changes. It posts the percentage under one fixed id, so a later start replaces the notification
 * instead of adding another. The service cannot be bound; it only acts in onStartCommand.
 */
package tools.best.battery.saver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;

/**
 * Started by MainActivity.shownotification(): posts a notification with the battery level.
 */
public class PowerService extends Service {
	/**
	 * Fixed id: each start overwrites the same notification, and the tests look it up by this id.
	 */
	static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL_ID = "battery";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The battery broadcast is sticky, so a null receiver returns its latest intent.
		Intent battery = registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		// The defaults of 0 and 100 apply only when an extra is missing.
		int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Notification channels exist from API 26 on; creating a channel that already exists does
		// not add a second one.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		// Multiplying before dividing keeps integer precision: level 45 of scale 100 gives 45%,
		// and level 9 of scale 10 gives 90% rather than 0.
		builder.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(level * 100 / scale + "%");
		manager.notify(NOTIFICATION_ID, builder.build());
		// The notification is already posted, so the system need not restart the service after
		// killing it.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}
}
