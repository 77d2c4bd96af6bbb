/*
 * Holds a favourites-list reply: code and message strings plus a nested Response with a total and
 * a list of NewEntityQuestion items. Each field starts empty, and the nested object is created
 * along with the outer one.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.NewEntityQuestion;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseMyFavorList implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String code = "";
	private String message = "";
	private Response response = new Response();
	
	/**
	 * This nested Response hides the package's generic Response<T> in this file. It is an inner
	 * class, so it exists only within a ResponseMyFavorList.
	 */
	public class Response implements Serializable{
		/**
		 * A String starting empty; callers must parse it for numeric use, and parsing the empty
		 * default fails.
		 */
		private String total = "";
		private ArrayList<NewEntityQuestion> list = new ArrayList<NewEntityQuestion>();
		
		public ArrayList<NewEntityQuestion> getList() {
			return list;
		}
		public String getTotal() {
			return total;
		}
		public void setList(ArrayList<NewEntityQuestion> list) {
			this.list = list;
		}
		public void setTotal(String total) {
			this.total = total;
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
