/*
 * Clears a database's logs in two server round trips. On creation it posts the database id to one
 * URL to fetch a title and description; the clean button then posts the same id to a second URL
 * and toasts whatever comes back. Both requests run as AsyncTasks that switch between a loading
 * view, a failure view with a retry button, and the content layout. Each failed task records in
 * retryType which request the retry button should repeat.
 */
package com.jalnefen.dbmanager;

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

/**
 * 清空日志
 * */
public class DbcleanActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout load;
	private LinearLayout loadfail;
	private LinearLayout dbcleanlayout;
	private Button refresh;
	private String dbid;
	private TextView dbcleantit;
	private TextView dbcleancon;
	// 1: 重试加载日志信息, 2: 重试提交清空
	private int retryType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dbclean);
		dbid = getIntent().getStringExtra("dbid");
		initContral();
		// The info load starts at once, so the content layout stays hidden until its reply
		// arrives.
		new CleantitAsynTask().execute();
	}
		
	private void initContral() {
		SetText("清空数据库日志");
		BackFinsh();
		load = (LinearLayout)findViewById(R.id.view_load);
		loadfail = (LinearLayout)findViewById(R.id.view_load_fail);
		dbcleanlayout = (LinearLayout)findViewById(R.id.dbcleanlayout);
		refresh = (Button)findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
		
		dbcleantit = (TextView)findViewById(R.id.dbcleantit);
		dbcleancon = (TextView)findViewById(R.id.dbcleancon);
		findViewById(R.id.clean_but).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clean_but://提交清空
			new CleancommitAsynTask().execute();
			break;
		case R.id.btn_refresh:
			// If the info load failed (retryType 1), retry fetches the title and description
			// again. After a failed clean (2), it posts the clean request again with the same
			// dbid.
			if (retryType==1) {
				new CleantitAsynTask().execute();
			}else{
				new CleancommitAsynTask().execute();
			}
			break;
		}
	}
	
	/*
	 * 提交清空数据
	 * */
	class CleancommitAsynTask extends AsyncTask<String, Void, String>{
		private String postresult;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
			loadfail.setVisibility(View.GONE);
			dbcleanlayout.setVisibility(View.GONE);
		}
		
		@Override
		protected String doInBackground(String... params) {
			List<NameValuePair> postparams=new ArrayList<NameValuePair>();
	        postparams.add(new BasicNameValuePair("id", dbid));
	        // A null result is the only failure signal checked in onPostExecute. Any other string
	        // is treated as the server's reply.
	        postresult = CustomhttpPost.PostOP(Urls.Databasecomclean_URl, postparams, DbcleanActivity.this);
	        return postresult;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				load.setVisibility(View.GONE);
				dbcleanlayout.setVisibility(View.VISIBLE);
				// The reply text is shown unparsed, so this code handles a success message and a
				// refusal message the same way.
				Toast.makeText(DbcleanActivity.this, result, 3000).show();
			}else{
				load.setVisibility(View.GONE);
				dbcleanlayout.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				retryType=2;
			}
		}
		
	}
	
	/**
	 * 加载日志信息
	 * */
	class CleantitAsynTask extends AsyncTask<String, Void, String>{
		private String postresult;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
			loadfail.setVisibility(View.GONE);
			dbcleanlayout.setVisibility(View.GONE);
		}
		
		@Override
		protected String doInBackground(String... params) {
			List<NameValuePair> postparams=new ArrayList<NameValuePair>();
	        postparams.add(new BasicNameValuePair("id", dbid));
	        postresult = CustomhttpPost.PostOP(Urls.Databaseclean_URl, postparams, DbcleanActivity.this);
	        return postresult;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				load.setVisibility(View.GONE);
				dbcleanlayout.setVisibility(View.VISIBLE);
				JSONObject obj;
				try {
					// The reply must be a JSON object with the string fields "title" and
					// "coninfo". A missing key also throws JSONException and ends up in the catch.
					obj = new JSONObject(result);
					String title = obj.getString("title");
					String context = obj.getString("coninfo");
					dbcleancon.setText(context);
					dbcleantit.setText(title);
				} catch (JSONException e) {
					// 返回的不是JSON时直接提示服务器消息
					e.printStackTrace();
					// In this case the screen closes after the toast, so no retry is offered for a
					// malformed reply.
					Toast.makeText(DbcleanActivity.this, result, 5000).show();
					finish();
				}
			}else{
				load.setVisibility(View.GONE);
				dbcleanlayout.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				retryType=1;
			}
		}
		
	}
}
