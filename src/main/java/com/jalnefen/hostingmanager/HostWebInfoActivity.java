/*
 * Shows a host's status details. onCreate and the refresh button start ExecAsyncTask, which loads
 * a WebInfoBean through WebInfoDao on a background thread. On success each bean field is written,
 * with its Chinese label, into its own TextView in the content panel; a null bean shows the
 * failure panel. The loading panel appears before the request and is hidden after it in both
 * outcomes.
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
import com.jalnefen.dao.WebInfoDao;
import com.jalnefen.entity.WebInfoBean;

/**
 * 查看网站状态
 */
public class HostWebInfoActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout webinfocontent;
	private LinearLayout loadfail;
	private LinearLayout load;
	private Button refresh;
	/**
	 * Host id taken from the launching intent's "hostid" extra.
	 */
	private String hostid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_host_web_info);
		hostid = getIntent().getStringExtra("hostid");
		InitControl();
		new ExecAsyncTask().execute(empty);
	}

	/**
	 * 初始化界面
	 */
	private void InitControl() {
		refresh=(Button)findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
		SetText("查看网站状态");
		BackFinsh();
		loadfail=(LinearLayout)findViewById(R.id.view_load_fail);
		load=(LinearLayout)findViewById(R.id.view_load);
		webinfocontent=(LinearLayout)findViewById(R.id.webinfo_content);
	}
	@Override
	public void onClick(View v) {
		// Only the refresh button is wired to this listener, so no view id check is needed.
		new ExecAsyncTask().execute(empty);
	}
	class ExecAsyncTask extends AsyncTask<String, Void, WebInfoBean>{
		public String postresult;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
			loadfail.setVisibility(View.GONE);
			webinfocontent.setVisibility(View.GONE);
		}
		@Override
		protected WebInfoBean doInBackground(String... params) {
			return new WebInfoDao().mapperJson(false, hostid);
		}

		@Override
		protected void onPostExecute(WebInfoBean result) {
			super.onPostExecute(result);
			if(result!=null){
				webinfocontent.setVisibility(View.VISIBLE);
				// The TextViews are looked up again on each result instead of being kept from
				// InitControl. Each one gets its label followed by the bean value, so a null value
				// appears as the text "null".
				TextView hosttype=(TextView)findViewById(R.id.webinfo_hosttype);
				hosttype.setText("产品类型:"+result.getHosttype());
				TextView hoststate=(TextView)findViewById(R.id.webinfo_hoststate);
				hoststate.setText("虚拟主机状态:"+result.getHoststate());
				TextView ip=(TextView)findViewById(R.id.webinfo_ip);
				ip.setText("服务器IP:"+result.getIp());
				TextView startdate=(TextView)findViewById(R.id.webinfo_startdate);
				startdate.setText("开通时间:"+result.getStartdate());
				TextView enddate=(TextView)findViewById(R.id.webinfo_enddate);
				enddate.setText("到期时间:"+result.getEnddate());
				TextView ftpname=(TextView)findViewById(R.id.webinfo_ftpname);
				ftpname.setText("FTP用户名:"+result.getFtpname());
				TextView spacelimit=(TextView)findViewById(R.id.webinfo_spacelimit);
				spacelimit.setText("月流量上限:"+result.getSpacelimit());
				TextView domain=(TextView)findViewById(R.id.webinfo_domain);
				domain.setText("已绑定域名:"+result.getDomain());
			}else{
				loadfail.setVisibility(View.VISIBLE);
				webinfocontent.setVisibility(View.GONE);
			}
			// Both branches reach this line, so the loading panel is hidden whenever a result
			// arrives.
			load.setVisibility(View.GONE);
		}
		
	}
}
