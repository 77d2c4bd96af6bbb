/*
 * Holds one score category's summary as text: type code and name, total and correct question
 * counts, and total and correct scores. All six fields start as "", and accessors only read or
 * replace them.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

public class ResultDetailBean implements Serializable  {

	private static final long serialVersionUID = 1L;
	
	private String scoreType="";
	private String scoreTypeName="";
	private String totalQues="";
	private String correctQues="";
	private String totalScoreStr="";
	/**
	 * Counts and scores are strings; for instance correctQues "3" of totalQues "4" becomes 75
	 * percent only after both are parsed, and a "0" or blank total must be checked first.
	 */
	private String correctScoreStr="";
	
	public String getCorrectQues() {
		return correctQues;
	}
	public String getCorrectScoreStr() {
		return correctScoreStr;
	}
	public String getScoreType() {
		return scoreType;
	}
	public String getScoreTypeName() {
		return scoreTypeName;
	}
	public String getTotalQues() {
		return totalQues;
	}
	public String getTotalScoreStr() {
		return totalScoreStr;
	}
	public void setCorrectQues(String correctQues) {
		this.correctQues = correctQues;
	}
	public void setCorrectScoreStr(String correctScoreStr) {
		this.correctScoreStr = correctScoreStr;
	}
	public void setScoreType(String scoreType) {
		this.scoreType = scoreType;
	}
	public void setScoreTypeName(String scoreTypeName) {
		this.scoreTypeName = scoreTypeName;
	}
	public void setTotalQues(String totalQues) {
		this.totalQues = totalQues;
	}
	public void setTotalScoreStr(String totalScoreStr) {
		this.totalScoreStr = totalScoreStr;
	}
	
	
	

}
