/*
 * Carries a price lookup result: code and info strings plus a nested Msg with id, time_id, cost
 * and dur_time. Every value is a String that starts empty, so an unfilled reply gives empty
 * strings rather than null.
 */
package com.jalmeTra.network.response;

import java.io.Serializable;

/**
 * 获取价格 接口
 */
public class ResponsePayGetPrice implements Serializable {
	private static final long serialVersionUID = 1L;

	private String code = "";
	private String info = "";
	/**
	 * Public and also reachable through getMsg and setMsg; it is created eagerly, so getMsg
	 * returns a Msg of empty strings before any data arrives.
	 */
	public Msg msg = new Msg();

	public String getCode() {
		return code;
	}

	public String getInfo() {
		return info;
	}

	public Msg getMsg() {
		return msg;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setMsg(Msg msg) {
		this.msg = msg;
	}

	/**
	 * Msg is an inner class, so it can only be built with an enclosing ResponsePayGetPrice.
	 */
	public class Msg {
		private String id = "";
		private String time_id = "";
		/**
		 * cost and dur_time are Strings, so they must be parsed before any arithmetic, and parsing
		 * the empty default fails.
		 */
		private String cost = "";
		private String dur_time = "";

		public String getCost() {
			return cost;
		}

		public String getDur_time() {
			return dur_time;
		}

		public String getId() {
			return id;
		}

		public String getTime_id() {
			return time_id;
		}

		public void setCost(String cost) {
			this.cost = cost;
		}

		public void setDur_time(String dur_time) {
			this.dur_time = dur_time;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setTime_id(String time_id) {
			this.time_id = time_id;
		}
	}

}
