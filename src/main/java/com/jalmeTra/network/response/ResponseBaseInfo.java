/*
 * Shared holder for the common part of a reply. It carries both naming sets seen in this package,
 * code/info/msg and code/message/response, so either shape fits one object. Each field starts
 * empty rather than null.
 */
package com.jalmeTra.network.response;

import java.io.Serializable;

public class ResponseBaseInfo implements Serializable {
	/**
	 *	请求返回通用部分
	 */
	private static final long serialVersionUID = 1L;
	private String code = "";
	private String info = "";
	private String message = "";
	/**
	 * msg and response are typed Object but start as the empty String, so getMsg and getResponse
	 * return a String until a setter stores some other value.
	 */
	private Object msg = "";
	private Object response = "";
	
	public String getCode() {
		return code;
	}
	public String getInfo() {
		return info;
	}
	public String getMessage() {
		return message;
	}
	public Object getMsg() {
		return msg;
	}
	public Object getResponse() {
		return response;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setMsg(Object msg) {
		this.msg = msg;
	}
	public void setResponse(Object response) {
		this.response = response;
	}
	
	
}
