/*
 * Minimal item holding a String id with a plain getter and setter.
 */
package com.jalnefen.entity;

public class BaseContentItem {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
