/*
 * Fetches site configuration for an id from Urls.HostWebInfo and maps the reply into a WebInfoBean
 * with the shared ObjectMapper.
 */
package com.jalnefen.dao;

import android.app.Activity;

import com.jalnefen.config.Urls;
import com.jalnefen.entity.WebInfoBean;
import com.jalnefen.http.CustomhttpPost;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * 网站配置信息
 * 
 * 
 * 
 */
public class WebInfoDao extends BaseDao {
	public WebInfoDao(Activity Act) {
		super(Act);
	}

	public WebInfoDao() {
	}

	public WebInfoBean mapperJson(boolean useCache, String id) {
		// The null default also serves as the result for every caught exception.
		WebInfoBean _Entity = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", id));
			String result = CustomhttpPost.PostOP(
					Urls.HostWebInfo, params, mActivity);
			// A null reply returns null without reaching Jackson. A reply that fails to parse or
			// map is caught below, printed, and also returns null.
			if (result == null) {
				_Entity = null;
			} else {
				_Entity = mObjectMapper.readValue(result, WebInfoBean.class);
			}

		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return _Entity;
	}
}
