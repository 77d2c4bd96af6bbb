/*
 * Serializable holder for one exam result with plain getters and setters. All five values are kept
 * as Strings defaulting to "", so comparing score with passscore, or passnum with num, needs the
 * caller to parse them first.
 */
package com.teltadex.ui.bean;

import java.io.Serializable;

/**
 * 成绩实体类
 */
public class EntityScroeInfo implements Serializable {

	/**
	 * Fixed at 1 so serialized instances stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String score = ""; // 总分
	private String passscore = ""; // 及格分
	private String num = ""; // 总题数
	private String passnum = ""; // 答对的题数
	private String intro = ""; // 评语

	public String getIntro() {
		return intro;
	}

	public String getNum() {
		return num;
	}

	public String getPassnum() {
		return passnum;
	}

	public String getPassscore() {
		return passscore;
	}

	public String getScore() {
		return score;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setPassnum(String passnum) {
		this.passnum = passnum;
	}

	public void setPassscore(String passscore) {
		this.passscore = passscore;
	}

	public void setScore(String score) {
		this.score = score;
	}

}
