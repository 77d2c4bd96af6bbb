/*
 * One bean serves both editing the remark and removing the student. deleted is an int left at 0
 * unless set, and remark is null until set.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

/**
 * 修改小组学生: a new remark, or deleted 1 to remove the student.
 */
public class RequestUpdateGroupStudent extends RequestBaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int deleted;
	private String remark;

	public int getId() {
		return id;
	}

	public int getDeleted() {
		return deleted;
	}

	public String getRemark() {
		return remark;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
