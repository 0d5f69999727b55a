/*
 * Loads the detail of one rented server by posting its id to Urls.ServiceDetailRent and delivers
 * the response to a Rental_detailBack. A loading dialog is shown in onPreExecute and is always
 * dismissed in onPostExecute before the result is examined. A null response, or an exception
 * thrown while logging or running the callback, finishes the activity and toasts Global.net_error.
 */
package com.jalnefen.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.jalnefen.config.Urls;
import com.jalnefen.config.Global;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.interfaceutil.Rental_detailBack;
import com.jalnefen.tool.CommonTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Rental_detailAsynctask（租用详细）
 */
public class Rental_detailAsynctask extends AsyncTask<String, Void, String> {

	private Activity activity;
	private Rental_detailBack detail;
	private String id;

	public Rental_detailAsynctask(Activity activity, Rental_detailBack detail,
			String id) {
		this.activity = activity;
		this.detail = detail;
		this.id = id;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Dialogtool.createLoadingDialog(activity, "正在加载").show();
	}

	@Override
	protected String doInBackground(String... arg0) {
		// 请求参数键值对
		List<NameValuePair> postparams = new ArrayList<NameValuePair>();
		postparams.add(new BasicNameValuePair("id", id));
		return CustomhttpPost.PostOP(Urls.ServiceDetailRent,
				postparams, activity);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Dialogtool.dissmiss(activity);
		if (result != null) {
			try {
				// The logging call sits inside the try, so the callback runs only after logging
				// succeeds, and a failure in either one is routed to the error branch.
				Log.i("逗比--阿青", result);
				detail.getdetailBack(result);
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
