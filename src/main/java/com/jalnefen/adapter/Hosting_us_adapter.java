/*
 * Shows hosting-plan maps in recommennd_list_item rows, each with a shop button and a linear_btn1
 * click area. getView reuses a recycled row when given one, looks its views up through
 * ViewHolder.get, rebinds both listeners to the current position and fills the text fields. Those
 * fields come from HostType, Support, spacelimt, Hostdb and usermoney. A shop click goes to
 * Hosting_shopActivity when Global.KEY is non-empty, and otherwise to LoginActivity with nextClass
 * set. The other area always opens Hosting_ktActivity.
 */
package com.jalnefen.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.config.Global;
import com.jalnefen.hosting.Hosting_ktActivity;
import com.jalnefen.hosting.Hosting_shopActivity;
import com.jalnefen.util.ViewHolder;

import java.util.List;
import java.util.Map;

public class Hosting_us_adapter extends android.widget.BaseAdapter {
	/**
	 * Kept by reference. All values read from it are cast to String, and a different type under a
	 * used key throws ClassCastException.
	 */
	private List<Map<String, Object>> hosting;
	Context context;
	/**
	 * Overwritten by whichever listener fires, so after a click it holds that row's ID and nothing
	 * else.
	 */
	private String id;
	
	public Hosting_us_adapter(Context context,List<Map<String, Object>> hosting){
		this.hosting=hosting;
		this.context = context; 
	}
	@Override
	public int getCount() {
		return hosting.size();
	}

	@Override
	public Object getItem(int position) {
		// Gives back the position rather than the map. Row data must come from hosting.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup group) {
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.recommennd_list_item, null);
		}
		TextView hosting_name=ViewHolder.get(convertView, R.id.hosting_name);
		TextView host_support=ViewHolder.get(convertView, R.id.host_support);
		TextView hosting_space=ViewHolder.get(convertView, R.id.hosting_space);
		TextView hosting_db=ViewHolder.get(convertView, R.id.hosting_db);
		TextView hosting_price=ViewHolder.get(convertView, R.id.hosting_price);
		
		Button hosting_shop_but=ViewHolder.get(convertView, R.id.hosting_shop_but);
		// Attaching on each bind means a recycled button always targets the row it currently
		// shows, because the new listener replaces the old one.
		hosting_shop_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				id = (String) hosting.get(position).get("ID");
				Intent i = new Intent();
				// The LoginActivity path carries the shop class name as nextClass alongside the
				// same url value the direct path uses.
				if (!Global.KEY.equals("")) {
					i.setClass(context, Hosting_shopActivity.class);
					i.putExtra("url", id);
					context.startActivity(i);
					
				} else {
					i.setClass(context, LoginActivity.class);
					i.putExtra("nextClass", Hosting_shopActivity.class
							.getName());
					i.putExtra("url",id);
					context.startActivity(i);
				}
			}
		});
		
		LinearLayout linear_btn1=ViewHolder.get(convertView, R.id.linear_btn1);
		linear_btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				id = (String) hosting.get(position).get("ID");
					Intent i = new Intent();
					i.setClass(context, Hosting_ktActivity.class);
					i.putExtra("url_id", id);
					context.startActivity(i);
			}
		});
		
		hosting_name.setText((String) hosting.get(position).get("HostType"));
		host_support.setText((String) hosting.get(position).get("Support"));
		hosting_space.setText((String) hosting.get(position).get("spacelimt"));
		hosting_db.setText((String) hosting.get(position).get("Hostdb"));
		hosting_price.setText((String) hosting.get(position).get("usermoney"));
		return convertView;
	}

}
