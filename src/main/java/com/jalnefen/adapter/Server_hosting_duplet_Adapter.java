/*
 * Adapts a list of server-hosting room maps to rows that each contain a room name, a summary and a
 * nested MyListview of prices. Binding a row reads Room and Summary, wraps the row's "Price" list
 * in a fresh Server_hosting_list_Adapter for the nested list, and wires two click paths: the row's
 * button and nested item clicks. Both start Server_hosting_detailActivity with the row's ID under
 * "id". getCount also logs the list size each time it is called.
 */
package com.jalnefen.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.norbedor.jalnefen.Server_hosting_detailActivity;
import com.jalnefen.tool.PublicMethodClass;
import com.jalnefen.util.MyListview;

import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class Server_hosting_duplet_Adapter extends android.widget.BaseAdapter{
	@SuppressWarnings("unused")
	private Activity activity;
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> duplet;
	PublicMethodClass publicmethod=new PublicMethodClass();

	@SuppressWarnings("unchecked")
	public Server_hosting_duplet_Adapter(Activity activity, List<Map<String, Object>> duplet) {
		this.activity = activity;
		this.duplet = duplet;
	}

	public int getCount() {
		// Logs the row count under tag "1111" on every call, and the list may call getCount many
		// times per layout pass.
		Log.i("1111", duplet.size()+"");
		return duplet.size();
	}

	public Object getItem(int position) {
		// Hands back the position, as an Integer, instead of the stored map.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings({ "unused", "unchecked" })
	public View getView(final int position, View convertView, ViewGroup group) {
		// Only new rows are inflated; recycled ones are fully rebound, including listeners and the
		// nested adapter.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.server_hosting_list_item, null);
		}
		LinearLayout listitem_values =(LinearLayout)BaseAdapter.ViewHolder.getViewID(convertView, R.id.servertg_linear_btn);
		TextView name = (TextView) BaseAdapter.ViewHolder.getViewID(convertView, R.id.server_hosting_name);
		TextView introduce = (TextView) BaseAdapter.ViewHolder.getViewID(convertView, R.id.server_hosting_introduce);
		MyListview server_hosting_bgp_list =((MyListview) convertView.findViewById(R.id.server_hosting_bgp_list));
		
		// The tapped nested index (arg2) is unused; the listener reads the outer row's ID through
		// the captured position, so all price entries lead to the same room detail.
		server_hosting_bgp_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				String id = (String) duplet.get(position).get("ID");
				Intent intent = new Intent();
				intent.setClass(activity, Server_hosting_detailActivity.class);
				intent.putExtra("id", id);
				activity.startActivity(intent);
			}
		});
		
		name.setText((String) duplet.get(position).get("Room"));
		introduce.setText((String) duplet.get(position).get("Summary"));
		listitem_values.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//跳段转
				String id = (String) duplet.get(position).get("ID");
				Intent intent = new Intent();
				intent.setClass(activity, Server_hosting_detailActivity.class);
				intent.putExtra("id", id);
				activity.startActivity(intent);
			}
		});
		
		// Unchecked cast of the Price value: a non-List value throws ClassCastException, and a
		// null is passed to the nested adapter as is.
		List<Map<String, Object>> list_price =(List<Map<String, Object>>) duplet.get(position).get("Price");
		// A new nested adapter is created for each bind; the shared field is overwritten each
		// time, so it holds only the last row bound.
		server_hosting_list_adapter = new Server_hosting_list_Adapter(activity, list_price);
		server_hosting_bgp_list.setAdapter(server_hosting_list_adapter);
		return convertView;
	}
	private Server_hosting_list_Adapter server_hosting_list_adapter;

}
