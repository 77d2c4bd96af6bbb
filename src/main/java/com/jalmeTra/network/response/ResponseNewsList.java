/*
 * Holds a news-list reply: code and message strings and a list of NewsInfo items in response, all
 * starting empty.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.NewsInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseNewsList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code = "";
	private String message = "";
	/**
	 * setResponse keeps the caller's list reference rather than a copy, so later changes to that
	 * list show through getResponse.
	 */
	private ArrayList<NewsInfo> response = new ArrayList<NewsInfo>();

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public ArrayList<NewsInfo> getResponse() {
		return response;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResponse(ArrayList<NewsInfo> response) {
		this.response = response;
	}

}
