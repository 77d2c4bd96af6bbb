/*
 * Gives typed access to the children of the activity_regist layout under a RelativeLayout root.
 * inflate produces the tree and feeds its root to bind. bind looks up fourteen children in a fixed
 * order: text fields, two buttons, the chkItem check box, the ll_agreement row and several texts.
 * It constructs the holder only when every one is found, and otherwise throws naming the first
 * missing id. Eight of these ids (auth_code_edittext, btn_send_code, commx_back_btn, lyLogo,
 * password_edittext, rlLeftArrow, tv_title, username_edittext) are the same resources
 * ActivityModifyPassBinding looks up, so both holders depend on them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.teltadex.ui.R;

import viewutil.ViewFinder;

public final class ActivityRegistBinding {
    /**
     * The view given to bind, cast to RelativeLayout and not found by id.
     */
    public final RelativeLayout rootView;
    public final EditText authCodeEditText;
    /**
     * Bound from id btn_regist, kept as the id is spelled.
     */
    public final Button registButton;
    public final Button sendCodeButton;
    /**
     * Bound from id chkItem, whose name does not mention the agreement, so search the layout for
     * chkItem when tracing it.
     */
    public final CheckBox agreementCheckBox;
    public final ImageView backButton;
    public final LinearLayout agreementLayout;
    public final CardView logoCard;
    public final EditText passwordEditText;
    public final EditText phoneEditText;
    public final RelativeLayout leftArrowLayout;
    /**
     * Bound from id server_agrement_tv, spelled that way in the id, so a search for agreement will
     * not find it.
     */
    public final TextView serverAgreementText;
    /**
     * Bound from tv_login.
     */
    public final TextView loginText;
    public final TextView titleText;
    public final EditText usernameEditText;

    /**
     * Fifteen parameters in the same order as the fields. Arguments are stored unchecked, so only
     * bind ensures the fields are non-null. Several neighbouring parameters share a type (four
     * EditTexts, three TextViews at the end), so the compiler cannot catch two of them swapped.
     */
    public ActivityRegistBinding(
        RelativeLayout rootView,
        EditText authCodeEditText,
        Button registButton,
        Button sendCodeButton,
        CheckBox agreementCheckBox,
        ImageView backButton,
        LinearLayout agreementLayout,
        CardView logoCard,
        EditText passwordEditText,
        EditText phoneEditText,
        RelativeLayout leftArrowLayout,
        TextView serverAgreementText,
        TextView loginText,
        TextView titleText,
        EditText usernameEditText) {
        this.rootView = rootView;
        this.authCodeEditText = authCodeEditText;
        this.registButton = registButton;
        this.sendCodeButton = sendCodeButton;
        this.agreementCheckBox = agreementCheckBox;
        this.backButton = backButton;
        this.agreementLayout = agreementLayout;
        this.logoCard = logoCard;
        this.passwordEditText = passwordEditText;
        this.phoneEditText = phoneEditText;
        this.leftArrowLayout = leftArrowLayout;
        this.serverAgreementText = serverAgreementText;
        this.loginText = loginText;
        this.titleText = titleText;
        this.usernameEditText = usernameEditText;
    }

    /**
     * view must be a RelativeLayout whose tree holds all fourteen ids below; inflate passes the
     * root it just built.
     */
    public static ActivityRegistBinding bind(View view) {
        // id is reassigned before each lookup so the final throw can name whichever child was
        // missing first. Example: if phone_edittext is absent, the first eight lookups succeed, id
        // stays R.id.phone_edittext, and the message names it.
        int id;
        id = R.id.auth_code_edittext;
        EditText authCodeEditText = (EditText) ViewFinder.findChildViewById(view, R.id.auth_code_edittext);
        if (authCodeEditText != null) {
            id = R.id.btn_regist;
            Button registButton = (Button) ViewFinder.findChildViewById(view, R.id.btn_regist);
            if (registButton != null) {
                id = R.id.btn_send_code;
                Button sendCodeButton = (Button) ViewFinder.findChildViewById(view, R.id.btn_send_code);
                if (sendCodeButton != null) {
                    id = R.id.chkItem;
                    // The cast requires a CheckBox or a subclass of it. A different widget under
                    // chkItem throws ClassCastException instead of reaching the null check.
                    CheckBox agreementCheckBox = (CheckBox) ViewFinder.findChildViewById(view, R.id.chkItem);
                    if (agreementCheckBox != null) {
                        id = R.id.commx_back_btn;
                        ImageView backButton = (ImageView) ViewFinder.findChildViewById(view, R.id.commx_back_btn);
                        if (backButton != null) {
                            id = R.id.ll_agreement;
                            LinearLayout agreementLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.ll_agreement);
                            if (agreementLayout != null) {
                                id = R.id.lyLogo;
                                CardView logoCard = (CardView) ViewFinder.findChildViewById(view, R.id.lyLogo);
                                if (logoCard != null) {
                                    id = R.id.password_edittext;
                                    EditText passwordEditText = (EditText) ViewFinder.findChildViewById(view, R.id.password_edittext);
                                    if (passwordEditText != null) {
                                        id = R.id.phone_edittext;
                                        // phone_edittext is required here, while the modify-pass
                                        // layout is bound without it.
                                        EditText phoneEditText = (EditText) ViewFinder.findChildViewById(view, R.id.phone_edittext);
                                        if (phoneEditText != null) {
                                            id = R.id.rlLeftArrow;
                                            RelativeLayout leftArrowLayout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlLeftArrow);
                                            if (leftArrowLayout != null) {
                                                id = R.id.server_agrement_tv;
                                                TextView serverAgreementText = (TextView) ViewFinder.findChildViewById(view, R.id.server_agrement_tv);
                                                if (serverAgreementText != null) {
                                                    id = R.id.tv_login;
                                                    TextView loginText = (TextView) ViewFinder.findChildViewById(view, R.id.tv_login);
                                                    if (loginText != null) {
                                                        id = R.id.tv_title;
                                                        TextView titleText = (TextView) ViewFinder.findChildViewById(view, R.id.tv_title);
                                                        if (titleText != null) {
                                                            id = R.id.username_edittext;
                                                            EditText usernameEditText = (EditText) ViewFinder.findChildViewById(view, R.id.username_edittext);
                                                            if (usernameEditText != null) {
                                                                // Reached with all fourteen children found. The root
                                                                // is cast to RelativeLayout, which throws
                                                                // ClassCastException if bind was given a root of
                                                                // another type.
                                                                return new ActivityRegistBinding(
                                                                    (RelativeLayout) view,
                                                                    authCodeEditText,
                                                                    registButton,
                                                                    sendCodeButton,
                                                                    agreementCheckBox,
                                                                    backButton,
                                                                    agreementLayout,
                                                                    logoCard,
                                                                    passwordEditText,
                                                                    phoneEditText,
                                                                    leftArrowLayout,
                                                                    serverAgreementText,
                                                                    loginText,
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
                    }
                }
            }
        }
        // Any failed check falls through every enclosing block to here. getResourceName turns the
        // int id into a name such as package:id/tv_login for the message. Children after the
        // missing one are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityRegistBinding inflate(LayoutInflater inflater) {
        // No parent, so the root gets no parent-derived layout params and is not attached.
        return inflate(inflater, null, false);
    }

    public static ActivityRegistBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach. When attachToParent is true, the next lines add
        // the root and need parent to be non-null.
        View root = inflater.inflate(R.layout.activity_regist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a missing child throws with the root already in
        // parent.
        return bind(root);
    }

    public RelativeLayout getRootView() {
        return rootView;
    }
}
