/*
 * Lists Evalution_DetailBean comment entries, one user_evaluation_list_item row per Comments
 * object. getView copies the user name, date and content fields into text views and puts the Score
 * field inside the reply label.
 */
package com.jalnefen.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.entity.Evalution_DetailBean;
import com.jalnefen.tool.ViewHolder;

import java.util.List;

public class Evaluation_detail_Adapter extends BaseAdapter {

	/**
	 * Held by reference, so additions or removals show only after notifyDataSetChanged.
	 */
	private List<Evalution_DetailBean.Comments> comments;
	private Activity activity;

	public Evaluation_detail_Adapter(Activity activity,
			List<Evalution_DetailBean.Comments> comments) {
		this.activity = activity;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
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
		// A recycled row is reused without inflating again. All four text views are reset on each
		// bind, so no text from a previous comment remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.user_evaluation_list_item, null);
		}
		final TextView envalution_username = ViewHolder.get(convertView,
				R.id.envalution_username);
		final TextView envalution_date = ViewHolder.get(convertView,
				R.id.envalution_date);
		final TextView envalution_coninfo = ViewHolder.get(convertView,
				R.id.envalution_coninfo);
		final TextView user_reply = ViewHolder.get(convertView, R.id.user_reply);
		envalution_username.setText(comments.get(position).UserName);
		envalution_date.setText(comments.get(position).AddDate);
		envalution_coninfo.setText(comments.get(position).ConInfo);
		// Concatenation turns Score into text whatever its type, so a Score of 3 shows as "回复(3)".
		// A null reference would read "回复(null)".
		user_reply.setText("回复(" + comments.get(position).Score + ")");
		return convertView;
	}
}
