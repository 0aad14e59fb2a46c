/*
 * Helpers that set up the Robolectric phone for MainActivity tests and read back what the screen
 * shows. battery sends a sticky ACTION_BATTERY_CHANGED broadcast and drains the main looper. start
 * calls it before building the activity, so that broadcast is already waiting when the activity
 * comes up. install and runningTasks feed the shadow package manager and activity manager, while
 * choose and pickTime act on the most recent dialog. KillRecorder's list is static, so every test
 * sees one shared list that nothing here clears.
 */
package tools.best.battery.saver;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * The phone's part in the tests: the sticky battery broadcast, installed apps, and a look at what
 * the screen shows.
 */
class Phone {
	/** Keeps every package whose background processes were killed, in order. */
	@Implements(ActivityManager.class)
	public static class KillRecorder extends ShadowActivityManager {
		/**
		 * Grows by one entry per kill call and is shared across all recorder instances.
		 */
		static List<String> killed = new ArrayList<String>();

		@Implementation
		protected void killBackgroundProcesses(String packageName) {
			// Records the name instead of killing anything; the same package asked twice appears
			// twice.
			killed.add(packageName);
		}
	}

	static void battery(int level, int plugged) {
		battery(level, plugged, BatteryManager.BATTERY_HEALTH_GOOD);
	}

	static void battery(int level, int plugged, int health) {
		// The scale is fixed at 100, so level reads directly as a percentage, e.g. 45 means
		// 45/100; temperature, voltage and technology are fixed for every call.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(
				new Intent(Intent.ACTION_BATTERY_CHANGED)
						.putExtra(BatteryManager.EXTRA_LEVEL, level)
						.putExtra(BatteryManager.EXTRA_SCALE, 100)
						.putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
						.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
						.putExtra(BatteryManager.EXTRA_VOLTAGE, 4150)
						.putExtra(BatteryManager.EXTRA_HEALTH, health)
						.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
		// Drains the looper so receivers for the sticky broadcast have run before the caller
		// continues.
		idle();
	}

	static MainActivity start(int level, int plugged) {
		battery(level, plugged);
		// setup() drives the activity through its lifecycle up to visible, and idle() then runs
		// whatever that lifecycle posted.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		// Runs the tasks now queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; the file name is the activity's own constant, so tests read the
		// preferences it writes.
		return RuntimeEnvironment.getApplication().getSharedPreferences(
				MainActivity.MyPREFERENCES, 0);
	}

	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int image(MainActivity activity, int id) {
		// Compares by the resource id the drawable was loaded from, so callers can assert against
		// R.drawable values.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable())
				.getCreatedFromResId();
	}

	static void install(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.processName = packageName;
		// A non-localized label lets the package manager return the label without looking up any
		// resources.
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Clicks a view on the dialog the last click opened. */
	static void choose(int id) {
		// Takes the dialog most recently created, whichever view opened it; with no dialog or no
		// such id this throws.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
		idle();
	}

	static void runningTasks(String... packages) {
		Application app = RuntimeEnvironment.getApplication();
		List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
		for (String name : packages) {
			// Each app gets its name as its label and a plain red icon so the icon lookup
			// succeeds.
			Phone.install(name, name);
			shadowOf(app.getPackageManager()).setApplicationIcon(name, new ColorDrawable(Color.RED));
			ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
			task.topActivity = new ComponentName(name, name + ".Main");
			tasks.add(task);
		}
		// Replaces the task list in argument order; calling with no names leaves no running tasks.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
	}

	static void pickTime(int hour, int minute) {
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The positive button passes the updated hour and minute to the dialog's set listener.
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}
}
