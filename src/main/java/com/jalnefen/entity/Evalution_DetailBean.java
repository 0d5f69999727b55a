/*
 * Carries two comment lists, Comment and Comments, whose element types have identical string
 * fields.
 */
package com.jalnefen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 此处为物理机评论传入的数据
 * */
public class Evalution_DetailBean implements Serializable {
	/**
	 * 加入序列化的id
	 */
	private static final long serialVersionUID = 1L;
	public List<Comment> Comment;
	/**
	 * Comments is a separate type from Comment despite matching fields, so an element of one list
	 * cannot go into the other without copying its fields across.
	 */
	public List<Comments> Comments;
	/**
	 * Both nested types are non-static inner classes and keep a reference to the enclosing bean.
	 */
	public class Comment implements Serializable{
		/**
		 * 加入序列化的id
		 */
		private static final long serialVersionUID = 1L;
		public String ID;
		public String ParentID;
		public String ProductType;
		public String ProductID;
		public String Score;
		public String ConInfo;
		public String UserName;
		public String AddDate;
	}
	public class Comments implements Serializable{
		/**
		 * 加入序列化的id
		 */
		private static final long serialVersionUID = 1L;
		public String ID;
		public String ParentID;
		public String ProductType;
		public String ProductID;
		public String Score;
		public String ConInfo;
		public String UserName;
		public String AddDate;
	}
}
