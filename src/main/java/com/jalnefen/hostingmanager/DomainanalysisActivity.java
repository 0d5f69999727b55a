/*
 * Loads one host's IP address and a list of host names, lets the user pick one name with radio
 * buttons, and posts the IP and that name to a second endpoint to bind and resolve it.
 * AnalysisTask runs at startup and fills strip and strhostname, which StratanalysisTask reads
 * later, so the button depends on the first load having succeeded. The load, load-failure and
 * content panels are switched so that only one shows at a time. Replies are plain strings: one
 * that contains "成功" counts as success, and any other reply is shown to the user as it is.
 */
package com.jalnefen.hostingmanager;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.http.CustomhttpPost;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DomainanalysisActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Host id from the starting Intent, sent as the "id" parameter of the first request.
	 */
	String hostid;
	/**
	 * IP from the first reply; it stays null until AnalysisTask parses one.
	 */
	private String strip;
	/**
	 * The chosen host name; it is set to the first name on load and updated on each radio change.
	 */
	private String strhostname;
	private LinearLayout analysislayout;
	private RadioGroup analysisgroup;
	private LinearLayout load, loadfail;
	private Button analysisbut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_domainanalysis);
		hostid = getIntent().getStringExtra("hostid");
		InitControl();
	}

	private void InitControl() {
		BackFinsh();
		SetText("一键绑定与解析");
		load = (LinearLayout) findViewById(R.id.view_load);
		loadfail = (LinearLayout) findViewById(R.id.view_load_fail);
		analysislayout = (LinearLayout) findViewById(R.id.analysislayout);
		analysisbut = (Button) findViewById(R.id.analysisbut);
		analysisbut.setOnClickListener(this);

		analysisgroup = (RadioGroup) findViewById(R.id.analysisradio);

		// doInBackground ignores the parameter; this call only starts the load.
		new AnalysisTask().execute("");
	}

	class AnalysisTask extends AsyncTask<String, Void, String> {
		public String postresult;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
			loadfail.setVisibility(View.GONE);
			// Content is hidden during loading so that stale data is not shown as current.
			analysislayout.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... params) {
			List<NameValuePair> postparams = new ArrayList<NameValuePair>();
			postparams.add(new BasicNameValuePair("id", hostid));
			// A null return is treated by onPostExecute as a connection failure.
			postresult = CustomhttpPost.PostOP(
					Urls.Hostanalysis, postparams,
					DomainanalysisActivity.this);
			return postresult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Any non-null reply is treated as data before it is parsed; a reply that is not valid
			// JSON goes to the catch, which shows the raw text as a toast.
			if (result != null) {
				load.setVisibility(View.GONE);
				loadfail.setVisibility(View.GONE);
				analysislayout.setVisibility(View.VISIBLE);
				try {
					JSONObject obj = new JSONObject(result);
					strip = obj.getString("IP");
					Log.i("1111", strip);
					String hostNameJson = obj.getString("HostName");
					Log.i("11111", hostNameJson);
					// HostName holds a JSON array stored as a string, so it is read with getString
					// and parsed a second time; for example "[\"a.com\",\"b.com\"]" gives two
					// entries.
					JSONArray arr = new JSONArray(hostNameJson);
					List<String> data = new ArrayList<String>();
					for (int i = 0; i < arr.length(); i++) {
						String hostName = arr.get(i).toString();
						data.add(hostName);						
					}
					for (int i = 0; i < data.size(); i++) {
						RadioButton radio = new RadioButton(DomainanalysisActivity.this);
						radio.setText(data.get(i));
						radio.setTextColor(getResources().getColor(android.R.color.black));
						radio.setButtonDrawable(R.drawable.domain_radiobutton_style);//修改按钮的样式
						radio.setHeight(60);
						// Buttons join the group in the order of the reply.
						analysisgroup.addView(radio);
						// Checking the first button and copying its name means a bind request
						// sends a name even if the user never changes the selection.
						if (i == 0) {
							radio.setChecked(true);//默认第一个为选中状态
							strhostname = data.get(i);
						}						
					}					
					analysisgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup gropup, int checkId) {
							
							// The checked button is found by its id; the checkId argument is only
							// written to the log.
							RadioButton rb = (RadioButton) findViewById(analysisgroup.getCheckedRadioButtonId());
							if (rb.isChecked()) {
								Log.i("checkid", new StringBuilder().append(checkId).toString());
								strhostname = rb.getText().toString();
								Toast.makeText(DomainanalysisActivity.this, strhostname, 3000).show();
							}
						}
					});

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(DomainanalysisActivity.this, result, 2000)
							.show();
				}

			} else if (result == null) {
				load.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				analysislayout.setVisibility(View.GONE);
			} else {
				load.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				analysislayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		// Each click starts a new bind request with whatever strip and strhostname hold at that
		// moment; if the first load failed, both are still null.
		new StratanalysisTask().execute("");
	}

	class StratanalysisTask extends AsyncTask<String, Void, String> {
		public String result;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog stays up until onPostExecute dismisses it.
			Dialogtool.createLoadingDialog(DomainanalysisActivity.this, "正在加载...")
					.show();
		}

		@Override
		protected String doInBackground(String... params) {

			List<NameValuePair> postparams = new ArrayList<NameValuePair>();
			// This request uses the keys "ip" and "domain", not the "id" key of the first request.
			postparams.add(new BasicNameValuePair("ip", strip));
			postparams.add(new BasicNameValuePair("domain", strhostname));
			result = CustomhttpPost.PostOP(
					Urls.Hostanalysisdo, postparams,
					DomainanalysisActivity.this);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Dialogtool.dissmiss(getApplicationContext());

			if (result != null) {
				Log.i("1111", result);
				// Success is found by a substring test on the raw reply, not by JSON parsing.
				if (result.contains("成功")) {
					Toast.makeText(DomainanalysisActivity.this, "绑定解析成功", 2000).show();
				} else {
					Toast.makeText(DomainanalysisActivity.this, result, 2000).show();
				}
			} else {
				Toast.makeText(DomainanalysisActivity.this, "链接服务器错误！", 2000)
						.show();
			}
		}
	}

}
