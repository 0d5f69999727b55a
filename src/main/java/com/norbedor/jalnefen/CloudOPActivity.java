/*
 * Shows one cloud host's details and lets the user switch it on, restart it or shut it down. The
 * host id arrives as the "cloudid" intent extra. loadAsyncTask fetches the host record through
 * CloudDao and fills the text views. ExecAsyncTask sends a command string for the same id and
 * always starts a fresh load when it finishes. The load, loadfail and content layouts act as three
 * exclusive screen states that both tasks switch between, and each load decides from the host
 * state which buttons stay clickable.
 */
package com.norbedor.jalnefen;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.dao.CloudDao;
import com.jalnefen.entity.CloudBean;
import com.jalnefen.tool.CommonTools;

public class CloudOPActivity extends BaseActivity implements View.OnClickListener {

	private TextView idView;
	private TextView cloudnameView;
	private TextView osView;
	private TextView ipView;
	private TextView startdateView;
	private TextView enddateView;
	private TextView stateView;
	private Button btn_shutdown;
	private Button btn_reset;
	private Button btn_open;

	/**
	 * Read once in onCreate and used by both tasks, so a missing extra reaches CloudDao as null.
	 */
	private String cloudid;
	private LinearLayout load;
	private LinearLayout loadfail;
	private LinearLayout content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cloud_op);

		cloudid = getIntent().getStringExtra("cloudid");

		// Views must be bound before the load task starts, because its onPreExecute runs on this
		// thread straight away and touches load, content and loadfail.
		InitControl();

		new loadAsyncTask().execute(empty);

	}

	private void InitControl() {

		// 添加标题
		SetText("云主机管理");
		BackFinsh();

		idView = (TextView) findViewById(R.id.cloudid);
		cloudnameView = (TextView) findViewById(R.id.cloudname);
		osView = (TextView) findViewById(R.id.os);
		ipView = (TextView) findViewById(R.id.ip);
		startdateView = (TextView) findViewById(R.id.startdate);
		enddateView = (TextView) findViewById(R.id.enddate);
		stateView = (TextView) findViewById(R.id.state);
		// 按钮绑定
		btn_shutdown = (Button) findViewById(R.id.shutdown);
		btn_shutdown.setOnClickListener(this);

		btn_reset = (Button) findViewById(R.id.reset);
		btn_reset.setOnClickListener(this);

		btn_open = (Button) findViewById(R.id.open);
		btn_open.setOnClickListener(this);

		load = (LinearLayout) findViewById(R.id.view_load);
		loadfail = (LinearLayout) findViewById(R.id.view_load_fail);
		content = (LinearLayout) findViewById(R.id.content);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.cloud_o, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		// Each string passed to ExecAsyncTask is the command handed to CloudDao as its third
		// argument. A button only reaches here while the last load has left its listener attached.
		switch (v.getId()) {
		case R.id.open:
			new ExecAsyncTask().execute("vmon");
			break;
		case R.id.reset:
			new ExecAsyncTask().execute("ReStart");
			break;
		case R.id.shutdown:
			new ExecAsyncTask().execute("VMOff");
		default:
			break;
		}
	}

	class ExecAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			load.setVisibility(View.VISIBLE);
			content.setVisibility(View.GONE);
			loadfail.setVisibility(View.GONE);

		}

		@Override
		protected String doInBackground(String... params) {
			CloudDao dao = new CloudDao(CloudOPActivity.this);

			// Whatever CloudDao returns for the command is passed on; only null counts as failure,
			// and the text itself is never inspected.
			return dao.mapperJson(false, cloudid, params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A failed command still falls through to the reload below, so the screen always shows
			// the host's fetched state rather than an assumed one.
			if (result == null) {
				CommonTools.showShortToast(CloudOPActivity.this, Global.net_error);
			}

			load.setVisibility(View.GONE);
			loadfail.setVisibility(View.GONE);
			content.setVisibility(View.VISIBLE);
			// Reloading reruns the state check in loadAsyncTask, which is what enables or disables
			// the buttons after a command.
			new loadAsyncTask().execute(empty);

		}

	}

	private class loadAsyncTask extends AsyncTask<String, Void, CloudBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			content.setVisibility(View.GONE);
			load.setVisibility(View.VISIBLE);
			loadfail.setVisibility(View.GONE);

		}

		@Override
		protected CloudBean doInBackground(String... params) {
			CloudDao dao = new CloudDao(CloudOPActivity.this);

			// The two-argument overload returns the host record; null is shown as the load-failure
			// layout.
			return dao.mapperJson(false, cloudid);
		}

		@Override
		protected void onPostExecute(CloudBean result) {
			super.onPostExecute(result);

			if (result != null) {

				idView.setText(result.getId());
				cloudnameView.setText(result.getCloudname());
				osView.setText(result.getOsenname());
				ipView.setText(result.getIp());
				startdateView.setText(result.getStartdate());
				enddateView.setText(result.getEnddate());
				stateView.setText(result.getState());
				String statestr = result.getState();
				// Button rules by state text: "已到期" (expired) disables all three; "已停止" or "已关闭"
				// leaves only open; "运行中" (running) leaves reset and shutdown; any other text
				// disables all. Disabling both swaps in the disabled drawable and removes the
				// listener, so a grey button cannot fire. For example, a running host shows open
				// greyed out, and taps on it do nothing.
				if (statestr.equals("已到期")) {
					// 到期后，重启、开机、停止都不可用。

					btn_open.setBackgroundResource(R.drawable.button_disabled);
					btn_reset.setBackgroundResource(R.drawable.button_disabled);
					btn_shutdown
							.setBackgroundResource(R.drawable.button_disabled);

					btn_reset.setOnClickListener(null);
					btn_open.setOnClickListener(null);
					btn_shutdown.setOnClickListener(null);
				} else if (statestr.equals("已停止") || statestr.equals("已关闭")) {
					// 开机可用，重启、停止不可用
					btn_reset.setBackgroundResource(R.drawable.button_disabled);
					btn_reset.setOnClickListener(null);
					btn_open.setBackgroundResource(R.drawable.button_normal);

					// The listener must be attached again here because an earlier load may have
					// cleared it.
					btn_open.setOnClickListener(CloudOPActivity.this);

					btn_shutdown.setOnClickListener(null);
					btn_shutdown
							.setBackgroundResource(R.drawable.button_disabled);
				} else if (statestr.equals("运行中")) {
					// 开机不可用，重启、停止可用
					btn_reset.setBackgroundResource(R.drawable.button_normal);
					btn_reset.setOnClickListener(CloudOPActivity.this);
					btn_open.setBackgroundResource(R.drawable.button_disabled);
					btn_open.setOnClickListener(null);
					btn_shutdown
							.setBackgroundResource(R.drawable.button_normal);
					btn_shutdown.setOnClickListener(CloudOPActivity.this);
				} else {
					btn_open.setBackgroundResource(R.drawable.button_disabled);
					btn_reset.setBackgroundResource(R.drawable.button_disabled);
					btn_shutdown
							.setBackgroundResource(R.drawable.button_disabled);
					btn_reset.setOnClickListener(null);
					btn_open.setOnClickListener(null);
					btn_shutdown.setOnClickListener(null);
				}
				content.setVisibility(View.VISIBLE);
				load.setVisibility(View.GONE);
				loadfail.setVisibility(View.GONE);
			} else {
				// A null record hides the content and shows the failure layout, and this screen
				// starts no retry.
				content.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
			}

		}
	}

}
