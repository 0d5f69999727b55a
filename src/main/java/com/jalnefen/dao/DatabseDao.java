/*
 * Loads the DatabaseBean list from Urls.Databselist_URL with a POST that has no form fields, logs
 * the raw reply, and parses it into a typed list with the shared ObjectMapper.
 */
package com.jalnefen.dao;

import android.app.Activity;
import android.util.Log;

import com.jalnefen.config.Urls;
import com.jalnefen.entity.DatabaseBean;
import com.jalnefen.http.CustomhttpPost;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 返回数据库列表
 * 
 * 
 *
 */

public class DatabseDao extends BaseDao {

	public DatabseDao(Activity Act) {
		super(Act);
	}

	public List<DatabaseBean> mapperJson(boolean useCache) {
		List<DatabaseBean> _DbList = new ArrayList<DatabaseBean>();
		try {

			String result = CustomhttpPost
					.PostOP(Urls.Databselist_URL,null, mActivity);
			Log.i("1111",result);
			_DbList = mObjectMapper.readValue(result,
					new TypeReference<List<DatabaseBean>>() {
					});

		} catch (Exception e) {
			// Any failure in the request, the logging or the parsing yields null rather than the
			// empty list created above.
			e.printStackTrace();
			_DbList = null;
		}

		return _DbList;
	}

}
