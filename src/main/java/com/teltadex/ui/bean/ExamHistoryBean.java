/*
 * Serializable record of one exam attempt, per the class comment. It holds sixteen String fields
 * that all default to "" and are exposed through plain getters and setters. Nothing is parsed or
 * validated, so times, scores and counts such as errornumber stay as the text they were set to;
 * any sorting or arithmetic on them must parse them first. Setters store any value, including
 * null, which replaces the empty-string default.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

/**
 * 考试纪录
 */
public class ExamHistoryBean implements Serializable {

	/**
	 * Fixed at 1. Changing it breaks deserialization of instances written with the old value.
	 */
	private static final long serialVersionUID = 1L;
	private String ehid = "";
	private String ehexamid = "";
	private String ehexam = "";
	private String ehtype = "";
	private String ehbasicid = "";
	private String ehtime = "";
	private String ehscore = "";
	private String ehuserid = "";
	private String ehusername = "";
	/**
	 * Start and end are independent Strings; nothing here checks that one comes after the other.
	 */
	private String ehstarttime = "";
	private String ehendtime = "";
	private String ehstatus = "";
	private String ehdecide = "";
	/**
	 * A single String, not a list; any structure inside it is left to whoever sets and reads it.
	 */
	private String ehtimelist = "";
	private String ehopenid = "";
	/**
	 * A count kept as a String defaulting to "", so an unset value reads as empty rather than "0".
	 */
	private String errornumber = "";

	public String getEhbasicid() {
		return ehbasicid;
	}

	public String getEhdecide() {
		return ehdecide;
	}

	public String getEhendtime() {
		return ehendtime;
	}

	public String getEhexam() {
		return ehexam;
	}

	public String getEhexamid() {
		return ehexamid;
	}

	public String getEhid() {
		return ehid;
	}

	public String getEhopenid() {
		return ehopenid;
	}

	public String getEhscore() {
		return ehscore;
	}

	public String getEhstarttime() {
		return ehstarttime;
	}

	public String getEhstatus() {
		return ehstatus;
	}

	public String getEhtime() {
		return ehtime;
	}

	public String getEhtimelist() {
		return ehtimelist;
	}

	public String getEhtype() {
		return ehtype;
	}

	public String getEhuserid() {
		return ehuserid;
	}

	public String getEhusername() {
		return ehusername;
	}

	public String getErrornumber() {
		return errornumber;
	}

	public void setEhbasicid(String ehbasicid) {
		this.ehbasicid = ehbasicid;
	}

	public void setEhdecide(String ehdecide) {
		this.ehdecide = ehdecide;
	}

	public void setEhendtime(String ehendtime) {
		this.ehendtime = ehendtime;
	}

	public void setEhexam(String ehexam) {
		this.ehexam = ehexam;
	}

	public void setEhexamid(String ehexamid) {
		this.ehexamid = ehexamid;
	}

	public void setEhid(String ehid) {
		this.ehid = ehid;
	}

	public void setEhopenid(String ehopenid) {
		this.ehopenid = ehopenid;
	}

	public void setEhscore(String ehscore) {
		this.ehscore = ehscore;
	}

	public void setEhstarttime(String ehstarttime) {
		this.ehstarttime = ehstarttime;
	}

	public void setEhstatus(String ehstatus) {
		this.ehstatus = ehstatus;
	}

	public void setEhtime(String ehtime) {
		this.ehtime = ehtime;
	}

	public void setEhtimelist(String ehtimelist) {
		this.ehtimelist = ehtimelist;
	}

	public void setEhtype(String ehtype) {
		this.ehtype = ehtype;
	}

	public void setEhuserid(String ehuserid) {
		this.ehuserid = ehuserid;
	}

	public void setEhusername(String ehusername) {
		this.ehusername = ehusername;
	}

	public void setErrornumber(String errornumber) {
		this.errornumber = errornumber;
	}

}
