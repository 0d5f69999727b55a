/*
 * Generic forwarder to com.jalnefen.util.ViewHolder.get, typed to the caller's View subclass.
 */
package com.jalnefen.tool;

import android.view.View;

public class ViewHolder {
	public static <T extends View> T get(View view, int id) {
		return com.jalnefen.util.ViewHolder.get(view, id);
	}
}
