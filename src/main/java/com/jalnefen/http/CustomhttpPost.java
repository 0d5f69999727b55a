/*
 * Sends a GB2312 form POST and returns the GB2312-decoded body, or null if anything throws. The
 * static ASPSESSION carries a cookie across calls. When it is set, it is sent as the Cookie
 * header. After each response it is replaced from the new client's cookie store. A new
 * DefaultHttpClient is built on every call, so ASPSESSION is the only state shared between
 * requests.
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

public class CustomhttpPost {
	/**
	 * "name=value" of the last matching cookie, null until one arrives.
	 */
	public static String ASPSESSION;
	private static final String CHARSET_GB2312 ="GB2312";
    private static DefaultHttpClient httpClient = null;
	
	
	static { 
		ASPSESSION = null;
	} 
	/*
	 * Post方式访问数据
	 */
	public static String PostOP(String postUrl,List<NameValuePair> postParams,Context context) {
		
		if (postParams == null){
			// A null list becomes empty, so the form body is empty rather than failing.
			postParams = new ArrayList<NameValuePair>();
		}
		HttpPost httppost = new HttpPost(postUrl);
		try {
			httppost.setEntity(new UrlEncodedFormEntity(postParams,CHARSET_GB2312));
			 
			if (ASPSESSION != null){
				httppost.setHeader("Cookie", ASPSESSION);
			}
			 httpClient = new DefaultHttpClient();
	         // 6 * 1000 = 6000 ms connect limit.
	         HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 6 * 1000);

			HttpResponse response = httpClient.execute(httppost);
			List<Cookie> cookies = httpClient.getCookieStore().getCookies();
			// Each cookie whose name contains "ASPSESSION" overwrites the field, so the last match
			// is kept; no match leaves the old value.
			for (int i=0; i< cookies.size(); i++) {
				if  (cookies.get(i).getName().contains("ASPSESSION")){
					ASPSESSION = cookies.get(i).getName() + "=" + cookies.get(i).getValue();  
				}
			}
			return EntityUtils.toString(response.getEntity(),CHARSET_GB2312);
		} catch (Exception e) {
             // Any failure yields null without touching ASPSESSION.
             return null;
		}
	} 

}
