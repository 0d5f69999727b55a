/*
 * Shows hosting plans from a list of string maps as recommennd_list_item rows, each with two click
 * targets. The shop button sends the row's "ID" as "url": to Hosting_shopActivity when Global.KEY
 * is non-empty, otherwise to LoginActivity with Hosting_shopActivity's name as "nextClass". The
 * linear_btn1 area always opens Hosting_ktActivity, passing the ID under "url_id". Both handlers
 * write the shared id field just before using it.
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

public class Hosting_ch_adapter extends BaseAdapter {

	/**
	 * Shared by both click handlers of every row. Each click rewrites it before reading it, so no
	 * handler depends on the value another row left behind.
	 */
	private String id;
	private List<Map<String, Object>> hosting;
	/**
	 * Used both to inflate rows and to start the target activities.
	 */
	Context context;

	public Hosting_ch_adapter(Context context,
			List<Map<String, Object>> hosting) {
		this.hosting = hosting;
		this.context = context;
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.recommennd_list_item, null);
		}
		final TextView hosting_name = ViewHolder.get(convertView,
				R.id.hosting_name);
		final TextView host_support = ViewHolder.get(convertView,
				R.id.host_support);
		final TextView hosting_space = ViewHolder.get(convertView,
				R.id.hosting_space);
		final TextView hosting_db = ViewHolder
				.get(convertView, R.id.hosting_db);
		final TextView hosting_price = ViewHolder.get(convertView,
				R.id.hosting_price);
		Button hosting_shop_but = ViewHolder.get(convertView,
				R.id.hosting_shop_but);
		// Set again on each bind, so a recycled row opens the plan at its current position.
		hosting_shop_but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				id = (String) hosting.get(position).get("ID");
				Intent i = new Intent();
				// Both branches pass the same ID as "url". The detail click below uses "url_id"
				// instead, so each target activity must read its own key.
				if (!Global.KEY.equals("")) {
					i.setClass(context, Hosting_shopActivity.class);
					i.putExtra("url", id);
					context.startActivity(i);
				} else {
					i.setClass(context, LoginActivity.class);
					i.putExtra("nextClass",
							Hosting_shopActivity.class.getName());
					i.putExtra("url", id);
					context.startActivity(i);
				}
			}
		});
		LinearLayout linear_btn1 = ViewHolder.get(convertView,
				R.id.linear_btn1);
		// This path has no Global.KEY check, so the plan detail screen opens whether or not the
		// key is set.
		linear_btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				id = (String) hosting.get(position).get("ID");
				Intent i = new Intent();
				i.setClass(context, Hosting_ktActivity.class);
				i.putExtra("url_id", id);
				context.startActivity(i);
			}

		});
		hosting_name.setText((String) hosting.get(position).get("HostType"));
		host_support.setText((String) hosting.get(position).get("Support"));
		// The label text is joined with the raw value. If "spacelimt" is missing, concatenating
		// the null yields "独立网页空间：null".
		hosting_space.setText("独立网页空间："
				+ (String) hosting.get(position).get("spacelimt"));
		// Joined the same way, so a missing "Hostdb" shows "赠送数据库：null".
		hosting_db.setText("赠送数据库："
				+ (String) hosting.get(position).get("Hostdb"));
		hosting_price.setText((String) hosting.get(position).get("usermoney"));
		return convertView;
	}

}
