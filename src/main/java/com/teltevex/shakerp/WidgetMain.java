/*
 * Renders the day's score on home screen widgets from the values ShakerpMain saves in
 * "RPInformation". onUpdate, called by the widget host, picks one of three displays from the
 * stored data. notifyChange, called by ShakerpMain right after a draw, pushes the new score
 * straight to every instance of this provider. On both paths, tapping either text view opens
 * ShakerpMain.
 */
package com.teltevex.shakerp;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

public class WidgetMain extends AppWidgetProvider {
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.widget);
		System.out.println(context.getPackageName());
		SharedPreferences sps = context.getSharedPreferences("RPInformation", Context.MODE_PRIVATE);
		int rp = sps.getInt("RP", -1);
		int date = sps.getInt("DATE", -1);
		String rptext = sps.getString("RPTEXT", "no");
		String rps = "";
		// A missing key means no score was ever saved, so the widget shows "00" with the welcome
		// text.
		if(rp == -1 || date == -1 || rptext.equals("no")) {
			rps = "00";
			rptext = context.getString(R.string.WidgetWelcomeMsg);
		} else {
			// A score from another yyyyMMdd day is out of date, so the widget shows "00" with the
			// new-day prompt instead of the stored text.
			if(date != ShakerpMain.getDate()){
				rps = "00";
				rptext = context.getString(R.string.WidgetNewDay);
			 } else {
				 // Two digits, as on the main screen: 7 becomes "07".
				 if(rp < 10) {
					 rps = "0" + rp;
				 } else {
					 rps = "" + rp;
				 }
			 }
		}
		remoteView.setTextViewText(R.id.widgetRPValue, rps);
		remoteView.setTextViewText(R.id.widgetRPText, rptext);
		
		Intent intent = new Intent();
        intent.setClass(context, ShakerpMain.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent here and in
        // notifyChange, used for both views.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(R.id.widgetRPText, pendingIntent);
        remoteView.setOnClickPendingIntent(R.id.widgetRPValue, pendingIntent);
		
		appWidgetManager.updateAppWidget(appWidgetIds, remoteView);
	}
	
	public static void notifyChange(Context context, int rp, String rptext) {
		// The ComponentName addresses every widget of this provider, so no widget ids are needed.
		ComponentName thisWidget = new ComponentName(context, WidgetMain.class);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
		if(rp < 10) {
			views.setTextViewText(R.id.widgetRPValue, "0" + rp);
		} else {
			views.setTextViewText(R.id.widgetRPValue, rp + "");
		}
		views.setTextViewText(R.id.widgetRPText, rptext);
		// The views replace the widget's whole layout, so they carry the taps too.
		Intent intent = new Intent();
		intent.setClass(context, ShakerpMain.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.widgetRPText, pendingIntent);
		views.setOnClickPendingIntent(R.id.widgetRPValue, pendingIntent);
		appWidgetManager.updateAppWidget(thisWidget, views);
	}

}
