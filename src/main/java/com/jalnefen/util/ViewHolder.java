/*
 * Caches a row view's child lookups for list adapters.
 */
package com.jalnefen.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
	// 子控件缓存在行视图的 tag 里，每个 id 只查找一次
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The row's tag is reserved for this cache; any other object in the tag fails this cast.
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
		return (T) childView;
	}
}
