/*
 * Submits a form that sets up a service for the id taken from the launching intent. It sends the
 * chosen period plus the typed name, password, repeated password and email as POST parameters to
 * Urls.Wx_Shop_URL from an AsyncTask. Three layouts take turns: the loading view while the request
 * runs, the form again after a non-success reply, and the failure view when there is no result.
 * The refresh button brings the form back from the failure view. A reply containing "Success"
 * opens WeixXinManagerActivity and closes this screen.
 */
package com.jalnefen.weixin;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.manager.WeixXinManagerActivity;
import com.jalnefen.tool.CommonTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 开通微站
 *
 */
public class WeixinShopActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout load,wxlayout,loadfail;
	private EditText wxname,wxpass,wxrepass,wxemail;
	private Spinner wxtime;
	private String id,time;
	/**
	 * The order of these labels fixes the spinner positions, and onItemSelected maps each label to
	 * the year value sent.
	 */
	private String[] str = {"试用3天","一年","二年","三年","四年","五年"};
	private String Str_wxname,Str_wxpass,Str_wxrepass,Str_wxemail;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_shop);
		id = this.getIntent().getStringExtra("id");
		initcontral();
	}
	private void initcontral()
	{
		this.SetText("微站开通");
		this.BackFinsh();
		load = (LinearLayout) this.findViewById(R.id.view_load);
		loadfail = (LinearLayout) this.findViewById(R.id.view_load_fail);
		wxlayout = (LinearLayout) this.findViewById(R.id.wxlayout);
		wxname = (EditText)this.findViewById(R.id.wxname_edit);
		wxpass = (EditText)this.findViewById(R.id.wxpass_edit);
		wxrepass = (EditText)this.findViewById(R.id.wxrepass_edit);
		findViewById(R.id.btn_refresh).setOnClickListener(this);
		wxemail = (EditText)this.findViewById(R.id.wxemail_edit);
		wxtime = (Spinner)this.findViewById(R.id.wxtime_spinner);
		findViewById(R.id.wxshop_but).setOnClickListener(this);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, str);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		wxtime.setPrompt("选择日期");
		wxtime.setAdapter(adapter);
		wxtime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The trial label maps to "999" and the one- to five-year labels to "1" through
				// "5". Example: position 2 gives "二年", so time becomes "2".
				String time_str = str[position];
				Log.i("11111开通时间",time_str);
				if("试用3天".equals(time_str))
					time="999";
				else if("一年".equals(time_str))
					time="1";
				else if("二年".equals(time_str))
					time="2";
				else if("三年".equals(time_str))
					time="3";
				else if("四年".equals(time_str))
					time="4";
				else if("五年".equals(time_str))
					time="5";
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wxshop_but:
			// Field values are copied on the UI thread before the task starts, because
			// doInBackground runs on a worker thread and reads these strings rather than the
			// views.
			Str_wxname = wxname.getText().toString();
			Str_wxpass = wxpass.getText().toString();
			Str_wxrepass = wxrepass.getText().toString();
			Str_wxemail = wxemail.getText().toString();
			new WxShopAsncTask().execute();
			break;
		case R.id.btn_refresh:
			// The form comes back with what was typed, to be sent again.
			loadfail.setVisibility(View.GONE);
			wxlayout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	class WxShopAsncTask extends AsyncTask<String, Void, String>
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The form is hidden while the request runs, so the button cannot be pressed again
			// until a result arrives.
			load.setVisibility(View.VISIBLE);
			wxlayout.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... arg0) {
			List<NameValuePair> postparams = new ArrayList<NameValuePair>();
			postparams.add(new BasicNameValuePair("id", id));
			postparams.add(new BasicNameValuePair("year", time));
			postparams.add(new BasicNameValuePair("wc_name", Str_wxname));
			postparams.add(new BasicNameValuePair("wc_password", Str_wxpass));
			postparams.add(new BasicNameValuePair("wc_repassword", Str_wxrepass));
			postparams.add(new BasicNameValuePair("email", Str_wxemail));
			// A null return from PostOP is treated as a network failure. Any other string is the
			// server reply.
			return CustomhttpPost.PostOP(Urls.Wx_Shop_URL,
					postparams, WeixinShopActivity.this);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				// The success test is a substring match on "Success". Any other reply is shown
				// verbatim as a toast, and the form is restored with the typed values for editing.
				if (result.contains("Success")) {
					load.setVisibility(View.GONE);
					wxlayout.setVisibility(View.VISIBLE);
					Intent i = new Intent();
					i.setClass(WeixinShopActivity.this, WeixXinManagerActivity.class);
					startActivity(i);
					WeixinShopActivity.this.finish();
				}else
				{
					load.setVisibility(View.GONE);
					wxlayout.setVisibility(View.VISIBLE);
					CommonTools.showShortToast(WeixinShopActivity.this, result);
				}
			} else
			{
				// With no result, the form and loading views are hidden and the failure view with
				// its refresh button is shown.
				load.setVisibility(View.GONE);
				wxlayout.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
			}
				
		}
		
	}
	
}
