/*
 * Lets the user set a new password for the account whose wx_id arrives in the intent. onClick
 * checks the two fields locally, and only when they pass does ChangePassAsyncTask show a loading
 * dialog and post id, password and repassword. On the reply it closes the screen on success or
 * shows the reply.
 */
package com.jalnefen.wxmanager;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
 * 微站修改密码
 */
public class Wx_changepassActivity extends BaseActivity implements View.OnClickListener {
	private EditText wxnewpass, wxrenewpass;
	/**
	 * onClick fills password and repassword before the task starts, and doInBackground reads them
	 * on the worker thread.
	 */
	private String username, wx_id, password, repassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx_changepass);
		// username is only displayed; the request identifies the account by wx_id.
		username = getIntent().getStringExtra("username");
		wx_id = getIntent().getStringExtra("wx_id");
		initcontral();
	}

	private void initcontral() {
		SetText("微站修改密码");
		BackFinsh();
		((TextView) findViewById(R.id.wx_changepass_name)).setText("微站账号：" + username);
		wxnewpass = (EditText) findViewById(R.id.wx_newpass);
		wxrenewpass = (EditText) findViewById(R.id.wx_renewpass);
		findViewById(R.id.wx_changepass_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wx_changepass_btn:
			password = wxnewpass.getText().toString();
			repassword = wxrenewpass.getText().toString();
			// Emptiness is checked before matching. Two empty fields give the empty-password
			// toast, different entries give the mismatch toast, and neither sends a request.
			if (password.equals("")) {
				CommonTools.showShortToast(this, "新密码不能为空");
				return;
			}
			if (!password.equals(repassword)) {
				CommonTools.showShortToast(this, "俩次输入密码不一样");
				return;
			}
			new ChangePassAsyncTask().execute(empty);
			break;
		default:
			break;
		}
	}

	class ChangePassAsyncTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Dialogtool.createLoadingDialog(Wx_changepassActivity.this, "正在提交..").show();
		}

		@Override
		protected String doInBackground(String... params) {
			List<NameValuePair> postparams = new ArrayList<NameValuePair>();
			postparams.add(new BasicNameValuePair("id", wx_id));
			postparams.add(new BasicNameValuePair("password", password));
			postparams.add(new BasicNameValuePair("repassword", repassword));
			return CustomhttpPost.PostOP(Urls.Wx_ResetPass_URL, postparams, Wx_changepassActivity.this);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Dialogtool.dissmiss(Wx_changepassActivity.this);
			// A null reply means the request failed. Any reply containing Success counts as done,
			// and anything else is shown as the server sent it.
			if (result == null) {
				CommonTools.showShortToast(Wx_changepassActivity.this, "网络异常!");
			} else if (result.contains("Success")) {
				CommonTools.showShortToast(Wx_changepassActivity.this, "修改成功");
				finish();
			} else {
				CommonTools.showShortToast(Wx_changepassActivity.this, result);
			}
		}
	}
}
