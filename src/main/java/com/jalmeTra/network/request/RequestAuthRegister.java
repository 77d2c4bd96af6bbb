/*
 * A mutable bean of four strings, all null until set. The fields are independent, and nothing here
 * checks that the phone, verify code or password are present or well formed.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

/**
 * 注册
 */
public class RequestAuthRegister extends RequestBaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;
	private String password;
	private String phone;
	private String verifyCode;

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getPhone() {
		return phone;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

}
