/*
 * Holds one int id, left at 0 if setId is never called.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

/**
 * 题目详情: id is the question.
 */
public class RequestGetQuestionDetail extends RequestBaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
