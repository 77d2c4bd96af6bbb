/*
 * Holds typed references to the views of one inflated layout so callers reach them through fields
 * instead of repeated id lookups. Either inflate overload inflates R.layout.activity_shichang and
 * hands the root to bind. bind resolves 25 child views by id in a fixed order, stops at the first
 * one that comes back null and throws, and otherwise passes them all to the constructor. Every
 * field is final and set once, and getRoot returns the root that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teltadex.ui.R;

import viewutil.ViewFinder;

/**
 * Instances normally come from inflate or bind; the public constructor does no lookups and accepts
 * whatever views it is given.
 */
public final class AudioPlayerBinding {
  /**
   * The same object bind received, cast to RelativeLayout; getRoot returns it unchanged.
   */
  public final RelativeLayout rootView;

  public final Button buttonPlayVoice;

  public final Button buttonSing;

  public final ImageView commxBackBtn;

  public final ImageView imageMusic;

  public final ImageView imagePlay;

  public final ImageView imagePlay2;

  public final ImageView ivQuestionType;

  public final LinearLayout llAudioPlay;

  public final LinearLayout llAudioPlay2;

  public final LinearLayout lyPlayVoice;

  public final RelativeLayout rlAudio2;

  public final RelativeLayout rlBottomButton;

  public final RelativeLayout rlLeftArrow;

  public final RelativeLayout rlTitle;

  /**
   * seekbar and seekbar2, like the other fields ending in 2, are bound to separate ids; nothing
   * here links their states.
   */
  public final SeekBar seekbar;

  public final SeekBar seekbar2;

  public final TextView textAudioTimeNow;

  public final TextView textAudioTimeNow2;

  public final TextView textPlayVoice;

  public final TextView textSing;

  public final TextView tvPlayTime;

  public final TextView tvPlayTime2;

  public final TextView tvSectionName;

  public final TextView tvTitle;

  public final TextView tvTypeName;

  public AudioPlayerBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonPlayVoice,
      @NonNull Button buttonSing, @NonNull ImageView commxBackBtn, @NonNull ImageView imageMusic,
      @NonNull ImageView imagePlay, @NonNull ImageView imagePlay2, @NonNull ImageView ivQuestionType,
      @NonNull LinearLayout llAudioPlay, @NonNull LinearLayout llAudioPlay2,
      @NonNull LinearLayout lyPlayVoice, @NonNull RelativeLayout rlAudio2,
      @NonNull RelativeLayout rlBottomButton, @NonNull RelativeLayout rlLeftArrow,
      @NonNull RelativeLayout rlTitle, @NonNull SeekBar seekbar, @NonNull SeekBar seekbar2,
      @NonNull TextView textAudioTimeNow, @NonNull TextView textAudioTimeNow2,
      @NonNull TextView textPlayVoice, @NonNull TextView textSing, @NonNull TextView tvPlayTime,
      @NonNull TextView tvPlayTime2, @NonNull TextView tvSectionName, @NonNull TextView tvTitle,
      @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.buttonPlayVoice = buttonPlayVoice;
    this.buttonSing = buttonSing;
    this.commxBackBtn = commxBackBtn;
    this.imageMusic = imageMusic;
    this.imagePlay = imagePlay;
    this.imagePlay2 = imagePlay2;
    this.ivQuestionType = ivQuestionType;
    this.llAudioPlay = llAudioPlay;
    this.llAudioPlay2 = llAudioPlay2;
    this.lyPlayVoice = lyPlayVoice;
    this.rlAudio2 = rlAudio2;
    this.rlBottomButton = rlBottomButton;
    this.rlLeftArrow = rlLeftArrow;
    this.rlTitle = rlTitle;
    this.seekbar = seekbar;
    this.seekbar2 = seekbar2;
    this.textAudioTimeNow = textAudioTimeNow;
    this.textAudioTimeNow2 = textAudioTimeNow2;
    this.textPlayVoice = textPlayVoice;
    this.textSing = textSing;
    this.tvPlayTime = tvPlayTime;
    this.tvPlayTime2 = tvPlayTime2;
    this.tvSectionName = tvSectionName;
    this.tvTitle = tvTitle;
    this.tvTypeName = tvTypeName;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout parameters do not come
    // from a container. Use the three-argument overload when the root will be placed in a
    // ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent only lets the inflater build layout
    // parameters for the root. Attaching is done separately below, so bind always receives the
    // inflated root rather than the parent, which inflate would return if it attached the root
    // itself.
    View root = inflater.inflate(R.layout.activity_shichang, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioPlayerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that came back
    // null, which the error path reports.
    int id;
    // Labeled block used as a single exit for failures: any null lookup breaks out past the return
    // below and skips the remaining lookups.
    missingId: {
      id = R.id.button_play_voice;
      // Each cast assumes the layout declares this id on a view of the cast type; a view of a
      // different type throws ClassCastException here instead of the missing-view error.
      Button buttonPlayVoice = (Button) ViewFinder.findChildViewById(rootView, id);
      if (buttonPlayVoice == null) {
        break missingId;
      }

      id = R.id.button_sing;
      // Lookups run strictly in this order. If both button_sing and image_music were absent, id
      // would still equal R.id.button_sing at the break, and only that name would appear in the
      // exception.
      Button buttonSing = (Button) ViewFinder.findChildViewById(rootView, id);
      if (buttonSing == null) {
        break missingId;
      }

      id = R.id.commx_back_btn;
      ImageView commxBackBtn = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (commxBackBtn == null) {
        break missingId;
      }

      id = R.id.image_music;
      ImageView imageMusic = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageMusic == null) {
        break missingId;
      }

      id = R.id.image_play;
      ImageView imagePlay = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imagePlay == null) {
        break missingId;
      }

      id = R.id.image_play2;
      ImageView imagePlay2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imagePlay2 == null) {
        break missingId;
      }

      id = R.id.ivQuestionType;
      ImageView ivQuestionType = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivQuestionType == null) {
        break missingId;
      }

      id = R.id.ll_audio_play;
      LinearLayout llAudioPlay = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llAudioPlay == null) {
        break missingId;
      }

      id = R.id.ll_audio_play2;
      LinearLayout llAudioPlay2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llAudioPlay2 == null) {
        break missingId;
      }

      id = R.id.lyPlayVoice;
      LinearLayout lyPlayVoice = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (lyPlayVoice == null) {
        break missingId;
      }

      id = R.id.rl_audio2;
      RelativeLayout rlAudio2 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlAudio2 == null) {
        break missingId;
      }

      id = R.id.rl_bottom_button;
      RelativeLayout rlBottomButton = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlBottomButton == null) {
        break missingId;
      }

      id = R.id.rl_left_arrow;
      RelativeLayout rlLeftArrow = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlLeftArrow == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = (SeekBar) ViewFinder.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.seekbar2;
      SeekBar seekbar2 = (SeekBar) ViewFinder.findChildViewById(rootView, id);
      if (seekbar2 == null) {
        break missingId;
      }

      id = R.id.text_audio_time_now;
      TextView textAudioTimeNow = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textAudioTimeNow == null) {
        break missingId;
      }

      id = R.id.text_audio_time_now2;
      TextView textAudioTimeNow2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textAudioTimeNow2 == null) {
        break missingId;
      }

      id = R.id.textPlayVoice;
      TextView textPlayVoice = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textPlayVoice == null) {
        break missingId;
      }

      id = R.id.textSing;
      TextView textSing = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textSing == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_play_time2;
      TextView tvPlayTime2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvPlayTime2 == null) {
        break missingId;
      }

      id = R.id.tvSectionName;
      TextView tvSectionName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSectionName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTypeName;
      TextView tvTypeName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned non-null. rootView must itself be a
      // RelativeLayout, or this cast throws ClassCastException.
      return new AudioPlayerBinding((RelativeLayout) rootView, buttonPlayVoice, buttonSing,
          commxBackBtn, imageMusic, imagePlay, imagePlay2, ivQuestionType, llAudioPlay, llAudioPlay2,
          lyPlayVoice, rlAudio2, rlBottomButton, rlLeftArrow, rlTitle, seekbar, seekbar2,
          textAudioTimeNow, textAudioTimeNow2, textPlayVoice, textSing, tvPlayTime, tvPlayTime2,
          tvSectionName, tvTitle, tvTypeName);
    }
    // Turns the numeric id into its resource name in package:type/entry form, so the message
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with that name appended; the caller never gets a partially
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
