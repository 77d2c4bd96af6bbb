/*
 * Keeps code and message at the top and the order number one level down, so callers read
 * getResponse().getOrderNo(). The outer defaults of "" and a fresh Response stand whenever the
 * reply omits those keys.
 */
package com.jalmeTra.network.response;

import java.io.Serializable;

/**
 * 生成的订单号 (getPayOrderNo).
 */
public class ResponseGetPayOrderNo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code = "";
	private String message = "";
	private Response response = new Response();

	public class Response {
		private String orderNo = "";

		public String getOrderNo() {
			return orderNo;
		}
		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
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
