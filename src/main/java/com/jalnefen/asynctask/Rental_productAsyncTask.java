/*
 * Loads the detail of one rental server product by posting its id to Urls.Home_rental_Message and
 * passes the reply to a Cloud_productBack, the callback shared with the other product tasks. The
 * loading dialog is opened before the request and closed once the result arrives. A null reply
 * finishes the activity with a network error toast instead of calling back.
 */
package com.jalnefen.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.jalnefen.config.Urls;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.interfaceutil.Cloud_productBack;
import com.jalnefen.tool.CommonTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

//租用服务器

public class Rental_productAsyncTask extends AsyncTask<String, Void, String> {

	private Activity activity;
	private Cloud_productBack cloud_productbcak;
	private String id;
	
	public Rental_productAsyncTask(Activity activty,Cloud_productBack cloud_productback,String id) {
		this.id=id;
		this.activity=activty;
		this.cloud_productbcak = cloud_productback;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Dialogtool.createLoadingDialog(activity, "正在加载...").show();
	}

	@Override
	protected String doInBackground(String... arg0) {
		//请求参数键值对    
		List<NameValuePair> postparams = new ArrayList<NameValuePair>();
		postparams.add(new BasicNameValuePair("id", id));
		// Concatenating with an empty string means Log.i never receives null here; if id is null,
		// the text null is logged instead.
		Log.i("真爱--阿青",id+"");
		
		return CustomhttpPost.PostOP(Urls.Home_rental_Message, postparams, activity) ;
	}

	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Dialogtool.dissmiss(activity);
		if(result != null){
			cloud_productbcak.getCloudproductBack(result);
		}else{
			activity.finish();
			CommonTools.showShortToast(activity, "网络异常");
		}
	}
}
