/*
 * Flat public-field record for one hosting product: type fields, five yearly price strings,
 * limits, descriptive text and score totals, all as strings.
 */
package com.jalnefen.entity;

import java.io.Serializable;

/**
 * 主机产品介绍页面返回的json数据
 * */
public class Hosting_productBean implements Serializable {
	/**
	 * 加入序列化的id
	 */
	private static final long serialVersionUID = 1L;
	public String id;
	public String ostype;
	public String hosttype;
	/**
	 * Each price is its own string field, so picking one by term means choosing the field by name,
	 * and any arithmetic needs parsing first.
	 */
	public String Year1Price;
	public String Year2Price;
	public String Year3Price;
	public String Year4Price;
	public String Year5Price;
	public String description;
	public String allowdomain;
	public String Language;
	public String MaxConnections;
	public String Hostdb;
	public String Maxbytes;	
	public String AllCount;
	public String SumScore;
	public String AvgScore;
}
