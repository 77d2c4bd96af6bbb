/*
 * Holds one purchase record as three strings, the item's name, its price and its order date, each
 * kept as text exactly as set and never parsed here. Starting values are "", so unset fields read
 * as empty.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

/**
 * One purchase of the purchase history. All fields are Strings defaulting to "".
 */
public class BuyData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name = "";
	private String price = "";
	private String orderDate = "";

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

}
