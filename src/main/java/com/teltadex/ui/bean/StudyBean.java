/*
 * Holds one group membership row as four strings: the row's id, the group id, the user id and the
 * user's name. All ids stay strings and start as "", so a missing id reads as empty, not 0.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

/**
 * One student of a group: the record id, the group id (gid), the user id (uid) and the user name.
 */
public class StudyBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id = "";
	private String gid = "";
	private String uid = "";
	private String userName = "";

	public String getId() {
		return id;
	}

	public String getGid() {
		return gid;
	}

	public String getUid() {
		return uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
