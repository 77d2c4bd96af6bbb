/*
 * Holds an exam-session answer explanation: top-level code and info strings plus a nested Msg. Msg
 * carries the session id, its score, three loosely typed values (setting, user answer, score list)
 * and the list of EntityQuestion items. The strings start empty and the question list starts as an
 * empty ArrayList, so those getters return defaults rather than null until a setter replaces them.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.EntityQuestion;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取试题解析
 *
 */
public class ResponseExamAnswerDescribe implements Serializable{
	private static final long serialVersionUID = 1L;
	private String code = "";
	private String info = "";
	/**
	 * Created eagerly, so getMsg returns a usable Msg before any data is stored. The field is also
	 * public, so callers can bypass the accessors.
	 */
	public Msg msg = new Msg();
	
	/**
	 * Msg is an inner, non-static class, so each instance needs an enclosing
	 * ResponseExamAnswerDescribe; the msg field initializer supplies one.
	 */
	public class Msg implements Serializable{
		private String examsession = "";
		private String  examsessionscore = "";
		/**
		 * These three Object fields have no initializer, so their getters return null until a
		 * setter runs.
		 */
		private Object examsessionsetting;
		private Object examsessionuseranswer;
		private Object examsessionscorelist;
		private ArrayList<EntityQuestion> examsessionquestion = new ArrayList<EntityQuestion>();
		public String getExamsession() {
			return examsession;
		}
		public ArrayList<EntityQuestion> getExamsessionquestion() {
			return examsessionquestion;
		}
		public String getExamsessionscore() {
			return examsessionscore;
		}
		public Object getExamsessionscorelist() {
			return examsessionscorelist;
		}
		public Object getExamsessionsetting() {
			return examsessionsetting;
		}
		public Object getExamsessionuseranswer() {
			return examsessionuseranswer;
		}
		public void setExamsession(String examsession) {
			this.examsession = examsession;
		}
		public void setExamsessionquestion(
				ArrayList<EntityQuestion> examsessionquestion) {
			// Stores the given list reference itself, so later changes to the caller's list show
			// here; passing null replaces the empty default with null.
			this.examsessionquestion = examsessionquestion;
		}
		public void setExamsessionscore(String examsessionscore) {
			this.examsessionscore = examsessionscore;
		}
		public void setExamsessionscorelist(Object examsessionscorelist) {
			this.examsessionscorelist = examsessionscorelist;
		}
		public void setExamsessionsetting(Object examsessionsetting) {
			this.examsessionsetting = examsessionsetting;
		}
		public void setExamsessionuseranswer(Object examsessionuseranswer) {
			this.examsessionuseranswer = examsessionuseranswer;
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
