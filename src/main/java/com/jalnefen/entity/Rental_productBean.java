/*
 * Flat public-field record for one rental server product: location, prices, hardware specs,
 * service terms and score totals, all as strings.
 */
package com.jalnefen.entity;

import java.io.Serializable;

/**
 * 服务器租用产品介绍页面返回的json数据
 * */
public class Rental_productBean implements Serializable {
	/**
	 * 加入序列化的id
	 */
	private static final long serialVersionUID = 1L;
	public String ID;
	public String AvgScore;
	public String RoomName;
	public String PowerSource;
	public String YearPrice;
	public String MonthPrice;
	public String IPAddress;
	public String Name;
	public String Bandwidth;
	public String Memery;
	public String Disk;
	public String Pattern;
	public String CPU;
	public String SysOS;
	public String Chassis;
	public String PropertyRight;
	public String Fireproof;
	public String SuitCustomer;
	public String TechnicalSupport;
	/**
	 * AllCount, SumScore and AvgScore are independent strings; nothing here recomputes the average
	 * from the sum and count, so each is kept exactly as set.
	 */
	public String AllCount;
	public String SumScore;
}
