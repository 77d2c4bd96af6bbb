/*
 * Holds one share-grid cell: the label, the icon's drawable resource id and an optional label
 * colour string. imgId is a primitive int, so an item built without setImgId holds 0, which is
 * never a valid resource id.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

/**
 * One entry of the share grid: its label, its icon (a drawable id) and an optional label colour ("#rrggbb"; "" keeps the layout's colour).
 */
public class ObjectItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name = "";
	private int imgId;
	private String nameColor = "";

	public String getName() {
		return name;
	}

	public int getImgId() {
		return imgId;
	}

	public String getNameColor() {
		return nameColor;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public void setNameColor(String nameColor) {
		this.nameColor = nameColor;
	}

}
