/*
 * Holds a reply listing wrongly answered questions: code and message strings plus a nested
 * Response with a list of NewExamAnswerDescrebeBean items and a total count. The outer strings
 * start empty and the nested Response is created eagerly, but its fields have no defaults.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.NewExamAnswerDescrebeBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseGetErrorQuesList implements Serializable
{

	private static final long serialVersionUID = 1L;
	private String code = "";
	private String message = "";
	public Response response = new Response();

	/**
	 * This nested Response hides the package's generic Response<T>, so inside this file the bare
	 * name Response means this nested type.
	 */
	public class Response implements Serializable
	{
		/**
		 * No initializer here: getList returns null and getTotal returns 0 until the setters run,
		 * so callers should check for null before iterating.
		 */
		private ArrayList<NewExamAnswerDescrebeBean> list;
		private int total;

		public ArrayList<NewExamAnswerDescrebeBean> getList()
		{
			return list;
		}

		public int getTotal()
		{
			return total;
		}

		public void setList(ArrayList<NewExamAnswerDescrebeBean> list)
		{
			this.list = list;
		}

		public void setTotal(int total)
		{
			this.total = total;
		}

	}

	public String getCode()
	{
		return code;
	}

	public String getMessage()
	{
		return message;
	}

	public Response getResponse()
	{
		return response;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public void setResponse(Response response)
	{
		this.response = response;
	}
}
