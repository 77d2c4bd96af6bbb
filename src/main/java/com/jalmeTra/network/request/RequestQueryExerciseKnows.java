/*
 * Serializable request body with the same fields as RequestQueryActExams, an int subjectId and an
 * int type, both 0 until set.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

public class RequestQueryExerciseKnows extends RequestBaseBean implements Serializable{
	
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
