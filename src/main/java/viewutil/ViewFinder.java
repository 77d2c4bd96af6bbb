/*
 * Looks a view up by id below a root and never matches the root itself, since only its children
 * are searched. Each child's findViewById also checks that child, and the first child in order
 * with a match wins.
 */
package viewutil;

import android.view.View;
import android.view.ViewGroup;

/**
 * The lookup the binding classes use: a direct child of the root with that id, or a view deeper
 * down found by its findViewById. Null when the layout has no such view.
 */
public abstract class ViewFinder {
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
