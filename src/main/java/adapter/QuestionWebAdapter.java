/*
 * Renders a question's answer options as RecyclerView rows, each with a prefix, a checkbox and a
 * WebView showing the option's HTML, and routes taps back to the hosting activity. The checked
 * state and whether a row accepts taps come from the bean's "yes" flags. A tap on the checkbox,
 * the row layout or the WebView calls selectOption(position) on LearnSpeActivity or
 * LearnSimulationActivity, whichever one the context is. A full bind also builds and loads the
 * page through buildPageHtml, while a bind with payload 1 refreshes only the check and tap state,
 * without reloading the WebView.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.QuestionSelectionBinding;

import com.teltadex.ui.LearnSimulationActivity;
import com.teltadex.ui.LearnSpeActivity;
import com.teltadex.ui.MainApplication;
import com.teltadex.ui.R;
import com.teltadex.ui.bean.QuestionItemBean;

import display.DensityUtils;
import display.ScreenUtils;
import app.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import util.ImageLoader;

public class QuestionWebAdapter extends RecyclerView.Adapter {
    public LayoutInflater mInflater;
    public ArrayList mQuestionList;
    /**
     * The context also serves as the tap callback target; when it is neither of the two learning
     * activities, taps do nothing.
     */
    public Context mContext;
    public QuestionWebAdapter(Context _context, ArrayList _list) {
        mInflater = LayoutInflater.from(_context);
        mContext = _context;
        mQuestionList = _list;
    }

    /**
     * The constructor adopts the caller's list as the backing list, so this method clears and
     * refills that same list object.
     */
    public void updateItems(ArrayList list) {
        if (list != null) {
            // The copy is taken before clear because the argument may be the very list held here;
            // clearing first would empty it, and addAll would then add nothing.
            ArrayList copy = new ArrayList(list);
            mQuestionList.clear();
            mQuestionList.addAll(copy);
        }else{
            // A null argument leaves the adapter with a fresh empty list, so getItemCount returns
            // zero and later updates no longer touch the caller's list.
            mQuestionList = new ArrayList();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mQuestionList != null ? mQuestionList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final QuestionItemBean bean = (QuestionItemBean)mQuestionList.get(position);
        final QuestionViewHolder viewHolder = (QuestionViewHolder)holder;

        // On tablets the row gets a fixed height taken from the dp_70 dimension; on phones the
        // layout's own height is kept.
        if (ScreenUtils.isTablet(MainApplication.instance)) {
            viewHolder.binding.lyItem.getLayoutParams().height = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_70));
        }

        viewHolder.binding.textSelection.setText(bean.getPrefix()+".");

        // Only the exact string "yes" counts; null or any other value leaves the box unchecked.
        if ("yes".equals(bean.getChecked())) {
            viewHolder.binding.chkItem.setChecked(true);
         }else{
            viewHolder.binding.chkItem.setChecked(false);
         }
         // A row that accepts taps has its checkbox, layout and WebView enabled and gets fresh
         // listeners; otherwise all three views are disabled and made non-clickable.
         if ("yes".equals(bean.getCanClick())) {
             viewHolder.binding.chkItem.setEnabled(true);
             viewHolder.binding.chkItem.setClickable(true);
             viewHolder.binding.lyItem.setEnabled(true);
             viewHolder.binding.lyItem.setClickable(true);
             viewHolder.binding.webviewContent.setEnabled(true);
             viewHolder.binding.webviewContent.setClickable(true);
             // The listener captures the position from this bind, and each full bind replaces it,
             // so a recycled holder reports the option it currently shows.
             viewHolder.binding.chkItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof LearnSpeActivity) {
                        ((LearnSpeActivity)mContext).selectOption(position);
                    }else if (mContext instanceof LearnSimulationActivity) {
                        ((LearnSimulationActivity)mContext).selectOption(position);
                    }
                }
            });
            viewHolder.binding.lyItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof LearnSpeActivity) {
                        ((LearnSpeActivity)mContext).selectOption(position);
                    }else if (mContext instanceof LearnSimulationActivity) {
                        ((LearnSimulationActivity)mContext).selectOption(position);
                    }
                }
            });

             // Only ACTION_UP selects, so lifting a finger anywhere on the content counts as a
             // tap. Returning true for the other actions consumes them, so the WebView's own touch
             // handling does not run; ACTION_CANCEL returns false.
             viewHolder.binding.webviewContent.setOnTouchListener(new View.OnTouchListener() {
                 @Override
                 public boolean onTouch(View view, MotionEvent motionEvent) {
                     if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                         if (mContext instanceof LearnSpeActivity) {
                             ((LearnSpeActivity)mContext).selectOption(position);
                         }else if (mContext instanceof LearnSimulationActivity) {
                             ((LearnSimulationActivity)mContext).selectOption(position);
                         }
                     }else if (MotionEvent.ACTION_CANCEL == motionEvent.getAction()) {
                         return false;
                     }
                     return true;
                 }
             });
        }else{
            viewHolder.binding.chkItem.setEnabled(false);
            viewHolder.binding.chkItem.setClickable(false);
            viewHolder.binding.lyItem.setEnabled(false);
            viewHolder.binding.lyItem.setClickable(false);
            viewHolder.binding.webviewContent.setEnabled(false);
            viewHolder.binding.webviewContent.setClickable(false);
        }

        // Zoom is enabled here. Wide viewport starts off and may be switched on by buildPageHtml
        // when the content has an image size.
        WebSettings webSetting = viewHolder.binding.webviewContent.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(false);
        webSetting.setTextSize(WebSettings.TextSize.NORMAL);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        viewHolder.binding.webviewContent.setWebViewClient(new LinkWebViewClient());
        viewHolder.binding.webviewContent.setHorizontalScrollBarEnabled(false);
        viewHolder.binding.webviewContent.setVerticalScrollBarEnabled(false);
        // onJsAlert confirms the JsResult so the page's script can continue, shows the message as
        // a toast, and returns true so the WebView draws no alert dialog of its own.
        viewHolder.binding.webviewContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                ToastUtil.show(MainApplication.instance, message);
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        viewHolder.binding.webviewContent.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        // buildPageHtml receives the WebView because it turns the wide viewport setting on or off
        // depending on whether an image size was found.
        viewHolder.binding.webviewContent.loadDataWithBaseURL("file:///android_asset/", buildPageHtml(bean.getContent(), viewHolder.binding.webviewContent), "text/html; charset=utf-8", "utf-8", "");

    }

    /**
     * Scales an image size found in the HTML to fit a box of 275 by 50 dp while keeping its aspect
     * ratio, then rewrites the pixel sizes in the markup. Example: if dpToPx gives 550 and 100 and
     * the image is 1100 by 100, then 550*100/1100 = 50 fits under 100, giving 550 by 50. For a 200
     * by 400 image, 550*400/200 = 1100 is too tall, so w becomes 100*200/400 = 50 and h stays 100.
     * The divisions are integer and truncate.
     */
    public final String buildPageHtml(String html, WebView webView) {
        int[] wh = ImageLoader.getImageSize(html);
        String content;
        try {
            // A size is used only when at least two values come back and both are positive, which
            // also keeps the divisors below from being zero.
            if (wh != null && wh.length > 1 && wh[0] > 0 && wh[1] > 0) {
                webView.getSettings().setUseWideViewPort(true);
                int w = DensityUtils.dpToPx(275);
                int h = DensityUtils.dpToPx(50);
                if (w * wh[1]/wh[0] <= h) {
                    h = w * wh[1]/wh[0];
                }else{
                    w = h * wh[0]/wh[1];
                }

                // replaceAll rewrites every occurrence of the old width or height followed by px
                // anywhere in the markup, not only on the image.
                content = html.replaceAll(wh[0]+"px", w+"px");
                content = content.replaceAll(wh[1]+"px", h+"px");
            }else{
                content =  html;
                webView.getSettings().setUseWideViewPort(false);
            }
            return "<html><head></head><body>"+ content + "</body><script></script></html>";
        }catch (Exception e) {
            if (DensityUtils.px2dp(MainApplication.instance, ScreenUtils.getScreenHeight(MainApplication.instance))>500) {
                int w = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_34));
                int h = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_13));
                return "<html><head></head><body>"+ html + "</body><script>var objs = document.getElementsByTagName('img');" +
                        " for(var i=0;i<objs.length;i++)  {var img = objs[i]; AutoResizeImage(" + w + "," + h + ",img);  }" +
                        "</script></html>";
            }else{
                int w = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_43));
                int h = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_15));
                return "<html><head></head><body>"+ html + "</body><script>var objs = document.getElementsByTagName('img');" +
                        " for(var i=0;i<objs.length;i++)  {var img = objs[i]; AutoResizeImage(" + w + "," + h + ",img);  }" +
                        "</script></html>";
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionViewHolder(QuestionSelectionBinding.inflate(mInflater));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // An empty payload list means a full rebind, including the page load. Otherwise each
        // payload is cast to an int, so a non-Integer payload throws, and only tag 1 is acted on.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }else{
            for (Object obj : payloads) {
                int tag = (int)obj;
                if (tag == 1) {
                    // Tag 1 repeats the state part of a full bind (tablet height, checked state,
                    // tap state and listeners) but leaves the WebView content and settings alone,
                    // so changing a selection does not reload the page.
                    final QuestionItemBean bean = (QuestionItemBean)mQuestionList.get(position);
                    final QuestionViewHolder viewHolder = (QuestionViewHolder)holder;
                    if (ScreenUtils.isTablet(MainApplication.instance)) {
                        viewHolder.binding.lyItem.getLayoutParams().height = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_70));
                    }
                    if ("yes".equals(bean.getChecked())) {
                        viewHolder.binding.chkItem.setChecked(true);
                    } else {
                        viewHolder.binding.chkItem.setChecked(false);
                    }
                    if ("yes".equals(bean.getCanClick())) {
                        viewHolder.binding.chkItem.setEnabled(true);
                        viewHolder.binding.chkItem.setClickable(true);
                        viewHolder.binding.lyItem.setEnabled(true);
                        viewHolder.binding.lyItem.setClickable(true);
                        viewHolder.binding.webviewContent.setEnabled(true);
                        viewHolder.binding.webviewContent.setClickable(true);
                        viewHolder.binding.chkItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mContext instanceof LearnSpeActivity) {
                                    ((LearnSpeActivity) mContext).selectOption(position);
                                }else if (mContext instanceof LearnSimulationActivity) {
                                    ((LearnSimulationActivity)mContext).selectOption(position);
                                }
                            }
                        });
                        viewHolder.binding.lyItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mContext instanceof LearnSpeActivity) {
                                    ((LearnSpeActivity) mContext).selectOption(position);
                                }else if (mContext instanceof LearnSimulationActivity) {
                                    ((LearnSimulationActivity)mContext).selectOption(position);
                                }
                            }
                        });
                        viewHolder.binding.webviewContent.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                                    if (mContext instanceof LearnSpeActivity) {
                                        ((LearnSpeActivity)mContext).selectOption(position);
                                    }else if (mContext instanceof LearnSimulationActivity) {
                                        ((LearnSimulationActivity)mContext).selectOption(position);
                                    }
                                }else if (MotionEvent.ACTION_CANCEL == motionEvent.getAction()){
                                    return false;
                                }
                                return true;
                            }
                        });
                    } else {
                        viewHolder.binding.chkItem.setEnabled(false);
                        viewHolder.binding.chkItem.setClickable(false);
                        viewHolder.binding.lyItem.setEnabled(false);
                        viewHolder.binding.lyItem.setClickable(false);
                        viewHolder.binding.webviewContent.setEnabled(false);
                        viewHolder.binding.webviewContent.setClickable(false);
                    }
                }
            }
        }
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        public QuestionSelectionBinding binding;
        public QuestionViewHolder(QuestionSelectionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class LinkWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Hands the finished page to ImageLoader.adjustImages after the default handling.
            super.onPageFinished(view, url);
            ImageLoader.adjustImages(view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeps followed links inside this WebView; returning true stops the system from
            // opening them elsewhere.
            view.loadUrl(url);
            return true;
        }
    }
}
