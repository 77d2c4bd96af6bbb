/*
 * Serializable request body with an int goodId, a String orderNo and an int payType; orderNo stays
 * null and the ints stay 0 until set.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

public class RequestGetWxAppPayInfo extends RequestBaseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private int goodId;
	
	private String orderNo;
	
	private int payType;

	public int getGoodId() {
		return goodId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public int getPayType() {
		return payType;
	}

	public void setGoodId(int goodId) {
		this.goodId = goodId;
	}

	/**
	 * Stored exactly as given, including null or an empty string.
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}
	
	

}
