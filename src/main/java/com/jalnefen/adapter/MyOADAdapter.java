/*
 * Shows reply entries, each a string map, in oadetaillist_item rows for OADetailActivity. The
 * constructor keeps the activity, an inflater built from it, and the list by reference. getView
 * inflates a row only when no recycled view is offered and caches its views in the private
 * ViewHolder stored as the row's tag. It then sets the hint, content and time texts from the keys
 * xiushi, chatcontent and replaytime.
 */
package com.jalnefen.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.oamanager.OADetailActivity;

import java.util.List;
import java.util.Map;

public class MyOADAdapter extends android.widget.BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> list;
	private Activity activity;
	
	public MyOADAdapter(
			OADetailActivity oaDetailActivity,
			List<Map<String, String>> mData) {
		this.activity = oaDetailActivity;
		this.mInflater = LayoutInflater.from(oaDetailActivity);
		this.list = mData;
		
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return null and 0 for every position, so row data and distinct ids
		// can't be obtained through them.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oadetaillist_item, null);
			holder.hinttext = (TextView) convertView
					.findViewById(R.id.detailhint_text);
			holder.content = (TextView) convertView
					.findViewById(R.id.detailcontext_text);
			holder.time = (TextView) convertView
					.findViewById(R.id.detailtime_text);
			holder.detail_layout = (LinearLayout) convertView.findViewById(R.id.detail_layout);
			holder.detail_layout.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
				}
				
			});
			
			// Storing the holder as the tag is what lets the else branch recover the cached views
			// when this row is recycled.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// Values come straight from the string map, so a missing key leaves the field with null
		// text.
		holder.hinttext.setText(list.get(position).get("xiushi"));
		Log.i("1111d", list.get(position).get("chatcontent"));
		
		holder.content.setText(list.get(position).get("chatcontent"));
		Log.i("1111f", list.get(position).get("replaytime"));
		holder.time.setText(list.get(position).get("replaytime"));
		
		
		return convertView;
	}

	/**
	 * Nested holder, separate from the imported-elsewhere util ViewHolder. One instance is created
	 * per inflated row and reused for that row's lifetime.
	 */
	private final class ViewHolder {
		public TextView time;
		public TextView hinttext;
		public TextView content;
		public LinearLayout detail_layout;


	}

	

}
