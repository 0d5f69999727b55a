/*
 * Shows a short Toast with the given text on the given context; call it on the UI thread.
 */
package com.jalnefen.tool;

import android.content.Context;
import android.widget.Toast;

public class CommonTools {
	public static void showShortToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
