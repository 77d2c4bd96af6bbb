/*
 * Holds one question's detail in the newer shape: code and message strings and a NewEntityQuestion
 * in response.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.NewEntityQuestion;

import java.io.Serializable;

public class ResponseNewExamPaperDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String code = "";
	private String message = "";
	/**
	 * Created eagerly, so getResponse returns an empty NewEntityQuestion rather than null until
	 * setResponse replaces it.
	 */
	private NewEntityQuestion response = new NewEntityQuestion();
	
	
	public String getCode() {
		return code;
	}
	public String getMessage() {
		return message;
	}
	public NewEntityQuestion getResponse() {
		return response;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setResponse(NewEntityQuestion response) {
		this.response = response;
	}
	
	
	
}
