/*
 * Holds a DataType string and a list of DataInfo entries, each a flat set of string fields.
 */
package com.jalnefen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 此为弹出一个dialog时传入的数据
 * */
public class HostingBean implements Serializable{
	/**
	 * 加入序列化的id
	 */
	private static final long serialVersionUID = 1L;
	public String DataType;
	public List<DataInfo> DataInfo;
	/**
	 * Non-static inner class, so each DataInfo keeps a reference to its enclosing HostingBean.
	 */
	public class DataInfo implements Serializable{
		/**
		 * 加入序列化的id
		 */
		private static final long serialVersionUID = 1L;
		public String ID;
		public String DISK;
		public String BANDWIDTH;
		public String usermoney;
		public String spacelimt;
		public String Hostdb;
		public String HostType;
		public String Support;
	}
}
