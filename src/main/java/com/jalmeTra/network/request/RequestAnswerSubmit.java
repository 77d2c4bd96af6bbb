/*
 * Serializable request body carrying a list of SubmitAnswerItemBean answers together with the ints
 * doTime, id, score, subjectId and type. The accessors store and return values without checks, so
 * the ints are 0 and the list is null until set.
 */
package com.jalmeTra.network.request;

import com.teltadex.ui.bean.SubmitAnswerItemBean;

import java.io.Serializable;
import java.util.List;

public class RequestAnswerSubmit extends RequestBaseBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private List<SubmitAnswerItemBean> answerItems;
	
	private int doTime;
	
	private int id;
	
	private int score;
	
	private int subjectId;
	
	private int type;

	public List<SubmitAnswerItemBean> getAnswerItems() {
		return answerItems;
	}

	public int getDoTime() {
		return doTime;
	}

	public int getId() {
		return id;
	}

	public int getScore() {
		return score;
	}

	public int getSubjectId() {
		return subjectId;
	}

	public int getType() {
		return type;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show up here.
	 * Serializing this object also serializes the list and each of its items.
	 */
	public void setAnswerItems(List<SubmitAnswerItemBean> answerItems) {
		this.answerItems = answerItems;
	}

	public void setDoTime(int doTime) {
		this.doTime = doTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	
}
