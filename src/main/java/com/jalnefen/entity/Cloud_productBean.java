/*
 * Flat public-field record for one product: ids, names, specs, three price strings and descriptive
 * text, plus a list of name and ID template entries.
 */
package com.jalnefen.entity;

import java.io.Serializable;
import java.util.List;

public class Cloud_productBean implements Serializable {
	/**
	 * 加入序列化的id
	 */
	private static final long serialVersionUID = 1L;
	public String pkID;
	public String pkName;
	public String dcID;
	public String dcName;
	public String CPU;
	public String Xeon;
	public String MEMORY;
	public String DISK;
	public String BANDWIDTH;
	public String SUMMARY;
	/**
	 * Prices are strings, so callers must parse them before any arithmetic.
	 */
	public String YearPrice;
	public String MonthPrice;
	public String HalfPrice;
	public String CPUINFO;
	public String MEMORYINFO;
	public String DISKINFO;
	public String BANDWIDTHINFO;
	public List<dsTemplate> dsTemplate;
	/**
	 * Non-static inner class: each template entry is tied to an enclosing Cloud_productBean
	 * instance.
	 */
	public class dsTemplate implements Serializable{
		/**
		 * 加入序列化的id
		 */
		private static final long serialVersionUID = 1L;
		public String Name;
		public String ID;
	}
}
