/*
 * Renews a domain by sending the domain id and number of years as query parameters to
 * Urls.domainpay_URL, then toasts whatever text the server returns. No dialog is shown and no
 * callback is used. On a non-null reply the activity is finished; on a null reply it stays open
 * and shows a retry message.
 */
package com.jalnefen.asynctask;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.jalnefen.config.Urls;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.tool.CommonTools;

/**
 * DomainAsynTask（域名管理续费）
 */
public class DomainAsynTask extends AsyncTask<String, Void, String> {

	private Context context;
	private String postresult;
	private String domain_id;
	private String domain_pay_yearnum;
	private Activity activity;

	public DomainAsynTask(String domain_id, String domain_pay_yearnum,
			Context context, Activity activity) {
		this.domain_id = domain_id;
		this.domain_pay_yearnum = domain_pay_yearnum;
		this.context = context;
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... arg0) {
		postresult = CustomhttpPost.PostOP(
				Urls.domainpay_URL + "?id=" + Uri.encode(domain_id) + "&year="
						+ Uri.encode(domain_pay_yearnum), null, context);
		return postresult;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result == null) {
			CommonTools.showShortToast(context, "链接服务器失败，请重试！");
		} else {
			CommonTools.showShortToast(context, result);
			activity.finish();
		}
	}
}
