/*
 * Posts an id, an optype and an htmdir to Urls.HostModifyWrite and returns the server's reply as
 * raw text, without parsing it.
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
 * 主机目录写权限相关,修改主机权限
 * 
 * 
 * 
 * 
 */
public class HostModifyWriteDao extends BaseDao {
	public HostModifyWriteDao(Activity Act) {
		super(Act);

	}

	public HostModifyWriteDao() {
	}

	/**
	 * Fields are added in the order id, optype, htmdir. There is no try block here, so any runtime
	 * exception from PostOP reaches the caller.
	 */
	public String mapperJSON(boolean useCache, String id, String htmdir,
			String optype) {
		String _Entity = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("optype", optype));
		params.add(new BasicNameValuePair("htmdir", htmdir));
		_Entity = CustomhttpPost.PostOP(
				Urls.HostModifyWrite, params, mActivity);

		return _Entity;
	}

}
