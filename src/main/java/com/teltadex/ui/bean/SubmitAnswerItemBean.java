/*
 * Groups one question's submitted answers with a correctness flag.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;
import java.util.List;

public class SubmitAnswerItemBean implements Serializable{

	
	private static final long serialVersionUID = 1L;
	
	/**
	 * An int, unlike the String ids in the other beans, so it reads 0 until set, and a String id
	 * must go through Integer.parseInt first.
	 */
	private int questionId;
	private boolean doRight;
	/**
	 * No initialiser, so getAnswers returns null until setAnswers runs.
	 */
	private List<SubmitAnswerBean> answers;

	public List<SubmitAnswerBean> getAnswers() {
		return answers;
	}
	public int getQuestionId() {
		return questionId;
	}
	public boolean isDoRight() {
		return doRight;
	}
	public void setAnswers(List<SubmitAnswerBean> answers) {
		this.answers = answers;
	}
	public void setDoRight(boolean doRight) {
		this.doRight = doRight;
	}
	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}
	
	
	
}
