/*
 * Fetches the virtual host list from Urls.Host_URL with no parameters and passes the response to a
 * HostingBack, with a loading dialog shown while the request runs. Only a response that contains
 * the text HostType reaches the callback. Anything else, including null, finishes the activity and
 * toasts Global.net_error.
 */
package com.jalnefen.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.jalnefen.config.Urls;
import com.jalnefen.config.Global;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.interfaceutil.HostingBack;
import com.jalnefen.tool.CommonTools;

//虚拟主机
public class HostasyncTask extends AsyncTask<String, Void, String> {

	private Activity activity;
	private HostingBack hostingback;

	public HostasyncTask(Activity context, HostingBack hosting) {
		activity = context;
		hostingback = hosting;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Dialogtool.createLoadingDialog(activity, "正在加载...").show();
	}

	@Override
	protected String doInBackground(String... param) {
		return CustomhttpPost.PostOP(Urls.Host_URL, null,
				activity);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Dialogtool.dissmiss(activity);
		// The null check must come first, because contains would throw on null. A non-null body
		// that lacks HostType is handled exactly like a network error.
		if (result != null && result.contains("HostType")) {
			try {
				hostingback.getHostingback(result);
			} catch (Exception e) {
				activity.finish();
				CommonTools.showShortToast(activity, Global.net_error);
			}
		} else {
			activity.finish();
			CommonTools.showShortToast(activity, Global.net_error);
		}
	}
}
