/*
 * Stand-in for YcCardView (a card view library served by no registry): a CardView, with rounded corners and a
 * shadow from the cardview attributes of its layout.
 */
package com.zyp.cardview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class YcCardView extends CardView {

    public YcCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
