/*
 * Binds the activity_exam_result layout to an object holding a final, typed field for each of its
 * 34 required children and its LinearLayout root. inflate builds the layout and passes the root to
 * bind, which checks the children by id one after another and only then calls the constructor; a
 * caller with an already-inflated view can call bind alone. Several score fields come in parallel
 * sets whose names differ only by an Exercise or ExerciseKnockDrag suffix, and every one of them
 * must exist in the layout for binding to succeed. Any missing id aborts with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teltadex.ui.R;
import com.teltadex.ui.myview.MyGridView;
import viewutil.ViewFinder;

public final class ExamResultBinding {
  /**
   * bind casts the passed view to LinearLayout, so a root of another type fails with
   * ClassCastException even when every child is present.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnAgainExam;

  /**
   * Typed as TextView rather than Button. bind casts the btnCopy view to TextView, so any TextView
   * subclass, Button included, satisfies it.
   */
  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ImageView commxBackBtn;

  /**
   * A MyGridView from the project's own view package; the cast in bind requires that class or a
   * subclass under the gridAnswerResult id.
   */
  @NonNull
  public final MyGridView gridAnswerResult;

  /**
   * One of four LinearLayout sections, with llScoreExercise and its KnockDrag and Normal variants
   * below. All four are looked up, so the layout must hold every one of them.
   */
  @NonNull
  public final LinearLayout llScoreExampaper;

  @NonNull
  public final LinearLayout llScoreExercise;

  @NonNull
  public final LinearLayout llScoreExerciseKnockDrag;

  @NonNull
  public final LinearLayout llScoreExerciseNormal;

  @NonNull
  public final RelativeLayout rlLeftArrow;

  @NonNull
  public final TextView textAnswerAnalysis;

  /**
   * textP1Num, textP1NumExercise and textP1NumExerciseKnockDrag form one parallel trio; the
   * Passscore and Score fields below repeat the same three-way split.
   */
  @NonNull
  public final TextView textP1Num;

  @NonNull
  public final TextView textP1NumExercise;

  @NonNull
  public final TextView textP1NumExerciseKnockDrag;

  /**
   * Passnum has only plain and Exercise variants; no knock-drag counterpart is bound.
   */
  @NonNull
  public final TextView textP1Passnum;

  @NonNull
  public final TextView textP1PassnumExercise;

  @NonNull
  public final TextView textP1Passscore;

  @NonNull
  public final TextView textP1PassscoreExercise;

  @NonNull
  public final TextView textP1PassscoreExerciseKnockDrag;

  /**
   * The only Rightrate view bound, and it exists only in the knock-drag set.
   */
  @NonNull
  public final TextView textP1RightrateExerciseKnockDrag;

  @NonNull
  public final TextView textP1Score;

  @NonNull
  public final TextView textP1ScoreExercise;

  @NonNull
  public final TextView textP1ScoreExerciseKnockDrag;

  @NonNull
  public final TextView textP1ScoreIntro;

  @NonNull
  public final TextView textP1Type;

  /**
   * The P2 group mirrors the plain P1 fields Num, Passnum, Passscore, Score and ScoreIntro, but
   * has no Exercise variants and no Type field.
   */
  @NonNull
  public final TextView textP2Num;

  @NonNull
  public final TextView textP2Passnum;

  @NonNull
  public final TextView textP2Passscore;

  @NonNull
  public final TextView textP2Score;

  @NonNull
  public final TextView textP2ScoreIntro;

  @NonNull
  public final TextView textRank;

  @NonNull
  public final TextView textScoreIntro;

  @NonNull
  public final TextView tvExamScore;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes all 35 views in the order used by bind's final call. Many parameters share the type
   * TextView, so swapping two arguments still compiles and silently crosses the fields.
   */
  public ExamResultBinding(@NonNull LinearLayout rootView, @NonNull Button btnAgainExam,
      @NonNull TextView btnCopy, @NonNull Button btnShare, @NonNull ImageView commxBackBtn,
      @NonNull MyGridView gridAnswerResult, @NonNull LinearLayout llScoreExampaper,
      @NonNull LinearLayout llScoreExercise, @NonNull LinearLayout llScoreExerciseKnockDrag,
      @NonNull LinearLayout llScoreExerciseNormal, @NonNull RelativeLayout rlLeftArrow,
      @NonNull TextView textAnswerAnalysis, @NonNull TextView textP1Num,
      @NonNull TextView textP1NumExercise, @NonNull TextView textP1NumExerciseKnockDrag,
      @NonNull TextView textP1Passnum, @NonNull TextView textP1PassnumExercise,
      @NonNull TextView textP1Passscore, @NonNull TextView textP1PassscoreExercise,
      @NonNull TextView textP1PassscoreExerciseKnockDrag,
      @NonNull TextView textP1RightrateExerciseKnockDrag, @NonNull TextView textP1Score,
      @NonNull TextView textP1ScoreExercise, @NonNull TextView textP1ScoreExerciseKnockDrag,
      @NonNull TextView textP1ScoreIntro, @NonNull TextView textP1Type,
      @NonNull TextView textP2Num, @NonNull TextView textP2Passnum,
      @NonNull TextView textP2Passscore, @NonNull TextView textP2Score,
      @NonNull TextView textP2ScoreIntro, @NonNull TextView textRank,
      @NonNull TextView textScoreIntro, @NonNull TextView tvExamScore,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAgainExam = btnAgainExam;
    this.btnCopy = btnCopy;
    this.btnShare = btnShare;
    this.commxBackBtn = commxBackBtn;
    this.gridAnswerResult = gridAnswerResult;
    this.llScoreExampaper = llScoreExampaper;
    this.llScoreExercise = llScoreExercise;
    this.llScoreExerciseKnockDrag = llScoreExerciseKnockDrag;
    this.llScoreExerciseNormal = llScoreExerciseNormal;
    this.rlLeftArrow = rlLeftArrow;
    this.textAnswerAnalysis = textAnswerAnalysis;
    this.textP1Num = textP1Num;
    this.textP1NumExercise = textP1NumExercise;
    this.textP1NumExerciseKnockDrag = textP1NumExerciseKnockDrag;
    this.textP1Passnum = textP1Passnum;
    this.textP1PassnumExercise = textP1PassnumExercise;
    this.textP1Passscore = textP1Passscore;
    this.textP1PassscoreExercise = textP1PassscoreExercise;
    this.textP1PassscoreExerciseKnockDrag = textP1PassscoreExerciseKnockDrag;
    this.textP1RightrateExerciseKnockDrag = textP1RightrateExerciseKnockDrag;
    this.textP1Score = textP1Score;
    this.textP1ScoreExercise = textP1ScoreExercise;
    this.textP1ScoreExerciseKnockDrag = textP1ScoreExerciseKnockDrag;
    this.textP1ScoreIntro = textP1ScoreIntro;
    this.textP1Type = textP1Type;
    this.textP2Num = textP2Num;
    this.textP2Passnum = textP2Passnum;
    this.textP2Passscore = textP2Passscore;
    this.textP2Score = textP2Score;
    this.textP2ScoreIntro = textP2ScoreIntro;
    this.textRank = textRank;
    this.textScoreIntro = textScoreIntro;
    this.tvExamScore = tvExamScore;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added to it solely by the explicit
    // addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_exam_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each lookup that returns null breaks out of this block with id still set to the failing id.
    // For example, a null for R.id.text_p1_type leaves id on that value, skips the remaining nine
    // lookups and goes to the error path.
    missingId: {
      id = R.id.btn_again_exam;
      Button btnAgainExam = (Button) ViewFinder.findChildViewById(rootView, id);
      if (btnAgainExam == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      TextView btnCopy = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button btnShare = (Button) ViewFinder.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.commx_back_btn;
      ImageView commxBackBtn = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (commxBackBtn == null) {
        break missingId;
      }

      id = R.id.gridAnswerResult;
      MyGridView gridAnswerResult = (MyGridView) ViewFinder.findChildViewById(rootView, id);
      if (gridAnswerResult == null) {
        break missingId;
      }

      id = R.id.ll_score_exampaper;
      LinearLayout llScoreExampaper = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llScoreExampaper == null) {
        break missingId;
      }

      id = R.id.ll_score_exercise;
      LinearLayout llScoreExercise = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llScoreExercise == null) {
        break missingId;
      }

      id = R.id.ll_score_exercise_knock_drag;
      LinearLayout llScoreExerciseKnockDrag =
          (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llScoreExerciseKnockDrag == null) {
        break missingId;
      }

      id = R.id.ll_score_exercise_normal;
      LinearLayout llScoreExerciseNormal =
          (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llScoreExerciseNormal == null) {
        break missingId;
      }

      id = R.id.rl_left_arrow;
      RelativeLayout rlLeftArrow = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlLeftArrow == null) {
        break missingId;
      }

      id = R.id.text_answer_analysis;
      TextView textAnswerAnalysis = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textAnswerAnalysis == null) {
        break missingId;
      }

      id = R.id.text_p1_num;
      TextView textP1Num = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textP1Num == null) {
        break missingId;
      }

      id = R.id.text_p1_num_exercise;
      TextView textP1NumExercise = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textP1NumExercise == null) {
        break missingId;
      }

      id = R.id.text_p1_num_exercise_knock_drag;
      TextView textP1NumExerciseKnockDrag = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textP1NumExerciseKnockDrag == null) {
        break missingId;
      }

      id = R.id.text_p1_passnum;
      TextView textP1Passnum = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textP1Passnum == null) {
        break missingId;
      }

      id = R.id.text_p1_passnum_exercise;
      TextView textP1PassnumExercise = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textP1PassnumExercise == null) {
        break missingId;
      }

      id = R.id.text_p1_passscore;
      TextView textP1Passscore = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textP1Passscore == null) {
        break missingId;
      }

      id = R.id.text_p1_passscore_exercise;
      TextView textP1PassscoreExercise = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textP1PassscoreExercise == null) {
        break missingId;
      }

      id = R.id.text_p1_passscore_exercise_knock_drag;
      TextView textP1PassscoreExerciseKnockDrag =
          (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textP1PassscoreExerciseKnockDrag == null) {
        break missingId;
      }

      id = R.id.text_p1_rightrate_exercise_knock_drag;
      TextView textP1RightrateExerciseKnockDrag =
          (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textP1RightrateExerciseKnockDrag == null) {
        break missingId;
      }

      id = R.id.text_p1_score;
      TextView textP1Score = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textP1Score == null) {
        break missingId;
      }

      id = R.id.text_p1_score_exercise;
      TextView textP1ScoreExercise = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textP1ScoreExercise == null) {
        break missingId;
      }

      id = R.id.text_p1_score_exercise_knock_drag;
      TextView textP1ScoreExerciseKnockDrag =
          (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textP1ScoreExerciseKnockDrag == null) {
        break missingId;
      }

      id = R.id.text_p1_score_intro;
      TextView textP1ScoreIntro = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textP1ScoreIntro == null) {
        break missingId;
      }

      id = R.id.text_p1_type;
      TextView textP1Type = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textP1Type == null) {
        break missingId;
      }

      id = R.id.text_p2_num;
      TextView textP2Num = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textP2Num == null) {
        break missingId;
      }

      id = R.id.text_p2_passnum;
      TextView textP2Passnum = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textP2Passnum == null) {
        break missingId;
      }

      id = R.id.text_p2_passscore;
      TextView textP2Passscore = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textP2Passscore == null) {
        break missingId;
      }

      id = R.id.text_p2_score;
      TextView textP2Score = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textP2Score == null) {
        break missingId;
      }

      id = R.id.text_p2_score_intro;
      TextView textP2ScoreIntro = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textP2ScoreIntro == null) {
        break missingId;
      }

      // The ids mix naming styles, such as textRank and btnCopy beside snake_case ones, and each
      // R.id name must match the layout exactly for its lookup to succeed.
      id = R.id.textRank;
      TextView textRank = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textRank == null) {
        break missingId;
      }

      id = R.id.text_score_intro;
      TextView textScoreIntro = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textScoreIntro == null) {
        break missingId;
      }

      id = R.id.tv_exam_score;
      TextView tvExamScore = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvExamScore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; the root is cast to
      // LinearLayout only after all 34 lookups succeed.
      return new ExamResultBinding((LinearLayout) rootView, btnAgainExam, btnCopy, btnShare,
          commxBackBtn, gridAnswerResult, llScoreExampaper, llScoreExercise,
          llScoreExerciseKnockDrag, llScoreExerciseNormal, rlLeftArrow, textAnswerAnalysis,
          textP1Num, textP1NumExercise, textP1NumExerciseKnockDrag, textP1Passnum,
          textP1PassnumExercise, textP1Passscore, textP1PassscoreExercise,
          textP1PassscoreExerciseKnockDrag, textP1RightrateExerciseKnockDrag, textP1Score,
          textP1ScoreExercise, textP1ScoreExerciseKnockDrag, textP1ScoreIntro, textP1Type,
          textP2Num, textP2Passnum, textP2Passscore, textP2Score, textP2ScoreIntro, textRank,
          textScoreIntro, tvExamScore, tvTitle);
    }
    // The message carries the full package:type/entry name of the first missing id. Later ids are
    // never looked up, so fixing one missing view can expose the next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
