/*
 * Not a check but a runner. It builds a battery broadcast from system properties, makes it sticky,
 * and then starts MainActivity so that its receiver reads it. It idles the main looper, then runs
 * by hand the service the activity asked for. Last, it prints every status text and notification
 * and renders the window to a PNG.
 */
package tools.best.battery.saver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the phone's part (the sticky battery broadcast, from -D properties), starts
 * MainActivity as the launcher would, runs the service it starts, prints what the main screen
 * and the notification show, and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Integer.getInteger reads a -D property such as -Dlevel=80 and uses the default when the
		// property is absent or not an integer. Temperature is in tenths of a degree and voltage
		// in millivolts, as BatteryManager defines them.
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, Integer.getInteger("level", 45))
				.putExtra(BatteryManager.EXTRA_SCALE, Integer.getInteger("scale", 100))
				.putExtra(BatteryManager.EXTRA_PLUGGED, Integer.getInteger("plugged", 0))
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.getInteger("temperature", 312))
				.putExtra(BatteryManager.EXTRA_VOLTAGE, Integer.getInteger("voltage", 4150))
				.putExtra(BatteryManager.EXTRA_HEALTH, Integer.getInteger("health", 2))
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, System.getProperty("technology", "Li-ion"));
		// Made sticky before the activity exists, so a receiver registered later gets this intent
		// at once.
		app.sendStickyBroadcast(battery);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs work the activity posted to the main looper, so the printed views have settled.
		shadowOf(activity.getMainLooper()).idle();

		// Robolectric only records the start request; the service runs when it is built and its
		// command is started below.
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildService(PowerService.class, service).create().startCommand(0, 1);

		int[] ids = {R.id.batterytime, R.id.good, R.id.batteryremain, R.id.temperature,
				R.id.voltage, R.id.technology, R.id.chargeremainingtime, R.id.remainingtime,
				R.id.batterystatus2, R.id.plugged3, R.id.health3};
		for (int id : ids) {
			TextView view = (TextView) activity.findViewById(id);
			System.out.println(activity.getResources().getResourceEntryName(id) + ": "
					+ view.getText());
		}
		NotificationManager manager = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(manager).getAllNotifications()) {
			System.out.println("notification: "
					+ n.extras.getCharSequence(Notification.EXTRA_TITLE) + " - "
					+ n.extras.getCharSequence(Notification.EXTRA_TEXT));
		}

		// setup() has laid out the decor view, so its width and height give the bitmap's size.
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		// NATIVE graphics mode makes this draw produce real pixels in the bitmap.
		screen.draw(new Canvas(bitmap));
		// The quality argument does not matter for PNG, which is lossless. FileOutputStream fails
		// if the target folder does not exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/screen.png");
	}
}
