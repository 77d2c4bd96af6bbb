/*
 * Holds one exam entry as seven string fields: section, examid, exam, examtime, score, passscore
 * and quesnum, all starting as "". Accessors only read or replace them.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

public class SimulationQuestionBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String section = "";
	private String examid = "";
	private String exam = "";
	private String examtime = "";
	private String score = "";
	/**
	 * Numeric values are text, and comparing them as strings ranks "9" above "60", so parse before
	 * comparing and handle the "" default.
	 */
	private String passscore = "";
	private String quesnum = "";

	public String getExam() {
		return exam;
	}

	public String getExamid() {
		return examid;
	}

	public String getExamtime() {
		return examtime;
	}

	public String getPassscore() {
		return passscore;
	}

	public String getQuesnum() {
		return quesnum;
	}

	public String getScore() {
		return score;
	}

	public String getSection() {
		return section;
	}

	public void setExam(String exam) {
		this.exam = exam;
	}

	public void setExamid(String examid) {
		this.examid = examid;
	}

	public void setExamtime(String examtime) {
		this.examtime = examtime;
	}

	public void setPassscore(String passscore) {
		this.passscore = passscore;
	}

	public void setQuesnum(String quesnum) {
		this.quesnum = quesnum;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setSection(String section) {
		this.section = section;
	}

}
