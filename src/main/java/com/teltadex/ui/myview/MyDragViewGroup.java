/*
 * Frame layout that takes over all touches from its children and treats a press on one child as a
 * drag. A down event picks the topmost child under the finger and records its position, move
 * events update a reference point, and up or cancel animates that child back to where it was when
 * the press began. state, draggedView, originX/originY and downX/downY are shared between
 * onTouchEvent and tryStartDrag, so the down step must run before the later steps use them. The
 * release animation clears draggedView when it ends, but only if no other child has been picked
 * since.
 */
package com.teltadex.ui.myview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MyDragViewGroup extends FrameLayout {

    /**
     * Window touch slop in pixels; a move must exceed it on one axis to reset the reference point.
     */
    public int touchSlop;
    /**
     * Reference point for move offsets. It is set on a successful down and reset after each move
     * past the slop.
     */
    public float downX;
    public float downY;

    /**
     * The child's position at the moment it was picked; the release animation returns the child
     * here.
     */
    public float originX;
    public float originY;

    public DragState state;
    public View draggedView;


    public MyDragViewGroup(Context context) {
        this(context, null);
    }

    public MyDragViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyDragViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A static value in pixels that does not depend on the context.
        touchSlop = ViewConfiguration.getWindowTouchSlop();
    }


    public enum DragState {
        IDLE, DRAGGING;

        /**
         * Returns a new array on each call, listing both states in declaration order.
         */
        public static DragState[] allStates() {
            return new DragState[]{IDLE, DRAGGING};
        }

    }


    /**
     * Always intercepts, so every gesture is routed to this group's onTouchEvent and children
     * never receive touch events directly.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int actionMasked = event.getAction();
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                boolean tryStartDragSuccess;
                // The state becomes DRAGGING only when tryStartDrag hits a child while not already
                // dragging. A down on empty space leaves the state unchanged.
                if (tryStartDragSuccess = tryStartDrag(event)) {
                    state = DragState.DRAGGING;
                    downX = event.getX();
                    downY = event.getY();
                }

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float eventX, eventY;
                eventX = event.getX();
                eventY = event.getY();
                float offsetX, offsetY;
                // Offsets are truncated to whole pixels before the slop test. Example: touchSlop
                // 8, reference (100, 100), event at (105, 112): moveY 12 exceeds 8, so the
                // reference becomes (105, 112).
                offsetX = eventX - downX;
                offsetY = eventY - downY;
                int moveX, moveY;
                moveX = (int) offsetX;
                moveY = (int) offsetY;
                if (state == DragState.DRAGGING && draggedView != null) {
                    if (Math.abs(moveX) > touchSlop || Math.abs(moveY) > touchSlop) {
                        downX = event.getX();
                        downY = event.getY();
                    }
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {

                // Up and cancel share this path. The state returns to IDLE at once while the
                // animation is still running, so a new down can start a drag before the previous
                // child has settled.
                if (state == DragState.DRAGGING) {
                    if (draggedView != null) {
                        // Both axes animate together from the current position back to the origin
                        // recorded at down. Each frame moves the child captured when the
                        // animation was created.
                        final View animatedView = draggedView;
                        ValueAnimator xAnimator = ValueAnimator.ofFloat(draggedView.getX(), originX);
                        xAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float x = (float) animation.getAnimatedValue();
                                animatedView.setX(x);
                            }
                        });

                        ValueAnimator yAnimator = ValueAnimator.ofFloat(draggedView.getY(), originY);
                        yAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float y = (float) animation.getAnimatedValue();
                                animatedView.setY(y);
                            }
                        });
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(xAnimator).with(yAnimator);
                        // Clears draggedView only if it is still the animated child; a drag
                        // started during the animation may have picked another child, which must
                        // keep its reference.
                        animatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (getDraggedView(MyDragViewGroup.this) == animatedView) {
                                    setDraggedView(MyDragViewGroup.this, null);
                                }
                            }
                        });
                        animatorSet.start();

                    } else {
                        draggedView = null;
                    }
                    state = DragState.IDLE;
                }
                break;
            }
        }
        // Consumes every event so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * Walks children from the last index down, so the child drawn on top wins when bounds overlap;
     * bounds use getX/getY, which include translation. The hit child and its origin are recorded
     * before the state check, so a down while DRAGGING still replaces draggedView and the origin
     * but returns false.
     */
    public final boolean tryStartDrag(MotionEvent event) {
        Rect draggedRect = new Rect();
        final int childCount = getChildCount();
        for (int i = childCount - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            draggedRect.set((int) child.getX(), (int) child.getY(), (int) child.getX() + child.getWidth(), (int) child.getY() + child.getHeight());
            if (draggedRect.contains((int) event.getX(), (int) event.getY())) {
                draggedView = child;
                originX = draggedView.getX();
                originY = draggedView.getY();
                return state == DragState.DRAGGING ? false : true;
            }
        }
        // No child is under the point, so nothing is recorded.
        return false;
    }

    /**
     * Static accessors that the animation listener uses to read and clear the field of the given
     * group.
     */
    public static View getDraggedView(MyDragViewGroup myDragViewGroup) {
        return myDragViewGroup.draggedView;
    }

    public static void setDraggedView(MyDragViewGroup myDragViewGroup, View draggedView1) {

        myDragViewGroup.draggedView = draggedView1;
    }


}
