/*
 * Posts a host id to Urls.Databasepass_URL and parses the reply into a DbalterBean with the shared
 * ObjectMapper. A null reply is returned as null without parsing. Jackson parse, mapping and I/O
 * exceptions are printed and also leave the result null.
 */
package com.jalnefen.dao;

import android.app.Activity;

import com.jalnefen.config.Urls;
import com.jalnefen.entity.DbalterBean;
import com.jalnefen.http.CustomhttpPost;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * 修改Mysql密码
 * 
 * 
 * 
 */
public class DbalterDao extends BaseDao {
	public DbalterDao(Activity Act) {
		super(Act);
	}
	public DbalterDao() {
	}
	public DbalterBean mapperJson(boolean useCache, String id) {
		// Starts as null, so every caught failure falls through to return null.
		DbalterBean _Entity = null;
		try {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", id));
			String result = CustomhttpPost.PostOP(
					Urls.Databasepass_URL, params,mActivity);
			// Parsing is attempted only when there is a reply to parse.
			if (result == null) {
				_Entity = null;
			} else {
				_Entity = mObjectMapper.readValue(result, DbalterBean.class);
				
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
