/*
 * A single int id, 0 until set, with the same shape as RequestNewsDetail but naming a category.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

/**
 * 新闻列表: id is the category.
 */
public class RequestNewsList extends RequestBaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
