/*
 * Data access class that only passes its Activity to the BaseDao constructor.
 */
package com.jalnefen.dao;

import android.app.Activity;

/**
 * 充值
 */
public class TopDao extends BaseDao {
	public TopDao(Activity Act) {
		super(Act);
	}
}
