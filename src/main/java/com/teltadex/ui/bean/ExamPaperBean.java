/*
 * Serializable holder for one question entry of an exam paper: four String fields defaulting to
 * "", with plain getters and setters.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

/**
 * 考卷结构
 */
public class ExamPaperBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String questionid = "";
	private String questiontype = "";
	private String questionhtml = "";
	/**
	 * A single String here. EntityQuestion keeps a field of the same name as a List of KnowsBean,
	 * so the two do not map onto each other directly.
	 */
	private String questionknowsid = "";

	public String getQuestionhtml() {
		return questionhtml;
	}

	public String getQuestionid() {
		return questionid;
	}

	public String getQuestionknowsid() {
		return questionknowsid;
	}

	public String getQuestiontype() {
		return questiontype;
	}

	public void setQuestionhtml(String questionhtml) {
		this.questionhtml = questionhtml;
	}

	public void setQuestionid(String questionid) {
		this.questionid = questionid;
	}

	public void setQuestionknowsid(String questionknowsid) {
		this.questionknowsid = questionknowsid;
	}

	public void setQuestiontype(String questiontype) {
		this.questiontype = questiontype;
	}

}
