/*
 * Binds the item_answer_result layout to a holder of final view references. Both inflate overloads
 * end in bind, which resolves the two required children and throws a NullPointerException naming
 * the first required id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltadex.ui.R;
import viewutil.ViewFinder;

public final class AnswerResultBinding {
    public final LinearLayout rootView;
    public final ImageView imageResult;
    public final LinearLayout itemLayout;
    public final TextView textSort;

    public AnswerResultBinding(LinearLayout rootView, ImageView imageResult, LinearLayout itemLayout, TextView textSort) {
        this.rootView = rootView;
        this.imageResult = imageResult;
        this.itemLayout = itemLayout;
        this.textSort = textSort;
    }

    /**
     * Looks up imageResult and then textSort inside view, and id always holds the id of the lookup
     * that failed. The root is cast to LinearLayout before textSort is checked, and that same
     * object is stored as both rootView and itemLayout.
     */
    public static AnswerResultBinding bind(View view) {
        int id = R.id.imageResult;
        ImageView imageResult = (ImageView) ViewFinder.findChildViewById(view, R.id.imageResult);
        if (imageResult != null) {
            LinearLayout itemLayout = (LinearLayout) view;
            TextView textSort = (TextView) ViewFinder.findChildViewById(view, R.id.textSort);
            if (textSort != null) {
                return new AnswerResultBinding(itemLayout, imageResult, itemLayout, textSort);
            }
            id = R.id.textSort;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static AnswerResultBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attach false and then calls addView by hand, so bind always gets the inflated
     * root and not the parent; viewGroup must be non-null when attachToParent is true.
     */
    public static AnswerResultBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_answer_result, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
