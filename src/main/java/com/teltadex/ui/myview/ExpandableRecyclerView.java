/*
 * RecyclerView that ignores its parent's height limit while measuring, so it reports the full
 * height of its content.
 */
package com.teltadex.ui.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ExpandableRecyclerView extends RecyclerView {
    public ExpandableRecyclerView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // 536870911 is Integer.MAX_VALUE >> 2, the largest size a MeasureSpec can hold. With
        // AT_MOST, this lets the layout manager grow to fit all items; the width spec passes
        // through unchanged.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
