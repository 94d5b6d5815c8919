/*
 * Exercises MainActivity's calculate button and its key handling through Robolectric shadows. The
 * calculate test holds the background work so the progress dialog can be seen mid-task, then
 * releases it and checks the result text. The key tests confirm that back raises an exit prompt
 * whose buttons either dismiss it or finish the activity, and that other keys raise nothing.
 */
package com.zk.app01;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * JUnit makes a new test object per test method, so each test gets a freshly set-up activity.
	 */
	private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

	@Test
	public void calculateShowsProgressThenAnOutcome() {
		PausedExecutorService executor = new PausedExecutorService();
		// With the paused executor, the AsyncTask's background work waits until runAll, so the
		// dialog is still showing at the assertions below.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		activity.findViewById(R.id.btn).performClick();
		ProgressDialog pd = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
		assertTrue(pd.isShowing());
		assertEquals("正在计算啦....稍后后，亲", shadowOf(pd).getMessage());
		executor.runAll();
		// Idling the main looper delivers the task's main-thread completion, which dismisses the
		// dialog and sets the result.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(pd.isShowing());
		String result = ((TextView) activity.findViewById(R.id.result)).getText().toString();
		// Accepted results: 0 to 299万 (0–99 from the first branch, 100–299 from the second),
		// exactly 1亿 or 0元 with their suffixes, or 0 to 9999元.
		assertTrue(result, result.matches("(0|[1-9][0-9]?|[12][0-9]{2})万|1亿,高富帅!|0元,屌丝!|(0|[1-9][0-9]{0,3})元"));
	}

	/**
	 * Sends only a key-down event and returns the latest alert dialog, which is null when no
	 * dialog has been shown.
	 */
	private AlertDialog press(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void backAsksBeforeExit() {
		AlertDialog dialog = press(KeyEvent.KEYCODE_BACK);
		assertEquals("消息提示", shadowOf(dialog).getTitle());
		assertEquals("是否退出该应用?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		// A second back press builds a new dialog, and its positive button is what finishes the
		// activity.
		press(KeyEvent.KEYCODE_BACK).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void otherKeysShowNoDialog() {
		assertNull(press(KeyEvent.KEYCODE_MENU));
	}
}
