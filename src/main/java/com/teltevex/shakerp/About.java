/*
 * Shows a fixed about text and four buttons. Three of the buttons hand a URI to whichever app the
 * system picks for it, and the fourth closes the screen. onCreate inflates the layout, fills each
 * view from string resources and binds one small listener class per button. The listeners reach
 * the activity through About.this and share no state with each other, and nothing is stored or
 * returned to the caller.
 */
package com.teltevex.shakerp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class About extends Activity {
	
	private TextView textAbout = null;
	private Button aboutButtonIndex = null;
	private Button aboutButtonEmail = null;
	private Button aboutButtonPad = null;
	private Button aboutButtonCancel = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		textAbout = (TextView) findViewById(R.id.textAbout);
		textAbout.setText(R.string.textAbout);
		
		aboutButtonIndex = (Button) findViewById(R.id.aboutButtonIndex);
		aboutButtonIndex.setText(R.string.index);
		aboutButtonIndex.setOnClickListener(new aboutBIndexListener());
		
		aboutButtonEmail = (Button) findViewById(R.id.aboutButtonEmail);
		aboutButtonEmail.setText(R.string.email);
		aboutButtonEmail.setOnClickListener(new aboutBEmailListener());
		
		aboutButtonPad = (Button) findViewById(R.id.aboutButtonPad);
		aboutButtonPad.setText(R.string.pad);
		aboutButtonPad.setOnClickListener(new aboutBPadListener());
		
		aboutButtonCancel = (Button) findViewById(R.id.aboutButtonCancel);
		aboutButtonCancel.setText(R.string.shareCancel);
		aboutButtonCancel.setOnClickListener(new aboutBCancelListener());
	}
	
	/**
	 * Hands the index address to the default ACTION_VIEW handler, usually a browser; this activity
	 * stays on the back stack below it.
	 */
	class aboutBIndexListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Uri uri = Uri.parse("http://blog.site.example");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			About.this.startActivity(it);
		}
	}
	
	class aboutBEmailListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Uri uri = Uri.parse("mailto:contact@site.example");
			// ACTION_SENDTO with a mailto URI narrows the choice to email apps and fills in only
			// the recipient.
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			About.this.startActivity(it);
		}
	}
	
	class aboutBPadListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The query parameter travels with the page request; the same ACTION_VIEW route as the
			// index button is used.
			Uri uri = Uri.parse("http://www.site.example/pad/old/index.php?from=AndroidShakeRP");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			About.this.startActivity(it);
		}
	}
	
	class aboutBCancelListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// finish pops this screen, so the user returns to the activity that started it;
			// ShakerpMain opens it after rapid taps on the score.
			About.this.finish();
		}
	}
	
}
