/*
 * Reply holder for the current user: a code, a message and one UserData. Unlike code and message,
 * response has no default, so it stays null until set, and callers must check it before reading
 * the user.
 */
package com.jalmeTra.network.response;

import com.jalmeTra.network.response.userinfo.UserData;

import java.io.Serializable;

/**
 * 当前用户 (userCurrent): code "1" on success; response holds the user's data.
 */
public class ResponseUserData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code = "";
	private String message = "";
	private UserData response;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public UserData getResponse() {
		return response;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResponse(UserData response) {
		this.response = response;
	}

}
