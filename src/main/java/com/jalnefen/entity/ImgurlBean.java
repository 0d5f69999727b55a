/*
 * Holds an IsChange flag string and a list of image URL and site URL pairs.
 */
package com.jalnefen.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImgurlBean implements Serializable {
	/**
	 * 加入序列化的id
	 */
	private static final long serialVersionUID = 1L;
	public String IsChange;
	/**
	 * Starts as an empty ArrayList, so iterating a fresh instance never meets a null list unless
	 * the field is reassigned.
	 */
	public List<Data> Data = new ArrayList<Data>();
	public class Data implements Serializable{
		/**
		 * 加入序列化的id
		 */
		private static final long serialVersionUID = 1L;
		public String ImgUrl;
		public String SiteUrl;
	}
}
