/*
 * RecyclerView adapter that renders each QuestionItemBean as a prefix label plus a WebView of the
 * bean's HTML content. onCreateViewHolder inflates a binding, and onBindViewHolder configures the
 * WebView and loads the content wrapped in a minimal HTML page. PlainWebViewClient keeps link
 * navigation inside the view and passes each finished page to ImageLoader.adjustImages. No click
 * handling is attached to the rows.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.QuestionSelectionFavoriteBinding;

import com.teltadex.ui.bean.QuestionItemBean;

import java.util.ArrayList;

import util.ImageLoader;

public class PlainWebAdapter extends RecyclerView.Adapter {
    public LayoutInflater mInflater;
    public ArrayList mQuestionList;
    public Context mContext;
    public PlainWebAdapter(Context _context, ArrayList _list) {
        mInflater = LayoutInflater.from(_context);
        mContext = _context;
        mQuestionList = _list;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mQuestionList != null ? mQuestionList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final QuestionItemBean bean = (QuestionItemBean)mQuestionList.get(position);
        PlainViewHolder viewHolder = (PlainViewHolder)holder;
        // The prefix gets a trailing dot, so a prefix of "A" shows as "A.".
        viewHolder.binding.textSelection.setText(bean.getPrefix()+".");

        // Settings are applied on every bind, which also covers WebViews reused from recycled
        // holders.
        WebSettings webSetting = viewHolder.binding.webviewContent.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(false);
        webSetting.setTextSize(WebSettings.TextSize.NORMAL);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setLoadWithOverviewMode(true);

        viewHolder.binding.webviewContent.setWebViewClient(new PlainWebViewClient());
        viewHolder.binding.webviewContent.setHorizontalScrollBarEnabled(false);
        viewHolder.binding.webviewContent.setVerticalScrollBarEnabled(false);
        // The asset base URL lets relative references in the content resolve against the app's
        // assets folder, and the declared UTF-8 charset makes non-ASCII text decode correctly.
        viewHolder.binding.webviewContent.loadDataWithBaseURL("file:///android_asset/", buildPageHtml(bean.getContent()), "text/html; charset=utf-8", "utf-8", "");

    }

    /**
     * Only wraps the fragment in html and body tags; the content is inserted as it is, without
     * escaping.
     */
    private String buildPageHtml(String html) {
        return "<html><head></head><body>"+ html + "</body></html>";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder keeps the binding so that bind can reach the prefix and WebView as fields.
        return new PlainViewHolder(QuestionSelectionFavoriteBinding.inflate(mInflater));
    }

    public class PlainViewHolder extends RecyclerView.ViewHolder {
        public QuestionSelectionFavoriteBinding binding;
        public PlainViewHolder(QuestionSelectionFavoriteBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class PlainWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ImageLoader.adjustImages(view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true stops the WebView from handing
            // the link to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
