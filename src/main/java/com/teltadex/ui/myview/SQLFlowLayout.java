/*
 * Lays children out left to right in rows, starting a new row when the next child would not fit
 * the width inside the padding. onMeasure measures every child, groups them into RowLayoutHelper
 * rows, and sums the row heights with verticalSpacing between rows. onLayout then passes each
 * stored row its left edge, top and the inner width, stacking the rows downward. rows and
 * currentRow are rebuilt on every measure, so onLayout depends on a preceding onMeasure.
 */
package com.teltadex.ui.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.ui.RowLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义流式布局
 */
public class SQLFlowLayout extends ViewGroup {

    /**
     * Passed unchanged to each row's layoutChildren.
     */
    public int displayMode = 1;

    public int horizontalSpacing = 25;
    public int verticalSpacing = 45;

    /**
     * Rows built by the last onMeasure and read by onLayout.
     */
    public List<RowLayoutHelper> rows = new ArrayList<>();
    /**
     * Width used so far in the current row, including the spacing after each child.
     */
    public int rowWidth = 0;
    public RowLayoutHelper currentRow;

    public SQLFlowLayout(Context context) {
        super(context);
    }

    public SQLFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SQLFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void ensureRow() {
        if (currentRow == null) {
            currentRow = new RowLayoutHelper();
        }
    }

    public final void resetRows() {
        rows.clear();
        currentRow = new RowLayoutHelper();
        rowWidth = 0;
    }

    /**
     * Removes the trailing spacing before storing the row width, then starts a new empty row; a
     * row with rowWidth 0 is stored without setting its extra space.
     */
    public final void finishRow() {
        if (rowWidth > 0) {
            currentRow.setExtraSpace(rowWidth - horizontalSpacing);
        }
        if (currentRow != null) {
            rows.add(currentRow);
        }
        rowWidth = 0;
        currentRow = new RowLayoutHelper();
    }

    public void setDefaultDisplayMode(int mode) {
        displayMode = mode;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returns MarginLayoutParams so margin attributes in XML are accepted for children.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int innerWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

        int left = getPaddingLeft();
        int top = getPaddingTop();

        for (RowLayoutHelper row : rows) {
            row.layoutChildren(displayMode, left, top, innerWidth, horizontalSpacing);
            // Each row is placed below the previous one, offset by the previous row's tallest
            // child plus verticalSpacing.
            top += (row.getMaxHeight() + verticalSpacing);
        }
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthWithoutPadding = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        final int heightWithoutPadding = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        resetRows();
        ensureRow();

        int count = getChildCount();
        View child;
        int childWidthSpec;
        int childHeightSpec;

        int totalHeight = 0;

        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            // An exact parent size is offered to children as an upper bound; other modes pass
            // through unchanged.
            childWidthSpec = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : widthMode;
            childHeightSpec = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : heightMode;
            child.measure(MeasureSpec.makeMeasureSpec(widthWithoutPadding, childWidthSpec), MeasureSpec.makeMeasureSpec(heightWithoutPadding, childHeightSpec));

            int childWidth = child.getMeasuredWidth();

            // Example: inner width 300, spacing 25 and three 100 px children. 0+100 fits (rowWidth
            // 125), 125+100 fits (250), but 250+100 = 350 does not, so the third child opens a new
            // row. If the very first child is wider than the row, the still-empty row is committed
            // first.
            if (rowWidth + childWidth > widthWithoutPadding) {
                finishRow();
            }

            rowWidth += childWidth + horizontalSpacing;
            currentRow.setExtraSpace(rowWidth);
            currentRow.addView(child);
        }

        // Always true here, since finishRow leaves a fresh row that is not in rows. It commits the
        // last row, or one empty row when there are no children, so rows.size() - 1 below is never
        // negative.
        if (currentRow != null && !rows.contains(currentRow)) {
            finishRow();
        }

        for (RowLayoutHelper row : rows) {
            totalHeight += row.getMaxHeight();
        }
        totalHeight += (verticalSpacing * (rows.size() - 1)) + getPaddingBottom() + getPaddingTop();

        // Width always takes the full spec size; only the height is resolved from the content.
        int resolveWidth = MeasureSpec.getSize(widthMeasureSpec);
        int resolveHeight = resolveSize(totalHeight, heightMeasureSpec);
        setMeasuredDimension(resolveWidth, resolveHeight);
    }
}
