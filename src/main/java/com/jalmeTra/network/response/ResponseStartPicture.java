/*
 * Holds a reply listing start pictures as a list of strings, with code and info strings, all
 * starting empty.
 */
package com.jalmeTra.network.response;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseStartPicture implements Serializable{
	private static final long serialVersionUID = 1L;
	private String code = "";
	private String info = "";
	/**
	 * Starts empty, so a caller that finds no entries in getMsg sees an empty list rather than
	 * null until setMsg replaces it.
	 */
	private ArrayList<String> msg = new ArrayList<String>();
	public String getCode() {
		return code;
	}
	public String getInfo() {
		return info;
	}
	public ArrayList<String> getMsg() {
		return msg;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setMsg(ArrayList<String> msg) {
		this.msg = msg;
	}
}
