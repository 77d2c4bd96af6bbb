/*
 * Shows a list of favourite questions, each with its number, an HTML title and explanation in
 * WebViews, answer options in a nested RecyclerView, the answers, the knowledge points and, when a
 * question has audio, a play button. One MediaPlayer is shared by all rows. playingPosition marks
 * which row owns the loaded source, and preparing blocks taps until async preparation ends. Each
 * question bean's music state records playing, paused or idle, so recycled rows redraw the right
 * icon. Removing a favourite is handed to the activity found by name, passing the row position.
 */
package adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltadex.ui.MainApplication;
import com.teltadex.ui.MyfavorListActivity;
import com.teltadex.ui.R;
import com.teltadex.ui.bean.KnowsBean;
import com.teltadex.ui.bean.NewEntityQuestion;

import display.ClipboardUtil;
import display.NumberChecker;
import display.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class FavorAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList items;
	/**
	 * Created on the first play tap and reused for every row; it is public, and no code here
	 * releases it.
	 */
	public MediaPlayer player;
	/**
	 * The row whose source is loaded into player; -1 means none, so the next tap on any row loads
	 * that row's source.
	 */
	private int playingPosition = -1;
	/**
	 * True from prepareAsync until onPrepared runs; taps on the loading row are ignored during
	 * that time.
	 */
	private boolean preparing = false;

	public FavorAdapter(Context context, ArrayList items) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	/**
	 * Wraps an HTML fragment in a minimal html/body page before it is handed to
	 * loadDataWithBaseURL.
	 */
	private String wrapHtml(String content) {
		StringBuilder sb = new StringBuilder();
		sb.append("<html><head></head>");
		sb.append("<body>");
		sb.append(content);
		sb.append("</body></html>");
		return sb.toString();
	}

	public void setItems(ArrayList items) {
		this.items = items;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The items list must be non-null; an empty list gives no rows.
		return items.size() > 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FavorViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_favor, null);
			holder = new FavorViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FavorViewHolder) convertView.getTag();
		}
		// Elements must be NewEntityQuestion or this cast throws.
		final NewEntityQuestion question = (NewEntityQuestion) items.get(position);
		// Numbering starts at 1, so position 0 shows 第1题.
		holder.sortView.setText("第" + (position + 1) + "题");
		// The three WebViews are configured again on every bind, since a recycled row keeps its
		// WebViews. Each gets a PageWebViewClient so images are fitted once a page finishes.
		WebSettings settings = holder.titleWeb.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDomStorageEnabled(true); // 设置适应Html5 重点是这个设置
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(false);
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setLoadWithOverviewMode(true);
		holder.titleWeb.setWebViewClient(new PageWebViewClient());

		WebSettings settings2 = holder.selectionWeb.getSettings();
		settings2.setJavaScriptCanOpenWindowsAutomatically(true);
		settings2.setDomStorageEnabled(true); // 设置适应Html5 重点是这个设置
		settings2.setJavaScriptEnabled(true);
		settings2.setUseWideViewPort(false);
		settings2.setTextSize(WebSettings.TextSize.NORMAL);
		settings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings2.setLoadWithOverviewMode(true);
		holder.selectionWeb.setWebViewClient(new PageWebViewClient());

		WebSettings settings3 = holder.describeWeb.getSettings();
		settings3.setJavaScriptCanOpenWindowsAutomatically(true);
		settings3.setDomStorageEnabled(true); // 设置适应Html5 重点是这个设置
		settings3.setJavaScriptEnabled(true);
		settings3.setUseWideViewPort(false);
		settings3.setTextSize(WebSettings.TextSize.NORMAL);
		settings3.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings3.setLoadWithOverviewMode(true);
		holder.describeWeb.setWebViewClient(new PageWebViewClient());

		/** 加载问题描述 **/
		holder.titleWeb.loadDataWithBaseURL("", wrapHtml(question.getTitleContent()), "text/html; charset=utf-8",
				"utf-8", "");
		/** 加载题目选择 **/
		holder.selectionList.setLayoutManager(new GridLayoutManager(context, 1));
		// A fresh option adapter is built on each bind, so a recycled row never keeps the previous
		// question's options.
		holder.selectionAdapter = new PlainWebAdapter(context, question.getQuestionItemObjects());
		holder.selectionList.setAdapter(holder.selectionAdapter);
		/** 加载问题描述 **/
		holder.describeWeb.loadDataWithBaseURL("", wrapHtml(question.getAnalyze()), "text/html; charset=utf-8",
				"utf-8", "");
		/** 取消收藏 **/
		holder.deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity is looked up at click time, and if it isn't found the tap does
				// nothing. The position is the one from the latest bind, because every bind sets a
				// new listener.
				MyfavorListActivity actActivity = (MyfavorListActivity) MainApplication
						.findActivityByName("MyfavorListActivity");
				if (actActivity != null) {
					actActivity.deleteFavorite(position);
				}
			}
		});

		/** 答案 **/
		List answers = question.getAnswers();
		// Answers are joined with no separator and parsed as HTML, so answers "A" and "C" show as
		// AC.
		String s = "";
		for (int i = 0; i < answers.size(); i++) {
			s += answers.get(i);
		}
		holder.answerView.setText(Html.fromHtml(s));
		List knows = question.getQuestionknowsid();
		// Knowledge point names are joined the same way, with no separator.
		String n = "";
		for (int i = 0; i < knows.size(); i++) {
			KnowsBean know = (KnowsBean) knows.get(i);
			n += know.getKnows();
		}
		holder.knowsView.setText(n);
		/** 音频 **/
		if (!TextUtils.isEmpty(question.getMusic())) {
			holder.audioLayout.setVisibility(View.VISIBLE);
			try {
				// A numeric length is converted and formatted by ClipboardUtil.formatTime. Any
				// other text is shown as is.
				if (!TextUtils.isEmpty(question.getAudio_len()) && NumberChecker.isNumeric(question.getAudio_len())) {
					int audioLength = StringUtil.toInt(question.getAudio_len());
					holder.playTime.setText(ClipboardUtil.formatTime(audioLength));
				} else {
					holder.playTime.setText(question.getAudio_len());
				}
				// The icon follows the bean's state, not the player, so a rebound row shows pause
				// only for the question marked playing; pause and every other state show play.
				if("playing".equals(question.getMusicState())){
					holder.playButton.setBackgroundResource(R.drawable.pause);
				}else if("pause".equals(question.getMusicState())){
					holder.playButton.setBackgroundResource(R.drawable.play);
				}else{
					holder.playButton.setBackgroundResource(R.drawable.play);
				}
				//播放完成后响应动作
				holder.completion = new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
			             try {
							// When playback ends, the finishing row's icon returns to play and its
							// bean goes back to pre.
							holder.playButton.setBackgroundResource(R.drawable.play);
							NewEntityQuestion bean=((NewEntityQuestion)items.get(position));
							bean.setMusicState("pre");
							// The next tap prepares the source again, asynchronously.
							playingPosition = -1;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A tap on a row other than playingPosition loads and starts that row's source. A tap
			// on the same row toggles pause and resume, unless it is still preparing.
			holder.playButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Example: row 2 is playing and row 5 is tapped. playingPosition becomes
						// 5, and the player stops, resets, loads row 5's source and prepares. Row
						// 2's bean stays marked playing until onPrepared resets all beans.
						if (playingPosition != position) {
							// 开始播放
							playingPosition = position;
							if (player == null) {
								player = new MediaPlayer();
							} else {
								player.stop();

							}
							player.setAudioStreamType(AudioManager.STREAM_MUSIC);
							// reset returns the player to its idle state, which setDataSource
							// needs whether the player is new or was holding another row's source.
							player.reset();
							player.setDataSource(question.getMusic());
							// The completion listener belongs to the tapped row's holder, so the
							// end of playback updates that row's button.
							player.setOnCompletionListener(holder.completion);
							player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer mp) {
									// Clears the guard, then starts playback. All beans are set to
									// pre before this one is marked playing, so only one question
									// is ever marked playing.
									preparing = false;
									mp.start();
									holder.playButton.setBackgroundResource(R.drawable.pause);
									for(int i=0;i<items.size();i++){
										((NewEntityQuestion)items.get(i)).setMusicState("pre");
									}
									((NewEntityQuestion)items.get(position)).setMusicState("playing");
								}
							});
							preparing = true;
							player.prepareAsync();
							// Returning here keeps the same tap from also reaching the
							// pause/resume branch below.
							return;
						}
						if (preparing) {
							return;
						}
						if(player!=null){
							// For the loaded row after preparation, pausing marks its bean pause.
							// Resuming marks every other bean pre and this one playing, as
							// onPrepared does.
							if (player.isPlaying()) {
								player.pause();
								holder.playButton.setBackgroundResource(R.drawable.play);
								NewEntityQuestion bean=((NewEntityQuestion)items.get(position));
								bean.setMusicState("pause");
							} else {
								player.start();
								holder.playButton.setBackgroundResource(R.drawable.pause);
								for(int i=0;i<items.size();i++){
									((NewEntityQuestion)items.get(i)).setMusicState("pre");
								}
								((NewEntityQuestion)items.get(position)).setMusicState("playing");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			// Hiding the audio area keeps a recycled row from showing the controls of an earlier
			// question.
			holder.audioLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * html文件中加载图片，让图片适应webview
	 */
	private void fitImages(WebView wv) {
		// Injects a script that caps every img at the WebView's width and sets its height to auto,
		// so the aspect ratio is kept.
		wv.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName('img'); "
				+ "for(var i=0;i<objs.length;i++)  " + "{" + "var img = objs[i]; "
				+ "      img.style.maxWidth = '100%'; img.style.height = 'auto';  " + "}" + "})()");
	}

	static class FavorViewHolder {
		TextView sortView, answerView, knowsView, deleteView, playTime;
		RelativeLayout openLayout, audioLayout;
		WebView titleWeb, selectionWeb, describeWeb;
		ImageView playButton;
		MediaPlayer.OnCompletionListener completion;
		/******* recyclerView 选择 ***********/
		public ArrayList list = new ArrayList();
		public PlainWebAdapter selectionAdapter;
		public RecyclerView selectionList;

		public FavorViewHolder(View view) {
			sortView = (TextView) view.findViewById(R.id.tv_sort);
			deleteView = (TextView) view.findViewById(R.id.tv_delfavor);
			openLayout = (RelativeLayout) view.findViewById(R.id.rl_open);
			titleWeb = (WebView) view.findViewById(R.id.webview_exam_title);
			playButton = (ImageView) view.findViewById(R.id.image_play);
			playTime = (TextView) view.findViewById(R.id.tv_play_time);
			selectionWeb = (WebView) view.findViewById(R.id.webview_questionselect);
			answerView = (TextView) view.findViewById(R.id.text_answer);
			knowsView = (TextView) view.findViewById(R.id.text_knows);
			describeWeb = (WebView) view.findViewById(R.id.webview_questiondescribe);
			audioLayout = (RelativeLayout) view.findViewById(R.id.rl_audio);
			selectionList = (RecyclerView) view.findViewById(R.id.recyclerViewSelection);
		}
	}

	/**
	 * Keeps link navigation inside the same WebView and resizes images after each page load.
	 */
	private class PageWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			fitImages((WebView) view);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads any followed link in this WebView; returning true tells WebView the app
			// handled the URL itself.
			view.loadUrl(url);
			return true;
		}
	}
}
