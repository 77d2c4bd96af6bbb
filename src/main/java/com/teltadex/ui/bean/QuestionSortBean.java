/*
 * Tracks one question's ordering and answering progress: id, type, an initial sort number, the
 * final answer text, two integer lists of collected answers, and flags for whether it was answered
 * and whether its data was fetched. Accessors only read or replace fields. The booleans start
 * false, sortNum starts at 0 and both lists start empty.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionSortBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String questionid="";
	private String questiontype="";
	private int  sortNum=0;//该类型题目排序的初始数值
	private String answerContent="";//最终回答内容

	/**
	 * Both lists are returned and replaced by reference, so callers adding entries through a
	 * getter modify this bean directly.
	 */
	private List<Integer> knock_answer_list=new ArrayList<Integer>();//敲击应答的集合
	private List<Integer> drag_answer_list=new ArrayList<Integer>();//拖动应答的集合
	
	private boolean isAnswered;//该题目是否被回答
	private boolean isGetData;//是否已经获取了该题目的数据

	public String getAnswerContent() {
		return answerContent;
	}

	public List<Integer> getDrag_answer_list() {
		return drag_answer_list;
	}

	public List<Integer> getKnock_answer_list() {
		return knock_answer_list;
	}

	public String getQuestionid() {
		return questionid;
	}

	public String getQuestiontype() {
		return questiontype;
	}

	public int getSortNum() {
		return sortNum;
	}

	public boolean isAnswered() {
		return isAnswered;
	}

	public boolean isGetData() {
		return isGetData;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}

	/**
	 * Paired with isAnswered() as getter, following the bean convention for a boolean field named
	 * isAnswered; setGetData pairs with isGetData the same way.
	 */
	public void setAnswered(boolean isAnswered) {
		this.isAnswered = isAnswered;
	}

	public void setDrag_answer_list(List<Integer> drag_answer_list) {
		this.drag_answer_list = drag_answer_list;
	}

	public void setGetData(boolean isGetData) {
		this.isGetData = isGetData;
	}

	public void setKnock_answer_list(List<Integer> knock_answer_list) {
		this.knock_answer_list = knock_answer_list;
	}

	public void setQuestionid(String questionid) {
		this.questionid = questionid;
	}

	public void setQuestiontype(String questiontype) {
		this.questiontype = questiontype;
	}

	public void setSortNum(int sortNum) {
		this.sortNum = sortNum;
	}
	
	
}
