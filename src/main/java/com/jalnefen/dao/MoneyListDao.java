/*
 * Loads the MoneyListBean list from Urls.MoneyList with a POST that has no form fields, and parses
 * the reply into a typed list with the shared ObjectMapper.
 */
package com.jalnefen.dao;

import android.app.Activity;

import com.jalnefen.config.Urls;
import com.jalnefen.entity.MoneyListBean;
import com.jalnefen.http.CustomhttpPost;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class MoneyListDao extends BaseDao {
	public MoneyListDao(Activity Act) {
		super(Act);

	}

	/**
	 * 流水列表
	 * 
	 * @param useCache
	 * @return
	 */
	public List<MoneyListBean> mapperJson(boolean useCache) {
		List<MoneyListBean> _MoneyList = new ArrayList<MoneyListBean>();
		try {
			String result = CustomhttpPost.PostOP(
					Urls.MoneyList, null, mActivity);
			_MoneyList = mObjectMapper.readValue(result,
					new TypeReference<List<MoneyListBean>>() {
					});

		} catch (Exception e) {
			// On any exception the empty list is dropped and null is returned instead.
			e.printStackTrace();
			_MoneyList = null;
		}

		return _MoneyList;
	}

}
