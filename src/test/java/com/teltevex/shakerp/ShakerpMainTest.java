package com.teltevex.shakerp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShakerpMainTest {

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static ShakerpMain launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage("com.teltevex.shakerp");
		return Robolectric.buildActivity(ShakerpMain.class, launcher).setup().get();
	}

	@Test
	public void firstStartShowsPlaceholderAndOpensHelp() {
		ShakerpMain main = launch();
		assertEquals("??", text(main, R.id.RPValue));
		assertEquals(main.getString(R.string.RPTextDefault), text(main, R.id.RPText));
		assertEquals(Welcome.class.getName(),
			shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
