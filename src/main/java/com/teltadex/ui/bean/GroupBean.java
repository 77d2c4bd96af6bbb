/*
 * Serializable holder for one group, per the class comment: five String fields defaulting to "",
 * with plain getters and setters.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

/**
 * 组
 */
public class GroupBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id = "";
	private String name = "";
	private String uid = "";
	/**
	 * Stored as a String, so any sort that compares it as text puts "10" before "9" unless it is
	 * parsed as a number first.
	 */
	private String sortnum = "";
	private String is_del = "";

	public String getId() {
		return id;
	}

	public String getIs_del() {
		return is_del;
	}

	public String getName() {
		return name;
	}

	public String getSortnum() {
		return sortnum;
	}

	public String getUid() {
		return uid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSortnum(String sortnum) {
		this.sortnum = sortnum;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
