/*
 * Shows the signed-in user's databases as a list and opens a control screen for the one the user
 * picks. onCreate builds the views and, if a session key exists, starts ExecAsyncTask; otherwise
 * it hands off to the login screen. The task loads beans through DatabseDao on a background thread
 * and turns each into a map of display strings. onPostExecute chooses one of three outcomes: no
 * databases, rows to show, or a failure panel. The rows are stored in the mData field, and
 * MyAdapter reads that field to fill recycled row views through ViewHolder.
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
import android.widget.Toast;

import com.norbedor.jalnefen.R;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.dao.DatabseDao;
import com.jalnefen.dbmanager.DbControlActivity;
import com.jalnefen.entity.DatabaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 数据库列表
 */
public class DbmanagerActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	/**
	 * Rows shared by the task and MyAdapter. This field is assigned only in onPostExecute when the
	 * result is non-empty, and getCount and getView read it, so the adapter must not be attached
	 * before it is set.
	 */
	private List<Map<String, Object>> mData;
	private MyAdapter adapter = null;
	private LinearLayout load;
	/**
	 * Failure panel. It becomes visible only when the task returns an empty, non-null list.
	 */
	private LinearLayout loadfail;
	private Button refresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dbmanager);
		initContral();

		// A non-empty Global.KEY counts as signed in. Otherwise the login screen gets this class's
		// name under "nextClass", and this activity finishes instead of loading.
		if (!Global.KEY.equals("")) {
			new ExecAsyncTask().execute(empty);
		} else {
			// 容错，直接打开此Activity的容错
			Intent login = new Intent(this, LoginActivity.class);
			String name = DbmanagerActivity.class.getName();
			login.putExtra("nextClass", name);
			startActivity(login);
			finish();
		}
	}

	private void initContral() {
		this.SetText("选择数据库");
		BackFinsh();
		load = (LinearLayout) findViewById(R.id.view_load);
		loadfail = (LinearLayout) findViewById(R.id.view_load_fail);
		listView = (ListView) findViewById(R.id.dbListView);
		refresh = (Button) findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each click reloads with the same three-way handling as the first load. The clicked view
		// is not checked, because refresh is the only view given this listener.
		new ExecAsyncTask().execute(empty);
	}

	// 请求列表数据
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
			// This local shadows the mData field. The rows reach the field only in onPostExecute,
			// on the main thread.
			List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
			Map<String, Object> map = new HashMap<String, Object>();
			DatabseDao dao = new DatabseDao(DbmanagerActivity.this);
			// The DAO result has three cases. A null list keeps the empty ArrayList, which leads
			// to the failure panel. A list of size zero returns null, which means no databases.
			// Anything else yields one map per non-null bean.
			List<DatabaseBean> responseData = dao.mapperJson(false);
			if (responseData != null) {
				if (responseData.size() != 0) {
					Iterator<DatabaseBean> itr = responseData.iterator();
					while (itr.hasNext()) {
						DatabaseBean entity = itr.next();
						// Each bean gets a fresh map so rows never share one instance. The map
						// created before the loop is never added.
						map = new HashMap<String, Object>();
						// 处理数据
						if (entity != null) {
							map.put("title", entity.getSqltype());
							map.put("name", entity.getSqlname());
							map.put("product", entity.getByhost());
							map.put("dbip", entity.getIp());
							map.put("starttime", entity.getStarttime());
							map.put("endtime", entity.getEndtime());
							map.put("state", entity.getStatus());
							// The id is turned into a String because getView casts every map value
							// to String.
							map.put("dbid", String.valueOf(entity.getId()));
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
			// Example: the DAO returns an empty list, doInBackground returns null, and this branch
			// shows a toast and closes the screen.
			if (result == null) {// 没有数据
				listView.setVisibility(View.VISIBLE);
				loadfail.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				Toast.makeText(DbmanagerActivity.this, "您还没有自己的数据库，赶紧查看购买吧！", 2000)
						.show();
				// Closing after the toast returns the user to the previous screen instead of
				// leaving an empty list.
				finish();
			} else if (!result.isEmpty()) {// 获取数据成功
				listView.setVisibility(View.VISIBLE);
				loadfail.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				// The field must be assigned before the adapter is created and attached, because
				// getCount reads it right away.
				mData = result;
				adapter = new MyAdapter(DbmanagerActivity.this);
				listView.setAdapter(adapter);
				// 给列表项添加单击，假设用户的行为就是要控制
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView textview = (TextView) view
								.findViewById(R.id.dbid);// 数据库单号
						Intent intent = new Intent();
						intent.putExtra("dbid", textview.getText().toString());// 数据库单号
						// 跳转到数据库控制页面
						intent.setClass(getApplicationContext(),
								DbControlActivity.class);
						startActivity(intent);
					}
				});

			} else {// 当数据传递为异常的时候做的
				// An empty, non-null result hides the list and shows the failure panel, where
				// refresh can start another load.
				listView.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				load.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Binds each map in mData to one inflated dbmanagerlistview row.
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
			// No item or id is provided. The click handlers get the database id from the row's
			// text instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row layout is inflated and its child views are looked up only once. The holder is
			// stored in the view's tag so that recycled views skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.dbmanagerlistview,
						null);
				holder.dbid = (TextView) convertView.findViewById(R.id.dbid);
				holder.dbtiitle = (TextView) convertView
						.findViewById(R.id.dbtitle);
				holder.dbproduce = (TextView) convertView
						.findViewById(R.id.dbproduce);
				holder.dbname = (TextView) convertView.findViewById(R.id.dbname);
				holder.dbip = (TextView) convertView.findViewById(R.id.dbip);
				holder.dbstarttime = (TextView) convertView
						.findViewById(R.id.dbstarttime);
				holder.dbendtime = (TextView) convertView
						.findViewById(R.id.dbendtime);
				holder.dbstate = (TextView) convertView
						.findViewById(R.id.dbstate);
				holder.linear_btn = (LinearLayout) convertView
						.findViewById(R.id.dblinear_btn);
				// This listener is attached once per inflated view and reads the dbid text at
				// click time, so it acts on whichever row the recycled view is showing.
				holder.linear_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 获得选中的位置
						TextView textview = (TextView) v
								.findViewById(R.id.dbid);// 数据库单号
						Intent intent = new Intent();
						intent.putExtra("dbid", textview.getText().toString());// 数据库单号
						// 跳转到数据库控制页面
						intent.setClass(getApplicationContext(),
								DbControlActivity.class);
						startActivity(intent);

					}
				});
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every value is cast to String, and a value of any other type would throw
			// ClassCastException. This is why the id is converted when the map is built.
			holder.dbid.setText((String) mData.get(position).get("dbid"));// 数据库表主ID
			holder.dbtiitle.setText((String) mData.get(position).get("title"));// 数据库类型
			holder.dbname.setText((String) mData.get(position).get("name"));// 数据库名称
			holder.dbproduce.setText((String) mData.get(position)
					.get("product"));// 上级产品id
			holder.dbip.setText((String) mData.get(position).get("dbip"));// 数据库ip
			holder.dbstarttime.setText((String) mData.get(position).get(
					"starttime"));// 开始时间
			holder.dbendtime.setText((String) mData.get(position).get("endtime"));// 到期时间
			holder.dbstate.setText((String) mData.get(position).get("state"));// 状态
			return convertView;
		}

	}

	/**
	 * Caches the child views of one row so getView can rebind them directly.
	 */
	private final class ViewHolder {
		public TextView dbid;// 数据库单号
		public TextView dbtiitle;// 数据库类型
		public TextView dbproduce;// 上级产品id
		public TextView dbname;// 数据库名称
		public TextView dbip;// 数据库ip
		public TextView dbstarttime;// 开始时间
		public TextView dbendtime;// 到期时间
		public TextView dbstate;// 状态
		public LinearLayout linear_btn;
	}

}
