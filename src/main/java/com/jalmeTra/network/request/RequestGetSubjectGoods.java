/*
 * Serializable request body pairing an int relId with an int type, both read and written through
 * plain accessors and 0 by default.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

public class RequestGetSubjectGoods extends RequestBaseBean implements Serializable{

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
