/*
 * Holds one question's text, media references, option items, knowledge points, authorship fields,
 * favourite record, and the user's answer and score as a plain serializable value object. No
 * method computes anything: each getter returns its field and each setter replaces it, so fields
 * can be filled and read in any order. Nearly every field starts non-null: strings as "", lists as
 * empty ArrayLists, and two Object fields with values of different types. userAnswers alone starts
 * null.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable lets the whole object graph be written out, but that succeeds only when every
 * object placed in the lists and Object fields is itself serializable. The default ArrayList and
 * String values are.
 */
public class NewEntityQuestion implements Serializable {

	/**
	 * Kept at 1L; changing it makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Like most fields it starts as "", so its getter returns an empty string rather than null
	 * until a setter stores something else, including null.
	 */
	private String subjectId="";
	
	private String id="";   //题目id
	private String questionType="";    //题目类型
	private String analyze="";//解析说明
	/**
	 * Numbers here are kept as text, so a caller needing the count must parse it, and the ""
	 * default makes Integer.parseInt throw NumberFormatException.
	 */
	private String questionselectnumber="";//选中的题目数量
	/**
	 * Declared Object but initialised to an empty String, so readers cannot assume a collection
	 * and must check the runtime type before casting.
	 */
	private Object questionselect="";//选中的题目选项
	private String option_img="";
	private String imageHeight="";
	private String imageWidth="";
	private String music="";//题目的音频（单音，和弦，旋律等）
	/**
	 * Held as a string; a countdown built from it must parse it first and handle the blank
	 * default.
	 */
	private String audio_len="";//题目音频长度，音频作答题目做倒计时用
	private String titleSimple="";//题目名称
	private String titleContent="";//题目内容
	private String titleImg="";//题目图片
	/**
	 * getAnswers returns this same list, so adding to the returned list changes the bean.
	 * setAnswers swaps the reference, after which lists obtained earlier no longer belong to it.
	 */
	private List<Object> answers=new ArrayList<Object>();//题目正确答案的note码，"第几拍 音符"；选择题，正确选项的数组下标表示，如2，3，4
	private String answer_time="";//答案音频长度，音频作答的，规定选取音频片段时间
	/**
	 * Unlike its neighbours it defaults to "0" instead of "", so an unset question reads as "0".
	 */
	private String isFavour="0";

	private String questionuserid="";//出题用户id
	private String questionusername="";//出题用户名称
	private String questionlastmodifyuser="";//最后修改用户ID
	private String questioncreatetime="";//创建时间
	/**
	 * Shared by reference through its getter and setter just like answers; the default is an empty
	 * list, not null.
	 */
	private List<KnowsBean> questionknowsid=new ArrayList<KnowsBean>();//题目知识点集合
	private String questionstatus="";
	private String questionhtml="";//题目Html
	private String questionparent="";
	private String questionsequence="";
	private String questionlevel="";//题目难度等级
	private String questioncate="";//题目分类:1.审美 2.实操
	
	private String favorid="";
	private String favoruserid="";
	private String favorsubjectid="";
	private String favorquestionid="";
	private String favortime="";//收藏时间
	
	private String is_right="";//用户回答的状态，题目解析中使用
	
	private Object useranswer="";//用户选择的答案--选择题
	/**
	 * Also declared Object, but it defaults to an empty ArrayList while useranswer defaults to a
	 * String. Either setter accepts any object, so cast to List only after an instanceof check.
	 */
	private Object useranswer2=new ArrayList<Object>();//用户选择的答案--音符作答
	/**
	 * Text, like the other scores; parse it before doing arithmetic, and expect "" when no score
	 * was set.
	 */
	private String answerscore="";//用户的答案得分
	private String musicState="";
	private String midi="";//分轨题目，保存的数据
	
	/**
	 * Typed as the concrete ArrayList, so setQuestionItemObjects rejects other List
	 * implementations such as the one Arrays.asList returns; copy into a new ArrayList first.
	 */
	private ArrayList<QuestionItemBean> questionItemObjects=new ArrayList<QuestionItemBean>();
	
	private String favoriteId="";//收藏记录的主键id
	private String knowsId="";//知识点ID
	private String knowsName="";//知识点名称
	
	/**
	 * The one field without an initialiser, so getUserAnswers returns null until setUserAnswers
	 * runs; check for null before iterating.
	 */
	private List<SubmitAnswerBean> userAnswers;


	public String getAnalyze() {
		return analyze;
	}
	public String getAnswer_time() {
		return answer_time;
	}
	public List<Object> getAnswers() {
		return answers;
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
	public String getFavoriteId() {
		return favoriteId;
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
	public String getId() {
		return id;
	}
	public String getImageHeight() {
		return imageHeight;
	}
	public String getImageWidth() {
		return imageWidth;
	}
	public String getIsFavour() {
		return isFavour;
	}
	public String getIs_right() {
		return is_right;
	}
	public String getKnowsId() {
		return knowsId;
	}
	public String getKnowsName() {
		return knowsName;
	}
	public String getMidi() {
		return midi;
	}
	public String getMusic() {
		return music;
	}
	public String getMusicState() {
		return musicState;
	}
	public String getOption_img() {
		return option_img;
	}
	public ArrayList<QuestionItemBean> getQuestionItemObjects() {
		return questionItemObjects;
	}
	public String getQuestionType() {
		return questionType;
	}
	public String getQuestioncate() {
		return questioncate;
	}
	public String getQuestioncreatetime() {
		return questioncreatetime;
	}
	public String getQuestionhtml() {
		return questionhtml;
	}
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
	public String getQuestionuserid() {
		return questionuserid;
	}
	public String getQuestionusername() {
		return questionusername;
	}
	public String getSubjectId() {
		return subjectId;
	}
	public String getTitleContent() {
		return titleContent;
	}
	public String getTitleImg() {
		return titleImg;
	}
	public String getTitleSimple() {
		return titleSimple;
	}
	public List<SubmitAnswerBean> getUserAnswers() {
		return userAnswers;
	}
	public Object getUseranswer() {
		return useranswer;
	}
	public Object getUseranswer2() {
		return useranswer2;
	}
	public void setAnalyze(String analyze) {
		this.analyze = analyze;
	}
	public void setAnswer_time(String answer_time) {
		this.answer_time = answer_time;
	}
	/**
	 * Stores the caller's list itself, not a copy. Passing null replaces the empty-list default,
	 * and later getAnswers calls then return null.
	 */
	public void setAnswers(List<Object> answers) {
		this.answers = answers;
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
	public void setFavoriteId(String favoriteId) {
		this.favoriteId = favoriteId;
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
	public void setId(String id) {
		this.id = id;
	}
	public void setImageHeight(String imageHeight) {
		this.imageHeight = imageHeight;
	}
	public void setImageWidth(String imageWidth) {
		this.imageWidth = imageWidth;
	}
	public void setIsFavour(String isFavour) {
		this.isFavour = isFavour;
	}
	public void setIs_right(String is_right) {
		this.is_right = is_right;
	}
	public void setKnowsId(String knowsId) {
		this.knowsId = knowsId;
	}
	public void setKnowsName(String knowsName) {
		this.knowsName = knowsName;
	}
	public void setMidi(String midi) {
		this.midi = midi;
	}
	public void setMusic(String music) {
		this.music = music;
	}
	public void setMusicState(String musicState) {
		this.musicState = musicState;
	}
	public void setOption_img(String option_img) {
		this.option_img = option_img;
	}
	/**
	 * Replaces the list reference; later edits to the passed list show through
	 * getQuestionItemObjects.
	 */
	public void setQuestionItemObjects(ArrayList<QuestionItemBean> questionItemObjects) {
		this.questionItemObjects = questionItemObjects;
	}
	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}
	public void setQuestioncate(String questioncate) {
		this.questioncate = questioncate;
	}
	public void setQuestioncreatetime(String questioncreatetime) {
		this.questioncreatetime = questioncreatetime;
	}
	public void setQuestionhtml(String questionhtml) {
		this.questionhtml = questionhtml;
	}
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
	public void setQuestionuserid(String questionuserid) {
		this.questionuserid = questionuserid;
	}
	public void setQuestionusername(String questionusername) {
		this.questionusername = questionusername;
	}
	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}
	public void setTitleContent(String titleContent) {
		this.titleContent = titleContent;
	}
	public void setTitleImg(String titleImg) {
		this.titleImg = titleImg;
	}
	public void setTitleSimple(String titleSimple) {
		this.titleSimple = titleSimple;
	}
	public void setUserAnswers(List<SubmitAnswerBean> userAnswers) {
		this.userAnswers = userAnswers;
	}
	public void setUseranswer(Object useranswer) {
		this.useranswer = useranswer;
	}
	/**
	 * Accepts any object, so after this call useranswer2 may no longer hold a List.
	 */
	public void setUseranswer2(Object useranswer2) {
		this.useranswer2 = useranswer2;
	}



}
