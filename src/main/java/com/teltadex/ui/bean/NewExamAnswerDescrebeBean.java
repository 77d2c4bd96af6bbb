/*
 * Holds one answered question within an exam paper answer: ids linking question, paper and paper
 * answer, scores as text, the user's answer string, creation data, a nested question object, a
 * correctness flag and an order value. Accessors only read or replace fields. Most strings start
 * as "", but questionAnswer and itemOrder start null and doRight starts false.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

public class NewExamAnswerDescrebeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	
	private String id="";
	private String questionId="";
	private String examPaperId="";
	private String examPaperAnswerId="";
	private String questionType="";
	private String subjectId="";
	/**
	 * Scores are kept as strings; parse customerScoreStr and questionScore before comparing or
	 * summing them, and note that the "" default does not parse as a number.
	 */
	private String customerScoreStr="";
	private String questionScore="";
	private String questionTextContentId="";
	private String answer="";
	private String textContentId="";
	private String createUser="";
	private String createTime="";

	/**
	 * Nests a whole NewEntityQuestion and has no initialiser, so getQuestionAnswer returns null
	 * until setQuestionAnswer runs. Serializing this bean also serializes that question.
	 */
	private NewEntityQuestion questionAnswer;

	//题目是否回答正确
	private boolean doRight;
	
	//用户回答题目的序号
	private String itemOrder;
	
	
	public String getAnswer() {
		return answer;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getCreateUser() {
		return createUser;
	}
	public String getCustomerScoreStr() {
		return customerScoreStr;
	}
	public String getExamPaperAnswerId() {
		return examPaperAnswerId;
	}
	public String getExamPaperId() {
		return examPaperId;
	}
	public String getId() {
		return id;
	}
	public String getItemOrder() {
		return itemOrder;
	}
	public NewEntityQuestion getQuestionAnswer() {
		return questionAnswer;
	}
	public String getQuestionId() {
		return questionId;
	}
	public String getQuestionScore() {
		return questionScore;
	}
	public String getQuestionTextContentId() {
		return questionTextContentId;
	}
	public String getQuestionType() {
		return questionType;
	}
	public String getSubjectId() {
		return subjectId;
	}
	public String getTextContentId() {
		return textContentId;
	}
	/**
	 * Reads false when never set, so an unset flag cannot be told apart from a wrong answer.
	 */
	public boolean isDoRight() {
		return doRight;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public void setCustomerScoreStr(String customerScoreStr) {
		this.customerScoreStr = customerScoreStr;
	}
	public void setDoRight(boolean doRight) {
		this.doRight = doRight;
	}
	public void setExamPaperAnswerId(String examPaperAnswerId) {
		this.examPaperAnswerId = examPaperAnswerId;
	}
	public void setExamPaperId(String examPaperId) {
		this.examPaperId = examPaperId;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * itemOrder is a String with no initialiser, so it reads null, not "", until this setter runs.
	 */
	public void setItemOrder(String itemOrder) {
		this.itemOrder = itemOrder;
	}
	public void setQuestionAnswer(NewEntityQuestion questionAnswer) {
		this.questionAnswer = questionAnswer;
	}
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
	public void setQuestionScore(String questionScore) {
		this.questionScore = questionScore;
	}
	public void setQuestionTextContentId(String questionTextContentId) {
		this.questionTextContentId = questionTextContentId;
	}
	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}
	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}
	public void setTextContentId(String textContentId) {
		this.textContentId = textContentId;
	}

}
