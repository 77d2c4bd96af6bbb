/*
 * Holds final, typed references to the nine required children of the activity_login layout and its
 * RelativeLayout root. The inflate overloads create that layout and pass the root to bind, which
 * finds each child by id in a fixed order and then calls the constructor with all of them. A
 * caller with an already-inflated view can call bind directly. If any child is absent, binding
 * stops at the first such id and throws a NullPointerException naming it.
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

public final class LoginBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Bound from the btn_login id, the same id the bind-phone binding uses for its own loginButton.
   */
  @NonNull
  public final Button loginButton;

  @NonNull
  public final ImageView commxBackBtn;

  @NonNull
  public final CardView lyLogo;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final RelativeLayout rlLeftArrow;

  @NonNull
  public final TextView tvForgetPasssword;

  @NonNull
  public final TextView tvRegist;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText usernameEditText;

  /**
   * Stores the views as given with no null checks; only a result from bind is guaranteed to have
   * every field set.
   */
  public LoginBinding(@NonNull RelativeLayout rootView, @NonNull Button loginButton,
      @NonNull ImageView commxBackBtn, @NonNull CardView lyLogo,
      @NonNull EditText passwordEditText, @NonNull RelativeLayout rlLeftArrow,
      @NonNull TextView tvForgetPasssword, @NonNull TextView tvRegist, @NonNull TextView tvTitle,
      @NonNull EditText usernameEditText) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.commxBackBtn = commxBackBtn;
    this.lyLogo = lyLogo;
    this.passwordEditText = passwordEditText;
    this.rlLeftArrow = rlLeftArrow;
    this.tvForgetPasssword = tvForgetPasssword;
    this.tvRegist = tvRegist;
    this.tvTitle = tvTitle;
    this.usernameEditText = usernameEditText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params;
    // the explicit addView then attaches it once, and only on request.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If password_edittext is absent, id keeps R.id.password_edittext, the rlLeftArrow lookup and
    // all later ones are skipped, and the error path names password_edittext.
    missingId: {
      id = R.id.btn_login;
      Button loginButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (loginButton == null) {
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

      id = R.id.password_edittext;
      EditText passwordEditText = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.rlLeftArrow;
      RelativeLayout rlLeftArrow = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlLeftArrow == null) {
        break missingId;
      }

      id = R.id.tv_forget_passsword;
      TextView tvForgetPasssword = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvForgetPasssword == null) {
        break missingId;
      }

      id = R.id.tv_regist;
      TextView tvRegist = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvRegist == null) {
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

      // The cast to RelativeLayout throws ClassCastException if the layout's root is another type,
      // even after every child lookup succeeds.
      return new LoginBinding((RelativeLayout) rootView, loginButton, commxBackBtn, lyLogo,
          passwordEditText, rlLeftArrow, tvForgetPasssword, tvRegist, tvTitle, usernameEditText);
    }
    // getResourceName turns the failed int id into its package:type/entry name, so the exception
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
