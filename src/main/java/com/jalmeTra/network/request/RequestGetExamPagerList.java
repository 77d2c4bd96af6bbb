/*
 * Three ints, all 0 until set. RequestGetExamPagerList1 extends this class, so these fields are
 * part of that request too, and a change here changes both.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

/**
 * 考试记录列表: one page of the records of one type.
 */
public class RequestGetExamPagerList extends RequestBaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private int pageIndex;
	private int pageSize;

	public int getType() {
		return type;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
