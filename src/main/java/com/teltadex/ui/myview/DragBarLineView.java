/*
 * Small view that draws a narrow vertical bar and is dragged by finger in screen coordinates. On
 * release it snaps to an answer point and tells the running quiz activity to update. For
 * LearnSpeActivity it tries dropTargets first, then correctAnswers. For LearnSimulationActivity it
 * tries answerCoords first, then dragPositions. Each list entry is an Integer array whose first
 * two values are x and y, and entries that are null or shorter than two are skipped. Both
 * activities are looked up by name through MainApplication and handled in turn on each release.
 */
package com.teltadex.ui.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.teltadex.ui.LearnSimulationActivity;
import com.teltadex.ui.LearnSpeActivity;
import com.teltadex.ui.MainApplication;
import com.teltadex.ui.R;

import display.DensityUtils;

import com.nineoldandroids.view.ViewHelper;

public class DragBarLineView extends View {
    /**
     * The paint is static, so all instances share one; each attribute-set constructor replaces it
     * with a new purple paint.
     */
    public static Paint paint = new Paint();
    public Rect bounds;
    public Context context;
    public int height = 0;
    public int left = 0;
    public int lastX = 0;
    public int lastY = 0;
    public int top = 0;
    public int width = 0;

    public DragBarLineView(Context context) {
        super(context);
        // width is still 0 here, so bounds starts empty until onDraw sets it.
        this.bounds = new Rect(0, 0, this.width, this.width);
        this.context = context;
    }

    public DragBarLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bounds = new Rect(0, 0, this.width, this.width);
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.parseColor("#A62CAD"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The bar rectangle is rebuilt on every draw from dimension resources converted to pixels:
        // left R.dimen.dp_13, top dp_5, width dp_5 and height dp_20.
        this.width = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_5));
        this.height = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_20));
        this.left = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_13));
        int dpToPx = DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_5));
        this.top = dpToPx;
        this.bounds = new Rect(this.left, dpToPx, this.width + this.left, this.height + dpToPx);
        canvas.drawRect(this.bounds, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-based, so movement deltas stay right while the view moves
        // under the finger.
        int eventX = (int) event.getRawX();
        int eventY = (int) event.getRawY();
        int eventAction = event.getAction();
        switch (eventAction) {
            case MotionEvent.ACTION_UP:
                LearnSpeActivity activity = (LearnSpeActivity) MainApplication.findActivityByName("LearnSpeActivity");
                if (activity != null) {
                    // Targets from the layout as it stands now: a picture that arrived after they were first
                    // worked out may have moved the question image.
                    activity.refreshDropTargets();
                    // The whole snap step runs only when correctAnswers has entries, even though
                    // the first pass searches dropTargets.
                    if (activity.correctAnswers != null && activity.correctAnswers.size() > 0) {
                        boolean isFind = false;
                        int i = 0;
                        while (true) {
                            // dropTargets is scanned in order, and the first point within
                            // R.dimen.dp_10 horizontally and dp_25 vertically of the release wins.
                            if (i >= activity.dropTargets.size()) {
                                break;
                            }
                            if (activity.dropTargets.get(i) == null || ((Integer[]) activity.dropTargets.get(i)).length <= 1) {
                                i++;
                            } else {
                                int absI = ((Integer[]) activity.dropTargets.get(i))[0].intValue();
                                int absJ = ((Integer[]) activity.dropTargets.get(i))[1].intValue();
                                int extraI = Math.abs(eventX - absI);
                                int extraJ = Math.abs(eventY - absJ);
                                if (extraI <= DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_10)) && extraJ <= DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_25))) {
                                    isFind = true;
                                    // The view's top-left corner is placed dp_15_5 to the left of
                                    // and above the point. For example, a target at (400,600) puts
                                    // the view at (369,569) if dp_15_5 converts to 31 px.
                                    eventX = absI - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_15_5));
                                    eventY = absJ - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_15_5));
                                    ViewHelper.setX(this, eventX);
                                    ViewHelper.setY(this, eventY);
                                    break;
                                }
                                i++;
                            }
                        }
                        // This fallback runs only when no drop target matched. It applies the same
                        // tolerances and offsets to correctAnswers, starting from the unchanged
                        // release position.
                        if (!isFind) {
                            for (int i2 = 0; i2 < activity.correctAnswers.size(); i2++) {
                                if (activity.correctAnswers.get(i2) != null && ((Integer[]) activity.correctAnswers.get(i2)).length > 1) {
                                    int absI2 = ((Integer[]) activity.correctAnswers.get(i2))[0].intValue();
                                    int absJ2 = ((Integer[]) activity.correctAnswers.get(i2))[1].intValue();
                                    int extraI2 = Math.abs(eventX - absI2);
                                    int extraJ2 = Math.abs(eventY - absJ2);
                                    if (extraI2 <= DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_10)) && extraJ2 <= DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_25))) {
                                        eventX = absI2 - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_15_5));
                                        eventY = absJ2 - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_15_5));
                                        ViewHelper.setX(this, eventX);
                                        ViewHelper.setY(this, eventY);
                                        break;
                                    }
                                }
                            }
                        }
                        // Targets are recomputed again after the move, whether or not a snap
                        // happened.
                        activity.refreshDropTargets();
                    }
                }
                LearnSimulationActivity activitySimulation = (LearnSimulationActivity) MainApplication.findActivityByName("LearnSimulationActivity");
                if (activitySimulation != null) {
                    // This step is gated on dragPositions having entries. answerCoords is searched
                    // first, and dragPositions only if nothing there matched.
                    if (activitySimulation.dragPositions != null && activitySimulation.dragPositions.size() > 0) {
                        boolean isFind2 = false;
                        int i3 = 0;
                        while (true) {
                            if (i3 >= activitySimulation.answerCoords.size()) {
                                break;
                            }
                            if (activitySimulation.answerCoords.get(i3) == null || ((Integer[]) activitySimulation.answerCoords.get(i3)).length <= 1) {
                                i3++;
                            } else {
                                int intValue = ((Integer[]) activitySimulation.answerCoords.get(i3))[0].intValue();
                                int intValue2 = ((Integer[]) activitySimulation.answerCoords.get(i3))[1].intValue();
                                // eventX and eventY may already hold a position snapped by the
                                // LearnSpeActivity block when both activities are found.
                                int extraI3 = Math.abs(eventX - intValue);
                                int extraJ3 = Math.abs(eventY - intValue2);
                                if (extraI3 <= DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_10)) && extraJ3 <= DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_25))) {
                                    isFind2 = true;
                                    eventX = intValue - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_15_5));
                                    eventY = intValue2 - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_15_5));
                                    ViewHelper.setX(this, eventX);
                                    ViewHelper.setY(this, eventY);
                                    break;
                                }
                                i3++;
                            }
                        }
                        // The fallback applies the same dp_10 and dp_25 tolerances and dp_15_5
                        // offsets to dragPositions.
                        if (!isFind2) {
                            for (int i4 = 0; i4 < activitySimulation.dragPositions.size(); i4++) {
                                if (activitySimulation.dragPositions.get(i4) != null && ((Integer[]) activitySimulation.dragPositions.get(i4)).length > 1) {
                                    int intValue3 = ((Integer[]) activitySimulation.dragPositions.get(i4))[0].intValue();
                                    int intValue4 = ((Integer[]) activitySimulation.dragPositions.get(i4))[1].intValue();
                                    int extraI4 = Math.abs(eventX - intValue3);
                                    int extraJ4 = Math.abs(eventY - intValue4);
                                    if (extraI4 <= DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_10)) && extraJ4 <= DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_25))) {
                                        eventX = intValue3 - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_15_5));
                                        eventY = intValue4 - DensityUtils.dpToPx(DensityUtils.getDimen(R.dimen.dp_15_5));
                                        ViewHelper.setX(this, eventX);
                                        ViewHelper.setY(this, eventY);
                                        break;
                                    }
                                }
                            }
                        }
                        // This runs whether or not either pass snapped the view.
                        activitySimulation.refreshAnswers();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The view moves by the change since the last event; DOWN has no case but still
                // sets lastX and lastY below as the baseline.
                int dx = eventX - this.lastX;
                int dy = eventY - this.lastY;
                ViewHelper.setX(this, ((int) ViewHelper.getX(this)) + dx);
                ViewHelper.setY(this, ((int) ViewHelper.getY(this)) + dy);
                break;
        }
        // These are stored even after a snap, so they then hold snapped values until the next
        // DOWN.
        this.lastX = eventX;
        this.lastY = eventY;
        // Always returning true keeps this view receiving every event of the gesture.
        return true;
    }
}
