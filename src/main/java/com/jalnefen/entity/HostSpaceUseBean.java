/*
 * Two-field holder for a space limit and the space used, both kept as strings.
 */
package com.jalnefen.entity;

/**
 * 此为提取出要显示的空间使用的信息与已使用空间的信息
 * */
public class HostSpaceUseBean {
	/**
	 * Any ratio or remaining-space figure must be computed by the caller after parsing both
	 * strings; either may be null if never set.
	 */
	private String spacelimit;
	private String spaceused;

	public String getSpaceused() {
		return spaceused;
	}

	public void setSpaceused(String spaceused) {
		this.spaceused = spaceused;
	}

	public String getSpacelimit() {
		return spacelimit;
	}

	public void setSpacelimit(String spacelimit) {
		this.spacelimit = spacelimit;
	}
}
