/*
 * Lists a question's answer options in a RecyclerView. Each row has a prefix label and a WebView
 * that renders the option's HTML content. onBindViewHolder wraps the content in a page through
 * buildHtml; that page scales every img element down to fit a small box. PageWebViewClient then
 * runs ImageLoader.adjustImages once loading finishes and keeps link clicks inside the same
 * WebView.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.QuestionSelectionBinding;

import com.teltadex.ui.bean.QuestionItemBean;

import display.DensityUtils;
import util.ImageLoader;

import java.util.ArrayList;

public class QuestionAdapter extends RecyclerView.Adapter {

	public Context context;
	public ArrayList<QuestionItemBean> items;
	public LayoutInflater inflater;
	
	
	public QuestionAdapter(Context context, ArrayList<QuestionItemBean> items) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	
	/**
	 * Wraps content in html/head/body. The head defines AutoResizeImage, which reads an image's
	 * inline style width and height in px and shrinks both by the smaller of maxWidth/w and
	 * maxHeight/h when either ratio is below 1. A max of 0 leaves that direction unconstrained,
	 * and images never grow.
	 */
	private String buildHtml(String questionContent) {
		String js="<script type=\"text/javascript\">function AutoResizeImage(maxWidth,maxHeight,objImg){\n" + 
				"var hRatio;\n" + 
				"var wRatio;\n" + 
				"var Ratio = 1;\n" + 
				"var w = objImg.style.width.replace('px','');\n" + 
				"var h = objImg.style.height.replace('px','');\n" + 
				"wRatio = maxWidth / w;\n" + 
				"hRatio = maxHeight / h;\n" + 
				"if (maxWidth ==0 && maxHeight==0){\n" + 
				"Ratio = 1;\n" + 
				"}else if (maxWidth==0){//\n" + 
				"if (hRatio<1) Ratio = hRatio;\n" + 
				"}else if (maxHeight==0){\n" + 
				"if (wRatio<1) Ratio = wRatio;\n" + 
				"}else if (wRatio<1 || hRatio<1){\n" + 
				"Ratio = (wRatio<=hRatio?wRatio:hRatio);\n" + 
				"}\n" + 
				"if (Ratio<1){\n" + 
				"w = w * Ratio;\n" + 
				"h = h * Ratio;\n" + 
				"}\n" + 
				"objImg.style.height = h;\n" + 
				"objImg.style.width = w;\n" + 
				"}</script>";
		String html = "<html><head>" + js + "</head><body>" + 
		questionContent + "</body>";
		// Runs after the body markup, so every img in the content already exists. For example,
		// with limits of 100 by 30 px, a 200 by 50 px image gives ratios 0.5 and 0.6 and becomes
		// 100 by 25 px. The limits come from DensityUtils.dpToPx of 43 and 15 dp.
		String script = "<script>var objs = document.getElementsByTagName('img');" + 
				" for(var i=0;i<objs.length;i++) " + 
				" {var img = objs[i]; " + 
				"AutoResizeImage("+ DensityUtils.dpToPx(43.0F) +","+ DensityUtils.dpToPx(15.0F) +",img);  }</script>";
		html = html + script + "</html>";
		return html;
	}

	/**
	 * Runs image adjustment after each page load and routes navigation into the same view.
	 */
	public class PageWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			ImageLoader.adjustImages(view);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps followed links in this WebView rather
			// than handing them to another app.
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		if (items != null) {
			return items.size();
		} else
			return 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		QuestionItemBean item = items.get(position);
		QuestionViewHolder grementHolder = (QuestionViewHolder) holder;
		// The checkbox in the shared selection layout is always hidden in this list.
		grementHolder.binding.chkItem.setVisibility(View.GONE);
		grementHolder.binding.textSelection.setText(item.getPrefix() + ".");
		// WebView settings are reapplied on every bind, so a recycled holder is configured the
		// same as a new one. JavaScript must be on for the resize script built in buildHtml to
		// run.
		WebSettings webSettings = grementHolder.binding.webviewContent.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(false);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setLoadWithOverviewMode(true);
		grementHolder.binding.webviewContent.setWebViewClient(new PageWebViewClient());
		grementHolder.binding.webviewContent.setHorizontalScrollBarEnabled(false);
		grementHolder.binding.webviewContent.setVerticalScrollBarEnabled(false);
		// The asset base URL lets relative references in the content resolve against the app's
		// assets; the history URL is empty.
		grementHolder.binding.webviewContent.loadDataWithBaseURL("file:///android_asset/", 
				buildHtml(item.getContent()), "text/html; charset=utf-8", 
				"utf-8","");
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		QuestionViewHolder holder = new QuestionViewHolder(QuestionSelectionBinding.inflate(inflater));
		return holder;
	}

	public class QuestionViewHolder extends RecyclerView.ViewHolder {
		public QuestionSelectionBinding binding;

		public QuestionViewHolder(QuestionSelectionBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

}
