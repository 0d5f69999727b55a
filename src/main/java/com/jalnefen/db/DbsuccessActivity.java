/*
 * Sends the database purchase chosen in DataBaseShopActivity and shows what comes back.
 * dbshopAsynTask posts the intent values to Dbshop_URl and sorts the reply three ways. A reply
 * containing "olduser_money" is parsed as JSON into balances and connection details. Any other
 * non-empty text is shown as a message. A null or empty reply counts as a network failure.
 * errorType records which failure occurred so that the refresh button can choose between closing
 * this screen and reopening the database list.
 */
package com.jalnefen.db;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.http.NetWorkHelper;
import com.jalnefen.manager.DbmanagerActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DbsuccessActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout succlayout;
	private LinearLayout load;
	private LinearLayout loadfail;
	private Button refresh;
	private TextView textoldmoney;
	private TextView textchangeoldmoney;
	private TextView textnewmoney;
	private TextView textsqlname;
	private TextView textsqlpass;
	private TextView textip;
	private TextView textport;
	private TextView texttime;
	private String name;
	private String pass;
	private String repass;
	private String timeid;
	private String jfid;
	private String url;
	private TextView textresult;
	/**
	 * Stays 0 until a failed request sets it; only the refresh handler reads it.
	 */
	private int errorType;//为2是提示，为1是无网络
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dbsuccess);
		Intent intent=getIntent();
		name=intent.getStringExtra("name");
		pass=intent.getStringExtra("pass");
		repass=intent.getStringExtra("repass");
		timeid=intent.getStringExtra("timeid");
		jfid=intent.getStringExtra("jfid");
		// The "id" extra carries the value that DataBaseShopActivity stored as url_id.
		url=intent.getStringExtra("id");
		initContral();
	}

	private void initContral() {
		SetText("数据库购买");
		BackFinsh();
		load=(LinearLayout) findViewById(R.id.view_load);
		loadfail=(LinearLayout) findViewById(R.id.view_load_fail);
		refresh=(Button) findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
		textresult=(TextView) findViewById(R.id.txt_neterr);
		succlayout=(LinearLayout) findViewById(R.id.dbsucclayout);
		textoldmoney=(TextView) findViewById(R.id.dbsuccess_oldmoney);
		textchangeoldmoney=(TextView) findViewById(R.id.dbsuccess_chagemoney);
		textnewmoney=(TextView) findViewById(R.id.dbsuccess_newmoney);
		textsqlname=(TextView) findViewById(R.id.dbsuccess_ftpuser);
		textsqlpass=(TextView) findViewById(R.id.dbsuccess_ftppass);
		textip=(TextView) findViewById(R.id.dbsuccess_url);
		textport=(TextView) findViewById(R.id.dbsuccess_ftpaddress);
		texttime=(TextView) findViewById(R.id.dbsuccess_ip);
		findViewById(R.id.dbsuccess_but).setOnClickListener(this);
		// The purchase request starts as soon as the views are bound.
		new dbshopAsynTask().execute();
	}

	class dbshopAsynTask extends AsyncTask<String, Void, String>{
		public  String result;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
			succlayout.setVisibility(View.GONE);
		}
		@Override
		protected String doInBackground(String... params) {
			// Form field names the server expects: id, sqlname, sqlpassword, resqlpassword, year
			// (the chosen p value) and ServerlistID (the chosen dsXid).
			List<NameValuePair> postparams = new ArrayList<NameValuePair>();
			Log.i("参数url",url);
			postparams.add(new BasicNameValuePair("id", url));
			Log.i("参数name",name);
			postparams.add(new BasicNameValuePair("sqlname",name));
			postparams.add(new BasicNameValuePair("sqlpassword", pass));
			postparams.add(new BasicNameValuePair("resqlpassword", repass));
			Log.i("参数time", timeid);
			postparams.add(new BasicNameValuePair("year", timeid));
			Log.i("参数hjfid", jfid);
			postparams.add(new BasicNameValuePair("ServerlistID", jfid));
			result=CustomhttpPost.PostOP(Urls.Dbshop_URl, postparams, DbsuccessActivity.this);
			if (result!=null) {
				return result;
			}else {
				return null;
			}
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Success is detected by a substring test before any JSON parsing, so a reply that
			// contains the key but is not valid JSON shows the layout and then only logs the
			// exception.
			if (result!=null&&result.contains("olduser_money")) {
				succlayout.setVisibility(View.VISIBLE);
				loadfail.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				try {
					JSONObject obj=new JSONObject(result);
					textoldmoney.setText(obj.getString("olduser_money"));
					textchangeoldmoney.setText(obj.getString("moneych"));
					textnewmoney.setText(obj.getString("newuser_money"));
					textsqlname.setText(obj.getString("sqlname"));
					textsqlpass.setText(obj.getString("sqlpassword"));
					textip.setText(obj.getString("ip"));
					textport.setText(obj.getString("port"));
					texttime.setText(obj.getString("temptime"));	
					// Each pass finishes the first registered activity and removes it, so the loop
					// ends with the list empty; finish only schedules closing.
					while (Global.listdbac.size()>0) {
						Global.listdbac.get(0).finish();
						Global.listdbac.remove(0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if (result!=null&&!result.equals("")) {
				succlayout.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				load.setVisibility(View.GONE);
				textresult.setText(result);
				errorType=2;
			}else {
				succlayout.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				load.setVisibility(View.GONE);
				errorType=1;
			}
		}
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageviewback:
			finish();
			break;
		case R.id.dbsuccess_but:
			//跳转到数据库管理界面
			Intent i=new Intent();
			// Opens DbmanagerActivity and closes this screen so that back does not return to the
			// receipt.
			i.setClass(this, DbmanagerActivity.class);
			startActivity(i);
			finish();
			break;
		case R.id.btn_refresh:
			// After a server message, refresh only closes this screen.
			if (errorType==2) {
				finish();
			}else if(NetWorkHelper.checkNetState(this)){
				Intent reintent=new Intent();
				reintent.setClass(this, DateBaseActivity.class);
				startActivity(reintent);
				finish();
			}
			break;

		default:
			break;
		}
	}
	
	
}
