package viewhelper;

import android.view.View;

/**
 * The on-screen position of a view (left and top plus translation), in pixels.
 */
public abstract class ViewPositionAccessor {
    public static float getX(View view) {
        return view.getX();
    }

    public static float getY(View view) {
        return view.getY();
    }

    public static void setX(View view, float x) {
        view.setX(x);
    }

    public static void setY(View view, float y) {
        view.setY(y);
    }
}
