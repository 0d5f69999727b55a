/*
 * Renders work-order maps in oamanagerlist_item rows for OAManagerActivity and lets each row open
 * EvaluateActivity or OADetailActivity. A row is inflated only when no recycled view is given. At
 * that point its views are cached in the private ViewHolder tag and two click listeners are
 * attached, once. Those listeners are never rebound, so they find which record to open by reading
 * the hidden oamanager_strid text. getView rewrites that text with the map's id value on every
 * bind. The evaluate labels switch on the degree value.
 */
package com.jalnefen.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.oamanager.EvaluateActivity;
import com.jalnefen.oamanager.OADetailActivity;
import com.jalnefen.oamanager.OAManagerActivity;

import java.util.List;
import java.util.Map;

public class MyOAMAdapter extends android.widget.BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, Object>> list;
	/**
	 * Set by whichever listener ran last. It only carries the id read from the clicked row into
	 * the Intent.
	 */
	private String strid;
	private Activity activity;

	public MyOAMAdapter(OAManagerActivity oaManagerActivity,
			List<Map<String, Object>> mData) {
		this.activity = oaManagerActivity;
		this.mInflater = LayoutInflater.from(oaManagerActivity);
		this.list = mData;
		
		
	}

	@Override
	public int getCount() {
		// Logs the size every time the list view asks for the count.
		Log.i("1111size", list.size()+"");
		return list.size();
	}

	@Override
	public Object getItem(int position) {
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
			convertView = mInflater.inflate(R.layout.oamanagerlist_item, null);
			holder.QuestionID = (TextView) convertView
					.findViewById(R.id.oamanager_id);
			holder.title = (TextView) convertView
					.findViewById(R.id.oamanager_identifying);
			holder.QuestionTypeName = (TextView) convertView
					.findViewById(R.id.oamanager_type);
			holder.addtime = (TextView) convertView
					.findViewById(R.id.oamanageradd_time);
			holder.endtime = (TextView) convertView
					.findViewById(R.id.oamanagerend_time);
			holder.SubmitWorkerName = (TextView) convertView
					.findViewById(R.id.oamanager_submitter);
			holder.DealWorkerName = (TextView) convertView
					.findViewById(R.id.oamanager_dispose);
			holder.State = (TextView) convertView
					.findViewById(R.id.oamanager_state);
			holder.EvaluateContent = (TextView) convertView
					.findViewById(R.id.oamanager_evaluate);
			holder.datail = (TextView) convertView
					.findViewById(R.id.oamanager_detail);
			holder.strid = (TextView) convertView
					.findViewById(R.id.oamanager_strid);
			
			holder.oamanager_reevaluate = (TextView) convertView
					.findViewById(R.id.oamanager_reevaluate);
			
			// The listener is created once per inflated row, so it must not capture position. It
			// reads the id from the view instead.
			holder.evaluatelayout = (LinearLayout)convertView.findViewById(R.id.evaluatelayout);
			holder.evaluatelayout.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// v.findViewById searches only the clicked layout's subtree, so
					// oamanager_strid must sit inside evaluatelayout for this lookup to succeed.
					// The text is whatever id the latest bind wrote.
					TextView textview = (TextView) v.findViewById(R.id.oamanager_strid);
					strid = textview.getText().toString();
					Intent intent = new Intent();
					intent.putExtra("id", strid);
					intent.setClass(activity, EvaluateActivity.class);
					activity.startActivity(intent);
					
				}
				
			});
			
			
			
			holder.oalinear_btn = (LinearLayout)convertView.findViewById(R.id.oalinear_btn);
			holder.oalinear_btn.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Same lookup as the evaluate listener. oamanager_strid must also be reachable
					// inside oalinear_btn, or this gets null.
					TextView textview = (TextView) v.findViewById(R.id.oamanager_strid);
					strid = textview.getText().toString();
					Intent intent = new Intent();
					intent.putExtra("id", strid);
					intent.setClass(activity, OADetailActivity.class);
					activity.startActivity(intent);
					
				}
				
			});
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// Every value below is cast to String, so a non-String value under any key throws
		// ClassCastException.
		Log.i("1111", (String) list.get(position).get("QuestionID"));
		holder.QuestionID.setText((String) list.get(position).get("QuestionID"));
		holder.title.setText((String) list.get(position).get("title"));
		holder.QuestionTypeName.setText((String) list.get(position).get(
				"QuestionTypeName"));
		holder.addtime.setText((String) list.get(position).get("AddDate"));
		// The end time is read from the key endtiem, spelled exactly as the data must supply it.
		holder.endtime.setText((String) list.get(position).get("endtiem"));
		holder.SubmitWorkerName.setText((String) list.get(position).get(
				"SubmitWorkerName"));
		holder.DealWorkerName.setText((String) list.get(position).get(
				"DealWorkerName"));
		holder.State.setText((String) list.get(position).get("State"));
		// degree must be present, or equals throws NullPointerException. Only the String "-1"
		// shows 未评价/去评价. Any other value, for example "3" or even an Integer -1, shows 已评价/修改评价.
		if(list.get(position).get("degree").equals("-1")){
			holder.EvaluateContent.setText("未评价");
			holder.oamanager_reevaluate.setText("去评价");
		}else{
			holder.EvaluateContent.setText("已评价");
			holder.oamanager_reevaluate.setText("修改评价");
		}
		
		
		holder.datail.setText((String) list.get(position).get("detail"));
		// Writing id into the hidden strid view on each bind keeps the once-attached listeners
		// pointing at the record this recycled row now shows.
		holder.strid.setText((String) list.get(position).get("id"));

		return convertView;
	}

	private final class ViewHolder {
		public TextView QuestionID;
		public TextView title;
		public TextView QuestionTypeName;
		public TextView addtime;
		public TextView endtime;
		public TextView SubmitWorkerName;
		public TextView DealWorkerName;
		public TextView State;
		public TextView EvaluateContent;
		public TextView datail;
		public TextView strid;
		public TextView oamanager_reevaluate;
		public LinearLayout evaluatelayout;
		public LinearLayout oalinear_btn;

	}

}
