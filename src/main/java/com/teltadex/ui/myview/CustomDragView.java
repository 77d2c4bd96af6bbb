/*
 * Draws a 40-pixel square in a shared purple paint and lets the user drag it with one finger. A
 * press inside the square records where in it the finger landed. Each later move or lift places
 * the square so that grab point stays under the finger, then repaints only the area the square
 * left and entered.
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

public class CustomDragView extends View {
    public static Paint paint = new Paint();
    public Rect bounds;
    public int offsetX;
    public int offsetY;

    public CustomDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bounds = new Rect(0, 0, 40, 40);
        paint = new Paint();
        paint.setColor(Color.parseColor("#A62CAD"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawRect(this.bounds, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();
        // Actions 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; any other action is
        // consumed without moving the square.
        if (action != 0) {
            if (action == 1 || action == 2) {
                Rect invalidRect = new Rect(this.bounds);
                Rect rect = this.bounds;
                int i = x - this.offsetX;
                rect.left = i;
                int i2 = y - this.offsetY;
                rect.top = i2;
                rect.right = i + 40;
                rect.bottom = i2 + 40;
                // Example: a square at (0,0,40,40) grabbed at (10,15) and moved to (50,60) becomes
                // (40,45,80,85), and the union (0,0,80,85) covers both the old and the new square.
                invalidRect.union(rect);
                invalidate(invalidRect);
                return true;
            }
            return true;
        }
        if (this.bounds.contains(x, y)) {
            this.offsetX = x - this.bounds.left;
            this.offsetY = y - this.bounds.top;
            return true;
        }
        // Returning false for a press outside the square means this view gets no further events
        // from that gesture.
        return false;
    }
}
