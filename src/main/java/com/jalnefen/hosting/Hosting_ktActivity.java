/*
 * Loads one record by id and shows its fields along with a spinner of price options. onCreate
 * reads the "url_id" extra, which becomes the id query parameter, and registers the activity in
 * Global.listactivity. initcontral then binds the views and starts HostKaitAsynTask. The task
 * shows the loading view and posts to Urls.HostKait_URl in the background. It then either fills
 * the text views and spinner from the JSON reply or shows the failure view, where the refresh
 * button runs a new task. The ktbut button passes url on to Hosting_shopActivity, either directly
 * or by way of LoginActivity.
 */
package com.jalnefen.hosting;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.tool.CommonTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Hosting_ktActivity extends BaseActivity implements View.OnClickListener {
	private TextView textspace, textflow, textljs, textlang, textdb, textsys,
	textdomain, sonwebnumb;
	private LinearLayout load, loadfail, ktlayout;
	private Button refresh;
	private String url, space, flow, ljs, language, database, system,
			domiannumb, SubWeb;
	private Spinner ktspinner;
	private List<String> dataprice;
	private List<String> datatime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hosting_kt);
		url = getIntent().getStringExtra("url_id");
		Global.listactivity.add(this);
		initcontral();
	}
	
	private void initcontral () {
		SetText(" ");
		BackFinsh();
		load = (LinearLayout) findViewById(R.id.view_load);
		loadfail = (LinearLayout) findViewById(R.id.view_load_fail);
		refresh = (Button) findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
		ktlayout = (LinearLayout) findViewById(R.id.ktlayout);
		textspace = (TextView) findViewById(R.id.ktkj);
		textflow = (TextView) findViewById(R.id.ktll);
		textljs = (TextView) findViewById(R.id.ktbfs);
		textlang = (TextView) findViewById(R.id.ktgn);
		textdb = (TextView) findViewById(R.id.ktdb);
		textsys = (TextView) findViewById(R.id.ktxt);
		textdomain = (TextView) findViewById(R.id.ktgs);
		sonwebnumb = (TextView) findViewById(R.id.sonwebnumb);
		findViewById(R.id.ktbut).setOnClickListener(this);
		ktspinner = (Spinner) findViewById(R.id.ktspinner);
		new HostKaitAsynTask().execute();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_refresh:
			new HostKaitAsynTask().execute();
			break;
		case R.id.ktbut:
            // A non-empty Global.KEY opens Hosting_shopActivity. An empty one opens LoginActivity
            // with the shop class name as "nextClass" and the same url. Either way this activity
            // finishes, so it is not kept on the back stack behind the next screen.
            if (!Global.KEY.equals("")) {
            	Log.i("1111+id", url);
				Intent shopIntent = new Intent();
				shopIntent.setClass(this, Hosting_shopActivity.class);
				shopIntent.putExtra("url", url);
				startActivity(shopIntent);

				this.finish();
			} else {
				Intent loginIntent = new Intent();
				loginIntent.setClass(this, LoginActivity.class);
				loginIntent.putExtra("nextClass",
						Hosting_shopActivity.class.getName());
					loginIntent.putExtra("url", url);
				startActivity(loginIntent);
				this.finish();
			}

			break;

		default:
			break;
		}
	}
	
	/**
	 * A new instance is created for each load because an AsyncTask can be executed only once;
	 * postresult holds the raw reply.
	 */
	class HostKaitAsynTask extends AsyncTask<String, Void, String> {
	    public String postresult;

		@Override
		protected void onPreExecute() {
			load.setVisibility(View.VISIBLE);
			ktlayout.setVisibility(View.GONE);
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			Log.i("111url", Urls.HostKait_URl + "?"+url);
			// No body parameters are sent, and the id travels in the query string. A null from
			// PostOP reaches onPostExecute as null and takes the failure branch.
			this.postresult = CustomhttpPost.PostOP(Urls.HostKait_URl + "?id="+url,
					null, Hosting_ktActivity.this);
			if (this.postresult != null) {
				return this.postresult;
			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPreExecute();
			if (result != null) {
				// Content is made visible before parsing starts, and the catch hides it again if
				// parsing fails.
				ktlayout.setVisibility(View.VISIBLE);
				loadfail.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				Log.i("1111", result);
				try {
					// Every field is read before any text view is set. A missing key therefore
					// throws JSONException before any text changes, and the catch shows the
					// failure view and a toast instead.
					JSONObject obj = new JSONObject(result);
					List<String> dataprice = new ArrayList<String>();
					List<String> datatime = new ArrayList<String>();
					space = obj.getString("spacelimt");
					Log.i("1111space", space);
					flow = obj.getString("Maxbytes");
					ljs = obj.getString("MaxConnections");
					language = obj.getString("Language");
					database = obj.getString("Hostdb");
					system = obj.getString("ostype");
					SubWeb = obj.getString("SubWeb");
					domiannumb = obj.getString("allowdomain");
					JSONArray jsonArray = obj.getJSONArray("Price");
					// Each price entry becomes one spinner item whose "p" and "t" strings are
					// joined with no separator, so {"p":"50","t":"X"} gives "50X". An empty array
					// leaves the spinner with no items.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = (JSONObject) jsonArray.get(i);
						String price = object.getString("p");
						Log.i("1111price",price);
						String time = object.getString("t");
						dataprice.add(price+time);
					}
					textspace.setText(space);
					textflow.setText(flow);
					textljs.setText(ljs);
					textlang.setText(language);
					textdb.setText(database);
					textsys.setText(system);
					textdomain.setText(domiannumb);
					sonwebnumb.setText(SubWeb);
					// The closed spinner uses the sinner_but layout, and the open list uses the
					// platform's dropdown item layout.
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							Hosting_ktActivity.this, R.layout.sinner_but, dataprice);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					ktspinner.setPrompt("选择价格");
					ktspinner.setAdapter(adapter);
					ktspinner
							.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

								@Override
								public void onItemSelected(AdapterView<?> parent,
										View view, int position, long id) {
									
								}

								@Override
								public void onNothingSelected(
										AdapterView<?> parent) {
									
								}
							});
				} catch (JSONException e) {
					ktlayout.setVisibility(View.GONE);
					loadfail.setVisibility(View.VISIBLE);
					load.setVisibility(View.GONE);
					CommonTools.showShortToast(Hosting_ktActivity.this, "网络异常");
					e.printStackTrace();
				}
			} else {
				// With a null response, only the failure view is visible, and no toast is shown.
				ktlayout.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				load.setVisibility(View.GONE);
			}
		}
		
	}
}
