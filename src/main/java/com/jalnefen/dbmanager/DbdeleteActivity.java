/*
 * Clears a database's data with a single POST of its id, started only by the delete button. Unlike
 * the log screen, there is no initial load, so nothing is fetched until the button is pressed.
 * While the request runs, the task hides the content. It then either toasts the server reply and
 * shows the content again, or shows the failure view.
 */
package com.jalnefen.dbmanager;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.http.CustomhttpPost;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 清空数据
 * */
public class DbdeleteActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout load;
	private LinearLayout loadfail;
	private LinearLayout dbdeletelayout;
	private Button refresh;
	private String dbid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dbdelete);
		dbid = getIntent().getStringExtra("dbid");
		initContral();
	}

	private void initContral() {
		SetText("清空数据库");
		BackFinsh();
		load = (LinearLayout)findViewById(R.id.view_load);
		loadfail = (LinearLayout)findViewById(R.id.view_load_fail);
		dbdeletelayout = (LinearLayout)findViewById(R.id.dbdeletelayout);
		refresh = (Button)findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
		findViewById(R.id.delete_but).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete_but://清空数据
			new DeleteAsynTask().execute();
			break;
		case R.id.btn_refresh://刷新重试
			// This screen has only one request, so retry simply repeats the delete post with the
			// same dbid and needs no retryType flag.
			new DeleteAsynTask().execute();
			break;
		}
	}
	
	/**
	 * 清空数据
	 * */
	class DeleteAsynTask extends AsyncTask<String, Void, String>{
		private String postresult;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
			loadfail.setVisibility(View.GONE);
			dbdeletelayout.setVisibility(View.GONE);
		}
		
		@Override
		protected String doInBackground(String... params) {
			List<NameValuePair> postparams=new ArrayList<NameValuePair>();
	        postparams.add(new BasicNameValuePair("id", dbid));
	        // onPostExecute treats a null result from PostOP as failure. Any non-null text is
	        // toasted unparsed.
	        postresult = CustomhttpPost.PostOP(Urls.Databasedelete_URl, postparams, DbdeleteActivity.this);
	        return postresult;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				load.setVisibility(View.GONE);
				dbdeletelayout.setVisibility(View.VISIBLE);
				Toast.makeText(DbdeleteActivity.this, result, 3000).show();
			}else{
				// No failure state is stored, so a later tap on retry and a tap on the delete
				// button send the same request.
				load.setVisibility(View.GONE);
				dbdeletelayout.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
			}
		}
		
	}
}
