package com.teltadex.ui;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmeTra.network.request.RequestGetExamPaperQuestionList;
import com.jalmeTra.network.request.RequestGetQuestionDetail;
import com.jalmeTra.network.request.RequestQuestionFav;
import com.jalmeTra.network.response.ResponseBaseInfo;
import com.jalmeTra.network.response.ResponseNewExamPaperDetail;
import com.jalmeTra.network.response.ResponseNewExamPaperList;
import com.common.BaseActivity;
import com.teltadex.ui.bean.NewEntityQuestion;
import com.teltadex.ui.bean.NewExamPaperBean;
import com.teltadex.ui.bean.QuestionSortBean;
import com.teltadex.ui.myview.DragBarImageView;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import api.ApiClient;
import api.SharedPrefsUtil;
import display.DensityUtils;
import display.ErrorLogger;
import display.NumberChecker;
import display.StringUtil;
import display.ToastUtil;
import page.PageHelper;
import scheduler.RxSchedulers;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import observer.ResponseObserver;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Simulation exam screen. It loads the paper's question list and each question's detail, places
 * answer markers over the question image, checks drag answers, and toggles favourites.
 */
public class LearnSimulationActivity extends BaseActivity implements View.OnClickListener,
        pub.devrel.easypermissions.a_2.a_3, IWXAPIEventHandler {
    public static int RECORD_COUNT;
    public String audioPath = "";
    public String answerText = "";
    public List questionList = new ArrayList();
    public List dragBarLineList = new ArrayList();
    public List answerViewList = new ArrayList();
    public int currentIndex = 0;
    public List answerList = new ArrayList();
    public List optionLabels = new ArrayList();
    public HashMap answerMap = new HashMap();
    public List answerCoords = new ArrayList();
    public List dragPositions = new ArrayList();
    public MediaPlayer audioPlayer;
    public MediaPlayer recordPlayer;
    public int knockCountRight = 0;
    public int dragCountRight = 0;
    public TextView resultText;
    public TextView titleText;
    public TextView favoriteText;
    public TextView progressText;
    public WebView contentWebView;
    public ImageView examImage;
    public ImageView iconImage;
    public DragBarImageView dragBarImage4;
    public DragBarImageView dragBarImage3;
    public DragBarImageView dragBarImage2;
    public DragBarImageView dragBarImageTest;
    public LinearLayout containerLayout1;
    public LinearLayout containerLayout2;
    public LinearLayout containerLayout3;
    public LinearLayout containerLayout4;
    public LinearLayout headerLayout;
    public LinearLayout optionsLayout;
    public View answerView8;
    public View answerView4;
    public Button submitButton;
    public PageHelper pageHelper;

    // Counts answers whose image was dropped on the target matching its expected position.
    public void checkDragAnswers() {
        // Size of a draggable answer image in px, used to find its centre from its top-left screen
        // location.
        int itemWidth = DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_105));
        int itemHeight = DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_35));
        int correctDragCount = 0;
        for (int i = 0; i < answerList.size(); i++) {
            // Resets slot i to 0 before checking, so a previous correct mark does not survive a
            // re-drop. The index write needs drag_answer_list to hold at least answerList.size()
            // entries; loadQuestionDetail sizes it with one entry per answer.
            if (((QuestionSortBean) questionSorts.get(currentIndex)).getDrag_answer_list() != null) {
                ((QuestionSortBean) questionSorts.get(currentIndex)).getDrag_answer_list().set(i, 0);
            }
            if (dragPositions != null && dragPositions.size() > 0) {
                // Reads target i directly, so dragPositions must have an entry for every answer
                // index reached here.
                Integer[] position = (Integer[]) dragPositions.get(i);
                int posX = position[0];
                int posY = position[1];

                for (int j = 0; j < answerList.size(); j++) {
                    int[] location = new int[2];
                    ((ImageView) answerImages.get(j)).getLocationOnScreen(location);
                    int currentX = location[0];
                    int currentY = location[1];
                    // Compares the image's centre with the drop target. For an image at x = 100
                    // that is 210 px wide, the centre is 205, so a target at 208 gives a diff of
                    // 3, which must be under the 5dp threshold on both axes.
                    int xDiff = Math.abs(currentX + itemWidth / 2 - posX);
                    int yDiff = Math.abs(currentY + itemHeight / 2 - posY);
                    if (xDiff < DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_5))
                            && yDiff < DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_5))) {
                        // Answers are 1-based image numbers, so the answer "2" is satisfied only
                        // by the image at j = 1.
                        if (StringUtil.toInt((String) answerList.get(i)) == j + 1) {
                            correctDragCount++;
                            if (((QuestionSortBean) questionSorts.get(currentIndex)).getDrag_answer_list() != null) {
                                ((QuestionSortBean) questionSorts.get(currentIndex)).getDrag_answer_list().set(i, 1);
                            }
                        }
                        // The first image found near the target decides the slot; images after it
                        // are not tested.
                        break;
                    }
                }
            }
        }

        // Only a full match counts as correct. With an empty answerList the loop never runs and 0
        // == 0 shows the correct result.
        if (correctDragCount == answerList.size()) {
            resultText.setText("【正确】 " + gradeText);
        } else {
            resultText.setText("【错误】 " + gradeText);
        }
    }

    // Maps answer coordinates from the source image size onto the displayed image.
    public void refreshAnswers() {
        // Any parse, cast or index failure stops the whole refresh and is only logged, which can
        // leave answerCoords and dragPositions partly rebuilt.
        try {
            int[] imageLocation = new int[2];
            // Screen position and size come from layout, so before layout both are 0 and every
            // scaled point collapses onto the image's origin.
            examImage.getLocationOnScreen(imageLocation);
            int imageX = imageLocation[0];
            int imageY = imageLocation[1];
            int imageWidth = examImage.getWidth();
            int imageHeight = examImage.getHeight();
            // The dot size centres each marker on its point by shifting it half its width and
            // height.
            int dotWidth = DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_10));
            int dotHeight = DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_14));
            // Cleared on every refresh so the points match the current layout.
            answerCoords.clear();

            for (int i = 0; i < answerList.size(); i++) {
                // Stops at the number of answer views; answers beyond that get no coordinates.
                if (i >= answerViewList.size()) {
                    break;
                }

                // Answers are "x-y" pairs in source-image pixels. An entry without a second part
                // is skipped, so answerCoords can end up shorter than answerList.
                String[] coords = ((String) answerList.get(i)).split("-");
                if (coords != null && coords.length > 1) {
                    int x = StringUtil.toInt(coords[0]);
                    int y = StringUtil.toInt(coords[1]);

                    int imgHeight = StringUtil.toInt((String) answerMap.get("option_img_h"));
                    int imgWidth = StringUtil.toInt((String) answerMap.get("option_img_w"));

                    // A missing or zero source size skips scaling, which avoids dividing by zero.
                    if (imgHeight > 0 && imgWidth > 0) {
                        // Integer math maps source-image pixels to displayed pixels and truncates.
                        // For example, x = 300 on a 600-px-wide source shown 900 px wide gives 300
                        // * 900 / 600 = 450, which is then offset by the image's screen X.
                        int scaledX = x * imageWidth / imgWidth;
                        int scaledY = y * imageHeight / imgHeight;
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        int finalX = imageX + scaledX;
                        int finalY = imageY + scaledY;
                        final int index = i;
                        // Marker placement is deferred by 10 ms. The index is captured as a final
                        // copy for the closure and checked against the marker list again when the
                        // task runs.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (index < getMarkerViews(LearnSimulationActivity.this).size()) {
                                    ((View) getMarkerViews(LearnSimulationActivity.this).get(index))
                                            .setX(finalX - dotWidth / 2);
                                    ((View) getMarkerViews(LearnSimulationActivity.this).get(index))
                                            .setY(finalY - dotHeight / 2);
                                }
                            }
                        }, 10);
                        // Stored in screen coordinates, the same space getLocationOnScreen
                        // reports, so the later distance checks need no conversion.
                        Integer[] coordinate = new Integer[]{finalX, finalY};
                        answerCoords.add(coordinate);
                    }
                }
            }

            // Drop targets are rebuilt from optionLabels. Both parts of a label must be numeric,
            // or that label adds no target.
            dragPositions.clear();
            for (int i = 0; i < optionLabels.size(); i++) {
                String[] labels = ((String) optionLabels.get(i)).split("-");
                if (labels != null && labels.length > 1 && NumberChecker.isNumber(labels[0]) && NumberChecker.isNumber(labels[1])) {
                    int x = StringUtil.toInt(labels[0]);
                    int y = StringUtil.toInt(labels[1]);

                    int imgHeight = StringUtil.toInt((String) answerMap.get("option_img_h"));
                    int imgWidth = StringUtil.toInt((String) answerMap.get("option_img_w"));

                    if (imgWidth > 0 && imgHeight > 0) {
                        int scaledX = x * imageWidth / imgWidth;
                        int scaledY = y * imageHeight / imgHeight;
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        Integer[] position = new Integer[]{scaledX + imageX, scaledY + imageY};
                        dragPositions.add(position);
                    }
                }
            }
            // Side length of a drag bar box, used to find its centre.
            int boxSize = DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_30));
            DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_30));

            // For each answer j, looks for a drag bar whose centre lies within 5dp of its target.
            // On a match the answer view turns green, slot j is marked 1, and the loop breaks.
            // Each miss paints the view pink, so the net colour is green only if some bar matched.
            for (int j = 0; j < answerList.size(); j++) {
                if (j >= dragBarLineList.size()) {
                    break;
                }
                if (answerCoords != null && answerCoords.size() > 0) {
                    Integer[] position = (Integer[]) answerCoords.get(j);
                    int targetX = position[0];
                    int targetY = position[1];

                    for (int k = 0; k < answerList.size(); k++) {
                        if (k >= dragBarLineList.size()) {
                            break;
                        }

                        int[] viewLocation = new int[2];
                        ((View) dragBarLineList.get(k)).getLocationOnScreen(viewLocation);
                        int viewX = viewLocation[0];
                        int viewY = viewLocation[1];
                        // A bar's centre is its screen location plus half of the 30dp box on each
                        // axis.
                        int distanceX = Math.abs(viewX + boxSize / 2 - targetX);
                        int distanceY = Math.abs(viewY + boxSize / 2 - targetY);
                        if (distanceX < DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_5))
                                && distanceY < DensityUtils.toPx(DensityUtils.getDimension(R.dimen.dp_5))) {
                            ((View) answerViewList.get(j)).setBackgroundColor(Color.parseColor("#cce6cc"));
                            if (((QuestionSortBean) questionSorts.get(currentIndex)).getDrag_answer_list() != null) {
                                ((QuestionSortBean) questionSorts.get(currentIndex)).getDrag_answer_list().set(j, 1);
                            }
                            break;
                        } else {
                            ((View) answerViewList.get(j)).setBackgroundColor(Color.parseColor("#ffced0"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The tag identifies this method in the error log.
            ErrorLogger.logError("refreshAnswer8", e);
        }
    }

    public double meanPitch = 0.0;
    public String examId = "";
    public List examPaperBeans = new ArrayList();
    public ArrayList questionSorts = new ArrayList();
    public List answerImages = new ArrayList();
    public String gradeText = "";

    /**
     * Adds the current question to favourites. The subject id is parsed from answerText, and
     * source type 1 is sent with the exam id as the source.
     */
    public final void addFavorite() {
        RequestQuestionFav favReq = new RequestQuestionFav();
        favReq.setQuestionId(StringUtil.toInt((String) ((HashMap) questionList.get(currentIndex)).get("questionid")));
        favReq.setSubjectId(StringUtil.toInt(answerText));
        favReq.setSrcType(1);
        favReq.setSrcId(StringUtil.toInt(examId));
        String favReqString = gson.r(favReq);
        RequestBody namebody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), favReqString);
        // The login token is read from the "login" preferences on every request and sent along
        // with it.
        String token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");
        ApiClient.getService().addQuestionFav(token, namebody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onSubscribe(p6.b_2 d) {
                    }

                    @Override
                    public void onNext(Object entity) {
                        this.onSuccess((ResponseBaseInfo) entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.logError("ContentValues", e);
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void onSuccess(ResponseBaseInfo responseBaseInfo) {
                        // Code "1" means success. Code "500" with "Identity failure" means the
                        // login is no longer valid: this opens LoginActivity and finishes this
                        // activity. Any other result is shown as "code-message".
                        if ("1".equals(responseBaseInfo.getCode())) {
                            ToastUtil.show(MainApplication.instance, "收藏成功");
                            // The icon, label and the current question's isFavour flag are updated
                            // together, so a later redraw shows the favourite state.
                            getFavoriteImage(LearnSimulationActivity.this).setBackgroundResource(R.drawable.favorite_icon);
                            getDurationLabel(LearnSimulationActivity.this).setText("已收藏");
                            getDurationLabel(LearnSimulationActivity.this).setTextColor(Color.parseColor("#FDB016"));
                            getSessionList(LearnSimulationActivity.this).remove("isFavour");
                            ((HashMap) getSessionList(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).put("isFavour", "1");
                        } else if ("500".equals(responseBaseInfo.getCode())) {
                            String msg = responseBaseInfo.getMessage();
                            if ("Identity failure".equals(msg)) {
                                toast.ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), "登录失效，请重新登录");
                                Intent intent = new Intent();
                                intent.setClass(getActivityRef(LearnSimulationActivity.this), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                toast.ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), responseBaseInfo.getCode() + "-" + msg);
                            }
                        } else {
                            toast.ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), responseBaseInfo.getCode() + "-" + responseBaseInfo.getMessage());
                        }
                    }
                });
    }

    /**
     * Mirror of addFavorite through the delete endpoint. On success it restores the "收藏" label and
     * sets isFavour to "0".
     */
    public final void removeFavorite() {
        RequestQuestionFav favReq = new RequestQuestionFav();
        favReq.setQuestionId(StringUtil.toInt((String) ((HashMap) questionList.get(currentIndex)).get("questionid")));
        favReq.setSubjectId(StringUtil.toInt(answerText));
        favReq.setSrcType(1);
        favReq.setSrcId(StringUtil.toInt(examId));
        String favReqString = gson.r(favReq);
        RequestBody namebody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), favReqString);
        String token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");
        ApiClient.getService().delQuestionFav(token, namebody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onSubscribe(p6.b_2 d) {
                    }

                    @Override
                    public void onNext(Object entity) {
                        this.onSuccess((ResponseBaseInfo) entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.logError("ContentValues", e);
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void onSuccess(ResponseBaseInfo responseBaseInfo) {
                        if ("1".equals(responseBaseInfo.getCode())) {
                            ToastUtil.show(MainApplication.instance, "取消成功");
                            getFavoriteImage(LearnSimulationActivity.this).setBackgroundResource(R.drawable.favorite_not_icon);
                            getDurationLabel(LearnSimulationActivity.this).setText("收藏");
                            getDurationLabel(LearnSimulationActivity.this).setTextColor(Color.parseColor("#555555"));
                            getSessionList(LearnSimulationActivity.this).remove("isFavour");
                            ((HashMap) getSessionList(LearnSimulationActivity.this).get(getCurrentIndex(LearnSimulationActivity.this))).put("isFavour", "0");
                        } else if ("500".equals(responseBaseInfo.getCode())) {
                            String msg = responseBaseInfo.getMessage();
                            if ("Identity failure".equals(msg)) {
                                toast.ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), "登录失效，请重新登录");
                                Intent intent = new Intent();
                                intent.setClass(getActivityRef(LearnSimulationActivity.this), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                toast.ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), responseBaseInfo.getCode() + "-" + msg);
                            }
                        } else {
                            toast.ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), responseBaseInfo.getCode() + "-" + responseBaseInfo.getMessage());
                        }
                    }
                });
    }

    /**
     * The parameter shadows the field of the same name and is the index the request was made for.
     * The wait dialog is hidden, and the progress updated, on both error and completion.
     */
    public final void loadQuestionDetail(final int currentIndex) {
        RequestGetQuestionDetail detailReq = new RequestGetQuestionDetail();
        detailReq.setId(StringUtil.toInt(((NewExamPaperBean) examPaperBeans.get(currentIndex)).getId()));
        String detailReqString = gson.r(detailReq);
        RequestBody namebody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), detailReqString);
        showWaitDialog();
        String token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");
        ApiClient.getService().getQuestionDetail(token, namebody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSubscribe(p6.b_2 d) {
                    }

                    @Override
                    public void onNext(Object entity) {
                        this.onSuccess((ResponseNewExamPaperDetail) entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorLogger.logError("exam_paper_detail", e);
                        hideWaitDialog();
                        updateProgress(LearnSimulationActivity.this, currentIndex);
                    }

                    @Override
                    public void onComplete() {
                        hideWaitDialog();
                        updateProgress(LearnSimulationActivity.this, currentIndex);
                    }

                    public void onSuccess(ResponseNewExamPaperDetail detailResponse) {
                        if ("1".equals(detailResponse.getCode())) {
                            try {
                                // Drops the response if the user has moved to another question
                                // since the request was sent. This compares the requested index
                                // with the activity's current one.
                                if (currentIndex == getCurrentIndex(getActivityRef(LearnSimulationActivity.this))) {
                                    NewEntityQuestion question = detailResponse.getResponse();
                                    com.google.gson.c_2 parameters = new com.google.gson.c_2();
                                    HashMap dataMap = new HashMap();
                                    dataMap.put("questionid", question.getId());
                                    dataMap.put("questiontype", question.getQuestionType());
                                    dataMap.put("questiondescribe", question.getAnalyze());
                                    dataMap.put("questionselectnumber", question.getQuestionselectnumber());
                                    dataMap.put("questionselect", question.getQuestionselect());
                                    dataMap.put("option_audio", question.getMusic());
                                    dataMap.put("option_img", question.getTitleImg());
                                    // option_img_h and option_img_w are the source dimensions that
                                    // refreshAnswers scales the answer coordinates against.
                                    dataMap.put("option_img_h", question.getImageHeight());
                                    dataMap.put("option_img_w", question.getImageWidth());
                                    dataMap.put("titleSimple", question.getTitleSimple());
                                    dataMap.put("question", question.getTitleContent());
                                    dataMap.put("questionanswer", question.getAnswers());
                                    dataMap.put("isFavour", question.getIsFavour());
                                    Log.e("logDebug", "midi_" + question.getMidi());
                                    dataMap.put("midi", question.getMidi());
                                    dataMap.put("questionItemObjects", question.getQuestionItemObjects());
                                    // Replaces the empty placeholder map that
                                    // loadExamPaperQuestions added at this index.
                                    getSessionList(LearnSimulationActivity.this).set(currentIndex, dataMap);
                                    ((QuestionSortBean) getPitchCurve(LearnSimulationActivity.this).get(currentIndex)).setGetData(true);
                                    // Gives the knock and drag lists one 0 per answer, so the
                                    // set(i, ...) calls in checkDragAnswers and refreshAnswers
                                    // stay in range. With no answers both lists are empty.
                                    List knockAnswerList = new ArrayList();
                                    List dragAnswerList = new ArrayList();
                                    List answers = question.getAnswers();
                                    if (answers != null && answers.size() > 0) {
                                        for (int i = 0; i < answers.size(); i++) {
                                            knockAnswerList.add(0);
                                            dragAnswerList.add(0);
                                        }
                                    }
                                    ((QuestionSortBean) getPitchCurve(LearnSimulationActivity.this).get(currentIndex)).setKnock_answer_list(knockAnswerList);
                                    ((QuestionSortBean) getPitchCurve(LearnSimulationActivity.this).get(currentIndex)).setDrag_answer_list(dragAnswerList);
                                    // The question is shown only after its map and answer lists
                                    // are in place.
                                    showQuestion(currentIndex);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if ("500".equals(detailResponse.getCode())) {
                            String msg = detailResponse.getMessage();
                            if ("Identity failure".equals(msg)) {
                                toast.ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), "登录失效，请重新登录");
                                Intent intent = new Intent();
                                intent.setClass(getActivityRef(LearnSimulationActivity.this), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                toast.ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), detailResponse.getCode() + "-" + msg);
                            }
                        } else {
                            toast.ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), detailResponse.getCode() + "-" + detailResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches the question list for examId and builds one QuestionSortBean and one placeholder map
     * per question, both in list order.
     */
    public final void loadExamPaperQuestions() {
        RequestGetExamPaperQuestionList examPaperReq = new RequestGetExamPaperQuestionList();
        examPaperReq.setId(StringUtil.toInt(examId));
        String examPaperReqString = gson.r(examPaperReq);
        RequestBody namebody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), examPaperReqString);
        String token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");
        ApiClient.getService().getExamPaperQuestionList(token, namebody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onSubscribe(p6.b_2 d) {
                    }

                    @Override
                    public void onNext(Object entity) {
                        this.onSuccess((ResponseNewExamPaperList) entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.logError("ContentValues", e);
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void onSuccess(ResponseNewExamPaperList examPaperResponse) {
                        if ("1".equals(examPaperResponse.getCode())) {
                            // The old list is cleared before the new response list is installed.
                            getSyllableList(LearnSimulationActivity.this).clear();
                            setSyllableList(LearnSimulationActivity.this, examPaperResponse.getResponse());
                            getPitchCurve(LearnSimulationActivity.this).clear();
                            if (getSyllableList(LearnSimulationActivity.this) != null && getSyllableList(LearnSimulationActivity.this).size() > 0) {
                                for (int i = 0; i < getSyllableList(LearnSimulationActivity.this).size(); i++) {
                                    QuestionSortBean sortBean = new QuestionSortBean();
                                    sortBean.setQuestionid(((NewExamPaperBean) getSyllableList(LearnSimulationActivity.this).get(i)).getId());
                                    // Sort numbers are 1-based, while list positions stay 0-based.
                                    sortBean.setSortNum(i + 1);
                                    sortBean.setQuestiontype(((NewExamPaperBean) getSyllableList(LearnSimulationActivity.this).get(i)).getQuestionType());
                                    sortBean.setAnswered(false);
                                    // Details are not loaded yet; loadQuestionDetail marks the
                                    // bean once its data arrives.
                                    sortBean.setGetData(false);
                                    getPitchCurve(LearnSimulationActivity.this).add(sortBean);
                                    HashMap questionMap = new HashMap();
                                    // Appends one empty map per question as a placeholder, so
                                    // loadQuestionDetail can set() at that index later.
                                    getSessionList(LearnSimulationActivity.this).add(questionMap);
                                }
                                // Runs only when the paper has at least one question.
                                updateScore(LearnSimulationActivity.this, getCurrentIndex(LearnSimulationActivity.this));
                            }
                        } else if ("500".equals(examPaperResponse.getCode())) {
                            String msg = examPaperResponse.getMessage();
                            if ("Identity failure".equals(msg)) {
                                toast.ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), "登录失效，请重新登录");
                                Intent intent = new Intent();
                                intent.setClass(getActivityRef(LearnSimulationActivity.this), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                toast.ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), examPaperResponse.getCode() + "-" + msg);
                            }
                        } else {
                            toast.ToastUtil.showLong(getActivityRef(LearnSimulationActivity.this), examPaperResponse.getCode() + "-" + examPaperResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Removes the recording file if it exists; a missing file does nothing.
     */
    public void deleteRecordFile() {
        File file = new File(getRecordPath());
        if (file.exists()) {
            file.delete();
        }
    }

}
