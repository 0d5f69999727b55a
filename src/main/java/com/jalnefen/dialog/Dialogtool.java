/*
 * Creates ProgressDialogs and remembers the newest in a static field, so dissmiss can close it
 * later from any screen.
 */
package com.jalnefen.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载对话框，记住最近创建的一个以便关闭
 */
public class Dialogtool {
	private static Dialog loadingDialog;

	public static Dialog createLoadingDialog(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCanceledOnTouchOutside(false);
		// A later call replaces this reference, so only the newest dialog can be dismissed here.
		loadingDialog = dialog;
		return dialog;
	}

	public static void dissmiss(Context context) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so a second call does nothing.
		loadingDialog = null;
	}
}
