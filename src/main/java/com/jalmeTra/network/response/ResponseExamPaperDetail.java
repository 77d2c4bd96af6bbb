/*
 * Holds the detail of one exam question: code and info strings and a single EntityQuestion in msg.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.EntityQuestion;

import java.io.Serializable;

public class ResponseExamPaperDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code = "";
	private String info = "";
	/**
	 * Starts as a fresh EntityQuestion, so getMsg never returns null unless setMsg is given null.
	 */
	private EntityQuestion msg = new EntityQuestion();
	public String getCode() {
		return code;
	}
	public String getInfo() {
		return info;
	}
	public EntityQuestion getMsg() {
		return msg;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setMsg(EntityQuestion msg) {
		this.msg = msg;
	}
}
