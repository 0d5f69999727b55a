/*
 * Shared base for the DAO classes: it holds one Jackson ObjectMapper for parsing replies and the
 * Activity passed to every PostOP call.
 */
package com.jalnefen.dao;

import android.app.Activity;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 数据库基础类
 *
 *
 */
public class BaseDao {
	ObjectMapper mObjectMapper = new ObjectMapper();
	protected Activity mActivity;
	protected BaseDao() {

	}
	
	protected BaseDao(Activity act) {
		this.mActivity = act;
	}
}
