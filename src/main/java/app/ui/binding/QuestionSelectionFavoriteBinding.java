/*
 * Binds the item_question_selection_favorite layout, a LinearLayout root with a required text view
 * and web view. bind resolves both and throws a NullPointerException naming the first missing id;
 * both inflate overloads end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltadex.ui.R;
import viewutil.ViewFinder;

public final class QuestionSelectionFavoriteBinding {
    public final LinearLayout rootView;
    public final TextView textSelection;
    /**
     * Declared as a plain WebView, so bind accepts any WebView subclass under the webviewContent
     * id.
     */
    public final WebView webviewContent;

    public QuestionSelectionFavoriteBinding(LinearLayout rootView, TextView textSelection, WebView webviewContent) {
        this.rootView = rootView;
        this.textSelection = textSelection;
        this.webviewContent = webviewContent;
    }

    /**
     * Looks up textSelection before webviewContent; id follows each lookup, so a layout missing
     * both reports textSelection only.
     */
    public static QuestionSelectionFavoriteBinding bind(View view) {
        int id = R.id.textSelection;
        TextView textSelection = (TextView) ViewFinder.findChildViewById(view, R.id.textSelection);
        if (textSelection != null) {
            id = R.id.webviewContent;
            WebView webviewContent = (WebView) ViewFinder.findChildViewById(view, R.id.webviewContent);
            if (webviewContent != null) {
                return new QuestionSelectionFavoriteBinding((LinearLayout) view, textSelection, webviewContent);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static QuestionSelectionFavoriteBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching and adds the view by hand, so the value passed to bind is the
     * inflated root; viewGroup must be non-null if attachToParent is true.
     */
    public static QuestionSelectionFavoriteBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_question_selection_favorite, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
