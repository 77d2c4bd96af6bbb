/*
 * Holds an exam-history reply: code and info strings and a list of ExamHistoryBean entries. The
 * strings start empty and the list starts empty.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.ExamHistoryBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseExamHistory implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code = "";
	private String info = "";
	/**
	 * Public as well as reachable through getMsg; setMsg swaps in the caller's list reference
	 * rather than copying its items.
	 */
	public List <ExamHistoryBean> msg = new ArrayList<ExamHistoryBean>();
	public String getCode() {
		return code;
	}
	public String getInfo() {
		return info;
	}
	public List<ExamHistoryBean> getMsg() {
		return msg;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setMsg(List<ExamHistoryBean> list) {
		this.msg = list;
	}
}
