/*
 * A ViewPager that asks its parent not to intercept touches while a gesture is on it, so the pager
 * keeps the horizontal swipes the parent list would otherwise take.
 */
package com.teltadex.ui.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager inside a scrolling list: while a finger is on it, the list does not take the
 * touch, so horizontal swipes turn the pages.
 */
public class ScrollInnnerViewPager extends ViewPager {
    public ScrollInnnerViewPager(Context context) {
        super(context);
    }

    public ScrollInnnerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down and move keep the parent from intercepting; up or cancel lifts the block so the
        // parent handles the next gesture normally.
        getParent().requestDisallowInterceptTouchEvent(ev.getAction() != MotionEvent.ACTION_UP
                && ev.getAction() != MotionEvent.ACTION_CANCEL);
        return super.dispatchTouchEvent(ev);
    }
}
