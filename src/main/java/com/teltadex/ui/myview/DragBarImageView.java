/*
 * Image view dragged by finger in screen coordinates. On release it snaps to the first answer
 * point close enough to the finger and asks the running quiz activity to recheck. LearnSpeActivity
 * and LearnSimulationActivity are found by name through MainApplication, and their coordinate
 * lists hold Integer arrays whose first two values are x and y. Both activities are tried in turn
 * on each release, and the second sees any position the first snapped to.
 */
package com.teltadex.ui.myview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.teltadex.ui.LearnSimulationActivity;
import com.teltadex.ui.LearnSpeActivity;
import com.teltadex.ui.MainApplication;
import com.teltadex.ui.R;

import display.DensityUtils;

import com.nineoldandroids.view.ViewHelper;

public class DragBarImageView extends AppCompatImageView {
    public static Paint paint = new Paint();
    public Rect bounds;
    public Context context;
    public int extraH = 0;
    public int extraI = 0;
    public int extraJ = 0;
    public int lastX = 0;
    public int lastY = 0;
    public int size = 0;

    public DragBarImageView(Context context) {
        super(context);
        this.bounds = new Rect(0, 0, this.size, this.size);
        this.context = context;
    }

    public DragBarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bounds = new Rect(0, 0, this.size, this.size);
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.parseColor("#A62CAD"));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-based, so the deltas stay right while the view itself moves
        // under the finger.
        int eventX = (int) event.getRawX();
        int eventY = (int) event.getRawY();
        int eventAction = event.getAction();
        switch (eventAction) {
            case MotionEvent.ACTION_UP:
                LearnSpeActivity activity = (LearnSpeActivity) MainApplication.findActivityByName("LearnSpeActivity");
                if (activity != null) {
                    if (activity.correctAnswers != null && activity.correctAnswers.size() > 0) {
                        for (int i = 0; i < activity.correctAnswers.size(); i++) {
                            if (activity.correctAnswers.get(i) != null && ((Integer[]) activity.correctAnswers.get(i)).length > 1) {
                                int absI = ((Integer[]) activity.correctAnswers.get(i))[0].intValue();
                                int absJ = ((Integer[]) activity.correctAnswers.get(i))[1].intValue();
                                int extraI = Math.abs(eventX - absI);
                                int extraJ = Math.abs(eventY - absJ);
                                // The snap zone is within R.dimen.dp_35 of a point horizontally
                                // and R.dimen.dp_20 vertically. For example, a point at (500,300)
                                // and a release at (520,310) snap if 20 px and 10 px fall inside
                                // those limits. A hit places the view at the point minus the
                                // dp_52_5 and dp_17_5 offsets and ends the search, so the earliest
                                // listed point wins.
                                if (extraI <= DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_35)) && extraJ <= DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_20))) {
                                    eventX = absI - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_52_5));
                                    eventY = absJ - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_17_5));
                                    ViewHelper.setX(this, eventX);
                                    ViewHelper.setY(this, eventY);
                                    break;
                                }
                            }
                        }
                        // This runs whether or not a snap happened, provided the list has entries.
                        activity.refreshCorrectAnswers();
                    }
                }
                LearnSimulationActivity activitySimulation = (LearnSimulationActivity) MainApplication.findActivityByName("LearnSimulationActivity");
                if (activitySimulation != null) {
                    if (activitySimulation.dragPositions != null && activitySimulation.dragPositions.size() > 0) {
                        for (int i2 = 0; i2 < activitySimulation.dragPositions.size(); i2++) {
                            if (activitySimulation.dragPositions.get(i2) != null && ((Integer[]) activitySimulation.dragPositions.get(i2)).length > 1) {
                                int intValue = ((Integer[]) activitySimulation.dragPositions.get(i2))[0].intValue();
                                int intValue2 = ((Integer[]) activitySimulation.dragPositions.get(i2))[1].intValue();
                                int extraI2 = Math.abs(eventX - intValue);
                                int extraJ2 = Math.abs(eventY - intValue2);
                                // The same zone and offsets apply here, but eventX and eventY may
                                // already hold a position snapped by the LearnSpeActivity block
                                // above.
                                if (extraI2 <= DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_35)) && extraJ2 <= DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_20))) {
                                    eventX = intValue - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_52_5));
                                    eventY = intValue2 - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_17_5));
                                    ViewHelper.setX(this, eventX);
                                    ViewHelper.setY(this, eventY);
                                    break;
                                }
                            }
                        }
                        activitySimulation.checkDragAnswers();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The view moves by the change since the last event. DOWN has no case here but
                // still sets lastX and lastY below, which gives the starting point.
                int dx = eventX - this.lastX;
                int dy = eventY - this.lastY;
                ViewHelper.setX(this, ((int) ViewHelper.getX(this)) + dx);
                ViewHelper.setY(this, ((int) ViewHelper.getY(this)) + dy);
                break;
        }
        // These are stored even after a snap, so they then hold the snapped values rather than the
        // finger position; the next DOWN resets them.
        this.lastX = eventX;
        this.lastY = eventY;
        // Always consuming the event keeps this view receiving the whole gesture.
        return true;
    }
}
