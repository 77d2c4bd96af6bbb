/*
 * Holds the views of one horizontal row, which must already be measured, and places them within a
 * given width according to a gravity code. addView records each view and keeps the tallest
 * measured height; setExtraSpace supplies the width the row's content occupies. layoutChildren
 * then spreads the views with equal gaps (0), packs them from the left with a fixed gap (1), or
 * right-aligns them in reverse order (-1). Any other gravity code lays out nothing.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RowLayoutHelper {
    /**
     * Never reset, so reusing an instance for another row keeps the earlier maximum.
     */
    public int maxHeight;
    public List<View> views = new ArrayList();
    /**
     * Read by gravities 0 and -1 as the row's occupied width, including gaps between views.
     */
    public int extraSpace = 0;

    public void addView(View view) {
        this.views.add(view);
        if (this.maxHeight < view.getMeasuredHeight()) {
            this.maxHeight = view.getMeasuredHeight();
        }
    }

    public int getMaxHeight() {
        return this.maxHeight;
    }

    public void layoutChildren(int gravity, int l, int t, int width, int gap) {
        int nextLeftLabel = 0;
        int nextLeftCtrl = 0;
        int itemGap = 0;
        switch (gravity) {
            // Example: width 300, gap 10, three 50px views, extraSpace 170 gives (20 + 300 - 170)
            // / 4 = 37, so views start at l+37, l+124 and l+211; integer division leaves any
            // remainder at the right. An empty row divides by 1, so there is no division by zero.
            case 0:
                // Spread the remaining space evenly before each view
                itemGap = ((((this.views.size() - 1) * gap) + width) - this.extraSpace) / (this.views.size() + 1);
                nextLeftCtrl = l;
                for (View view : this.views) {
                    nextLeftCtrl += itemGap;
                    view.layout(nextLeftCtrl, t, view.getMeasuredWidth() + nextLeftCtrl, view.getMeasuredHeight() + t);
                    nextLeftCtrl += view.getMeasuredWidth();
                }
                break;
            // Uses only the measured widths and gap; extraSpace is ignored.
            case 1:
                nextLeftCtrl = l;
                for (View view2 : this.views) {
                    view2.layout(nextLeftCtrl, t, view2.getMeasuredWidth() + nextLeftCtrl, view2.getMeasuredHeight() + t);
                    nextLeftCtrl += gap + view2.getMeasuredWidth();
                }
                break;
            case -1:
                // Start after the free space and place the views in reverse order
                nextLeftLabel = l + (width - this.extraSpace);
                if (this.views.size() > 0) {
                    for (int i = this.views.size() - 1; i >= 0; i--) {
                        this.views.get(i).layout(nextLeftLabel, t, this.views.get(i).getMeasuredWidth() + nextLeftLabel, this.views.get(i).getMeasuredHeight() + t);
                        nextLeftLabel += gap + this.views.get(i).getMeasuredWidth();
                    }
                    break;
                }
                break;
        }
    }

    public void setExtraSpace(int space) {
        this.extraSpace = space;
    }
}
