/*
 * Stand-in for the ScrollInnerRecyclerView widget (copied into apps as source, served by no registry): a
 * RecyclerView placed inside a scroll view, so it measures all its rows and leaves scrolling to the outer view.
 */
package com.lib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollInnerRecyclerView extends RecyclerView {

    public ScrollInnerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
