/*
 * Places the self-service order and shows its outcome. It reads the five extras from the selection
 * screen, posts them with a fixed "tiaokuan" value to HostShop2_URl, and checks whether the reply
 * contains "olduser_money". On success it fills the account and FTP fields and then finishes every
 * activity registered in Global.listactivity. On failure it shows the failure view, and errorType
 * records whether the server sent a message (1) or gave no response (2), which decides what the
 * refresh button does.
 */
package com.jalnefen.hosting;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.http.NetWorkHelper;
import com.jalnefen.manager.HostManagerActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 自助开通完成页面
 */
public class Hosting_successActivity extends BaseActivity implements
		View.OnClickListener {
	private String strshop;
	private String dbid;
	private String timeid;
	private String roomid;
	/**
	 * Starts at 1, and onPostExecute sets it to 1 or 2. The refresh button reads it to choose
	 * between closing this page and moving on to the host manager.
	 */
	int errorType = 1;
	private LinearLayout load;
	private LinearLayout loadfail;
	private Button refresh;
	private TextView textresult;
	private LinearLayout succlayout;
	private TextView textoldmoney;
	private TextView textchangeoldmoney;
	private TextView textnewmoney;
	private TextView textftpaddress;
	private TextView textip;
	private TextView textftpuser;
	private TextView textftppass;
	private TextView texturl;
	private TextView texttime;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hosting_success);
		Intent intent = this.getIntent();
		strshop = intent.getStringExtra("strshop");
		dbid = intent.getStringExtra("dbid");
		timeid = intent.getStringExtra("timeid");
		roomid = intent.getStringExtra("roomid");
		url = intent.getStringExtra("url");
		initContral();
	}

	/*
	 * 初始化UI
	 */
	private void initContral() {
		SetText("自助开通");
		BackFinsh();
		load = (LinearLayout) findViewById(R.id.view_load);
		loadfail = (LinearLayout) findViewById(R.id.view_load_fail);
		textresult = (TextView) findViewById(R.id.txt_neterr);
		refresh = (Button) findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
		succlayout = (LinearLayout) findViewById(R.id.succlayout);
		textoldmoney = (TextView) findViewById(R.id.success_oldmoney);
		textchangeoldmoney = (TextView) findViewById(R.id.success_chagemoney);
		textnewmoney = (TextView) findViewById(R.id.success_newmoney);
		textftpuser = (TextView) findViewById(R.id.success_ftpuser);
		textftppass = (TextView) findViewById(R.id.success_ftppass);
		texturl = (TextView) findViewById(R.id.success_url);
		textftpaddress = (TextView) findViewById(R.id.success_ftpaddress);
		textip = (TextView) findViewById(R.id.success_ip);
		texttime = (TextView) findViewById(R.id.success_time);
		findViewById(R.id.success_but).setOnClickListener(this);
		new ShopAsynTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.success_but:
			Intent i = new Intent();
			i.setClass(Hosting_successActivity.this,
					HostManagerActivity.class);
			startActivity(i);
			// Finishing after the start means Back from the host manager does not return to this
			// result page.
			finish();
			break;
		case R.id.btn_refresh:
			// When the server replied with a message, the refresh button only closes this page.
			if (errorType == 1) {
				finish();
			} else {
				// After a missing response, the button moves on to the host manager only if
				// checkNetState reports a connection; otherwise the tap does nothing. In neither
				// case is the order sent again.
				if (NetWorkHelper.checkNetState(Hosting_successActivity.this)) {
					Intent reintent = new Intent();
					reintent.setClass(Hosting_successActivity.this,
							HostManagerActivity.class);
					startActivity(reintent);
					finish();
				}
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 异步获取数据类
	 */
	class ShopAsynTask extends AsyncTask<String, Void, String> {
		public String result;

		@Override
		// 方法执行之前执行,一般用来在执行后台任务前对UI做一些标记
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
			succlayout.setVisibility(View.GONE);
		}

		@Override
		// 方法在onPreExecute()执行完成后执行，用于执行较为费时的操作，此方法将接收输入参数和返回计算结果
		// 在执行过程中可以调用publishProgress()来更新任务的进度
		protected String doInBackground(String... params) {
			List<NameValuePair> postparams = new ArrayList<NameValuePair>();
			Log.i("参数url", url);
			postparams.add(new BasicNameValuePair("id", url));
			Log.i("参数strshop", strshop);
			postparams.add(new BasicNameValuePair("Ftpname", strshop));
			// The selection screen's placeholder "无" means no database was offered, so
			// dsSqlpdlistID is left out. Any real Sqlpdid is sent.
			if (!dbid.equals("无")) {
				Log.i("参数dbid", dbid);
				postparams.add(new BasicNameValuePair("dsSqlpdlistID", dbid));
			}
			Log.i("参数timeid", timeid);
			postparams.add(new BasicNameValuePair("year", timeid));
			Log.i("参数roomid", roomid);
			postparams.add(new BasicNameValuePair("ServerlistID", roomid));
			// This field is always posted as "y".
			postparams.add(new BasicNameValuePair("tiaokuan", "y"));
			result = CustomhttpPost.PostOP(
					Urls.HostShop2_URl,
					postparams, Hosting_successActivity.this);
			if (result != null) {
				return result;
			}
			return null;
		}

		@Override
		// 方法在后台任务执行完成后调用，并通过参数传递将执行结果显示到UI组件上
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				succlayout.setVisibility(View.VISIBLE);
				loadfail.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				// Success is judged by this substring before any parsing. Any other body is shown
				// word for word as the error message.
				if (result.contains("olduser_money")) {
					try {
						JSONObject obj = new JSONObject(result);
						textoldmoney.setText(obj.getString("olduser_money"));
						textchangeoldmoney.setText(obj.getString("moneych"));
						textnewmoney.setText(obj.getString("newuser_money"));
						textftpuser.setText(obj.getString("Ftpname"));
						textftppass.setText(obj.getString("password"));
						texturl.setText(obj.getString("webaddress"));
						textftpaddress.setText(obj.getString("ftpdomain"));
						textip.setText(obj.getString("hostip"));
						texttime.setText(obj.getString("temptime"));
						// Removes entries from the front until the shared list is empty, finishing
						// the selection screen and any host activities the hosting fragments
						// registered. This activity never adds itself, so it stays open.
						while (Global.listactivity.size() > 0) {
							Global.listactivity.get(0).finish();
							Global.listactivity.remove(0);
						}
					} catch (JSONException e) {
						// A parse failure here leaves the success layout visible, with only the
						// fields set before the exception filled in.
						e.printStackTrace();
					}
				} else {
					succlayout.setVisibility(View.GONE);
					loadfail.setVisibility(View.VISIBLE);
					load.setVisibility(View.GONE);
					textresult.setText(result);
					errorType = 1;
				}
			} else {
				succlayout.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				load.setVisibility(View.GONE);
				// A null result means PostOP produced no response, which enables the network-check
				// path in onClick.
				errorType = 2;
			}
		}
	}

}
