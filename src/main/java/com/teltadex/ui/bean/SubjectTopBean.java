/*
 * Holds one tab as two strings, a name and a type, both starting as "". The type stays text here;
 * callers convert it if they need a number.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

/**
 * One tab of a section: its name and the type number its lists are loaded with.
 */
public class SubjectTopBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name = "";
	private String type = "";

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

}
