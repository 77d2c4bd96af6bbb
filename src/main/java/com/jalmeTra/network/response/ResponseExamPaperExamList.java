/*
 * Holds a list of SimulationQuestionBean entries with code and info strings. Each field starts
 * empty, so an unfilled reply reads as an empty list.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.SimulationQuestionBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseExamPaperExamList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code = "";
	private String info = "";
	/**
	 * setMsg keeps the caller's list reference; a null argument makes getMsg return null instead
	 * of the empty default.
	 */
	private List<SimulationQuestionBean> msg = new ArrayList<SimulationQuestionBean>();
	public String getCode() {
		return code;
	}
	public String getInfo() {
		return info;
	}
	public List<SimulationQuestionBean> getMsg() {
		return msg;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setMsg(List<SimulationQuestionBean> msg) {
		this.msg = msg;
	}
}
