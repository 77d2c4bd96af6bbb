/*
 * Holds study-group content: code and message strings and a list of StudyBean items in response,
 * all starting empty.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.StudyBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseGroupStudy implements Serializable {

	/**
	 * 获取学习小组内容
	 */
	private static final long serialVersionUID = 1L;
	
	private String code = "";
	private String message = "";
	/**
	 * setResponse stores the caller's list itself, so a null argument makes getResponse return
	 * null instead of an empty list.
	 */
	private ArrayList<StudyBean> response = new ArrayList<StudyBean>();
	
	public String getCode() {
		return code;
	}
	public String getMessage() {
		return message;
	}
	public ArrayList<StudyBean> getResponse() {
		return response;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setResponse(ArrayList<StudyBean> response) {
		this.response = response;
	}
}
