/*
 * Carries only the new group's name, which stays null until setName is called, since nothing
 * initializes it.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

/**
 * 新建小组
 */
public class RequestAddGroup extends RequestBaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
