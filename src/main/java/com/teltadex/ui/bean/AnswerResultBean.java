/*
 * Serializable holder for one submitted exam answer: three String fields, each defaulting to "",
 * with plain getters and setters. An unset field reads as an empty string, not null, unless a
 * setter was passed null.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

/**
 * 考试提交的答案结构
 */
public class AnswerResultBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String quesCustomerAnsId = "";
	private String sort = "";
	private String result = "";

	public String getQuesCustomerAnsId() {
		return quesCustomerAnsId;
	}

	public String getResult() {
		return result;
	}

	public String getSort() {
		return sort;
	}

	public void setQuesCustomerAnsId(String quesCustomerAnsId) {
		this.quesCustomerAnsId = quesCustomerAnsId;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

}
