/*
 * Checks the splash view's layout, its fade thread and the hand-off to MainActivity, then tests
 * the view's alpha and scaling helpers on their own. alpha() samples the centre pixel of the
 * view's current bitmap, so two samples taken apart in time show whether the fade is progressing.
 */
package com.zk.app01;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	/**
	 * Reads under the view's monitor; >>> 24 yields the top byte as an unsigned alpha from 0 to
	 * 255.
	 */
	private int alpha(MyView v) {
		synchronized (v) {
			Bitmap b = v.open_bp;
			return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) >>> 24;
		}
	}

	@Test
	public void splashFadesInThenOpensMain() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		FlashActivity activity = Robolectric.buildActivity(FlashActivity.class, launch).create().get();
		MyView view = (MyView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(context.getResources().getDisplayMetrics().widthPixels, KConstants.screenWidth);
		// flash_bg is 200x120, wider than 0.6 of the 320 px screen: scaled by 0.6.
		assertEquals(120, view.open_bp.getWidth());
		// Centred across: (320 - 120) / 2 = 100; vertically the 72 px height (120 scaled by 0.6)
		// sits one third down the remaining space.
		assertEquals((KConstants.screenWidth - 120) / 2f, view.x, 0);
		assertEquals((KConstants.screenHigh - 72) / 3f, view.y, 0);
		Thread.sleep(60); // past the fade's first step
		int before = alpha(view);
		Thread.sleep(100);
		assertTrue(alpha(view) > before);
		// The screen draws while the fade replaces and recycles the bitmap.
		Canvas canvas = new Canvas(Bitmap.createBitmap(KConstants.screenWidth, KConstants.screenHigh, Bitmap.Config.ARGB_8888));
		for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end;)
			view.draw(canvas);

		// Advancing 2000 ms fires FlashActivity's delayed task, which stops the thread and starts
		// MainActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		Thread.sleep(100);
		// Once the thread is stopped, the bitmap is no longer replaced, so it stays the same
		// object across 150 ms.
		Bitmap last = view.open_bp;
		Thread.sleep(150);
		assertSame(last, view.open_bp);
	}

	@Test
	public void alphaAndScaleRules() throws Exception {
		// With 400 px the scaling threshold is 0.6 × 400 = 240 px.
		KConstants.screenWidth = 400;
		MyView view = new MyView(RuntimeEnvironment.getApplication(), null);
		// Stops the fade thread so it cannot replace open_bp while the helpers are tested.
		view.stopThread();
		Thread.sleep(100);
		Bitmap src = Bitmap.createBitmap(new int[] { 0, 0xFF000000, 0x80FFFFFF }, 3, 1, Bitmap.Config.ARGB_8888);
		// 205 is 0xCD: the transparent pixel stays 0, while opaque black and half-transparent
		// white both get alpha 0xCD and keep their colours.
		Bitmap out = view.setAlpha(src, 205);
		assertEquals(0, out.getPixel(0, 0));
		assertEquals(0xCD000000, out.getPixel(1, 0));
		assertEquals(0xCDFFFFFF, out.getPixel(2, 0));

		view.open_bp = Bitmap.createBitmap(240, 10, Bitmap.Config.ARGB_8888);
		view.bitmapDecode();
		// Exactly 240 wide is not above the threshold, so the bitmap is left unscaled.
		assertEquals(240, view.open_bp.getWidth());
		view.open_bp = Bitmap.createBitmap(250, 10, Bitmap.Config.ARGB_8888);
		view.bitmapDecode();
		// 250 exceeds 240, so both sides are scaled by 0.6: 250 → 150 and 10 → 6.
		assertEquals(150, view.open_bp.getWidth());
		assertEquals(6, view.open_bp.getHeight());
	}
}
