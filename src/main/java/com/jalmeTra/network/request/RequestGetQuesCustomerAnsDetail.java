/*
 * Serializable request body holding a single int, quesCustomerAnsId, which stays 0 until its
 * setter is called.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

public class RequestGetQuesCustomerAnsDetail extends RequestBaseBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private int quesCustomerAnsId;

	public int getQuesCustomerAnsId() {
		return quesCustomerAnsId;
	}

	public void setQuesCustomerAnsId(int quesCustomerAnsId) {
		this.quesCustomerAnsId = quesCustomerAnsId;
	}
	
}
