/*
 * Serializable request body with the paging ints pageIndex and pageSize plus an int srcType, each
 * 0 until set.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

public class RequestGetMyQueFavorites extends RequestBaseBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private int pageIndex;
	
	private int pageSize;
	
	private int srcType;

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getSrcType() {
		return srcType;
	}

	/**
	 * No range check is made, so zero or negative page values are stored as given.
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setSrcType(int srcType) {
		this.srcType = srcType;
	}

	
}
