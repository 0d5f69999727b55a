/*
 * Posts a password change: mapperJSON sends username, old, new and repeated new password as form
 * fields to Urls.ResetPass through CustomhttpPost, using the inherited mActivity, and returns the
 * response text.
 */
package com.jalnefen.dao;

import com.jalnefen.config.Urls;
import com.jalnefen.http.CustomhttpPost;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改密码
 */
public class ResetPassDao extends BaseDao {
	public ResetPassDao() {
	}
	public String mapperJSON(boolean useCache, String username, String oldPass, String newPass, String renewPass) {
		// Stays null if building or posting throws, since the exception is only printed.
		String _Entity = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("username", username));
			params.add(new BasicNameValuePair("oldpass", oldPass));
			params.add(new BasicNameValuePair("newpass", newPass));
			params.add(new BasicNameValuePair("renewpass", renewPass));
			_Entity = CustomhttpPost.PostOP(Urls.ResetPass, params, mActivity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _Entity;
	}
}
