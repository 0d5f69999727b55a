/*
 * Binds mysqllist rows to activity_database_sql_item views in the same way as
 * DataBase_MsSQL_Adapter. Eight String fields go into text views, and a buy button routes the
 * row's "ID" to the shop screen. The route is DataBaseShopActivity when Global.KEY is non-empty,
 * otherwise LoginActivity with DataBaseShopActivity named as "nextClass". The adapter holds the
 * caller's list by reference, so changes appear only after notifyDataSetChanged.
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

public class DataBase_MySQL_Adapter extends BaseAdapter {

	/**
	 * Each map must store Strings under "ID", "name", "sqlspace", "logspace", "sqlmanage",
	 * "bytelimit", "processlimit", "environment" and "usermoney". Every read casts to String, so
	 * any other value type throws ClassCastException.
	 */
	private List<Map<String, Object>> mysqllist;
	private Activity activity;
	private String id;
	PublicMethodClass publicmethod=new PublicMethodClass();

	public DataBase_MySQL_Adapter(Activity activity,
			List<Map<String, Object>> mysqllist) {
		this.activity = activity;
		this.mysqllist = mysqllist;
	}

	@Override
	public int getCount() {
		// Follows the list size directly: zero rows for an empty list, and a NullPointerException
		// for a null one.
		return mysqllist.size();
	}

	@Override
	public Object getItem(int position) {
		// Hands back the position as an Integer, not the map at that position.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	private static final String String = null;

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a null convertView triggers inflation. A recycled view keeps its child views, and
		// every text view below is overwritten, so no stale row text remains.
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
		String id = (String) mysqllist.get(position).get("ID");
		database_name.setText((String) mysqllist.get(position).get("name"));
		database_sqlspace.setText((String) mysqllist.get(position).get(
				"sqlspace"));
		database_logspace.setText((String) mysqllist.get(position).get(
				"logspace"));
		database_sqlmanage.setText((String) mysqllist.get(position).get(
				"sqlmanage"));
		database_bytelimit.setText((String) mysqllist.get(position).get(
				"bytelimit"));
		database_processlimit.setText((String) mysqllist.get(position).get(
				"processlimit"));
		database_environment.setText((String) mysqllist.get(position).get(
				"environment"));
		database_usermoney.setText((String) mysqllist.get(position).get(
				"usermoney"));
		View btn = ViewHolder.get(convertView, R.id.database_buy_btn);
		// The listener is reassigned on each bind because rows are recycled. It reads "ID" from
		// the list when clicked, so the value reflects the list contents at that moment.
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				// Routing depends only on whether Global.KEY is empty. In the login branch, the
				// target class name travels as the "nextClass" extra next to the same "url" ID the
				// direct branch sends.
				if(!Global.KEY.equals("")){
					i.setClass(activity, DataBaseShopActivity.class);
					i.putExtra("url", (String)mysqllist.get(position).get("ID"));
					activity.startActivity(i);
				}else{
					i.setClass(activity, LoginActivity.class);
					i.putExtra("url", (String)mysqllist.get(position).get("ID"));
					i.putExtra("nextClass",DataBaseShopActivity.class.getName());
					activity.startActivity(i);
				}
			}
		});
		return convertView;
	}
}
