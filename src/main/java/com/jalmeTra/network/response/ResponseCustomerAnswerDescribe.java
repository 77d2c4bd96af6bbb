/*
 * Gson builds it through the implicit no-arg constructor, so the field initializers run first. A
 * code, message or response the server leaves out keeps its default, but one sent as JSON null
 * becomes null.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.NewExamAnswerDescrebeBean;

import java.io.Serializable;

/**
 * 一道题的作答详情 (getQuesCustomerAnsDetail): a single entry, not a list.
 */
public class ResponseCustomerAnswerDescribe implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code = "";
	private String message = "";
	private NewExamAnswerDescrebeBean response = new NewExamAnswerDescrebeBean();

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public NewExamAnswerDescrebeBean getResponse() {
		return response;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResponse(NewExamAnswerDescrebeBean response) {
		this.response = response;
	}

}
