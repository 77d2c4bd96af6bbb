/*
 * Serializable request body with five ints, id, questionId, srcId, srcType and subjectId, all set
 * and read through plain accessors.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

public class RequestQuestionFav extends RequestBaseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Every field defaults to 0, so a field that was never set can't be told apart from one
	 * explicitly set to 0.
	 */
	private int id;
	
	private int questionId;
	
	private int srcId;
	
	private int srcType;
	
	private int subjectId;

	public int getId() {
		return id;
	}

	public int getQuestionId() {
		return questionId;
	}

	public int getSrcId() {
		return srcId;
	}

	public int getSrcType() {
		return srcType;
	}

	public int getSubjectId() {
		return subjectId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public void setSrcId(int srcId) {
		this.srcId = srcId;
	}

	public void setSrcType(int srcType) {
		this.srcType = srcType;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}
	
	
}
