/*
 * Holds one article as five strings, id, title, content, image and status, each stored as set with
 * no parsing or checking. Status in particular is a string, so comparing it needs equals, not ==.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

/**
 * One news article or notice. All fields are Strings defaulting to "".
 */
public class NewsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id = "";
	private String title = "";
	private String content = "";
	/**
	 * img is kept as a plain string; nothing here checks that it is a URL.
	 */
	private String img = "";
	private String status = "";

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}

	public String getStatus() {
		return status;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
