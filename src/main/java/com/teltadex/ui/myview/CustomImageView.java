/*
 * Image view that paints a bitmap, from its attributes or from setBitmap, cropped to a circle or
 * to a rounded rectangle. The constructor reads the corner radius, image resource and shape.
 * onMeasure stores the view size in viewWidth and viewHeight, which onDraw and both crop helpers
 * then rely on. onDraw picks the crop by shape and draws the result at the top-left corner. It
 * does not call super, so ImageView's own drawable is never painted.
 */
package com.teltadex.ui.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.teltadex.ui.R;

public class CustomImageView extends ImageView {
    public int cornerRadius;
    public int viewWidth;
    public int viewHeight;
    public int shape;
    public Bitmap bitmap;

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attributes that are actually set are visited. Styleable index 0 sets cornerRadius,
        // with a 10 dp fallback because unit 1 is TypedValue.COMPLEX_UNIT_DIP. Index 1 is a
        // drawable resource decoded to a bitmap, and index 2 is the shape. An absent radius
        // attribute is never visited, so cornerRadius then stays 0.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomImageView, defStyleAttr, 0);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            if (attr != 0) {
                if (attr != 1) {
                    if (attr == 2) {
                        this.shape = ta.getInt(attr, 0);
                    }
                } else {
                    this.bitmap = BitmapFactory.decodeResource(getResources(), ta.getResourceId(attr, 0));
                }
            } else {
                this.cornerRadius = ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(1, 10.0f, getResources().getDisplayMetrics()));
            }
        }
        // recycle hands the TypedArray back, so it must not be read after this call.
        ta.recycle();
    }

    public final Bitmap circleCrop(Bitmap source, int diameter) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // The method draws an opaque circle, and SRC_IN then keeps the source only where the
        // circle is. The source is drawn at its own size from (0,0), so it must already be
        // diameter by diameter. diameter / 2 is integer division, so 101 gives a radius of 50.
        float radius = diameter / 2;
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0.0f, 0.0f, paint);
        return output;
    }

    public final Bitmap roundCrop(Bitmap source) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The output, the rounded mask and the fitted source are all view-sized.
        Bitmap output = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF rect = new RectF(0.0f, 0.0f, this.viewWidth, this.viewHeight);
        int i = this.cornerRadius;
        // cornerRadius serves as both the x and the y radius; with 0 the mask is a plain
        // rectangle.
        canvas.drawRoundRect(rect, i, i, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A null source rectangle stretches the whole bitmap to the view rectangle, ignoring its
        // aspect ratio.
        canvas.drawBitmap(source, null, rect, paint);
        return output;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int i = this.shape;
        // Shape 0 takes the circle path below and shape 1 the rounded rectangle; any other value,
        // or a missing bitmap, draws nothing.
        if (i != 0) {
            if (i == 1 && this.bitmap != null) {
                canvas.drawBitmap(roundCrop(this.bitmap), 0.0f, 0.0f, (Paint) null);
                return;
            }
            return;
        }
        int diameter = Math.min(this.viewWidth, this.viewHeight);
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            // The scaled copy replaces the stored bitmap, so the next draw scales it again and
            // later onMeasure calls see the diameter-sized dimensions.
            this.bitmap = Bitmap.createScaledBitmap(bitmap, diameter, diameter, false);
            canvas.drawBitmap(circleCrop(this.bitmap, diameter), 0.0f, 0.0f, (Paint) null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is AT_MOST. UNSPECIFIED takes
        // the image's size; with no image yet that is the padding alone.
        int specMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int specSize = View.MeasureSpec.getSize(widthMeasureSpec);
        if (specMode == 1073741824) {
            this.viewWidth = specSize;
        } else {
            // Example: AT_MOST 300 with a 200-pixel-wide bitmap and 8 px padding on each side
            // gives min(216, 300) = 216.
            int desireByImg = getPaddingLeft() + getPaddingRight() + (this.bitmap == null ? 0 : this.bitmap.getWidth());
            if (specMode == Integer.MIN_VALUE) {
                this.viewWidth = Math.min(desireByImg, specSize);
            } else {
                this.viewWidth = desireByImg;
            }
        }
        int specMode2 = View.MeasureSpec.getMode(heightMeasureSpec);
        int specSize2 = View.MeasureSpec.getSize(heightMeasureSpec);
        if (specMode2 == 1073741824) {
            this.viewHeight = specSize2;
        } else {
            int desire = getPaddingTop() + getPaddingBottom() + (this.bitmap == null ? 0 : this.bitmap.getHeight());
            if (specMode2 == Integer.MIN_VALUE) {
                this.viewHeight = Math.min(desire, specSize2);
            } else {
                this.viewHeight = desire;
            }
        }
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    public void setBitmap(Bitmap bm) {
        this.bitmap = bm;
        // postInvalidate may be called off the UI thread. It only schedules a redraw, so the
        // measured size stays as it was until a layout pass runs.
        postInvalidate();
    }
}
