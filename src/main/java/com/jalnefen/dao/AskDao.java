/*
 * Sends a title and its content to Urls.ASK through CustomhttpPost.PostOP, using the Activity held
 * by BaseDao, and returns the raw reply text, with null standing for an empty reply or a caught
 * failure.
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
 *
 * 提交问题修改的
 *
 */
public class AskDao extends BaseDao {
	public AskDao(Activity Act) {
		super(Act);
	}
	public AskDao() {
	}
	public String mapperJson(boolean useCache, String title, String remark) {
		String _Entity = null;
		try {
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			params.add(new BasicNameValuePair("title", title));
			
			// The remark argument goes out under the form field name content.
			params.add(new BasicNameValuePair("content", remark));
			
			_Entity = CustomhttpPost.PostOP(
					Urls.ASK, params,
					mActivity);

			// An empty reply is turned into null, so callers only need to test for null.
			if (_Entity == null || _Entity.equals("")) {
				_Entity = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return _Entity;
	}
}
