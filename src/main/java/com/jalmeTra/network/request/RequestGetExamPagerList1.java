/*
 * Inherits type, pageIndex and pageSize and adds createUser, an int id that is 0 until set.
 */
package com.jalmeTra.network.request;

import java.io.Serializable;

/**
 * 考试记录列表 of one student, named by createUser (the teacher's view).
 */
public class RequestGetExamPagerList1 extends RequestGetExamPagerList implements Serializable {

	private static final long serialVersionUID = 1L;

	private int createUser;

	public int getCreateUser() {
		return createUser;
	}

	public void setCreateUser(int createUser) {
		this.createUser = createUser;
	}

}
