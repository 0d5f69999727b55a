/*
 * Three public string fields: an id and two money amounts, stored unparsed.
 */
package com.jalnefen.entity;

import java.io.Serializable;

public class WeixinBean implements Serializable{
	/**
	 * 加入序列化的id
	 */
	private static final long serialVersionUID = 1L;
	public String id;
	public String usermoney;
	public String showmoney;
}
