/*
 * Stand-in for the ScrollInnerListView widget (copied into apps as source, served by no registry): a ListView placed
 * inside a scroll view, so it measures all its rows and lets the outer view scroll.
 */
package com.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollInnerListView extends ListView {

    public ScrollInnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
