/*
 * Holds one list entry as two strings, an id and a question type, both starting as "" and stored
 * as given with no checking.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

/**
 * One question of an exam paper's list: its id and type. The details are loaded one by one.
 */
public class NewExamPaperBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id = "";
	private String questionType = "";

	public String getId() {
		return id;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

}
