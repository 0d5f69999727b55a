/*
 * Mutable holder for one domain record: seven private string fields, each exposed through a plain
 * getter and setter with no validation or conversion.
 */
package com.jalnefen.entity;

/**
 * Not Serializable, unlike the public-field beans in this package.
 */
public class DomainClass{
	/**
	 * Nothing is set at construction, so every getter returns null until its setter has been
	 * called.
	 */
	private String domain_id;
	private String domain_name;
	private String domain_date;
	private String domain_state;
	private String domain_code;
	/**
	 * Start and end dates are plain strings; no format is enforced here, so comparing or sorting
	 * them is left to callers.
	 */
	private String domain_startdate;
	private String domain_enddate;
	

	public String getDomain_name() {
		return domain_name;
	}

	public void setDomain_name(String domain_name) {
		this.domain_name = domain_name;
	}

	public String getDomain_date() {
		return domain_date;
	}

	public void setDomain_date(String domain_date) {
		this.domain_date = domain_date;
	}

	public String getDomain_state() {
		return domain_state;
	}

	public void setDomain_state(String domain_state) {
		this.domain_state = domain_state;
	}

	public String getDomain_code() {
		return domain_code;
	}

	public void setDomain_code(String domain_code) {
		this.domain_code = domain_code;
	}

	public String getDomain_id() {
		return domain_id;
	}

	public void setDomain_id(String domain_id) {
		this.domain_id = domain_id;
	}

	public String getDomain_startdate() {
		return domain_startdate;
	}

	public void setDomain_startdate(String domain_startdate) {
		this.domain_startdate = domain_startdate;
	}

	public String getDomain_enddate() {
		return domain_enddate;
	}

	public void setDomain_enddate(String domain_enddate) {
		this.domain_enddate = domain_enddate;
	}
}
