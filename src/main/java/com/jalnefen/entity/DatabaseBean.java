/*
 * Data holder for one database entry: id, type, name, host, IP, start and end times, and status.
 * Each is a String with plain getters and setters.
 */
package com.jalnefen.entity;

public class DatabaseBean {
	private String id;
	private String sqltype;
	private String sqlname;
	private String byhost;
	private String ip;
	/**
	 * Times and status stay unparsed text; callers must convert them before comparing. When filled
	 * by Gson, JSON keys must match these field names exactly, as no naming annotations are
	 * present.
	 */
	private String starttime;
	private String endtime;
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSqltype() {
		return sqltype;
	}

	public void setSqltype(String sqltype) {
		this.sqltype = sqltype;
	}

	public String getSqlname() {
		return sqlname;
	}

	public void setSqlname(String sqlname) {
		this.sqlname = sqlname;
	}

	public String getByhost() {
		return byhost;
	}

	public void setByhost(String byhost) {
		this.byhost = byhost;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
