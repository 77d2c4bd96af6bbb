/*
 * Serializable request body holding only examPaperAnsId, which stays 0 until setExamPaperAnsId is
 * called.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

public class RequestGetExamPagerDetail extends RequestBaseBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private int examPaperAnsId;
	
	public int getExamPaperAnsId() {
		return examPaperAnsId;
	}

	public void setExamPaperAnsId(int examPaperAnsId) {
		this.examPaperAnsId = examPaperAnsId;
	}

	
}
