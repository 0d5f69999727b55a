/*
 * Holds two overloads of mapperJSON. One posts an id to Urls.HostRunState to read the run state.
 * The other adds an optype and posts to Urls.HostRunStopURL to run an operation. Both return the
 * raw reply text without parsing it.
 */
package com.jalnefen.dao;

import android.app.Activity;

import com.jalnefen.config.Urls;
import com.jalnefen.http.CustomhttpPost;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 主机运行信息 读取主机运行状态、执行运行操作
 * 
 * 
 * 
 * 
 */
public class WebRunDao extends BaseDao {
	public WebRunDao(Activity Act) {
		super(Act);

	}

	public WebRunDao() {
	}

	public String mapperJSON(boolean useCache, String id) {
		String _Entity = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", id));
		_Entity = CustomhttpPost.PostOP(
				Urls.HostRunState, params, mActivity);

		return _Entity;
	}

	/**
	 * The id field is added before optype. There is no try block here, so any runtime exception
	 * from PostOP reaches the caller.
	 */
	public String mapperJSON(boolean useCache, String id, String optype) {
		String _Entity = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("optype", optype));
		_Entity = CustomhttpPost.PostOP(
				Urls.HostRunStopURL, params,
				mActivity);

		return _Entity;
	}

}
