/*
 * Carries a scoring result: code and message strings plus a nested Response. The nested Response
 * holds the answer-sheet id, question counts, score strings, time spent, rank, ehid, a share link,
 * intro text and a list of ResultDetailBean items. Each count and score is a String that starts
 * empty, so callers must parse it for arithmetic. Only resultDetail has no default and reads as
 * null until set.
 */
package com.jalmeTra.network.response;

import com.teltadex.ui.bean.ResultDetailBean;

import java.io.Serializable;
import java.util.List;

/**
 * 收卷请求分数
 */
public class ResponseNewQuessScore implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String code = "";
	private String message = "";
	/**
	 * Public and created eagerly, so getResponse returns an object with empty strings before any
	 * data is stored.
	 */
	public Response response = new Response();

	/**
	 * This nested Response hides the package's generic Response<T> inside this file; as an inner
	 * class it is bound to one ResponseNewQuessScore instance.
	 */
	public class Response implements Serializable{
		private String examPaperAnsId = "";
		/**
		 * totalQues and correctQues are both Strings; for example "20" and "15" must be parsed
		 * before working out 15 of 20 correct.
		 */
		private String totalQues = "";
		private String correctQues = "";
		private String totalScoreStr = "";
		private String correctScoreStr = "";
		/**
		 * A String count of seconds; for example "90" must be parsed before it can be shown as 1
		 * minute 30 seconds.
		 */
		private String costSeconds = "";
		private String rank = "";
		private String ehid = "";
		private String share_url  = "";
		private String intro  = "";
		/**
		 * No initializer, so getResultDetail returns null until setResultDetail runs; callers
		 * should check before iterating.
		 */
		private List<ResultDetailBean> resultDetail;
		public String getCorrectQues() {
			return correctQues;
		}
		public String getCorrectScoreStr() {
			return correctScoreStr;
		}
		public String getCostSeconds() {
			return costSeconds;
		}
		public String getEhid() {
			return ehid;
		}
		public String getExamPaperAnsId() {
			return examPaperAnsId;
		}
		public String getIntro() {
			return intro;
		}
		public String getRank() {
			return rank;
		}
		public List<ResultDetailBean> getResultDetail() {
			return resultDetail;
		}
		public String getShare_url() {
			return share_url;
		}
		public String getTotalQues() {
			return totalQues;
		}
		public String getTotalScoreStr() {
			return totalScoreStr;
		}
		public void setCorrectQues(String correctQues) {
			this.correctQues = correctQues;
		}
		public void setCorrectScoreStr(String correctScoreStr) {
			this.correctScoreStr = correctScoreStr;
		}
		public void setCostSeconds(String costSeconds) {
			this.costSeconds = costSeconds;
		}
		public void setEhid(String ehid) {
			this.ehid = ehid;
		}
		public void setExamPaperAnsId(String examPaperAnsId) {
			this.examPaperAnsId = examPaperAnsId;
		}
		public void setIntro(String intro) {
			this.intro = intro;
		}
		public void setRank(String rank) {
			this.rank = rank;
		}
		public void setResultDetail(List<ResultDetailBean> resultDetail) {
			this.resultDetail = resultDetail;
		}
		public void setShare_url(String share_url) {
			this.share_url = share_url;
		}
		public void setTotalQues(String totalQues) {
			this.totalQues = totalQues;
		}
		public void setTotalScoreStr(String totalScoreStr) {
			this.totalScoreStr = totalScoreStr;
		}
		
	}
	public String getCode() {
		return code;
	}
	public String getMessage() {
		return message;
	}
	public Response getResponse() {
		return response;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setResponse(Response response) {
		this.response = response;
	}
}
