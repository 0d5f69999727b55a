/*
 * Mutable record for one website entry: IP, domain, space limit, FTP name, start and end dates,
 * state and type, each a private string with a getter and setter.
 */
package com.jalnefen.entity;

/**
 * 此为我的网站的数据
 * */
public class WebInfoBean {

	private String ip;
	private String domain;
	/**
	 * Kept as a string like HostSpaceUseBean's spacelimit, so any comparison needs parsing first.
	 */
	private String spacelimit;
	private String ftpname;
	private String startdate;
	private String enddate;
	private String hoststate;
	private String hosttype;

	public String getHosttype() {
		return hosttype;
	}

	public void setHosttype(String hosttype) {
		this.hosttype = hosttype;
	}

	public String getHoststate() {
		return hoststate;
	}

	public void setHoststate(String hoststate) {
		this.hoststate = hoststate;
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

	public String getFtpname() {
		return ftpname;
	}

	public void setFtpname(String ftpname) {
		this.ftpname = ftpname;
	}
	
	public String getSpacelimit() {
		return spacelimit;
	}

	public void setSpacelimit(String spacelimit) {
		this.spacelimit = spacelimit;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}
}
