package com.teltadex.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.binding.ActivityLearnSpeBinding;

import com.jalmeTra.network.request.RequestGetAppQuestionList;
import com.common.BaseActivity;
import com.google.gson.h_2;
import com.teltadex.ui.bean.QuestionSortBean;
import com.teltadex.ui.myview.DragBarImageView;
import com.teltadex.ui.myview.IntonationView;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import display.DensityUtils;
import display.ErrorLogger;
import display.NumberChecker;
import display.ScreenUtils;
import display.StringUtil;

import logging.LogHelper;
import m6.r_2;
import p6.b_2;
import api.ApiClient;
import api.SharedPrefsUtil;
import rx.RxSchedulers;
import app.toast.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearnSpeActivity extends BaseActivity implements View.OnClickListener,
        pub.devrel.easypermissions.a_2.a_3, IWXAPIEventHandler {

    /**
     * Static, so the value is shared by every instance of this activity and kept across its
     * recreation within the process.
     */
    public static int mode = 1;
    public PopupWindow popupWindow3;
    public View rootView;
    public LearnSpeActivity selfActivity;
    public ActivityLearnSpeBinding binding;
    public ImageView actionIcon;
    public TextView questionText;
    public Button submitButton;
    public LinearLayout optionLayout;
    public ImageView questionImage;
    public DragBarImageView dragBar;
    public IntonationView intonationView;
    public LinearLayout answerLayout;
    public LinearLayout dragLayout;
    public TextView resultText;
    public WebView webView;
    public List<View> dragViews = new ArrayList<>();
    public List<View> answerViews = new ArrayList<>();
    public List<ImageView> imageViews = new ArrayList<>();
    public String answerOrderText = "";
    public int currentIndex = 0;
    public List<String> answerList = new ArrayList<>();
    public List<String> itemContents = new ArrayList<>();
    public HashMap<String, Object> optionSizes = new HashMap<>();
    /**
     * Screen coordinates of the drop points, one per parsed answer, rebuilt by each refreshAnswers
     * call.
     */
    public List<Integer[]> dropTargets = new ArrayList<>();
    /**
     * Screen coordinates of the correct points parsed from itemContents, indexed in the same order
     * as answerList by checkDragAnswers.
     */
    public List<Integer[]> correctAnswers = new ArrayList<>();
    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * Same value as the three-star threshold in showScorePopup, which uses its own literal 80
     * rather than this field.
     */
    public float passScore = 80.0F;
    public List questionMaps = new ArrayList<>();
    public ArrayList<QuestionSortBean> sortBeans = new ArrayList<>();

    /**
     * Shows a full-screen score dialog. A null context shows nothing.
     */
    public final void showScorePopup(Context context, float score) {
        if (context == null)
            return;
        // Dismisses any earlier score popup so only one is shown at a time.
        if (popupWindow3 != null) {
            popupWindow3.dismiss();
        }

        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.pop_show_score, null,
                true);

        popupWindow3 = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow3.setContentView(view);

        TextView textScore = (TextView) view.findViewById(R.id.textScore);

        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);

        ImageView imageStar1 = (ImageView) view.findViewById(R.id.imageStar1);
        ImageView imageStar2 = (ImageView) view.findViewById(R.id.imageStar2);
        ImageView imageStar3 = (ImageView) view.findViewById(R.id.imageStar3);

        TextView textTips = (TextView) view.findViewById(R.id.textTips);
        // The score is truncated, not rounded: 79.9 shows "79分" and earns two stars, since the
        // star checks use the unrounded value.
        textScore.setText((int)score+"分");
        // 80 and up gives three stars, 60 up to 80 gives two, and anything lower, including
        // negative values, gives one.
        if(score >= 80) {
            imageStar1.setVisibility(View.VISIBLE);
            imageStar2.setVisibility(View.VISIBLE);
            imageStar3.setVisibility(View.VISIBLE);
            textTips.setText("唱的太棒了，完美！！！");
        }else if(score < 80 && score >= 60) {
            imageStar1.setVisibility(View.VISIBLE);
            imageStar2.setVisibility(View.VISIBLE);
            imageStar3.setVisibility(View.GONE);
            textTips.setText("唱的非常好，再多唱几首吧！！！");
        }else {
            imageStar1.setVisibility(View.VISIBLE);
            imageStar2.setVisibility(View.GONE);
            imageStar3.setVisibility(View.GONE);
            textTips.setText("唱的不错，还需要多多努力哦！！！");
        }

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopupWindow(LearnSpeActivity.this).dismiss();
            }
        });

        // Height is reset to the full screen height after construction, replacing the WRAP_CONTENT
        // height.
        popupWindow3.setHeight(ScreenUtils.getScreenHeight(selfActivity));
        popupWindow3.setOutsideTouchable(false);
        // Not focusable and not closed by outside touches, so the dialog only goes away through
        // the confirm button or another call to this method.
        popupWindow3.setFocusable(false);
        popupWindow3.showAtLocation(view, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
        popupWindow3.update();
    }


    /**
     * Marks an answer correct when the image view nearest its target is the one whose 1-based
     * position equals the expected number. The drag flag for each slot is rewritten to 1 or 0.
     */
    public void checkDragAnswers() {

        // dp_105 by dp_35 is taken as the image view size, used to find each view's centre.
        int width = DensityUtils.dp2px(DensityUtils.getDimen(R.dimen.dp_105));
        int height = DensityUtils.dp2px(DensityUtils.getDimen(R.dimen.dp_35));
        int counts = 0;
        for (int i = 0; i < answerList.size(); i++) {
            if (sortBeans.get(currentIndex).getDrag_answer_list()!=null) {
                sortBeans.get(currentIndex).getDrag_answer_list().set(i, 0);
            }
            if (correctAnswers!=null&&correctAnswers.size()>0) {
                Integer[] correctAnswer = correctAnswers.get(i);
                int x = correctAnswer[0];
                int y = correctAnswer[1];
                for (int j = 0; j < answerList.size(); j++) {
                    View answer = imageViews.get(j);
                    int[] answerCoor = new int[2];
                    answer.getLocationOnScreen(answerCoor);
                    int answerX = answerCoor[0];
                    int answerY = answerCoor[1];
                    int disx = Math.abs(answerX + width / 2 - x);
                    int disy = Math.abs(answerY + height / 2 - y);
                    if (disx < DensityUtils.dp2px(DensityUtils.getDimen(R.dimen.dp_5)) && disy < DensityUtils.dp2px(DensityUtils.getDimen(R.dimen.dp_5))) {
                        int index = j + 1;
                        // answerList values here are 1-based view positions, hence j + 1.
                        if (StringUtil.toInt(answerList.get(i)) == index) {
                            counts++;
                            if (sortBeans.get(currentIndex).getDrag_answer_list()!=null) {
                                sortBeans.get(currentIndex).getDrag_answer_list().set(i, 1);
                            }
                        }
                        // Only the first view found near the target is judged. A second view on
                        // the same spot is not considered.
                        break;
                    }
                }
            }
        }

        // With an empty answerList, counts and size are both 0, so the result shows as correct.
        if (counts == answerList.size()) {
            resultText.setText("【正确】 " + answerOrderText);
        }else {
            resultText.setText("【错误】 " + answerOrderText);
        }

    }


    public void refreshAnswers() {
        try {
            int[] coor = new int[2];
            actionIcon.getLocationOnScreen(coor);
            int actionIconX = coor[0];
            int actionIconY = coor[1];
            int actionIconWidth = actionIcon.getWidth();
            int actionIconHeight = actionIcon.getHeight();
            int width = DensityUtils.dp2px(DensityUtils.getDimen(R.dimen.dp_10));
            int height = DensityUtils.dp2px(DensityUtils.getDimen(R.dimen.dp_14));
            dropTargets.clear();
            for (int i = 0; i < answerList.size() && i < answerViews.size(); i++) {
                // Each answer is expected as "x-y". An entry with fewer than two parts adds no
                // drop target, so later entries shift down in dropTargets.
                String str[] = answerList.get(i).split("-");
                if (str != null && str.length > 1) {
                    int answerX = StringUtil.toInt(str[0]);
                    int answerY = StringUtil.toInt(str[1]);
                    int image_height = StringUtil.toInt((String) optionSizes.get("option_img_h"));
                    int image_width = StringUtil.toInt((String) optionSizes.get("option_img_w"));
                    // A missing or zero image size makes toInt give no positive value. The entry
                    // is then skipped, which also avoids dividing by zero.
                    if (image_height > 0 && image_width > 0) {
                        // Scales the answer point from the source image's pixel space to the
                        // on-screen icon size. For example, "200-100" on a 400x200 image shown at
                        // 800x400 gives x=400, y=200. Multiplying before dividing keeps integer
                        // precision.
                        int x = answerX * actionIconWidth / image_width;
                        int y = answerY * actionIconHeight / image_height;
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                        final int index = i;
                        final int targetX = actionIconX + x;
                        final int targetY = actionIconY + y;
                        final int left = width;
                        final int top = height;
                        // place the pitch marker centered on the scaled answer position
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (index < getPitchList2(LearnSpeActivity.this).size()) {
                                    ((View) getPitchList2(LearnSpeActivity.this).get(index)).setX(targetX - left / 2);
                                    ((View) getPitchList2(LearnSpeActivity.this).get(index)).setY(targetY - top / 2);
                                }
                            }
                        }, 10);
                        Integer[] answer = {targetX, targetY};
                        dropTargets.add(answer);
                    }
                }
            }

            correctAnswers.clear();
            for (int i = 0; i < itemContents.size(); i++) {
                String str[] = itemContents.get(i).split("-");
                if (str != null && str.length > 1) {
                    // Items whose coordinates are not both numeric are skipped instead of being
                    // parsed as a default value.
                    if (!NumberChecker.isNumeric(str[0]) || !NumberChecker.isNumeric(str[1])) {
                        continue;
                    }
                    int answerX = StringUtil.toInt(str[0]);
                    int answerY = StringUtil.toInt(str[1]);
                    int image_height = StringUtil.toInt((String) optionSizes.get("option_img_h"));
                    int image_width = StringUtil.toInt((String) optionSizes.get("option_img_w"));
                    if (image_height > 0 && image_width > 0) {
                        int x = answerX * actionIconWidth / image_width;
                        int y = answerY * actionIconHeight / image_height;
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

                        Integer[] correctAnswer = {actionIconX + x, actionIconY + y};
                        correctAnswers.add(correctAnswer);
                    }
                }
            }
            int dragWidth = DensityUtils.dp2px(DensityUtils.getDimen(R.dimen.dp_30));
            int dragHeight = DensityUtils.dp2px(DensityUtils.getDimen(R.dimen.dp_30));
            for (int i = 0; i < answerList.size()&&i<dragViews.size(); i++) {
                // Clears this slot first so a view dragged away since the last check no longer
                // counts as placed.
                if (sortBeans.get(currentIndex).getDrag_answer_list()!=null) {
                    sortBeans.get(currentIndex).getDrag_answer_list().set(i, 0);
                }
                if (dropTargets!=null&&dropTargets.size()>0) {
                    Integer[] correctAnswer = dropTargets.get(i);
                    int x = correctAnswer[0];
                    int y = correctAnswer[1];
                    for (int j = 0; j < answerList.size()&&j<dragViews.size(); j++) {
                        int[] location = new int[2];
                        dragViews.get(j).getLocationOnScreen(location);
                        int left = location[0];
                        int top = location[1];
                        int disx = Math.abs(left + dragWidth / 2 - x);
                        int disy = Math.abs(top + dragHeight / 2 - y);
                        // A drop counts only when the drag view's centre lies within dp_5 of the
                        // target on both axes. The dp_30 square gives the centre offset.
                        if (disx < DensityUtils.dp2px(DensityUtils.getDimen(R.dimen.dp_5)) && disy < DensityUtils.dp2px(DensityUtils.getDimen(R.dimen.dp_5))) {
                            answerViews.get(i).setBackgroundColor(Color.parseColor("#cce6cc"));
                            if (sortBeans.get(currentIndex).getDrag_answer_list()!=null) {
                                sortBeans.get(currentIndex).getDrag_answer_list().set(i, 1);
                            }
                            break;
                        }
                        // Runs for each non-matching view before a match. A later match in the
                        // same pass overwrites it, so the net result is green when any drag view
                        // sits on the target and pink otherwise.
                        answerViews.get(i).setBackgroundColor(Color.parseColor("#ffced0"));
                    }
                }
            }
        } catch (Exception e) {

            ErrorLogger.log("refreshAnswer8",e);
        }
    }

    /**
     * The ids arrive as strings and are converted with StringUtil.toInt before they go into the
     * JSON request body.
     */
    public final void loadQuestions(String cateId,String sectionId) {
        RequestGetAppQuestionList requestGetAppQuestionList=new RequestGetAppQuestionList();
        requestGetAppQuestionList.setSubjectId(StringUtil.toInt(cateId));
        requestGetAppQuestionList.setKnowsId(StringUtil.toInt(sectionId));
        String params = gson.toJson(requestGetAppQuestionList);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        // The login token is read from shared preferences on every request. Results are delivered
        // on the main thread through io_main.
        ApiClient.getService().getAppQuestionList(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), body)
                .compose(RxSchedulers.getInstance().io_main())
                .subscribe(new r_2() {

                    public void onSuccess(h_2 jsonObject) {
                        String result = jsonObject.toString();
                        // Both lists are cleared before parsing. If a JSONException is thrown
                        // partway, they stay empty or partly filled and no question is shown.
                        LearnSpeActivity.getQuestionMaps(LearnSpeActivity.this).clear();
                        LearnSpeActivity.getSortBeans(LearnSpeActivity.this).clear();
                        try {
                            JSONObject responseJson = new JSONObject(result);
                            if(!responseJson.isNull("code")){
                                String code=responseJson.getString("code");
                                // Only code "1" is a successful response. "500" and every other
                                // code are reported to the user as code-msg.
                                if("1".equals(code)){
                                    if(!responseJson.isNull("response")){
                                        JSONArray array=responseJson.getJSONArray("response");
                                        if(array!=null&&array.length()>0){
                                            // getString throws if the first question has no
                                            // questionType, which aborts the whole parse.
                                            String tempquestiontype=array.getJSONObject(0).getString("questionType");
                                            for(int i=0;i<array.length();i++){
                                                HashMap<String, Object> qlist_map = new HashMap<String, Object>();
                                                JSONObject json = array.getJSONObject(i);

                                                Log.d("exercise_queslist", json.toString());
                                                if(!json.isNull("id")){
                                                    qlist_map.put("questionid",json.getString("id"));
                                                }
                                                if(!json.isNull("questionType")){
                                                    qlist_map.put("questiontype", json.getString("questionType"));
                                                }
                                                if(!json.isNull("analyze")){
                                                    qlist_map.put("questiondescribe", json.getString("analyze"));
                                                }
                                                if(!json.isNull("questionselectnumber")){
                                                    qlist_map.put("questionselectnumber", json.getString("questionselectnumber"));
                                                }
                                                if(!json.isNull("questionselect")){
                                                    // questionselect is stored as a JSONArray when its
                                                    // text starts with "[", and as a plain string
                                                    // otherwise. Readers must handle both types.
                                                    if(json.getString("questionselect").startsWith("[")){
                                                        qlist_map.put("questionselect", json.getJSONArray("questionselect"));
                                                    }else{
                                                        qlist_map.put("questionselect", json.getString("questionselect"));
                                                    }
                                                }
                                                if(!json.isNull("music")){
                                                    qlist_map.put("option_audio",json.getString("music"));
                                                }
                                                if(!json.isNull("titleImg")){
                                                    qlist_map.put("option_img",json.getString("titleImg"));
                                                }
                                                if (!json.isNull("imageHeight")) {
                                                    qlist_map.put("option_img_h", json.getString("imageHeight"));
                                                }
                                                if (!json.isNull("imageWidth")) {
                                                    qlist_map.put("option_img_w", json.getString("imageWidth"));
                                                }
                                                if(!json.isNull("titleSimple")){
                                                    qlist_map.put("titleSimple", json.getString("titleSimple"));
                                                }
                                                if(!json.isNull("titleContent")){
                                                    qlist_map.put("question", json.getString("titleContent"));
                                                }
                                                if(!json.isNull("answers")){
                                                    qlist_map.put("questionanswer",json.getJSONArray("answers"));
                                                }
                                                if(!json.isNull("midi")){
                                                    qlist_map.put("midi",json.getString("midi"));
                                                }
                                                if(!json.isNull("questionItemObjects")){
                                                    qlist_map.put("questionItemObjects",json.getString("questionItemObjects"));
                                                }
                                                // isFavour uses has rather than isNull, so an
                                                // explicit JSON null is still stored, as the string
                                                // getString returns for it.
                                                if(json.has("isFavour")){
                                                    qlist_map.put("isFavour",json.getString("isFavour"));
                                                }
                                                LearnSpeActivity.getQuestionMaps(LearnSpeActivity.this).add(qlist_map);

                                                QuestionSortBean sortBean = new QuestionSortBean();
                                                // Unlike the guarded map entries above, a question
                                                // without id or questionType throws here and stops
                                                // the parse.
                                                sortBean.setQuestionid(json.getString("id"));
                                                // sortNum is 1-based, following the response order.
                                                sortBean.setSortNum(i+1);
                                                sortBean.setQuestiontype(json.getString("questionType"));
                                                sortBean.setAnswered(false);
                                                sortBean.setGetData(true);
                                                List<Integer> knock_answer_list = new ArrayList<Integer>();
                                                List<Integer> drag_answer_list = new ArrayList<Integer>();
                                                // one zero entry per answer, for both answer modes
                                                if (qlist_map.containsKey("questionanswer")) {
                                                    JSONArray answers = (JSONArray) qlist_map.get("questionanswer");
                                                    if (answers != null && answers.length() > 0) {
                                                        for (int j = 0; j < answers.length(); j++) {
                                                            knock_answer_list.add(0);
                                                            drag_answer_list.add(0);
                                                        }
                                                    }
                                                }
                                                sortBean.setKnock_answer_list(knock_answer_list);
                                                sortBean.setDrag_answer_list(drag_answer_list);
                                                LearnSpeActivity.getSortBeans(LearnSpeActivity.this).add(sortBean);

                                            }

                                            // Only reached when the response has at least one
                                            // question. An empty list leaves the screen showing
                                            // nothing new.
                                            showQuestion(LearnSpeActivity.getCurrentPosition(LearnSpeActivity.this));
                                        }
                                    }
                                }else if("500".equals(code)){
                                    if(!responseJson.isNull("msg")){
                                        String msg=responseJson.getString("msg");
                                        // Only this exact message sends the user back to login and
                                        // closes this screen. Other 500 messages are only shown as
                                        // a toast.
                                        if ("Identity failure".equals(msg)){
                                            Context context ;
                                            context = getSelf(LearnSpeActivity.this);
                                            ToastUtil.showLong(context, "登录失效，请重新登录");
                                            Intent intent = new Intent();
                                            intent.setClass(getSelf(LearnSpeActivity.this), LoginActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }else{
                                            Context context ;
                                            context = getSelf(LearnSpeActivity.this);
                                            ToastUtil.showLong(context, code+"-"+msg);
                                        }
                                    }
                                } else{
                                    String msg="";
                                    if(!responseJson.isNull("msg")){
                                        msg=responseJson.getString("msg");
                                    }
                                    Context context ;
                                    context = getSelf(LearnSpeActivity.this);
                                    ToastUtil.showLong(context, code+"-"+msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogHelper.log("catch:解析Json失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("Tag", "请求失败");
                        ErrorLogger.log("Tag",e);
                    }
                    @Override
                    public void onSubscribe(b_2 d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber receives untyped items, so each one is cast and passed to
                        // onSuccess.
                        onSuccess((h_2) o);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void deleteRecordFile() {
        String path = getRecordDirectory();
        File f = new File(path);
        if (f.exists()) {
            // File.delete removes a directory only when it is empty, and its result is ignored
            // here.
            f.delete();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
