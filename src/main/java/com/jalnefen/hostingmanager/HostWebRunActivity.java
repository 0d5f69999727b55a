/*
 * Starts or stops a hosted site and shows its current state. loadAsyncTask reads the state text
 * through WebRunDao and enables whichever of the run and stop buttons fits that state.
 * ExecAsyncTask sends the chosen command and, on success, starts loadAsyncTask again. The two
 * buttons get a click listener only from these results, so neither responds until the first state
 * has loaded. A state or result containing "用户停止" counts as stopped, and anything else counts as
 * running.
 */
package com.jalnefen.hostingmanager;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.dao.WebRunDao;

/**
 * 关停/启动网站
 */
public class HostWebRunActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout load;
	private LinearLayout loadfail;
	private Button refresh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_host_web_run);
		hostid=getIntent().getStringExtra("hostid");
				
		InitControl();
		// Fetches the state once at start; doInBackground does not use the parameter.
		new loadAsyncTask().execute(empty); 
	}

	/**
	 * Starts empty and is replaced in onCreate before any task runs.
	 */
	private String hostid="";
	private RelativeLayout webrun_content;
	private TextView state;
	private Button buttonStop;
	private Button buttonRun;
	/**
	 * 初始化
	 */
	private void InitControl() {
		refresh=(Button)findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
		SetText("关停/启动网站");
		BackFinsh();
		load=(LinearLayout)findViewById(R.id.view_load);
		loadfail=(LinearLayout)findViewById(R.id.view_load_fail);
		webrun_content=(RelativeLayout)findViewById(R.id.webrun_content);
		state=(TextView)findViewById(R.id.hoststate);
		buttonRun=(Button)findViewById(R.id.run);
		buttonStop=(Button)findViewById(R.id.stop);

	}

	@Override
	public void onClick(View v) {
		// run and stop carry this listener only while they are enabled, so a tap always matches
		// the state shown last.
		switch(v.getId()){
		case R.id.imageviewback:
			finish();
			break;
		case R.id.run:
			new ExecAsyncTask().execute("运行");
			break;
		case R.id.stop:
			new ExecAsyncTask().execute("停止");
			break;
		// execute runs onPreExecute at once, so the loading panel replaces the content made
		// visible just above.
		case R.id.btn_refresh:
			load.setVisibility(View.GONE);
			loadfail.setVisibility(View.GONE);
			webrun_content.setVisibility(View.VISIBLE);
			new loadAsyncTask().execute(empty); 
			break;
		}
		
	
	}
	class ExecAsyncTask extends AsyncTask<String, Void, String>{
		public String postresult;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
			loadfail.setVisibility(View.GONE);
		}
		@Override
		protected String doInBackground(String... params) {
			Log.i("1111", params[0]);
			// This two-argument form of mapperJSON sends the command label, while loadAsyncTask
			// uses the one-argument form to read the state.
			return new WebRunDao().mapperJSON(false, hostid,params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// On success the buttons are set from this message and then set again from the
			// reloaded state. The reload's onPreExecute shows the loading panel straight away.
			if(result!=null&&result.contains("成功")){
				loadfail.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				webrun_content.setVisibility(View.VISIBLE);
				// reload the current state; the task shows it when it arrives
				new loadAsyncTask().execute(empty);
				// In the stopped state, stop is disabled and run gets the listener while stop
				// loses it; the other case does the reverse, so only one of the two buttons acts.
				if(result.contains("用户停止")){
					
					buttonStop.setBackgroundResource(R.drawable.button_disabled);
					buttonRun.setBackgroundResource(R.drawable.login_btn);
					buttonRun.setOnClickListener(HostWebRunActivity.this);
					buttonStop.setOnClickListener(null);
				}else{
				
					buttonRun.setBackgroundResource(R.drawable.button_disabled);
					buttonStop.setBackgroundResource(R.drawable.login_btn);
					buttonStop.setOnClickListener(HostWebRunActivity.this);
					buttonRun.setOnClickListener(null);
				}
				
			}else{
				loadfail.setVisibility(View.VISIBLE);
				load.setVisibility(View.GONE);
				webrun_content.setVisibility(View.GONE);
			}
		}
		
	}
	class loadAsyncTask extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadfail.setVisibility(View.GONE);
			load.setVisibility(View.VISIBLE);
			webrun_content.setVisibility(View.GONE);
		}
		@Override
		protected String doInBackground(String... params) {
			return new WebRunDao().mapperJSON(false, hostid);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The result is the state text itself and is shown as it is; null means the request
			// failed.
			String hoststate=result;
			if(hoststate!=null){
				load.setVisibility(View.GONE);
				loadfail.setVisibility(View.GONE);
				webrun_content.setVisibility(View.VISIBLE);
				state.setText(hoststate);
				// Uses the same test and toggle as ExecAsyncTask, so both kinds of result leave
				// the buttons set the same way for the same state.
				if(hoststate.contains("用户停止")){
					buttonStop.setBackgroundResource(R.drawable.button_disabled);
					buttonRun.setBackgroundResource(R.drawable.login_btn);
					buttonRun.setOnClickListener(HostWebRunActivity.this);
					buttonStop.setOnClickListener(null);
				}else{
					buttonRun.setBackgroundResource(R.drawable.button_disabled);
					buttonStop.setBackgroundResource(R.drawable.login_btn);
					buttonStop.setOnClickListener(HostWebRunActivity.this);
					buttonRun.setOnClickListener(null);
				}
			}else{
				
				load.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				webrun_content.setVisibility(View.GONE);
			}
			
		}
		
	}


}
