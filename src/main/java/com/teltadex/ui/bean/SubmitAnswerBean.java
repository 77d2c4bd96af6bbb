/*
 * Pairs one answer string with an int position. order defaults to 0 and value to "", so a bean
 * with only the value set sits at position 0.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

/**
 * One answer value of a question; order is its place for the note and drag questions.
 */
public class SubmitAnswerBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int order;
	private String value = "";

	public int getOrder() {
		return order;
	}

	public String getValue() {
		return value;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
