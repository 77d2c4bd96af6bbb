/*
 * Carries one exam record as text fields: ids, paper name and type values, system and user scores,
 * the paper total, correct and total question counts, time values, status and creation time. Each
 * getter returns its field and each setter replaces it. Every field starts as "", so no getter
 * returns null unless a setter was given null.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

public class NewExamHistoryBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String id="";//考试记录id
	private String examPaperId="";//考试题目 id
	private String paperName="";//考试名称
	private String type="";
	private String paperType="";
	private String subjectId="";
	/**
	 * Scores are strings; for example systemScore "85" and paperScore "100" must both be parsed
	 * before a percentage can be computed, and a blank default must be handled before parsing.
	 */
	private String systemScore="";//系统得分
	private String userScoreStr="";//用户最终得分 
	private String paperScore="";//考试总分
	private String questionCorrect="";//回答正确的题目个数
	/**
	 * A ratio such as questionCorrect "8" over questionCount "10" gives 0.8 only after both are
	 * parsed; check for a "0" or blank count before dividing.
	 */
	private String questionCount="";//考试题目总数
	private String doTime="";//考试时间
	private String status="";//考试状态
	private String createTime="";//创建时间

	public String getCreateTime() {
		return createTime;
	}

	public String getDoTime() {
		return doTime;
	}

	public String getExamPaperId() {
		return examPaperId;
	}

	public String getId() {
		return id;
	}

	public String getPaperName() {
		return paperName;
	}

	public String getPaperScore() {
		return paperScore;
	}

	public String getPaperType() {
		return paperType;
	}

	public String getQuestionCorrect() {
		return questionCorrect;
	}

	public String getQuestionCount() {
		return questionCount;
	}

	public String getStatus() {
		return status;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public String getSystemScore() {
		return systemScore;
	}

	public String getType() {
		return type;
	}

	public String getUserScoreStr() {
		return userScoreStr;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDoTime(String doTime) {
		this.doTime = doTime;
	}

	public void setExamPaperId(String examPaperId) {
		this.examPaperId = examPaperId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}

	public void setPaperScore(String paperScore) {
		this.paperScore = paperScore;
	}

	public void setPaperType(String paperType) {
		this.paperType = paperType;
	}

	public void setQuestionCorrect(String questionCorrect) {
		this.questionCorrect = questionCorrect;
	}

	public void setQuestionCount(String questionCount) {
		this.questionCount = questionCount;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public void setSystemScore(String systemScore) {
		this.systemScore = systemScore;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserScoreStr(String userScoreStr) {
		this.userScoreStr = userScoreStr;
	}

}
