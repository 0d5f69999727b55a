/*
 * Shows promoted server-rental offers in an Android list and opens a detail screen when a row's
 * button is tapped. getView fills one recycled row from a map: five plain text fields, then
 * monthly and yearly prices, each with a placeholder on null, empty or failed reads, stripped of
 * parentheses and coloured red through coloradd and Html.fromHtml. It also attaches a click
 * listener that starts Server_rental_detail, passing that row's ID under the extra "id".
 */
package com.jalnefen.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.server_rental_detail.Server_rental_detail;
import com.jalnefen.tool.PublicMethodClass;
import com.jalnefen.util.ViewHolder;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class Server_Rental_promotion_Adapter extends android.widget.BaseAdapter{
	private static final String String = null;
	private Activity activity;
	/**
	 * Row maps, read under ID, Name, CPU, Memery, Disk, PropertyRight, MonthPrice and YearPrice.
	 */
	private List<Map<String, Object>> promotion;

	PublicMethodClass publicmethod=new PublicMethodClass();
	private String id;

	public Server_Rental_promotion_Adapter(Activity activity, List<Map<String, Object>> promotion) {
		this.activity = activity;
		this.promotion = promotion;
	}

	public int getCount() {
		return promotion.size();
	}

	public Object getItem(int position) {
		// The position is returned as the item, not the map stored at it.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows are rebound in full, including a fresh click listener, so no text or
		// target ID from a previous row survives.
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
		
		// Captured as a final local so the click listener below opens the ID of the row it was
		// bound for, even after the row view is recycled and rebound.
		final String id = (String) promotion.get(position).get("ID");

		// These casts are unguarded: a non-String value throws out of getView, while an absent key
		// yields null text.
		serverrental_name.setText((String) promotion.get(position).get("Name"));
		serverrental_cpu.setText((String) promotion.get(position).get("CPU"));
		serverrental_nc.setText((String) promotion.get(position).get("Memery"));
		serverrental_yp.setText((String) promotion.get(position).get("Disk"));
		serverrental_cq.setText((String) promotion.get(position).get("PropertyRight"));

		String MonthPrice;
		// The placeholder replaces null, empty, or any exception from the lookup or cast, so
		// MonthPrice is non-null at the replace call.
		try{
			MonthPrice =(String) promotion.get(position).get("MonthPrice");
			if (MonthPrice==null||MonthPrice.equals("")||MonthPrice.isEmpty()) {
				MonthPrice ="月付暂无";
			}
		}
		catch (Exception e) {
			MonthPrice ="月付暂无";
		}
		// For example "(99)" is shown as "99"; the string from coloradd is interpreted as HTML.
		serverrental_monprice.setText(Html.fromHtml(publicmethod.coloradd(MonthPrice.replace("(", "").replace(")", ""), "#FE0002")));


		String YearPrice = null;
		try {
			// Applies the same fallback as the monthly price, with a yearly placeholder.
			YearPrice = (String) promotion.get(position).get("YearPrice");
			if (YearPrice==null||YearPrice.equals("")||YearPrice.isEmpty()) {
				YearPrice ="年付暂无";
			}
		} catch (Exception e) {
			YearPrice ="年付暂无";
		}
		serverrental_yearprice.setText(Html.fromHtml(publicmethod.coloradd(YearPrice.replace("(", "").replace(")", ""), "#FE0002")));
		
		View linear_btn =ViewHolder.get(convertView, R.id.serverrent_linear_btn);
		// Each bind replaces the previous listener on this view, so the tap always launches the
		// detail activity with this row's ID from the enclosing activity.
		linear_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(activity, Server_rental_detail.class);
				intent.putExtra("id",id);
				activity.startActivity(intent);
			}
		});


		return convertView;
	}

}
