/*
 * Shows expiry notices for the user's products, fetched from Urls.EndDateNotice. Without a login
 * key it opens LoginActivity with this class name as "nextClass" and closes itself. Otherwise
 * ExecAsyncTask posts with no parameters and writes the reply into the notice_enddate text view.
 */
package com.norbedor.jalnefen;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalnefen.config.Urls;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.tool.CommonTools;

public class NoticeEndDatesActivity extends BaseActivity implements View.OnClickListener {
	Button btnclear;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_notice_end_dates);
		
		initControl();
		
		if (!Global.KEY.equals("")) {
			new ExecAsyncTask().execute("");
		} else {
			Intent intent = new Intent(NoticeEndDatesActivity.this,
					LoginActivity.class);
			intent.putExtra("nextClass", NoticeEndDatesActivity.class.getName());
			startActivity(intent);
			finish();
		}

		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notices_clear:
			// The clear button only shows a toast saying the feature is not available.
			CommonTools.showShortToast(this, "暂无功能");
			break;

		default:
			break;
		}
	}
	private void initControl(){
		//添加标题
		SetText("到期通知");
		//添加返回
		BackFinsh();
		btnclear = (Button) findViewById(R.id.notices_clear);
		btnclear.setOnClickListener(this);
	}
	class ExecAsyncTask extends AsyncTask<String, Void, String> {

		public String postresult;

		// 第一步
		protected void onPreExecute() {
			super.onPreExecute();

		}

		// 第二步
		protected String doInBackground(String... params) {

			postresult = CustomhttpPost.PostOP(
					Urls.EndDateNotice, null,
					NoticeEndDatesActivity.this);

			// Also kept in postresult, which onPostExecute reads for the displayed text.
			return postresult;
		}

		// 第三步
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// There are three outcomes. Non-empty text is shown with each "<br>" turned into a
			// blank line, so "A<br>B" becomes A, a blank line, then B. An empty string means there
			// are no notices and closes the screen. Null is reported as a network error.
			if (result != null&&!result.equals("")) {
				TextView txt = (TextView) findViewById(R.id.notice_enddate);
				txt.setText(postresult.replace("<br>", "\n\n"));
			} else if (result != null && result.equals("")) {
				CommonTools.showShortToast(NoticeEndDatesActivity.this, "无产品到期通知");
				finish();
			} else {
				finish();
				CommonTools.showShortToast(NoticeEndDatesActivity.this, Global.net_error);
			}

		}
	}
}
