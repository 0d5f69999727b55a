/*
 * Fetches the cloud server list by posting with no parameters to Urls.CloudInfo_URl and passes the
 * response string to a CloudInfoBack. The loading dialog opened in onPreExecute is always
 * dismissed first in onPostExecute. A null response and an exception thrown by the callback take
 * the same failure path: the activity is finished and a short toast reports the failed request.
 */
package com.jalnefen.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.jalnefen.config.Urls;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.interfaceutil.CloudInfoBack;
import com.jalnefen.tool.CommonTools;

import java.util.List;
import java.util.Map;

//云服务器列表
public class Cloudasynctask extends AsyncTask<String, Void, String> {

	private Activity activity;
	private CloudInfoBack cloudinfoBack;
	private String path = "http://192.168.88.166:8001/phoneapi/encloud/index2.asp";
	
	public Cloudasynctask(Activity context,CloudInfoBack cloudinfoBack) {
		activity = context;
		this.cloudinfoBack = cloudinfoBack;
	}
	
	public static List<Map<String, Object>> cloudinfo;
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Dialogtool.createLoadingDialog(activity, "正在加载...").show();
	}

	@Override
	protected String doInBackground(String... arg0) {
		return CustomhttpPost.PostOP(Urls.CloudInfo_URl, null, activity) ;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Dialogtool.dissmiss(activity);
		if(result != null){
			try {
				// The callback runs on the UI thread after the dialog is gone, so it can update
				// views directly; anything it throws is handled like a failed request.
				cloudinfoBack.getCloudInfoBack(result);
			} catch (Exception e) {
				activity.finish();
				CommonTools.showShortToast(activity, "网络请求失败");
			}
		}else{
			activity.finish();
			CommonTools.showShortToast(activity, "网络请求失败");
		}
	}
}
