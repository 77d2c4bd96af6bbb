/*
 * Carries a scoring result in the older shape: code and info strings plus a nested Msg. The Msg
 * holds a total, two EntityScroeInfo blocks p1_info and p2_info, a string-to-string score map,
 * ehid, a share link and intro text. Strings and both info blocks start non-null, but the score
 * map has no default.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.EntityScroeInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * 收卷请求分数
 */
public class ResponseQuessScore implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String code = "";
	private String info = "";
	/**
	 * Public and created eagerly, so getMsg returns a Msg with empty strings and two fresh
	 * EntityScroeInfo objects before any data is stored.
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
	 * Msg is an inner class, so each instance belongs to one ResponseQuessScore.
	 */
	public class Msg implements Serializable{
		/**
		 * The total is a String that starts empty; for example "85" must be parsed before
		 * comparing scores.
		 */
		private String total = "";
		/**
		 * Both blocks are created up front, so getP1_info and getP2_info return objects rather
		 * than null until a setter replaces them.
		 */
		private EntityScroeInfo p1_info = new EntityScroeInfo();
		private EntityScroeInfo p2_info = new EntityScroeInfo();
		/**
		 * No initializer, so getScorelist returns null until setScorelist runs; keys and values
		 * are both Strings, so numeric scores need parsing.
		 */
		private Map<String , String> scorelist;
		private String ehid = "";
		private String share_url  = "";
		private String intro  = "";

		public String getEhid() {
			return ehid;
		}

		public String getIntro() {
			return intro;
		}

		public EntityScroeInfo getP1_info() {
			return p1_info;
		}

		public EntityScroeInfo getP2_info() {
			return p2_info;
		}

		public Map<String, String> getScorelist() {
			return scorelist;
		}

		public String getShare_url() {
			return share_url;
		}

		public String getTotal() {
			return total;
		}
		public void setEhid(String ehid) {
			this.ehid = ehid;
		}
		public void setIntro(String intro) {
			this.intro = intro;
		}
		public void setP1_info(EntityScroeInfo p1_info) {
			this.p1_info = p1_info;
		}
		public void setP2_info(EntityScroeInfo p2_info) {
			this.p2_info = p2_info;
		}
		public void setScorelist(Map<String, String> scorelist) {
			this.scorelist = scorelist;
		}
		public void setShare_url(String share_url) {
			this.share_url = share_url;
		}
		public void setTotal(String total) {
			this.total = total;
		}

	}
}
