/*
 * Draws its image through a BitmapShader clipped to one of four shapes chosen by type: 0 is a
 * circle, 1 a rounded rectangle, 2 a rounded rectangle with square bottom corners, and 3 a rounded
 * rectangle with square right corners. Each draw rebuilds the shader from the current drawable and
 * scales it so the image covers the shape. For type 0, measurement forces a square whose size sets
 * diameter and radius; onSizeChanged and setType supply borderRect for the other types. type and
 * borderRadius survive state save and restore through a Bundle.
 */
package com.teltadex.ui.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.teltadex.ui.R;

public class RoundImageView extends AppCompatImageView {

    public Paint paint;// 画笔
    /**
     * In pixels: from XML with a default of 10dp, or from setBorderRadius, which takes dp.
     */
    public int borderRadius;// 圆角半径
    /**
     * 0 circle (default), 1 rounded rectangle, 2 square bottom corners, 3 square right corners;
     * setType maps any other value to 0.
     */
    public int type;// 类型
    /**
     * Full-view rectangle for types 1 to 3; null until onSizeChanged or setType creates it.
     */
    public RectF borderRect;// 边框

    // 图片矩阵
    public Matrix matrix;
    /**
     * Rebuilt on every draw by updateShader and installed on paint.
     */
    public BitmapShader shader;
    /**
     * Half of diameter, rounded down; both are set in onMeasure only for type 0.
     */
    public int radius;

    // 圆形的直径
    public int diameter;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 设置矩阵
        matrix = new Matrix();
        // 设置画笔
        paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        // 获取图片属性
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RoundImageView);

        borderRadius = a.getDimensionPixelSize(
                // 获取设置的圆角半径
                0,
                // 设置默认半径=10dp
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        10f, getResources().getDisplayMetrics()));
        // 类型，默认为0圆形
        type = a.getInt(1, 0);
        // 因为接收了AttributeSet，所以最后就要回收
        a.recycle();
    }

    /**
     * 将dp转换为像素
     */
    public int dpToPx(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }

    /**
     * 将drawable转换为bitmap
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as is.
        if (drawable instanceof BitmapDrawable) {// 如果是Bitmap类型
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }
        // A new bitmap is made at the drawable's intrinsic size on every call, or at the view's
        // size when the drawable has none. createBitmap rejects sizes of zero or less.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 画布大小
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 初始化BitmapShader
     */
    public final void updateShader() {
        Drawable drawable = getDrawable();

        if (drawable == null) {
            return;
        }

        Bitmap bitmap = drawableToBitmap(drawable);
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;

        // Circle: scales the shorter bitmap side to the diameter. Example: a 200x300 bitmap with
        // diameter 100 gives scale 0.5, or 100x150. The shader is not translated, so the circle
        // shows the top-left 100x100 area.
        if (type == 0) {
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            scale = diameter * 1.0f / bSize;
        } else if (type == 1) {
            // Example: a 300x200 view and a 150x150 bitmap give max(2.0, 1.33) = 2.0, a 300x300
            // image whose lower part falls outside the view.
            if (!(bitmap.getWidth() == getWidth() && bitmap.getHeight() == getHeight())) {
                // 如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
                scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(),
                        getHeight() * 1.0f / bitmap.getHeight());
            }
        } else if (type == 2 || type == 3) {
            if (!(bitmap.getWidth() == getWidth() && bitmap.getHeight() == getHeight())) {
                // 如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
                scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(),
                        getHeight() * 1.0f / bitmap.getHeight());
            }
        }
        // Uniform scale from the top-left origin; any other type value keeps a scale of 1.
        matrix.setScale(scale, scale);

        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }

    /**
     * 画图
     */
    @Override
    public void onDraw(Canvas c) {
        Log.d("TAG", "onDraw_roundimage");

        // 为空时跳过逻辑
        if (getDrawable() == null) {
            return;
        }

        // The shader depends on the current drawable and size, so it is rebuilt before each shape
        // is drawn.
        updateShader();
        if (type == 1) {
            // borderRect must already exist here; it comes from onSizeChanged or setType.
            c.drawRoundRect(borderRect, borderRadius, borderRadius, paint);
        } else if (type == 2) {
            c.drawRoundRect(borderRect, borderRadius, borderRadius, paint);
            // Type 2 fills squares of side borderRadius over the two bottom rounded corners,
            // making them square.
            c.drawRect(0, c.getHeight() - borderRadius, borderRadius, c.getHeight(), paint);
            c.drawRect(c.getWidth() - borderRadius, c.getHeight() - borderRadius, c.getWidth(), c.getHeight(), paint);
        } else if (type == 3) {
            c.drawRoundRect(borderRect, borderRadius, borderRadius, paint);
            // Type 3 does the same for the top-right and bottom-right corners.
            c.drawRect(c.getWidth() - borderRadius, 0, c.getWidth(), borderRadius, paint);
            c.drawRect(c.getWidth() - borderRadius, c.getHeight() - borderRadius, c.getWidth(), c.getHeight(), paint);
        } else {
            // For an odd diameter the centre moves in by one pixel; for example, diameter 101
            // gives radius 50 and a circle centred at (51, 51).
            if (radius * 2 + 1 == diameter) {
                c.drawCircle(radius + 1, radius + 1, radius, paint);
            } else {
                c.drawCircle(radius, radius, radius, paint);
            }
        }
    }

    /**
     * view大小的测量
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 设置成圆形
        if (type == 0) {
            // A positive layout width, which is an exact pixel size, wins. Otherwise the smaller
            // measured side is used; for example, 120x80 gives diameter 80 and radius 40.
            if (getLayoutParams().width > 0) {
                diameter = getLayoutParams().width;
            } else {
                // 取出宽度
                int width = getMeasuredWidth();
                // 取出高度
                int height = getMeasuredHeight();
                diameter = Math.min(width, height);
            }
            radius = diameter / 2;
            // Only type 0 overrides the measured size, forcing a square.
            setMeasuredDimension(diameter, diameter);
        }
    }

    /**
     * view大小改变
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // borderRect is created here and in setType, for types 1 to 3.
        if (type == 1 || type == 2 || type == 3) {
            // 设置边框的大小
            borderRect = new RectF(0f, 0f, w, h);
        }
    }

    /**
     * 状态保存
     */
    @Override
    public Parcelable onSaveInstanceState() {

        Bundle bundle = new Bundle();
        bundle.putParcelable("state_instance", super.onSaveInstanceState());
        // borderRadius is stored in pixels and restored as is, without the dp conversion that
        // setBorderRadius applies.
        bundle.putInt("state_type", type);
        bundle.putInt("state_border_radius", borderRadius);
        return bundle;
    }

    /**
     * 状态恢复
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
            type = bundle.getInt("state_type");
            borderRadius = bundle.getInt("state_border_radius");
            return;
        }
        // Any other state object goes straight to the superclass.
        super.onRestoreInstanceState(state);
    }

    /**
     * 设置圆角半径
     */
    public void setBorderRadius(int borderRadius) {
        // The input is in dp and the stored value is in pixels; a redraw is requested only when
        // the value changes.
        int pxVal = dpToPx(borderRadius);
        if (this.borderRadius != pxVal) {
            this.borderRadius = pxVal;
            invalidate();
        }
    }

    /**
     * 设置图片形状
     */
    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            // 类型错误则强制设置
            if (this.type != 1 && this.type != 0 && this.type != 2 && this.type != 3) {
                this.type = 0;
            }
            // Non-circle types get a borderRect from the current size, which is 0x0 before the
            // first layout and is later replaced by onSizeChanged.
            if (this.type != 0) {
                borderRect = new RectF(0f, 0f, getWidth(), getHeight());
            }
            // Type 0 changes measurement to a square, so a layout is requested rather than just a
            // redraw.
            requestLayout();
        }
    }
}
