/*
 * Lists the user's cloud hosts and opens CloudOPActivity for the row that is tapped. onCreate
 * finds the views first, then checks Global.KEY. If the key equals "", it redirects to
 * LoginActivity with nextClass and finishes. Otherwise it starts a background load. The load
 * fetches CloudBean objects from CloudDao and flattens each into a map keyed by field name.
 * onPostExecute then picks one of three outcomes: null closes the screen with a toast, a non-empty
 * list is shown through MyAdapter, and an empty list shows the failure view.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbedor.jalnefen.R;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.cloudmanager.CloudOPActivity;
import com.jalnefen.config.Global;
import com.jalnefen.dao.CloudDao;
import com.jalnefen.entity.CloudBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CloudManagerActivity extends BaseActivity {
	private LinearLayout load;
	private LinearLayout loadfail;
	private ListView listView;
	/**
	 * One map per host; MyAdapter reads every row from this field.
	 */
	private List<Map<String, Object>> mData;
    private MyAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_manager);

		// Views must be found before the task runs, because onPreExecute toggles load and
		// listView.
		InitControl();
		if (!Global.KEY.equals("")) {
			new ExecAsyncTask().execute(empty);
         }else{ 
        	Intent intent = new Intent(CloudManagerActivity.this, LoginActivity.class);
 			intent.putExtra("nextClass", CloudManagerActivity.class.getName());
			startActivity(intent);
			finish();
         }
	}

	private void InitControl() {

		SetText("选择云主机");
		BackFinsh();

		load = (LinearLayout) findViewById(R.id.view_load);
		loadfail = (LinearLayout) findViewById(R.id.view_load_fail);
		listView = (ListView) findViewById(R.id.cloudListView);
	}

	private class ExecAsyncTask extends
			AsyncTask<String, Void, List<Map<String, Object>>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The loading view stays up and the list stays hidden until onPostExecute decides the
			// outcome.
			load.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);

		}

		@Override
		protected List<Map<String, Object>> doInBackground(String... params) {
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            Map<String, Object> item = new HashMap<String, Object>();
            List<CloudBean> ResponseData = null;
			// The DAO is given this activity and called with false; it returns null, an empty
			// list, or hosts.
			CloudDao cloudDao = new CloudDao(CloudManagerActivity.this);
			ResponseData = cloudDao.mapperJson(false);

			if (ResponseData != null) {
				// A DAO list with zero entries returns null, which onPostExecute treats as "no
				// hosts". A null DAO result falls through and returns the empty data list instead.
				if (ResponseData.size() == 0) {
					return null;
				} else {

					Iterator<CloudBean> itr = ResponseData.iterator();
					while (itr.hasNext()) {
						CloudBean entity = itr.next();
						Map<String, Object> map = new HashMap<String, Object>();
						// Null entries are skipped, so a list holding only nulls also yields an
						// empty result.
						if (entity != null) {
							// The keys set here must match those read in getView: id, cloudname,
							// osenname, ip, startdate, enddate.
							map.put("id", entity.getId());
							map.put("cloudname", entity.getCloudname());
							map.put("osenname", entity.getOsenname());
							map.put("ip", entity.getIp());
							map.put("startdate", entity.getStartdate());
							map.put("enddate", entity.getEnddate());
							map.put("state", entity.getState());
							data.add(map);
						}
					}
				}
			}
			return data;
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> result) {
			super.onPostExecute(result);
			// Null means the DAO reported zero hosts. The user is told to buy one and the screen
			// closes.
			if (result == null) {
				listView.setVisibility(View.VISIBLE);
				loadfail.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				Toast.makeText(CloudManagerActivity.this, "您还没有自己的云主机，赶紧去查看购买吧！",2000).show();
				CloudManagerActivity.this.finish();

			} else if (!result.isEmpty()) {
				listView.setVisibility(View.VISIBLE);
				loadfail.setVisibility(View.GONE);
				load.setVisibility(View.GONE);

				// mData must be assigned before the adapter is attached, since getCount and
				// getView read it.
				mData=result;
                adapter= new MyAdapter(CloudManagerActivity.this);
			    listView.setAdapter(adapter); 
			    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// The host id is taken from the row's cloudid TextView, which getView
						// filled from the "id" key.
						TextView textview = (TextView) view
								.findViewById(R.id.cloudid);

						Intent intent = new Intent();
						// CloudOPActivity receives the id under the "cloudid" extra.
						intent.putExtra("cloudid", textview.getText()
								.toString());
						intent.setClass(getApplicationContext(),
								CloudOPActivity.class);
						startActivity(intent);

					}
				});
				
			} else {
				// Reached when the DAO returned null or only null entries; the failure view
				// replaces the list.
				listView.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				load.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Holds one row's six TextViews so that recycled rows skip findViewById.
	 */
	private final class ViewHolder {
		public TextView id;
		public TextView cloudname;
		public TextView os;
		public TextView ip;
		public TextView startdate;
		public TextView enddate;
	}
	
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// Row count is the size of mData; mData must be non-null once the adapter is set.
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns null and getItemId returns 0; row clicks read the id from the row
			// view instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row layout is inflated only when no recycled view is offered; the holder is kept
			// as its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.cloudlistview, null);
				holder.id = (TextView) convertView.findViewById(R.id.cloudid);
				holder.cloudname =  (TextView) convertView.findViewById(R.id.cloudname);
				holder.os =  (TextView) convertView.findViewById(R.id.os);
				holder.ip =  (TextView) convertView.findViewById(R.id.ip);
				holder.startdate =  (TextView) convertView.findViewById(R.id.startdate);
				holder.enddate =  (TextView) convertView.findViewById(R.id.enddate);
				convertView.setTag(holder);
			} else {

				// A recycled row reuses the holder that was stored when it was first inflated.
				holder = (ViewHolder) convertView.getTag();
			}
 
			
			// Each value is cast to String, so the bean getters must supply Strings or null. The
			// state value is stored in the map but not shown.
			holder.id.setText((String) mData.get(position).get("id"));
			holder.cloudname.setText((String) mData.get(position).get("cloudname"));
			holder.os.setText((String) mData.get(position).get("osenname"));
			holder.ip.setText((String) mData.get(position).get("ip"));
			holder.startdate.setText((String) mData.get(position).get("startdate"));
			holder.enddate.setText((String) mData.get(position).get("enddate"));

			return convertView;
		}

	}
}
