/*
 * Serializable request body with the same shape as RequestGetSubjectGoods: an int relId and an int
 * type, both 0 until set.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

public class RequestIsUserVip extends RequestBaseBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private int relId;
	
	private int type;

	public int getRelId() {
		return relId;
	}

	public int getType() {
		return type;
	}

	public void setRelId(int relId) {
		this.relId = relId;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	
}
