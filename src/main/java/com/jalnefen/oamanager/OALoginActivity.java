/*
 * OA login screen: it first finishes every OA screen registered in Global.listoaactivity, then
 * fills the fields from the "LoginState" preferences. OaAsynTask posts UserName and PassWord; an
 * answer containing the login-success text saves both values back to the preferences, sets
 * Global.IsOALogin to 1 and replaces this screen with OAManagerActivity.
 */
package com.jalnefen.oamanager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.http.CustomhttpOAPost;
import com.jalnefen.tool.CommonTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OALoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText oaeditUserName;// 用户名
	private EditText oaeditPassword;// 密码
	private Button oabtnLogin;

	private String strusername, strpassword;
	private ImageView imageView;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oalogin);
		
		// Always finishes and removes element 0, so the loop ends once the list is empty.
		while (Global.listoaactivity.size()>0)
		{
			Global.listoaactivity.get(0).finish();
			Global.listoaactivity.remove(0);
		}

		sp = this.getSharedPreferences("LoginState", MODE_PRIVATE);
		editor = sp.edit();

		// Empty defaults when no login has been saved, leaving both fields blank.
		strusername = sp.getString("oaname", "");
		strpassword = sp.getString("oapass", "");

		initConral();

	}

	private void initConral() {
		oaeditUserName = (EditText) findViewById(R.id.oaloginname);
		oaeditUserName.setText(strusername);
		oaeditPassword = (EditText) findViewById(R.id.oapassword);
		oaeditPassword.setText(strpassword);
		SetText("OA用户登录");
		BackFinsh();
		imageView = (ImageView) findViewById(R.id.imageviewback);
		imageView.setOnClickListener(this);
		oabtnLogin = (Button) findViewById(R.id.oabtn_login);
		oabtnLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageviewback:
			finish();
			break;
		case R.id.oabtn_login:
			strusername = oaeditUserName.getText().toString().trim();
			strpassword = oaeditPassword.getText().toString().trim();
			// Either field empty after trimming blocks the request.
			if (strusername.equals("") || strpassword.equals("")) {
				CommonTools.showShortToast(OALoginActivity.this, "输入不能为空");
			} else {
				new OaAsynTask().execute("");
			}
		default:
			break;
		}
	}

	class OaAsynTask extends AsyncTask<String, Void, String> {
		/**
		 * Holds the same response that doInBackground returns.
		 */
		private String postresult;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This dialog is closed through Dialogtool.dissmiss at the start of onPostExecute, so
			// the two calls must stay paired.
			Dialogtool.createLoadingDialog(OALoginActivity.this, "正在登陆").show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			String path = Urls.OALogin_URL;
			List<NameValuePair> postparams = new ArrayList<NameValuePair>();// 往要提交的表单中添加参数
			postparams.add(new BasicNameValuePair("UserName", strusername));
			postparams.add(new BasicNameValuePair("PassWord", strpassword));
			
			postresult = CustomhttpOAPost.PostOP(path, postparams, OALoginActivity.this);
			return postresult;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Dialogtool.dissmiss(OALoginActivity.this);
			if (result != null) {
				Log.i("1111session", result);
				
				// Success is detected by substring; credentials are stored only in this branch,
				// and commit writes them before the next screen opens.
				if (result.contains("登录成功")) {
					editor.putString("oaname", strusername);
					editor.putString("oapass", strpassword);
					editor.commit();
					Global.IsOALogin=1;
					Intent i = new Intent();
					i.setClass(OALoginActivity.this, OAManagerActivity.class);
					startActivity(i);
					OALoginActivity.this.finish();
				} else
				{
					CommonTools.showShortToast(OALoginActivity.this, "登陆失败请重试！");
				}
			} else {
				// A null response is treated as a network failure, separate from a rejected login.
				CommonTools.showShortToast(OALoginActivity.this, "网络错误，请检查网络");
			}
		}

	}

}
