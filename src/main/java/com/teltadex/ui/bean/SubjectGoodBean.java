/*
 * Holds six string fields, goodId, price, durName, durType, time and expireDate, all starting as
 * "". Accessors only read or replace them.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

public class SubjectGoodBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goodId = "";
	/**
	 * Price stays text; parsing it into BigDecimal rather than double keeps sums like "0.10" plus
	 * "0.20" exact.
	 */
	private String price = "";
	private String durName = "";
	private String durType = "";
	private String time = "";
	private String expireDate = "";
	
	
	public String getDurName() {
		return durName;
	}
	public String getDurType() {
		return durType;
	}
	public String getExpireDate() {
		return expireDate;
	}
	public String getGoodId() {
		return goodId;
	}
	public String getPrice() {
		return price;
	}
	public String getTime() {
		return time;
	}
	public void setDurName(String durName) {
		this.durName = durName;
	}
	public void setDurType(String durType) {
		this.durType = durType;
	}
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
}
