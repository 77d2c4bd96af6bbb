/*
 * Generic envelope with an integer status, a message string and a payload of type T, each with a
 * plain getter and setter.
 */
package com.jalmeTra.network.response;

public class Response<T> {
	private int ret;
	private String msg;
	private T data;
	
	/**
	 * getCode and setCode read and write the ret field, which starts at 0 until set.
	 */
	public int getCode(){
		return ret;
	}
	
	public T getData(){
		return data;
	}
	
	public String getMsg(){
		return msg;
	}
	
	public void setCode(int code){
		this.ret = code;
	}
	
	public void setData(T data){
		this.data = data;
	}
	
	public void setMsg(String msg){
		this.msg = msg;
	}
}
