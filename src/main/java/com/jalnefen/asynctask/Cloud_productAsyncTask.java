/*
 * Posts a product id and a dcid as form fields to Urls.Home_Cloud_Message on a background thread
 * and hands the raw response string to a Cloud_productBack. A loading dialog is shown in
 * onPreExecute on the UI thread and dismissed in onPostExecute before the result is examined. When
 * CustomhttpPost.PostOP returns null, the callback is not called; the calling activity is finished
 * and a short network error toast is shown instead.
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

//云服务器

public class Cloud_productAsyncTask extends AsyncTask<String, Void, String> {

	private Activity activity;
	private Cloud_productBack cloud_productbcak;
	private String id;
	private String dcid;
	public Cloud_productAsyncTask(Activity activty,Cloud_productBack cloud_productback,String id,String dcid) {
		this.id=id;
		this.dcid=dcid;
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
		// The id goes out under the key pkid, while the other product tasks send their id under
		// the key id.
		postparams.add(new BasicNameValuePair("pkid", id));
		// Log.i needs a non-null message, so dcid and id must be set before this task runs.
		Log.i("1111",dcid);
		Log.i("1111",id);
		postparams.add(new BasicNameValuePair("dcid", dcid));
	
		return CustomhttpPost.PostOP(Urls.Home_Cloud_Message, postparams, activity) ;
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
