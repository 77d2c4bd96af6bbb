/*
 * Serializable request body with two int fields, knowsId and subjectId, exposed through plain
 * getters and setters; either one left unset stays 0.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

public class RequestGetAppQuestionList extends RequestBaseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private int knowsId;

	private int subjectId;

	public int getKnowsId() {
		return knowsId;
	}

	public int getSubjectId() {
		return subjectId;
	}

	public void setKnowsId(int knowsId) {
		this.knowsId = knowsId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}
	
	
}
