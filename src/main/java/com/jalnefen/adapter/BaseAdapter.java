package com.jalnefen.adapter;

import android.util.SparseArray;
import android.view.View;

public abstract class BaseAdapter extends android.widget.BaseAdapter {

	/**
	 * 列表行的控件缓存，保存在行视图的 tag 中
	 */
	public static class ViewHolder {
		@SuppressWarnings("unchecked")
		public static View getViewID(View view, int id) {
			SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
			if (viewHolder == null) {
				viewHolder = new SparseArray<View>();
				view.setTag(viewHolder);
			}
			View childView = viewHolder.get(id);
			if (childView == null) {
				childView = view.findViewById(id);
				viewHolder.put(id, childView);
			}
			return childView;
		}
	}
}
