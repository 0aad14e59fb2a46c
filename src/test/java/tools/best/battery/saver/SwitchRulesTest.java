/*
 * Robolectric tests that drive MainActivity by clicks and check the system settings, radios,
 * ringer mode, preferences and icons it leaves behind. Most tests begin with Phone.start, which
 * sends a 45% unplugged battery broadcast and builds the activity. The fields use the same
 * application, so values the activity writes show through its content resolver and Wi-Fi and audio
 * services. assertCycle serves both cycling buttons, and some tests set state before start so the
 * first broadcast decides the starting icons.
 */
package tools.best.battery.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tools.best.battery.saver.Phone.image;
import static tools.best.battery.saver.Phone.prefs;
import static tools.best.battery.saver.Phone.start;
import static tools.best.battery.saver.Phone.text;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules behind the quick switches, the profiles, the time pickers and the optimizer. */
@RunWith(RobolectricTestRunner.class)
public class SwitchRulesTest {
	/**
	 * The same application instance the activity runs in, so settings and services are shared.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final ContentResolver settings = app.getContentResolver();
	private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
	private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

	/**
	 * Each click i must set values[i] and show icons[i]; the state before the first click is not
	 * checked, and an icons array shorter than values throws.
	 */
	private void assertCycle(int button, String setting, int[] values, int[] icons)
			throws Exception {
		MainActivity activity = start(45, 0);
		for (int i = 0; i < values.length; i++) {
			activity.findViewById(button).performClick();
			assertEquals(values[i], Settings.System.getInt(settings, setting));
			assertEquals(icons[i], image(activity, button));
		}
	}

	@Test
	public void brightnessStepsThroughFiveLevels() throws Exception {
		// From the default brightness, five clicks give 10, 63, 127, 191 and 255, and the two
		// lowest steps share one icon.
		assertCycle(R.id.brightness, Settings.System.SCREEN_BRIGHTNESS,
				new int[] {10, 63, 127, 191, 255},
				new int[] {R.drawable.brghtness_down, R.drawable.brghtness_down,
						R.drawable.brightness_up_1, R.drawable.brightness_up_2,
						R.drawable.brightness_up});
	}

	@Test
	public void screenTimeoutCyclesFromFifteenSecondsToTenMinutes() throws Exception {
		// Four clicks climb from 30 seconds to 10 minutes and the fifth wraps round to 15 seconds.
		assertCycle(R.id.lock, Settings.System.SCREEN_OFF_TIMEOUT,
				new int[] {30000, 60000, 120000, 600000, 15000},
				new int[] {R.drawable.screenlock_30s, R.drawable.screenlock_1m,
						R.drawable.screenlock_2m, R.drawable.screenlock_10m,
						R.drawable.screenlock_15s});
	}

	@Test
	public void firstBroadcastShowsTheSwitchesAsTheyAre() {
		wifi.setWifiEnabled(false);
		BluetoothAdapter.getDefaultAdapter().enable();
		// 1800000 ms is 30 minutes, matching the screenlock_30m icon expected below.
		Settings.System.putInt(settings, Settings.System.SCREEN_OFF_TIMEOUT, 1800000);
		MainActivity activity = start(45, 0);

		assertEquals(R.drawable.wifi_off, image(activity, R.id.wifi));
		assertEquals(R.drawable.bluetooth_on, image(activity, R.id.bluetooth));
		assertEquals(R.drawable.screenlock_30m, image(activity, R.id.lock));
	}

	@Test
	public void defaultAndSleepProfilesWriteTheirSettings() throws Exception {
		MainActivity activity = start(45, 0);
		// Turns on the profile switch; without it the profile buttons change nothing, as the next
		// test shows.
		activity.findViewById(R.id.firsttoggle).performClick();
		// Bluetooth is switched on after the toggle so the default profile's turning it off can be
		// seen.
		BluetoothAdapter.getDefaultAdapter().enable();

		activity.findViewById(R.id.defaultt).performClick();
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
				Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(30000, Settings.System.getInt(settings, Settings.System.SCREEN_OFF_TIMEOUT));
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertTrue(wifi.isWifiEnabled());
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

		activity.findViewById(R.id.sleep).performClick();
		// The sleep profile stores 3 under "wde"; brightness goes manual at 10, Wi-Fi off, ringer
		// to vibrate.
		assertEquals(3, prefs().getInt("wde", 0));
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
				Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(10, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
		assertFalse(wifi.isWifiEnabled());
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
	}

	@Test
	public void profileButtonsDoNothingWhileTheSwitchIsOff() {
		MainActivity activity = start(45, 0);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);

		activity.findViewById(R.id.defaultt).performClick();

		// The switch was never clicked, so no "wde" key exists and the silent ringer set above
		// survives.
		assertFalse(prefs().contains("wde"));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
	}

	@Test
	public void startAndEndTimesAreStoredInMinutesSinceMidnight() {
		MainActivity activity = start(45, 0);
		activity.findViewById(R.id.starttimeok).performClick();
		Phone.pickTime(9, 30);
		// 9 h × 60 + 30 = 570 minutes; the label shows the same time as hours and minutes.
		assertEquals(570, prefs().getInt("startingtime", 0));
		assertEquals("9 h 30 min", text(activity, R.id.starttimeok));

		activity.findViewById(R.id.starttimeok).performClick();
		Phone.pickTime(15, 10);
		// A second pick overwrites the first: 15 × 60 + 10 = 910; the end time below gives 16 × 60
		// = 960.
		assertEquals(910, prefs().getInt("startingtime", 0));

		activity.findViewById(R.id.endtime).performClick();
		Phone.pickTime(16, 0);
		assertEquals(960, prefs().getInt("endingtime", 0));
	}

	@Test
	public void optimizerCollectsAgainAfterFifteenMinutesAndAddsFiveMinutesPerIcon() {
		Phone.runningTasks("com.example.mail", "com.example.game");
		// Stored before start so the activity begins from 100 minutes remaining.
		prefs().edit().putInt("remaining", 100).commit();
		MainActivity activity = start(45, 0);
		activity.findViewById(R.id.optimizer).performClick();
		Phone.choose(R.id.optimizeall);
		// Two optimized apps at five minutes each add 10 to the stored 100, giving 110 minutes,
		// shown as 1 hour 50.
		assertEquals("Remaining Time: 1 Hour 50 minutes", text(activity, R.id.batteryremain));

		// Puts the wait deadline just in the past, so this click counts as coming after the
		// fifteen-minute wait and collects apps again.
		activity.delay = System.currentTimeMillis() - 1;
		activity.findViewById(R.id.optimizer).performClick();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Two entries means the second collection listed the two running tasks again instead of
		// adding them to the first list.
		assertEquals(2, MainActivity.mThumbIds.size());
	}
}
