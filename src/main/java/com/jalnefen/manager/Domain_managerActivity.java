/*
 * Fetches the user's domains from the server and lists them. onCreate builds the views, then Init
 * creates the list adapter and either starts HostAsynTask or, if there is no session key, opens
 * the login screen and finishes. The task posts to the domain search URL in the background. It
 * parses the response as a JSON array of domain objects, which fill DomainClass items for the
 * adapter. A refresh click runs the same task again.
 */
package com.jalnefen.manager;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.adapter.Myadapter_domain_manager_listview;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.entity.DomainClass;
import com.jalnefen.http.CustomhttpPost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 域名管理
 * 
 */
public class Domain_managerActivity extends BaseActivity implements View.OnClickListener {
	private ListView listview;
	private Myadapter_domain_manager_listview adapter;
	private List<DomainClass> mGroupArray;
	private LinearLayout load;
	private LinearLayout loadfail;
	private Button refresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_domain_manager);
		initContral();
		// Init needs the load views from initContral, because the task's onPreExecute uses them.
		Init();
	}

	private void initContral() {
		this.SetText("域名管理");
		BackFinsh();
		load = (LinearLayout) findViewById(R.id.view_load);
		loadfail = (LinearLayout) findViewById(R.id.view_load_fail);
		refresh = (Button) findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
	}

	private void Init() {
		listview = (ListView) findViewById(R.id.domain_manager_list);
		// The adapter is created once, and each task run adds its parsed list to it.
		adapter = new Myadapter_domain_manager_listview(Domain_managerActivity.this, this);
		if (!Global.KEY.equals("")) {
			new HostAsynTask().execute();
		} else {
			// 容错，直接打开此Activity的容错
			Intent login = new Intent(this, LoginActivity.class);
			String name = Domain_managerActivity.class.getName();
			Log.i("1111", name);
			login.putExtra("nextClass", name);
			startActivity(login);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refresh:// 重新加载
			new HostAsynTask().execute();
			break;
		default:
			break;
		}

	}

	// 域名查询异步
	class HostAsynTask extends AsyncTask<String, Void, String> {
		/**
		 * Holds the raw response. The same value is also returned to onPostExecute.
		 */
		public String postresult;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 加载等待数据
			load.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... params) {
			// 不带参数请求域名列表
			// The request posts with no parameters. A null result is treated as a failed
			// connection.
			postresult = CustomhttpPost.PostOP(Urls.DomainSearch_URL, null, Domain_managerActivity.this);
			return postresult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The loading panel is hidden before the result is checked, so it is cleared in every
			// outcome. In this class the failure panel is only ever hidden.
			listview.setVisibility(View.VISIBLE);
			loadfail.setVisibility(View.GONE);
			load.setVisibility(View.GONE);
			if (result == null) {
				Domain_managerActivity.this.finish();
				// The activity finishes first and the toast is shown after. The toast still
				// appears because it uses the activity as its context.
				Toast.makeText(Domain_managerActivity.this, "链接服务器失败，请重试！", 3000).show();
			} else {
				try {
					// A response that is not a JSON array, or an element missing one of the keys
					// read below, throws JSONException and is handled in the catch.
					JSONArray array = new JSONArray(result);
					JSONObject object;
					// The list is rebuilt on every run, so a refresh parses the full response
					// again.
					mGroupArray = new ArrayList<DomainClass>();
					for (int i = 0; i < array.length(); i++) {
						object = (JSONObject) array.get(i);
						DomainClass domain = new DomainClass();
						String domain_name = object.getString("Domain");
						String domain_state = object.getString("status");
						// The start and end times are joined with no separator. For example, "A"
						// and "B" give "AB". The separate start and end values are also stored
						// below.
						String domain_date = object.getString("starttime") + object.getString("endtime");
						String domain_startdate = object.getString("starttime");
						String domain_enddate = object.getString("endtime");
						domain.setDomain_name(domain_name);
						domain.setDomain_id(object.getString("ID"));
						domain.setDomain_date(domain_date);
						domain.setDomain_state(domain_state);
						domain.setDomain_startdate(domain_startdate);
						domain.setDomain_enddate(domain_enddate);
						mGroupArray.add(domain);
					}
					// The parsed list goes to the adapter before it is attached to the ListView.
					adapter.addList(mGroupArray);
					listview.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
					// Any parse failure is reported as having no domains, and the screen closes.
					Toast.makeText(Domain_managerActivity.this, "您还没有域名，赶紧去注册吧！", 2000).show();
					Domain_managerActivity.this.finish();
				}
			}
		}
	}

}
