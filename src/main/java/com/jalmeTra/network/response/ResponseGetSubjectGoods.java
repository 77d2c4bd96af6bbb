/*
 * Gson creates it through the no-arg constructor, so an omitted response key leaves the empty list
 * in place. An explicit JSON null replaces the list with null, and a caller that iterates without
 * a null check fails only in that case.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.SubjectGoodBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 栏目可购买的时长商品 (getSubjectGoods): the list starts empty, not null.
 */
public class ResponseGetSubjectGoods implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code = "";
	private String message = "";
	private ArrayList<SubjectGoodBean> response = new ArrayList<SubjectGoodBean>();

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public ArrayList<SubjectGoodBean> getResponse() {
		return response;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResponse(ArrayList<SubjectGoodBean> response) {
		this.response = response;
	}

}
