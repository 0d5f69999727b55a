/*
 * Shows one price_list_item row per domain type, each containing a nested MyListview of that
 * type's prices. getView sets the type label from "domaintype" and casts the row's "DataInfo"
 * entry to a list of string maps. It then wraps that list in a fresh Domainprice_list_Adapter,
 * which renders the list's entries. The domian_info block is shown only in the first row.
 */
package com.jalnefen.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.tool.ViewHolder;
import com.jalnefen.util.MyListview;

import java.util.List;
import java.util.Map;

public class Domain_priceAdapter extends BaseAdapter {

	/**
	 * Each map needs a String under "domaintype" and a List of Map<String, String> under
	 * "DataInfo".
	 */
	private List<Map<String, Object>> price_list;
	/**
	 * Overwritten on every bind, so it only ever refers to the nested adapter of the most recently
	 * bound row.
	 */
	private Domainprice_list_Adapter price_adapter;
	private Activity activity;

	public Domain_priceAdapter(List<Map<String, Object>> price_list,
			Activity activity) {
		this.price_list = price_list;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return price_list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.price_list_item, null);
		}
		final TextView type = ViewHolder.get(convertView,
				R.id.domain_price_type);
		LinearLayout domian_info = ViewHolder.get(convertView,
				R.id.domian_info);
		MyListview domian_price_layout = (MyListview) convertView
				.findViewById(R.id.domian_price_layout);
		type.setText((String) price_list.get(position).get("domaintype"));
		// Both branches are needed because rows are recycled. A view first bound at position 0 and
		// reused for position 3 would otherwise keep domian_info visible.
		if (position == 0) {
			domian_info.setVisibility(LinearLayout.VISIBLE);
		} else {
			domian_info.setVisibility(LinearLayout.GONE);
		}
		// The generic cast is unchecked: a "DataInfo" that is not a List fails here, but wrong
		// element types fail only when the nested adapter reads them.
		@SuppressWarnings("unchecked")
		List<Map<String, String>> priceinfo = (List<Map<String, String>>) price_list
				.get(position).get("DataInfo");
		// Building a new nested adapter on each bind makes a recycled row show the current group's
		// entries. A null DataInfo fails once the nested list asks for its count.
		price_adapter = new Domainprice_list_Adapter(priceinfo, activity);
		domian_price_layout.setAdapter(price_adapter);
		return convertView;
	}

	/*
	 * 动态增加布局
	 */
	private View getViews(Map<String, String> map, int invisible) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // 向系统租借服务
		LinearLayout linearLayout = (LinearLayout) inflater.inflate(
				R.layout.price_item, null);
		TextView price_name = (TextView) linearLayout
				.findViewById(R.id.price_name);
		price_name.setText(map.get("domain"));
		TextView price_price = (TextView) linearLayout
				.findViewById(R.id.price_price);
		price_price.setText(map.get("usermoney"));
		TextView price_upmoney = (TextView) linearLayout
				.findViewById(R.id.price_upmoney);
		price_upmoney.setText(map.get("usermoneyrepay"));
		return linearLayout;

	}

}
