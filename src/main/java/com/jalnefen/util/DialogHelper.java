/*
 * Shows two-button AlertDialogs built either from resource IDs or from text.
 */
package com.jalnefen.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;

public class DialogHelper {
	/**
	 * Every int argument is a string resource ID handed to the builder.
	 */
	public static void Confirm(Context ctx, int title, int msg, int okText,
			OnClickListener okListener, int cancelText, OnClickListener cancelListener) {
		new AlertDialog.Builder(ctx)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(okText, okListener)
				.setNegativeButton(cancelText, cancelListener)
				.show();
	}

	public static void Confirm(Context ctx, CharSequence title, String msg, String content,
			CharSequence okText, OnClickListener okListener, CharSequence cancelText,
			OnClickListener cancelListener) {
		String message = msg;
		// A null or empty content leaves msg alone; otherwise content goes on a new line, e.g.
		// "Delete?" and "a.txt" show as two lines.
		if (content != null && content.length() > 0) {
			message = msg + "\n" + content;
		}
		new AlertDialog.Builder(ctx)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(okText, okListener)
				.setNegativeButton(cancelText, cancelListener)
				.show();
	}
}
