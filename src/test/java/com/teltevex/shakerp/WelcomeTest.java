/*
 * Checks the help screen. Its picture view cycles through the drawables m, l and r and keeps
 * cycling after a stop and restart. Each lifecycle method reaches the framework, and its button
 * stores the opt-out checkbox under "isFirst" and closes the screen. pictures() watches the cycle
 * in real time while draining the main looper, and Dispatched records the framework's callbacks
 * for order checks.
 */
package com.teltevex.shakerp;

import static com.teltevex.shakerp.ShakerpMainTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	/** The pictures that the help screen shows over about three of its 700 ms steps. */
	static List<Integer> pictures(Welcome welcome) throws InterruptedException {
		ImageView picView = (ImageView) welcome.findViewById(R.id.picView);
		List<Integer> seen = new ArrayList<>();
		// Three entries need only two changes, about 1400 ms at 700 ms a step, so the 2500 ms cap
		// leaves room for timing drift before giving up.
		for (long end = System.currentTimeMillis() + 2500; seen.size() < 3 && System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
			// Runs what has been posted to the main thread, so picture changes queued there reach
			// the view before it is read.
			shadowOf(Looper.getMainLooper()).idle();
			int id = shadowOf(picView.getDrawable()).getCreatedFromResId();
			// Only changes are recorded, so a picture that stays up across many 20 ms polls counts
			// once.
			if (seen.isEmpty() || seen.get(seen.size() - 1) != id) {
				seen.add(id);
			}
		}
		return seen;
	}

	/** The framework's lifecycle dispatches, which a screen makes only through its super calls. */
	static class Dispatched implements Application.ActivityLifecycleCallbacks {
		final List<String> seen = new ArrayList<>();
		public void onActivityCreated(Activity a, Bundle state) { seen.add("created"); }
		public void onActivityStarted(Activity a) { seen.add("started"); }
		public void onActivityResumed(Activity a) { seen.add("resumed"); }
		public void onActivityPaused(Activity a) { seen.add("paused"); }
		public void onActivityStopped(Activity a) { seen.add("stopped"); }
		/**
		 * Left empty because saving state is not part of the order checked.
		 */
		public void onActivitySaveInstanceState(Activity a, Bundle state) { }
		public void onActivityDestroyed(Activity a) { seen.add("destroyed"); }
	}

	@Test
	public void picturesCycleAndKeepCyclingAfterRestart() throws InterruptedException {
		Dispatched dispatched = new Dispatched();
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(dispatched);
		ActivityController<Welcome> controller = Robolectric.buildActivity(Welcome.class).setup();
		assertEquals(Arrays.asList(R.drawable.m, R.drawable.l, R.drawable.r), pictures(controller.get()));
		// After a full stop and restart the cycle must go on. The recorded list shows each
		// lifecycle override calling through to super, in order.
		controller.pause().stop().restart().resume();
		assertEquals(3, pictures(controller.get()).size());
		assertEquals(Arrays.asList("created", "started", "resumed", "paused", "stopped", "started", "resumed"),
			dispatched.seen);
		controller.get().findViewById(R.id.welcomeButton).performClick();
	}

	@Test
	public void buttonStoresOptOutAndCloses() {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		CheckBox box = (CheckBox) welcome.findViewById(R.id.welcomeCheckBox);
		assertFalse(box.isChecked());
		box.setChecked(true);
		welcome.findViewById(R.id.welcomeButton).performClick();
		assertTrue(welcome.isFinishing());
		assertFalse(prefs().getBoolean("isFirst", true));

		// A new screen reads the stored choice, so its box starts checked, and the later
		// main-screen launch starts nothing.
		Welcome again = Robolectric.buildActivity(Welcome.class).setup().get();
		assertTrue(((CheckBox) again.findViewById(R.id.welcomeCheckBox)).isChecked());
		again.findViewById(R.id.welcomeButton).performClick();
		assertNull(shadowOf(ShakerpMainTest.launch()).getNextStartedActivity());
	}
}
