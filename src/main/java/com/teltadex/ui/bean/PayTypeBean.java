/*
 * Holds six string values describing a section: id, name, subject id, description, study_type and
 * open_pay. It has no logic; getters return the fields and setters replace them. All six start as
 * "", so an unset field reads as an empty string rather than null.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

public class PayTypeBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String sectionid="";
	private String section="";
    private String sectionsubjectid="";
    private String sectiondescribe="";
    private String study_type="";
    /**
     * Kept as text like the rest, so any test of its value must compare strings with equals, not
     * ==.
     */
    private String open_pay="";

	public String getOpen_pay() {
		return open_pay;
	}
	public String getSection() {
		return section;
	}
	public String getSectiondescribe() {
		return sectiondescribe;
	}
	public String getSectionid() {
		return sectionid;
	}
	public String getSectionsubjectid() {
		return sectionsubjectid;
	}
	public String getStudy_type() {
		return study_type;
	}
	public void setOpen_pay(String open_pay) {
		this.open_pay = open_pay;
	}
	public void setSection(String section) {
		this.section = section;
	}
	public void setSectiondescribe(String sectiondescribe) {
		this.sectiondescribe = sectiondescribe;
	}
	public void setSectionid(String sectionid) {
		this.sectionid = sectionid;
	}
	public void setSectionsubjectid(String sectionsubjectid) {
		this.sectionsubjectid = sectionsubjectid;
	}
	public void setStudy_type(String study_type) {
		this.study_type = study_type;
	}

}
