/*
 * Loads the HostBean list from Urls.HostAdm_URL with a POST that carries no form fields, and
 * parses the reply into a typed list through the shared ObjectMapper.
 */
package com.jalnefen.dao;

import android.app.Activity;

import com.jalnefen.config.Urls;
import com.jalnefen.entity.HostBean;
import com.jalnefen.http.CustomhttpPost;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 主机列表
 * 
 * 
 *
 */
public class HostDao extends BaseDao {

	public HostDao(Activity Act) {
		super(Act);
	}
	/**
	 * 主机列表
	 * 
	 * @param useCache
	 * @return List<HostBean>
	 * @description 返回数据集合
	 */
	public List<HostBean> mapperJson(boolean useCache) {
		List<HostBean> _HostList = new ArrayList<HostBean>();
		try {
			String result = CustomhttpPost.PostOP(
					Urls.HostAdm_URL, null, mActivity);
			_HostList = mObjectMapper.readValue(result,
					new TypeReference<List<HostBean>>() {
					});
		} catch (Exception e) {
			// Any exception, from the request or from parsing, gives null instead of the empty
			// list created above.
			e.printStackTrace();
			_HostList = null;
		}
		return _HostList;
	}
}
