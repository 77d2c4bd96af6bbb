/*
 * Title and content sit in a nested Response, reached through getResponse(). The outer fields
 * start as "" and a fresh Response, so a reply missing those keys still gives non-null values at
 * the top level.
 */
package com.jalmeTra.network.response;

import java.io.Serializable;

/**
 * 新闻详情 (newsDetail): the title, and the content as URL-encoded HTML.
 */
public class ResponseNewWebcontent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code = "";
	private String message = "";
	private Response response = new Response();

	public class Response implements Serializable {
		private String title = "";
		private String content = "";

		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		/**
		 * Returns the text exactly as stored, with no decoding, so the reader decodes it before
		 * showing it.
		 */
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public Response getResponse() {
		return response;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

}
