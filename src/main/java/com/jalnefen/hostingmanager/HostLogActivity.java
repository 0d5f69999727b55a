/*
 * Fetches traffic figures for one host and shows them in five labelled text views. ExecAsyncTask
 * posts the host id, switches from the loading panel to the content panel when a reply arrives,
 * and switches to the failure panel when the reply is null. The refresh button is the only view
 * given this listener, and it reruns the same task. A reply that is not valid JSON or lacks a
 * field closes the activity after showing the reply text.
 */
package com.jalnefen.hostingmanager;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.http.CustomhttpPost;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HostLogActivity extends BaseActivity implements View.OnClickListener {

	String hostid;
	/**
	 * Each view shows a fixed label followed by the server's string for the matching JSON key.
	 */
	private TextView yesterdaytotal, yesterdayin, yesterdayout, curmonthused,
			high;
	private LinearLayout load, loadfail, hostlogcontent;
	private Button refresh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_host_log);
		hostid = getIntent().getStringExtra("hostid");
		InitControl();
		// This runs after InitControl because onPreExecute uses the panels looked up there.
		new ExecAsyncTask().execute(empty);
	}
	private void InitControl(){
		SetText("流量及CPU情况");
		BackFinsh();
		yesterdaytotal=(TextView)findViewById(R.id.hostlog_yesterdaytotal);
		yesterdayin=(TextView)findViewById(R.id.hostlog_yesterdayin);
		yesterdayout=(TextView)findViewById(R.id.hostlog_yesterdayout);
		curmonthused=(TextView)findViewById(R.id.hostlog_curmonthused);
		high=(TextView)findViewById(R.id.hostlog_high);
		load=(LinearLayout)findViewById(R.id.view_load);
		loadfail=(LinearLayout)findViewById(R.id.view_load_fail);
		hostlogcontent=(LinearLayout)findViewById(R.id.hostlog_content);
		refresh=(Button)findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
	}
	class ExecAsyncTask extends AsyncTask<String, Void, String> {
		private String result;
		@Override
		protected String doInBackground(String... params) {
			// Only the host id is sent; the endpoint decides which figures come back.
			List<NameValuePair> postparams = new ArrayList<NameValuePair>();
			postparams.add(new BasicNameValuePair("id", hostid));
			result = CustomhttpPost.PostOP(
					Urls.HostLog,
					postparams,
					HostLogActivity.this);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Null from PostOP means the request failed, which is handled apart from a reply
				// that cannot be parsed.
				if (result != null) {
					hostlogcontent.setVisibility(View.VISIBLE);
					load.setVisibility(View.GONE);
					loadfail.setVisibility(View.GONE);
					// Panels are switched before parsing, so on a parse failure the content stays
					// visible until finish closes the screen.
					JSONObject obj = new JSONObject(result);
					// getString throws JSONException when a key is missing, so one missing field
					// skips every later setText and goes to the catch.
					yesterdaytotal
							.setText("昨天总流量: " + obj.getString("yesterdaytotal"));
					yesterdayin.setText("昨天流入流量: " + obj.getString("yesterdayin"));
					yesterdayout.setText("昨天流出流量: "
							+ obj.getString("yesterdayout"));
					curmonthused.setText("本月已用流量: "
							+ obj.getString("curmonthused"));
					high.setText("本月流量上限: " + obj.getString("high"));
				} else {
					hostlogcontent.setVisibility(View.GONE);
					loadfail.setVisibility(View.VISIBLE);
					load.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(HostLogActivity.this, result, 3000).show();
				// Closing the screen means a reply that cannot be parsed is never retried; only a
				// null reply leaves the refresh button on screen.
				HostLogActivity.this.finish();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			hostlogcontent.setVisibility(View.GONE);
			load.setVisibility(View.VISIBLE);
			loadfail.setVisibility(View.GONE);
		}

	}
	@Override
	public void onClick(View view) {
		// Each tap starts a new task without cancelling earlier ones, so overlapping replies
		// update the same views in the order they arrive.
		new ExecAsyncTask().execute(empty);
	}

}
