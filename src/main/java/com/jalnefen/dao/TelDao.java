/*
 * Plain holder of four number strings, domaintel, hosttel, cloudtel and IDCtel, each read and
 * written through its own getter and setter. It does no network work and does not extend BaseDao.
 */
package com.jalnefen.dao;

/**
 * 返回用户当前接入的号码
 */
public class TelDao {

	private String domaintel;

	private String hosttel;

	private String cloudtel;

	private String IDCtel;

	public String getDomaintel() {
		return domaintel;
	}

	public void setDomaintel(String domaintel) {
		this.domaintel = domaintel;
	}

	public String getHosttel() {
		return hosttel;
	}

	public void setHosttel(String hosttel) {
		this.hosttel = hosttel;
	}

	public String getCloudtel() {
		return cloudtel;
	}

	public void setCloudtel(String cloudtel) {
		this.cloudtel = cloudtel;
	}

	public String getIDCtel() {
		return IDCtel;
	}

	public void setIDCtel(String iDCtel) {
		IDCtel = iDCtel;
	}

}
