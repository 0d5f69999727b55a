/*
 * Lists the user's micro-site entries fetched from Urls.Wx_Manager_URL. Init either starts
 * WeiXinAsynTask or redirects to LoginActivity. The task shows the loading view while a
 * parameterless post runs in the background, then swaps in either the failure view or the list.
 * The JSON reply is parsed by GsonTools.lMaps into one map per row and handed to
 * Wx_Manager_Adapter.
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

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.adapter.Myadapter_domain_manager_listview;
import com.jalnefen.adapter.Wx_Manager_Adapter;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.entity.DomainClass;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.tool.CommonTools;
import com.jalnefen.tool.GsonTools;

import java.util.List;
import java.util.Map;

/**
 * 微信管理
 */
public class WeixXinManagerActivity extends BaseActivity
		implements View.OnClickListener {
	private LinearLayout load; // 加载页面
	private LinearLayout loadfail; // 加载失败页面
	private Button refresh; // 重试按钮

	private List<DomainClass> mGroupArray;
	private ListView listview;
	private Myadapter_domain_manager_listview adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weix_xin_manager);
		initContral();
		Init();
	}

	// 初始化控件
	private void initContral() {
		SetText("微站管理");
		BackFinsh();
		load = (LinearLayout) findViewById(R.id.view_load);
		loadfail = (LinearLayout) findViewById(R.id.view_load_fail);
		refresh = (Button) findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
	}

	private void Init() {
		listview = (ListView)findViewById(R.id.wx_manager_list);
		adapter=new Myadapter_domain_manager_listview(this, this);
		// With an empty Global.KEY, LoginActivity is opened with this class name under nextClass
		// and this activity finishes without loading anything.
		if (!Global.KEY.equals("")) {
			new WeiXinAsynTask().execute(new String[0]);
		} else {
			Intent i = new Intent(this, LoginActivity.class);
			String name = WeixXinManagerActivity.class.getName();
			Log.i("1111", name);
			i.putExtra("nextClass", name);
			startActivity(i);
			finish();
		}

	}

	@Override
	public void onClick(View arg0) {

	}

	class WeiXinAsynTask extends AsyncTask<String, Void, String> {
		public String postresult;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading view stays up and the list stays hidden until onPostExecute decides
			// which view replaces them.
			load.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... params) {
			// 设置http post请求的url
			postresult = CustomhttpPost.PostOP(Urls.Wx_Manager_URL, null, WeixXinManagerActivity.this);
			return postresult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only null counts as a failed request; any non-null reply, even an empty one, makes
			// the list visible before parsing is tried.
			if (result == null) {
				listview.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				load.setVisibility(View.GONE);
			} else {
				listview.setVisibility(View.VISIBLE);
				loadfail.setVisibility(View.GONE);
				load.setVisibility(View.GONE);

				// Any exception from parsing or adapter building is treated as the user having no
				// micro-site: a toast says so and the screen closes.
				try {
					Log.i("1111", result);
					List<Map<String, Object>> wxinfo = GsonTools.lMaps(result);
					Wx_Manager_Adapter wxmanager_adapter=new Wx_Manager_Adapter(wxinfo, WeixXinManagerActivity.this);
					listview.setAdapter(wxmanager_adapter);
				} catch (Exception e) {
					e.printStackTrace();
					CommonTools
							.showShortToast(WeixXinManagerActivity.this, "您还没有微站，赶紧去购买吧！");
					WeixXinManagerActivity.this.finish();
				}
			}
		}
	}

}
