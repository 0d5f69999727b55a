/*
 * Shows each map in mssqllist as one activity_database_sql_item row and gives the row a buy
 * button. getView copies the map's String values into eight text views. The buy handler reads the
 * row's "ID" when clicked and passes it as the "url" extra. A non-empty Global.KEY opens
 * DataBaseShopActivity directly. An empty one opens LoginActivity and also adds
 * DataBaseShopActivity's class name as "nextClass". The list is held by reference, so after
 * changing it the caller must call notifyDataSetChanged for the rows to redraw.
 */
package com.jalnefen.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.config.Global;
import com.jalnefen.db.DataBaseShopActivity;
import com.jalnefen.tool.PublicMethodClass;
import com.jalnefen.util.ViewHolder;

import java.util.List;
import java.util.Map;

public class DataBase_MsSQL_Adapter extends BaseAdapter {

	/**
	 * Every value read from these maps is cast to String, so a value of any other type throws
	 * ClassCastException when its row is bound or clicked.
	 */
	private List<Map<String, Object>> mssqllist;
	private Activity activity;
	private String id;
	PublicMethodClass publicmethod=new PublicMethodClass();

	public DataBase_MsSQL_Adapter(Activity activity,
			List<Map<String, Object>> mssqllist) {
		this.activity = activity;
		this.mssqllist = mssqllist;
	}

	@Override
	public int getCount() {
		// The row count is the list size: an empty list shows no rows, and a null list throws
		// here.
		return mssqllist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, boxed as an Integer, not the row map; callers that want the
		// data must index mssqllist.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row from the ListView is reused as-is. New rows are inflated without a
		// parent, so layout_ attributes on the item's root element are not applied.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.activity_database_sql_item, null);
		}
		final TextView database_name = ViewHolder.get(convertView,
				R.id.database_name);
		final TextView database_sqlspace = ViewHolder.get(convertView,
				R.id.database_sqlspace);
		final TextView database_logspace = ViewHolder.get(convertView,
				R.id.database_logspace);
		final TextView database_sqlmanage = ViewHolder.get(convertView,
				R.id.database_sqlmanage);
		final TextView database_bytelimit = ViewHolder.get(convertView,
				R.id.database_bytelimit);
		final TextView database_processlimit = ViewHolder.get(convertView,
				R.id.database_processlimit);
		final TextView database_environment = ViewHolder.get(convertView,
				R.id.database_environment);
		final TextView database_usermoney = ViewHolder.get(convertView,
				R.id.database_usermoney);
		id = (String) mssqllist.get(position).get("ID");
		database_name.setText((String) mssqllist.get(position).get("name"));
		database_sqlspace.setText((String) mssqllist.get(position).get(
				"sqlspace"));
		database_logspace.setText((String) mssqllist.get(position).get(
				"logspace"));
		database_sqlmanage.setText((String) mssqllist.get(position).get(
				"sqlmanage"));
		database_bytelimit.setText((String) mssqllist.get(position).get(
				"bytelimit"));
		database_processlimit.setText((String) mssqllist.get(position).get(
				"processlimit"));
		database_environment.setText((String) mssqllist.get(position).get(
				"environment"));
		database_usermoney.setText((String) mssqllist.get(position).get(
				"usermoney"));
		View btn = ViewHolder.get(convertView, R.id.database_buy_btn);
		// A new listener is set on every bind and replaces the one a recycled row carried. A click
		// therefore uses the position this row was last bound to, and the ID is looked up at click
		// time.
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				// Both branches send the same "url" extra, and only the login branch adds
				// "nextClass". For example, a row with ID "12" and an empty key starts
				// LoginActivity with url "12" and nextClass set to DataBaseShopActivity's full
				// class name.
				if (!Global.KEY.equals("")) {
					i.setClass(activity, DataBaseShopActivity.class);
					i.putExtra("url", (String)mssqllist.get(position).get(
							"ID"));
					activity.startActivity(i);
				}else {
					i.setClass(activity, LoginActivity.class);
					i.putExtra("url", (String)mssqllist.get(position).get(
							"ID"));
					i.putExtra("nextClass",DataBaseShopActivity.class.getName());
					activity.startActivity(i);
				}
			}
		});
		return convertView;
	}
}
