/*
 * Builds the splash screen from the inflated view, sized to the real display, then after 2000 ms
 * stops the view's drawing thread, opens MainActivity and finishes itself so it leaves the back
 * stack.
 */
package com.zk.app01;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.umeng.commonsdk.UMConfigure;

public class FlashActivity extends Activity {
	private MyView myView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Umeng's analytics records nothing until set up, with the manifest's UMENG_APPKEY.
		UMConfigure.preInit(this, null, null);
		// MyView reads the screen size when it is built.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		KConstants.screenWidth = dm.widthPixels;
		KConstants.screenHigh = dm.heightPixels;
		myView = (MyView) getLayoutInflater().inflate(R.layout.flash_act, null);
		setContentView(myView);
		// Once the fade has run its 40 steps of 50 ms, the main screen follows.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// The view's thread is stopped before leaving, so it does not keep running once
				// this activity is gone.
				myView.stopThread();
				startActivity(new Intent(FlashActivity.this, MainActivity.class));
				finish();
			}
		}, 40 * 50);
	}
}
