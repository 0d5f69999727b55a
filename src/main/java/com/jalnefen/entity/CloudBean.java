/*
 * Data holder for one cloud entry: id, cloudname, osenname, IP, start and end dates, and state.
 * Each is kept as a String with plain accessors and no checks; every field is null until set.
 */
package com.jalnefen.entity;

public class CloudBean {
	private String id;
	private String cloudname;
	private String osenname;
	private String ip;
	/**
	 * Dates stay as text, so any parsing or comparison is left to the caller.
	 */
	private String startdate;
	private String enddate;
	private String state;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCloudname() {
		return cloudname;
	}

	public void setCloudname(String cloudname) {
		this.cloudname = cloudname;
	}

	public String getOsenname() {
		return osenname;
	}

	public void setOsenname(String osenname) {
		this.osenname = osenname;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
