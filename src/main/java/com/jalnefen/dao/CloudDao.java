/*
 * Fetches one CloudBean by id, fetches the full CloudBean list, or sends an optype action for an
 * id, each as a POST through CustomhttpPost.PostOP with BaseDao's Activity. The two reads parse
 * the reply with the shared ObjectMapper and return null on any exception. The action returns the
 * raw reply text.
 */
package com.jalnefen.dao;

import android.app.Activity;

import com.jalnefen.config.Urls;
import com.jalnefen.entity.CloudBean;
import com.jalnefen.http.CustomhttpPost;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.type.TypeReference;

/**
 * 云主机数据库管理类
 * 
 * 
 */
public class CloudDao extends BaseDao {

	public CloudDao(Activity Act) {
		super(Act);
	}

	/**
	 * 返回云主机实例
	 * 
	 * @param useCache
	 * @param id
	 * @return
	 */
	public CloudBean mapperJson(boolean useCache, String id) {
		// The new bean is replaced by the parsed one on success and by null on failure, so an
		// unfilled bean is never returned.
		CloudBean _Entity = new CloudBean();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", id));
			String result = CustomhttpPost.PostOP(
					Urls.CloudEntity, params, mActivity);
			_Entity = mObjectMapper.readValue(result, CloudBean.class);

		} catch (Exception e) {
			e.printStackTrace();
			_Entity = null;
		}
		return _Entity;
	}

	/**
	 * 返回云主机列表
	 * 
	 * @param useCache
	 * @return
	 */
	public List<CloudBean> mapperJson(boolean useCache) {
		List<CloudBean> _HostList = new ArrayList<CloudBean>();
		try {

			// The list request carries no form fields, so null is passed as the parameter list.
			String result = CustomhttpPost.PostOP(
					Urls.CloudList, null, mActivity);
			// The anonymous TypeReference keeps the List<CloudBean> element type that erasure
			// would drop, so Jackson builds CloudBean items rather than generic maps.
			_HostList = mObjectMapper.readValue(result,
					new TypeReference<List<CloudBean>>() {
					});

		} catch (Exception e) {
			e.printStackTrace();
			_HostList = null;
		}

		return _HostList;
	}

	/**
	 * 云主机操作（按 optype 执行）
	 * 
	 * @param useCache
	 * @param id
	 * @param optype
	 * @return
	 */
	public String mapperJson(boolean useCache, String id, String optype) {

		String _Entity = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", id));
			params.add(new BasicNameValuePair("optype", optype));

			_Entity = CustomhttpPost.PostOP(Urls.CloudOP,
					params, mActivity);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return _Entity;
	}
}
