/*
 * Decoded by Gson into a top-level list of NewExamPaperBean in reply order; the declared element
 * type lets Gson build real beans rather than maps. An omitted response key leaves the empty list,
 * while an explicit null sets null.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.NewExamPaperBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 试卷的题目列表 (getExamPaperQuestionList): ids and types only, in paper order.
 */
public class ResponseNewExamPaperList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code = "";
	private String message = "";
	private ArrayList<NewExamPaperBean> response = new ArrayList<NewExamPaperBean>();

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public ArrayList<NewExamPaperBean> getResponse() {
		return response;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResponse(ArrayList<NewExamPaperBean> response) {
		this.response = response;
	}

}
