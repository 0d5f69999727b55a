/*
 * Requests a new transfer code for one domain by posting to Urls.ChangeCode_URL with the
 * URI-encoded id in the query string, then shows the server's reply as a toast. A loading dialog
 * built from the Context is shown before the request and dismissed after it. Unlike the renewal
 * task, this task never finishes the activity in either outcome.
 */
package com.jalnefen.asynctask;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jalnefen.config.Urls;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.tool.CommonTools;

/**
 * DomainChangeCodeAsynTask（域名管理-修改转移码）
 */
public class DomainChangeCodeAsynTask extends AsyncTask<String, Void, String> {

	private Context context;
	private String postresult;
	private String domain_id;
	private Activity activity;

	public DomainChangeCodeAsynTask(String domain_id, Context context,
			Activity activity) {
		this.domain_id = domain_id;
		this.context = context;
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Dialogtool.createLoadingDialog(context, "正在加载...").show();
	}

	@Override
	protected String doInBackground(String... arg0) {
		postresult = CustomhttpPost.PostOP(Urls.ChangeCode_URL + "?id=" + Uri.encode(domain_id),
				null, context);
		return postresult;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Dialogtool.dissmiss(context);
		if (result == null) {
			CommonTools.showShortToast(context, "链接服务器失败，请重试！");
		} else {
			// Success is not checked here: any non-null body, whatever it says, is shown as-is in
			// a short toast.
			Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
		}
	}
}
