/*
 * Holds a reply with a teacher's groups as a list of GroupBean items in response, alongside code
 * and message strings, all starting empty.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.GroupBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取老师的小组信息
 */
public class ResponseTeacherGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code = "";
	private String message = "";
	/**
	 * setResponse stores the caller's list reference, so a null argument turns the empty default
	 * into null.
	 */
	private ArrayList<GroupBean> response = new ArrayList<GroupBean>();
	public String getCode() {
		return code;
	}
	public String getMessage() {
		return message;
	}
	public ArrayList<GroupBean> getResponse() {
		return response;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setResponse(ArrayList<GroupBean> response) {
		this.response = response;
	}
}
