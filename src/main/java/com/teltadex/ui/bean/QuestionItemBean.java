/*
 * Describes one selectable option: prefix, label text, score, unique id, selection and
 * clickability flags, position and image path. Getters and setters only read and replace fields.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

public class QuestionItemBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String prefix="";//前缀
	private String content="";	//lable 标签名称
	private String score="";//lable对应的分值
	private String itemUuid="";//该lable 唯一id标识
	/**
	 * These flags are the strings "no" and "yes", not booleans, so tests must use equals against
	 * these exact spellings; a different case or a null breaks the match.
	 */
	private String checked="no";//lable是否被选中
	private String canClick="yes";//lable是否可点击
	/**
	 * The index is text, so parse it before using it to look up a list element.
	 */
	private String position="";//lable的下标值
	private String img="";//lable 图片路径


	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getCanClick() {
		return canClick;
	}
	public String getChecked() {
		return checked;
	}
	public String getContent() {
		return content;
	}
	public String getItemUuid() {
		return itemUuid;
	}
	public String getPosition() {
		return position;
	}
	public String getPrefix() {
		return prefix;
	}
	public String getScore() {
		return score;
	}
	public void setCanClick(String canClick) {
		this.canClick = canClick;
	}
	public void setChecked(String checked) {
		this.checked = checked;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setItemUuid(String itemUuid) {
		this.itemUuid = itemUuid;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public void setScore(String score) {
		this.score = score;
	}

}
