/*
 * Shows one OA work order's reply thread and lets the user post a new reply or open the evaluation
 * screen for it. onCreate reads the "id" extra into strid and starts OADetailAsynTask, which posts
 * that id and turns the two-part JSON reply into a list of maps for MyOADAdapter.
 * OADetailCommitAsynTask posts the typed reply and, when the server answers with a success
 * message, runs OADetailAsynTask again so the new reply appears. Both tasks toggle the same load,
 * loadfail and detail_layout views and set retryType so the refresh button repeats whichever
 * request failed. A session-expired answer sends the user to OALoginActivity instead.
 */
package com.jalnefen.oamanager;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.adapter.MyOADAdapter;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.http.CustomhttpOAPost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OADetailActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Work-order id from the launching intent; both tasks post it as "id", and it is forwarded to
	 * EvaluateActivity.
	 */
	private String strid;
	/**
	 * Trimmed reply text captured in onClick before OADetailCommitAsynTask starts, because
	 * doInBackground reads it from this field.
	 */
	private String strdetail;
	private ListView detaillist;
	private List<Map<String,String>> mData;
	private Map<String,String> map;
	private MyOADAdapter adapter;
	private String id;
	private String questionid;
	private String title;
	private EditText editdetail;
	private LinearLayout load,loadfail,detail_layout;
	private Button refresh;
	// 1: reload details on refresh, 2: resend the reply on refresh
	private int retryType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_oadetail);
		strid = getIntent().getStringExtra("id");
		// Registered in Global.listoaactivity so OALoginActivity can finish this screen when the
		// session has to be renewed.
		Global.listoaactivity.add(this);
		
		initContral();
		// Started after initContral because onPreExecute already uses the load and detail_layout
		// views.
		new OADetailAsynTask().execute("");
	}

	private void initContral() {
		SetText("详细信息");
		BackFinsh();
		
		load = (LinearLayout) findViewById(R.id.view_load);
		loadfail = (LinearLayout) findViewById(R.id.view_load_fail);
		refresh = (Button) findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
		
		detaillist = (ListView) findViewById(R.id.detaillist);
		detail_layout = (LinearLayout) findViewById(R.id.detail_layout);
		findViewById(R.id.detailcommint_but).setOnClickListener(this);
		findViewById(R.id.detailevaluate_but).setOnClickListener(this);
		editdetail = (EditText) findViewById(R.id.detail_edit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detailcommint_but:
			strdetail = editdetail.getText().toString().trim();
			// The text is trimmed first, so input that is only whitespace is also rejected.
			if (strdetail.equals("")) 
			{Toast.makeText(OADetailActivity.this, "输入不能为空", 3000).show();
			} else
			{new OADetailCommitAsynTask().execute("");}
			break;
		case R.id.detailevaluate_but:
			Intent i = new Intent();
			i.setClass(OADetailActivity.this, EvaluateActivity.class);
			i.putExtra("id", strid);
			startActivity(i);
			break;
		case R.id.question_but:
			Toast.makeText(OADetailActivity.this, "提交工单", 3000).show();
			break;
		case R.id.btn_refresh:
			// retryType is 1 after a failed detail load and 2 after a failed reply post.
			if (retryType == 1) {
				new OADetailAsynTask().execute();
			} else {
				new OADetailCommitAsynTask().execute("");
			}
		default:
			break;
		}
	}
	
	class OADetailAsynTask extends AsyncTask<String, Void, String>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
			detail_layout.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... params) {
			String url = Urls.OADetail_URL;
			List<NameValuePair> postparams = new ArrayList<NameValuePair>();// 往要提交的表单中添加参数
			postparams.add(new BasicNameValuePair("id", strid));
			return CustomhttpOAPost.PostOP(url, postparams, OADetailActivity.this);

		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The expired-session message is plain text rather than JSON, so it is checked before
			// any parsing.
			if (result != null && result.contains("或者已经过期了"))
			{
				Intent i = new Intent();
				i.setClass(OADetailActivity.this, OALoginActivity.class);
				startActivity(i);
				// Finishing here keeps the back button from returning to an empty detail screen.
				finish();
			}
			else
			{
			if (result != null) 
			{
				Log.i("1111", result);
				detail_layout.setVisibility(View.VISIBLE);
				loadfail.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				try {
					// A new list on every load means a reload after posting replaces the thread
					// rather than appending to it.
					mData = new ArrayList();
					// The reply must be an array whose element 0 has a "question" string and
					// element 1 a "detailis" string, each holding JSON text that is parsed a
					// second time.
					JSONArray arr = new JSONArray(result);
					JSONObject questionitem = (JSONObject) arr.get(0);
					JSONObject detailitem = (JSONObject) arr.get(1);
					
					String question = questionitem.getString("question");
					Log.i("111str", question);
					JSONArray objarray = new JSONArray(question);
					// Only the first question entry is read; id, questionid and title come from
					// it.
					JSONObject questionobj = (JSONObject) objarray.get(0);
					id = questionobj.getString("id");
					questionid = questionobj.getString("questionid");
					Log.i("questionid", questionid);
					title = questionobj.getString("title");
					Log.i("title", title);
					
					String detailis = detailitem.getString("detailis");
					Log.i("detailis", detailis);
					JSONArray detailarray = new JSONArray(detailis);
					// Each reply entry becomes one map with the same four keys; an empty detailis
					// array gives an empty list.
					for (int j = 0; j < detailarray.length(); j++) 
					{
						
						JSONObject detailobj = (JSONObject) detailarray.get(j);
						String detailsid = detailobj.getString("detailsid");
						String xiushi = detailobj.getString("xiushi");
						String replaytime = detailobj.getString("replaytime");
						String chatcontent = detailobj.getString("chatcontent");
						map = new HashMap();
						map.put("detailsid", detailsid);
						map.put("xiushi", xiushi);
						map.put("replaytime", replaytime);
						map.put("chatcontent", chatcontent);
					
						mData.add(map);
					}
					Log.i("list", mData.size()+"");
					adapter = new MyOADAdapter(OADetailActivity.this, mData);
					detaillist.setAdapter(adapter);
					
				} catch (JSONException e) {
					e.printStackTrace();
					detail_layout.setVisibility(View.GONE);
					loadfail.setVisibility(View.VISIBLE);
					retryType = 1;
				}
			} else
			{
				detail_layout.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				load.setVisibility(View.GONE);
				retryType = 1;
			}
		}
	}
	}
	
	
	class OADetailCommitAsynTask extends AsyncTask<String,Void,String>
{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
			detail_layout.setVisibility(View.GONE);
		}
		
		@Override
		protected String doInBackground(String... params) {
			String path = Urls.OADetailcommit_URL;
			List<NameValuePair> postparams = new ArrayList<NameValuePair>();// 往要提交的表单中添加参数
			postparams.add(new BasicNameValuePair("id", strid));
			postparams.add(new BasicNameValuePair("chartcontent", strdetail));
			
			return CustomhttpOAPost.PostOP(path, postparams,OADetailActivity.this);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Any non-null answer is shown as a toast, whether or not it reports success.
			if (result != null) {
				detail_layout.setVisibility(View.VISIBLE);
				loadfail.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				Toast.makeText(OADetailActivity.this, result, 3000).show();
				// Only an answer containing the success word triggers a reload of the thread.
				if (result.contains("成功"))
				{
					new OADetailAsynTask().execute();
				}
			} else 
			{
				detail_layout.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				load.setVisibility(View.GONE);
				retryType = 2;
			}
		}
		
}

}
