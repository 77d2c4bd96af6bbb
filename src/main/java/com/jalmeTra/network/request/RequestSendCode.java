/*
 * type is a plain int with no check here, so any value other than the three listed passes through
 * as given; left unset it is 0.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

/**
 * 发送验证码: type 1 register, 2 forgotten password, 3 bind phone.
 */
public class RequestSendCode extends RequestBaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private String phone;

	public int getType() {
		return type;
	}

	public String getPhone() {
		return phone;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
