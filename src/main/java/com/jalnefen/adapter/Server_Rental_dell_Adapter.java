/*
 * Feeds server-rental offers into an Android list, one map per row. Each row shows the name, CPU,
 * memory, disk and property-right strings, then a monthly and a yearly price drawn in red through
 * PublicMethodClass.coloradd and Html.fromHtml. The constructor keeps a reference to the caller's
 * list rather than a copy, so getCount and getView see the list as it stands at each call.
 */
package com.jalnefen.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.tool.PublicMethodClass;
import com.jalnefen.util.ViewHolder;

import java.util.List;
import java.util.Map;

public class Server_Rental_dell_Adapter extends android.widget.BaseAdapter{
	private Activity activity;
	/**
	 * Row data: each map is read under Name, CPU, Memery, Disk, PropertyRight, MonthPrice and
	 * YearPrice, with String values expected.
	 */
	private List<Map<String, Object>> dell;

	PublicMethodClass publicmethod=new PublicMethodClass();

	public Server_Rental_dell_Adapter(Activity activity, List<Map<String, Object>> dell) {
		this.activity = activity;
		this.dell = dell;
	}

	public int getCount() {
		return dell.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, an Integer equal to the argument, not the row map.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A non-null convertView is a recycled row, so every text view below must be overwritten
		// on each call or an earlier row's values would stay visible.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.rentalpromotion_list_item, null);
		}
		TextView serverrental_name = ViewHolder.get(convertView,R.id.serverrental_name);
		TextView serverrental_cpu = ViewHolder.get(convertView,R.id.serverrental_cpu);
		TextView serverrental_nc = ViewHolder.get(convertView,R.id.serverrental_nc);
		TextView serverrental_yp = ViewHolder.get(convertView,R.id.serverrental_yp);
		TextView serverrental_cq = ViewHolder.get(convertView,R.id.serverrental_cq);
		TextView serverrental_monprice = ViewHolder.get(convertView,R.id.serverrental_monprice);
		TextView serverrental_yearprice = ViewHolder.get(convertView,R.id.serverrental_yearprice);
		

		// These five casts sit outside any try, so a non-String value under one of these keys
		// throws ClassCastException out of getView; a missing key passes null to setText.
		serverrental_name.setText((String) dell.get(position).get("Name"));
		serverrental_cpu.setText((String) dell.get(position).get("CPU"));
		serverrental_nc.setText((String) dell.get(position).get("Memery"));
		serverrental_yp.setText((String) dell.get(position).get("Disk"));
		serverrental_cq.setText((String) dell.get(position).get("PropertyRight"));
		String MonthPrice;
		// A null or empty value, or any exception while reading (such as a failed cast), falls
		// back to placeholder text, so MonthPrice is never null below.
		try{
			MonthPrice =(String) dell.get(position).get("MonthPrice");
			if (MonthPrice==null||MonthPrice.equals("")||MonthPrice.isEmpty()) {
				MonthPrice ="月付暂无";
			}
		}
		catch (Exception e) {
			MonthPrice ="月付暂无";
		}
		// Parentheses are stripped before colouring, e.g. "(300)" becomes "300"; the coloradd
		// result is parsed by Html.fromHtml, so any markup is rendered rather than shown
		// literally.
		serverrental_monprice.setText(Html.fromHtml(publicmethod.coloradd(MonthPrice.replace("(", "").replace(")", ""), "#FE0002")));


		String YearPrice = null;
		try {
			// Follows the same fallback rule as MonthPrice, with its own placeholder text.
			YearPrice = (String) dell.get(position).get("YearPrice");
			if (YearPrice==null||YearPrice.equals("")||YearPrice.isEmpty()) {
				YearPrice ="年付暂无";
			}
		} catch (Exception e) {
			YearPrice ="年付暂无";
		}
		serverrental_yearprice.setText(Html.fromHtml(publicmethod.coloradd(YearPrice.replace("(", "").replace(")", ""), "#FE0002")));
		return convertView;
	}

}
