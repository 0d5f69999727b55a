/*
 * Plain String holder for a username, ftpname, IP and password, with getters and setters that
 * neither validate nor convert.
 */
package com.jalnefen.entity;

public class FtpInfoBean {
	private String username;
	private String ftpname;
	private String ip;
	/**
	 * Null until set, since no constructor assigns any field.
	 */
	private String password;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getFtpname() {
		return ftpname;
	}

	public void setFtpname(String ftpname) {
		this.ftpname = ftpname;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
