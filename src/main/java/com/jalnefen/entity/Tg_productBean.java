/*
 * Flat public-field record of eighteen strings: room, prices, bandwidth, IP, cabinet size, scores
 * and descriptive texts.
 */
package com.jalnefen.entity;

import java.io.Serializable;

/**
 * 透过主页获取的json数据
 * */
public class Tg_productBean implements Serializable {
	/**
	 * 加入序列化的id
	 */
	private static final long serialVersionUID = 1L;
	public String ID;
	/**
	 * Shares most text fields with Tg_detailBean but uses RoomName where that class has Name, so
	 * copying between them must map this field by hand.
	 */
	public String RoomName;
	public String MonthPrice;
	public String YearPrice;
	public String SumScore;
	public String Bandwidth;
	public String IPAddress;
	public String AvgScore;
	public String Superiority;
	public String Power;
	public String Fireproof;
	public String DustWater;
	public String AccessControl;
	public String AirConditioning;
	public String CabinetSize;
	public String Remark;
	public String AllCount;
	public String Summary;
}
