/*
 * Holds the payment options offered to a user: code and info strings plus a nested Msg with a list
 * of PayTypeBean items and a list of PayDurationBean items. Both lists start empty, so an unfilled
 * reply offers no types and no durations rather than null.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.PayDurationBean;
import com.teltadex.ui.bean.PayTypeBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户获取支付类型
 */
public class ResponsePayGetYype implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String code = "";
	private String info = "";
	/**
	 * Public and created eagerly, so getMsg returns a Msg with two empty lists until setMsg swaps
	 * in another.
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
	 * Msg is an inner class tied to one ResponsePayGetYype instance. Its two lists are
	 * independent, and nothing here links a type entry to a duration entry by position.
	 */
	public class Msg{
		private ArrayList<PayTypeBean> type = new ArrayList<PayTypeBean>();
		private ArrayList<PayDurationBean> duration = new ArrayList<PayDurationBean>();
		public ArrayList<PayDurationBean> getDuration() {
			return duration;
		}
		public ArrayList<PayTypeBean> getType() {
			return type;
		}
		public void setDuration(ArrayList<PayDurationBean> duration) {
			this.duration = duration;
		}
		public void setType(ArrayList<PayTypeBean> type) {
			this.type = type;
		}
	}
}
