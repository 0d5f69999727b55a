/*
 * Detailed record for one database: type, status, IP, time range, softtype, name, sqlusername,
 * sqlpassword, port, sqlusestatus and connstr. Each is stored as a String with plain getters and
 * setters. When filled by Gson, JSON keys must match these field names exactly, since no naming
 * annotations are present.
 */
package com.jalnefen.entity;

public class DbmsgBean {
	private String sqltype;
	private String status;
	private String ip;
	private String starttime;
	private String endtime;
	private String softtype;
	private String sqlname;
	private String sqlusername;
	private String sqlpassword;
	/**
	 * Port is text, so numeric use needs Integer.parseInt, which throws on empty or non-digit
	 * values.
	 */
	private String port;
	private String sqlusestatus;
	/**
	 * Stored and returned as given; nothing here derives it from ip, port or the other fields.
	 */
	private String connstr;

	public String getSqltype() {
		return sqltype;
	}

	public void setSqltype(String sqltype) {
		this.sqltype = sqltype;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getSofttype() {
		return softtype;
	}

	public void setSofttype(String softtype) {
		this.softtype = softtype;
	}

	public String getSqlname() {
		return sqlname;
	}

	public void setSqlname(String sqlname) {
		this.sqlname = sqlname;
	}

	public String getSqlusername() {
		return sqlusername;
	}

	public void setSqlusername(String sqlusername) {
		this.sqlusername = sqlusername;
	}

	public String getSqlpassword() {
		return sqlpassword;
	}

	public void setSqlpassword(String sqlpassword) {
		this.sqlpassword = sqlpassword;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getSqlusestatus() {
		return sqlusestatus;
	}

	public void setSqlusestatus(String sqlusestatus) {
		this.sqlusestatus = sqlusestatus;
	}

	public String getConnstr() {
		return connstr;
	}

	public void setConnstr(String connstr) {
		this.connstr = connstr;
	}
}
