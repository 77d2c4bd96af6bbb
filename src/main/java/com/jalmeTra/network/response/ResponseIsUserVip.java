/*
 * Holds a VIP-status reply: code and message strings plus a nested Response with a boolean flag
 * and an expiry date string. The nested object is built eagerly, so getResponse works before any
 * data is stored.
 */
package com.jalmeTra.network.response;

import java.io.Serializable;

public class ResponseIsUserVip implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String code = "";
	private String message = "";
	public Response response = new Response();
	

	/**
	 * This nested Response hides the package's generic Response<T> inside this file; being an
	 * inner class, it needs an enclosing ResponseIsUserVip to be created.
	 */
	public class Response{
		/**
		 * Defaults to false, so an unfilled reply reads as not VIP; its accessors are isVip and
		 * setVip.
		 */
		private boolean isVip;
		/**
		 * Held as a String that starts empty, so callers must parse it themselves to compare
		 * dates.
		 */
		private String expireDate = "";
		public String getExpireDate() {
			return expireDate;
		}
		public boolean isVip() {
			return isVip;
		}
		public void setExpireDate(String expireDate) {
			this.expireDate = expireDate;
		}
		public void setVip(boolean isVip) {
			this.isVip = isVip;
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
