/*
 * Binds a list of answered exam questions into review rows, each showing the question number,
 * title text and image, choices for some question types, the user's answer and score, an HTML
 * analysis in a WebView and an optional audio clip. getView casts each list element to
 * NewExamAnswerDescrebeBean and fills a cached AnswerViewHolder; elements with an empty id show
 * only a placeholder. One MediaPlayer, together with the playingPosition and preparing fields, is
 * shared by all rows. Each item's music state string decides whether a row shows the play or the
 * pause icon after notifyDataSetChanged. AnswerWebViewClient and injectImageScaleScript scale
 * images in the analysis page to the view width once it has loaded.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.ScrollInnerListView;
import com.teltadex.ui.LearnSpeActivity;
import com.teltadex.ui.MainApplication;
import com.teltadex.ui.R;
import com.teltadex.ui.WrongQuestionListActivity;
import com.teltadex.ui.bean.NewEntityQuestion;
import com.teltadex.ui.bean.NewExamAnswerDescrebeBean;
import com.teltadex.ui.bean.SubmitAnswerBean;

import com.bumptech.glide.Glide;
import display.DensityUtils;
import display.ScreenUtils;
import display.StringUtil;

import java.util.List;

/**
 * 答案解析适配器
 */
public class AnswerDescribeAdapter extends BaseAdapter {
	/**
	 * The inflater, context and data list are set in the constructor; in this class the list is
	 * replaced only through updateData.
	 */
	public LayoutInflater inflater;
	public Context context;
	/**
	 * Raw list whose elements getView casts to NewExamAnswerDescrebeBean; any other element type
	 * throws ClassCastException when its row is bound.
	 */
	public List data;//数据
	/**
	 * Created on the first play tap and then reused, so all rows share one playback.
	 */
	public MediaPlayer player;
	/**
	 * The row whose audio is loaded in the player; -1 means none, so the first tap on any row
	 * takes the prepare path.
	 */
	public int playingPosition = -1;
	/**
	 * True from prepareAsync until onPrepared, so taps on the row that is still loading are
	 * ignored.
	 */
	public boolean preparing = false;
	/**
	 * Finds every child view of item_answer_describe once, so a recycled row does not search its
	 * view tree again.
	 */
	public static class AnswerViewHolder {
		public TextView sortView;//题号
		public WebView examTitleWebView;
		public ImageView playImage;//播放
		public TextView playTimeView;//播放时间
		public WebView selectionWebView;//选项
		public TextView scoreView;//得分
		public TextView answerView;//答案
		public WebView describeWebView;//解析
		public RelativeLayout audioLayout;
		public QuestionAdapter selectionAdapter;
		public RecyclerView selectionRecycler;
		public ScrollInnerListView selectionListView;
        public TextView examTitleView;    //问题标题
        public ImageView examImage;       //问题图像
        public ScrollView rootScroll;
        public View placeHolder;
        public LinearLayout mainLayout;
        public TextView restartButton;
		public AnswerViewHolder(View rootView) {
			sortView = (TextView) rootView.findViewById(R.id.tv_sort);
			examTitleWebView = (WebView) rootView.findViewById(R.id.webview_exam_title);
			playImage = (ImageView) rootView.findViewById(R.id.image_play);
			playTimeView = (TextView) rootView.findViewById(R.id.tv_play_time);
			selectionWebView = (WebView) rootView.findViewById(R.id.webview_questionselect);
			scoreView = (TextView) rootView.findViewById(R.id.text_score);
			answerView = (TextView) rootView.findViewById(R.id.text_answer);
			describeWebView = (WebView) rootView.findViewById(R.id.webview_questiondescribe);
			audioLayout = (RelativeLayout)rootView.findViewById(R.id.rl_audio);
			selectionRecycler = (RecyclerView)rootView.findViewById(R.id.recyclerViewSelection);
			selectionListView = (ScrollInnerListView)rootView.findViewById(R.id.listViewSelection);
			examTitleView = (TextView)rootView.findViewById(R.id.textExamTitle);
            examImage = (ImageView)rootView.findViewById(R.id.ll_exam_image);
            rootScroll = (ScrollView) rootView.findViewById(R.id.scrollviewRoot);
            placeHolder =  rootView.findViewById(R.id.viewPlaceHolder);
            mainLayout = (LinearLayout)rootView.findViewById(R.id.lyMain);
            restartButton = (TextView)rootView.findViewById(R.id.btnReStart);
		}
	}
	
	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list appear
	 * on the next notifyDataSetChanged.
	 */
	public AnswerDescribeAdapter(Context context,List nedData){
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.data = nedData;
	}
/**
 * 刷新数据
 */
	public void updateData(List nedData){
		// The new list replaces the old one by reference; notifying the base adapter makes the
		// ListView rebind every visible row.
		this.data = nedData;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The row count is the list size, and an empty list gives zero rows.
		return data.size()>0?data.size():0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across updateData.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AnswerViewHolder viewHolder;
		// A row is inflated only when the ListView offers no recycled one; the holder is stored in
		// the view's tag so later binds reuse it.
		if(null==convertView){
			convertView = inflater.inflate(R.layout.item_answer_describe, null);
			viewHolder = new AnswerViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (AnswerViewHolder) convertView.getTag();
		}
		// Every row is rebuilt from this bean, so each branch below resets visibility, text and
		// listeners that a recycled row may still carry from its earlier item.
		final NewExamAnswerDescrebeBean newExamAnswerDescrebeBean = (NewExamAnswerDescrebeBean)data.get(position);
        // Beans with an empty id are shown as a bare placeholder; only beans with an id get the
        // full answer layout.
        if (!TextUtils.isEmpty(newExamAnswerDescrebeBean.getId()))
        {
            viewHolder.rootScroll.setVisibility(View.VISIBLE);
            viewHolder.placeHolder.setVisibility(View.GONE);
            viewHolder.mainLayout.setVisibility(View.VISIBLE);
            final NewEntityQuestion question = newExamAnswerDescrebeBean.getQuestionAnswer();
            // The question number counts from 1, so position 0 is labelled as question 1.
            viewHolder.sortView.setText("第"+(position+1)+"题");
            // The restart button appears only when the hosting context is the wrong-question list;
            // everywhere else it is hidden so a recycled row does not keep it.
            if (context instanceof WrongQuestionListActivity){
                viewHolder.restartButton.setVisibility(View.VISIBLE);
                viewHolder.restartButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(context, LearnSpeActivity.class);
                        // The extras are read from the bean when the button is clicked, not when
                        // the row was bound.
                        intent.putExtra("sectionid",newExamAnswerDescrebeBean.getQuestionAnswer().getSubjectId());
                        intent.putExtra("knowsid",newExamAnswerDescrebeBean.getQuestionAnswer().getKnowsId());
                        intent.putExtra("knows",newExamAnswerDescrebeBean.getQuestionAnswer().getKnowsName());
                        context.startActivity(intent);
                    }
                });
            }else {
                viewHolder.restartButton.setVisibility(View.GONE);
            }
            // These settings are applied on every bind; JavaScript must stay enabled so that
            // injectImageScaleScript can run after the page loads.
            WebSettings setting = viewHolder.describeWebView.getSettings();
            setting.setJavaScriptCanOpenWindowsAutomatically(true);
            setting.setDomStorageEnabled(true);
            setting.setJavaScriptEnabled(true);
            setting.setUseWideViewPort(false);
            setting.setTextSize(WebSettings.TextSize.NORMAL);  //字体
            setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            setting.setLoadWithOverviewMode(true);
            viewHolder.describeWebView.setWebViewClient(new AnswerWebViewClient());
            //隐藏滚动条
            viewHolder.describeWebView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
            viewHolder.describeWebView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
            //标题
            if (!TextUtils.isEmpty(question.getTitleSimple()))
            {
                viewHolder.examTitleView.setText(question.getTitleSimple());
            }
            else
            {
                viewHolder.examTitleView.setText("");
            }
            //标题图片
            if (!TextUtils.isEmpty(question.getTitleImg()))   //图片判断
            {
                viewHolder.examImage.setVisibility(View.VISIBLE);

                // Width and height arrive from the question as strings and are converted; the
                // sizing below runs only when both are positive, which also keeps the divisions
                // away from zero.
                int imageHeight = StringUtil.toInt(question.getImageHeight());
                int imageWidth = StringUtil.toInt(question.getImageWidth());
                Log.e("logDebug", "option_img_" + imageWidth + "_" + imageHeight);
                if(imageHeight > 0 && imageWidth > 0) {
                    // Fits the image to the screen width minus 56 dp, keeping the aspect ratio;
                    // e.g. a 1080 px screen with 56 dp equal to 168 px leaves 912 px, so a 600 x
                    // 400 image gets a height of 400 * 912 / 600 = 608 px.
                    int tempheight = imageHeight * (ScreenUtils.getScreenWidth(MainApplication.instance) - DensityUtils.dpToPx(MainApplication.instance, 56)) / imageWidth;
                    viewHolder.examImage.getLayoutParams().width = ScreenUtils.getScreenWidth(MainApplication.instance) - DensityUtils.dpToPx(MainApplication.instance, 56);
                    viewHolder.examImage.getLayoutParams().height = tempheight;
                    // For types "1" and "2" the height is capped at 200 dp and the width is
                    // rescaled to match; continuing the example, if dpToPx(200) gave 600 px, the
                    // height 608 is cut to 600 and the width becomes 600 * 600 / 400 = 900 px.
                    if (("1".equals(newExamAnswerDescrebeBean.getQuestionType()) || "2".equals(newExamAnswerDescrebeBean.getQuestionType())) && viewHolder.examImage.getLayoutParams().height > DensityUtils.dpToPx(200)) {
                        viewHolder.examImage.getLayoutParams().height = DensityUtils.dpToPx(200);
                        viewHolder.examImage.getLayoutParams().width = (DensityUtils.dpToPx(200) * imageWidth) / imageHeight;
                    }
                }

                // Glide loads the title image as a bitmap; when the dimensions are missing, the
                // view keeps whatever layout size it already had.
                Glide.with(MainApplication.instance).asBitmap().load(question.getTitleImg())
                        .into(viewHolder.examImage);
            }
            else
            {
                viewHolder.examImage.setVisibility(View.GONE);
            }

            // Only types "1" and "2" get a choice list; a new QuestionAdapter over the question's
            // items is built on each bind and shown in a one-column grid.
            if("1".equals(newExamAnswerDescrebeBean.getQuestionType())
                    ||"2".equals(newExamAnswerDescrebeBean.getQuestionType()))
            {
                viewHolder.selectionRecycler.setVisibility(View.VISIBLE);
                viewHolder.selectionRecycler.setLayoutManager(new GridLayoutManager(context, 1));
                viewHolder.selectionAdapter = new QuestionAdapter(context,question.getQuestionItemObjects());
                viewHolder.selectionRecycler.setAdapter(viewHolder.selectionAdapter);
            }
            else
            {
                viewHolder.selectionRecycler.setVisibility(View.GONE);
            }
            // The analysis HTML is wrapped with a page background and loaded with the asset folder
            // as its base URL, so relative paths in it resolve against the app's assets.
            viewHolder.describeWebView.loadDataWithBaseURL("file:///android_asset/", wrapHtml(question.getAnalyze()), "text/html; charset=utf-8", "utf-8", "");
            // Runs after the current layout pass; the WebView is measured with an unspecified
            // size, and the height is only logged, not applied.
            viewHolder.describeWebView.post(() -> {
                viewHolder.describeWebView.measure(0, 0);
                int measuredHeight = viewHolder.describeWebView.getMeasuredHeight();
                Log.i("zzz", "measuredHeight=" + measuredHeight);
            });

            // The correct answers are joined with no separator, e.g. ["A", "C"] gives "AC".
            List answers = question.getAnswers();
            String sanswer = "";
            for (int j = 0; j < answers.size(); j++) {
                sanswer += answers.get(j);
            }
            String answer = "";
            // For types "7", "12", "8" and "11", each user answer is shown as right or wrong:
            // value "1" gives 对 and any other value gives 错, and no correct answer is printed.
            if (("7".equals(newExamAnswerDescrebeBean.getQuestionType()))
                    || ("12".equals(newExamAnswerDescrebeBean.getQuestionType()))
                    || ("8".equals(newExamAnswerDescrebeBean.getQuestionType()))
                    || ("11".equals(newExamAnswerDescrebeBean.getQuestionType())))
            {
                if ((newExamAnswerDescrebeBean.getQuestionAnswer().getUserAnswers() != null) && (newExamAnswerDescrebeBean.getQuestionAnswer().getUserAnswers().size() > 0))
                {
                    for (SubmitAnswerBean subAnswer : newExamAnswerDescrebeBean.getQuestionAnswer().getUserAnswers()) {
                        if ("1".equals(subAnswer.getValue())) {
                            answer += "对，";
                        } else {
                            answer += "错，";
                        }
                    }
                    // Drops the trailing separator: user values "1" and "0" build "对，错，", which
                    // becomes "对，错". This line is reached only after at least one answer was
                    // added, so the string is never empty here.
                    answer = answer.substring(0, answer.length() - 1);
                }
                String ansStr = "您的答案：" + answer;
                viewHolder.answerView.setText(Html.fromHtml(ansStr));
                viewHolder.scoreView.setText("本题得分：" + newExamAnswerDescrebeBean.getCustomerScoreStr());
            } else {
                // Types "1" and "2" show the correct answers next to the user's chosen values
                // joined with no separator; all other types show only the answer label and the
                // score.
                if ("1".equals(newExamAnswerDescrebeBean.getQuestionType()) || "2".equals(newExamAnswerDescrebeBean.getQuestionType())) {
                    if ((newExamAnswerDescrebeBean.getQuestionAnswer().getUserAnswers() != null) && (newExamAnswerDescrebeBean.getQuestionAnswer().getUserAnswers().size() > 0))
                    {
                        for (SubmitAnswerBean subAnswer : newExamAnswerDescrebeBean.getQuestionAnswer().getUserAnswers()) {
                            answer += subAnswer.getValue();
                        }
                    }
                    String ansStr = "正确答案：" + sanswer + "，您的答案：" + answer;
                    viewHolder.answerView.setText(Html.fromHtml(ansStr));
                    viewHolder.scoreView.setText("本题得分：" + newExamAnswerDescrebeBean.getCustomerScoreStr() + "分");
                } else {
                    viewHolder.answerView.setText(Html.fromHtml("您的答案："));
                    viewHolder.scoreView.setText("本题得分：" + newExamAnswerDescrebeBean.getCustomerScoreStr() + "分");
                }

            }
            // Audio controls appear only when the question has a music source; otherwise the whole
            // audio area is hidden.
            if (!TextUtils.isEmpty(question.getMusic())) {
                viewHolder.audioLayout.setVisibility(View.VISIBLE);
                try {
                    // The stored state picks the icon: "playing" shows the pause image, and
                    // "pause", "pre" or any other value shows the play image.
                    if ("playing".equals(question.getMusicState())) {
                        viewHolder.playImage.setBackgroundResource(R.drawable.pause);
                    } else if ("pause".equals(question.getMusicState())) {
                        viewHolder.playImage.setBackgroundResource(R.drawable.play);
                    } else {
                        viewHolder.playImage.setBackgroundResource(R.drawable.play);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A new listener is attached on every bind and captures this row's position and
                // bean.
                viewHolder.playImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // A single MediaPlayer is shared by all items. Tapping a different
                            // item stops it, resets it, and prepares the new source
                            // asynchronously; playback starts once it is prepared.
                            if (playingPosition != position) {
                                playingPosition = position;
                                if (player == null) {
                                    player = new MediaPlayer();
                                    // Both listeners are set once, when the player is created, and
                                    // they read playingPosition when the callback fires rather
                                    // than the position of the row that created them.
                                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            // The finished item returns to "pre"; clearing playingPosition
                                            // makes the next tap prepare its source again.
                                            ((NewExamAnswerDescrebeBean) (data.get(playingPosition))).getQuestionAnswer().setMusicState("pre");
                                            playingPosition = -1;
                                            notifyDataSetChanged();
                                        }
                                    });
                                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            // Clearing the flag lets taps on this row toggle pause
                                            // and resume again.
                                            preparing = false;
                                            mp.start();
                                            // Every item is marked "pre" and then only the row at
                                            // playingPosition is marked "playing", which is the
                                            // most recently tapped row; the refresh redraws every
                                            // visible icon.
                                            for (int k = 0; k < data.size(); k++) {
                                                ((NewExamAnswerDescrebeBean) (data.get(k))).getQuestionAnswer().setMusicState("pre");
                                            }
                                            ((NewExamAnswerDescrebeBean) (data.get(playingPosition))).getQuestionAnswer().setMusicState("playing");
                                            notifyDataSetChanged();
                                        }
                                    });
                                } else {
                                    // An existing player is stopped before reset, so the previous
                                    // row's clip ends before the new one is loaded.
                                    player.stop();
                                }
                                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                // reset returns the player to its idle state, where setDataSource
                                // is accepted; prepareAsync then loads the source in the
                                // background and calls onPrepared when it is ready.
                                player.reset();
                                player.setDataSource(newExamAnswerDescrebeBean.getQuestionAnswer().getMusic());
                                preparing = true;
                                player.prepareAsync();
                                // Returning here keeps the same tap from also reaching the pause
                                // and resume toggle below.
                                return;
                            }
                            if (preparing) {
                                return;
                            }
                            if (null != player) {
                                // For the same, already prepared row, a tap toggles pause and
                                // resume; the icon is changed on this row directly and the state
                                // is saved on the bean, so later rebinds show the same icon
                                // without a full refresh.
                                if (player.isPlaying()) {
                                    player.pause();
                                    viewHolder.playImage.setBackgroundResource(R.drawable.play);
                                    ((NewExamAnswerDescrebeBean) (data.get(position))).getQuestionAnswer().setMusicState("pause");
                                } else {
                                    player.start();
                                    viewHolder.playImage.setBackgroundResource(R.drawable.pause);
                                    // On resume every other item is reset to "pre", so only this
                                    // row is marked as playing.
                                    for(int k=0;k<data.size();k++)
                                    {
                                        ((NewExamAnswerDescrebeBean) (data.get(k))).getQuestionAnswer().setMusicState("pre");
                                    }
                                    ((NewExamAnswerDescrebeBean) (data.get(position))).getQuestionAnswer().setMusicState("playing");
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions from the player calls are printed and swallowed here, so
                            // the user sees no error message.
                            e.printStackTrace();
                        }
                    }
                });
            }else{
                viewHolder.audioLayout.setVisibility(View.GONE);
            }

        }else{
            // Placeholder rows keep the scroll view visible but hide the main layout, so a
            // recycled row's content does not show through.
            viewHolder.rootScroll.setVisibility(View.VISIBLE);
            viewHolder.placeHolder.setVisibility(View.VISIBLE);
            viewHolder.mainLayout.setVisibility(View.GONE);
        }
		return convertView;
	}

    /**
     * Keeps link navigation inside the analysis WebView and scales images each time a page
     * finishes loading.
     */
    public class AnswerWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);  //在当前的webview中跳转到新的url
            // Returning true tells the WebView that the URL was handled here, so the link is not
            // handed to another app.
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Image scaling runs after every finished load, including pages reached by following
            // links.
            injectImageScaleScript(view);
        }
    }

    /**
     * Wraps an HTML fragment in a full page whose body gets a fixed background colour; the
     * fragment is inserted as it is, and a null fragment appends the text "null", as StringBuffer
     * does.
     */
    public final String wrapHtml(String originalHtml) {
        StringBuffer html = new StringBuffer();
        String body = "body";
        html.append("<html>");
        html.append("<head>");

        html.append("<style>");
        html.append(body);
        html.append("{background: #FCEFEB;}");

        html.append("</style>");
        html.append("</head>");

        html.append("<body>");
        html.append(originalHtml);
        html.append("</body>");

        html.append("</html>");
        return html.toString();
    }

    /**
     * Runs a script in the loaded page that caps every img at the WebView's width and keeps its
     * aspect ratio through automatic height; loading a javascript: URL runs it in the current
     * page, which needs the JavaScript setting enabled in getView.
     */
    public final void injectImageScaleScript(WebView view) {
        String javaScript =
                "javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()";
        view.loadUrl(javaScript);
    }




}
