/*
 * Submits a new question and returns to a fresh question list when the submit succeeds. The title,
 * type name and type id come in as intent extras. The contact name, phone and details are read
 * from the form when the submit button is pressed, and then ExecAsyncTask posts all six values to
 * Urls.OAcommit_URL. An expired-session response opens OALoginActivity instead. A success response
 * finishes every activity in Global.listoaactivity and starts a new OAManagerActivity.
 */
package com.jalnefen.oamanager;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.http.CustomhttpOAPost;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 意见页面
 * 
 * 
 */
public class OAadviceActivity extends BaseActivity implements View.OnClickListener {
	private Button askSubmit;
	private LinearLayout load, loadfail, content;
	private EditText EditName, EditTel, EditContent;
	private TextView txt_neterr;
	/**
	 * Taken from the intent in onCreate; any extra that is absent stays null.
	 */
	private String typename,typeid,strtitle;
	/**
	 * Set in onClick just before the task starts and read by doInBackground on the worker thread.
	 */
	private String strname,strtel,strcontent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oaadvice);
	
		// Adds itself to the shared list so that the success path below can finish it together
		// with the other OA screens.
		Global.listoaactivity.add(OAadviceActivity.this);
		Intent intent=getIntent();
		typename=intent.getStringExtra("typename");
		typeid=intent.getStringExtra("typeid");
		strtitle=intent.getStringExtra("title");
		initContral();
	}

	/**
	 * 初始化控件
	 */
	private void initContral() {
		SetText("提交问题");
		BackFinsh();
		load = (LinearLayout) findViewById(R.id.view_load);
		loadfail = (LinearLayout) findViewById(R.id.view_load_fail);
		content = (LinearLayout) findViewById(R.id.oaadvicecontent);
		EditName = (EditText) findViewById(R.id.oaadvice_contect);
		EditTel = (EditText) findViewById(R.id.oaadvice_tel);
		EditContent = (EditText) findViewById(R.id.oaadvice_content);
		findViewById(R.id.oaadvicecommit).setOnClickListener(this);
	}

	class ExecAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
			// The form is hidden while the request runs and comes back on any non-null response
			// that is not an expired session.
			content.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... arg0) {
			String surl = Urls.OAcommit_URL;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			//问题标题
			Log.i("1111strtitle", strtitle);
			params.add(new BasicNameValuePair("title",strtitle));
			//分类名称
			Log.i("1111typename", typename);
			params.add(new BasicNameValuePair("typename",typename));
			//分类id
			Log.i("1111typeid", typeid);
			params.add(new BasicNameValuePair("typeid",typeid));
			//联系人
			Log.i("1111strname", strname);
			params.add(new BasicNameValuePair("linkperson",strname));
			//联系电话
			Log.i("1111strtitle", strtel);
			params.add(new BasicNameValuePair("tel", strtel));
			//问题详情
			Log.i("1111strtitle", strcontent);
			params.add(new BasicNameValuePair("detail",strcontent));
			return CustomhttpOAPost.PostOP(surl, params,OAadviceActivity.this);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			//登陆过期请重新登陆
			if (result != null && result.contains("或者已经过期了")) {
				Intent loginIntent = new Intent();
				loginIntent.setClass(OAadviceActivity.this, OALoginActivity.class);
				startActivity(loginIntent);
				finish();
			}else {
				if (result !=null){
					Log.i("111result", result);
					load.setVisibility(View.GONE);
					content.setVisibility(View.VISIBLE);
					// Success is matched only by this substring, and the raw response text is
					// shown as the toast in both cases.
					if (result.contains("成功")) {
						Toast.makeText(OAadviceActivity.this, result, 3000).show();
						// Always removes index 0 until the list is empty, which also finishes this
						// activity, because it registered itself in onCreate.
						while (Global.listoaactivity.size()>0) {
							Global.listoaactivity.get(0).finish();
							Global.listoaactivity.remove(0);
						}
						Intent in=new Intent();
						in.setClass(OAadviceActivity.this, OAManagerActivity.class);
						startActivity(in);
						finish();
						
					}else {
						Toast.makeText(OAadviceActivity.this, result, 3000).show();
					}
				}else {
					// A null response shows the failure view and hides both the form and the
					// loading view.
					loadfail.setVisibility(View.VISIBLE);
					load.setVisibility(View.GONE);
					content.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.oaadvicecommit:
			strname=EditName.getText().toString();
			strtel=EditTel.getText().toString();
			strcontent=EditContent.getText().toString();
			// Only the details are required; the contact name and phone may be sent empty.
			if (strcontent.equals("")) {
				Toast.makeText(this, "请输入问题详请", 3000).show();
			}else {
				new ExecAsyncTask().execute();
			}
			break;

		default:
			break;
		}
	}
}
