/*
 * Serializable data holder for one question, with no logic beyond getters and setters. Most fields
 * are Strings defaulting to "". A few are typed Object or List so they can hold values of
 * differing shapes. Getters and setters return and store the field references directly, so a list
 * taken from a getter is the same list this bean holds.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 题
 */
public class EntityQuestion implements Serializable {

	/**
	 * Fixed at 1. Changing it makes instances serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String questionid = "";
	private String questiontype = "";
	private String questiondescribe = "";
	private String questionselectnumber = "";
	/**
	 * Typed Object with an empty String as its default. The setter accepts any object, so readers
	 * must check the runtime type before casting.
	 */
	private Object questionselect = "";
	private String option_img = "";
	private String option_img_h = "";
	private String option_img_w = "";
	private String option_audio = "";
	private String audio_len ="";
	private String question = "";
	/**
	 * Starts as an empty mutable list, so the getter returns a list rather than null unless the
	 * setter was given null.
	 */
	private List<Object> questionanswer = new ArrayList<>();
	private String answer_time = "";
	/**
	 * Defaults to "0", unlike the other String fields, which default to "".
	 */
	private String is_fav = "0";
	private String questionuserid = "";
	private String questionusername = "";
	private String questionlastmodifyuser = "";
	private String questioncreatetime = "";
	/**
	 * Holds KnowsBean entries. ExamPaperBean keeps a field of the same name as a single String, so
	 * values cannot be copied between the two directly.
	 */
	private List<KnowsBean> questionknowsid = new ArrayList<>();
	private String questionstatus = "";
	private String questionhtml = "";
	private String questionparent = "";
	private String questionsequence = "";
	private String questionlevel = "";
	private String questioncate = "";
	private String favorid = "";
	private String favoruserid = "";
	private String favorsubjectid = "";
	private String favorquestionid = "";
	private String favortime = "";
	private String is_right = "";
	/**
	 * The two answer fields start with different runtime types: useranswer holds a String "" and
	 * useranswer2 an empty ArrayList. Casting either to the other's type throws
	 * ClassCastException.
	 */
	private Object useranswer = "";
	private Object useranswer2 = new ArrayList<>();
	private String answerscore = "";

	/**
	 * Both are plain Strings defaulting to ""; nothing in this class reads or interprets them.
	 */
	private String musicState = "";
	private String midi = "";

	public String getAnswer_time() {
		return answer_time;
	}

	public String getAnswerscore() {
		return answerscore;
	}

	public String getAudio_len() {
		return audio_len;
	}

	public String getFavorid() {
		return favorid;
	}

	public String getFavorquestionid() {
		return favorquestionid;
	}

	public String getFavorsubjectid() {
		return favorsubjectid;
	}

	public String getFavortime() {
		return favortime;
	}

	public String getFavoruserid() {
		return favoruserid;
	}

	public String getIs_fav() {
		return is_fav;
	}

	public String getIs_right() {
		return is_right;
	}

	public String getMidi() {
		return midi;
	}

	public String getMusicState() {
		return musicState;
	}

	public String getOption_audio() {
		return option_audio;
	}

	public String getOption_img() {
		return option_img;
	}

	public String getOption_img_h() {
		return option_img_h;
	}

	public String getOption_img_w() {
		return option_img_w;
	}

	public String getQuestion() {
		return question;
	}

	/**
	 * Returns the held list itself, so adding to it changes this bean.
	 */
	public List<Object> getQuestionanswer() {
		return questionanswer;
	}

	public String getQuestioncate() {
		return questioncate;
	}

	public String getQuestioncreatetime() {
		return questioncreatetime;
	}

	public String getQuestiondescribe() {
		return questiondescribe;
	}

	public String getQuestionhtml() {
		return questionhtml;
	}

	public String getQuestionid() {
		return questionid;
	}

	/**
	 * Returns the held KnowsBean list itself; changes through it alter this bean.
	 */
	public List<KnowsBean> getQuestionknowsid() {
		return questionknowsid;
	}

	public String getQuestionlastmodifyuser() {
		return questionlastmodifyuser;
	}

	public String getQuestionlevel() {
		return questionlevel;
	}

	public String getQuestionparent() {
		return questionparent;
	}

	/**
	 * Returned as Object; a String unless the setter stored something else.
	 */
	public Object getQuestionselect() {
		return questionselect;
	}

	public String getQuestionselectnumber() {
		return questionselectnumber;
	}

	public String getQuestionsequence() {
		return questionsequence;
	}

	public String getQuestionstatus() {
		return questionstatus;
	}

	public String getQuestiontype() {
		return questiontype;
	}

	public String getQuestionuserid() {
		return questionuserid;
	}

	public String getQuestionusername() {
		return questionusername;
	}

	/**
	 * Returned as Object; a String "" unless the setter stored another value.
	 */
	public Object getUseranswer() {
		return useranswer;
	}

	/**
	 * Returned as Object; an ArrayList by default, but setUseranswer2 can replace it with any
	 * type.
	 */
	public Object getUseranswer2() {
		return useranswer2;
	}

	public void setAnswer_time(String answer_time) {
		this.answer_time = answer_time;
	}

	public void setAnswerscore(String answerscore) {
		this.answerscore = answerscore;
	}

	public void setAudio_len(String audio_len) {
		this.audio_len = audio_len;
	}

	public void setFavorid(String favorid) {
		this.favorid = favorid;
	}

	public void setFavorquestionid(String favorquestionid) {
		this.favorquestionid = favorquestionid;
	}

	public void setFavorsubjectid(String favorsubjectid) {
		this.favorsubjectid = favorsubjectid;
	}

	public void setFavortime(String favortime) {
		this.favortime = favortime;
	}

	public void setFavoruserid(String favoruserid) {
		this.favoruserid = favoruserid;
	}

	public void setIs_fav(String is_fav) {
		this.is_fav = is_fav;
	}

	public void setIs_right(String is_right) {
		this.is_right = is_right;
	}

	public void setMidi(String midi) {
		this.midi = midi;
	}

	public void setMusicState(String musicState) {
		this.musicState = musicState;
	}

	public void setOption_audio(String option_audio) {
		this.option_audio = option_audio;
	}

	public void setOption_img(String option_img) {
		this.option_img = option_img;
	}

	public void setOption_img_h(String option_img_h) {
		this.option_img_h = option_img_h;
	}

	public void setOption_img_w(String option_img_w) {
		this.option_img_w = option_img_w;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	/**
	 * Stores the caller's list reference, so later changes the caller makes to that list show up
	 * here. Passing null replaces the non-null default.
	 */
	public void setQuestionanswer(List<Object> questionanswer) {
		this.questionanswer = questionanswer;
	}

	public void setQuestioncate(String questioncate) {
		this.questioncate = questioncate;
	}

	public void setQuestioncreatetime(String questioncreatetime) {
		this.questioncreatetime = questioncreatetime;
	}

	public void setQuestiondescribe(String questiondescribe) {
		this.questiondescribe = questiondescribe;
	}

	public void setQuestionhtml(String questionhtml) {
		this.questionhtml = questionhtml;
	}

	public void setQuestionid(String questionid) {
		this.questionid = questionid;
	}

	/**
	 * Stores the given reference; passing null makes getQuestionknowsid return null.
	 */
	public void setQuestionknowsid(List<KnowsBean> questionknowsid) {
		this.questionknowsid = questionknowsid;
	}

	public void setQuestionlastmodifyuser(String questionlastmodifyuser) {
		this.questionlastmodifyuser = questionlastmodifyuser;
	}

	public void setQuestionlevel(String questionlevel) {
		this.questionlevel = questionlevel;
	}

	public void setQuestionparent(String questionparent) {
		this.questionparent = questionparent;
	}

	public void setQuestionselect(Object questionselect) {
		this.questionselect = questionselect;
	}

	public void setQuestionselectnumber(String questionselectnumber) {
		this.questionselectnumber = questionselectnumber;
	}

	public void setQuestionsequence(String questionsequence) {
		this.questionsequence = questionsequence;
	}

	public void setQuestionstatus(String questionstatus) {
		this.questionstatus = questionstatus;
	}

	public void setQuestiontype(String questiontype) {
		this.questiontype = questiontype;
	}

	public void setQuestionuserid(String questionuserid) {
		this.questionuserid = questionuserid;
	}

	public void setQuestionusername(String questionusername) {
		this.questionusername = questionusername;
	}

	public void setUseranswer(Object useranswer) {
		this.useranswer = useranswer;
	}

	/**
	 * Accepts any Object, so after this call the field need not be a list.
	 */
	public void setUseranswer2(Object useranswer2) {
		this.useranswer2 = useranswer2;
	}

}
