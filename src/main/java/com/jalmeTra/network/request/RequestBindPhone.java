/*
 * Pairs a phone number with its verification code; both are plain strings, null until set, with no
 * format check here.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

/**
 * 绑定手机号
 */
public class RequestBindPhone extends RequestBaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String phone;
	private String verifyCode;

	public String getPhone() {
		return phone;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

}
