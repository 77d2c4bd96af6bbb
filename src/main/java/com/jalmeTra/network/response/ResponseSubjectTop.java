/*
 * Reply holder for the section tabs: a code, a message and the list of SubjectTopBean tabs, filled
 * through the setters or by a serializer. Fields start as "" and an empty list, so a reply that
 * never sets them reads as empty rather than null.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.SubjectTopBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 栏目的标签 (subjectTop): one entry per tab the section offers.
 */
public class ResponseSubjectTop implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code = "";
	private String message = "";
	private ArrayList<SubjectTopBean> response = new ArrayList<SubjectTopBean>();

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public ArrayList<SubjectTopBean> getResponse() {
		return response;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResponse(ArrayList<SubjectTopBean> response) {
		this.response = response;
	}

}
