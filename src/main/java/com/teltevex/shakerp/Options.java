/*
 * Lets the user set the shake threshold that ShakerpMain compares accelerometer readings against.
 * The value is kept as a string under "SPEED" in the "RPInformation" preferences. onCreate reads
 * it, shows it in the label and maps it onto a 0 to 100 seek bar at ten steps per unit. Dragging
 * updates the label live, and the value is written back only when the finger is lifted and only if
 * it is not zero.
 */
package com.teltevex.shakerp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class Options extends Activity {
	
	private SeekBar speedValue = null;
	private TextView speedLabel = null;
	private Button closeButton;
	private double needSpeed;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options);
		
		speedValue = (SeekBar) findViewById(R.id.speedValue);
		speedValue.setOnSeekBarChangeListener(new speedValueListener());
		
		needSpeed = readSpeed();
		speedLabel = (TextView) findViewById(R.id.speed);
		speedLabel.setText(this.getString(R.string.SpeedText) + needSpeed);
		speedValue.setMax(100);
		// A stored speed of 5 becomes progress 50; the max of 100 caps the range at 10.0, in steps
		// of 0.1.
		speedValue.setProgress((int)(needSpeed*10));
		
		closeButton = (Button) findViewById(R.id.closeButton);
		closeButton.setText(R.string.changeSenCloseButton);
		closeButton.setOnClickListener(new closeButtonListener());
	}
	
	protected double readSpeed() {
		SharedPreferences sps = getSharedPreferences("RPInformation", MODE_PRIVATE);
		return Double.parseDouble(sps.getString("SPEED", "5"));
	}
	
	class closeButtonListener implements View.OnClickListener {
		public void onClick(View v) {
			Options.this.finish();
		}
	}
	
	class speedValueListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Progress 37 gives 3.7. The label follows at once, but nothing is saved until
			// tracking stops.
			needSpeed = progress / 10.0;
			speedLabel.setText(Options.this.getString(R.string.SpeedText) + needSpeed);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// A zero threshold is refused with a toast; the previously stored value stays in place
			// and ShakerpMain keeps using it.
			if(needSpeed == 0) {
				Toast.makeText(Options.this, R.string.SpeenTooSmall, Toast.LENGTH_SHORT).show();
			} else {
				SharedPreferences sharedPreferences = getSharedPreferences("RPInformation", MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("SPEED", String.valueOf(needSpeed));
				// commit writes synchronously, so the readSpeed call in ShakerpMain.inits sees the
				// new value when that screen resumes.
				editor.commit();
			}
		}
		
	}
}
