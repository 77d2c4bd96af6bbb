/*
 * Gives typed access to the children of the activity_modify_pass layout, whose root must be a
 * RelativeLayout. inflate builds the view tree from that layout and hands its root to bind. bind
 * looks up ten children by id in a fixed order and constructs the holder only once every lookup
 * has returned non-null. Otherwise it throws a NullPointerException naming the first id that was
 * not found. Every field is final and set once in the constructor, so a holder never changes which
 * views it points at.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.teltadex.ui.R;

import viewutil.ViewFinder;

public final class ActivityModifyPassBinding {
    /**
     * The view given to bind, cast to RelativeLayout. It is never looked up by id, so it needs no
     * id of its own.
     */
    public final RelativeLayout rootView;
    public final EditText authCodeEditText;
    public final Button loginButton;
    public final Button sendCodeButton;
    public final ImageView backButton;
    public final CardView logoCard;
    public final EditText passwordEditText;
    public final RelativeLayout leftArrowLayout;
    public final TextView registerText;
    public final TextView titleText;
    public final EditText usernameEditText;

    /**
     * Stores each reference without checking it, so a holder built directly here may carry nulls;
     * bind is the path that ensures every field is non-null. Arguments must follow this parameter
     * order, which matches the field order.
     */
    public ActivityModifyPassBinding(
        RelativeLayout rootView,
        EditText authCodeEditText,
        Button loginButton,
        Button sendCodeButton,
        ImageView backButton,
        CardView logoCard,
        EditText passwordEditText,
        RelativeLayout leftArrowLayout,
        TextView registerText,
        TextView titleText,
        EditText usernameEditText) {
        this.rootView = rootView;
        this.authCodeEditText = authCodeEditText;
        this.loginButton = loginButton;
        this.sendCodeButton = sendCodeButton;
        this.backButton = backButton;
        this.logoCard = logoCard;
        this.passwordEditText = passwordEditText;
        this.leftArrowLayout = leftArrowLayout;
        this.registerText = registerText;
        this.titleText = titleText;
        this.usernameEditText = usernameEditText;
    }

    /**
     * Precondition: view must be a RelativeLayout whose tree contains all ten ids below. inflate
     * passes the root it has just created, and any other view meeting the same rules can be passed
     * directly.
     */
    public static ActivityModifyPassBinding bind(View view) {
        // Assigned before each lookup, so whichever nested check fails, control falls to the
        // single throw at the end with the id that was not found. Example: if btn_login is absent,
        // the first lookup succeeds, id is left at R.id.btn_login, and the message names that id.
        int id;
        id = R.id.auth_code_edittext;
        // Each result is cast to the type its field needs. A view of another type under this id
        // raises ClassCastException here rather than the NullPointerException below.
        EditText authCodeEditText = (EditText) ViewFinder.findChildViewById(view, R.id.auth_code_edittext);
        if (authCodeEditText != null) {
            id = R.id.btn_login;
            Button loginButton = (Button) ViewFinder.findChildViewById(view, R.id.btn_login);
            if (loginButton != null) {
                id = R.id.btn_send_code;
                Button sendCodeButton = (Button) ViewFinder.findChildViewById(view, R.id.btn_send_code);
                if (sendCodeButton != null) {
                    id = R.id.commx_back_btn;
                    ImageView backButton = (ImageView) ViewFinder.findChildViewById(view, R.id.commx_back_btn);
                    if (backButton != null) {
                        id = R.id.lyLogo;
                        CardView logoCard = (CardView) ViewFinder.findChildViewById(view, R.id.lyLogo);
                        if (logoCard != null) {
                            id = R.id.password_edittext;
                            EditText passwordEditText = (EditText) ViewFinder.findChildViewById(view, R.id.password_edittext);
                            if (passwordEditText != null) {
                                id = R.id.rlLeftArrow;
                                RelativeLayout leftArrowLayout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlLeftArrow);
                                if (leftArrowLayout != null) {
                                    // Bound from id tv_regist, kept as the id is spelled.
                                    id = R.id.tv_regist;
                                    TextView registerText = (TextView) ViewFinder.findChildViewById(view, R.id.tv_regist);
                                    if (registerText != null) {
                                        id = R.id.tv_title;
                                        TextView titleText = (TextView) ViewFinder.findChildViewById(view, R.id.tv_title);
                                        if (titleText != null) {
                                            id = R.id.username_edittext;
                                            EditText usernameEditText = (EditText) ViewFinder.findChildViewById(view, R.id.username_edittext);
                                            if (usernameEditText != null) {
                                                // Reached only when all ten lookups returned
                                                // non-null. The root itself is cast to
                                                // RelativeLayout, so a root of another type still
                                                // fails with ClassCastException after every child
                                                // was found.
                                                return new ActivityModifyPassBinding(
                                                    (RelativeLayout) view,
                                                    authCodeEditText,
                                                    loginButton,
                                                    sendCodeButton,
                                                    backButton,
                                                    logoCard,
                                                    passwordEditText,
                                                    leftArrowLayout,
                                                    registerText,
                                                    titleText,
                                                    usernameEditText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields a name of the form package:id/entry, so a missing tv_regist gives
        // a message ending in id/tv_regist. Views found before the failing one are dropped, and
        // views after it are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes no parent and no attachment, so the root gets no layout params from a parent.
     */
    public static ActivityModifyPassBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityModifyPassBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. Passing parent still lets the inflater build the
        // root's layout params from it, and attachment is done separately below. When
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_modify_pass, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a required child is missing, the exception is thrown with
        // the root already added to parent.
        return bind(root);
    }

    public RelativeLayout getRootView() {
        return rootView;
    }
}
