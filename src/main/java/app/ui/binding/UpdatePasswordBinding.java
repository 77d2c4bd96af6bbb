/*
 * Gives typed access to the views of R.layout.activity_update_pass through final fields rooted at
 * a RelativeLayout. inflate produces the hierarchy and calls bind. bind resolves eight views by id
 * in order and throws a NullPointerException naming the first missing id instead of returning a
 * partial binding.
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

public final class UpdatePasswordBinding {
  public final RelativeLayout rootView;

  public final Button btnLogin;

  public final ImageView commxBackBtn;

  /**
   * Typed as CardView from the AndroidX cardview library, so the layout must use that class for
   * this id or the cast in bind fails.
   */
  public final CardView lyLogo;

  public final EditText newPasswordEdittext;

  public final EditText passwordEdittext;

  public final RelativeLayout rlLeftArrow;

  public final TextView tvTitle;

  public final EditText usernameEdittext;

  /**
   * Only assigns; the three EditText fields are stored without reading or changing their contents.
   */
  public UpdatePasswordBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLogin,
      @NonNull ImageView commxBackBtn, @NonNull CardView lyLogo,
      @NonNull EditText newPasswordEdittext, @NonNull EditText passwordEdittext,
      @NonNull RelativeLayout rlLeftArrow, @NonNull TextView tvTitle,
      @NonNull EditText usernameEdittext) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.commxBackBtn = commxBackBtn;
    this.lyLogo = lyLogo;
    this.newPasswordEdittext = newPasswordEdittext;
    this.passwordEdittext = passwordEdittext;
    this.rlLeftArrow = rlLeftArrow;
    this.tvTitle = tvTitle;
    this.usernameEdittext = usernameEdittext;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so bind always receives the layout's root view rather than
    // parent.
    View root = inflater.inflate(R.layout.activity_update_pass, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdatePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Any break below jumps past the return to the error path, leaving id set to the failed
    // lookup.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = (Button) ViewFinder.findChildViewById(rootView, id);
      if (btnLogin == null) {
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

      id = R.id.newPasswordEdittext;
      EditText newPasswordEdittext = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (newPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.password_edittext;
      EditText passwordEdittext = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (passwordEdittext == null) {
        break missingId;
      }

      // Uses R.id.rlLeftArrow, which is a different id from rl_left_arrow, so the layout must
      // declare the view under this exact name.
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
      EditText usernameEdittext = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (usernameEdittext == null) {
        break missingId;
      }

      // All eight lookups succeeded; the root must be a RelativeLayout for this cast.
      return new UpdatePasswordBinding((RelativeLayout) rootView, btnLogin, commxBackBtn, lyLogo,
          newPasswordEdittext, passwordEdittext, rlLeftArrow, tvTitle, usernameEdittext);
    }
    // Example: if only username_edittext were absent, seven lookups pass and the eighth breaks
    // with id equal to R.id.username_edittext, so that name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
