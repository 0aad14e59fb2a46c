/*
 * Main screen of a battery saver. It shows live battery data: level, temperature, voltage, health,
 * plug state and estimated discharge or charge time. It also switches the device between three
 * power profiles that rewrite screen settings, radios, mobile data and ringer mode. onCreate binds
 * the views and restores toggles and profile choices from the "MyPrefs" preferences, then
 * registers a battery receiver. Each battery broadcast refreshes the display and, depending on the
 * static toggle flags ft, st and tt, may apply a profile chosen by battery level or by a stored
 * time window. onResume registers a process-list receiver, loads running processes on a worker
 * thread and starts a one-second chart timer, and onPause undoes those steps. The optimizer dialog
 * shows running-task icons and stops background processes.
 */
package tools.best.battery.saver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends Activity {
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog; they must differ from each
	 * other and from CATEGORY_ID (0).
	 */
	static final int START_TIME_DIALOG_ID = 1111;
	static final int END_TIME_DIALOG_ID = 111;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it stays active while the activity
	 * is stopped.
	 */
	BatteryChangeBroadcastReceiver mBatteryLevelReceiver;
	TextView batterytime, batteryremain, temperature, voltage, technology,
			chargemode, savermode, monitormode, modemode, good,
			chargeremainingtime;
	Button lowswitch, recoverswitch, itperoid, atperoid;
	Intent batteryStatus;
	ImageView batterystatus, giftBt;
	/**
	 * Seed values for the time pickers when onCreateDialog first builds them; they are not loaded
	 * from preferences here, so they start at 0 on a fresh instance. Both pickers share the single
	 * minute field below, so whichever time was set last seeds the minute of the other picker.
	 */
	int startinghour, endinghour;
	private int minute;
	/**
	 * Stores the chosen start in two forms: minutes since midnight ("startingtime"), which the
	 * battery receiver compares against the current time, and separate hour and minute keys, which
	 * are only used for the button labels. commit writes synchronously before the label is
	 * updated.
	 */
	private TimePickerDialog.OnTimeSetListener startTimePickerListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
			SharedPreferences.Editor editor = sharedpreferences.edit();
			startinghour = hourOfDay;
			minute = minutes;
			// Minutes since midnight, e.g. 9:30 gives 570 and 15:10 gives 910.
			int ex = startinghour * 60 + minute;
			editor.putInt("startingtime", ex);
			editor.putInt("startinghour", startinghour);
			editor.putInt("startingminute", minute);
			editor.commit();
			starttimeok.setText(String.valueOf(startinghour) + " h " + minute
					+ " min");
		}
	};
	private TimePickerDialog.OnTimeSetListener endTimePickerListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
			SharedPreferences.Editor editor = sharedpreferences.edit();
			endinghour = hourOfDay;
			minute = minutes;
			// For example, 22:45 gives 22 * 60 + 45 = 1365, which is stored as "endingtime".
			int ex = endinghour * 60 + minute;
			editor.putInt("endingtime", ex);
			editor.putInt("endinghour", endinghour);
			editor.putInt("endingminute", minute);
			editor.commit();
			endtimeok.setText(String.valueOf(endinghour) + " h " + minute
					+ " min");
		}
	};
	/**
	 * Name of the private preferences file that holds every setting this screen reads or writes.
	 */
	public static final String MyPREFERENCES = "MyPrefs";
	ListView listVmain;
	static List pkgAppsList;
	ImageView rateB, batterychanging;
	RelativeLayout convertView;

	ViewFlipper mViewFlipper, mviewflipper1;
	/**
	 * Sent by the worker thread in refresh when the process list is ready;
	 * ProcessesLoadedReceiver, registered in onResume, listens for it.
	 */
	protected static final String ACTION_LOAD_FINISH = "com.saumatech.batterysaver.MainActivity.ACTION_LOAD_FINISH";
	/**
	 * Dialog id of the optimizer grid; boost passes it to showDialog.
	 */
	public final int CATEGORY_ID = 0;
	TextView button1, button2, button3;
	Button defaultt, longlife, sleep, endtimeok;
	ImageView bluetoothi, wifii, btnessi, locki;
	SharedPreferences sharedpreferences;
	int firstt = 1, secondd = 2, thirdd = 3;
	/**
	 * time is the wall-clock millisecond at which the last optimization ran, or 0 if none has run;
	 * delay is time plus fifteen minutes; retime marks the start of a one-percent level
	 * measurement in remainingtime and is 0 while no measurement is open.
	 */
	long time = 0, delay = 0, retime = 0;

	ArrayAdapter<String> adapter;
	/**
	 * Static on/off flags (0 or 1) for the three toggles: ft allows the manual profile buttons, st
	 * enables switching by battery level and tt enables switching by time window. Because they are
	 * static, they outlive a single activity instance, but onCreate resets them from preferences
	 * each time.
	 */
	static int ft = 0, st = 0, tt = 0;
	static int percent;
	/**
	 * Remaining discharge time in minutes, as shown in batteryremain; onCreate picks it by level
	 * band and the optimizer raises it.
	 */
	int max;
	/**
	 * Battery percent recorded when remainingtime opens a measurement; the next reading one step
	 * above or below it closes the measurement.
	 */
	int btryleft = 0;
	/**
	 * 0 until the first battery broadcast has run startProgress, then 1, so startProgress runs
	 * only once per instance.
	 */
	int start = 0;

	double ramMem;

	ChartView chartView;
	Dialog dialog;

	int timeo, timep, totaltime;
	double pnt_Free, totalMem;
	static ActivityManager activityManager;
	/**
	 * Set in updateGraph as pnt_Free * 100 / totalMem. If totalMem is 0, the double division gives
	 * NaN or infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
	 */
	public static int freememPercentage = 0;
	ApplicationInfo applicationInfo;
	String batterycharge;
	TextView firstline;
	LayoutInflater l_Inflater;
	ImageView photo;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The ad SDK is initialised before the layout is set, and the splash receives
		// savedInstanceState so that it can decide whether to show on a re-creation.
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this,
				"YOUR_STARTAPP_APP_ID", true);
		StartAppAd.showSplash(this, savedInstanceState);
		setContentView(R.layout.main);

		mViewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
		mviewflipper1 = (ViewFlipper) findViewById(R.id.view_flipper1);

		chartView = (ChartView) findViewById(R.id.chart_container);
		chartView.setTheme(1);

		plugged2 = (ImageView) findViewById(R.id.plugged2);

		batterystatus1 = (ImageView) findViewById(R.id.batterystatus1);
		health2 = (ImageView) findViewById(R.id.health2);
		icon_arl = new ArrayList<Drawable>();

		plugged3 = (TextView) findViewById(R.id.plugged3);
		remainingtime = (TextView) findViewById(R.id.remainingtime);
		batterystatus2 = (TextView) findViewById(R.id.batterystatus2);
		health3 = (TextView) findViewById(R.id.health3);
		firsttoggle = (ImageView) findViewById(R.id.firsttoggle);
		secondtoggle = (ImageView) findViewById(R.id.secondtoggle);
		thirdtoggle = (ImageView) findViewById(R.id.thirdtoggle);

		batterytime = (TextView) findViewById(R.id.batterytime);
		batteryremain = (TextView) findViewById(R.id.batteryremain);
		temperature = (TextView) findViewById(R.id.temperature);
		voltage = (TextView) findViewById(R.id.voltage);
		technology = (TextView) findViewById(R.id.technology);
		good = (TextView) findViewById(R.id.good);

		chargemode = (TextView) findViewById(R.id.chargemode);
		savermode = (TextView) findViewById(R.id.savermode);
		monitormode = (TextView) findViewById(R.id.monitor);
		modemode = (TextView) findViewById(R.id.modemode);

		chargeremainingtime = (TextView) findViewById(R.id.chargeremainingtime);

		lowswitch = (Button) findViewById(R.id.lowswitch);
		recoverswitch = (Button) findViewById(R.id.recoverswitch);
		itperoid = (Button) findViewById(R.id.itperiod);
		atperoid = (Button) findViewById(R.id.atperiod);
		batterystatus = (ImageView) findViewById(R.id.batterystatus);
		button1 = (TextView) findViewById(R.id.batteryprofile);
		button2 = (TextView) findViewById(R.id.batterysave);
		button3 = (TextView) findViewById(R.id.automaticswitch1);

		defaultt = (Button) findViewById(R.id.defaultt);
		longlife = (Button) findViewById(R.id.longlife);
		sleep = (Button) findViewById(R.id.sleep);

		imageori = (ImageView) findViewById(R.id.iacnorig);
		lock = (ImageView) findViewById(R.id.lock);

		batterychanging = (ImageView) findViewById(R.id.batterycharging);
		activityManager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		starttimeok = (Button) findViewById(R.id.starttimeok);
		endtimeok = (Button) findViewById(R.id.endtime);
		rateB = (ImageView) findViewById(R.id.ratebt);
		giftBt = (ImageView) findViewById(R.id.giftB);
		giftBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent giftIntent = new Intent(MainActivity.this, Gft.class);
				startActivity(giftIntent);
			}
		});
		locki = (ImageView) findViewById(R.id.lock);
		wifii = (ImageView) findViewById(R.id.wifi);
		bluetoothi = (ImageView) findViewById(R.id.bluetooth);
		btnessi = (ImageView) findViewById(R.id.brightness);

		// Must be assigned before the toggle restore and the profile labels below, because
		// firsttoggle, secondtoggle, thirdtoggle and the profile methods all read or write these
		// preferences.
		sharedpreferences = getSharedPreferences(
				MyPREFERENCES, Context.MODE_PRIVATE);
		// mActivityMgr and mPackageInfo feed getRunningProcess on the worker thread. The
		// ContextMenus singleton obtained here is released in onDestroy.
		mActivityMgr = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		mPackageInfo = new PackagesInfo(this);
		ContextMenus.getInstance(this);

		// Opens the app's store listing with ACTION_VIEW; the system chooses which app handles the
		// link.
		rateB.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent rate = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=tools.best.battery.saver"));
				startActivity(rate);
			}
		});

		// Each flag is set to the opposite of its saved value so that the toggle call flips it
		// back, which redraws the icon and the dependent views. For example, a saved true sets ft
		// to 0, and firsttoggle then sets ft to 1, shows the "on" icon and commits true again.
		if (sharedpreferences
				.getBoolean("firsttoggle", false) == true) {
			ft = 0;
			firsttoggle(findViewById(R.id.firsttoggle));
		} else {
			ft = 1;
			firsttoggle(findViewById(R.id.firsttoggle));
		}

		if (sharedpreferences
				.getBoolean("secondtoggle", false) == true) {
			st = 0;
			secondtoggle(findViewById(R.id.secondtoggle));
		} else {
			st = 1;
			secondtoggle(findViewById(R.id.secondtoggle));
		}

		if (sharedpreferences
				.getBoolean("thirdtoggle", false) == true) {
			tt = 0;
			thirdtoggle(findViewById(R.id.thirdtoggle));
		} else {
			tt = 1;
			thirdtoggle(findViewById(R.id.thirdtoggle));
		}

		// The profile codes are 1 = Default, 2 = Long Life and 3 = Sleep. The fallback 10 matches
		// no case, so until the user has chosen a profile in whichone the button keeps its layout
		// text and style.
		int wft = sharedpreferences.getInt("wfirst",
				10);

		if (wft == 1) {
			lowswitch.setText("Default");
			lowswitch
					.setBackgroundResource(R.drawable.button_onclick);
			lowswitch.setTextColor(Color
					.parseColor("#ffffff"));
		} else if (wft == 2) {
			lowswitch.setText("Long Life");
			lowswitch
					.setBackgroundResource(R.drawable.button_onclick);
			lowswitch.setTextColor(Color
					.parseColor("#ffffff"));

		} else if (wft == 3) {
			lowswitch.setText("Sleep");
			lowswitch
					.setBackgroundResource(R.drawable.button_onclick);
			lowswitch.setTextColor(Color.parseColor("#ffffff"));
		}

		// Same decoding for the profile used above 20 percent; its fallback of 11 also matches no
		// case.
		int wft1 = sharedpreferences.getInt("wsecond",
				11);

		if (wft1 == 1) {
			recoverswitch.setText("Default");
			recoverswitch
					.setBackgroundResource(R.drawable.button_onclick);
			recoverswitch.setTextColor(Color
					.parseColor("#ffffff"));
		} else if (wft1 == 2) {
			recoverswitch.setText("Long Life");
			recoverswitch
					.setBackgroundResource(R.drawable.button_onclick);
			recoverswitch.setTextColor(Color
					.parseColor("#ffffff"));

		} else if (wft1 == 3) {
			recoverswitch.setText("Sleep");
			recoverswitch
					.setBackgroundResource(R.drawable.button_onclick);
			recoverswitch.setTextColor(Color.parseColor("#ffffff"));
		}
		// Profile used inside the start/end time window, chosen in inperoid.
		int wft2 = sharedpreferences.getInt("wthird",
				10);

		if (wft2 == 1) {
			itperoid.setText("Default");
			itperoid.setBackgroundResource(R.drawable.button_onclick);
			itperoid.setTextColor(Color.parseColor("#ffffff"));
		} else if (wft2 == 2) {
			itperoid.setText("Long Life");
			itperoid.setBackgroundResource(R.drawable.button_onclick);
			itperoid.setTextColor(Color.parseColor("#ffffff"));

		} else if (wft2 == 3) {
			itperoid.setText("Sleep");
			itperoid.setBackgroundResource(R.drawable.button_onclick);
			itperoid.setTextColor(Color.parseColor("#ffffff"));
		}
		// Profile used outside the time window, chosen in outperoid.
		int wft3 = sharedpreferences.getInt("wfourth",
				10);

		if (wft3 == 1) {
			atperoid.setText("Default");
			atperoid.setBackgroundResource(R.drawable.button_onclick);
			atperoid.setTextColor(Color.parseColor("#ffffff"));
		} else if (wft3 == 2) {
			atperoid.setText("Long Life");
			atperoid.setBackgroundResource(R.drawable.button_onclick);
			atperoid.setTextColor(Color.parseColor("#ffffff"));
		} else if (wft3 == 3) {
			atperoid.setText("Sleep");
			atperoid.setBackgroundResource(R.drawable.button_onclick);
			atperoid.setTextColor(Color.parseColor("#ffffff"));
		}
		// "wde" is the last manually chosen profile, and it is re-applied on every creation, so
		// system settings change as soon as the screen opens. The View-taking methods act only
		// when ft is 1, so nothing is applied while the profile toggle is off.
		int wftfourth = sharedpreferences.getInt(
				"wde", 10);

		if (wftfourth == 1) {
			defaultmethod(findViewById(R.id.defaultt));
		} else if (wftfourth == 2) {
			longlifemethod(findViewById(R.id.longlife));
		} else if (wftfourth == 3) {
			sleepmethod(findViewById(R.id.sleep));
		}
		// With no time chosen yet, the fallback 11 makes both buttons read "11 h 11 min".
		int stsh = sharedpreferences.getInt(
				"startinghour", 11);
		int stsm = sharedpreferences.getInt(
				"startingminute", 11);
		starttimeok.setText(String.valueOf(stsh) + " h "
				+ stsm + " min");
		int enh = sharedpreferences
				.getInt("endinghour", 11);
		int enm = sharedpreferences.getInt(
				"endingminute", 11);
		endtimeok.setText(String.valueOf(enh) + " h "
				+ enm + " min");
		sharedpreferences.edit();
		mBatteryLevelReceiver = new BatteryChangeBroadcastReceiver();
		// ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the last battery intent at
		// once. This is why level and scale can be read here before any broadcast arrives, and the
		// receiver is also invoked with that sticky intent.
		batteryStatus = registerReceiver(
				mBatteryLevelReceiver, new IntentFilter(
						Intent.ACTION_BATTERY_CHANGED));
		int level = batteryStatus.getIntExtra(
				BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryStatus.getIntExtra(
				BatteryManager.EXTRA_SCALE, -1);
		// For example, level 45 with scale 100 gives 45.0. If either extra is missing, the -1
		// fallbacks give 100.0 for both missing, or a negative value if only one is missing, and a
		// negative value falls into the below-10 band.
		float batteryPct = level * 100 / (float) scale;
		// The band only chooses the default. Once "remaining" has been stored, the stored value
		// wins in every band. A percent of exactly 10 or 70 matches no band, and max keeps its
		// earlier value, which is 0 on first creation.
		if (batteryPct > 10 && batteryPct <= 20) {
			max = sharedpreferences.getInt(
					"remaining", 35);
		} else if (batteryPct > 20 && batteryPct <= 30) {
			max = sharedpreferences.getInt(
					"remaining", 55);
		} else if (batteryPct > 30 && batteryPct <= 40) {
			max = sharedpreferences.getInt(
					"remaining", 85);
		} else if (batteryPct > 40 && batteryPct <= 50) {
			max = sharedpreferences.getInt(
					"remaining", 98);
		} else if (batteryPct > 50 && batteryPct <= 60) {
			max = sharedpreferences.getInt(
					"remaining", 125);
		} else if (batteryPct > 60 && batteryPct < 70) {
			max = sharedpreferences.getInt(
					"remaining", 135);
		} else if (batteryPct > 70 && batteryPct <= 80) {
			max = sharedpreferences.getInt(
					"remaining", 155);
		} else if (batteryPct > 80 && batteryPct <= 100) {
			max = sharedpreferences.getInt(
					"remaining", 195);
		} else if (batteryPct < 10) {
			max = sharedpreferences.getInt(
					"remaining", 25);
		}

		// Splits minutes into hours and minutes, for example 135 gives "2 Hour 15 minutes".
		// Exactly 60 is not above 60, so it is shown as "60 minutes".
		if (max > 60) {
			batteryremain.setText("Remaining Time: " + max / 60
					+ " Hour " + max % 60 + " minutes");
		} else {
			batteryremain.setText("Remaining Time: " + max
					+ " minutes");
		}

		// "estimate" is the charging-time estimate written by remainingtime while charging, and
		// its fallbacks fall as the level rises. The same band boundaries as above apply, so at
		// exactly 10 or 70 min keeps its earlier value.
		if (batteryPct > 10 && batteryPct <= 20) {
			min = sharedpreferences.getInt(
					"estimate", 195);
		} else if (batteryPct > 20 && batteryPct <= 30) {
			min = sharedpreferences.getInt(
					"estimate", 175);
		} else if (batteryPct > 30 && batteryPct <= 40) {
			min = sharedpreferences.getInt(
					"estimate", 155);

		} else if (batteryPct > 40 && batteryPct <= 50) {
			min = sharedpreferences.getInt(
					"estimate", 128);
		} else if (batteryPct > 50 && batteryPct <= 60) {
			min = sharedpreferences.getInt(
					"estimate", 95);

		} else if (batteryPct > 60 && batteryPct < 70) {

			min = sharedpreferences.getInt(
					"estimate", 75);
		} else if (batteryPct > 70 && batteryPct <= 80) {
			min = sharedpreferences.getInt(
					"estimate", 55);

		} else if (batteryPct > 80 && batteryPct <= 100) {
			min = sharedpreferences.getInt(
					"estimate", 25);

		} else if (batteryPct < 10) {

			min = sharedpreferences.getInt(
					"estimate", 205);
		}
		if (min > 60) {
			remainingtime.setText(String.valueOf(min / 60) + " Hour " + min % 60
					+ " minutes");
		} else {
			remainingtime.setText(String.valueOf(min) + "  minutes");
		}

		// Started on every creation; starting a service that is already running just delivers
		// another start request to it.
		shownotification();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The four tab listeners are attached on each onStart, replacing the earlier ones. Each
		// click marks its own tab open and green and the other three closed and white, shows its
		// own panel and hides the other three, so exactly one panel is visible after any click.
		modemode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				modemode.setBackgroundResource(R.drawable.charge_open);
				savermode.setBackgroundResource(R.drawable.charge_close);
				chargemode.setBackgroundResource(R.drawable.charge_close);
				monitormode.setBackgroundResource(R.drawable.charge_close);
				findViewById(R.id.batteryrelative).setVisibility(View.GONE);
				findViewById(R.id.chargingtab).setVisibility(View.GONE);
				findViewById(R.id.monitormode).setVisibility(View.GONE);
				findViewById(R.id.modemodetab).setVisibility(View.VISIBLE);
				savermode
						.setTextColor(Color.parseColor("#ffffff"));
				modemode.setTextColor(Color
						.parseColor("#4cf348"));
				chargemode.setTextColor(Color
						.parseColor("#ffffff"));
				monitormode.setTextColor(Color.parseColor("#ffffff"));

			}
		});

		savermode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				savermode.setBackgroundResource(R.drawable.charge_open);
				findViewById(R.id.batteryrelative).setVisibility(
						View.VISIBLE);
				modemode.setBackgroundResource(R.drawable.charge_close);
				chargemode.setBackgroundResource(R.drawable.charge_close);
				monitormode.setBackgroundResource(R.drawable.charge_close);
				findViewById(R.id.chargingtab).setVisibility(View.GONE);
				findViewById(R.id.monitormode).setVisibility(View.GONE);
				findViewById(R.id.modemodetab).setVisibility(View.GONE);
				savermode.setTextColor(Color
						.parseColor("#4cf348"));
				modemode.setTextColor(Color
						.parseColor("#ffffff"));
				chargemode.setTextColor(Color.parseColor("#ffffff"));
				monitormode.setTextColor(Color.parseColor("#ffffff"));

			}
		});
		chargemode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				chargemode.setBackgroundResource(R.drawable.charge_open);
				findViewById(R.id.chargingtab).setVisibility(View.VISIBLE);
				modemode.setBackgroundResource(R.drawable.charge_close);
				savermode.setBackgroundResource(R.drawable.charge_close);
				monitormode.setBackgroundResource(R.drawable.charge_close);
				findViewById(R.id.batteryrelative).setVisibility(View.GONE);
				findViewById(R.id.monitormode).setVisibility(View.GONE);
				findViewById(R.id.modemodetab).setVisibility(View.GONE);
				savermode
						.setTextColor(Color.parseColor("#ffffff"));
				modemode.setTextColor(Color
						.parseColor("#ffffff"));
				chargemode.setTextColor(Color
						.parseColor("#4cf348"));
				monitormode.setTextColor(Color.parseColor("#ffffff"));

			}
		});
		monitormode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				monitormode.setBackgroundResource(R.drawable.charge_open);
				modemode.setBackgroundResource(R.drawable.charge_close);
				savermode.setBackgroundResource(R.drawable.charge_close);
				chargemode.setBackgroundResource(R.drawable.charge_close);
				findViewById(R.id.batteryrelative).setVisibility(View.GONE);
				findViewById(R.id.chargingtab).setVisibility(View.GONE);
				findViewById(R.id.modemodetab).setVisibility(View.GONE);
				findViewById(R.id.monitormode).setVisibility(View.VISIBLE);
				savermode
						.setTextColor(Color.parseColor("#ffffff"));
				modemode.setTextColor(Color
						.parseColor("#ffffff"));
				chargemode.setTextColor(Color
						.parseColor("#ffffff"));
				monitormode.setTextColor(Color.parseColor("#4cf348"));

			}
		});
	}

	ImageView firsttoggle, secondtoggle, thirdtoggle, plugged2, batterystatus1,
			health2;
	TextView plugged3, health3, remainingtime, batterystatus2;
	Button first, second, third;
	ImageView imageori;
	TextView text;
	Button starttimeok;
	int[] imageadd;
	private int min;
	private ListView getListView() {
		return (ListView) findViewById(R.id.listbody);
	}

	/**
	 * Runs on the main thread for every battery change. As an inner class it updates the
	 * activity's views directly, and after refreshing the display it can apply a profile by level
	 * (when st is on) and then by time window (when tt is on).
	 */
	public class BatteryChangeBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String batteryCount, voltageCount, temperatureCount, techCount;
			IntentFilter ifilter = new IntentFilter(
					Intent.ACTION_BATTERY_CHANGED);
			// Plug state is read from this sticky intent fetched from the system, while level,
			// health, temperature, voltage and technology come from the delivered intent.
			Intent batteryStatus = MainActivity.this
					.registerReceiver(null, ifilter);
			int level = intent.getIntExtra(
					BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(
					BatteryManager.EXTRA_SCALE, 0);

			int pHealth = intent.getIntExtra(
					BatteryManager.EXTRA_HEALTH,
					BatteryManager.BATTERY_HEALTH_UNKNOWN);
			int pLevel;
			// For example, level 37 with scale 50 gives 74. With both extras missing, the
			// fallbacks give 0/0, which is NaN and casts to 0.
			pLevel = (int) (((float) level / (float) scale) * 100.0f);
			batteryCount = temperatureCount = voltageCount = techCount = "";
			// Temperature arrives in tenths of a degree and integer division truncates it, so 315
			// is shown as 31ºC; a missing value gives -1/10 = 0.
			temperatureCount = String.valueOf(intent.getIntExtra(
					BatteryManager.EXTRA_TEMPERATURE, -1) / 10)
					+ "\u00baC";
			temperature.setText(temperatureCount);
			// Voltage arrives in millivolts, so 4180 is shown as 4V; a missing value shows 0V.
			voltageCount = String.valueOf(intent.getIntExtra(
					BatteryManager.EXTRA_VOLTAGE, -1) / 1000)
					+ "V";
			voltage.setText(voltageCount);
			batteryCount = String.valueOf(pLevel)
					+ "%";
			batterytime.setText(batteryCount);
			// Called on every broadcast; remainingtime only finishes an estimate when the level
			// has moved exactly one step from its recorded start.
			remainingtime(pLevel);
			techCount = intent
					.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
			technology.setText(techCount);

			int chargePlug = batteryStatus.getIntExtra(
					BatteryManager.EXTRA_PLUGGED, -1);
			boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
			boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
			Log.e("Charge plug", "msg" + chargePlug);

			// With delay at 0 (no optimization yet), or after its fifteen-minute window has
			// passed, the first branch always shows "Good". Inside the window the current time is
			// below delay and therefore below its multiples, so no branch runs and the "Excellent"
			// set by the optimizer remains.
			if (System.currentTimeMillis() >= delay) {

				good.setText("Good");
			} else if (System.currentTimeMillis() >= (delay + delay + delay)) {
				good.setText("Bad");
			} else if (System.currentTimeMillis() >= (delay * 6)) {
				good.setText("Battery Draining");

			}
			// On battery, the animated flippers stop and the static images show the level. A level
			// of 0 or above 100 matches no band and leaves the images and texts unchanged.
			if (!usbCharge && !acCharge) {
				mViewFlipper.stopFlipping();
				mViewFlipper.setVisibility(View.GONE);
				imageori.setVisibility(View.VISIBLE);
				batteryremain.setVisibility(View.VISIBLE);
				findViewById(R.id.batteryduplicate).setVisibility(View.GONE);
				mviewflipper1.stopFlipping();
				mviewflipper1.setVisibility(View.GONE);
				batterychanging.setVisibility(View.VISIBLE);
				if (pLevel > 0 && pLevel <= 20) {

					imageori.setImageResource(R.drawable.battery_1);
					batterychanging.setImageResource(R.drawable.battery_1);
					batterystatus
							.setImageResource(R.drawable.battery_status_green_1);
					chargeremainingtime
							.setText("Please Charge");
					remainingtime.setVisibility(View.INVISIBLE);
				} else if (pLevel > 20 && pLevel <= 40) {

					imageori.setImageResource(R.drawable.battery_2);
					batterychanging.setImageResource(R.drawable.battery_2);
					batterystatus
							.setImageResource(R.drawable.battery_status_green_2);
					chargeremainingtime
							.setText("Please Charge");
					remainingtime.setVisibility(View.INVISIBLE);
				} else if (pLevel > 40 && pLevel <= 60) {

					imageori.setImageResource(R.drawable.battery_3);
					batterychanging.setImageResource(R.drawable.battery_3);
					batterystatus
							.setImageResource(R.drawable.battery_status_green_3);
					chargeremainingtime
							.setText("Normal");
					remainingtime.setVisibility(View.INVISIBLE);

				} else if (pLevel > 60 && pLevel <= 90) {

					imageori.setImageResource(R.drawable.battery_4);
					batterychanging.setImageResource(R.drawable.battery_4);
					batterystatus
							.setImageResource(R.drawable.battery_status_green_4);
					chargeremainingtime
							.setText("No Need To Charge");
					remainingtime.setVisibility(View.INVISIBLE);
				} else if (pLevel > 90 && pLevel <= 100) {

					imageori.setImageResource(R.drawable.battery_5);
					batterychanging.setImageResource(R.drawable.battery_5);
					batterystatus
							.setImageResource(R.drawable.battery_status_green);
					chargeremainingtime
							.setText("No Need To Charge");
					remainingtime.setVisibility(View.INVISIBLE);
				}
			} else {
				mViewFlipper.setVisibility(View.VISIBLE);
				imageori.setVisibility(View.GONE);
				batteryremain.setVisibility(View.GONE);
				findViewById(R.id.batteryduplicate)
						.setVisibility(View.VISIBLE);
				mViewFlipper.setAutoStart(true);
				mViewFlipper.setFlipInterval(1000);
				mViewFlipper.startFlipping();
				mviewflipper1.setVisibility(View.VISIBLE);
				findViewById(R.id.batterycharging)
						.setVisibility(View.GONE);
				mviewflipper1.setAutoStart(true);
				mviewflipper1.setFlipInterval(1000);
				mviewflipper1.startFlipping();
				chargeremainingtime
						.setText("Estimated Charging Time:");
				remainingtime.setVisibility(View.VISIBLE);
				if (pLevel > 0 && pLevel <= 20) {
					batterystatus
							.setImageResource(R.drawable.battery_status_green_1);

				} else if (pLevel > 20 && pLevel <= 40) {

					batterystatus
							.setImageResource(R.drawable.battery_status_green_2);

				} else if (pLevel > 40 && pLevel <= 60) {

					batterystatus
							.setImageResource(R.drawable.battery_status_green_3);

				} else if (pLevel > 60 && pLevel <= 90) {

					batterystatus
							.setImageResource(R.drawable.battery_status_green_4);
				} else if (pLevel > 90 && pLevel <= 100) {
					batterystatus
							.setImageResource(R.drawable.battery_status_green);
				}
			}
			if (usbCharge == true) {

				plugged3.setText("USB");
				plugged2.setImageResource(R.drawable.plug_usb);

			} else if (acCharge == true) {
				plugged3.setText("AC charge");
				plugged2.setImageResource(R.drawable.plug_connected);
			} else {
				plugged3.setText("Not connected");
				plugged2.setImageResource(R.drawable.plug_notconnected);
			}
			// While plugged in, 100 percent reads "Fully Charged" and anything lower reads
			// "Charging". On battery, below 20 is low, 20 to 90 is normal and above 90 is full.
			if (usbCharge || acCharge) {
				if (pLevel < 100) {
					batterystatus2.setText("Charging");
					batterystatus1
							.setImageResource(R.drawable.status_charging);
				} else {
					if (pLevel == 100) {
						batterystatus2
								.setText("Fully Charged");
						batterystatus1
								.setImageResource(R.drawable.status_fullcharged);

					}
				}
			} else if (!usbCharge && !acCharge) {
				if (pLevel < 20) {
					batterystatus2.setText("Battery Low");
					batterystatus1.setImageResource(R.drawable.status_low);

				} else if (pLevel >= 20 && pLevel <= 90) {

					batterystatus2.setText("Normal");
					batterystatus1.setImageResource(R.drawable.status_normal);
				} else if (pLevel > 90) {

					batterystatus2.setText("Fully Charged");
					batterystatus1
							.setImageResource(R.drawable.status_fullcharged);
				}
			}

			// Any other health code leaves the previous health text in place.
			if (pHealth == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
				health3.setText("Battery Failure");
			} else if (pHealth == BatteryManager.BATTERY_HEALTH_GOOD) {

				health3.setText("Good");

			} else if (pHealth == BatteryManager.BATTERY_HEALTH_OVERHEAT) {

				health3.setText("Overheat");

			} else if (pHealth == BatteryManager.BATTERY_HEALTH_DEAD) {
				health3.setText("Dead");
			} else if (pHealth == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
				health3.setText("Over Voltage");
			} else if (pHealth == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
				health3.setText("Unspecified Error");
			} else if (pHealth == BatteryManager.BATTERY_HEALTH_COLD) {

				health3.setText("Cold");

			}

			// The start flag makes startProgress run only on the first broadcast. That call also
			// steps the screen brightness once (see brightness).
			if (start == 0) {
				startProgress();
				start = 1;
			}

			// Level switching runs on every broadcast, so the chosen profile's settings are
			// written again each time. Below 20 uses "wfirst" and above 20 uses "wsecond"; exactly
			// 20, or an unset choice (10 or 11), applies nothing.
			if (pLevel < 20 && st == 1) {

				int wft = sharedpreferences.getInt(
						"wfirst", 10);
				if (wft == 1) {
					lowswitch.setText("Default");
					lowswitch.setTextColor(Color.parseColor("#4cf348"));
					defaultmethod();
				} else if (wft == 2) {
					lowswitch.setText("Long Life");
					lowswitch.setTextColor(Color.parseColor("#4cf348"));
					longbatterymethod();

				} else if (wft == 3) {
					lowswitch.setText("Sleep");
					lowswitch.setTextColor(Color.parseColor("#4cf348"));
					sleepingmethod();
				}
			} else if (pLevel > 20 && st == 1) {
				int wft = sharedpreferences.getInt(
						"wsecond", 11);
				if (wft == 1) {
					recoverswitch.setText("Default");
					recoverswitch.setTextColor(Color
							.parseColor("#4cf348"));

					defaultmethod();

				} else if (wft == 2) {
					recoverswitch.setText("Long Life");
					recoverswitch.setTextColor(Color
							.parseColor("#4cf348"));
					longbatterymethod();
				} else if (wft == 3) {
					recoverswitch.setText("Sleep");
					recoverswitch.setTextColor(Color
							.parseColor("#4cf348"));
					sleepingmethod();
				}

			}
			// These are the minutes since midnight written by the time picker listeners, not the
			// hour and minute keys shown on the buttons.
			int start1 = sharedpreferences.getInt(
					"startingtime", 11);
			int end1 = sharedpreferences.getInt(
					"endingtime", 11);
			// all is the window length in minutes. The window matches when start1 <= now and now -
			// start1 <= all; for example, start 1320 (22:00), end 1380 and now 1350 give 30 <= 60.
			// An end before the start makes all negative, so such a window never matches. With
			// neither time stored, both are 11, all is 0 and only minute 11 matches.
			int all = end1 - start1;
			// Local time of day in minutes since midnight, for example 14:05 gives 845, which is
			// the same unit as the stored window bounds.
			int presenttime = ((new Time(System.currentTimeMillis()).getHours() * 60) + (new Time(
					System.currentTimeMillis()).getMinutes()));
			Log.e("current hour", "msg"
					+ new Time(System.currentTimeMillis()).getHours());

			// This block runs after level switching, so when both st and tt are on, the time-based
			// profile is applied last and its settings are the ones that remain.
			if ((tt == 1) && (start1 <= presenttime) && (all >= (presenttime - start1))) {
				int wft = sharedpreferences.getInt(
						"wthird", 11);
				int stsh = sharedpreferences.getInt(
						"startinghour", 11);
				int stsm = sharedpreferences.getInt(
						"startingminute", 11);
				int enh = sharedpreferences.getInt(
						"endinghour", 11);
				int enm = sharedpreferences.getInt(
						"endingminute", 11);
				starttimeok.setText(String.valueOf(stsh) + " Hour :"
						+ stsm + " min");
				endtimeok.setText(String.valueOf(enh) + " Hour :"
						+ enm + " min");
				if (wft == 1) {

					defaultmethod();
				} else if (wft == 2) {
					longbatterymethod();
				} else if (wft == 3) {
					sleepingmethod();
				}
				Log.e("finally", "msg");
			} else if (tt == 1) {
				int wft = sharedpreferences.getInt(
						"wfourth", 11);
				if (wft == 1) {
					defaultmethod();
				} else if (wft == 2) {
					longbatterymethod();
				} else if (wft == 3) {
					sleepingmethod();
				}
			}

		}
	}

	// Shows the process list once it has been loaded
	private class ProcessesLoadedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			// Runs on the main thread, so the adapter built on the worker thread in
			// getRunningProcess is attached to the list on the UI thread.
			setProgressBarIndeterminateVisibility(false);
			getListView().setAdapter(mAdapter);
		}
	}

	// Loads the running processes in the background and broadcasts when done
	void refresh() {
		// mCurrentStat is only ever STAT_TASK here, so each call starts a new worker thread.
		// Overlapping calls each replace mListdp and mAdapter.
		setProgressBarIndeterminateVisibility(true);
		if (mCurrentStat == STAT_TASK) {
			Thread t = new Thread(new Runnable() {
				public void run() {
					mPsInfo = new ProcessInfo();
					getRunningProcess();
					Intent in = new Intent(ACTION_LOAD_FINISH);
					sendBroadcast(in);
				}
			});
			t.start();
		}
	}

	/**
	 * Built by getRunningProcess on the worker thread and read by kill; it is null until the first
	 * load has finished.
	 */
	private ArrayList<DetailProcess> mListdp;
	private ItemListAdapters.ProcessListAdapter mAdapter;
	private ProcessInfo mPsInfo = null;
	ActivityManager mActivityMgr = null;
	private PackagesInfo mPackageInfo = null;

	private static final int STAT_TASK = 0;
	private int mCurrentStat = STAT_TASK;

	// These are the items in the task kill / process list page
	private void getRunningProcess() {

		// Processes named "system" and "com.android.phone" are skipped before any lookup. Each
		// remaining process is enriched with its application, package and ps data, and only those
		// that pass isGoodProcess are kept.
		final List<ActivityManager.RunningAppProcessInfo> list2 = mActivityMgr
				.getRunningAppProcesses();
		mListdp = new ArrayList<DetailProcess>();
		for (ActivityManager.RunningAppProcessInfo ti : list2) {
			if (ti.processName.equals("system") || ti.processName.equals(
					"com.android.phone"))
				continue;
			DetailProcess dp = new DetailProcess(this, ti);
			dp.fetchApplicationInfo(mPackageInfo);
			dp.fetchPackageInfo();
			dp.fetchPsRow(mPsInfo);
			if (dp.isGoodProcess())
				mListdp.add(dp);
		}
		// Sorting uses DetailProcess's natural ordering. A new list and adapter are created on
		// every load, so an adapter already on screen keeps the older list until the loaded
		// broadcast swaps it.
		Collections.sort(mListdp);
		mAdapter = new ItemListAdapters.ProcessListAdapter(this, mListdp);
	}

	private BroadcastReceiver mProcessReceiver = new ProcessesLoadedReceiver();
	private String versionName = "";

	/**
	 * Precondition: a background load has finished and set mListdp. Each listed package is asked
	 * to stop its background processes, and refresh then reloads the list.
	 */
	public void kill(View v) {
		ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		for (DetailProcess dp : mListdp)
			am.killBackgroundProcesses(dp.appinfo.packageName);
		refresh();

	}

	/**
	 * Flips Wi-Fi to the opposite of its current state and sets the icon to the requested state;
	 * the icon does not wait for the radio to finish changing.
	 */
	public void wifi(View v) {
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		boolean wifiEnabled = wifi.isWifiEnabled();
		if (wifiEnabled == false) {
			wifi.setWifiEnabled(true);

			wifii.setImageResource(R.drawable.wifi_on);
		} else {
			wifii.setImageResource(R.drawable.wifi_off);
			wifi.setWifiEnabled(false);
		}

	}

	/**
	 * Uses the default adapter without a null check, so this assumes the device has Bluetooth.
	 */
	public void bluetooth(View v) {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();

		if (mBluetoothAdapter.isEnabled()) {
			bluetoothi.setImageResource(R.drawable.bluetooth_off);
			mBluetoothAdapter.disable();
		} else {
			mBluetoothAdapter.enable();
			bluetoothi.setImageResource(R.drawable.bluetooth_on);
		}

	}

	/**
	 * Brightness on the system 0–255 scale. curBrightnessValue is re-read from the system after
	 * each write, and brightness holds the last step chosen; both are updated by brightness,
	 * startProgress and sleepingmethod.
	 */
	float curBrightnessValue = 200, brightness = 255;

	/**
	 * Each press moves one step through the cycle 63, 127, 191, 255, then 10, then back to 63. A
	 * range test passes if either field lies in it, and earlier ranges win. Starting from 200 and
	 * 255, the fourth test matches on 200, giving 255; the next press, with both at 255, reaches
	 * the else branch and gives 10.
	 */
	public void brightness(View v) {
		android.provider.Settings.System.putInt(getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
				android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

		if ((curBrightnessValue >= 0 && curBrightnessValue < 63)
				|| (brightness >= 0 && brightness < 63)) {
			curBrightnessValue = 63;
			brightness = 63;
			btnessi.setImageResource(R.drawable.brghtness_down);
		} else if ((curBrightnessValue >= 63 && curBrightnessValue < 127)
				|| (brightness >= 63 && brightness < 127)) {
			curBrightnessValue = 127;
			brightness = 127;
			btnessi.setImageResource(R.drawable.brightness_up_1);
		} else if ((curBrightnessValue >= 127 && curBrightnessValue < 191)
				|| (brightness >= 127 && brightness < 191)) {
			curBrightnessValue = 191;
			brightness = 191;
			btnessi.setImageResource(R.drawable.brightness_up_2);
		} else if ((curBrightnessValue >= 191 && curBrightnessValue < 255)
				|| (brightness >= 191 && brightness < 255)) {
			curBrightnessValue = 255;
			brightness = 255;
			btnessi.setImageResource(R.drawable.brightness_up);
		} else {
			curBrightnessValue = 10;
			btnessi.setImageResource(R.drawable.brghtness_down);
			brightness = 10;
		}
		// This maps 0..255 onto -1..1 for the automatic-brightness adjustment: 255 gives 1.0, 127
		// gives about 0.0 and 10 gives about -0.92. The manual mode written first is what makes
		// the SCREEN_BRIGHTNESS value take effect.
		float value = (brightness * 2) / 255 - 1;
		android.provider.Settings.System.putFloat(getContentResolver(),
				"screen_auto_brightness_adj", value);
		android.provider.Settings.System.putInt(getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS,
				(int) curBrightnessValue);
		try {

			// The value the system actually stored becomes the starting point for the next press.
			curBrightnessValue = Settings.System.getInt(getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);

		} catch (Settings.SettingNotFoundException e) {

			e.printStackTrace();
		}

		Log.e("current brightness", "msg" + curBrightnessValue);

	}

	public void shownotification() {
		Intent start = new Intent(this, PowerService.class);
		startService(start);
	}

	// Moves the chart to the current battery level
	public void updateBatteryChart() {
		Intent intent = this.registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		// The fallback scale of 100 prevents division by zero when the extra is missing, and
		// integer division gives whole percents, for example 45 * 100 / 100 = 45.
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		int i = (level * 100) / scale;
		chartView.move(i);

	}

	/**
	 * Each step here is paired with onPause: the process receiver is registered here and
	 * unregistered there, and the chart timer started by updateGraph is removed there.
	 */
	@Override
	public void onResume() {
		super.onResume();

		startAppAd.onResume();

		IntentFilter filter = new IntentFilter(ACTION_LOAD_FINISH);
		registerReceiver(mProcessReceiver, filter);
		mPackageInfo = new PackagesInfo(this);

		// refresh reloads the process list in the background on every resume, and updateGraph
		// starts a fresh one-second timer.
		refresh();

		updateGraph();

	}

	/**
	 * Holds the latest timer Runnable so that onPause can remove exactly the instance posted by
	 * the latest updateGraph.
	 */
	Runnable mTimer1;
	private final Handler mHandler1 = new Handler();

	// Refreshes the chart every second
	@SuppressLint("NewApi")
	public void updateGraph() {
		getchargetab();
		mTimer1 = new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				// The Runnable posts itself again before updating, so the chart moves once a
				// second until onPause removes the callback.
				mHandler1.postDelayed(this, 1000);
				updateBatteryChart();

			}
		};
		mHandler1.postDelayed(mTimer1, 1000);
		// See freememPercentage for the results when totalMem is zero.
		double freememPerce = ((pnt_Free * 100) / totalMem);
		freememPercentage = (int) freememPerce;

	}

	/**
	 * Created while the field initialisers run, before onCreate; its onResume, onPause and
	 * onBackPressed hooks are called from the matching lifecycle methods.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	@SuppressLint("ShowToast")
	public void boost(View v) {

		// time == 0 means no optimization has run since start or since the window ended. The icon
		// list is rebuilt before the optimizer dialog is shown.
		if (time == 0) {
			mThumbIds.clear();
			loadTaskIcons();

			showDialog(CATEGORY_ID);
		} else {
			// Within fifteen minutes of the last optimization only a toast is shown. After that,
			// time and delay are reset and the dialog opens again. This path does not clear
			// mThumbIds first, but the optimizer click has already cleared it.
			if (System.currentTimeMillis() < delay) {
				Toast.makeText(getApplicationContext(), "Phone is Optimized", Toast.LENGTH_LONG)
						.show();
			} else if ((System.currentTimeMillis() >= delay) && (time != 0)) {
				time = 0;
				delay = 0;
				loadTaskIcons();

				showDialog(CATEGORY_ID);
			}
		}
	}

	/**
	 * Static icon list shared with ImageAdapter. loadTaskIcons appends to it, the optimizer click
	 * clears it, and its size is used to raise the remaining-time estimate. An entry is null when
	 * the package lookup failed.
	 */
	static ArrayList<Drawable> mThumbIds = new ArrayList<Drawable>();

	static ArrayList<Drawable> icon_arl;

	/**
	 * Grid adapter for the optimizer dialog. The field initialiser runs first, and then the
	 * constructor replaces that list with the shared static list, so the grid reads the live list.
	 * getItem returns null and getItemId returns 0, so items are only reachable by position.
	 */
	public class ImageAdapter extends BaseAdapter {
		public ImageAdapter(Context c) {
			mThumbIds = MainActivity.mThumbIds;
			mInflater = LayoutInflater.from(c);
			mContext = c;
		}

		public int getCount() {

			return mThumbIds.size();

		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses recycled cells through the ViewHolder tag; each new cell is fixed at 200 by 200
		 * pixels and fills it with center-crop scaling. A null icon leaves the cell's image empty.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.custom, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(200, 200));

				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.icon.setAdjustViewBounds(true);
			holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.icon.setPadding(0, 0, 0, 0);
			Drawable info = mThumbIds.get(position);
			holder.icon.setImageDrawable(info);
			return convertView;
		}

		class ViewHolder {
			ImageView icon;
		}

		ArrayList<Drawable> mThumbIds = new ArrayList<Drawable>();
		private LayoutInflater mInflater;

		private Context mContext;
	}

	ArrayList<String> list = new ArrayList<String>();

	/**
	 * With showDialog, this runs only the first time for each id, and the dialog is then reused.
	 * Because of that, the pickers keep the hour and minute they were built with, and the
	 * optimizer keeps the grid and click handler it was built with.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case START_TIME_DIALOG_ID:
			// The final true selects the 24-hour format, which matches the minutes-since-midnight
			// values the listeners store.
			return new TimePickerDialog(this, startTimePickerListener, startinghour,
					minute, true);
		case END_TIME_DIALOG_ID:
			return new TimePickerDialog(this, endTimePickerListener, endinghour,
					minute, true);
		case CATEGORY_ID:

			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.optimizerdialog,
					(ViewGroup) findViewById(R.id.layout_root));
			GridView gridview = (GridView) layout.findViewById(R.id.gridview);

			gridview.setAdapter(new ImageAdapter(this));

			TextView optimizeall = (TextView) layout
					.findViewById(R.id.optimizeall);
			optimizeall.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Marks the optimization time and opens a fifteen-minute window (900000 ms =
					// 15 * 60 * 1000) during which boost only shows a toast and the receiver
					// leaves the "Excellent" status alone.
					time = System.currentTimeMillis();
					delay = (time + 900000);
					// The root shell is waited on, so it runs off the main thread.
					new Thread(new Runnable() {
						public void run() {
							optimizeall();
						}
					}).start();
					// restartall runs here on the main thread, while optimizeall runs on its own
					// thread, so the two can overlap.
					restartall();
					good.setText("Excellent");
					Toast.makeText(getApplicationContext(),
							"Phone is Fully Optimized", Toast.LENGTH_LONG).show();
					max = sharedpreferences
							.getInt(
									"remaining", 350);
					// Adds five minutes per icon in the grid, for example 350 + 8 * 5 = 390, which
					// is shown as "6 Hour 30 minutes". The icon list is cleared afterwards, so a
					// later optimization starts counting again from zero.
					max = max + mThumbIds.size() * 5;
					if (max > 60) {
						batteryremain.setText("Remaining Time: "
								+ max / 60 + " Hour " + max % 60
								+ " minutes");
					} else {
						batteryremain.setText("Remaining Time: "
								+ max + " minutes");
					}
					mThumbIds.clear();

					// Dismisses through the activity's dialog field, which holds the dialog
					// created for CATEGORY_ID.
					dialog.dismiss();
				}

				// Logs the memory state, requests finalization and garbage collection in this
				// process, then goes through every installed application and asks the system to
				// stop its background processes.
				private void restartall() {
					ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
					activityManager.getMemoryInfo(memoryInfo);
					Log.e("TAG", " memoryInfo.availMem "
							+ memoryInfo.availMem + "\n");
					Log.e("TAG",
							" memoryInfo.lowMemory " + memoryInfo.lowMemory
									+ "\n");
					Log.e("TAG",
							" memoryInfo.threshold "
									+ memoryInfo.threshold + "\n");
					System.runFinalization();
					Runtime.getRuntime().gc();
					System.gc();

					Log.e("boost", "msg");


					List<ApplicationInfo> packages;
					PackageManager pm;
					pm = getPackageManager();
					// get a list of installed apps.
					packages = pm.getInstalledApplications(0);

					ActivityManager mActivityManager = (ActivityManager) MainActivity.this
							.getSystemService(Context.ACTIVITY_SERVICE);

					for (ApplicationInfo packageInfo : packages) {

						mActivityManager
								.killBackgroundProcesses(packageInfo.packageName);

						mActivityManager.restartPackage(packageInfo.packageName);

					}
				}

				// Opens a root shell and writes one "am force-stop" line per running process,
				// except the one whose name is excluded. All exceptions are swallowed, so on a
				// device without su the exec call fails and nothing happens. waitFor blocks until
				// the shell exits after its input is closed.
				private void optimizeall() {

					try {
						Process suProcess = Runtime.getRuntime().exec(
								"su");
						DataOutputStream os = new DataOutputStream(suProcess
								.getOutputStream());
						os.writeBytes("adb shell\n");
						os.flush();
						final ActivityManager activityManager = (ActivityManager) MainActivity.this
								.getSystemService(Context.ACTIVITY_SERVICE);

						final List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
								.getRunningAppProcesses();
						for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
							if (!appProcess.processName
									.equals("com.yourPackageName")) {
								os.writeBytes("am force-stop "
										+ appProcess.processName + "\n");
							}
						}
						os.flush();
						os.close();
						suProcess.waitFor();
					} catch (IOException ex) {
					} catch (SecurityException ex) {
					} catch (Exception ex) {
					}

				}
			});

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(layout);
			dialog = builder.create();
			break;

		default:
			dialog = null;

		}

		return dialog;

	}

	ImageView lock;

	public void loadTaskIcons() {
		ActivityManager am = (ActivityManager) this.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Every running task adds one icon, so two tasks from the same package add two entries.
		// When the package is not found, d stays null and a null icon is still added.
		List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(Integer.MAX_VALUE);
		PackageManager pack = getPackageManager();
		Log.e("icon ", "icon are" + task.size());
		for (int i = 0; i < task.size(); i++) {

			ActivityManager.RunningTaskInfo task1 = task.get(i);

			String packageName = task1.topActivity.getPackageName();
			Drawable d = null;

			try {

				d = pack.getApplicationIcon(packageName);

				String applicationLabel = (String) pack
						.getApplicationLabel(pack.getApplicationInfo(
								packageName, PackageManager.GET_META_DATA));

			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}

			mThumbIds.add(d);
			Log.e("icon ",
					"icon are " + mThumbIds.size());
		}

	}

	/**
	 * Stops every running service it is allowed to stop.
	 */
	public void end() {
		ActivityManager actManager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> killapplist = actManager
				.getRunningAppProcesses();

		List<ActivityManager.RunningServiceInfo> killservicelist = actManager
				.getRunningServices(100);

		// For each running process with a non-null package list, the whole service list (at most
		// 100 entries) is walked and stopService is called on every service, so the same services
		// are asked to stop once per process. A SecurityException affects only that one call.
		for (ActivityManager.RunningAppProcessInfo killApp : killapplist) {

			if (killApp.pkgList != null) {

				for (ActivityManager.RunningServiceInfo killService : killservicelist) {

					try {

						Intent intentstop = new Intent();

						intentstop.setComponent(killService.service);

						stopService(intentstop);

					} catch (SecurityException e) {

						e.printStackTrace();

					}

				}

			}

			else {
				Log.e("", "msg no apps");
			}

		}
	}

	/**
	 * Mirrors onResume: the chart timer stops and the process receiver is unregistered. The
	 * battery receiver stays registered until onDestroy.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		startAppAd.onPause();
		mHandler1.removeCallbacks(mTimer1);
		unregisterReceiver(mProcessReceiver);
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	/**
	 * Releases the ContextMenus instance obtained in onCreate and unregisters the battery receiver
	 * registered there.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		ContextMenus.getInstance().release();
		unregisterReceiver(mBatteryLevelReceiver);

	}

	public void getchargetab() {

	}

	@SuppressLint("CommitPrefEdits")
	public void remainingtime(int percent1) {
		SharedPreferences.Editor editor = sharedpreferences.edit();
		// The first call opens a measurement by recording the time and the level. An estimate is
		// produced only when a later reading is exactly one step away. A jump of two or more, or
		// an unchanged level, leaves the measurement open.
		if (retime == 0) {
			retime = System.currentTimeMillis();
			btryleft = percent1;
			Log.e("real time", "msg0" + retime);
		} else if (btryleft + 1 == percent1) {
			long realtime = System.currentTimeMillis() - retime;
			Log.e("", "msg" + realtime);
			// Charging estimate: whole minutes for one percent multiplied by the percent still
			// missing. For example, 3 minutes at 61 gives 3 * 39 = 117, which is saved as
			// "estimate" and shown as "1 Hour 57 minutes". A step of less than a minute gives 0.
			int min = ((int) (realtime / 1000 / 60) * (100 - percent1));
			editor.putInt("estimate",
					min);
			editor.commit();
			if (min > 60) {
				int hour = min / 60;
				int minu = min % 60;
				remainingtime.setText(String.valueOf(hour) + " Hour " + minu
						+ " minutes");
			} else {
				remainingtime.setText(String.valueOf(min) + "  minutes");
			}

			retime = 0;
		} else if (btryleft - 1 == percent1) {
			// Discharge estimate: whole minutes for one percent multiplied by the percent left.
			// For example, 4 minutes at 50 gives 200, which is saved as "remaining" and shown as
			// "3 Hour 20 minutes".
			int max = (int) (((System.currentTimeMillis() - retime) / 1000) / 60 * percent1);
			editor.putInt(
					"remaining", max);
			editor.commit();
			if (max > 60) {
				int hour = max / 60;
				int minu = max % 60;
				batteryremain.setText("Remaining Time: " + hour + " Hour "
						+ minu + " minutes");
			} else {
				batteryremain.setText("Remaining Time: " + max
						+ " minutes");
			}

			retime = 0;
		}
	}

	/**
	 * Each press moves the screen timeout one step: 15s to 30s, 1m, 2m and then 10m. Any other
	 * value, including 10m, goes back to 15s. The icon shows the new value, and a missing setting
	 * is read as 15s and becomes 30s.
	 */
	public void closetime(View v) {
		int newTimeOut = 15000;
		defTimeOut = android.provider.Settings.System.getInt(
				getContentResolver(),
				android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
				newTimeOut);
		if (defTimeOut == 15000) {
			newTimeOut = 30000;

			lock.setImageResource(R.drawable.screenlock_30s);
		} else if (defTimeOut == 30000) {
			newTimeOut = 60000;
			lock.setImageResource(R.drawable.screenlock_1m);
		} else if (defTimeOut == 60000) {
			newTimeOut = 120000;
			lock.setImageResource(R.drawable.screenlock_2m);
		} else if (defTimeOut == 120000) {
			newTimeOut = 600000;
			lock.setImageResource(R.drawable.screenlock_10m);
		} else {
			newTimeOut = 15000;
			lock.setImageResource(R.drawable.screenlock_15s);
		}
		android.provider.Settings.System
				.putInt(getContentResolver(),

						android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
						newTimeOut);

	}

	/**
	 * Sets the Wi-Fi and Bluetooth icons from the current radio state without changing the radios.
	 * It then runs one step of the same brightness cycle as brightness, so the first battery
	 * broadcast does change the screen brightness. Finally it shows the current screen timeout,
	 * using the 30-minute icon for any value not listed.
	 */
	public void startProgress() {
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		boolean wifiEnabled = wifi.isWifiEnabled();
		if (wifiEnabled == false) {

			wifii.setImageResource(R.drawable.wifi_off);
		} else {
			wifii.setImageResource(R.drawable.wifi_on);
		}
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		if (mBluetoothAdapter.isEnabled()) {

			bluetoothi.setImageResource(R.drawable.bluetooth_on);
		} else {

			bluetoothi.setImageResource(R.drawable.bluetooth_off);
		}
		android.provider.Settings.System.putInt(getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
				android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

		if ((curBrightnessValue >= 0 && curBrightnessValue < 63)
				|| (brightness >= 0 && brightness < 63)) {
			curBrightnessValue = 63;
			brightness = 63;
			btnessi.setImageResource(R.drawable.brghtness_down);
		} else if ((curBrightnessValue >= 63 && curBrightnessValue < 127)
				|| (brightness >= 63 && brightness < 127)) {
			curBrightnessValue = 127;
			brightness = 127;
			btnessi.setImageResource(R.drawable.brightness_up_1);
		} else if ((curBrightnessValue >= 127 && curBrightnessValue < 191)
				|| (brightness >= 127 && brightness < 191)) {
			curBrightnessValue = 191;
			brightness = 191;
			btnessi.setImageResource(R.drawable.brightness_up_2);
		} else if ((curBrightnessValue >= 191 && curBrightnessValue < 255)
				|| (brightness >= 191 && brightness < 255)) {
			curBrightnessValue = 255;
			brightness = 255;
			btnessi.setImageResource(R.drawable.brightness_up);
		} else {
			curBrightnessValue = 10;
			btnessi.setImageResource(R.drawable.brghtness_down);
			brightness = 10;
		}
		float value = (brightness * 2) / 255 - 1;
		android.provider.Settings.System.putFloat(getContentResolver(),
				"screen_auto_brightness_adj", value);
		android.provider.Settings.System.putInt(getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS,
				(int) curBrightnessValue);
		try {

			curBrightnessValue = Settings.System.getInt(getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);

		} catch (Settings.SettingNotFoundException e) {

			e.printStackTrace();
		}

		Log.e("current brightness", "msg" + curBrightnessValue);
		defTimeOut = android.provider.Settings.System.getInt(
				getContentResolver(),
				android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
				15000);
		if (defTimeOut == 15000) {

			lock.setImageResource(R.drawable.screenlock_15s);
		} else if (defTimeOut == 30000) {
			lock.setImageResource(R.drawable.screenlock_30s);
		} else if (defTimeOut == 60000) {
			lock.setImageResource(R.drawable.screenlock_1m);
		} else if (defTimeOut == 120000) {
			lock.setImageResource(R.drawable.screenlock_2m);
		} else if (defTimeOut == 600000) {
			lock.setImageResource(R.drawable.screenlock_10m);
		} else {
			lock.setImageResource(R.drawable.screenlock_30m);
		}

	}

	/**
	 * The three writes run in order, so the ringer ends in vibrate mode.
	 */
	public void silent() {
		AudioManager am;
		am = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
		am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

	}

	/**
	 * Last screen timeout read from system settings, in milliseconds.
	 */
	private int defTimeOut;

	/**
	 * Turns mobile data on or off by reflection: it reads the ConnectivityManager's private
	 * "mService" field and calls setMobileDataEnabled(boolean) declared on that object's own
	 * class. If the field or method is missing, one of the declared checked exceptions is thrown,
	 * and every caller here catches it and prints the stack trace.
	 */
	public void setMobileDataEnabled(Context context, boolean enabled)
			throws ClassNotFoundException, NoSuchFieldException,
			IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		final ConnectivityManager conman = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final Class conmanClass = Class.forName(conman.getClass().getName());
		final Field iConnectivityManagerField = conmanClass
				.getDeclaredField("mService");
		iConnectivityManagerField.setAccessible(true);
		final Object iConnectivityManager = iConnectivityManagerField
				.get(conman);
		final Class iConnectivityManagerClass = Class
				.forName(iConnectivityManager.getClass().getName());
		final Method setMobileDataEnabledMethod = iConnectivityManagerClass
				.getDeclaredMethod("setMobileDataEnabled",
						Boolean.TYPE);
		setMobileDataEnabledMethod.setAccessible(true);
		setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
	}

	/**
	 * Acts only while ft is 1. It highlights Default, dims the other two buttons, stores 1 under
	 * "wde" and applies the profile. With the toggle off, a click changes nothing and stores
	 * nothing.
	 */
	public void defaultmethod(View v) {

		if (ft == 1) {
			SharedPreferences.Editor editor = sharedpreferences.edit();
			defaultt.setBackgroundResource(R.drawable.button_onclick);
			defaultt.setTextColor(Color.parseColor("#ffffff"));
			longlife.setTextColor(Color.parseColor("#303131"));
			longlife.setBackgroundResource(R.drawable.button);
			sleep.setBackgroundResource(R.drawable.button);
			sleep.setTextColor(Color.parseColor("#303131"));
			editor.putInt("wde", 1);
			editor.commit();
			defaultmethod();
		}

	}

	/**
	 * Default profile: automatic brightness, a 30-second timeout, mobile data and Bluetooth off,
	 * and normal ringer mode. Wi-Fi is left as it is.
	 */
	@SuppressLint("NewApi")
	public void defaultmethod() {
		Settings.System.putInt(getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		Settings.System.putInt(getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, 30000);

		try {
			setMobileDataEnabled(getApplicationContext(), false);

		} catch (ClassNotFoundException | NoSuchFieldException
				| IllegalAccessException | NoSuchMethodException
				| InvocationTargetException e) {
			e.printStackTrace();
		}

		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		mBluetoothAdapter.disable();
		AudioManager am;
		am = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
		am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

	}

	public void longlifemethod(View v) {

		if (ft == 1) {
			SharedPreferences.Editor editor = sharedpreferences.edit();
			longlife.setBackgroundResource(R.drawable.button_onclick);
			longlife.setTextColor(Color.parseColor("#ffffff"));
			defaultt.setTextColor(Color.parseColor("#303131"));
			defaultt.setBackgroundResource(R.drawable.button);
			sleep.setBackgroundResource(R.drawable.button);
			sleep.setTextColor(Color.parseColor("#303131"));
			editor.putInt("wde", 2);
			editor.commit();

			longbatterymethod();
		}

	}

	/**
	 * Long-life profile: a 30-second timeout, mobile data, Wi-Fi and Bluetooth off, and normal
	 * ringer mode. The brightness mode ends as manual because the second mode write replaces the
	 * first, and the brightness level itself is not changed.
	 */
	@SuppressLint("NewApi")
	public void longbatterymethod() {
		Settings.System.putInt(getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		Settings.System.putInt(getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, 30000);
		android.provider.Settings.System.putInt(getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
				android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		try {
			setMobileDataEnabled(getApplicationContext(), false);

		} catch (ClassNotFoundException | NoSuchFieldException
				| IllegalAccessException | NoSuchMethodException
				| InvocationTargetException e) {
			e.printStackTrace();
		}

		WifiManager wifi;
		wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();

		mBluetoothAdapter.disable();
		AudioManager am;
		am = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
		am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

	}

	public void sleepmethod(View v) {

		if (ft == 1) {
			SharedPreferences.Editor editor = sharedpreferences.edit();
			sleep.setBackgroundResource(R.drawable.button_onclick);
			sleep.setTextColor(Color.parseColor("#ffffff"));
			longlife.setBackgroundResource(R.drawable.button);
			longlife.setTextColor(Color.parseColor("#303131"));
			defaultt.setBackgroundResource(R.drawable.button);
			defaultt.setTextColor(Color.parseColor("#303131"));
			editor.putInt("wde", 3);
			editor.commit();
			sleepingmethod();
		}
	}

	/**
	 * Sleep profile: like long life, but it also sets vibrate mode and brightness 10. Storing 10
	 * in both fields means the next brightness press moves to 63.
	 */
	@SuppressLint("NewApi")
	public void sleepingmethod() {

		Settings.System.putInt(getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, 30000);
		android.provider.Settings.System.putInt(getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
				android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		try {
			setMobileDataEnabled(getApplicationContext(), false);

		} catch (ClassNotFoundException | NoSuchFieldException
				| IllegalAccessException | NoSuchMethodException
				| InvocationTargetException e) {
			e.printStackTrace();
		}
		WifiManager wifi;
		wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();

		mBluetoothAdapter.disable();
		AudioManager am;
		am = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
		am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		curBrightnessValue = 10;
		brightness = 10;
		// For 10, this gives 20 / 255 - 1, about -0.92.
		float value = (brightness * 2) / 255 - 1;
		android.provider.Settings.System.putFloat(getContentResolver(),
				"screen_auto_brightness_adj", value);
		android.provider.Settings.System.putInt(getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS,
				(int) curBrightnessValue);
		btnessi.setImageResource(R.drawable.brghtness_down);
		try {

			curBrightnessValue = Settings.System.getInt(getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);

		} catch (Settings.SettingNotFoundException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Flips ft between 0 and 1, shows or hides the profile buttons, recolours the label and
	 * persists the new state. onCreate calls it with the flag pre-inverted to restore the saved
	 * state.
	 */
	@SuppressLint("CommitPrefEdits")
	public void firsttoggle(View v) {
		SharedPreferences.Editor editor = sharedpreferences.edit();
		if (ft == 0) {
			ft = 1;
			firsttoggle.setImageResource(R.drawable.on);
			findViewById(R.id.batteryprofileb).setVisibility(View.VISIBLE);
			button1.setTextColor(Color.parseColor("#4cf348"));
			editor.putBoolean("firsttoggle", true);
			editor.commit();
		} else if (ft == 1) {
			ft = 0;
			firsttoggle.setImageResource(R.drawable.off);
			findViewById(R.id.batteryprofileb).setVisibility(View.INVISIBLE);
			button1.setTextColor(Color.parseColor("#303131"));
			editor.putBoolean("firsttoggle", false);
			editor.commit();
		}

	}

	/**
	 * st decides whether the battery receiver applies the "wfirst"/"wsecond" profiles by level;
	 * the state is persisted under "secondtoggle".
	 */
	public void secondtoggle(View v) {
		SharedPreferences.Editor editor = sharedpreferences.edit();
		if (st == 0) {
			st = 1;
			secondtoggle.setImageResource(R.drawable.on);
			findViewById(R.id.secondtbelow).setVisibility(View.VISIBLE);
			button2.setTextColor(Color.parseColor("#4cf348"));
			editor.putBoolean("secondtoggle", true);
			editor.commit();
		} else if (st == 1) {
			st = 0;
			secondtoggle.setImageResource(R.drawable.off);
			findViewById(R.id.secondtbelow).setVisibility(View.INVISIBLE);
			button2.setTextColor(Color.parseColor("#303131"));
			editor.putBoolean("secondtoggle", false);
			editor.commit();
		}

	}

	/**
	 * tt decides whether the battery receiver applies the "wthird"/"wfourth" profiles by time
	 * window; the state is persisted under "thirdtoggle".
	 */
	public void thirdtoggle(View v) {
		SharedPreferences.Editor editor = sharedpreferences.edit();
		if (tt == 0) {
			tt = 1;
			thirdtoggle.setImageResource(R.drawable.on);
			findViewById(R.id.thirdtbelow).setVisibility(View.VISIBLE);
			button3.setTextColor(Color.parseColor("#4cf348"));
			editor.putBoolean("thirdtoggle", true);
			editor.commit();
		} else if (tt == 1) {
			tt = 0;
			thirdtoggle.setImageResource(R.drawable.off);
			findViewById(R.id.thirdtbelow).setVisibility(View.INVISIBLE);
			button3.setTextColor(Color.parseColor("#303131"));
			editor.putBoolean("thirdtoggle", false);
			editor.commit();
		}
	}

	/**
	 * Builds a new selection dialog on each call. The three buttons store 1, 2 or 3 under
	 * "wfirst", which the receiver uses below 20 percent. All three share one editor, and each
	 * commits before dismissing. The first, second and third fields are rebound to this dialog's
	 * buttons.
	 */
	public void whichone(View v) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog);

		dialog.setTitle("Select...");

		final SharedPreferences.Editor editor = sharedpreferences.edit();
		first = ((Button) dialog.findViewById(R.id.first));
		second = ((Button) dialog.findViewById(R.id.second));
		third = ((Button) dialog.findViewById(R.id.third));
		first.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Log.e("",
						" comomf msg   " + v.getId() + "    2131165285");
				lowswitch.setText("Default");
				lowswitch.setBackgroundResource(R.drawable.button_onclick);
				lowswitch.setTextColor(Color.parseColor("#ffffff"));
				editor.putInt("wfirst", 1);
				editor.commit();
				dialog.dismiss();
			}
		});
		second.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				lowswitch.setText("Long Life");
				lowswitch.setBackgroundResource(R.drawable.button_onclick);
				lowswitch.setTextColor(Color.parseColor("#ffffff"));
				editor.putInt("wfirst", 2);
				editor.commit();
				dialog.dismiss();
			}
		});
		third.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				lowswitch.setText("Sleep");
				lowswitch.setBackgroundResource(R.drawable.button_onclick);
				lowswitch.setTextColor(Color.parseColor("#ffffff"));
				editor.putInt("wfirst", 3);
				editor.commit();
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Same selection as whichone, but it stores under "wsecond", the profile applied above 20
	 * percent, and updates recoverswitch.
	 */
	public void whichtwo(View v) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog);

		dialog.setTitle("Select...");

		final SharedPreferences.Editor editor = sharedpreferences.edit();
		first = ((Button) dialog.findViewById(R.id.first));
		second = ((Button) dialog.findViewById(R.id.second));
		third = ((Button) dialog.findViewById(R.id.third));
		first.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				recoverswitch.setText("Default");
				recoverswitch
						.setBackgroundResource(R.drawable.button_onclick);
				recoverswitch.setTextColor(Color.parseColor("#ffffff"));
				editor.putInt(
						"wsecond", 1);
				editor.commit();
				dialog.dismiss();
			}
		});
		second.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				recoverswitch.setText("Long Life");
				recoverswitch
						.setBackgroundResource(R.drawable.button_onclick);
				recoverswitch.setTextColor(Color.parseColor("#ffffff"));
				editor.putInt(
						"wsecond", 2);
				editor.commit();
				dialog.dismiss();
			}
		});
		third.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				recoverswitch.setText("Sleep");
				recoverswitch
						.setBackgroundResource(R.drawable.button_onclick);
				recoverswitch.setTextColor(Color.parseColor("#ffffff"));
				editor.putInt(
						"wsecond", 3);
				editor.commit();
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Same selection, storing under "wthird", the profile applied inside the start/end window, and
	 * updating itperoid.
	 */
	public void inperoid(View v) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog);

		dialog.setTitle("Select...");

		final SharedPreferences.Editor editor = sharedpreferences.edit();
		first = ((Button) dialog.findViewById(R.id.first));
		second = ((Button) dialog.findViewById(R.id.second));
		third = ((Button) dialog.findViewById(R.id.third));
		first.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				itperoid.setText("Default");
				itperoid.setBackgroundResource(R.drawable.button_onclick);
				itperoid.setTextColor(Color.parseColor("#ffffff"));
				editor.putInt("wthird", 1);
				editor.commit();
				dialog.dismiss();
			}
		});
		second.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				itperoid.setText("Long Life");
				itperoid.setBackgroundResource(R.drawable.button_onclick);
				itperoid.setTextColor(Color.parseColor("#ffffff"));
				editor.putInt("wthird", 2);
				editor.commit();
				dialog.dismiss();
			}
		});
		third.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				itperoid.setText("Sleep");
				itperoid.setBackgroundResource(R.drawable.button_onclick);
				itperoid.setTextColor(Color.parseColor("#ffffff"));
				editor.putInt("wthird", 3);
				editor.commit();
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Same selection, storing under "wfourth", the profile applied outside the window while tt is
	 * on, and updating atperoid.
	 */
	public void outperoid(View v) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog);

		dialog.setTitle("Select...");

		final SharedPreferences.Editor editor = sharedpreferences.edit();
		first = ((Button) dialog.findViewById(R.id.first));
		second = ((Button) dialog.findViewById(R.id.second));
		third = ((Button) dialog.findViewById(R.id.third));
		first.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				atperoid.setText("Default");
				atperoid.setBackgroundResource(R.drawable.button_onclick);
				atperoid.setTextColor(Color.parseColor("#ffffff"));
				editor.putInt("wfourth", 1);
				editor.commit();
				dialog.dismiss();
			}
		});
		second.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				atperoid.setText("Long Life");
				atperoid.setBackgroundResource(R.drawable.button_onclick);
				atperoid.setTextColor(Color.parseColor("#ffffff"));
				editor.putInt("wfourth", 2);
				editor.commit();
				dialog.dismiss();
			}
		});
		third.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				atperoid.setText("Sleep");
				atperoid.setBackgroundResource(R.drawable.button_onclick);
				atperoid.setTextColor(Color.parseColor("#ffffff"));
				editor.putInt("wfourth", 3);
				editor.commit();
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * The task moves to the background first, then the ad SDK gets its back-press hook, and the
	 * default handling runs last.
	 */
	@Override
	public void onBackPressed() {
		moveTaskToBack(true);

		startAppAd.onBackPressed();

		super.onBackPressed();
	}

	/**
	 * Opens the start picker. Because showDialog caches the dialog after its first creation, the
	 * picker keeps the hour and minute it was first built with.
	 */
	public void showtime(View v) {
		showDialog(START_TIME_DIALOG_ID);
	}

	public void endtimemethod(View v) {
		showDialog(END_TIME_DIALOG_ID);
	}

}
