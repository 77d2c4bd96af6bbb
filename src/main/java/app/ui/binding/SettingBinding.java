/*
 * Binds the views of R.layout.activity_setting to final fields so a screen can reach them without
 * its own id lookups. Both inflate overloads inflate that layout and delegate to bind. bind
 * resolves 17 child views by id one after another and aborts at the first null with a
 * NullPointerException naming that id. Otherwise it builds the object around the root, which must
 * be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teltadex.ui.R;

import viewutil.ViewFinder;

public final class SettingBinding {
  /**
   * The view handed to bind, cast to LinearLayout; getRoot returns this same object.
   */
  public final LinearLayout rootView;

  public final RelativeLayout accountCancellation;

  public final TextView cacheSize;

  public final ImageView commxBackBtn;

  public final RelativeLayout privacyPolicy;

  public final RelativeLayout rlAbout;

  public final RelativeLayout rlBindPhone;

  public final RelativeLayout rlCheckUpdate;

  public final RelativeLayout rlClearChche;

  public final RelativeLayout rlExit;

  public final RelativeLayout rlLeftArrow;

  public final RelativeLayout rlPermission;

  public final RelativeLayout rlShare;

  public final RelativeLayout rlTitle;

  public final RelativeLayout serviceAgreement;

  public final TextView tvTitle;

  public final TextView tvVersion;

  /**
   * Declared as a plain View, so the layout may use any view class for this id.
   */
  public final View viewLine;

  /**
   * Assigns without null checks; bind is the path that ensures every argument is non-null.
   */
  public SettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout accountCancellation, @NonNull TextView cacheSize,
      @NonNull ImageView commxBackBtn, @NonNull RelativeLayout privacyPolicy,
      @NonNull RelativeLayout rlAbout, @NonNull RelativeLayout rlBindPhone,
      @NonNull RelativeLayout rlCheckUpdate, @NonNull RelativeLayout rlClearChche,
      @NonNull RelativeLayout rlExit, @NonNull RelativeLayout rlLeftArrow,
      @NonNull RelativeLayout rlPermission, @NonNull RelativeLayout rlShare,
      @NonNull RelativeLayout rlTitle, @NonNull RelativeLayout serviceAgreement,
      @NonNull TextView tvTitle, @NonNull TextView tvVersion, @NonNull View viewLine) {
    this.rootView = rootView;
    this.accountCancellation = accountCancellation;
    this.cacheSize = cacheSize;
    this.commxBackBtn = commxBackBtn;
    this.privacyPolicy = privacyPolicy;
    this.rlAbout = rlAbout;
    this.rlBindPhone = rlBindPhone;
    this.rlCheckUpdate = rlCheckUpdate;
    this.rlClearChche = rlClearChche;
    this.rlExit = rlExit;
    this.rlLeftArrow = rlLeftArrow;
    this.rlPermission = rlPermission;
    this.rlShare = rlShare;
    this.rlTitle = rlTitle;
    this.serviceAgreement = serviceAgreement;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
    this.viewLine = viewLine;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument inflate with a null parent and attachToParent set
    // to false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching even when parent is given, so the returned view is the layout's
    // own root and not parent. A non-null parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup fails it holds exactly that failing id.
    int id;
    // Every failed lookup breaks out of this block to the error code after it; only full success
    // reaches the return inside.
    missingId: {
      id = R.id.accountCancellation;
      // A view with this id but another class makes the cast throw ClassCastException rather than
      // reaching the null check.
      RelativeLayout accountCancellation = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (accountCancellation == null) {
        break missingId;
      }

      id = R.id.cache_size;
      TextView cacheSize = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (cacheSize == null) {
        break missingId;
      }

      id = R.id.commx_back_btn;
      ImageView commxBackBtn = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (commxBackBtn == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      RelativeLayout privacyPolicy = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.rl_about;
      RelativeLayout rlAbout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rlBindPhone;
      RelativeLayout rlBindPhone = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlBindPhone == null) {
        break missingId;
      }

      id = R.id.rl_check_update;
      RelativeLayout rlCheckUpdate = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlCheckUpdate == null) {
        break missingId;
      }

      id = R.id.rl_clear_chche;
      RelativeLayout rlClearChche = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlClearChche == null) {
        break missingId;
      }

      id = R.id.rl_exit;
      RelativeLayout rlExit = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlExit == null) {
        break missingId;
      }

      id = R.id.rl_left_arrow;
      RelativeLayout rlLeftArrow = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlLeftArrow == null) {
        break missingId;
      }

      id = R.id.rl_permission;
      RelativeLayout rlPermission = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlPermission == null) {
        break missingId;
      }

      id = R.id.rl_share;
      RelativeLayout rlShare = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.service_agreement;
      RelativeLayout serviceAgreement = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (serviceAgreement == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.view_line;
      // There is no cast here, so viewLine can never cause a ClassCastException in this method.
      View viewLine = ViewFinder.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // All 17 lookups succeeded; this root cast requires the inflated root to be a LinearLayout.
      return new SettingBinding((LinearLayout) rootView, accountCancellation, cacheSize,
          commxBackBtn, privacyPolicy, rlAbout, rlBindPhone, rlCheckUpdate, rlClearChche, rlExit,
          rlLeftArrow, rlPermission, rlShare, rlTitle, serviceAgreement, tvTitle, tvVersion,
          viewLine);
    }
    // Example: if rl_exit were absent, id would hold R.id.rl_exit and the message would end with
    // the id/rl_exit name. Later ids such as rl_share are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
