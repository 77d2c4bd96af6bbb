/*
 * Holds VIP information: code and info strings plus a nested Msg with three lists: VipInfoBean
 * entries, section id strings and type strings. Each list starts empty and the Msg is built
 * eagerly, so getters return empty collections rather than null before data is stored.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.VipInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取VIP信息
 */
public class ResponseVipInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code = "";
	private String info = "";
	/**
	 * Public and reachable through getMsg; setMsg replaces the whole Msg reference.
	 */
	public Msg msg = new Msg();
	

	/**
	 * Msg is an inner class tied to one ResponseVipInfo. Its three lists are kept separately, and
	 * nothing here pairs entries across them by position.
	 */
	public class Msg{
		private List<VipInfoBean> infos = new ArrayList<VipInfoBean>();
		/**
		 * Section ids are held as Strings, so callers compare them as text rather than as numbers.
		 */
		private List<String> sectionids = new ArrayList<String>();
		private List<String> types = new ArrayList<String>();
		public List<VipInfoBean> getInfos() {
			return infos;
		}
		public List<String> getSectionids() {
			return sectionids;
		}
		public List<String> getTypes() {
			return types;
		}
		public void setInfos(List<VipInfoBean> infos) {
			this.infos = infos;
		}
		public void setSectionids(List<String> sectionids) {
			this.sectionids = sectionids;
		}
		public void setTypes(List<String> types) {
			this.types = types;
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
	public void setInfo(String info) {
		this.info = info;
	}
	public void setMsg(Msg msg) {
		this.msg = msg;
	}
}
