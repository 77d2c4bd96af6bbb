/*
 * Holds a purchase-list reply: code and message strings plus a nested Response with a total and a
 * list of BuyData entries. Each field starts empty, and the nested object is created with the
 * outer one.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.BuyData;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseMyBuyList implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String code = "";
	private String message = "";
	private Response response = new Response();
	
	/**
	 * This nested Response hides the package's generic Response<T>; as an inner class it needs an
	 * enclosing ResponseMyBuyList instance.
	 */
	public class Response{
		/**
		 * The total is a String starting empty rather than a number; for example "12" must be
		 * parsed before use as a count, and parsing "" fails.
		 */
		private String total = "";
		private ArrayList<BuyData> list = new ArrayList<BuyData>();
		
		public ArrayList<BuyData> getList() {
			return list;
		}
		public String getTotal() {
			return total;
		}
		public void setList(ArrayList<BuyData> list) {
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
