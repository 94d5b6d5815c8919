/*
 * Drives the whole start (splash, delayed hand-off, main screen resume and pause) and then checks
 * that Umeng wrote a session id with start and end times into its private preferences file.
 * Because the SDK writes from its own thread, the test polls for the end time instead of asserting
 * straight away.
 */
package com.zk.app01;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	@Test
	public void mainScreenSessionIsRecorded() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Activity flash = Robolectric.buildActivity(FlashActivity.class,
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).create().get();
		// 2000 ms of looper time equals FlashActivity's 40 * 50 delay, so the handler has fired
		// and the next started activity below is not null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Robolectric.buildActivity(MainActivity.class, shadowOf(flash).getNextStartedActivity()).setup().pause();
		SharedPreferences prefs = context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
		// At most 100 rounds of 50 ms, so the test waits about 5 s for the end time before it
		// asserts.
		for (int t = 0; t < 100 && !prefs.contains("session_end_time"); t++) {
			Thread.sleep(50); // the SDK records on its own thread
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(prefs.getString("session_id", null));
		assertTrue(prefs.contains("session_start_time") && prefs.contains("session_end_time"));
	}
}
