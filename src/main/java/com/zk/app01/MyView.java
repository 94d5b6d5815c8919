/*
 * Draws a bitmap on white and fades it in by redrawing it from a background thread with a rising
 * alpha. The constructor decodes the resource, scales it to 0.6 when it is wider than 60% of the
 * screen width, places it centred horizontally and a third of the way down, then starts the
 * thread. Every 50 ms the thread swaps in an alpha-adjusted copy and posts a redraw until
 * stopThread clears running.
 */
package com.zk.app01;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MyView extends View implements Runnable {
	private Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF screenRect = null;
	private int step = 0;
	private boolean running = true;
	public Bitmap open_bp = null;
	/**
	 * Set during field initialisation from KConstants.screenWidth, so a width of 1080 gives 648;
	 * if the width is still 0, any bitmap wider than 0 is scaled.
	 */
	private int compareWidth = (int) (KConstants.screenWidth*0.6);

	float x, y;

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		open_bp = BitmapFactory.decodeResource(getResources(),
				R.drawable.flash_bg);
		bitmapDecode();
		// Uses the bitmap after scaling; a 1080 wide screen and a 600 wide bitmap give x=240.
		x = (KConstants.screenWidth - open_bp.getWidth()) / 2.0F;
		y = (KConstants.screenHigh - open_bp.getHeight()) / 3.0F;
		screenRect = new RectF(0, 0, KConstants.screenWidth, KConstants.screenHigh);
		new Thread(this).start();

	}

	public synchronized void onDraw(Canvas c) {

		// 画背景颜色
		c.drawColor(Color.WHITE);

		// 画根据Alpha渐现的图标
		c.drawBitmap(open_bp, x, y, pt);

	}

	public void run() {
		while (running) {
			// 颜色渐变效果
			// Under the lock of onDraw, which must not draw the bitmap that setAlpha recycles.
			synchronized (this) {
				// Alpha is step*5+5, so 5 at step 0 and 205 at step 40, which stays within one
				// byte.
				open_bp = setAlpha(open_bp, step*5 + 5);
			}
			step++;
			// Once step passes 40 it is held at 40, so every later pass applies alpha 205 and then
			// reloads and rescales the resource.
			if (step > 40) {
				step = 40;
				open_bp = BitmapFactory.decodeResource(getResources(),
						R.drawable.flash_bg);
				bitmapDecode();
			}

			// 重画
			postInvalidate();
			try {
				Thread.sleep(50);
			} catch (Exception e) {
				// Only running ends the loop, so an interrupt does not stop it.
				Thread.currentThread().interrupt();
				e.printStackTrace();
			}
		}
	}

	public void stopThread() {
		// The loop checks running only at the top of each pass, so the current pass still
		// finishes.
		running = false;
	}

	public Bitmap setAlpha(Bitmap sourceImg, int number) {
		int[] argb = new int[sourceImg.getWidth() * sourceImg.getHeight()];

		sourceImg.getPixels(argb, 0, sourceImg.getWidth(), 0, 0,
				sourceImg.getWidth(), sourceImg.getHeight());// 获得图片的ARGB值

		for (int i = 0; i < argb.length; i++) {

			// Fully transparent zero pixels are skipped; other pixels keep their RGB and take the
			// new alpha, so with number 105 the pixel 0xFF123456 becomes 0x69123456.
			if (argb[i] != 0x00000000) {
				argb[i] = (number << 24) | (argb[i] & 0x00FFFFFF);// 修改最高2位的值
			}

		}

		// The source bitmap is recycled here, so callers must replace their reference with the
		// returned one.
		Bitmap bitmap = Bitmap.createBitmap(argb, sourceImg.getWidth(),
				sourceImg.getHeight(), Bitmap.Config.ARGB_8888);
		// 释放旧图片
		if (bitmap != sourceImg) {
			sourceImg.recycle();
		} else {
			Log.v("sssss", "------------ the same bitmap address");
		}

		return bitmap;
	}

	public synchronized void bitmapDecode() {
		// Holds the same lock as onDraw, so the old bitmap is not drawn while it is copied and
		// recycled.
		if (compareWidth < open_bp.getWidth()) {
			float scaleWidth = 0.6F;
			// 创建操作图片用的matrix对象
			Matrix matrix = new Matrix();
			// 缩放图片动作
			matrix.postScale(scaleWidth, scaleWidth);

			Bitmap bmold = open_bp;
			// 创建新的图片
			open_bp = Bitmap.createBitmap(open_bp, 0, 0, open_bp.getWidth(),
					open_bp.getHeight(), matrix, true);
			
			bmold.recycle();
		}
	}
}
