/*
 * Holds a list of ExamPaperBean entries together with code and info strings, all starting empty.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.ExamPaperBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseExamPaperList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code = "";
	private String info = "";
	/**
	 * Empty until set, so callers iterating getMsg see zero papers rather than a null list.
	 */
	private List<ExamPaperBean> msg = new ArrayList<ExamPaperBean>();
	public String getCode() {
		return code;
	}
	public String getInfo() {
		return info;
	}
	public List<ExamPaperBean> getMsg() {
		return msg;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setMsg(List<ExamPaperBean> msg) {
		this.msg = msg;
	}
}
