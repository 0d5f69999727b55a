/*
 * Turns a list of server-rental offer maps into rows of the shared rentalpromotion_list_item
 * layout for an Android list. For each position getView writes name, CPU, memory, disk and
 * property-right strings, then builds monthly and yearly price text: a placeholder for null, empty
 * or unreadable values, parentheses removed, colour applied by PublicMethodClass.coloradd, and the
 * result parsed by Html.fromHtml. The caller's list is stored by reference, not copied.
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
public class Server_Rental_xeon_Adapter extends android.widget.BaseAdapter{
	private Activity activity;
	/**
	 * Each map holds String values under Name, CPU, Memery, Disk, PropertyRight, MonthPrice and
	 * YearPrice.
	 */
	private List<Map<String, Object>> xeon;

	PublicMethodClass publicmethod=new PublicMethodClass();

	public Server_Rental_xeon_Adapter(Activity activity, List<Map<String, Object>> xeon) {
		this.activity = activity;
		this.xeon = xeon;
	}

	public int getCount() {
		return xeon.size();
	}

	public Object getItem(int position) {
		// Returns the position as an Integer rather than the map.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when given one; every field is set again below so stale values
		// never show.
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
		

		// These are outside the try blocks, so a value that is not a String makes getView throw
		// ClassCastException, and a missing key sets null text.
		serverrental_name.setText((String) xeon.get(position).get("Name"));
		serverrental_cpu.setText((String) xeon.get(position).get("CPU"));
		serverrental_nc.setText((String) xeon.get(position).get("Memery"));
		serverrental_yp.setText((String) xeon.get(position).get("Disk"));
		serverrental_cq.setText((String) xeon.get(position).get("PropertyRight"));
		String MonthPrice =null;
		// Any exception here, or a null or empty price, substitutes the placeholder, so MonthPrice
		// cannot be null at the replace calls.
		try{
			MonthPrice =(String) xeon.get(position).get("MonthPrice");
			if (MonthPrice==null||MonthPrice.equals("")||MonthPrice.isEmpty()) {
				MonthPrice ="月付暂无";
			}
		}
		catch (Exception e) {
			MonthPrice ="月付暂无";
		}
		// "(450)" becomes "450" before colouring; the coloured string is rendered as HTML, not
		// shown as literal text.
		serverrental_monprice.setText(Html.fromHtml(publicmethod.coloradd(MonthPrice.replace("(", "").replace(")", ""), "#FE0002")));


		String YearPrice =null;
		try {
			// Uses the same fallback rule, with the yearly placeholder text.
			YearPrice = (String) xeon.get(position).get("YearPrice");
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
