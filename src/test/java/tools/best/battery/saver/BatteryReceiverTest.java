/*
 * Phone.start launches MainActivity with a given level and plug state, and Phone.battery sends a
 * further broadcast to that same activity. text and image read back what a view shows. Preferences
 * committed before start turn on the profile rules, and the ringer mode of the shared AudioManager
 * shows which profile was applied.
 */
package tools.best.battery.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static tools.best.battery.saver.Phone.battery;
import static tools.best.battery.saver.Phone.image;
import static tools.best.battery.saver.Phone.prefs;
import static tools.best.battery.saver.Phone.start;
import static tools.best.battery.saver.Phone.text;

import android.content.Context;
import android.media.AudioManager;
import android.os.BatteryManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules behind each battery broadcast and the estimates. */
@RunWith(RobolectricTestRunner.class)
public class BatteryReceiverTest {
	/**
	 * The AudioManager comes from the same application the activity changes, so its ringer mode
	 * reflects the profile the activity applied.
	 */
	private final AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication()
			.getSystemService(Context.AUDIO_SERVICE);

	@Test
	public void unpluggedLevelBandsPickImagesAndAdvice() {
		MainActivity activity = start(45, 0);
		// Each row gives a level, the battery image expected in both the still and the charging
		// image views, the status bar image, and the advice text.
		Object[][] bands = {
				{15, R.drawable.battery_1, R.drawable.battery_status_green_1, "Please Charge"},
				{30, R.drawable.battery_2, R.drawable.battery_status_green_2, "Please Charge"},
				{50, R.drawable.battery_3, R.drawable.battery_status_green_3, "Normal"},
				{75, R.drawable.battery_4, R.drawable.battery_status_green_4, "No Need To Charge"},
				{95, R.drawable.battery_5, R.drawable.battery_status_green, "No Need To Charge"}};
		// One activity receives every broadcast in turn, so images and advice must follow each new
		// level, not only the level at start.
		for (Object[] band : bands) {
			battery((Integer) band[0], 0);
			assertEquals(band[1], image(activity, R.id.iacnorig));
			assertEquals(band[1], image(activity, R.id.batterycharging));
			assertEquals(band[2], image(activity, R.id.batterystatus));
			assertEquals(band[3], text(activity, R.id.chargeremainingtime));
		}
	}

	@Test
	public void statusTextFollowsThePlugAndTheLevel() {
		// 15% unplugged counts as low.
		MainActivity activity = start(15, 0);
		assertEquals("Battery Low", text(activity, R.id.batterystatus2));
		assertEquals(R.drawable.status_low, image(activity, R.id.batterystatus1));

		// Unplugged at 95% already reads Fully Charged.
		battery(95, 0);
		assertEquals("Fully Charged", text(activity, R.id.batterystatus2));

		battery(50, BatteryManager.BATTERY_PLUGGED_USB);
		assertEquals("Charging", text(activity, R.id.batterystatus2));
		assertEquals("USB", text(activity, R.id.plugged3));
		assertEquals(R.drawable.plug_usb, image(activity, R.id.plugged2));

		// On USB, 100% reads Fully Charged, but 99% still reads Charging.
		battery(100, BatteryManager.BATTERY_PLUGGED_USB);
		assertEquals("Fully Charged", text(activity, R.id.batterystatus2));
		assertEquals(R.drawable.status_fullcharged, image(activity, R.id.batterystatus1));

		battery(99, BatteryManager.BATTERY_PLUGGED_USB);
		assertEquals("Charging", text(activity, R.id.batterystatus2));
	}

	@Test
	public void healthCodesNameTheHealthAndUnknownCodesKeepIt() {
		MainActivity activity = start(45, 0);
		// names[code - 1] is the text expected for health code code.
		String[] names = {"Battery Failure", "Good", "Overheat", "Dead", "Over Voltage",
				"Unspecified Error", "Cold"};
		for (int code = 1; code <= 7; code++) {
			battery(45, 0, code);
			assertEquals(names[code - 1], text(activity, R.id.health3));
		}
		// 9 is not among the codes above; the view keeps its last text, Cold.
		battery(45, 0, 9);
		assertEquals("Cold", text(activity, R.id.health3));
	}

	@Test
	public void lowAndRecoveredProfilesSwitchAroundTwentyPercent() {
		// Turns on the low-battery switch, with profile 3 below the threshold and profile 1
		// otherwise.
		prefs().edit().putBoolean("secondtoggle", true).putInt("wfirst", 3).putInt("wsecond", 1)
				.commit();
		start(50, 0);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

		// Set by hand so the asserts can tell when a broadcast applies a profile. At 20% the
		// ringer stays silent; at 19% profile 3 sets vibrate.
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		battery(20, 0);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

		battery(19, 0);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
	}

	@Test
	public void outsideTheScheduledWindowTheOtherProfileApplies() {
		// Start and end are both 1440 minutes, a minute of the day (0 to 1439) that the clock
		// never reaches. So the other profile, wfourth = 3, applies instead of wthird.
		prefs().edit().putBoolean("thirdtoggle", true).putInt("startingtime", 24 * 60)
				.putInt("endingtime", 24 * 60).putInt("wthird", 1).putInt("wfourth", 3).commit();
		start(50, 0);

		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
	}

	@Test
	public void onlyAOnePercentStepFromTheStampGivesAnEstimate() {
		MainActivity activity = start(60, BatteryManager.BATTERY_PLUGGED_AC);
		// retime is the stamp of the last level step. Moving it 3 minutes back makes the next
		// one-percent step measure 3 minutes.
		activity.retime = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(3);

		// 62 is two percent from 60, so no estimate is stored.
		battery(62, BatteryManager.BATTERY_PLUGGED_AC);
		assertFalse(prefs().contains("estimate"));

		// A one-percent rise while charging gives 3 minutes per percent times the 39 percent left:
		// 117 minutes, shown as 1 Hour 57 minutes.
		battery(61, BatteryManager.BATTERY_PLUGGED_AC);
		assertEquals(117, prefs().getInt("estimate", 0));
		assertEquals("1 Hour 57 minutes", text(activity, R.id.remainingtime));
	}

	@Test
	public void startUpEstimatesUseTheBandDefaultUnlessOneIsStored() {
		// With nothing stored, the 85% band's defaults show.
		MainActivity activity = start(85, 0);
		assertEquals("Remaining Time: 3 Hour 15 minutes", text(activity, R.id.batteryremain));
		assertEquals("25  minutes", text(activity, R.id.remainingtime));

		// Stored values, in minutes, replace the band defaults at the next start.
		prefs().edit().putInt("remaining", 30).putInt("estimate", 50).commit();
		activity = start(85, 0);
		assertEquals("Remaining Time: 30 minutes", text(activity, R.id.batteryremain));
		assertEquals("50  minutes", text(activity, R.id.remainingtime));
	}
}
