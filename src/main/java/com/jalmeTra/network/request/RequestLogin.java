/*
 * Two independent strings, null until set; nothing here trims or checks them before they are sent.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

/**
 * 登录: the user name (or phone) and password sent to login.
 */
public class RequestLogin extends RequestBaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;
	private String password;

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
