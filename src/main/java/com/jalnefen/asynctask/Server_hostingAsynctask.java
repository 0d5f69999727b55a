/*
 * Fetches the hosted server list by posting without parameters to Urls.ServiceHosting and passes
 * the response string to a Server_hosting_Back. A loading dialog is shown for the length of the
 * request. A null response and any exception escaping the callback both finish the activity and
 * show Global.net_error.
 */
package com.jalnefen.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.jalnefen.config.Urls;
import com.jalnefen.config.Global;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.interfaceutil.Server_hosting_Back;
import com.jalnefen.tool.CommonTools;

//托管服务器列表
public class Server_hostingAsynctask extends AsyncTask<String, Void, String> {

	private Activity activity;
	private Server_hosting_Back server_hostingback;
	
	public Server_hostingAsynctask(Activity context,Server_hosting_Back server_hostingback) {
		this.activity = context;
		this.server_hostingback = server_hostingback;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Dialogtool.createLoadingDialog(activity, "正在加载..").show();
	}

	@Override
	protected String doInBackground(String... arg0) {
		return CustomhttpPost.PostOP(Urls.ServiceHosting, null, activity) ;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Dialogtool.dissmiss(activity);
		if(result != null){
			try {
				// Catching Exception here turns any error inside the callback into the same
				// user-facing network error. It does not propagate out of onPostExecute on the UI
				// thread.
				server_hostingback.getServer_hostingBack(result);
			} catch (Exception e) {
				activity.finish();
				CommonTools.showShortToast(activity, Global.net_error);
			}
		}else{
			activity.finish();
			CommonTools.showShortToast(activity, Global.net_error);
		}
	}
}
