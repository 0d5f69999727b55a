/*
 * Plain data holder: a package name and a list of Package entries, with every value kept as a
 * string.
 */
package com.jalnefen.entity;

import java.io.Serializable;
import java.util.List;

public class CloudInfoBean implements Serializable {
	/**
	 * 加入序列化的id
	 */
	private static final long serialVersionUID = 1L;
	public String pkName;
	public List<Package> Package;
	/**
	 * Non-static inner class, so each entry holds a reference to its enclosing CloudInfoBean and
	 * is serialized along with it; inside this class the name Package means this type, not
	 * java.lang.Package.
	 */
	public class Package implements Serializable{
		/**
		 * 加入序列化的id
		 */
		private static final long serialVersionUID = 1L;
		public String pkID;
		public String pkName;
		public String dcID;
		public String dcName;
		public String CPUINFO;
		public String MEMORY;
		public String DISK;
		public String BANDWIDTH;
	}
}
