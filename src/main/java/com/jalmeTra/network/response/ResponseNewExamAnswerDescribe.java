/*
 * Each element uses the same bean as the single entry of ResponseCustomerAnswerDescribe, so one
 * bean type serves both the whole-exam list and the one-question reply. code and message start as
 * "" and the list as empty; these defaults hold whenever the reply omits those keys.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.NewExamAnswerDescrebeBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一次考试的每题作答详情 (getExamPagerDetail), in question order.
 */
public class ResponseNewExamAnswerDescribe implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code = "";
	private String message = "";
	private ArrayList<NewExamAnswerDescrebeBean> response = new ArrayList<NewExamAnswerDescrebeBean>();

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public ArrayList<NewExamAnswerDescrebeBean> getResponse() {
		return response;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResponse(ArrayList<NewExamAnswerDescrebeBean> response) {
		this.response = response;
	}

}
