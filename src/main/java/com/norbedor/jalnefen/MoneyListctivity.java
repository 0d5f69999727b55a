/*
 * Shows the signed-in user's financial records in a list. onCreate either starts ExecAsyncTask or,
 * when Global.KEY is empty, opens LoginActivity with this class name as "nextClass" and closes
 * itself. The task turns each MoneyListBean from MoneyListDao into a map with five keys. It stores
 * the resulting list in mData, and MyAdapter binds those maps to rows. The refresh button reruns
 * the same task.
 */
package com.norbedor.jalnefen;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnefen.activity.LoginActivity;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.dao.MoneyListDao;
import com.jalnefen.entity.MoneyListBean;
import com.jalnefen.tool.CommonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MoneyListctivity extends BaseActivity implements View.OnClickListener {

	private Button refresh;

	private ListView listView;
	private LinearLayout load;
	private LinearLayout loadfail;

	private MyAdapter adapter = null;

	/**
	 * Shared between the task and MyAdapter. It is assigned only after a non-empty result and
	 * before the adapter is created, because getCount reads its size.
	 */
	private List<Map<String, Object>> mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_money_listctivity);

		InitControl();

		// An empty key is treated as not logged in.
		if (!Global.KEY.equals("")) {
			new ExecAsyncTask().execute(empty);
		} else {
			Intent intent = new Intent(MoneyListctivity.this,
					LoginActivity.class);
			intent.putExtra("nextClass", MoneyListctivity.class.getName());
			startActivity(intent);
			finish();
		}

	}

	private void InitControl() {
		load = (LinearLayout) findViewById(R.id.view_load);
		loadfail = (LinearLayout) findViewById(R.id.view_load_fail);
		listView = (ListView) findViewById(R.id.moneylogListView);
		SetText("财务管理");
		BackFinsh();
		// 添加按钮绑定
		refresh = (Button) findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refresh:
			new ExecAsyncTask().execute(empty);
			break;

		default:
			break;
		}

	}

	// 获取财务记录
	private class ExecAsyncTask extends
			AsyncTask<String, Void, List<Map<String, Object>>> {

		protected void onPreExecute() {
			super.onPreExecute();

			load.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}

		@Override
		protected List<Map<String, Object>> doInBackground(String... params) {
			// Starting with an empty list matters: if the DAO returns null, or every entry is
			// null, the task returns this empty list rather than null.
			List<Map<String, Object>> logs = new ArrayList<Map<String, Object>>();
			Map<String, Object> map = new HashMap<String, Object>();

			MoneyListDao dao = new MoneyListDao(MoneyListctivity.this);

			List<MoneyListBean> list = dao.mapperJson(false);

			if (list != null) {
				if (list.size() == 0) {
					// Trace of the two cases: zero records from the DAO gives null, so
					// onPostExecute shows the "no records yet" toast and closes the screen. A null
					// from the DAO gives an empty list, so the failure layout stays on screen.
					logs = null;
				} else {
					Iterator<MoneyListBean> itr = list.iterator();
					while (itr.hasNext()) {
						MoneyListBean entity = itr.next();
						// A new map is needed for each entry, because reusing one map would make
						// every row show the last record.
						map = new HashMap<String, Object>();
						if (entity != null) {

							map.put("time", entity.getTime());
							map.put("isadd", entity.getIsadd());
							map.put("money", entity.getMoney());
							map.put("norendmoney", entity.getNorendmoney());
							map.put("forwhat", entity.getForwhat());

							logs.add(map);

						}
					}
				}
			}

			return logs;
		}

		protected void onPostExecute(List<Map<String, Object>> result) {
			super.onPostExecute(result);

			// Null means the DAO found zero records; an empty list means the DAO returned null or
			// only null entries.
			if (result == null) {

				listView.setVisibility(View.VISIBLE);
				loadfail.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				CommonTools.showShortToast(MoneyListctivity.this, "您还没有自己的财务记录，赶紧去查看购买吧！");
				finish();
			} else if (!result.isEmpty()) {
				listView.setVisibility(View.VISIBLE);
				loadfail.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				// mData must be set before the adapter is created, since the adapter reads it for
				// the row count and for every row.
				mData = result;
				adapter = new MyAdapter(MoneyListctivity.this);

				listView.setAdapter(adapter);
			} else {
				listView.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				load.setVisibility(View.GONE);
			}

		}
	}

	private class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads mData directly, so this adapter only works once mData holds a list.
			return mData.size();
		}

		@Override
		public Object getItem(int arg0) {
			// getView reads mData by position, so it does not go through getItem or getItemId.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Each inflated row carries its ViewHolder as a tag, so recycled rows skip the
			// findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.moneyloglistview, null);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.money = (TextView) convertView.findViewById(R.id.money);
				holder.norendmoney = (TextView) convertView
						.findViewById(R.id.norendmoney);
				holder.forwhat = (TextView) convertView
						.findViewById(R.id.forwhat);
				// The "isadd" value is shown in the view whose id is titlemoney.
				holder.isadd = (TextView) convertView
						.findViewById(R.id.titlemoney);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// These casts expect each map value to be a String; any other type throws
			// ClassCastException here.
			holder.time.setText((String) mData.get(position).get("time"));
			holder.isadd.setText((String) mData.get(position).get("isadd"));
			holder.money.setText((String) mData.get(position).get("money"));
			holder.norendmoney.setText((String) mData.get(position).get(
					"norendmoney"));
			holder.forwhat.setText((String) mData.get(position).get("forwhat"));

			return convertView;
		}
	}

	/**
	 * Holds one row's five text views so that getView can rebind them without looking them up
	 * again.
	 */
	private final class ViewHolder {
		public TextView isadd;
		public TextView money;
		public TextView time;
		public TextView norendmoney;
		public TextView forwhat;
	}
}
