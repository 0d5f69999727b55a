/*
 * Fills rental_deatil_item rows from the maps in promotion, reusing a recycled row when one is
 * supplied and fetching its views with ViewHolder.get. Most fields are plain text from the keys
 * RoomName, Bandwidth, Fireproof and Summary. The two price fields are passed through
 * PublicMethodClass.coloradd with a red color and rendered as HTML.
 */
package com.jalnefen.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.tool.PublicMethodClass;
import com.jalnefen.tool.ViewHolder;

import java.util.List;
import java.util.Map;

public class Rental_datail_Adapter extends android.widget.BaseAdapter {
	private Activity activity;
	/**
	 * Held by reference. Each value read from it is cast to String, so another type under a used
	 * key throws ClassCastException.
	 */
	private List<Map<String, Object>> promotion;
	
	/**
	 * One helper instance per adapter, used only to format the two prices in getView.
	 */
	PublicMethodClass publicmethod = new PublicMethodClass();
	
	public Rental_datail_Adapter(Activity context,List<Map<String, Object>> promotion){
		this.activity=context;
		this.promotion=promotion;
	}
	@Override
	public int getCount() {
		return promotion.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the map. Callers must index promotion themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		if (convertView==null) {
			convertView=LayoutInflater.from(activity).inflate(R.layout.rental_deatil_item, null);
		}
		TextView data=ViewHolder.get(convertView, R.id.servermag_data);
		TextView monthprice=ViewHolder.get(convertView, R.id.servermsg_monprice);
		TextView servermsg_yearprice=ViewHolder.get(convertView, R.id.servermsg_yearprice);
		TextView servermag_kd=ViewHolder.get(convertView, R.id.servermag_kd);
		TextView servermsg_fhq=ViewHolder.get(convertView, R.id.servermsg_fhq);
		TextView servermsg_jf=ViewHolder.get(convertView, R.id.servermsg_jf);
		
		data.setText((String) promotion.get(position).get("RoomName"));
		
		String MonthPrice= (String) promotion.get(position).get("MonthPrice");
		// The month price string goes through coloradd with #FE0002, and Html.fromHtml turns the
		// returned markup into styled text. The year price below is handled the same way.
		monthprice.setText(Html.fromHtml(publicmethod.coloradd(MonthPrice, "#FE0002")));
		
		String YearPrice= (String) promotion.get(position).get("YearPrice");
		servermsg_yearprice.setText(Html.fromHtml(publicmethod.coloradd(YearPrice, "#FE0002")));
		servermag_kd.setText((String) promotion.get(position).get("Bandwidth"));
		servermsg_fhq.setText((String) promotion.get(position).get("Fireproof"));
		servermsg_jf.setText((String) promotion.get(position).get("Summary"));
		return convertView;
	}

}
