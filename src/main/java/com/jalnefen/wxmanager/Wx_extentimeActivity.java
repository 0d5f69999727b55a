/*
 * Renews the account passed in the intent for a chosen number of years. The spinner offers one to
 * five years, and onClick turns the choice into a year count. ExtentimeAsyncTask then posts id,
 * pid and year behind a loading dialog, closing the screen on success and otherwise showing the
 * reply.
 */
package com.jalnefen.wxmanager;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Urls;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.tool.CommonTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 微站续费
 */
public class Wx_extentimeActivity extends BaseActivity implements View.OnClickListener {
	private Spinner wxtime;
	/**
	 * onClick sets year before the task starts, and the task reads it on the worker thread.
	 */
	private String username, wx_id, wx_pid, year;
	/**
	 * Order matters: entry i is sent as year i + 1, so the labels must stay in ascending order.
	 */
	private String[] durations = {"一年", "二年", "三年", "四年", "五年"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx_extentime);
		username = getIntent().getStringExtra("username");
		wx_id = getIntent().getStringExtra("wx_id");
		// wx_pid is passed through unchanged as the pid parameter.
		wx_pid = getIntent().getStringExtra("wx_pid");
		initcontral();
	}

	private void initcontral() {
		SetText("微站续费");
		BackFinsh();
		((TextView) findViewById(R.id.wx_extentime_name)).setText("微站账号：" + username);
		wxtime = (Spinner) findViewById(R.id.wx_extentime_spinner);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, durations);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		wxtime.setPrompt("选择续费时长");
		wxtime.setAdapter(adapter);
		findViewById(R.id.wx_extentime_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wx_extentime_btn:
			// Example: the third entry has position 2 and sends year 3; if the user picks nothing,
			// the spinner's first entry sends 1.
			year = String.valueOf(wxtime.getSelectedItemPosition() + 1);
			new ExtentimeAsyncTask().execute(empty);
			break;
		default:
			break;
		}
	}

	class ExtentimeAsyncTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Dialogtool.createLoadingDialog(Wx_extentimeActivity.this, "正在提交..").show();
		}

		@Override
		protected String doInBackground(String... params) {
			List<NameValuePair> postparams = new ArrayList<NameValuePair>();
			postparams.add(new BasicNameValuePair("id", wx_id));
			postparams.add(new BasicNameValuePair("pid", wx_pid));
			postparams.add(new BasicNameValuePair("year", year));
			return CustomhttpPost.PostOP(Urls.Wx_extentime_URL, postparams, Wx_extentimeActivity.this);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Dialogtool.dissmiss(Wx_extentimeActivity.this);
			// Null means the request failed; a reply containing Success finishes the screen, and
			// anything else is shown as received.
			if (result == null) {
				CommonTools.showShortToast(Wx_extentimeActivity.this, "网络异常!");
			} else if (result.contains("Success")) {
				CommonTools.showShortToast(Wx_extentimeActivity.this, "续费成功");
				finish();
			} else {
				CommonTools.showShortToast(Wx_extentimeActivity.this, result);
			}
		}
	}
}
