/*
 * Fetches disk space usage for an id from Urls.HostSpaceUse and maps the JSON reply into a
 * HostSpaceUseBean with the shared ObjectMapper. A null reply returns null without parsing. A
 * caught parse, mapping or I/O exception is printed and also leaves null.
 */
package com.jalnefen.dao;

import android.app.Activity;

import com.jalnefen.config.Urls;
import com.jalnefen.entity.HostSpaceUseBean;
import com.jalnefen.http.CustomhttpPost;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * 主机硬盘使用情况
 * 
 * 
 *
 */

public class HostSpaceUseDao extends BaseDao {
	public HostSpaceUseDao() {
	}

	public HostSpaceUseDao(Activity Act) {
		super(Act);
	}

	/**
	 * Mapper Json 
	 * @param useCache
	 * @param id
	 * @return
	 */
	public HostSpaceUseBean mapperJson(boolean useCache, String id) {
		// Null is the default, so every failure path returns null rather than a partly built bean.
		HostSpaceUseBean _Entity = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", id));
			String result = CustomhttpPost.PostOP(
					Urls.HostSpaceUse, params, mActivity);
			if (result == null) {
				_Entity = null;
			} else {
				_Entity = mObjectMapper.readValue(result, HostSpaceUseBean.class);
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
