/*
 * Serializable holder for one question category, per the class comment. It has eight String fields
 * that default to "" and plain getters and setters. EntityQuestion keeps a list of these in its
 * questionknowsid field, which is how a question carries its categories.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

/**
 * 题目分类
 */
public class KnowsBean implements Serializable {

	/**
	 * Fixed at 1. This matters because these objects travel inside serialized EntityQuestion
	 * instances.
	 */
	private static final long serialVersionUID = 1L;
	private String knowsid = "";
	private String knows = "";
	private String knowssectionid = "";
	private String knowsdescribe = "";
	/**
	 * knowsstatus, knowssrand and rand_sort are kept as text; nothing in this class interprets or
	 * orders by them.
	 */
	private String knowsstatus = "";
	private String knowssrand = "";
	private String rand_sort = "";
	/**
	 * Stored separately from any EntityQuestion's questiontype; nothing here keeps the two in
	 * step.
	 */
	private String questype = "";

	public String getKnows() {
		return knows;
	}

	public String getKnowsdescribe() {
		return knowsdescribe;
	}

	public String getKnowsid() {
		return knowsid;
	}

	public String getKnowssectionid() {
		return knowssectionid;
	}

	public String getKnowssrand() {
		return knowssrand;
	}

	public String getKnowsstatus() {
		return knowsstatus;
	}

	public String getQuestype() {
		return questype;
	}

	public String getRand_sort() {
		return rand_sort;
	}

	public void setKnows(String knows) {
		this.knows = knows;
	}

	public void setKnowsdescribe(String knowsdescribe) {
		this.knowsdescribe = knowsdescribe;
	}

	public void setKnowsid(String knowsid) {
		this.knowsid = knowsid;
	}

	public void setKnowssectionid(String knowssectionid) {
		this.knowssectionid = knowssectionid;
	}

	public void setKnowssrand(String knowssrand) {
		this.knowssrand = knowssrand;
	}

	public void setKnowsstatus(String knowsstatus) {
		this.knowsstatus = knowsstatus;
	}

	public void setQuestype(String questype) {
		this.questype = questype;
	}

	public void setRand_sort(String rand_sort) {
		this.rand_sort = rand_sort;
	}

}
