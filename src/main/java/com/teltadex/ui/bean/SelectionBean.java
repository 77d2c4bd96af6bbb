/*
 * Holds an option name plus checked and canClick flags, which start as the strings "no" and "yes"
 * and must be compared with equals. Accessors only read or replace these three fields.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

public class SelectionBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String checked = "no";
	private String selectionName = "";// 选项名称
	private String canClick = "yes";

	public String getCanClick() {
		return canClick;
	}

	public String getChecked() {
		return checked;
	}

	public String getSelectionName() {
		return selectionName;
	}

	public void setCanClick(String canClick) {
		this.canClick = canClick;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public void setSelectionName(String selectionName) {
		this.selectionName = selectionName;
	}

}
