/*
 * Single-line text view that scrolls its text as a marquee, whatever the real focus state. Each
 * setText cancels the pending timer, clears ellipsizing and schedules run one second later. run
 * then ticks every 10 ms, keeping the text static until its counter reaches 1000 and using marquee
 * ellipsizing from then on.
 */
package com.teltadex.ui.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomMarqueeTextView extends AppCompatTextView implements Runnable {
    public int textWidth = 0;
    public int scrollOffset = 0;
    public boolean marqueeEnabled = true;

    public interface MarqueeCompleteListener {
    }

    @Override
    public boolean isFocused() {
        // TextView runs a marquee only on a focused or selected view, so always reporting focus
        // keeps the text scrolling.
        return true;
    }

    public final void initMarquee() {
        // A repeat limit of -1 repeats the marquee without end, and single-line mode is needed for
        // marquee ellipsizing.
        setMarqueeRepeatLimit(-1);
        setFocusableInTouchMode(true);
        setSingleLine(true);
    }

    public CustomMarqueeTextView(Context context) {
        super(context);
        initMarquee();
    }

    public CustomMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMarquee();
    }

    public CustomMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMarquee();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.textWidth = getTextWidth();
    }

    private int getTextWidth() {
        return (int) getPaint().measureText(getText().toString());
    }

    @Override
    public void run() {
        TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.MARQUEE;
        setEllipsize(truncateAt);
        // The counter grows by 10 per tick, so it reaches 1000 on the 100th tick: about a second
        // after the first tick, or two seconds after setText. The tick reposts itself until
        // setText removes it.
        int i = this.scrollOffset + 10;
        this.scrollOffset = i;
        if (i < 1000) {
            setEllipsize(null);
        } else {
            setEllipsize(truncateAt);
        }
        postDelayed(this, 10L);
    }

    public MarqueeCompleteListener getMarqueeCompleteListener() {
        return null;
    }

    public void setOnMarqueeCompleteListener(MarqueeCompleteListener listener) {
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        removeCallbacks(this);
        setEllipsize(null);
        this.scrollOffset = 0;
        super.setText(text, type);
        postDelayed(this, 1000L);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus losses are not passed up, so TextView never sees the view lose focus and stop the
        // marquee.
        if (hasFocus) {
            super.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }
}
