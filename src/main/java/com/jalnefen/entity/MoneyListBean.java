/*
 * Mutable record for one money-list line: direction, amount, reason, remaining balance and time,
 * each a private string with a getter and setter.
 */
package com.jalnefen.entity;

/**
 * 费用列表的一些属性值
 * */
public class MoneyListBean {

	private String isadd;//增加还是支出的操作
	/**
	 * Amount and balance are strings, so totals must be parsed by callers; nothing here checks
	 * that the balance agrees with earlier entries.
	 */
	private String money;//金额
	private String forwhat;//什么原因花费的费用
	private String norendmoney;//余额
	private String time;//操作的时间
	
	public String getIsadd() {
		return isadd;
	}
	public void setIsadd(String isadd) {
		this.isadd = isadd;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getForwhat() {
		return forwhat;
	}
	public void setForwhat(String forwhat) {
		this.forwhat = forwhat;
	}
	public String getNorendmoney() {
		return norendmoney;
	}
	public void setNorendmoney(String norendmoney) {
		this.norendmoney = norendmoney;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	
}
