/*
 * Serializable request body holding an int subjectId and an int type through plain accessors, both
 * 0 until set.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

public class RequestQueryActExams extends RequestBaseBean implements Serializable{
	
	/**
	 * Fixed so that serialized instances stay readable across compatible changes to this class.
	 */
	private static final long serialVersionUID = 1L;
	
	private int subjectId;
	
	private int type;

	public int getSubjectId() {
		return subjectId;
	}

	public int getType() {
		return type;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	
}
