/*
 * Submits a comment on a product. The constructor captures the product id, product type, comment
 * text and parent id, doInBackground posts them as form fields to Urls.Commit_envalution_URl, and
 * onPostExecute hands the server reply to a Commit_Envalution_Back. A "submitting" loading dialog
 * is shown for the length of the request. When CustomhttpPost.PostOP returns null, the activity is
 * finished, Global.net_error is toasted, and the callback is not called.
 */
package com.jalnefen.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.jalnefen.config.Urls;
import com.jalnefen.config.Global;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.interfaceutil.Commit_Envalution_Back;
import com.jalnefen.tool.CommonTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

//评论提交
public class Commite_envalutionAsyncTask extends AsyncTask<String, Void, String> {

	private Activity activity;
	private Commit_Envalution_Back commit_back;
	private String id;
	private String product_type;
	private String content;
	private String parentid;

	public Commite_envalutionAsyncTask(Activity activty,
			Commit_Envalution_Back commit_back, String id,
			String product_type, String content, String parentid) {
		this.id = id;
		this.product_type = product_type;
		this.content = content;
		this.parentid = parentid;
		this.activity = activty;
		this.commit_back = commit_back;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Dialogtool.createLoadingDialog(activity, "正在提交..").show();
	}

	@Override
	protected String doInBackground(String... arg0) {
		// 请求参数键值对
		List<NameValuePair> postparams = new ArrayList<NameValuePair>();
		postparams.add(new BasicNameValuePair("ProductType", product_type));
		postparams.add(new BasicNameValuePair("ProductID", id));
		// parentid is passed through unchanged; this task does not check or change it.
		postparams.add(new BasicNameValuePair("ParentID", parentid));
		// Score is always the fixed string 5, and callers have no way to set it.
		postparams.add(new BasicNameValuePair("Score", "5"));
		postparams.add(new BasicNameValuePair("ConInfo", content));
		// Log.i needs a non-null message, so id, product_type and content must all be set when the
		// task runs.
		Log.i("真爱--阿青", id);
		Log.i("真爱--阿青", product_type);
		Log.i("真爱--阿青", content);

		return CustomhttpPost.PostOP(Urls.Commit_envalution_URl,
				postparams, activity);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Dialogtool.dissmiss(activity);
		if (result != null) {
			Log.i("逗比--阿青",result);
			// The reply is passed on as the raw string. Unlike the list tasks, no try block guards
			// this callback.
			commit_back.getCommit_EnvalutionBack(result);
		} else {
			activity.finish();
			CommonTools.showShortToast(activity, Global.net_error);
		}
	}

}
