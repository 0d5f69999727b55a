/*
 * Loads the database listing by posting with no parameters to Urls.DataBase, with a loading dialog
 * shown while the request runs, and delivers the response string to a DataBase_Back. A null
 * response and an exception from the callback both lead to the same result: the calling activity
 * is finished and Global.net_error is toasted.
 */
package com.jalnefen.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.jalnefen.config.Urls;
import com.jalnefen.config.Global;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.interfaceutil.DataBase_Back;
import com.jalnefen.tool.CommonTools;

import java.util.List;
import java.util.Map;

//数据库家目录
public class DataBaseAsyncTask extends AsyncTask<String, Void, String> {

	private Activity activity;
	private DataBase_Back dbback;

	public DataBaseAsyncTask(Activity context,DataBase_Back dbback) {
		this.activity = context;
		this.dbback = dbback;
	}
	
	
	public static List<Map<String, Object>> hosting;
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Dialogtool.createLoadingDialog(activity, "正在加载...").show();
	}

	@Override
	protected String doInBackground(String... arg0) {
		return CustomhttpPost.PostOP(Urls.DataBase, null, activity) ;
	}

	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Dialogtool.dissmiss(activity);
		if(result != null){
			try {
				// This runs on the UI thread after the dialog is already dismissed, so the
				// callback can touch views. Any exception it throws is caught below and reported
				// as a network error.
				dbback.GetDataBase_Back(result);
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
