/*
 * Gives typed, final references to the fourteen child views of the activity_buy_music_material
 * layout plus its RelativeLayout root. inflate creates the layout and delegates to bind, which
 * looks up each child by id in a fixed order and builds the object through the constructor only
 * when all are present. Two of the children are the project's SQLFlowLayout, so the layout must
 * declare those ids on views of that class or the cast in bind fails. The first absent id ends
 * binding with a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teltadex.ui.R;
import com.teltadex.ui.myview.SQLFlowLayout;
import viewutil.ViewFinder;

public final class BuyMusicMaterialBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button buttonExperience;

  @NonNull
  public final Button buttonPay;

  @NonNull
  public final ImageView commxBackBtn;

  /**
   * Bound from R.id.flowlayout_duration. Like flowlayoutType it is an SQLFlowLayout, so a plain
   * layout under that id fails the cast in bind.
   */
  @NonNull
  public final SQLFlowLayout flowlayoutDuration;

  @NonNull
  public final SQLFlowLayout flowlayoutType;

  @NonNull
  public final ProgressBar loadProgressbar;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlLeftArrow;

  /**
   * Required alongside loadProgressbar; removing either id from the layout makes bind throw.
   */
  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView textCost;

  @NonNull
  public final TextView textDurTime;

  @NonNull
  public final TextView textTypeName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Public so a caller holding views it already found can build the binding directly. Nothing here
   * checks for null; that guarantee comes only from bind.
   */
  public BuyMusicMaterialBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonExperience, @NonNull Button buttonPay, @NonNull ImageView commxBackBtn,
      @NonNull SQLFlowLayout flowlayoutDuration, @NonNull SQLFlowLayout flowlayoutType,
      @NonNull ProgressBar loadProgressbar, @NonNull RelativeLayout rlBottom,
      @NonNull RelativeLayout rlLeftArrow, @NonNull RelativeLayout rlLoading,
      @NonNull RelativeLayout rlTitle, @NonNull TextView textCost, @NonNull TextView textDurTime,
      @NonNull TextView textTypeName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonExperience = buttonExperience;
    this.buttonPay = buttonPay;
    this.commxBackBtn = commxBackBtn;
    this.flowlayoutDuration = flowlayoutDuration;
    this.flowlayoutType = flowlayoutType;
    this.loadProgressbar = loadProgressbar;
    this.rlBottom = rlBottom;
    this.rlLeftArrow = rlLeftArrow;
    this.rlLoading = rlLoading;
    this.rlTitle = rlTitle;
    this.textCost = textCost;
    this.textDurTime = textDurTime;
    this.textTypeName = textTypeName;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyMusicMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no layout params from any container until one
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyMusicMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params; attaching is left to the
    // explicit addView below, so the root is added at most once.
    View root = inflater.inflate(R.layout.activity_buy_music_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyMusicMaterialBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block turns each null lookup into a jump past the return. Because id is assigned
    // before each lookup, it names the failed view when control reaches the error path. For
    // example, a missing rl_loading leaves id equal to R.id.rl_loading, and rl_title onward are
    // never looked up.
    missingId: {
      id = R.id.button_experience;
      Button buttonExperience = (Button) ViewFinder.findChildViewById(rootView, id);
      if (buttonExperience == null) {
        break missingId;
      }

      id = R.id.button_pay;
      Button buttonPay = (Button) ViewFinder.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.commx_back_btn;
      ImageView commxBackBtn = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (commxBackBtn == null) {
        break missingId;
      }

      id = R.id.flowlayout_duration;
      SQLFlowLayout flowlayoutDuration = (SQLFlowLayout) ViewFinder.findChildViewById(rootView, id);
      if (flowlayoutDuration == null) {
        break missingId;
      }

      id = R.id.flowlayout_type;
      SQLFlowLayout flowlayoutType = (SQLFlowLayout) ViewFinder.findChildViewById(rootView, id);
      if (flowlayoutType == null) {
        break missingId;
      }

      id = R.id.load_progressbar;
      ProgressBar loadProgressbar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (loadProgressbar == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      // This layout uses the id rl_left_arrow, while the bind-phone layout uses rlLeftArrow for
      // the field of the same name.
      id = R.id.rl_left_arrow;
      RelativeLayout rlLeftArrow = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlLeftArrow == null) {
        break missingId;
      }

      id = R.id.rl_loading;
      RelativeLayout rlLoading = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.text_cost;
      TextView textCost = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textCost == null) {
        break missingId;
      }

      id = R.id.text_dur_time;
      TextView textDurTime = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textDurTime == null) {
        break missingId;
      }

      id = R.id.textTypeName;
      TextView textTypeName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textTypeName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BuyMusicMaterialBinding((RelativeLayout) rootView, buttonExperience, buttonPay,
          commxBackBtn, flowlayoutDuration, flowlayoutType, loadProgressbar, rlBottom, rlLeftArrow,
          rlLoading, rlTitle, textCost, textDurTime, textTypeName, tvTitle);
    }
    // getResourceName yields the full package:type/entry name, so the message identifies the
    // layout id exactly. The String reuses the label's name, which Java allows because labels live
    // in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
