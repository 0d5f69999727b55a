/*
 * Holds an IsChange flag and a list of Data entries, each with a title, description, image URL,
 * site URL and end date.
 */
package com.jalnefen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 此为主页上轮播图传入的数据
 * */
public class Special_dateBean implements Serializable {
	/**
	 * 加入序列化的id
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Unlike ImgurlBean, this list has no initializer and is null on construction, so callers must
	 * check it before iterating.
	 */
	public List<Data> Data;
	public String IsChange;
	public class Data implements Serializable{
	
		/**
		 * 加入序列化的id
		 */
		private static final long serialVersionUID = 1L;
		public String Description;
		public String ImgUrl;
		public String SiteUrl;
		public String Title;
		public String EndDate;
	}
}
