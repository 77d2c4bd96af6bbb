/*
 * Stand-in for a SwipeMenuListView menu item (the swipe-menu list widget is served by no registry): a button of the
 * given width and background showing the given view.
 */
package swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class SwipeMenuItem {

    private final Context context;
    private Drawable background;
    private int width;
    private View view;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
