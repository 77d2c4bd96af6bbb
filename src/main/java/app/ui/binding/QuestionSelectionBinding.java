/*
 * Binds the item_question_selection layout, a LinearLayout root with four required children: a
 * RadioButton, an inner LinearLayout, a TextView and an AgentWebView. inflate creates the layout
 * detached, optionally adds it to a parent and passes the root to bind; bind resolves the children
 * in order and throws on the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.just.agentweb.AgentWebView;
import com.teltadex.ui.R;
import viewutil.ViewFinder;

public final class QuestionSelectionBinding {
    public final LinearLayout rootView;
    public final RadioButton chkItem;
    public final LinearLayout lyItem;
    public final TextView textSelection;
    public final AgentWebView webviewContent;

    public QuestionSelectionBinding(LinearLayout rootView, RadioButton chkItem, LinearLayout lyItem, TextView textSelection, AgentWebView webviewContent) {
        this.rootView = rootView;
        this.chkItem = chkItem;
        this.lyItem = lyItem;
        this.textSelection = textSelection;
        this.webviewContent = webviewContent;
    }

    /**
     * Checks chkItem, lyItem, textSelection and webviewContent in that order, setting id before
     * each lookup so the exception names the first absent one. lyItem is searched as a child, so
     * it is a separate field from the root stored in rootView. webviewContent must be an
     * AgentWebView or the cast throws ClassCastException.
     */
    public static QuestionSelectionBinding bind(View view) {
        int id = R.id.chkItem;
        RadioButton chkItem = (RadioButton) ViewFinder.findChildViewById(view, R.id.chkItem);
        if (chkItem != null) {
            id = R.id.lyItem;
            LinearLayout lyItem = (LinearLayout) ViewFinder.findChildViewById(view, R.id.lyItem);
            if (lyItem != null) {
                id = R.id.textSelection;
                TextView textSelection = (TextView) ViewFinder.findChildViewById(view, R.id.textSelection);
                if (textSelection != null) {
                    id = R.id.webviewContent;
                    AgentWebView webviewContent = (AgentWebView) ViewFinder.findChildViewById(view, R.id.webviewContent);
                    if (webviewContent != null) {
                        return new QuestionSelectionBinding((LinearLayout) view, chkItem, lyItem, textSelection, webviewContent);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static QuestionSelectionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates detached so bind gets the root rather than the parent; viewGroup must be non-null
     * if attachToParent is true.
     */
    public static QuestionSelectionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_question_selection, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
