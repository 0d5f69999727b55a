/*
 * Holds five numbered score strings, a sum, a max, a comment count and a list of Comments entries.
 */
package com.jalnefen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 主机团购产品介绍页面点击了用户的评价（或者其他产品）
 * */
public class User_evaluationBean implements Serializable {
	/**
	 * 加入序列化的id
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Each numbered score is a separate string that needs parsing before use; CommentCount is not
	 * tied to the size of the Comments list.
	 */
	public String Score1;
	public String Score2;
	public String Score3;
	public String Score4;
	public String Score5;
	public String SumScore;
	public String maxScore;
	public String CommentCount;
	public List<Comments> Comments;
	/**
	 * Same fields as Evalution_DetailBean.Comments but a distinct inner type, so elements cannot
	 * be shared between the two beans.
	 */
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
