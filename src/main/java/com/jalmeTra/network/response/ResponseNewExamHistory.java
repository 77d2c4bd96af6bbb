/*
 * The records sit two levels down, response then list, so a caller reads getResponse().getList()
 * or getResponse().list. Response is a non-static inner class and Serializable, so serializing it
 * also writes the enclosing ResponseNewExamHistory, which is Serializable too.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.NewExamHistoryBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 考试记录列表 (getExamPagerList): one page of records in response.list.
 */
public class ResponseNewExamHistory implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code = "";
	private String message = "";
	private Response response = new Response();

	/**
	 * list is public: callers read it both as a field and through getList.
	 */
	public class Response implements Serializable {
		/**
		 * setList swaps the list object, so a reference kept from before still points at the old
		 * records.
		 */
		public ArrayList<NewExamHistoryBean> list = new ArrayList<NewExamHistoryBean>();

		public ArrayList<NewExamHistoryBean> getList() {
			return list;
		}
		public void setList(ArrayList<NewExamHistoryBean> list) {
			this.list = list;
		}
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public Response getResponse() {
		return response;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

}
