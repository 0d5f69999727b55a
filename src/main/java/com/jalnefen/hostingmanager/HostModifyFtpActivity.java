/*
 * Shows a host's FTP account details and lets the user request a new FTP password. CurAsyncTask
 * loads the details through FtpInfoDao.mapperJson and fills four text views. ExecAsyncTask calls
 * FtpInfoDao.ExecPassword and writes the returned string into the password view. Both tasks share
 * the load, failure and content panels, and a null result from the DAO is always shown as the
 * failure panel. While a password request runs, the exec button is detached from its listener and
 * restyled, so it cannot start a second request.
 */
package com.jalnefen.hostingmanager;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.dao.FtpInfoDao;
import com.jalnefen.entity.FtpInfoBean;

public class HostModifyFtpActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Starts empty, but onCreate overwrites it with the Intent extra before any task runs.
	 */
	private String hostid = "";
	private LinearLayout content;
	private LinearLayout load, loadfail;
	private Button btnexec;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_host_modify_ftp);
		hostid = getIntent().getStringExtra("hostid");
		InitControl();
		new CurAsyncTask().execute(empty);
	}

	private void InitControl() {
		SetText("修改FTP密码");
		BackFinsh();
		btnexec = (Button) findViewById(R.id.btn_exec);
		btnexec.setOnClickListener(this);
		content = (LinearLayout) findViewById(R.id.ftpInfo_content);
		loadfail = (LinearLayout) findViewById(R.id.view_load_fail);
		load = (LinearLayout) findViewById(R.id.view_load);
		refresh = (Button) findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
	}

	/**
	 * Declared below InitControl, yet it is still an instance field that InitControl assigns.
	 */
	private Button refresh;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_exec:
			// Both buttons share this listener; the view id decides whether to request a new
			// password or reload the details.
			new ExecAsyncTask().execute(empty);
			break;
		case R.id.btn_refresh:
			new CurAsyncTask().execute(empty);
			break;
		}

	}

	class CurAsyncTask extends AsyncTask<String, Void, FtpInfoBean> {
		public String postresult;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
			content.setVisibility(View.GONE);
		}

		@Override
		protected FtpInfoBean doInBackground(String... params) {
			return new FtpInfoDao()
					.mapperJson(false,hostid);
		}

		@Override
		protected void onPostExecute(FtpInfoBean result) {
			super.onPostExecute(result);
			if (result != null) {
				content.setVisibility(View.VISIBLE);
				loadfail.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				// Views are looked up on each successful load instead of being kept in fields.
				TextView username = ((TextView) findViewById(R.id.username));
				TextView ftpname = ((TextView) findViewById(R.id.ftpname));
				TextView ip = ((TextView) findViewById(R.id.ftpip));
				TextView password = ((TextView) findViewById(R.id.ftppassword));
				username.setText(result.getUsername());
				ftpname.setText(result.getFtpname());
				ip.setText(result.getIp());
				password.setText(result.getPassword());

			} else {
				content.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
			}
		}

	}

	class ExecAsyncTask extends AsyncTask<String, Void, String> {
		public String postresult;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Removing the listener, not only the restyling, is what blocks repeated taps while
			// the request runs.
			btnexec.setOnClickListener(null);
			btnexec.setBackgroundResource(R.drawable.button_disabled);
			load.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			return new FtpInfoDao().ExecPassword(hostid);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			content = (LinearLayout) findViewById(R.id.ftpInfo_content);
			loadfail = (LinearLayout) findViewById(R.id.view_load_fail);
			if (result != null) {
				content.setVisibility(View.VISIBLE);
				loadfail.setVisibility(View.GONE);
				TextView state = (TextView) findViewById(R.id.ftppassword);
				// Only the password view changes; username, FTP name and IP keep the values from
				// the last load.
				state.setText(result);
			} else {
				// On failure the whole content panel is hidden, including details loaded earlier;
				// refresh loads them again.
				content.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
			}
			// This runs for both outcomes, together with restoring the button's style and
			// listener, so either result enables the button again.
			load.setVisibility(View.GONE);
			btnexec.setBackgroundResource(R.drawable.button_normal);
			btnexec.setOnClickListener(HostModifyFtpActivity.this);
		}

	}

}
