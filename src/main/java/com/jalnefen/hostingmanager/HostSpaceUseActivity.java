/*
 * Shows a host's disk usage. onCreate and every refresh tap start ExecAsyncTask, which fetches a
 * HostSpaceUseBean through HostSpaceUseDao off the main thread. On success the limit and used
 * figures are printed in megabytes, a bar is sized to the used share of the screen width, and the
 * percentage appears beside it. A null bean shows the failure panel instead of the figures.
 */
package com.jalnefen.hostingmanager;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.dao.HostSpaceUseDao;
import com.jalnefen.entity.HostSpaceUseBean;

/**
 * 查看空间使用情况
 */
public class HostSpaceUseActivity extends BaseActivity implements View.OnClickListener{

	private Button refresh;
	private LinearLayout load;
	private LinearLayout loadfail;
	
	private LinearLayout hostspacecontent;
	private LinearLayout hostspace_usedline;
	private TextView hostspaceper;
	private TextView spacelimit;
	private TextView spaceused;
	/**
	 * Host id from the launching intent, read before the first load starts.
	 */
	private String hostid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_host_space_use);
		hostid = getIntent().getStringExtra("hostid");
		InitControl();
		// Loads right away. doInBackground ignores its parameter, so the value passed here has no
		// effect.
		new ExecAsyncTask().execute(empty);
	}

	private void InitControl() {
		refresh=(Button)findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
		BackFinsh();
		SetText("空间使用情况");
		spacelimit=(TextView)findViewById(R.id.host_spacelimit);
		spaceused=(TextView)findViewById(R.id.host_spaceused);
		loadfail=(LinearLayout)findViewById(R.id.view_load_fail);
		load=(LinearLayout)findViewById(R.id.view_load);
		hostspacecontent=(LinearLayout)findViewById(R.id.hostspace_content);
		hostspace_usedline=(LinearLayout)findViewById(R.id.hostspace_usedline);
		hostspaceper=(TextView)findViewById(R.id.hostspaceper);
	}

	@Override
	public void onClick(View v) {
		// Only the refresh button registers this listener, so any click here reloads the figures.
		new ExecAsyncTask().execute(empty);
		
	}
	class ExecAsyncTask extends AsyncTask<String, Void, HostSpaceUseBean>{

		@Override
		protected HostSpaceUseBean doInBackground(String... params) {
			return new HostSpaceUseDao().mapperJson(false, hostid);
		}

		@Override
		protected void onPostExecute(HostSpaceUseBean result) {
			super.onPostExecute(result);
			if(result!=null){
				loadfail.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				hostspacecontent.setVisibility(View.VISIBLE);
				spacelimit.setText("总空间大小"+result.getSpacelimit()+"M");
				spaceused.setText("已用空间:"+result.getSpaceused()+"M");
				// The screen width in pixels is the full-scale length of the usage bar.
				WindowManager wm=(WindowManager)getSystemService(WINDOW_SERVICE);
				int width=wm.getDefaultDisplay().getWidth();
				// Both figures must be plain integer strings for parseInt. The product used*width
				// is computed in int before the division.
				int used=Integer.parseInt(result.getSpaceused());
				int limit=Integer.parseInt(result.getSpacelimit());
				// bar width proportional to the used share of the screen width; a zero limit shows no bar
				int barWidth=limit==0?0:used*width/limit;
				// The height is fixed at 50 pixels; only the width changes with usage.
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(barWidth,50);
				hostspace_usedline.setLayoutParams(params);
				// Multiplying before dividing keeps integer precision. For example, used 30, limit
				// 120 and screen width 1080 give a 270-pixel bar and 25%. A zero limit shows 0%.
				int per=limit==0?0:used*100/limit;
				hostspaceper.setText(String.valueOf(per)+"%");
			}else{
				loadfail.setVisibility(View.VISIBLE);
				load.setVisibility(View.GONE);
				hostspacecontent.setVisibility(View.GONE);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadfail.setVisibility(View.GONE);
			load.setVisibility(View.VISIBLE);
			hostspacecontent.setVisibility(View.GONE);
		}
		
	}
}
