/*
 * Fetches the rental server list from Urls.ServiceRent with no parameters, showing a loading
 * dialog while the request runs, and passes the response to a Server_rentalBack. If the response
 * is null or the callback throws, the activity is finished and Global.net_error is toasted.
 */
package com.jalnefen.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.jalnefen.config.Urls;
import com.jalnefen.config.Global;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.interfaceutil.Server_rentalBack;
import com.jalnefen.tool.CommonTools;

import java.util.List;
import java.util.Map;

//租用服务器列表
public class Server_rentalAsynctask extends AsyncTask<String, Void, String> {

	private Activity activity;
	private Server_rentalBack rentalback;
	
	public Server_rentalAsynctask(Activity context,Server_rentalBack rentalback) {
		activity = context;
		this.rentalback = rentalback;
	}
	
	public static List<Map<String, Object>> hosting;
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Dialogtool.createLoadingDialog(activity, "正在加载...").show();
	}

	@Override
	protected String doInBackground(String... param) {
		// Any arguments passed to execute are not read here, and the null parameter list means no
		// form fields are sent.
		return CustomhttpPost.PostOP(Urls.ServiceRent, null, activity) ;
	}

	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Dialogtool.dissmiss(activity);
		if(result != null){
			try {
				rentalback.getServer_rentalBack(result);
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
