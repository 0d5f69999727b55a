/*
 * Flat public-field record of nine strings: an ID, a name and seven descriptive text fields, with
 * no nested data.
 */
package com.jalnefen.entity;

import java.io.Serializable;

/**
 * 透过产品介绍页面获取的json数据
 * */
public class Tg_detailBean implements Serializable {
	/**
	 * 加入序列化的id
	 */
	private static final long serialVersionUID = 1L;
	public String ID;
	public String Name;
	public String Summary;
	public String Superiority;
	public String Power;
	public String DustWater;
	public String AccessControl;
	public String AirConditioning;
	public String Remark;
}
