/*
 * Shows a screen whose button starts a background task that waits two seconds behind a progress
 * dialog and then writes a randomly picked amount of money into a text view. The back key opens a
 * confirm dialog, and confirming finishes the activity. Resume and pause are forwarded to
 * MobclickAgent so the analytics library sees each visible session.
 */
package com.zk.app01;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class MainActivity extends Activity implements View.OnClickListener {
	private Button btn;
	private TextView tvResult;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initView();
		setListener();
	}

	private void initView() {
		btn = findViewById(R.id.btn);
		tvResult = findViewById(R.id.result);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false for every key, back included, passes it on to default handling after
		// the dialog is shown.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			exitDialog();
		}
		return false;
	}

	private void exitDialog() {
		AlertDialog.Builder b = new AlertDialog.Builder(MainActivity.this);
		b.setTitle("消息提示");
		b.setMessage("是否退出该应用?");
		b.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				MainActivity.this.finish();
			}
		});
		// Cancel needs no action, since an AlertDialog button dismisses the dialog by itself.
		b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		b.create().show();
	}

	private void setListener() {
		btn.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v == btn) {
			// A new task is built on every click because an AsyncTask instance can execute only
			// once; the empty-string argument is never read.
			new NewAsyncTask(this).execute(new String[] { "" });
		}
	}

	/**
	 * Non-static inner class, so onPostExecute can write straight into the activity's tvResult.
	 */
	public class NewAsyncTask extends AsyncTask<String, String, Boolean> {
		ProgressDialog pd = null;
		private String errorMsg ;
		private Context mContext;

		public NewAsyncTask(Context context) {
			mContext = context;
		}

		protected void onPreExecute() {
			pd = new ProgressDialog(mContext);
			pd.setMessage("正在计算啦....稍后后，亲");
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// An interrupt ends the wait early and is swallowed, so the task returns true
				// either way.
				Thread.sleep(2000);
			} catch (Exception e) {
			}
			return true;
		}

		/**
		 * Runs on the UI thread after doInBackground; the progress dialog is dismissed before any
		 * text is set.
		 */
		protected void onPostExecute(Boolean result) {
			try {
				if (pd != null) {
					pd.dismiss();
					pd = null;
				}
			} catch (Exception e) {
			}

			if (result) {
				// d is 0 to 99, and the checks are tested in order, so the first match wins: d=24
				// is a multiple of 6 and shows 0 to 299 万 before the %8 test sees it, d=16 shows
				// 300元, d=98 shows the 1亿 text, and d=2 shows 0元.
				int d = (int) (Math.random() * 100);
				if (d%6==0||d%5==0){
					int x = (int) (Math.random()*300);
					tvResult.setText(x + "万");
				}else if (d==99||d==98||d==97){
					tvResult.setText("1亿,高富帅!");
				}else if (d%8==0){
					tvResult.setText("300元");
				}else if (d==1||d==2||d==3){
					tvResult.setText("0元,屌丝!");
				}else{
					int a = (int) (Math.random()*10000);
					tvResult.setText(a + "元");
				}
			}
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
