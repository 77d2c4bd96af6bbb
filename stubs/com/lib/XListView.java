/*
 * Stand-in for the XListView widget (a pull-to-refresh ListView copied into apps as source, served by no registry):
 * a ListView whose header, built in code, is pulled down to refresh and whose footer, tapped or pulled up at the end
 * of the list, loads more. The header is always row 0 (zero high while idle), the footer always the last row.
 */
package com.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {

    /** Told when the user asks for fresh data (pull down) or the next page (footer). */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final LinearLayout headerContent;
    private final TextView headerHint;
    private final TextView headerTime;
    private final TextView footerHint;
    private final int refreshHeight;
    private XListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY = -1;
    private float downY;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());

        LinearLayout header = new LinearLayout(context);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerTime = new TextView(context);
        headerTime.setTextSize(12);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        header.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        footerHint = new TextView(context);
        footerHint.setGravity(Gravity.CENTER);
        footerHint.setMinHeight(refreshHeight * 2 / 3);
        footerHint.setOnClickListener(v -> startLoadMore());
        LinearLayout footer = new LinearLayout(context);
        footer.addView(footerHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        updateHeader();
        updateFooter();
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooter();
    }

    public void setRefreshTime(String time) {
        headerTime.setText("上次更新：" + time);
    }

    /** Shows the header as refreshing and asks the listener for fresh data, as a pull would. */
    public void startRefresh() {
        refreshing = true;
        setHeaderHeight(refreshHeight);
        updateHeader();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
        updateHeader();
    }

    public void stopLoadMore() {
        loadingMore = false;
        updateFooter();
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loadingMore) {
            return;
        }
        loadingMore = true;
        updateFooter();
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = downY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = headerContent.getLayoutParams().height;
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
                    // The pull takes the gesture: the ListView drops it, so its down and up are no tap on a row.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    setHeaderHeight(Math.max(0, height + (int) (dy / 1.8f)));
                    updateHeader();
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && headerContent.getLayoutParams().height > 0) {
                    if (headerContent.getLayoutParams().height >= refreshHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                        updateHeader();
                    }
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downY - ev.getRawY() > refreshHeight / 2f
                        && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Sets the height at once, so a released pull snaps shut; the XListView widget animates the
     * header back with a Scroller.
     */
    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        params.height = height;
        headerContent.setLayoutParams(params);
    }

    private void updateHeader() {
        if (refreshing) {
            headerHint.setText("正在刷新...");
        } else {
            headerHint.setText(headerContent.getLayoutParams().height >= refreshHeight ? "松开刷新数据" : "下拉刷新");
        }
    }

    private void updateFooter() {
        footerHint.setVisibility(pullLoadEnable ? View.VISIBLE : View.GONE);
        footerHint.setText(loadingMore ? "正在加载..." : "查看更多");
    }
}
