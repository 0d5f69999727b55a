/*
 * Abstract list-adapter base whose nested ViewHolder.getViewID forwards view lookup to
 * com.jalnefen.util.ViewHolder.get.
 */
package com.jalnefen.adapter;

import android.view.View;

public abstract class BaseAdapter extends android.widget.BaseAdapter {

	public static class ViewHolder {
		public static View getViewID(View view, int id) {
			return com.jalnefen.util.ViewHolder.get(view, id);
		}
	}
}
