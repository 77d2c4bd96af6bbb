/*
 * Holds the good's id as an int; an unset id is 0, not absent.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

/**
 * 生成订单号 for one good.
 */
public class RequestGetPayOrderNo extends RequestBaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int goodId;

	public int getGoodId() {
		return goodId;
	}

	public void setGoodId(int goodId) {
		this.goodId = goodId;
	}

}
