/*
 * Serializable request body holding phone, password and passwordAgin as strings, each null until
 * set.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

/**
 * 修改密码
 */
public class RequestUpdatePwd extends RequestBaseBean implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private String password;
	
	private String passwordAgin;
	
	private String phone;

	public String getPassword() {
		return password;
	}

	public String getPasswordAgin() {
		return passwordAgin;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Setters store values as given: nothing here trims them or compares password with
	 * passwordAgin.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public void setPasswordAgin(String passwordAgin) {
		this.passwordAgin = passwordAgin;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
}
