/*
 * Nine public string fields, among them status, istest, a username and password pair, and start
 * and end times, none parsed or checked.
 */
package com.jalnefen.entity;

import java.io.Serializable;

public class WxiInfoBean implements Serializable{
	/**
	 * 加入序列化的id
	 */
	private static final long serialVersionUID = 1L;
	public String status;
	public String id;
	public String username;
	public String pid;
	public String istest;
	public String wc_username;
	public String wc_password;
	public String starttime;
	public String endtime;
}
