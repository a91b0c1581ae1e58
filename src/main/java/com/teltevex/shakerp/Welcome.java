/*
 * Shows a three-frame animation and a checkbox that decides whether ShakerpMain opens this screen
 * on its next create. From onStart, a Timer thread fires every 700 ms, sends the current step to a
 * Handler made on the main thread, and advances step from 1 to 2 to 3 and back to 1. The handler
 * swaps the ImageView drawable, because views may be changed only on the UI thread. The button
 * saves the checkbox as the inverse "isFirst" flag and closes the screen.
 */
package com.teltevex.shakerp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class Welcome extends Activity {
	
	private ImageView picView = null;
	private Button welcomeButton = null;
	private CheckBox welcomeCheckBox = null;
	
	private int step = 1;
	
	protected Timer timer = null;
	/**
	 * A what of 1 picks drawable m, 2 picks l, and 3 picks r.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1) {
				picView.setImageResource(R.drawable.m);
			} else if (msg.what == 2) {
				picView.setImageResource(R.drawable.l);
			} else {
				picView.setImageResource(R.drawable.r);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);

		picView = (ImageView) findViewById(R.id.picView);
		welcomeButton = (Button) findViewById(R.id.welcomeButton);
		
		welcomeButton.setOnClickListener(new WelcomeButtonListener());
		
		welcomeCheckBox = (CheckBox) findViewById(R.id.welcomeCheckBox);
		// A stored false means the box was ticked before, so it starts ticked; the default of true
		// leaves it clear.
		if(!readFirst()) {
			welcomeCheckBox.setChecked(true);
		}
		timer = new Timer();
	}
	
	@Override
	protected void onDestroy(){
		timer.cancel();
		super.onDestroy();
	}
	
	@Override
	protected void onStop(){
		timer.cancel();
		// a cancelled Timer cannot be scheduled again when the activity restarts
		timer = new Timer();
		super.onStop();
	}
	
	@Override
	protected void onStart(){
		// The delay of 0 shows a frame at once. step lives in a field, so after a restart the
		// cycle continues where it stopped rather than at frame 1.
		timer.schedule(new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = step;
				handler.sendMessage(message);
				if(step == 1) {
					step = 2;
				} else if(step == 2){
					step = 3;
				} else {
					step = 1;
				}
			}
		}, 0, 700);
		super.onStart();
	}
	
	protected void writeFirst(boolean isFirst) {
		SharedPreferences sharedPreferences = getSharedPreferences("RPInformation", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("isFirst", isFirst);
		editor.commit();
	}
	
	protected boolean readFirst() {
		SharedPreferences sps = getSharedPreferences("RPInformation", MODE_PRIVATE);
		return sps.getBoolean("isFirst", true);
	}
	
	class WelcomeButtonListener implements View.OnClickListener {
		public void onClick(View v) {
			if(welcomeCheckBox.isChecked()) {
				// Ticked stores false, so ShakerpMain.isFirst returns false and this screen stops
				// opening at start; the menu still opens it.
				writeFirst(false);
			} else {
				writeFirst(true);
			}
			// The timer stops before finish; onStop and onDestroy cancel again, which Timer
			// allows, as repeat calls have no effect.
			timer.cancel();
			Welcome.this.finish();
		}
	}
	
}
