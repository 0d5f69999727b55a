/*
 * Sends a UTF-8 form POST and returns the response body as text, or null if any step throws. A
 * session cookie is carried between calls in the static OASESSION. When it is set, it goes out as
 * the Cookie header. After each response it is refreshed from the cookies of a freshly built
 * DefaultHttpClient. Because the client is rebuilt every call, OASESSION is the only state that
 * persists from one request to the next.
 */
package com.jalnefen.http;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class CustomhttpOAPost {

	//用于储存http操作的cookie信息
	public static String OASESSION;

	static {
		OASESSION=null;
	}
	
	private static final String CHARSET_UTF8 = "UTF-8";
	private static DefaultHttpClient httpClient = null;

	
	/*
	 * Post方式访问数据
	 */
	public static String PostOP(String postUrl, List<NameValuePair> postParams,
			Context context) {

		// A null list becomes empty, so the request is still sent with an empty form body.
		if (postParams == null) {
			postParams = new ArrayList<NameValuePair>();
		}
		HttpPost httppost = new HttpPost(postUrl);
		try {
			httppost.setEntity(new UrlEncodedFormEntity(postParams,
					CHARSET_UTF8));

			if (OASESSION != null) {
				httppost.setHeader("Cookie", OASESSION);
			}
			httpClient = new DefaultHttpClient();
			// 6 * 1000 = 6000 ms limit on establishing the connection.
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 6 * 1000);

			HttpResponse response = httpClient.execute(httppost);
			List<Cookie> cookies = httpClient.getCookieStore().getCookies();
			// Every cookie whose name contains "ASP.NET" overwrites OASESSION, so the last match
			// wins; with no match the previous value is kept.
			for (int i = 0; i < cookies.size(); i++) {
				if (cookies.get(i).getName().contains("ASP.NET")) {
					OASESSION = cookies.get(i).getName() + "="
							+ cookies.get(i).getValue();
				}
			}
			return EntityUtils.toString(response.getEntity(), CHARSET_UTF8);
		} catch (Exception e) {
			// Encoding, connection and read failures all end here, and OASESSION keeps its earlier
			// value.
			return null;
		}
	}
}
