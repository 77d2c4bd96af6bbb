/*
 * Holds one int id for the article, 0 until setId is called.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

/**
 * 新闻详情: id is the article.
 */
public class RequestNewsDetail extends RequestBaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
