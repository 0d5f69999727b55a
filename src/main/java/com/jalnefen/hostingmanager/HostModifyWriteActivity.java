/*
 * Lets the user change a hosted site's write permission. Each of four buttons starts ExecAsyncTask
 * with its own action label, and that label goes to HostModifyWriteDao on a background thread
 * together with the host id and the typed directory. Each step of a request shows one of three
 * panels: the loading view, the failure view or the form. The host id comes from the launching
 * intent's "hostid" extra and is read once in onCreate.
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
import com.jalnefen.base.BaseActivity;
import com.jalnefen.dao.HostModifyWriteDao;

/**
 * 设置写入权限
 */
public class HostModifyWriteActivity extends BaseActivity implements View.OnClickListener {
	private Button open;//打开网站
	private Button close;//关闭网站
	private Button opendir;//开启目录
	private Button closedir;//关闭目录
	/**
	 * Loading and failure panels, switched against modifywrite so that only one of the three is
	 * visible after each step.
	 */
	private LinearLayout load;
	private LinearLayout loadfail;
	
	private LinearLayout modifywrite;
	/**
	 * The directory the user types; its current text is sent with every action.
	 */
	private TextView htmdir;
	String hostid;
	private Button refresh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_host_modify_write);
		hostid=getIntent().getStringExtra("hostid");
				
		InitControl();
	}

	private void InitControl() {
		BackFinsh();
		SetText("设置写入权限");
		modifywrite=(LinearLayout)findViewById(R.id.modifywrite_content);
		load=(LinearLayout)findViewById(R.id.view_load);
		loadfail=(LinearLayout)findViewById(R.id.view_load_fail);
		open=(Button)findViewById(R.id.fileopen);
		open.setOnClickListener(this);
		close=(Button)findViewById(R.id.fileclose);
		close.setOnClickListener(this);
		opendir=(Button)findViewById(R.id.diropen);
		opendir.setOnClickListener(this);
		closedir=(Button)findViewById(R.id.dirclose);
		closedir.setOnClickListener(this);
		htmdir=(TextView)findViewById(R.id.modifywritehtmdir);
		refresh=(Button)findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each action button passes a different label as the task parameter, and the DAO receives
		// it as its last argument. Refresh makes no request; it only brings the form back after a
		// failure.
		switch(v.getId()){
		case R.id.fileopen:
			new ExecAsyncTask().execute("打开网站");
			break;
		case R.id.fileclose:
			new ExecAsyncTask().execute("关闭网站");
			break;
		case R.id.diropen:
			new ExecAsyncTask().execute("打开目录");
			break;
		case R.id.dirclose:
			new ExecAsyncTask().execute("关闭目录");
			break;
		case R.id.btn_refresh:
			load.setVisibility(View.GONE);
			loadfail.setVisibility(View.GONE);
			modifywrite.setVisibility(View.VISIBLE);
			break;
		}

	}
	class ExecAsyncTask extends AsyncTask<String, Void, String>
	
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
			loadfail.setVisibility(View.GONE);
			modifywrite.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... params) {
			// The arguments are false, the host id, the directory text and the action label; the
			// returned message alone decides which panel shows next.
			return new HostModifyWriteDao().mapperJSON(false,hostid,htmdir.getText().toString(),params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A message containing "成功" means success, and one containing "请输入目录" asks for a
			// directory. Both are shown as a toast and leave the form visible so the user can try
			// again. Anything else, including null, shows the failure panel with no message.
			if(result!=null&&result.contains("成功")){
				Toast.makeText(HostModifyWriteActivity.this, result, Toast.LENGTH_SHORT).show();
				load.setVisibility(View.GONE);
				loadfail.setVisibility(View.GONE);
				modifywrite.setVisibility(View.VISIBLE);
			}else if(result!=null&&result.contains("请输入目录")){
				Toast.makeText(HostModifyWriteActivity.this, result, Toast.LENGTH_SHORT).show();
				load.setVisibility(View.GONE);
				loadfail.setVisibility(View.GONE);
				modifywrite.setVisibility(View.VISIBLE);
			}else {
				load.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				modifywrite.setVisibility(View.GONE);
			}
		}
		
	}
	

}
