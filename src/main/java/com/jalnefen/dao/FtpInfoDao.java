/*
 * Reads FTP details for an id into an FtpInfoBean, and separately asks the server to change the
 * FTP password for that id. Both methods post a single id field through PostOP. The read parses
 * the reply with the shared ObjectMapper and yields null on a null reply or on a caught Jackson or
 * I/O error.
 */
package com.jalnefen.dao;

import android.app.Activity;

import com.jalnefen.config.Urls;
import com.jalnefen.entity.FtpInfoBean;
import com.jalnefen.http.CustomhttpPost;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * 查看用户FTP信息 及密码修改
 * 
 * 
 * 
 *
 */
public class FtpInfoDao extends BaseDao {
	public FtpInfoDao(Activity Act) {
		super(Act);
	}

	public FtpInfoDao() {
	}

	public FtpInfoBean mapperJson(boolean useCache, String id) {
		FtpInfoBean _Entity = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", id));
			String result = CustomhttpPost.PostOP(
					Urls.HostFtpInfo, params, mActivity);
			if (result == null) {
				_Entity = null;
			} else {
				_Entity = mObjectMapper.readValue(result, FtpInfoBean.class);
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

	/**
	 * Only the id is sent, with no new password. The reply comes back as raw text, and there is no
	 * parsing or exception handling here.
	 */
	public String ExecPassword(String id) {
		String _Entity = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", id));
		_Entity = CustomhttpPost.PostOP(
				Urls.HostModifyFtpPassword, params, mActivity);
		return _Entity;
	}
}
