/*
 * One bean serves both rename and delete. deleted is an int, 0 until set, and name stays null when
 * only deleting.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

/**
 * 修改小组: a new name, or deleted 1 to delete it.
 */
public class RequestUpdateGroup extends RequestBaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private int deleted;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

}
