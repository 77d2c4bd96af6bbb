/*
 * The same two paging ints as RequestGetErrorQuesList, each 0 until set; the classes are separate,
 * so each can change without the other.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

/**
 * 购买记录, one page.
 */
public class RequestGetPurchaseHis extends RequestBaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pageIndex;
	private int pageSize;

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
