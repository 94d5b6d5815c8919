/*
 * Each pass builds the activity named by the current intent, runs it through setup, then lets real
 * and looper time advance together until it starts another activity or about 3 s pass. Whatever
 * intent it started feeds the next pass, and the chain ends when an activity starts nothing in
 * that window.
 */
package com.zk.app01;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start, as Android's launcher does it, with Robolectric as the host: starts the manifest's
 * MAIN/LAUNCHER activity, runs the main looper on, starts each activity the app asks for in turn
 * and saves what each screen shows as target/NAME.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Relies on the manifest having a launcher activity; if none resolves, the loop body never
		// runs and nothing is saved.
		while (intent != null) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
			Activity activity = controller.get();
			intent = null;
			// 60 rounds of 50 ms cover the splash's 2000 ms delay with room to spare.
			for (int t = 0; t < 60 && intent == null; t++) {
				Thread.sleep(50); // the app's own threads run in real time
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				intent = shadowOf(activity).getNextStartedActivity();
			}
			// Gives the app's threads a last moment to finish drawing before the screen is
			// captured.
			Thread.sleep(100);
			View v = activity.getWindow().getDecorView();
			Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			v.draw(new Canvas(b));
			String png = "target/" + activity.getLocalClassName() + ".png";
			try (FileOutputStream out = new FileOutputStream(png)) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("saved " + png);
			// An activity that has not called finish() is left running; only finishing ones are
			// taken through pause, stop and destroy.
			if (activity.isFinishing()) {
				controller.pause().stop().destroy();
			}
		}
	}
}
