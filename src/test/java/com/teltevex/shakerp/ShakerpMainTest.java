/*
 * Drives the main screen with fake accelerometer readings and checks the score it draws, the band
 * text it picks, what it saves under "DATE", "RP" and "RPTEXT", and what it pushes to widgets. A
 * score dated today blocks further draws, while one from another day lets three fresh swings draw
 * again. Its static helpers are reused by the other test classes, and Robolectric gives each test
 * a fresh application with empty preferences.
 */
package com.teltevex.shakerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class ShakerpMainTest {

	/**
	 * The widget host's update by provider, which Robolectric leaves out, applied to each of its widgets.
	 * The views are kept, as the host keeps them to rebuild its widgets.
	 */
	@Implements(AppWidgetManager.class)
	public static class ProviderUpdates extends ShadowAppWidgetManager {
		/**
		 * Holds the views from the latest provider-wide update, so a test can inflate and click
		 * them; each update overwrites it.
		 */
		static RemoteViews kept;

		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			kept = views;
			// Passing the views to every widget id of the provider is what lets host.getViewFor
			// show the new score.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("RPInformation", Context.MODE_PRIVATE);
	}

	static ShakerpMain launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage("com.teltevex.shakerp");
		return Robolectric.buildActivity(ShakerpMain.class, launcher).setup().get();
	}

	/**
	 * Each value becomes one x-axis reading, with y at 0 and 9.8 on z, delivered in order; -6, 6,
	 * -6 is three swings to alternating sides.
	 */
	static void shake(ShakerpMain main, float... xs) {
		for (float x : xs) {
			main.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] {x, 0, 9.8f});
		}
	}

	/**
	 * commit writes at once, so whatever is built next sees the values; the text "saved" tells
	 * stored band text apart from a freshly computed one.
	 */
	static void saveRP(int date, int rp) {
		prefs().edit().putInt("DATE", date).putInt("RP", rp).putString("RPTEXT", "saved").commit();
	}

	@Test
	public void firstStartShowsPlaceholderAndOpensHelp() {
		ShakerpMain main = launch();
		assertEquals("??", text(main, R.id.RPValue));
		assertEquals(main.getString(R.string.RPTextDefault), text(main, R.id.RPText));
		assertEquals(Welcome.class.getName(),
			shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(shadows = ProviderUpdates.class)
	public void threeAlternatingSwingsDrawOnceShowSaveAndPushToWidgets() {
		// Marks help as seen, so launching does not also start the help screen.
		prefs().edit().putBoolean("isFirst", false).commit();
		ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		int[] widgets = host.createWidgets(WidgetMain.class, R.layout.widget, 2);
		ShakerpMain main = launch();
		shake(main, -6, 6, -6);
		int rp = Integer.parseInt(text(main, R.id.RPValue));
		assertTrue(rp >= 0 && rp <= 99);
		String band = main.getRPText(rp);
		assertEquals(band, text(main, R.id.RPText));
		assertEquals(rp, prefs().getInt("RP", -1));
		// The draw stamps today's getDate value, which is what blocks a second draw that day.
		assertEquals(ShakerpMain.getDate(), prefs().getInt("DATE", -1));
		assertEquals(band, prefs().getString("RPTEXT", null));
		for (int widget : widgets) {
			assertEquals(rp, Integer.parseInt(text(host.getViewFor(widget), R.id.widgetRPValue)));
			assertEquals(band, text(host.getViewFor(widget), R.id.widgetRPText));
		}
		// Inflates the kept widget views and clicks the score, whose click intent must start the
		// main screen.
		ProviderUpdates.kept.apply(main, null).findViewById(R.id.widgetRPValue).performClick();
		assertEquals(ShakerpMain.class.getName(),
			shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// With today's date stored, six more swings must leave this hand-written 100 alone, so no
		// second draw happens.
		prefs().edit().putInt("RP", 100).commit();
		shake(main, 6, -6, 6, -6, 6, -6);
		assertEquals(100, prefs().getInt("RP", -1));
	}

	@Test
	public void scoreSavedTodayShowsAgainAndBlocksDraw() {
		saveRP(ShakerpMain.getDate(), 7);
		ShakerpMain main = launch();
		assertEquals("07", text(main, R.id.RPValue));
		assertEquals(main.getRPText(7), text(main, R.id.RPText));
		shake(main, -6, 6, -6);
		assertEquals("07", text(main, R.id.RPValue));
		assertEquals(7, prefs().getInt("RP", -1));
	}

	@Test
	public void scoreFromAnotherDayShowsPlaceholderAndAllowsDraw() {
		// getDate() % 28 + 1 never equals getDate(): 5 gives 6, 28 gives 1, 30 gives 3, so the
		// save is always from another day.
		saveRP(ShakerpMain.getDate() % 28 + 1, 50);
		// Kept as a controller so the same screen can be paused and resumed later.
		ActivityController<ShakerpMain> controller = Robolectric.buildActivity(ShakerpMain.class).setup();
		ShakerpMain main = controller.get();
		assertEquals("??", text(main, R.id.RPValue));
		shake(main, -6, 6, -6);
		assertEquals(ShakerpMain.getDate(), prefs().getInt("DATE", -1));
		assertEquals(prefs().getInt("RP", -1), Integer.parseInt(text(main, R.id.RPValue)));

		// Kept open into another day: a reading without swings draws nothing, three fresh swings do.
		saveRP(ShakerpMain.getDate() % 28 + 1, 50);
		// The resume follows the other-day save, and the single x=0 reading after it must leave
		// the placeholder showing.
		controller.pause().resume();
		shake(main, 0);
		assertEquals("??", text(main, R.id.RPValue));
		shake(main, 6, -6, 6);
		assertEquals(prefs().getInt("RP", -1), Integer.parseInt(text(main, R.id.RPValue)));
	}

	@Test
	public void menuOpensOptionsAndHelp() {
		prefs().edit().putBoolean("isFirst", false).commit();
		ShakerpMain main = launch();
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		assertEquals(main.getString(R.string.changeSen), menu.getItem(0).getTitle());
		assertEquals(main.getString(R.string.help), menu.getItem(1).getTitle());
		main.onOptionsItemSelected(menu.getItem(0));
		assertEquals(Options.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.onOptionsItemSelected(menu.getItem(1));
		assertEquals(Welcome.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fiveQuickTapsOpenAboutWhoseButtonsHandOnLinks() {
		prefs().edit().putBoolean("isFirst", false).commit();
		ShakerpMain main = launch();
		View score = main.findViewById(R.id.RPValue);
		// Four clicks start nothing; only the fifth opens the about screen.
		for (int i = 0; i < 4; i++) {
			score.performClick();
		}
		assertNull(shadowOf(main).getNextStartedActivity());
		score.performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(About.class.getName(), open.getComponent().getClassName());

		About about = Robolectric.buildActivity(About.class, open).setup().get();
		about.findViewById(R.id.aboutButtonIndex).performClick();
		Intent link = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://blog.site.example", link.getDataString());
		about.findViewById(R.id.aboutButtonEmail).performClick();
		link = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, link.getAction());
		assertEquals("mailto", link.getData().getScheme());
		about.findViewById(R.id.aboutButtonPad).performClick();
		link = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertTrue(link.getDataString().contains("/pad/"));
		about.findViewById(R.id.aboutButtonCancel).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void scoreBandsChangeAtTheirEdges() {
		ShakerpMain main = launch();
		// Scores on both sides of each band change: 0 alone, 1 to 5, a new band at 6, 50 to 51, 95
		// to 96, 96 to 99 together, 100 alone, and -1 and 101 sharing the out-of-range text.
		int[][] edges = {{0, R.string.RPText1}, {1, R.string.RPText2}, {5, R.string.RPText2},
			{6, R.string.RPText3}, {50, R.string.RPText11}, {51, R.string.RPText12}, {95, R.string.RPText20},
			{96, R.string.RPText21}, {99, R.string.RPText21}, {100, R.string.RPText22},
			{-1, R.string.RPText23}, {101, R.string.RPText23}};
		for (int[] edge : edges) {
			assertEquals("score " + edge[0], main.getString(edge[1]), main.getRPText(edge[0]));
		}
	}

	@Test
	public void onlySwingsPastTheThresholdOnAlternatingSidesCount() {
		ShakerpMain main = launch();
		// The ±4.9 readings stay under the default threshold and several readings repeat the side
		// just seen. These seven draw nothing, while the -6 after them completes a draw.
		shake(main, 6, -4.9f, -6, -6, 4.9f, 6, 6);
		assertEquals("??", text(main, R.id.RPValue));
		shake(main, -6);
		assertEquals(prefs().getInt("RP", -1), Integer.parseInt(text(main, R.id.RPValue)));
	}
}
