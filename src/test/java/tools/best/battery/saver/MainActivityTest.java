/*
 * Each test starts MainActivity through Phone, clicks its views, then checks views, preferences,
 * system settings and Robolectric shadow services. Phone.KillRecorder is installed as a shadow and
 * collects killed package names in a static list, which setUp empties before each test. The
 * process list appears only after later work on the main looper, so awaitList polls for it instead
 * of reading it at once.
 */
package tools.best.battery.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tools.best.battery.saver.Phone.choose;
import static tools.best.battery.saver.Phone.image;
import static tools.best.battery.saver.Phone.prefs;
import static tools.best.battery.saver.Phone.start;
import static tools.best.battery.saver.Phone.text;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** One test for each thing the app does, through MainActivity as the phone runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.KillRecorder.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// killed is static and outlives a test, so without this, one test's kills would show in
		// the next.
		Phone.KillRecorder.killed.clear();
	}

	/**
	 * Throws if the setting was never written, so a test fails when the activity did not set it.
	 */
	private int setting(String name) throws Settings.SettingNotFoundException {
		return Settings.System.getInt(app.getContentResolver(), name);
	}

	private boolean wifiEnabled() {
		return ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
	}

	private int ringerMode() {
		return ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
	}

	@Test
	public void startOpensMainScreenWithAllFourPanels() {
		// At start only the saver panel is visible; the other three panels exist but are hidden.
		MainActivity activity = start(45, 0);

		assertEquals(View.VISIBLE, activity.findViewById(R.id.batteryrelative).getVisibility());
		for (int panel : new int[] {R.id.chargingtab, R.id.monitormode, R.id.modemodetab}) {
			assertEquals(View.GONE, activity.findViewById(panel).getVisibility());
		}
		for (int id : new int[] {R.id.chart_container, R.id.view_flipper1, R.id.listbody,
				R.id.thirdtbelow}) {
			assertNotNull(activity.findViewById(id));
		}
	}

	@Test
	public void batteryBroadcastShowsItsStatus() {
		MainActivity activity = start(45, 0);

		assertEquals("45%", text(activity, R.id.batterytime));
		assertEquals("31\u00baC", text(activity, R.id.temperature));
		assertEquals("4V", text(activity, R.id.voltage));
		assertEquals("Li-ion", text(activity, R.id.technology));
		assertEquals("Good", text(activity, R.id.health3));
		assertEquals("Not connected", text(activity, R.id.plugged3));
		assertEquals(R.drawable.plug_notconnected, image(activity, R.id.plugged2));
		// 45% unplugged falls in the Normal band, which matches the battery_3 images below.
		assertEquals("Normal", text(activity, R.id.batterystatus2));
		assertEquals(R.drawable.status_normal, image(activity, R.id.batterystatus1));
		assertEquals(R.drawable.battery_3, image(activity, R.id.iacnorig));
		assertEquals(R.drawable.battery_status_green_3, image(activity, R.id.batterystatus));
	}

	@Test
	public void chargingViewFollowsThePlug() {
		// Plugged into AC: the charging flipper runs in place of the still image, and the advice
		// text becomes the charging estimate.
		MainActivity activity = start(45, BatteryManager.BATTERY_PLUGGED_AC);
		ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.view_flipper);
		ViewFlipper flipper1 = (ViewFlipper) activity.findViewById(R.id.view_flipper1);

		assertEquals(View.VISIBLE, flipper.getVisibility());
		assertTrue(flipper.isFlipping() && flipper1.isFlipping());
		assertEquals(View.GONE, activity.findViewById(R.id.batterycharging).getVisibility());
		assertEquals("Estimated Charging Time:", text(activity, R.id.chargeremainingtime));
		assertEquals("AC charge", text(activity, R.id.plugged3));
		assertEquals("Charging", text(activity, R.id.batterystatus2));

		// Unplugging stops both flippers, hides the second one and brings back the still image and
		// advice.
		Phone.battery(45, 0);

		assertEquals(View.GONE, flipper1.getVisibility());
		assertFalse(flipper.isFlipping() || flipper1.isFlipping());
		assertEquals(R.drawable.battery_3, image(activity, R.id.batterycharging));
		assertEquals("Normal", text(activity, R.id.chargeremainingtime));
	}

	@Test
	public void startUpEstimatesFollowTheLevelBand() {
		MainActivity activity = start(45, 0);

		// With nothing stored, these are the 45% band's defaults; BatteryReceiverTest checks the
		// 85% band.
		assertEquals("Remaining Time: 1 Hour 38 minutes", text(activity, R.id.batteryremain));
		assertEquals("2 Hour 8 minutes", text(activity, R.id.remainingtime));
	}

	@Test
	public void onePercentDownStoresTheMeasuredRemainingTime() {
		MainActivity activity = start(50, 0);
		// Five minutes since the last step, then one percent down from 50: 5 minutes times the 49
		// percent left is 245 minutes, or 4 Hour 5 minutes.
		activity.retime = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(5);

		Phone.battery(49, 0);

		assertEquals(245, prefs().getInt("remaining", 0));
		assertEquals("Remaining Time: 4 Hour 5 minutes", text(activity, R.id.batteryremain));
	}

	@Test
	public void eachTabShowsOnlyItsPanel() {
		MainActivity activity = start(45, 0);
		int[] tabs = {R.id.savermode, R.id.chargemode, R.id.monitor, R.id.modemode};
		int[] panels = {R.id.batteryrelative, R.id.chargingtab, R.id.monitormode,
				R.id.modemodetab};

		// Clicking from the last tab to the first means each click must hide the panel the
		// previous click showed.
		for (int clicked = 3; clicked >= 0; clicked--) {
			activity.findViewById(tabs[clicked]).performClick();
			for (int i = 0; i < 4; i++) {
				assertEquals(i == clicked ? View.VISIBLE : View.GONE,
						activity.findViewById(panels[i]).getVisibility());
				// The active tab's text is green and the rest are white.
				assertEquals(Color.parseColor(i == clicked ? "#4cf348" : "#ffffff"),
						((TextView) activity.findViewById(tabs[i])).getCurrentTextColor());
			}
		}
	}

	/** Keeps what the chart draws. */
	static class DrawRecorder extends Canvas {
		/**
		 * The overrides record draw calls without calling super, so nothing is actually drawn.
		 */
		final List<String> texts = new ArrayList<String>();
		int lines, paths;

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
		}

		@Override
		public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
			lines++;
		}

		@Override
		public void drawPath(Path path, Paint paint) {
			paths++;
		}
	}

	@Test
	public void chartMovesToTheBatteryLevelEverySecondWhileResumed() {
		// Sent before the activity exists, so the activity starts with 45% as its battery state.
		Phone.battery(45, 0);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(
				MainActivity.class).setup();
		ChartView chart = (ChartView) controller.get().findViewById(R.id.chart_container);
		chart.draw(new DrawRecorder());

		// One second of main-looper time lets the chart tick once and move to the latest level.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		DrawRecorder canvas = new DrawRecorder();
		chart.draw(canvas);

		assertEquals(45, chart.getPercentValue());
		assertTrue(canvas.texts.containsAll(Arrays.asList("0%", "100%", "45%")));
		// Lower bound for lines, exact count for paths; a change to the grid or the curves shows
		// up here.
		assertTrue(canvas.lines > 4);
		assertEquals(2, canvas.paths);

		// While paused the tick does not run, so the new level of 50 leaves the chart at 45.
		controller.pause();
		Phone.battery(50, 0);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(45, chart.getPercentValue());
	}

	@Test
	public void quickSwitchesFlipWifiBluetoothBrightnessAndTimeout() throws Exception {
		MainActivity activity = start(45, 0);
		assertTrue(wifiEnabled());
		assertEquals(R.drawable.wifi_on, image(activity, R.id.wifi));
		assertEquals(R.drawable.screenlock_15s, image(activity, R.id.lock));

		// One click each: Wi-Fi off, Bluetooth on, brightness to 10, and timeout from 15 s to 30 s
		// (30000 ms).
		activity.findViewById(R.id.wifi).performClick();
		activity.findViewById(R.id.bluetooth).performClick();
		activity.findViewById(R.id.brightness).performClick();
		activity.findViewById(R.id.lock).performClick();

		assertFalse(wifiEnabled());
		assertEquals(R.drawable.wifi_off, image(activity, R.id.wifi));
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(R.drawable.bluetooth_on, image(activity, R.id.bluetooth));
		assertEquals(10, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(30000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(R.drawable.screenlock_30s, image(activity, R.id.lock));
	}

	@Test
	public void profileIsAppliedSavedAndReappliedAtTheNextStart() throws Exception {
		MainActivity activity = start(45, 0);
		activity.findViewById(R.id.firsttoggle).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.batteryprofileb).getVisibility());

		// longlife stores profile 2 under wde and applies it right away: manual brightness, 30 s
		// timeout, radios off, ringer normal.
		activity.findViewById(R.id.longlife).performClick();

		assertEquals(2, prefs().getInt("wde", 0));
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
				setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(30000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertFalse(wifiEnabled());
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(AudioManager.RINGER_MODE_NORMAL, ringerMode());

		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		// Wi-Fi was turned on outside the app; the next start reads wde and turns it off again.
		start(45, 0);
		assertFalse(wifiEnabled());
	}

	@Test
	public void lowBatterySwitchAppliesTheChosenProfileBelowTwentyPercent() {
		MainActivity activity = start(45, 0);
		// secondtoggle shows the low-battery options, where lowswitch opens the profile dialog.
		activity.findViewById(R.id.secondtoggle).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.secondtbelow).getVisibility());

		activity.findViewById(R.id.lowswitch).performClick();
		// choose clicks an option in the latest dialog; third is stored as 3 and named Sleep.
		choose(R.id.third);
		assertEquals("Sleep", text(activity, R.id.lowswitch));
		assertEquals(3, prefs().getInt("wfirst", 0));

		// 15% is below 20%, so profile 3 applies and sets vibrate.
		Phone.battery(15, 0);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, ringerMode());
	}

	@Test
	public void scheduledProfileAppliesInsideTheChosenWindow() {
		MainActivity activity = start(45, 0);
		activity.findViewById(R.id.thirdtoggle).performClick();
		// The window runs from 0:00 to 23:59, nearly the whole day, so the scheduled profile is in
		// force whenever the test runs.
		activity.findViewById(R.id.starttimeok).performClick();
		Phone.pickTime(0, 0);
		activity.findViewById(R.id.endtime).performClick();
		Phone.pickTime(23, 59);
		assertEquals("0 h 0 min", text(activity, R.id.starttimeok));
		assertEquals("23 h 59 min", text(activity, R.id.endtime));
		// Times are stored as minutes from midnight: 23 * 60 + 59 = 1439.
		assertEquals(1439, prefs().getInt("endingtime", 0));

		activity.findViewById(R.id.itperiod).performClick();
		choose(R.id.second);
		assertEquals(2, prefs().getInt("wthird", 0));

		// A broadcast makes the activity check the schedule; profile 2 turns Wi-Fi off.
		Phone.battery(45, 0);
		assertFalse(wifiEnabled());
	}

	@Test
	public void optimizerKillsBackgroundProcessesAndAddsTime() {
		// Two running tasks fill the optimizer dialog's grid.
		Phone.runningTasks("com.example.mail", "com.example.game");
		MainActivity activity = start(45, 0);

		activity.findViewById(R.id.optimizer).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(2, ((GridView) dialog.findViewById(R.id.gridview)).getAdapter().getCount());
		// optimizeall kills both tasks and marks the phone optimized; a second click then reports
		// Phone is Optimized.
		choose(R.id.optimizeall);

		assertTrue(Phone.KillRecorder.killed.containsAll(
				Arrays.asList("com.example.mail", "com.example.game")));
		assertEquals("Excellent", text(activity, R.id.good));
		assertEquals("Phone is Fully Optimized", ShadowToast.getTextOfLatestToast());
		assertEquals("Remaining Time: 6 Hour 0 minutes", text(activity, R.id.batteryremain));

		activity.findViewById(R.id.optimizer).performClick();
		assertEquals("Phone is Optimized", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Polls up to 500 times, 10 ms apart (about 5 s), running the main looper each time, until the
	 * list's adapter is no longer old. On timeout it returns old itself.
	 */
	static ListAdapter awaitList(MainActivity activity, ListAdapter old) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.listbody);
		for (int i = 0; i < 500 && list.getAdapter() == old; i++) {
			Thread.sleep(10);
			Phone.idle();
		}
		return list.getAdapter();
	}

	@Test
	public void processListShowsRunningAppsAndKillKillsThem() throws Exception {
		Phone.install("com.example.beta", "Beta");
		Phone.install("com.example.alpha", "Alpha");
		// beta gets a pid no process has and alpha the test JVM's own pid, so only alpha is in
		// /proc and gets a size. none has no installed app and is dropped, which leaves two rows
		// sorted by label.
		List<ActivityManager.RunningAppProcessInfo> processes = Arrays.asList(
				new ActivityManager.RunningAppProcessInfo("com.example.beta", 999999999, null),
				new ActivityManager.RunningAppProcessInfo("com.example.alpha",
						(int) ProcessHandle.current().pid(), null),
				new ActivityManager.RunningAppProcessInfo("com.example.none", 1, null));
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(processes);
		MainActivity activity = start(45, 0);

		ListAdapter adapter = awaitList(activity, null);
		assertEquals(2, adapter.getCount());
		View alpha = adapter.getView(0, null, null);
		View beta = adapter.getView(1, null, null);
		assertEquals("Alpha", ((TextView) alpha.findViewById(R.id.list_name)).getText());
		assertNotNull(((ImageView) alpha.findViewById(R.id.list_icon)).getDrawable());
		// formatFileSize text such as 12 MB holds a digit and ends in B.
		assertTrue(((TextView) alpha.findViewById(R.id.list_size)).getText().toString()
				.matches(".*\\d.*B"));
		assertEquals("Beta", ((TextView) beta.findViewById(R.id.list_name)).getText());
		assertEquals(app.getString(R.string.memory_unknown),
				((TextView) beta.findViewById(R.id.list_size)).getText());

		// Button01 kills every listed app in list order, then the list reloads with a new adapter.
		activity.findViewById(R.id.Button01).performClick();
		assertEquals(Arrays.asList("com.example.alpha", "com.example.beta"),
				Phone.KillRecorder.killed);
		assertNotSame(adapter, awaitList(activity, adapter));
	}

	@Test
	public void aProcessThatEndsBeforeItsRowIsReadShowsNoMemory() throws Exception {
		// The child's pid is in the table when the table is read but ends before the row is read.
		// The table still has the pid, so a size is formatted, and the memory read yields 0 B
		// rather than null.
		Process child = new ProcessBuilder("sleep", "60").start();
		ProcessInfo table = new ProcessInfo();
		child.destroy();
		child.waitFor();
		DetailProcess row = new DetailProcess(app, new ActivityManager.RunningAppProcessInfo(
				"com.example.gone", (int) child.pid(), null));

		row.fetchPsRow(table);
		assertEquals("0 B", row.memory);
	}

	@Test
	public void giftButtonOpensTheGiftScreen() {
		MainActivity activity = start(45, 0);
		activity.findViewById(R.id.giftB).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gft.class.getName(), intent.getComponent().getClassName());
		Gft gift = Robolectric.buildActivity(Gft.class, intent).setup().get();
		// The content frame holds the single root of the gift layout.
		assertEquals(1, ((android.view.ViewGroup) gift.findViewById(android.R.id.content))
				.getChildCount());
	}

	@Test
	public void rateButtonOpensTheStorePage() {
		MainActivity activity = start(45, 0);
		activity.findViewById(R.id.ratebt).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The store link names the app's package as its id parameter.
		assertTrue(intent.getDataString().endsWith("id=tools.best.battery.saver"));
	}

	@Test
	public void notificationShowsTheBatteryLevel() {
		start(45, 0);
		// start makes the activity ask for PowerService; the test then runs that service by hand.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(PowerService.class.getName(), service.getComponent().getClassName());

		Robolectric.buildService(PowerService.class, service).create().startCommand(0, 1);

		NotificationManager manager = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(PowerService.NOTIFICATION_ID);
		assertEquals("Battery Saver", notification.extras.getCharSequence(Notification.EXTRA_TITLE));
		// A level of 45 on a scale of 100 gives 45%.
		assertEquals("45%", notification.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	@Test
	public void adCallsLeaveTheAppRunningWithoutAnAd() {
		Phone.battery(45, 0);
		// pause and resume run the ad hooks; no activity is started, and the screen still shows
		// the level.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().pause()
				.resume().get();

		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("45%", text(activity, R.id.batterytime));
	}

	@Test
	public void backMovesTheTaskToTheBack() {
		MainActivity activity = start(45, 0);
		// Back does not finish the activity; it moves the task to the back.
		activity.onBackPressed();

		assertTrue(shadowOf(activity).isTaskMovedToBack());
	}
}
