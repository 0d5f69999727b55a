/*
 * Shows the expiry notice text fetched from Urls.EndDateNotice. onCreate sets up the title bar and
 * clear button, then either starts ExecAsyncTask or hands off to LoginActivity. The task posts
 * with no parameters on a background thread, and onPostExecute either fills the notice TextView or
 * closes the screen with a toast.
 */
package com.jalnefen.manager;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.http.CustomhttpPost;

/**
 * 到期通知
 */
public class NoticeEndDateActivity extends BaseActivity implements View.OnClickListener {
	Button btnclear;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_end_date);
		initControl();
		// The request only starts when Global.KEY is not the empty string; otherwise LoginActivity
		// gets this class's name under nextClass and this screen finishes.
		if(!Global.KEY.equals(""))
		{
			new ExecAsyncTask().execute("");
		}
		else
		{
			Intent i =new Intent(this,LoginActivity.class);
			i.putExtra("nextClass", NoticeEndDateActivity.class.getName());
			startActivity(i);
			finish();
		}

	}

	private void initControl(){
		SetText("到期通知");
		BackFinsh();
		btnclear=(Button) findViewById(R.id.notice_clear);
		btnclear.setOnClickListener(this);

	}
	@Override
	public void onClick(View arg0) {

	}

	class ExecAsyncTask extends AsyncTask<String, Void, String> {
		public String postresult;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			postresult = CustomhttpPost.PostOP(Urls.EndDateNotice, null, NoticeEndDateActivity.this);
			return postresult;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.i("111result", String.valueOf(result));
			// A non-empty reply is shown as text, an empty reply gets a no-products-due toast
			// before finishing, and null finishes with a server connection failure toast.
			if(result!=null&&!result.equals("")){
				TextView tv = (TextView) findViewById(R.id.notice_enddate);
				result = postresult;
				// Each <br> becomes two newlines, so "a<br>b" displays as a, a blank line, then b.
				result = result.replace("<br>", "\n\n");
				tv.setText(result);
			} else if("".equals(result)){
				Toast.makeText(NoticeEndDateActivity.this, "无产品到期通知", 1500).show();
				finish();
			} else {
				finish();
				Toast.makeText(NoticeEndDateActivity.this, "连接服务器失败", 1500).show();
			}

		}
	}
}
