/*
 * Shows the score screen after a practice session or mock exam. onCreate reads the intent extras
 * (result type, ids, time used and the answered-question list), picks which score layout to show
 * and calls submitAnswers, which turns every answered question into a JSON submission and posts
 * it. When that succeeds, its callback fills the score views, stores the answer-record id, share
 * link and rank, and only then calls requestExamPagerDetail. That call needs the stored id to
 * fetch the per-question results and grade each one as right, middle or wrong for the result grid.
 * onClick handles sharing, retaking, history and going back.
 */
package com.teltadex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalmeTra.network.request.RequestAnswerSubmit;
import com.jalmeTra.network.request.RequestGetExamPagerDetail;
import com.jalmeTra.network.response.ResponseNewExamAnswerDescribe;
import com.jalmeTra.network.response.ResponseNewQuessScore;
import com.common.BaseActivity;
import com.teltadex.ui.bean.AnswerResultBean;
import com.teltadex.ui.bean.NewEntityQuestion;
import com.teltadex.ui.bean.NewExamAnswerDescrebeBean;
import com.teltadex.ui.bean.ObjectItem;
import com.teltadex.ui.bean.QuestionSortBean;
import com.teltadex.ui.bean.ResultDetailBean;
import com.teltadex.ui.bean.SubmitAnswerBean;
import com.teltadex.ui.bean.SubmitAnswerItemBean;

import adapter.AnswerAdapter;
import api.ApiClient;
import api.SharedPrefsUtil;
import app.ui.binding.ExamResultBinding;
import display.ClipboardUtil;
import display.ErrorLogger;
import display.StringUtil;
import app.toast.ToastUtil;
import observer.ResponseObserver;
import rx.RxSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ExamResultActivity extends BaseActivity implements View.OnClickListener{
	public Context context;
	
	public TextView titleView;
	public TextView examScoreView;//试卷总成绩
	public TextView p1NumView;//p1题量
	public TextView p1PassNumView;//p1对题数量
	public TextView p1ScoreView;//p1总分数
	public TextView p1PassScoreView;//p1得分
	
	public TextView p2NumView;//p2题量
	public TextView p2PassNumView;//p2对题数量
	public TextView p2ScoreView;//p2总分数
	public TextView p2PassScoreView;//p2得分
	
	public TextView answerAnalysisView;
	public Button againExamButton;
	public RelativeLayout leftArrowLayout;
	public LinearLayout examPaperScoreLayout;//模拟考试成绩布局
	public LinearLayout exerciseScoreLayout;//普通练习成绩布局
	public TextView p1NumExerciseView;//p1(普通练习)题量
	public TextView p1PassNumExerciseView;//p1普通练习对题数量
	public TextView p1ScoreExerciseView;//p1(普通练习)总分数
	public TextView p1PassScoreExerciseView;//p1普通练习得分
	public LinearLayout exerciseScoreNormalLayout;//普通练习成绩
	
	public TextView p1NumKnockDragView;//p1(普通练习)题量
	public TextView p1ScoreKnockDragView;//p1(普通练习)总分数
	public TextView p1RightRateKnockDragView;//p1普通练习正确率
	public TextView p1PassScoreKnockDragView;//p1普通练习得分
	public LinearLayout knockDragScoreLayout;//拖写敲打练习成绩
	public Button shareButton;
	public String title="";
	public String examId="";
	/**
	 * Raw list read from the intent bundle; every entry is cast to QuestionSortBean wherever it is
	 * used, both in onCreate and in submitAnswers.
	 */
	public ArrayList answerList=new ArrayList();//作答的题目列表
	/**
	 * Stays empty until the submit response arrives; requestExamPagerDetail converts it to an int
	 * for its request.
	 */
	public String examPaperAnsId="";//答题id
	/**
	 * Filled from the submit response; the share popup passes whatever value it holds when an item
	 * is tapped.
	 */
	public String shareUrl="";//分享链接
	/**
	 * The default is replaced in onCreate by the "resultType" extra, which is compared with the
	 * two static constants below.
	 */
	public String resultType=RESULT_TYPE_EXERCISE;//成绩结果类型
	public String sectionId="";//专项id
	public String knowsId="";//考点id
	public String questionType="";//题目类型
	/**
	 * Pattern "#0.00" keeps at least one integer digit and two decimals, e.g. 0.5 becomes "0.50"
	 * and 77.777… becomes "77.78".
	 */
	public DecimalFormat percentFormat=new DecimalFormat("#0.00");
	/**
	 * Sent as doTime in the submission; it is 0 when the intent carries no "examTime".
	 */
	public int examTime=0;//用时
	/**
	 * Holds one AnswerResultBean per question, appended by the detail response handler; the grid's
	 * click listener indexes it by position.
	 */
	public List resultList=new ArrayList();//答题结果列表
	public AnswerAdapter resultAdapter;
	public String rank="";//排名
	public static String RESULT_TYPE_EXERCISE="exercise";//普通做题
	public static String RESULT_TYPE_EXAM_PAPER="exampaper";//模拟考试
	
	public TextView p1ScoreIntroView;//p1得分简介
	public TextView p2ScoreIntroView;//p2得分简介
	public TextView scoreIntroView;//得分简介
	public ExamResultBinding binding;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding=ExamResultBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		MainApplication.addActivity(this);
		context=this;
		// resultType decides everything that follows: which layout is shown, which id is submitted
		// and which screen a retake opens.
		resultType=getIntent().getStringExtra("resultType");
		examId=getIntent().getStringExtra("examid");
		sectionId=getIntent().getStringExtra("sectionid");
		knowsId=getIntent().getStringExtra("knowsid");
		questionType=getIntent().getStringExtra("questionType");
		examTime=getIntent().getIntExtra("examTime",0);
		// The answered questions travel inside the "bundleData" bundle under
		// "simulationAnswerList" rather than as a direct extra.
		answerList=(ArrayList) getIntent().getBundleExtra("bundleData").get("simulationAnswerList");
		title=getIntent().getStringExtra("title");
		// setContentView installed the binding's root, so these findViewById lookups return the
		// same views the binding holds.
		titleView=(TextView) this.findViewById(R.id.tv_title);
		examScoreView=(TextView) this.findViewById(R.id.tv_exam_score);
		p1NumView=(TextView) this.findViewById(R.id.text_p1_num);
		p1PassNumView=(TextView) this.findViewById(R.id.text_p1_passnum);
		p1ScoreView=(TextView) this.findViewById(R.id.text_p1_score);
		p1PassScoreView=(TextView) this.findViewById(R.id.text_p1_passscore);
		p2NumView=(TextView) this.findViewById(R.id.text_p2_num);
		p2PassNumView=(TextView) this.findViewById(R.id.text_p2_passnum);
		p2ScoreView=(TextView) this.findViewById(R.id.text_p2_score);
		p2PassScoreView=(TextView) this.findViewById(R.id.text_p2_passscore);
		answerAnalysisView=(TextView) this.findViewById(R.id.text_answer_analysis);
		againExamButton=(Button) this.findViewById(R.id.btn_again_exam);
		leftArrowLayout=(RelativeLayout) this.findViewById(R.id.rl_left_arrow);
		examPaperScoreLayout=(LinearLayout) this.findViewById(R.id.ll_score_exampaper);
		exerciseScoreLayout=(LinearLayout) this.findViewById(R.id.ll_score_exercise);
		p1NumExerciseView=(TextView) this.findViewById(R.id.text_p1_num_exercise);
		p1PassNumExerciseView=(TextView) this.findViewById(R.id.text_p1_passnum_exercise);
		p1ScoreExerciseView=(TextView) this.findViewById(R.id.text_p1_score_exercise);
		p1PassScoreExerciseView=(TextView) this.findViewById(R.id.text_p1_passscore_exercise);
		exerciseScoreNormalLayout=(LinearLayout) this.findViewById(R.id.ll_score_exercise_normal);
		p1NumKnockDragView=(TextView) this.findViewById(R.id.text_p1_num_exercise_knock_drag);
		p1ScoreKnockDragView=(TextView) this.findViewById(R.id.text_p1_score_exercise_knock_drag);
		p1RightRateKnockDragView=(TextView) this.findViewById(R.id.text_p1_rightrate_exercise_knock_drag);
		p1PassScoreKnockDragView=(TextView) this.findViewById(R.id.text_p1_passscore_exercise_knock_drag);
		knockDragScoreLayout=(LinearLayout) this.findViewById(R.id.ll_score_exercise_knock_drag);
		shareButton=(Button) this.findViewById(R.id.btn_share);
		p1ScoreIntroView=(TextView) this.findViewById(R.id.text_p1_score_intro);
		p2ScoreIntroView=(TextView) this.findViewById(R.id.text_p2_score_intro);
		scoreIntroView=(TextView) this.findViewById(R.id.text_score_intro);
		
		binding.rlLeftArrow.setOnClickListener(this);
		binding.textAnswerAnalysis.setOnClickListener(this);
		binding.btnAgainExam.setOnClickListener(this);
		binding.btnShare.setOnClickListener(this);
		titleView.setText(title);
		// Grid positions line up with resultList because the adapter is built from that list, so a
		// tap opens the answer detail for that question's quesCustomerAnsId.
		binding.gridAnswerResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            			Intent intent=new Intent(context, AnswerDescribeListActivity.class);
            			intent.putExtra("quesCustomerAnsId", ((AnswerResultBean)resultList.get(position)).getQuesCustomerAnsId());
            			startActivity(intent);

            }
        });
		// Exercise results hide the exam layout, and only the first answered question's type code
		// chooses the sub-layout. Code "1" shows the normal score rows; any other code shows the
		// knock/drag rows.
		if(RESULT_TYPE_EXERCISE.equals(resultType)){
			examPaperScoreLayout.setVisibility(View.GONE);
			exerciseScoreLayout.setVisibility(View.VISIBLE);
			submitAnswers();
			if(answerList!=null&&answerList.size()>0){
				if("1".equals(((QuestionSortBean)answerList.get(0)).getQuestiontype())){
					exerciseScoreNormalLayout.setVisibility(View.VISIBLE);
					knockDragScoreLayout.setVisibility(View.GONE);
				}else{
					exerciseScoreNormalLayout.setVisibility(View.GONE);
					knockDragScoreLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		// Exam-paper results show the p1/p2 layout. If resultType matches neither constant,
		// nothing is submitted and both layouts keep their inflated visibility.
		if(RESULT_TYPE_EXAM_PAPER.equals(resultType)){
			examPaperScoreLayout.setVisibility(View.VISIBLE);
			exerciseScoreLayout.setVisibility(View.GONE);
			submitAnswers();
		}
		// Copies answerJson, which is empty until submitAnswers has built the submission; the
		// toast is shown before the copy.
		binding.btnCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.showLong(MainApplication.instance,"复制成功");
				ClipboardUtil.copy(MainApplication.instance, answerJson);
			}
		});
	}
	
	private void requestExamPagerDetail(){
		RequestGetExamPagerDetail request=new RequestGetExamPagerDetail();
		// Runs only from the submit success handler, after examPaperAnsId has been taken from that
		// response.
		request.setExamPaperAnsId(StringUtil.toInt(examPaperAnsId));
		String json=gson.toJson(request);
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
		// The token is read from the "login" preferences under "token" and passed with the JSON
		// body; the same call pattern is used for the submit request.
		ApiClient.getService().getExamPagerDetail(SharedPrefsUtil.getString(MainApplication.instance,"login", "token"), requestBody).compose(RxSchedulers.getInstance().applySchedulers()).subscribe(new ResponseObserver() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object response) {
            		handleDescribe((ResponseNewExamAnswerDescribe)response);
            }

			public void handleDescribe(ResponseNewExamAnswerDescribe describe) {
				// Code "1" builds the grid; any other code only shows the server's message.
				if("1".equals(describe.getCode())){
					for(int i=0;i<describe.getResponse().size();i++){
						AnswerResultBean answerResultBean=new AnswerResultBean();
						// Sort numbers are 1-based, so the first response entry shows as "1".
						answerResultBean.setSort(""+(i+1));
						answerResultBean.setQuesCustomerAnsId(describe.getResponse().get(i).getId());
						NewEntityQuestion newEntityQuestion=describe.getResponse().get(i).getQuestionAnswer();
						String result="middle";
						// For type codes 7, 12, 8 and 11, the user answers whose value is "1" are
						// counted. All of them gives right, some gives middle, and none or an
						// empty list gives wrong; e.g. values 1, 0, 1 give 2 of 3, which is
						// middle.
						if("7".equals(newEntityQuestion.getQuestionType())||"12".equals(newEntityQuestion.getQuestionType())
								||"8".equals(newEntityQuestion.getQuestionType())||"11".equals(newEntityQuestion.getQuestionType())){
							if(newEntityQuestion.getUserAnswers()!=null&&newEntityQuestion.getUserAnswers().size()>0){
								int rightNum=0;
								for(SubmitAnswerBean submitAnswerBean:newEntityQuestion.getUserAnswers()){
									if("1".equals(submitAnswerBean.getValue())){
										rightNum++;
									}
								}
								if(rightNum==newEntityQuestion.getUserAnswers().size()){
									result="right";
								}else if(rightNum>0&&rightNum<newEntityQuestion.getUserAnswers().size()){
									result="middle";
								}else{
									result="wrong";
								}
							}else{
								result="wrong";
							}
						}else if("1".equals(newEntityQuestion.getQuestionType())||"2".equals(newEntityQuestion.getQuestionType())){
							if(describe.getResponse().get(i).isDoRight()){
								result="right";
							}else{
								result="wrong";
							}
						}else if("9".equals(newEntityQuestion.getQuestionType())){
							if(newEntityQuestion.getUserAnswers()!=null&&newEntityQuestion.getUserAnswers().size()>0){
								if(StringUtil.parseDouble(newEntityQuestion.getUserAnswers().get(0).getValue())==100){
									result="right";
								}else if(StringUtil.parseDouble(newEntityQuestion.getUserAnswers().get(0).getValue())>0){
									result="middle";
								}else{
									result="wrong";
								}
							}else{
								result="wrong";
							}
						}else{
							result="wrong";
						}
						answerResultBean.setResult(result);
						resultList.add(answerResultBean);
					}
					// The adapter is created once after the loop, over the whole resultList.
					resultAdapter=new AnswerAdapter(context, resultList);
					binding.gridAnswerResult.setAdapter(resultAdapter);
				}else{
					ToastUtil.showLong(MainApplication.instance, describe.getMessage());
				}
				
			}

			@Override
			public void onComplete() {

			}

			@Override
			public void onError(Throwable e) {
				// Failures are only logged; the grid stays empty.
				Log.d("ContentValues", "请求失败");

				ErrorLogger.log("ContentValues", e);
			}

        });
	}
	
	/**
	 * Holds the JSON of the last submission built by submitAnswers; the copy button reads it.
	 */
	public String answerJson="";
	public final void submitAnswers(){
		RequestAnswerSubmit submitBean=new RequestAnswerSubmit();
		// Exam papers send type 2 with examId and exercises send type 1 with knowsId. sectionId is
		// sent as subjectId in both cases.
		if(RESULT_TYPE_EXAM_PAPER.equals(resultType)){
			submitBean.setType(2);
			submitBean.setId(StringUtil.toInt(examId));
		}else if(RESULT_TYPE_EXERCISE.equals(resultType)){
			submitBean.setType(1);
			submitBean.setId(StringUtil.toInt(knowsId));
		}
		submitBean.setSubjectId(StringUtil.toInt(sectionId));
		submitBean.setDoTime(examTime);
		
		List<SubmitAnswerItemBean> resultAnswerList=new ArrayList<SubmitAnswerItemBean>();
		// Each answered question becomes one item carrying its question id. doRight is set true
		// for every item, and the screen shows the scores from the response.
		for(int i=0;i<answerList.size();i++){
			SubmitAnswerItemBean submitAnswerBean=new SubmitAnswerItemBean();
			submitAnswerBean.setQuestionId(StringUtil.toInt(((QuestionSortBean)answerList.get(i)).getQuestionid()));
			submitAnswerBean.setDoRight(true);
			List<SubmitAnswerBean> resultAnswerBeanList=new ArrayList<SubmitAnswerBean>();
			// Type code 1 sends the whole answerContent as one value with order 0.
			if("1".equals(((QuestionSortBean)answerList.get(i)).getQuestiontype())){
				SubmitAnswerBean addSubmitAnswerBean=new SubmitAnswerBean();
				addSubmitAnswerBean.setOrder(0);
				addSubmitAnswerBean.setValue(((QuestionSortBean)answerList.get(i)).getAnswerContent());
				resultAnswerBeanList.add(addSubmitAnswerBean);
			}
			// Type code 2 sends an empty or one-character answer as a single value. Longer content
			// is split into one value per character, all with order 0; e.g. "ACD" sends "A", "C"
			// and "D".
			if("2".equals(((QuestionSortBean)answerList.get(i)).getQuestiontype())){
				if(TextUtils.isEmpty(((QuestionSortBean)answerList.get(i)).getAnswerContent())||
						((QuestionSortBean)answerList.get(i)).getAnswerContent().length()<=1){
					SubmitAnswerBean addSubmitAnswerBean=new SubmitAnswerBean();
					addSubmitAnswerBean.setOrder(0);
					addSubmitAnswerBean.setValue(((QuestionSortBean)answerList.get(i)).getAnswerContent());
					resultAnswerBeanList.add(addSubmitAnswerBean);
				}else{
					String content=((QuestionSortBean)answerList.get(i)).getAnswerContent();
					for(int j=0;j<content.length();j++){
						SubmitAnswerBean addSubmitAnswerBean=new SubmitAnswerBean();
						addSubmitAnswerBean.setOrder(0);
						addSubmitAnswerBean.setValue(String.valueOf(content.charAt(j)));
						resultAnswerBeanList.add(addSubmitAnswerBean);
					}
				}
			}
			else if("7".equals(((QuestionSortBean)answerList.get(i)).getQuestiontype())){
				List answerListTemp=((QuestionSortBean)answerList.get(i)).getKnock_answer_list();
				if(answerListTemp!=null&&answerListTemp.size()>0){
					for(int j=0;j<answerListTemp.size();j++){
						SubmitAnswerBean answerBean=new SubmitAnswerBean();
						answerBean.setOrder(j);
						answerBean.setValue(""+answerListTemp.get(j));
						resultAnswerBeanList.add(answerBean);
					}
				}
			}
			else if("12".equals(((QuestionSortBean)answerList.get(i)).getQuestiontype())){
				List answerListTemp=((QuestionSortBean)answerList.get(i)).getKnock_answer_list();
				if(answerListTemp!=null&&answerListTemp.size()>0){
					for(int j=0;j<answerListTemp.size();j++){
						SubmitAnswerBean answerBean=new SubmitAnswerBean();
						answerBean.setOrder(j);
						answerBean.setValue(""+answerListTemp.get(j));
						resultAnswerBeanList.add(answerBean);
					}
				}
			}
			else if("8".equals(((QuestionSortBean)answerList.get(i)).getQuestiontype())){
				List answerListTemp=((QuestionSortBean)answerList.get(i)).getDrag_answer_list();
				if(answerListTemp!=null&&answerListTemp.size()>0){
					for(int j=0;j<answerListTemp.size();j++){
						SubmitAnswerBean answerBean=new SubmitAnswerBean();
						answerBean.setOrder(j);
						answerBean.setValue(""+answerListTemp.get(j));
						resultAnswerBeanList.add(answerBean);
					}
				}
			}else if("11".equals(((QuestionSortBean)answerList.get(i)).getQuestiontype())){
				List answerListTemp=((QuestionSortBean)answerList.get(i)).getDrag_answer_list();
				if(answerListTemp!=null&&answerListTemp.size()>0){
					for(int j=0;j<answerListTemp.size();j++){
						SubmitAnswerBean answerBean=new SubmitAnswerBean();
						answerBean.setOrder(j);
						answerBean.setValue(""+answerListTemp.get(j));
						resultAnswerBeanList.add(answerBean);
					}
				}
			}else if("9".equals(((QuestionSortBean)answerList.get(i)).getQuestiontype())){
				SubmitAnswerBean answerBean=new SubmitAnswerBean();
				answerBean.setOrder(0);
				answerBean.setValue(((QuestionSortBean)answerList.get(i)).getAnswerContent());
				resultAnswerBeanList.add(answerBean);
			}
			
			// Questions with any other type code are still submitted, with an empty answer list.
			submitAnswerBean.setAnswers(resultAnswerBeanList);
			resultAnswerList.add(submitAnswerBean);
		}
		submitBean.setAnswerItems(resultAnswerList);
		String json=gson.toJson(submitBean);
		// Stored before the request is made, so the copy button has the JSON even if the request
		// fails.
		answerJson=json;
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
		ApiClient.getService().answerSubmit(SharedPrefsUtil.getString(MainApplication.instance,"login", "token"), requestBody).compose(RxSchedulers.getInstance().applySchedulers()).subscribe(new ResponseObserver() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object response) {
            		handleScore((ResponseNewQuessScore)response);
            }

			public void handleScore(ResponseNewQuessScore score) {
				try{
					// On code "1", the answer-record id, share link and rank are stored first; the
					// detail request below depends on examPaperAnsId.
					if("1".equals(score.getCode())){
						examPaperAnsId=score.getResponse().getExamPaperAnsId();
						shareUrl=score.getResponse().getShare_url();
						rank=score.getResponse().getRank();
						examScoreView.setText(score.getResponse().getCorrectScoreStr());
						binding.textRank.setText(rank);
						if(score.getResponse().getResultDetail()!=null&&score.getResponse().getResultDetail().size()>0){
							// Exam papers take the first result detail for the p1 rows and the
							// second, when present, for the p2 rows.
							if(RESULT_TYPE_EXAM_PAPER.equals(resultType)){
								ResultDetailBean p1Detail=score.getResponse().getResultDetail().get(0);
								p1NumView.setText(p1Detail.getTotalQues());
								p1PassNumView.setText(p1Detail.getCorrectQues());
								p1ScoreView.setText(p1Detail.getTotalScoreStr());
								p1PassScoreView.setText(p1Detail.getCorrectScoreStr());
								p1ScoreIntroView.setText(p1Detail.getScoreTypeName());
								if(score.getResponse().getResultDetail().size()>1){
									ResultDetailBean p2Detail=score.getResponse().getResultDetail().get(1);
									p2NumView.setText(p2Detail.getTotalQues());
									p2PassNumView.setText(p2Detail.getCorrectQues());
									p2ScoreView.setText(p2Detail.getTotalScoreStr());
									p2PassScoreView.setText(p2Detail.getCorrectScoreStr());
									p2ScoreIntroView.setText(p2Detail.getScoreTypeName());
								}
							}
							else if(RESULT_TYPE_EXERCISE.equals(resultType)){
								// Both the normal and the knock/drag rows are filled from the
								// first detail; onCreate has already made only one of them
								// visible.
								ResultDetailBean p1Detail=score.getResponse().getResultDetail().get(0);
								p1NumExerciseView.setText(p1Detail.getTotalQues());
								p1PassNumExerciseView.setText(p1Detail.getCorrectQues());
								p1ScoreExerciseView.setText(p1Detail.getTotalScoreStr());
								p1PassScoreExerciseView.setText(p1Detail.getCorrectScoreStr());
								
								p1NumKnockDragView.setText(p1Detail.getTotalQues());
								p1ScoreKnockDragView.setText(p1Detail.getTotalScoreStr());
								// Rate = 100 × correct ÷ total, e.g. 7 correct of 9 gives 77.777…,
								// shown as "77.78%".
								String rightRate=percentFormat.format(100*StringUtil.parseDouble(p1Detail.getCorrectQues())/StringUtil.parseDouble(p1Detail.getTotalQues()));
								p1RightRateKnockDragView.setText(rightRate+"%");
								p1PassScoreKnockDragView.setText(p1Detail.getCorrectScoreStr());
								
								scoreIntroView.setText(score.getResponse().getIntro());
								binding.textP1Type.setText(p1Detail.getScoreTypeName());
							}
						}
						// The per-question grid is requested only after a successful submit,
						// because it needs examPaperAnsId from that response.
						requestExamPagerDetail();
					}else{
						showToast(score.getMessage());
					}
				}catch(Exception e){
					ErrorLogger.log("requestData_AnswerSubmit", e);
				}
				
			}

			@Override
			public void onComplete() {
				
			}

			@Override
			public void onError(Throwable e) {
				// Submit failures are only logged, so the score views keep their layout text.
				Log.d("exerciseQuesscore", "error");
				Log.d("exerciseQuesscore", "errormessge"+e.getMessage());
				Log.d("ContentValues", "请求失败");
				ErrorLogger.log("ContentValues", e);
			}

        });
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Pairs with MainApplication.addActivity in onCreate.
		MainApplication.removeActivity(this);
	}
	
	@Override
	public void onClick(View view) {
		// This shared intent is used by the history and exam-paper retake branches; the exercise
		// retake branch builds its own.
		Intent intent=new Intent();
		switch(view.getId()){
		case R.id.btn_share:
			// The item listener is attached to the popup grid each time share is tapped. Items are
			// matched by display name: "微信" shares to Wechat and "朋友圈" to WechatMoments, both with
			// the same title, text and image, and shareUrl as the link.
			super.showPopupWindow("exam");
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					 if("微信".equals(((ObjectItem)items.get(position)).getName())){
						    Platform.ShareParams sp = new Platform.ShareParams();
			                sp.setTitle("最新成绩出炉，快来围观啦");
			                sp.setText("功夫不负有心人，这次又取得了不错的成绩哦，快来和我一起练习，一起进步吧");
			                sp.setShareType(4);
			                sp.setImageUrl("https://www.exam-app.example/app/core/styles/img/logo_app.png");
			                sp.setTitleUrl("http://www.baidu.com");
			                sp.setUrl(shareUrl);
			                Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
			                weixin.setPlatformActionListener(shareListener);
			                weixin.share(sp);
					 }
					 if("朋友圈".equals(((ObjectItem)items.get(position)).getName())){
						    Platform.ShareParams sp = new Platform.ShareParams();
			                sp.setTitle("最新成绩出炉，快来围观啦");
			                sp.setText("功夫不负有心人，这次又取得了不错的成绩哦，快来和我一起练习，一起进步吧");
			                sp.setShareType(4);
			                sp.setImageUrl("https://www.exam-app.example/app/core/styles/img/logo_app.png");
			                sp.setTitleUrl("http://www.baidu.com");
			                sp.setUrl(shareUrl);
			                Platform pyq = ShareSDK.getPlatform(WechatMoments.NAME);
			                pyq.setPlatformActionListener(shareListener);
			                pyq.share(sp);
					 }
					 // The popup is dismissed after any item tap, including ones that match
					 // neither name.
					 popupWindow.dismiss();
				}});
			break;
		case R.id.btn_again_exam:
			// An exercise retake reopens LearnSpeActivity with the section and knows ids, passing
			// the title as "knows". An exam retake reopens LearnSimulationActivity with examid.
			// Both close this screen.
			if(RESULT_TYPE_EXERCISE.equals(resultType)){
				intent=new Intent();
				intent.setClass(context, LearnSpeActivity.class);
				intent.putExtra("sectionid", sectionId);
				intent.putExtra("knowsid", knowsId);
				intent.putExtra("knows", title);
				startActivity(intent);
				finish();
			}
			if(RESULT_TYPE_EXAM_PAPER.equals(resultType)){
				intent.setClass(context, LearnSimulationActivity.class);
				intent.putExtra("examid", examId);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.text_answer_analysis:
			// History opens without extras, and this screen stays on the back stack.
			intent.setClass(context, ExamHistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_left_arrow:
			finish();
			break;
			default:
				break;
		}
		
	}
	/**
	 * Both share targets use this listener, which only toasts the outcome: failure, success or
	 * cancel.
	 */
	public PlatformActionListener shareListener = new PlatformActionListener() {
		  @Override
		  public void onError(Platform platform, int action, Throwable throwable) {
		    // 分享失败的回调
			  ToastUtil.show(ExamResultActivity.this.activity, "分享失败");
		  }

		  @Override
		  public void onComplete(Platform platform, int action, HashMap result) {
		    // 分享成功的回调
			  ToastUtil.show(ExamResultActivity.this.activity, "分享成功");
		  }

		  @Override
		  public void onCancel(Platform platform, int action) {
		    // 分享取消的回调
			  ToastUtil.show(ExamResultActivity.this.activity, "分享取消");
		  }
		};
}
