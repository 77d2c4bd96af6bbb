/*
 * Serializable request body holding a group id gid and a userName behind plain accessors; until
 * set, gid is 0 and userName is null.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

public class RequestAddGroupStudent extends RequestBaseBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private int gid;
	
	private String userName;

	public int getGid() {
		return gid;
	}

	public String getUserName() {
		return userName;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
}
