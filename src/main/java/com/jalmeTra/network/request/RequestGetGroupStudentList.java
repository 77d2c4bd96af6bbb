/*
 * Holds only the group id as an int, which is 0 until setId is called.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

/**
 * 小组的学生列表: id is the group.
 */
public class RequestGetGroupStudentList extends RequestBaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
