/*
 * Changes a database password. On creation it loads the database name, user, host and database
 * user through DbalterDao in the background and displays them. The submit button posts the id
 * together with the new password and its confirmation. Both tasks share the loading, failure and
 * content views, and retryType remembers which one failed last so the single retry button repeats
 * the right request. strnewpass and strsurepass are captured on the UI thread when the button is
 * pressed and read later by the background post.
 */
package com.jalnefen.dbmanager;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.dao.DbalterDao;
import com.jalnefen.entity.DbalterBean;
import com.jalnefen.http.CustomhttpPost;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改数据库密码
 * */
public class DbregistpassActivity extends BaseActivity  implements View.OnClickListener{

	private LinearLayout load;
	private LinearLayout loadfail;
	private LinearLayout dbalterlayout;
	private Button refresh;
	private TextView alterdbname;
	private TextView alteruser;
	private TextView alterhostip;
	private TextView alterdbusername;
	private EditText editnewpass;
	private EditText editsurepass;
	private String dbid;
	private String strnewpass;
	private String strsurepass;
	// 1: 重试加载数据库信息, 2: 重试提交修改
	private int retryType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dbregistpass);
		dbid = getIntent().getStringExtra("dbid");
		initContral();
		new AlterAsynTask().execute();
	}

	private void initContral() {
		BackFinsh();
		SetText("修改密码");
		load = (LinearLayout)findViewById(R.id.view_load);
		loadfail = (LinearLayout)findViewById(R.id.view_load_fail);
		dbalterlayout = (LinearLayout)findViewById(R.id.dbalterlayout);
		refresh = (Button)findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
		alterdbname = (TextView)findViewById(R.id.alterdbname);
		alteruser = (TextView)findViewById(R.id.alteruser);
		alterhostip = (TextView)findViewById(R.id.alterhostip);
		alterdbusername = (TextView)findViewById(R.id.alterdbusername);
		findViewById(R.id.alter_but).setOnClickListener(this);
		editnewpass = (EditText)findViewById(R.id.alternewpass);
		editsurepass = (EditText)findViewById(R.id.altersurepass);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alter_but:
			// Both inputs are trimmed, so a field containing only spaces counts as empty and
			// blocks the request. For example, "  abc " is sent as "abc".
			strnewpass = editnewpass.getText().toString().trim();
			strsurepass = editsurepass.getText().toString().trim();
			
			// Only emptiness is checked here. The two entries are never compared in this code;
			// both are sent as separate fields.
			if (!strnewpass.equals("") && !strsurepass.equals("")) {
				new AltercommitAsynTask().execute();
			}else{
				Toast.makeText(this, "输入不能为空", 2000).show();
			}
			break;
		case R.id.btn_refresh:
			if (retryType==1) {
				new AlterAsynTask().execute("");
			}else{
				// A retry after a failed submit reuses the strnewpass and strsurepass captured at
				// the last button press, not whatever the fields currently contain.
				new AltercommitAsynTask().execute();
			}
			break;
		}
	}
	
	/**
	 * 加载数据库信息
	 * */
	class AlterAsynTask extends AsyncTask<String, Void, DbalterBean>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
			loadfail.setVisibility(View.GONE);
			dbalterlayout.setVisibility(View.GONE);
		}
		
		@Override
		protected DbalterBean doInBackground(String... params) {
			// A null bean from this call is what onPostExecute treats as a failed load and answers
			// with retryType 1.
			return new DbalterDao().mapperJson(false,dbid);
		}
		@Override
		protected void onPostExecute(DbalterBean result) {
			super.onPostExecute(result);
			
			if (result != null) {
				load.setVisibility(View.GONE);
				dbalterlayout.setVisibility(View.VISIBLE);
				alteruser.setText(result.getUsername());
				alterdbname.setText(result.getSqlname());
				alterhostip.setText(result.getIp());
				alterdbusername.setText(result.getSqlusername());
			}else{
				load.setVisibility(View.GONE);
				dbalterlayout.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				retryType=1;
			}
		}
		
	}
	
	/**
	 * 修改密码
	 * */
	class AltercommitAsynTask extends AsyncTask<String, Void, String>{
		private String postresult;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
			loadfail.setVisibility(View.GONE);
			dbalterlayout.setVisibility(View.GONE);
		}
		
		@Override
		protected String doInBackground(String... params) {
			List<NameValuePair> postparams=new ArrayList<NameValuePair>();
	        postparams.add(new BasicNameValuePair("id", dbid));
	        postparams.add(new BasicNameValuePair("newpassword", strnewpass));
	        postparams.add(new BasicNameValuePair("renewpassword", strsurepass));
	        postresult = CustomhttpPost.PostOP(Urls.Databasecompass_URL, postparams, DbregistpassActivity.this);
	        return postresult;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				load.setVisibility(View.GONE);
				dbalterlayout.setVisibility(View.VISIBLE);
				// The reply is toasted unparsed and the form is shown again. Nothing clears the
				// typed passwords, so they remain in the fields.
				Toast.makeText(DbregistpassActivity.this, result, 2200).show();
			}else{
				load.setVisibility(View.GONE);
				dbalterlayout.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				retryType=2;
			}
		}
		
	}
}
