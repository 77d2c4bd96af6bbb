/*
 * Three independent strings, each null until its setter runs. The phone, the code and the new
 * password travel together in one request, and nothing here compares or validates them.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

/**
 * 忘记密码: the new password, set with the SMS code sent to the phone.
 */
public class RequestForgetPwd extends RequestBaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String phone;
	private String password;
	private String verifyCode;

	public String getPhone() {
		return phone;
	}

	public String getPassword() {
		return password;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

}
