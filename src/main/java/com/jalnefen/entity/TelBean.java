/*
 * Four public string fields holding contact numbers, stored as given with no format checks.
 */
package com.jalnefen.entity;

import java.io.Serializable;

/**
 * 此为获取客服电话的接口
 * */
public class TelBean implements Serializable{
	/**
	 * 加入序列化的id
	 */
	private static final long serialVersionUID = 1L;
	public String hosttel;
	public String domiantel;
	public String IDCtel;
	public String cloudtel;
}
