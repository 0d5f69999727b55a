/*
 * Posts an id to Urls.Databasemag_URL, logs the id and the raw reply, and maps the reply into a
 * DbmsgBean with the shared ObjectMapper. A null reply skips parsing. The three caught Jackson and
 * I/O exceptions leave the result at its initial null.
 */
package com.jalnefen.dao;

import android.app.Activity;
import android.util.Log;

import com.jalnefen.config.Urls;
import com.jalnefen.entity.DbmsgBean;
import com.jalnefen.http.CustomhttpPost;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * 详细数据库信息
 * 
 * 
 * 
 */
public class DbmsgDao extends BaseDao {
	public DbmsgDao(Activity Act) {
		super(Act);
	}

	public DbmsgDao() {
	}

	public DbmsgBean mapperJson(boolean useCache, String id) {
		DbmsgBean _Entity = null;
		try {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			Log.i("111", id);
			params.add(new BasicNameValuePair("id", id));
			String result = CustomhttpPost.PostOP(
					Urls.Databasemag_URL, params, mActivity);
			// Parsing is attempted only on a non-null reply; a null reply is passed straight back
			// to the caller.
			if (result == null) {
				_Entity = null;
			} else {
				Log.i("1111", result);
				_Entity = mObjectMapper.readValue(result, DbmsgBean.class);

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
