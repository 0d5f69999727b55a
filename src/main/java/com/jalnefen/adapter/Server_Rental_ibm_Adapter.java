/*
 * Adapts a list of server-rental offer maps to Android list rows, using the same row layout and
 * fields as the other rental adapters. Each row shows name, CPU, memory, disk and property-right
 * text, then monthly and yearly prices, each coloured red via PublicMethodClass.coloradd and
 * rendered with Html.fromHtml. The list is held by reference, so changes the caller makes to it
 * appear after the list is redrawn.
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

@SuppressWarnings("unused")
public class Server_Rental_ibm_Adapter extends android.widget.BaseAdapter{
	private Activity activity;
	/**
	 * Each map supplies String values under Name, CPU, Memery, Disk, PropertyRight, MonthPrice and
	 * YearPrice.
	 */
	private List<Map<String, Object>> ibm;

	PublicMethodClass publicmethod=new PublicMethodClass();

	public Server_Rental_ibm_Adapter(Activity activity, List<Map<String, Object>> ibm) {
		this.activity = activity;
		this.ibm = ibm;
	}

	public int getCount() {
		return ibm.size();
	}

	public Object getItem(int position) {
		// Gives back the position as an Integer, not the row's map.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflation only happens for a new row; recycled rows keep their old text until the
		// setText calls below replace it.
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
		

		// No try guards these casts: a non-String value here throws ClassCastException out of
		// getView, while a missing key sets null text.
		serverrental_name.setText((String) ibm.get(position).get("Name"));
		serverrental_cpu.setText((String) ibm.get(position).get("CPU"));
		serverrental_nc.setText((String) ibm.get(position).get("Memery"));
		serverrental_yp.setText((String) ibm.get(position).get("Disk"));
		serverrental_cq.setText((String) ibm.get(position).get("PropertyRight"));
		String MonthPrice;
		// Null, empty, or a value that throws while being read or cast all become placeholder
		// text, which keeps the replace calls below from ever seeing null.
		try{
			MonthPrice =(String) ibm.get(position).get("MonthPrice");
			if (MonthPrice==null||MonthPrice.equals("")||MonthPrice.isEmpty()) {
				MonthPrice ="月付暂无";
			}
		}
		catch (Exception e) {
			MonthPrice ="月付暂无";
		}
		// Removes "(" and ")" first, so "(1,200)" becomes "1,200", and then renders the coloured
		// string as HTML.
		serverrental_monprice.setText(Html.fromHtml(publicmethod.coloradd(MonthPrice.replace("(", "").replace(")", ""), "#FE0002")));


		String YearPrice = null;
		try {
			// Uses the same fallback as the monthly price, with a yearly placeholder.
			YearPrice = (String) ibm.get(position).get("YearPrice");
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
