/*
 * Checks the widget provider. The manifest must register it for widget updates with its provider
 * info. A new widget then shows one of three states from the saved preferences: no save gives "00"
 * and a welcome message, another day's save gives "00" and a new-day message, and today's save
 * gives the stored score and text. Either field opens the main screen.
 */
package com.teltevex.shakerp;

import static com.teltevex.shakerp.ShakerpMainTest.saveRP;
import static com.teltevex.shakerp.ShakerpMainTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetMainTest {

	/**
	 * Creates a new widget on each call, so its first update runs against the preferences stored
	 * at that moment.
	 */
	static View widget() {
		ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		return host.getViewFor(host.createWidget(WidgetMain.class, R.layout.widget));
	}

	@Test
	public void widgetShowsItsThreeStatesAndOpensMainScreen() {
		Application app = RuntimeEnvironment.getApplication();
		List<ResolveInfo> providers = app.getPackageManager().queryBroadcastReceivers(
			new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE), PackageManager.GET_META_DATA);
		assertEquals(WidgetMain.class.getName(), providers.get(0).activityInfo.name);
		assertEquals(R.xml.widgetinfo, providers.get(0).activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));

		View view = widget();
		assertEquals("00", text(view, R.id.widgetRPValue));
		assertEquals(app.getString(R.string.WidgetWelcomeMsg), text(view, R.id.widgetRPText));

		// getDate() % 28 + 1 never equals today's value, so the stored 42 must stay hidden.
		saveRP(ShakerpMain.getDate() % 28 + 1, 42);
		view = widget();
		assertEquals("00", text(view, R.id.widgetRPValue));
		assertEquals(app.getString(R.string.WidgetNewDay), text(view, R.id.widgetRPText));

		saveRP(ShakerpMain.getDate(), 7);
		view = widget();
		assertEquals("07", text(view, R.id.widgetRPValue));
		// The text is the stored "RPTEXT" as written, not a band computed from 7.
		assertEquals("saved", text(view, R.id.widgetRPText));

		view.findViewById(R.id.widgetRPText).performClick();
		assertEquals(ShakerpMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		view.findViewById(R.id.widgetRPValue).performClick();
		assertEquals(ShakerpMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
