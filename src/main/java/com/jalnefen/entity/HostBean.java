/*
 * Hosting record built on BaseContentItem, adding six private string fields with plain accessors
 * and no checks.
 */
package com.jalnefen.entity;

public class HostBean extends BaseContentItem{

	/**
	 * All six fields start null and change only through their setters; values such as the IP and
	 * end date are stored as given, without parsing or format checks.
	 */
	private String domain;
	private String hosttype;
	private String ftp;
	private String ip;
	private String enddate;
	private String hoststate;
	public String getHosttype() {
		return hosttype;
	}

	public void setHosttype(String hosttype) {
		this.hosttype = hosttype;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getFtp() {
		return ftp;
	}

	public void setFtp(String ftp) {
		this.ftp = ftp;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getHoststate() {
		return hoststate;
	}

	public void setHoststate(String hoststate) {
		this.hoststate = hoststate;
	}


}
