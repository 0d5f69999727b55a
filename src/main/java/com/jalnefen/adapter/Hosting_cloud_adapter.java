/*
 * Binds hosting plan maps to recommennd_list_item rows, with the same two click paths as
 * Hosting_ch_adapter. The shop button passes the row's "ID" as "url", either straight to
 * Hosting_shopActivity or through LoginActivity with "nextClass" when Global.KEY is empty. The
 * linear_btn1 area opens Hosting_ktActivity with the ID as "url_id" and no key check. The id field
 * is shared by both handlers and rewritten on every click.
 */
package com.jalnefen.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class Hosting_cloud_adapter extends BaseAdapter{

	/**
	 * Holds the ID of the last clicked row. Each handler assigns it first, so a stale value is
	 * never read.
	 */
	private String id;
	private List<Map<String, Object>> hosting;
	Context context;
	public Hosting_cloud_adapter(Context context,List<Map<String, Object>> hosting) {
		this.hosting=hosting;
		this.context = context;
	}
	@Override
	public int getCount() {
		// The row count is the list size; an empty list draws nothing, and a null list throws.
		return hosting.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// A recycled row is reused; every text view and both listeners are rebound below, so
		// nothing from its old position survives.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.recommennd_list_item, null);
		}
		final TextView hosting_name=ViewHolder.get(convertView, R.id.hosting_name);
		final TextView host_support=ViewHolder.get(convertView, R.id.host_support);
		final TextView hosting_space=ViewHolder.get(convertView, R.id.hosting_space);
		final TextView hosting_db=ViewHolder.get(convertView, R.id.hosting_db);
		final TextView hosting_price=ViewHolder.get(convertView, R.id.hosting_price);
		Button hosting_shop_but=ViewHolder.get(convertView,R.id.hosting_shop_but);
		// Reassigned per bind so the click reads the row at the current position, looked up when
		// the click happens.
		hosting_shop_but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				id=(String)hosting.get(position).get("ID");
				Intent i=new Intent();
				// Only the empty-key branch adds "nextClass"; both send the same ID under "url".
				if (!Global.KEY.equals("")) {
					i.setClass(context, Hosting_shopActivity.class);
					i.putExtra("url", id);
					context.startActivity(i);
				}else {
					i.setClass(context, LoginActivity.class);
					i.putExtra("nextClass", Hosting_shopActivity.class.getName());
					i.putExtra("url", id);
					context.startActivity(i);
				}
			}
		});
		LinearLayout linear_btn1=ViewHolder.get(convertView, R.id.linear_btn1);
		// Opens the detail screen for every user, without the Global.KEY check the shop button
		// makes.
		linear_btn1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				id=(String)hosting.get(position).get("ID");
				Intent i=new Intent();
				i.setClass(context, Hosting_ktActivity.class);
				i.putExtra("url_id", id);
				context.startActivity(i);
			}			
		});
		hosting_name.setText((String)hosting.get(position).get("HostType"));
		host_support.setText((String)hosting.get(position).get("Support"));
		// These values are set bare, without the label prefixes Hosting_ch_adapter adds, although
		// both adapters inflate the same layout.
		hosting_space.setText((String)hosting.get(position).get("spacelimt"));
		hosting_db.setText((String)hosting.get(position).get("Hostdb"));
		hosting_price.setText((String)hosting.get(position).get("usermoney"));
		return convertView;
	}

}
