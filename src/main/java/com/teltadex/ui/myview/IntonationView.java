/*
 * Draws a pitch-track style chart. Each entry of segments and highlights is a Float[] of start
 * time, end time and value, painted as a thin horizontal bar. The bar's x span is the two times
 * multiplied by timeScale, and its height is the value above minValue multiplied by valueScale,
 * measured up from the bottom edge. White segments are drawn first, with the last one only
 * reaching currentTime, then red highlights are painted over them in full. Callers set the lists,
 * scales and currentTime through the public fields; nothing here invalidates the view when they
 * change.
 */
package com.teltadex.ui.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import display.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 声调绘制类
 */
public class IntonationView extends View {
    /**
     * Static, so all instances share one Paint. Each constructor replaces it, and onDraw sets the
     * colour before each pass rather than relying on the one set at construction.
     */
    public static Paint linePaint = new Paint();
    /**
     * Entries must be Float[] with at least three elements {start, end, value}, or the casts in
     * onDraw fail. A value of exactly 0 marks a gap that is not drawn.
     */
    public List segments = new ArrayList<>();
    /**
     * Same Float[] {start, end, value} layout as segments, but always drawn over its full span, in
     * red, on top of the segments.
     */
    public List highlights = new ArrayList<>();
    /**
     * Playback position in the same time units as the segment ends; it limits how far the last
     * segment is drawn.
     */
    public double currentTime = 0;

    /**
     * Rectangle of the most recent bar drawn; reassigned for every bar.
     */
    public Rect lastRect;
    public double viewHeight;
    /**
     * Pixels per value unit above minValue; at the default 0 every bar sits centred on the bottom
     * edge.
     */
    public double valueScale = 0;
    /**
     * At the default 0 every bar collapses to zero width at x 0.
     */
    public double timeScale = 0; // 时间缩放因子

    public float valueRange = 1000f;
    public float minValue = 0f; // 数据最小值
    public boolean visible = true;
    public int padding = 0;
    public Context context;

    public IntonationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;

        // Makes sure onDraw is invoked for this view.
        setWillNotDraw(false);
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        viewHeight = getHeight();
        int x0, x2, y0, y2;

        // 根据时间轴绘制区域
        if (segments.size() > 0) {
            linePaint.setColor(Color.parseColor("#ffffff"));
            for (int i = 0; i < segments.size(); i++) {// 绘制白色部分
                // Zero-value segments are skipped entirely and leave a gap.
                if ((float) ((Float[]) segments.get(i))[2] == 0) {
                } else {
                    // Every segment except the last is drawn over its full time span.
                    if ((i + 1) < segments.size()) {
                        // Example: start 1.5, end 2.0 and timeScale 100 give x0 150 and x2 200.
                        x0 = (int) ((float) ((Float[]) segments.get(i))[0] * timeScale);// 当前时间点开始位置
                        x2 = (int) ((float) ((Float[]) segments.get(i))[1] * timeScale);// 当前时间点结束位置

                        // The bar is centred at height minus (value - minValue) * valueScale and
                        // extends by dpToPx(context, 2.0F) above and below. Example: height 400,
                        // value 300, minValue 100 and valueScale 0.5 give a centre of 300.
                        y0 = this.getHeight() - (int) (((float) ((Float[]) segments.get(i))[2] - minValue) * valueScale) - DensityUtils.dpToPx(context, 2.0F);
                        y2 = this.getHeight() - (int) (((float) ((Float[]) segments.get(i))[2] - minValue) * valueScale) + DensityUtils.dpToPx(context, 2.0F);

                        lastRect = new Rect(x0, y0, x2, y2);
                        canvas.drawRect(lastRect, linePaint);
                    } else {
                        // The last segment is drawn whole once currentTime reaches its end; before
                        // that it runs only from its start to currentTime, so it grows during
                        // playback.
                        if (currentTime >= (float) ((Float[]) segments.get(segments.size() - 1))[1]) {
                            x0 = (int) ((float) ((Float[]) segments.get(i))[0] * timeScale);// 当前时间点开始位置
                            x2 = (int) ((float) ((Float[]) segments.get(i))[1] * timeScale);// 当前时间点结束位置

                            y0 = this.getHeight() - (int) (((float) ((Float[]) segments.get(i))[2] - minValue) * valueScale) - DensityUtils.dpToPx(context, 2.0F);
                            y2 = this.getHeight() - (int) (((float) ((Float[]) segments.get(i))[2] - minValue) * valueScale) + DensityUtils.dpToPx(context, 2.0F);

                            lastRect = new Rect(x0, y0, x2, y2);
                            canvas.drawRect(lastRect, linePaint);
                        } else {
                            x0 = (int) ((float) ((Float[]) segments.get(i))[0] * timeScale);// 当前时间点开始位置
                            // The right edge follows currentTime instead of the segment end.
                            x2 = (int) ((double) currentTime * timeScale);// 当前时间结束位置

                            y0 = this.getHeight() - (int) (((float) ((Float[]) segments.get(i))[2] - minValue) * valueScale) - DensityUtils.dpToPx(context, 2.0F);
                            y2 = this.getHeight() - (int) (((float) ((Float[]) segments.get(i))[2] - minValue) * valueScale) + DensityUtils.dpToPx(context, 2.0F);

                            lastRect = new Rect(x0, y0, x2, y2);
                            canvas.drawRect(lastRect, linePaint);
                        }
                    }
                }
            }
        }

        if (highlights.size() > 0) { // 绘制红色部分

            // Highlights ignore currentTime and are drawn after the segments, so they cover any
            // white bar in the same place.
            linePaint.setColor(Color.parseColor("#ff0000"));
            for (int i = 0; i < highlights.size(); i++) {

                x0 = (int) ((float) ((Float[]) highlights.get(i))[0] * timeScale);
                x2 = (int) ((float) ((Float[]) highlights.get(i))[1] * timeScale);

                y0 = this.getHeight() - (int) (((float) ((Float[]) highlights.get(i))[2] - minValue) * valueScale) - DensityUtils.dpToPx(context, 2.0F);
                y2 = this.getHeight() - (int) (((float) ((Float[]) highlights.get(i))[2] - minValue) * valueScale) + DensityUtils.dpToPx(context, 2.0F);

                lastRect = new Rect(x0, y0, x2, y2);
                canvas.drawRect(lastRect, linePaint);
            }
        }
    }
}
