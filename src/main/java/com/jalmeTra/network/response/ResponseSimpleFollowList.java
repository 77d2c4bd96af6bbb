/*
 * Holds a follow-list reply: code and info strings and a nested Msg with a list of KnowsBean
 * items. Both strings start empty, and the Msg with its empty list is created eagerly.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.KnowsBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseSimpleFollowList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code = "";
	private String info = "";
	private Msg msg = new Msg(); 


	/**
	 * Msg is an inner class tied to one ResponseSimpleFollowList. setKnows stores the caller's
	 * list reference, so a null argument makes getKnows return null.
	 */
	public class Msg implements Serializable{
		private ArrayList<KnowsBean> knows = new ArrayList<KnowsBean>();

		public ArrayList<KnowsBean> getKnows() {
			return knows;
		}

		public void setKnows(ArrayList<KnowsBean> knows) {
			this.knows = knows;
		}
		
		
	}
	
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
	
	public void setMsg(Msg msg) {
		this.msg = msg;
	}
}
