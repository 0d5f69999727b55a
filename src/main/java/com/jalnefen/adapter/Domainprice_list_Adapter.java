/*
 * Binds each price entry map to a price_item row, showing its "domain", "usermoney" and
 * "usermoneyrepay" values unchanged. Domain_priceAdapter creates one instance per domain-type row
 * and sets it on that row's nested list.
 */
package com.jalnefen.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.tool.ViewHolder;

import java.util.List;
import java.util.Map;

public class Domainprice_list_Adapter extends BaseAdapter {

	private List<Map<String, String>> priceinfo;
	private Activity activity;

	public Domainprice_list_Adapter(List<Map<String, String>> priceinfo,
			Activity activity) {
		this.priceinfo = priceinfo;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The row count is the entry count, so an empty list renders no price rows.
		return priceinfo.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.price_item, null);
		}
		final TextView price_name = ViewHolder.get(convertView,
				R.id.price_name);
		final TextView price_price = ViewHolder.get(convertView,
				R.id.price_price);
		final TextView price_upmoney = ViewHolder.get(convertView,
				R.id.price_upmoney);
		// The maps are typed as String-valued. A non-String value that got in through an unchecked
		// cast throws ClassCastException at this read.
		price_name.setText(priceinfo.get(position).get("domain"));
		price_price.setText(priceinfo.get(position).get("usermoney"));
		price_upmoney.setText(priceinfo.get(position).get("usermoneyrepay"));
		return convertView;
	}
}
