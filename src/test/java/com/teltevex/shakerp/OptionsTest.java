/*
 * Checks the sensitivity screen. Releasing its seek bar either stores a new swing threshold in the
 * "RPInformation" preferences, which the main screen then uses, or refuses the value with a toast.
 */
package com.teltevex.shakerp;

import static com.teltevex.shakerp.ShakerpMainTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	/**
	 * setProgress alone does not report a finished drag, so the stop-tracking callback is called
	 * by hand; that callback is what saves or refuses the value.
	 */
	static void letGoAt(Options options, int progress) {
		SeekBar bar = (SeekBar) options.findViewById(R.id.speedValue);
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	@Test
	public void thresholdLetGoIsSavedAndUsedByMainScreen() {
		Options options = Robolectric.buildActivity(Options.class).setup().get();
		assertEquals(50, ((SeekBar) options.findViewById(R.id.speedValue)).getProgress());
		letGoAt(options, 30);
		// Progress 30 is shown and stored as 3.0. The swings of 3.5 below then draw a score, which
		// parseInt could not read from the "??" placeholder if the lower threshold were not used.
		assertEquals(options.getString(R.string.SpeedText) + 3.0, ShakerpMainTest.text(options, R.id.speed));
		assertEquals("3.0", prefs().getString("SPEED", null));
		options.findViewById(R.id.closeButton).performClick();
		assertTrue(options.isFinishing());

		ShakerpMain main = ShakerpMainTest.launch();
		ShakerpMainTest.shake(main, -3.5f, 3.5f, -3.5f);
		assertEquals(prefs().getInt("RP", -1), Integer.parseInt(ShakerpMainTest.text(main, R.id.RPValue)));
	}

	@Test
	public void zeroThresholdIsRefusedWithToast() {
		Options options = Robolectric.buildActivity(Options.class).setup().get();
		letGoAt(options, 0);
		assertEquals(options.getString(R.string.SpeenTooSmall), ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().contains("SPEED"));
	}
}
