/*
 * Holds typed references to the views of the activity_bind_phone layout, so callers reach them as
 * fields instead of repeated lookups. Either inflate overload creates the layout and passes the
 * new root to bind. bind finds each required child by id in a fixed order and hands them all to
 * the constructor; a caller that already has an inflated view calls bind directly. A missing child
 * stops binding with a NullPointerException naming the first absent id.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.teltadex.ui.R;
import viewutil.ViewFinder;

public final class BindPhoneBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText authCodeEditText;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button sendCodeButton;

  @NonNull
  public final ImageView commxBackBtn;

  @NonNull
  public final CardView lyLogo;

  @NonNull
  public final RelativeLayout rlLeftArrow;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText usernameEditText;

  public BindPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText authCodeEditText, @NonNull Button loginButton,
      @NonNull Button sendCodeButton, @NonNull ImageView commxBackBtn, @NonNull CardView lyLogo,
      @NonNull RelativeLayout rlLeftArrow, @NonNull TextView tvTitle,
      @NonNull EditText usernameEditText) {
    this.rootView = rootView;
    this.authCodeEditText = authCodeEditText;
    this.loginButton = loginButton;
    this.sendCodeButton = sendCodeButton;
    this.commxBackBtn = commxBackBtn;
    this.lyLogo = lyLogo;
    this.rlLeftArrow = rlLeftArrow;
    this.tvTitle = tvTitle;
    this.usernameEditText = usernameEditText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is created detached and has no layout params taken from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. The add is then done by hand only when asked, so the view is never
    // added twice.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each successful lookup falls through to the return; any break skips it and lands on the
    // error path below, with id holding the id that failed. For example, a null for
    // R.id.btn_send_code reports that name, and no later view is checked.
    missingId: {
      id = R.id.auth_code_edittext;
      EditText authCodeEditText = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (authCodeEditText == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button loginButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      Button sendCodeButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.commx_back_btn;
      ImageView commxBackBtn = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (commxBackBtn == null) {
        break missingId;
      }

      id = R.id.lyLogo;
      CardView lyLogo = (CardView) ViewFinder.findChildViewById(rootView, id);
      if (lyLogo == null) {
        break missingId;
      }

      id = R.id.rlLeftArrow;
      RelativeLayout rlLeftArrow = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlLeftArrow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.username_edittext;
      EditText usernameEditText = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other type throws ClassCastException
      // even when every child was found.
      return new BindPhoneBinding((RelativeLayout) rootView, authCodeEditText, loginButton,
          sendCodeButton, commxBackBtn, lyLogo, rlLeftArrow, tvTitle, usernameEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
