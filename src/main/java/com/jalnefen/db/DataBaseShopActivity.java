/*
 * Lets the user set up a database purchase. It fetches the choices for one item, fills two
 * spinners with them, and then forwards the entered name and passwords plus the chosen values to
 * DbsuccessActivity. The activity adds itself to Global.listdbac so that DbsuccessActivity can
 * close it once a purchase succeeds. DbAsyntask swaps between three layouts: the loading view, the
 * failure view (with its refresh button) and the form. The spinner listeners write timeid and
 * jfid, and onClick reads those fields when it builds the intent.
 */
package com.jalnefen.db;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.http.CustomhttpPost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataBaseShopActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout dblayout;
	private LinearLayout load;
	private LinearLayout loadfail;
	private Button refresh;
	private Button butdbshop;
	/**
	 * Read from the "url" extra; used as the id query parameter of the fetch and passed on as the
	 * "id" extra.
	 */
	private String url_id;
	private EditText editname;
	private EditText editpass;
	private EditText editrepass;
	private Spinner spdbtime;
	private Spinner spdbjf;
	private String strname;
	private String strpass;
	private String strrepass;
	/**
	 * jfid and timeid are set only by the spinner listeners, so they remain null until a selection
	 * is reported.
	 */
	private String jfid;
	private String timeid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_base_shop);
		Intent intent=getIntent();
		url_id=intent.getStringExtra("url");
		// DbsuccessActivity finishes and removes every entry of this list after a successful
		// purchase, which closes this form.
		Global.listdbac.add(this);
		initContral();
	}

	private void initContral() {
		SetText("数据库");
		BackFinsh();
		load=(LinearLayout) findViewById(R.id.view_load);
		loadfail=(LinearLayout) findViewById(R.id.view_load_fail);
		dblayout=(LinearLayout) findViewById(R.id.dblayout);
		refresh=(Button) findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
		editname=(EditText) findViewById(R.id.dbname);
		editpass=(EditText) findViewById(R.id.dbpass);
		editrepass=(EditText) findViewById(R.id.dbrepass);
		spdbtime=(Spinner) findViewById(R.id.dbtime_spinner);
		spdbjf=(Spinner) findViewById(R.id.dbjf_spinner);
		butdbshop=(Button) findViewById(R.id.dpshop_but);
		butdbshop.setOnClickListener(this);
		// Loads the options at once; the refresh button runs a new task with the same request.
		new DbAsyntask().execute();
	}

	class DbAsyntask extends AsyncTask<String,Void,String>{
		public  String result;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
			dblayout.setVisibility(View.GONE);
		}
		@Override
		protected String doInBackground(String... params) {
			Log.i("path",Urls.Dbmsg_URl + "?id="+url_id);
			// The id is sent in the query string and no post parameters are passed; a null return
			// means the request failed.
			result= CustomhttpPost.PostOP(Urls.Dbmsg_URl + "?id="+url_id, null, DataBaseShopActivity.this);
			if (result!=null) {
				return result;
			}else {
			return null;
			}
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The form is shown before parsing, so a JSONException leaves it visible with the
			// spinners unfilled.
			if (result!=null) {
				dblayout.setVisibility(View.VISIBLE);
				loadfail.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				try {
					JSONObject obj=new JSONObject(result);
					JSONArray array = obj.getJSONArray("year");
					// These are parallel lists: index i of datadbt is shown in the spinner and
					// index i of datadbp is the value sent. With year
					// [{p:"1",t:"A"},{p:"2",t:"B"}], choosing "B" (position 1) sets timeid to "2".
					final List<String> datadbp=new ArrayList<String>();
					final List<String> datadbt=new ArrayList<String>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = (JSONObject) array.get(i);
						String p=object.getString("p");
						Log.i("1111",p);
						String t=object.getString("t");
						Log.i("1111",t);
						datadbp.add(p);
						datadbt.add(t);
					}
					// Same pairing for the second spinner: userspacelimt is displayed and the
					// dsXid at the same index becomes jfid.
					JSONArray array1 = obj.getJSONArray("ServerlistID");
					final List<String> dataid=new ArrayList<String>();
					final List<String> datalimt=new ArrayList<String>();
					for (int i = 0; i < array1.length(); i++) {
						JSONObject object = (JSONObject) array1.get(i);
						String dsXid=object.getString("dsXid");
						Log.i("1111",dsXid);
						String limt=object.getString("userspacelimt");
						Log.i("1111",dsXid);
						dataid.add(dsXid);
						datalimt.add(limt);
					}
					ArrayAdapter<String> adapter1=new ArrayAdapter<String>(DataBaseShopActivity.this, R.layout.sinner_but, datadbt);
					adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spdbtime.setPrompt("选择有效期");
					spdbtime.setAdapter(adapter1);
					// After an adapter is set, a Spinner normally reports its initial selection of
					// position 0, so timeid defaults to the first p without a user choice.
					spdbtime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							Log.i("11111",parent.getItemAtPosition(position).toString());
							timeid=datadbp.get(position);
							Log.i("1111id",timeid);
						}
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
					ArrayAdapter<String> adapter2=new ArrayAdapter<String>(DataBaseShopActivity.this, R.layout.sinner_but,datalimt);
					adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spdbjf.setPrompt("选择机房");
					spdbjf.setAdapter(adapter2);
					spdbjf.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							Log.i("11111",parent.getItemAtPosition(position).toString());
							jfid=dataid.get(position);
							Log.i("1111time",jfid);
						}
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				// A null response hides the form and shows the failure view, whose refresh button
				// reruns this task.
				dblayout.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				load.setVisibility(View.GONE);
			}
		}
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dpshop_but:
			boolean boolok=true;
			strname=editname.getText().toString();
			strpass=editpass.getText().toString();
			strrepass=editrepass.getText().toString();
			// All three fields must be non-empty to go on; this check does not compare the
			// password with its repeat, and both are forwarded.
			if (strname==null|strname.equals("")|strpass==null|strpass.equals("")|
					strrepass==null|strrepass.equals("")) {
				boolok=true;
			}else {
				boolok=false;
			}
			if (!boolok) {
				// The extra keys must match the ones DbsuccessActivity reads in its onCreate.
				Intent i=new Intent();
				i.setClass(DataBaseShopActivity.this, DbsuccessActivity.class);
				i.putExtra("id", url_id);
				i.putExtra("name", strname);
				i.putExtra("pass", strpass);
				i.putExtra("repass", strrepass);
				i.putExtra("timeid", timeid);
				i.putExtra("jfid", jfid);
				startActivity(i);
			}else {
				// Any empty field blocks the submit and shows only this message.
				Toast.makeText(DataBaseShopActivity.this, "输入不能为空", 3000).show();
			}
			break;

		case R.id.btn_refresh:
			new DbAsyntask().execute();
			break;
		default:
			break;
		}
	}
}
