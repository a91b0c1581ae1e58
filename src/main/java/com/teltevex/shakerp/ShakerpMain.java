/*
 * Draws a random score from 0 to 99 when the phone is shaken side to side, shows it with a
 * matching text and keeps it for the rest of the calendar day. Between onResume and onStop,
 * accelerometer readings reach onSensorChanged, which counts alternating swings past the stored
 * threshold. The third swing draws the score, saves it with today's date in "RPInformation" and
 * pushes it to the home screen widget. inits reloads a score saved today and sets hasRP, which
 * blocks further draws. The menu opens the threshold and welcome screens, and rapid taps on the
 * score open the about screen.
 */
package com.teltevex.shakerp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class ShakerpMain extends Activity implements SensorListener {

	private TextView RPValue = null;
	private TextView RPText = null;
	private SensorManager sm = null;
	
	/**
	 * leftNum and rightNum count swings in the current shake. isL and isR let only alternating
	 * swings count, so one long swing that yields many readings is counted once.
	 */
	private int leftNum = 0;
	private int rightNum = 0;
	private int todayRP = 0;
	/**
	 * lastClickTime and clickCount drive the hidden tap gesture in RPValueListener.
	 */
	private long lastClickTime = 0;
	private int clickCount = 0;
	/**
	 * Replaced by the stored threshold in inits, which onResume runs before the sensor is
	 * registered.
	 */
	private double needSpeed = 5;
	private boolean isL = true;
	private boolean isR = false;
	private boolean hasRP = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		
		RPValue = (TextView)findViewById(R.id.RPValue);
		RPValue.setOnClickListener(new RPValueListener());
		RPText = (TextView)findViewById(R.id.RPText);
		RPText.setText(R.string.RPTextDefault);
		// isFirst defaults to true, so the welcome screen opens on each create until its checkbox
		// has been saved ticked.
		if(isFirst()) {
			Intent intent = new Intent();
			intent.setClass(this, Welcome.class);
			ShakerpMain.this.startActivity(intent);
		}
	}
	
	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(int sensor, float[] values) {
		if (sensor == SensorManager.SENSOR_ACCELEROMETER && !hasRP) {
			// values[0] is the x axis. With needSpeed 5, a reading of -6.2 counts as a left swing
			// only while isL is set, that is, before any swing or after a counted right one.
			if (values[0] < -needSpeed) {
				if(isL) {
					leftNum++;
					isL = false;
					isR = true;
				}
			} else if (values[0] > needSpeed) {
				if(isR) {
					rightNum++;
					isL = true;
					isR = false;
				}
			}
			// Left, right, left already makes leftNum 2, so three alternating swings draw a score.
			// The counters are reset, so a later day needs three swings again; hasRP stops further
			// draws.
			if (leftNum == 2 || rightNum == 2) {
				Random rand = new Random();
				// nextInt(100) yields 0 to 99 inclusive.
				todayRP = rand.nextInt(100);
				RPValue.setText(todayRP + "");
				setRPText(todayRP);
				writeRP(todayRP);
				hasRP = true;
				leftNum = 0;
				rightNum = 0;
				WidgetMain.notifyChange(this, todayRP, getRPText(todayRP));
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// inits runs before registerListener, so hasRP and needSpeed are current when the first
		// reading arrives.
		inits();
		sm.registerListener(this, SensorManager.SENSOR_ACCELEROMETER,
			SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onStop() {
		// Readings stop once the activity is no longer visible; onResume registers the listener
		// again.
		sm.unregisterListener(this);
		super.onStop();
	}
	
	protected boolean isFirst() {
		SharedPreferences sharedPreferences = getSharedPreferences("RPInformation", MODE_PRIVATE);
		return sharedPreferences.getBoolean("isFirst", true);
	}
	
	/**
	 * Saves the score, today's date and its text together; WidgetMain.onUpdate needs all three and
	 * falls back to its welcome message if any is missing.
	 */
	protected void writeRP(int todayRP) {
		SharedPreferences sharedPreferences = getSharedPreferences("RPInformation", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("RP", todayRP);
		editor.putInt("DATE", getDate());
		editor.putString("RPTEXT", getRPText(todayRP));
		editor.commit();
	}
	
	protected void writeSpeed(double speed) {
		SharedPreferences sharedPreferences = getSharedPreferences("RPInformation", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("SPEED", String.valueOf(speed));
		editor.commit();
	}
	
	/**
	 * readRP and readDate return -1 when nothing is saved, which inits and the widget treat as no
	 * score yet.
	 */
	protected int readRP() {
		SharedPreferences sps = getSharedPreferences("RPInformation", MODE_PRIVATE);
		return sps.getInt("RP", -1);
	}
	
	protected int readDate() {
		SharedPreferences sps = getSharedPreferences("RPInformation", MODE_PRIVATE);
		return sps.getInt("DATE", -1);
	}
	
	protected double readSpeed() {
		SharedPreferences sps = getSharedPreferences("RPInformation", MODE_PRIVATE);
		return Double.parseDouble(sps.getString("SPEED", "5"));
	}
	
	/**
	 * The whole date as yyyyMMdd, so the same day of another month differs. writeRP stores it,
	 * and inits and the widget compare against it.
	 */
	public static int getDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		return Integer.parseInt(formatter.format(new Date()));
	}

	protected void inits() {
		// With no saved date, or a date from another day, the screen shows "??" and clears hasRP
		// so the next shake draws. A score saved today is restored and zero-padded, so 7 shows as
		// "07". If the date is today but no score is stored, the display is left unchanged.
		int date = readDate();
		if(date != -1) {
			int dateCurrent = getDate();
			if(date == dateCurrent) {
				if(readRP() != -1) {
					todayRP = readRP();
					hasRP = true;
					if(todayRP < 10) {
						RPValue.setText("0" + todayRP);
					} else {
						RPValue.setText(todayRP + "");
					}
					setRPText(todayRP);
				}
			} else {
				RPValue.setText("??");
				hasRP = false;
			}
		} else {
			RPValue.setText("??");
			hasRP = false;
		}
		// Reread on each call, so a threshold changed in Options takes effect when this screen
		// returns.
		needSpeed = readSpeed();
	}
	
	@Override
	protected void onRestart() {
		// onStart and onResume follow a restart, so inits runs once more from onResume.
		inits();
		super.onRestart();
	}
	
	protected void setRPText(int todayRP){
		RPText.setText(getRPText(todayRP));
	}
	
	protected String getRPText(int todayRP){
		// Maps the score in bands of five: 0 gives RPText1, 1 to 5 gives RPText2, 6 to 10 gives
		// RPText3, up to 91 to 95 for RPText20 and 96 to 99 for RPText21. For example, 42 lies in
		// 41 to 45 and gives RPText10. 100 gets RPText22 and any other value gets RPText23.
		return todayRP == 0 ? this.getString(R.string.RPText1) :
			todayRP > 0 && todayRP <= 5 ? this.getString(R.string.RPText2) :
			todayRP > 5 && todayRP <= 10 ? this.getString(R.string.RPText3) :
			todayRP > 10 && todayRP <= 15 ? this.getString(R.string.RPText4) :
			todayRP > 15 && todayRP <= 20 ? this.getString(R.string.RPText5) :
			todayRP > 20 && todayRP <= 25 ? this.getString(R.string.RPText6) :
			todayRP > 25 && todayRP <= 30 ? this.getString(R.string.RPText7) :
			todayRP > 30 && todayRP <= 35 ? this.getString(R.string.RPText8) :
			todayRP > 35 && todayRP <= 40 ? this.getString(R.string.RPText9) :
			todayRP > 40 && todayRP <= 45 ? this.getString(R.string.RPText10) :
			todayRP > 45 && todayRP <= 50 ? this.getString(R.string.RPText11) :
			todayRP > 50 && todayRP <= 55 ? this.getString(R.string.RPText12) :
			todayRP > 55 && todayRP <= 60 ? this.getString(R.string.RPText13) :
			todayRP > 60 && todayRP <= 65 ? this.getString(R.string.RPText14) :
			todayRP > 65 && todayRP <= 70 ? this.getString(R.string.RPText15) :
			todayRP > 70 && todayRP <= 75 ? this.getString(R.string.RPText16) :
			todayRP > 75 && todayRP <= 80 ? this.getString(R.string.RPText17) :
			todayRP > 80 && todayRP <= 85 ? this.getString(R.string.RPText18) :
			todayRP > 85 && todayRP <= 90 ? this.getString(R.string.RPText19) :
			todayRP > 90 && todayRP <= 95 ? this.getString(R.string.RPText20) :
			todayRP > 95 && todayRP <= 99 ? this.getString(R.string.RPText21) :
			todayRP == 100 ? this.getString(R.string.RPText22) :
			this.getString(R.string.RPText23);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu.FIRST opens Options and FIRST + 1 opens Welcome, as onOptionsItemSelected checks;
		// both items share order 1.
		menu.add(Menu.NONE, Menu.FIRST, 1, R.string.changeSen);
		menu.add(Menu.NONE, Menu.FIRST + 1, 1, R.string.help);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == Menu.FIRST) {
			Intent intent = new Intent();
			intent.setClass(this, Options.class);
			ShakerpMain.this.startActivity(intent);
		} else if (item.getItemId() == Menu.FIRST + 1) {
			Intent intent = new Intent();
			intent.setClass(this, Welcome.class);
			ShakerpMain.this.startActivity(intent);
		}
		return super.onOptionsItemSelected(item);
	}
	
	class RPValueListener implements View.OnClickListener {
		public void onClick(View v) {
			long t = new Date().getTime();
			// The first tap after a pause leaves clickCount as it is. Each tap within 200 ms of
			// the previous one adds one, so five quick taps reach 4 and open About, which resets
			// both fields. A slower tap does not clear clickCount.
			if (t - lastClickTime < 200) {
				clickCount++;
			}
			if (clickCount > 3) {
				Intent i = new Intent();
				i.setClass(ShakerpMain.this, About.class);
				ShakerpMain.this.startActivity(i);
				lastClickTime = 0;
				clickCount = 0;
			}
			// This also runs after a reset, so lastClickTime always ends as this tap's time and
			// the next tap measures its gap from it.
			lastClickTime = t;
		}
	}
	
}
