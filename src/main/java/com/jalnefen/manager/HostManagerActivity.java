/*
 * Lists the signed-in user's virtual hosts and opens a control screen for the one the user picks.
 * onCreate builds the views and, if a session key exists, starts ExecAsyncTask; otherwise it hands
 * off to the login screen. The task loads HostBean objects through HostDao in the background and
 * turns each into a map of display strings. onPostExecute chooses between closing with a toast,
 * showing the rows, or showing a failure panel. The rows are stored in mData, and MyAdapter reads
 * them to fill recycled rows through ViewHolder.
 */
package com.jalnefen.manager;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.dao.HostDao;
import com.jalnefen.entity.HostBean;
import com.jalnefen.hostingmanager.HostControlActivity;
import com.jalnefen.tool.CommonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 虚拟主机Activity
 */
public class HostManagerActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	/**
	 * Rows shared by the task and MyAdapter. This field is set only in onPostExecute for a
	 * non-empty result, before the adapter is attached, because getCount reads it.
	 */
	private List<Map<String, Object>> mData;
	private MyAdapter adapter = null;
	private LinearLayout load;
	/**
	 * Failure panel. It is shown only when the task returns an empty, non-null list.
	 */
	private LinearLayout loadfail;
	private Button refresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_host_manager);
		InitControl();

		// An empty Global.KEY sends the user to the login screen with this class's name under
		// "nextClass", and this activity finishes instead of loading.
		if (!Global.KEY.equals("")) {
			new ExecAsyncTask().execute(empty);
		} else {
			// 容错，直接打开此Activity的容错
			Intent login = new Intent(this, LoginActivity.class);
			String name = HostManagerActivity.class.getName();
			login.putExtra("nextClass", name);
			startActivity(login);
			finish();
		}
	}

	private void InitControl() {
		load = (LinearLayout) findViewById(R.id.view_load);
		loadfail = (LinearLayout) findViewById(R.id.view_load_fail);
		listView = (ListView) findViewById(R.id.hostListView);
		this.SetText("选择主机");
		BackFinsh();
		refresh = (Button) findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Only the refresh button reloads. Any other view id does nothing.
		switch (v.getId()) {
		case R.id.btn_refresh:
			new ExecAsyncTask().execute(empty);
			break;
		}
	}

	private class ExecAsyncTask extends
			AsyncTask<String, Void, List<Map<String, Object>>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 加载等待数据
			load.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}

		@Override
		protected List<Map<String, Object>> doInBackground(String... params) {
			// This local shadows the mData field. The rows are published only in onPostExecute, on
			// the main thread.
			List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
			Map<String, Object> map = new HashMap<String, Object>();
			HostDao dao = new HostDao(HostManagerActivity.this);
			// A null DAO list keeps the empty ArrayList, which shows the failure panel. A list of
			// size zero returns null, which means the user has no hosts. Otherwise each non-null
			// bean becomes one map.
			List<HostBean> responseData = dao.mapperJson(false);
			if (responseData != null) {
				if (responseData.size() != 0) {
					Iterator<HostBean> itr = responseData.iterator();
					while (itr.hasNext()) {
						HostBean entity = itr.next();
						// Each host gets its own map. The map created before the loop is never
						// added.
						map = new HashMap<String, Object>();
						// 处理数据
						if (entity != null) {
							map.put("title", entity.getHosttype());
							map.put("domain", entity.getDomain());
							map.put("ftp", entity.getFtp());
							map.put("ip", entity.getIp());
							map.put("enddate", entity.getEnddate());
							// The id is stored as a String because getView casts every value to
							// String.
							map.put("hostid", String.valueOf(entity.getId()));
							map.put("hoststate", entity.getHoststate());
							mData.add(map);
						}
					}
				} else {
					mData = null;
				}
			}
			return mData;
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> result) {
			super.onPostExecute(result);
			// The null result from an empty DAO list shows a short toast and closes this screen.
			if (result == null) {// 没有数据
				listView.setVisibility(View.VISIBLE);
				loadfail.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				CommonTools.showShortToast(HostManagerActivity.this,
						"您还没有自己的虚拟主机，赶紧查看购买吧！");
				finish();
			} else if (!result.isEmpty()) {// 获取数据成功
				listView.setVisibility(View.VISIBLE);
				loadfail.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				// The field is assigned before the adapter is created, since getCount reads it as
				// soon as the list is bound.
				mData = result;
				adapter = new MyAdapter(HostManagerActivity.this);
				listView.setAdapter(adapter);
				// 给列表项添加单击，假设用户的行为就要控制
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView textview = (TextView) view
								.findViewById(R.id.hostid);// 获取当前列表中的虚拟主机表ID
						Intent intent = new Intent();
						// The id travels as a String extra named "hostid" to HostControlActivity.
						intent.putExtra("hostid", textview.getText().toString());// 获取当前列表中的虚拟主机表ID
						// 跳转到数据列表（查看一个选中的虚拟主机详细信息）
						intent.setClass(getApplicationContext(),
								HostControlActivity.class);
						startActivity(intent);
					}
				});
			} else {// 当数据传递为异常的时候做的
				// An empty, non-null result hides the list and shows the failure panel, where
				// refresh can retry.
				listView.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				load.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Binds each map in mData to one inflated hostlistview row.
	 */
	private class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			// No item or id is provided. The click handlers read the host id from the row's text.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated and its views are looked up only for a new view. The holder is
			// stored in the tag so recycled views reuse it.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.hostlistview, null);
				holder.hostid = (TextView) convertView
						.findViewById(R.id.hostid);// 主机表的ID。用于详情查看
				holder.title = (TextView) convertView.findViewById(R.id.title);// 虚拟主机类型
				holder.domain = (TextView) convertView.findViewById(R.id.domain);// 虚拟主机绑定域名
				holder.ftp = (TextView) convertView.findViewById(R.id.ftp);// FTP帐号
				holder.enddate = (TextView) convertView
						.findViewById(R.id.enddate);// 到期时间
				holder.ip = (TextView) convertView.findViewById(R.id.ip);// 主机IP地址
				holder.hoststate = (TextView) convertView
						.findViewById(R.id.hoststate);// 虚拟主机在DNS上的解析状态
				holder.linear_btn = (LinearLayout) convertView
						.findViewById(R.id.linear_btn);
				// 按钮的点击时间执行事件。
				holder.linear_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 按钮的唯一标识区分
						TextView textview = (TextView) v
								.findViewById(R.id.hostid);// 获取当前列表中的虚拟主机表ID
						Intent intent = new Intent();
						intent.putExtra("hostid", textview.getText().toString());// 获取当前列表中的虚拟主机表ID
						// 跳转到数据列表（查看一个选中的虚拟主机详细信息）
						intent.setClass(getApplicationContext(),
								HostControlActivity.class);
						startActivity(intent);
					}
				});
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.hostid.setText((String) mData.get(position).get("hostid"));// 主机表的ID。用于详情查看
			holder.title.setText((String) mData.get(position).get("title"));// 虚拟主机类型
			// The domain value must not be null, because replace is called on it directly.
			String domains = (String) mData.get(position).get("domain");
			// A comma-separated list is shown one domain per line. For example, "a.com,b.com"
			// becomes "a.com" and "b.com" on two lines.
			holder.domain.setText(domains.replace(",", "\n"));// 虚拟主机绑定域名
			holder.ftp.setText((String) mData.get(position).get("ftp"));// FTP帐号
			holder.enddate.setText((String) mData.get(position).get("enddate"));// 到期时间
			holder.ip.setText((String) mData.get(position).get("ip"));// 主机IP地址
			holder.hoststate.setText((String) mData.get(position).get(
					"hoststate"));// 虚拟主机在DNS上的解析状态
			return convertView;
		}

	}

	/**
	 * Caches one row's child views so getView can rebind them without looking them up again.
	 */
	private final class ViewHolder {
		public TextView hostid;// 主机表的ID。用于详情查看
		public TextView title;// 虚拟主机类型
		public TextView domain;// 虚拟主机绑定域名
		public TextView ftp;// FTP帐号
		public TextView enddate;// 到期时间
		public TextView ip;// 主机IP地址
		public TextView hoststate;// 虚拟主机在DNS上的解析状态
		public LinearLayout linear_btn;
	}

}
