/*
 * Plain String holder for username, sqlname, IP and sqlusername, with getters and setters and no
 * validation. Every field starts null until its setter runs or a deserializer fills it.
 */
package com.jalnefen.entity;

public class DbalterBean {
	private String username;
	private String sqlname;
	private String ip;
	private String sqlusername;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSqlname() {
		return sqlname;
	}

	public void setSqlname(String sqlname) {
		this.sqlname = sqlname;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getSqlusername() {
		return sqlusername;
	}

	public void setSqlusername(String sqlusername) {
		this.sqlusername = sqlusername;
	}
}
