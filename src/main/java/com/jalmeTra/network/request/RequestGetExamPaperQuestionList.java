/*
 * A single int id, 0 until set, with the same shape as the other single-id request beans.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

/**
 * 试卷的题目列表: id is the exam paper.
 */
public class RequestGetExamPaperQuestionList extends RequestBaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
