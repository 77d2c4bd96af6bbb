/*
 * Wraps the views of the activity_learn_spe layout in one object of typed, final references, so
 * callers reach them without repeated id lookups. Callers either inflate the layout through
 * inflate or inflateAttached, which both end in bind, or pass an already inflated root straight to
 * bind. bind looks up each required child by id in a fixed order inside a labeled block. It stops
 * at the first lookup that comes back null and throws a NullPointerException naming that id's
 * resource. Only when every lookup succeeds does it call the constructor, which just stores the
 * views, so every looked-up field of a built instance is non-null. The root must be a
 * RelativeLayout and is stored twice, as rootView and rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lib.ScrollInnerRecyclerView;
import com.teltadex.ui.R;
import com.teltadex.ui.myview.DragBarImageView;
import com.teltadex.ui.myview.DragBarLineView;
import com.teltadex.ui.myview.IntonationView;
import viewutil.ViewFinder;

/**
 * Holds the views found by bind; the references are final and never change after construction,
 * though the views themselves stay mutable. Each field's declared type is the type bind casts the
 * found view to. A layout element of another class therefore fails inside bind with a
 * ClassCastException rather than later when a caller uses the field.
 */
public final class ActivityLearnSpeBinding {
    /**
     * Root of the inflated layout, returned by getRootLayout. bind casts it to RelativeLayout, so
     * a root of any other class fails there with ClassCastException.
     */
    @NonNull
    public final RelativeLayout rootView;
    /**
     * Found under R.id.btn_post. Like every view field here, it is set once by the constructor and
     * marked NonNull because bind never reaches the constructor with a null lookup.
     */
    @NonNull
    public final Button btnPost;
    /**
     * Found under button_check_result_11; this field and the next two, for the _2 and _8 ids, are
     * all cast to Button in bind.
     */
    @NonNull
    public final Button btnCheckResult11;
    @NonNull
    public final Button btnCheckResult2;
    @NonNull
    public final Button btnCheckResult8;
    /**
     * The listen-again, next-question, play-voice, pre-question and sing buttons are found under
     * the matching button_ ids, in the order declared here.
     */
    @NonNull
    public final Button btnListenAgain;
    @NonNull
    public final Button btnNextQuestion;
    @NonNull
    public final Button btnPlayVoice;
    @NonNull
    public final Button btnPreQuestion;
    @NonNull
    public final Button btnSing;
    /**
     * Found under R.id.commx_back_btn and cast to ImageView, so any ImageView subclass in the
     * layout is accepted.
     */
    @NonNull
    public final ImageView commxBackBtn;
    /**
     * Found under the all-lowercase id R.id.horizontalscrollview; bind casts it to
     * HorizontalScrollView.
     */
    @NonNull
    public final HorizontalScrollView horizontalScrollView;
    /**
     * This field and the image_ fields after it are found under the matching image_ ids; they all
     * share the ImageView cast in bind.
     */
    @NonNull
    public final ImageView imageCollection;
    @NonNull
    public final ImageView imageExam12Left;
    @NonNull
    public final ImageView imageExam12Right;
    @NonNull
    public final ImageView imageExam7;
    @NonNull
    public final ImageView imageFolder;
    @NonNull
    public final ImageView imagePlaySing;
    @NonNull
    public final ImageView imagePointVoice;
    @NonNull
    public final ImageView imageSingOption;
    @NonNull
    public final ImageView imageSort;
    @NonNull
    public final ImageView imageStartSing;
    /**
     * A custom IntonationView found under R.id.intonationViewGroup; its behavior lives in that
     * class, and this binding only holds the reference.
     */
    @NonNull
    public final IntonationView intonationViewGroup;
    @NonNull
    public final ImageView ivQuestionType;
    /**
     * LinearLayout containers found under ll_ ids; bind checks them in the order they are declared
     * here.
     */
    @NonNull
    public final LinearLayout llCollection;
    @NonNull
    public final LinearLayout llExam11;
    @NonNull
    public final LinearLayout llExam11Image;
    @NonNull
    public final LinearLayout llExam12;
    @NonNull
    public final LinearLayout llExam7;
    @NonNull
    public final LinearLayout llExam8;
    /**
     * Typed ImageView, not LinearLayout, matching the cast bind applies to R.id.ll_exam_image.
     */
    @NonNull
    public final ImageView llExamImage;
    @NonNull
    public final LinearLayout llExamLine;
    /**
     * The four containers ll_image1 to ll_image4 are looked up by consecutive ids in ascending
     * order.
     */
    @NonNull
    public final LinearLayout llImage1;
    @NonNull
    public final LinearLayout llImage2;
    @NonNull
    public final LinearLayout llImage3;
    @NonNull
    public final LinearLayout llImage4;
    /**
     * The eight containers ll_line1 to ll_line8 are looked up in ascending order, so a missing
     * lower index is reported before any higher one.
     */
    @NonNull
    public final LinearLayout llLine1;
    @NonNull
    public final LinearLayout llLine2;
    @NonNull
    public final LinearLayout llLine3;
    @NonNull
    public final LinearLayout llLine4;
    @NonNull
    public final LinearLayout llLine5;
    @NonNull
    public final LinearLayout llLine6;
    @NonNull
    public final LinearLayout llLine7;
    @NonNull
    public final LinearLayout llLine8;
    @NonNull
    public final LinearLayout llQuestionOrder;
    @NonNull
    public final LinearLayout llQuestionDescribe;
    @NonNull
    public final LinearLayout llSelect;
    @NonNull
    public final LinearLayout llSingAlongWith;
    @NonNull
    public final LinearLayout lyLearn;
    @NonNull
    public final LinearLayout lyQuestionTitle;
    /**
     * Refers to the same object as rootView when built by bind, which assigns it from the cast
     * root rather than from a child lookup.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * A ScrollInnerRecyclerView found under R.id.recyclerViewSelection; bind casts to that exact
     * class.
     */
    @NonNull
    public final ScrollInnerRecyclerView recyclerViewSelection;
    /**
     * A LinearLayout found under R.id.rl_bottom_button. The field name and the id differ in
     * prefix, so search for both when tracing this view.
     */
    @NonNull
    public final LinearLayout llBottomButton;
    /**
     * This field and the next two are found under rl_left_arrow, rl_middle and rl_title, each cast
     * to RelativeLayout.
     */
    @NonNull
    public final RelativeLayout rlLeftArrow;
    @NonNull
    public final RelativeLayout rlMiddle;
    @NonNull
    public final RelativeLayout rlTitle;
    /**
     * Found under R.id.scroll_learn and cast to ScrollView.
     */
    @NonNull
    public final ScrollView scrollLearn;
    /**
     * TextView fields found under the text_ ids in bind; any TextView subclass in the layout also
     * passes the cast.
     */
    @NonNull
    public final TextView textAnswer;
    @NonNull
    public final TextView textCollection;
    @NonNull
    public final TextView textExamTime;
    @NonNull
    public final TextView textPlayTime;
    @NonNull
    public final TextView textQuestionNo;
    @NonNull
    public final TextView textResult11;
    @NonNull
    public final TextView textResult12A;
    @NonNull
    public final TextView textResult12B;
    @NonNull
    public final TextView textResult7A;
    @NonNull
    public final TextView textResult7B;
    @NonNull
    public final TextView textTimes;
    @NonNull
    public final TextView textTotalTime;
    /**
     * These tv fields come from a mix of snake-case ids (tv_exam_title, tv_exam_type, tv_title)
     * and camel-case ids (tvSectionName, tvSingTitle, tvTypeName, tvTypeName1).
     */
    @NonNull
    public final TextView tvExamTitle;
    @NonNull
    public final TextView tvExamType;
    @NonNull
    public final TextView tvSectionName;
    @NonNull
    public final TextView tvSingTitle;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTypeName;
    @NonNull
    public final TextView tvTypeName1;
    /**
     * This field and the viewAnswer fields after it are plain View, with no cast in bind, so only
     * their presence under the id is checked.
     */
    @NonNull
    public final View viewA;
    @NonNull
    public final View viewAnswer1;
    @NonNull
    public final View viewAnswer2;
    @NonNull
    public final View viewAnswer3;
    @NonNull
    public final View viewAnswer4;
    @NonNull
    public final View viewAnswer5;
    @NonNull
    public final View viewAnswer6;
    @NonNull
    public final View viewAnswer7;
    @NonNull
    public final View viewAnswer8;
    /**
     * DragBarImageView fields found under view_image1 to view_image4 and view_image_test.
     */
    @NonNull
    public final DragBarImageView viewImage1;
    @NonNull
    public final DragBarImageView viewImage2;
    @NonNull
    public final DragBarImageView viewImage3;
    @NonNull
    public final DragBarImageView viewImage4;
    @NonNull
    public final DragBarImageView viewImageTest;
    /**
     * DragBarLineView fields found under view_line1 to view_line8, one per index.
     */
    @NonNull
    public final DragBarLineView viewLine1;
    @NonNull
    public final DragBarLineView viewLine2;
    @NonNull
    public final DragBarLineView viewLine3;
    @NonNull
    public final DragBarLineView viewLine4;
    @NonNull
    public final DragBarLineView viewLine5;
    @NonNull
    public final DragBarLineView viewLine6;
    @NonNull
    public final DragBarLineView viewLine7;
    @NonNull
    public final DragBarLineView viewLine8;
    /**
     * WebView fields found under webview_exam_title, webview_questiondescribe and
     * webview_questionselect.
     */
    @NonNull
    public final WebView webviewExamTitle;
    @NonNull
    public final WebView webviewQuestionDescribe;
    @NonNull
    public final WebView webviewQuestionSelect;
    /**
     * Typed TextView despite the webview name, matching the TextView cast bind applies to
     * R.id.webviewTest.
     */
    @NonNull
    public final TextView webviewTest;

    /**
     * Stores each argument in the field of the same name and does nothing else: it makes no null
     * checks, copies no views and sets no listeners. Its parameter order is the contract with the
     * return statement in bind. Many neighboring parameters share a type, such as the runs of
     * TextView, LinearLayout and DragBarLineView, so swapping two of them still compiles but wires
     * the wrong view to a field. A new view must go in at the same position in the field list,
     * this signature, this body and the call in bind.
     */
    public ActivityLearnSpeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnPost,
                                        @NonNull Button btnCheckResult11, @NonNull Button btnCheckResult2,
                                        @NonNull Button btnCheckResult8, @NonNull Button btnListenAgain,
                                        @NonNull Button btnNextQuestion, @NonNull Button btnPlayVoice,
                                        @NonNull Button btnPreQuestion, @NonNull Button btnSing,
                                        @NonNull ImageView commxBackBtn,
                                        @NonNull HorizontalScrollView horizontalScrollView,
                                        @NonNull ImageView imageCollection,
                                        @NonNull ImageView imageExam12Left, @NonNull ImageView imageExam12Right,
                                        @NonNull ImageView imageExam7, @NonNull ImageView imageFolder,
                                        @NonNull ImageView imagePlaySing, @NonNull ImageView imagePointVoice,
                                        @NonNull ImageView imageSingOption, @NonNull ImageView imageSort,
                                        @NonNull ImageView imageStartSing,
                                        @NonNull IntonationView intonationViewGroup,
                                        @NonNull ImageView ivQuestionType, @NonNull LinearLayout llCollection,
                                        @NonNull LinearLayout llExam11, @NonNull LinearLayout llExam11Image,
                                        @NonNull LinearLayout llExam12, @NonNull LinearLayout llExam7,
                                        @NonNull LinearLayout llExam8, @NonNull ImageView llExamImage,
                                        @NonNull LinearLayout llExamLine, @NonNull LinearLayout llImage1,
                                        @NonNull LinearLayout llImage2, @NonNull LinearLayout llImage3,
                                        @NonNull LinearLayout llImage4, @NonNull LinearLayout llLine1,
                                        @NonNull LinearLayout llLine2, @NonNull LinearLayout llLine3,
                                        @NonNull LinearLayout llLine4, @NonNull LinearLayout llLine5,
                                        @NonNull LinearLayout llLine6, @NonNull LinearLayout llLine7,
                                        @NonNull LinearLayout llLine8, @NonNull LinearLayout llQuestionOrder,
                                        @NonNull LinearLayout llQuestionDescribe,
                                        @NonNull LinearLayout llSelect,
                                        @NonNull LinearLayout llSingAlongWith,
                                        @NonNull LinearLayout lyLearn, @NonNull LinearLayout lyQuestionTitle,
                                        @NonNull RelativeLayout rootLayout,
                                        @NonNull ScrollInnerRecyclerView recyclerViewSelection,
                                        @NonNull LinearLayout llBottomButton,
                                        @NonNull RelativeLayout rlLeftArrow,
                                        @NonNull RelativeLayout rlMiddle, @NonNull RelativeLayout rlTitle,
                                        @NonNull ScrollView scrollLearn, @NonNull TextView textAnswer,
                                        @NonNull TextView textCollection, @NonNull TextView textExamTime,
                                        @NonNull TextView textPlayTime, @NonNull TextView textQuestionNo,
                                        @NonNull TextView textResult11, @NonNull TextView textResult12A,
                                        @NonNull TextView textResult12B, @NonNull TextView textResult7A,
                                        @NonNull TextView textResult7B, @NonNull TextView textTimes,
                                        @NonNull TextView textTotalTime, @NonNull TextView tvExamTitle,
                                        @NonNull TextView tvExamType, @NonNull TextView tvSectionName,
                                        @NonNull TextView tvSingTitle, @NonNull TextView tvTitle,
                                        @NonNull TextView tvTypeName, @NonNull TextView tvTypeName1,
                                        @NonNull View viewA, @NonNull View viewAnswer1,
                                        @NonNull View viewAnswer2, @NonNull View viewAnswer3,
                                        @NonNull View viewAnswer4, @NonNull View viewAnswer5,
                                        @NonNull View viewAnswer6, @NonNull View viewAnswer7,
                                        @NonNull View viewAnswer8, @NonNull DragBarImageView viewImage1,
                                        @NonNull DragBarImageView viewImage2, @NonNull DragBarImageView viewImage3,
                                        @NonNull DragBarImageView viewImage4, @NonNull DragBarImageView viewImageTest,
                                        @NonNull DragBarLineView viewLine1, @NonNull DragBarLineView viewLine2,
                                        @NonNull DragBarLineView viewLine3, @NonNull DragBarLineView viewLine4,
                                        @NonNull DragBarLineView viewLine5, @NonNull DragBarLineView viewLine6,
                                        @NonNull DragBarLineView viewLine7, @NonNull DragBarLineView viewLine8,
                                        @NonNull WebView webviewExamTitle, @NonNull WebView webviewQuestionDescribe,
                                        @NonNull WebView webviewQuestionSelect, @NonNull TextView webviewTest) {
        // When the instance is built by bind, rootView and rootLayout receive the same object,
        // because bind passes the cast root for both.
        this.rootView = rootView;
        this.btnPost = btnPost;
        this.btnCheckResult11 = btnCheckResult11;
        this.btnCheckResult2 = btnCheckResult2;
        this.btnCheckResult8 = btnCheckResult8;
        this.btnListenAgain = btnListenAgain;
        this.btnNextQuestion = btnNextQuestion;
        this.btnPlayVoice = btnPlayVoice;
        this.btnPreQuestion = btnPreQuestion;
        this.btnSing = btnSing;
        this.commxBackBtn = commxBackBtn;
        this.horizontalScrollView = horizontalScrollView;
        this.imageCollection = imageCollection;
        this.imageExam12Left = imageExam12Left;
        this.imageExam12Right = imageExam12Right;
        this.imageExam7 = imageExam7;
        this.imageFolder = imageFolder;
        this.imagePlaySing = imagePlaySing;
        this.imagePointVoice = imagePointVoice;
        this.imageSingOption = imageSingOption;
        this.imageSort = imageSort;
        this.imageStartSing = imageStartSing;
        this.intonationViewGroup = intonationViewGroup;
        this.ivQuestionType = ivQuestionType;
        this.llCollection = llCollection;
        this.llExam11 = llExam11;
        this.llExam11Image = llExam11Image;
        this.llExam12 = llExam12;
        this.llExam7 = llExam7;
        this.llExam8 = llExam8;
        this.llExamImage = llExamImage;
        this.llExamLine = llExamLine;
        this.llImage1 = llImage1;
        this.llImage2 = llImage2;
        this.llImage3 = llImage3;
        this.llImage4 = llImage4;
        this.llLine1 = llLine1;
        this.llLine2 = llLine2;
        this.llLine3 = llLine3;
        this.llLine4 = llLine4;
        this.llLine5 = llLine5;
        this.llLine6 = llLine6;
        this.llLine7 = llLine7;
        this.llLine8 = llLine8;
        this.llQuestionOrder = llQuestionOrder;
        this.llQuestionDescribe = llQuestionDescribe;
        this.llSelect = llSelect;
        this.llSingAlongWith = llSingAlongWith;
        this.lyLearn = lyLearn;
        this.lyQuestionTitle = lyQuestionTitle;
        this.rootLayout = rootLayout;
        this.recyclerViewSelection = recyclerViewSelection;
        this.llBottomButton = llBottomButton;
        this.rlLeftArrow = rlLeftArrow;
        this.rlMiddle = rlMiddle;
        this.rlTitle = rlTitle;
        this.scrollLearn = scrollLearn;
        this.textAnswer = textAnswer;
        this.textCollection = textCollection;
        this.textExamTime = textExamTime;
        this.textPlayTime = textPlayTime;
        this.textQuestionNo = textQuestionNo;
        this.textResult11 = textResult11;
        this.textResult12A = textResult12A;
        this.textResult12B = textResult12B;
        this.textResult7A = textResult7A;
        this.textResult7B = textResult7B;
        this.textTimes = textTimes;
        this.textTotalTime = textTotalTime;
        this.tvExamTitle = tvExamTitle;
        this.tvExamType = tvExamType;
        this.tvSectionName = tvSectionName;
        this.tvSingTitle = tvSingTitle;
        this.tvTitle = tvTitle;
        this.tvTypeName = tvTypeName;
        this.tvTypeName1 = tvTypeName1;
        this.viewA = viewA;
        this.viewAnswer1 = viewAnswer1;
        this.viewAnswer2 = viewAnswer2;
        this.viewAnswer3 = viewAnswer3;
        this.viewAnswer4 = viewAnswer4;
        this.viewAnswer5 = viewAnswer5;
        this.viewAnswer6 = viewAnswer6;
        this.viewAnswer7 = viewAnswer7;
        this.viewAnswer8 = viewAnswer8;
        this.viewImage1 = viewImage1;
        this.viewImage2 = viewImage2;
        this.viewImage3 = viewImage3;
        this.viewImage4 = viewImage4;
        this.viewImageTest = viewImageTest;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
        this.viewLine3 = viewLine3;
        this.viewLine4 = viewLine4;
        this.viewLine5 = viewLine5;
        this.viewLine6 = viewLine6;
        this.viewLine7 = viewLine7;
        this.viewLine8 = viewLine8;
        this.webviewExamTitle = webviewExamTitle;
        this.webviewQuestionDescribe = webviewQuestionDescribe;
        this.webviewQuestionSelect = webviewQuestionSelect;
        this.webviewTest = webviewTest;
    }

    /**
     * Returns rootView, the root of the layout; rootLayout holds the same object when the instance
     * comes from bind.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    /**
     * Inflates the layout with no parent and leaves it detached by delegating to inflateAttached
     * with null and false. Without a parent, the inflater builds no layout params from the root's
     * own layout_ attributes.
     */
    @NonNull
    public static ActivityLearnSpeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent paired with false means inflateAttached skips addView, so the null parent
        // is never dereferenced.
        return inflateAttached(inflater, null, false);
    }

    /**
     * Inflates the layout against parent, adds it to parent when attachToParent is true, then
     * binds it. parent may be null only when attachToParent is false. With true and a null parent,
     * parent.addView throws NullPointerException after inflation has already run.
     */
    @NonNull
    public static ActivityLearnSpeBinding inflateAttached(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent,
                                                              boolean attachToParent) {
        // Passing parent with false lets the inflater build the root's layout params from parent
        // while leaving the adding to the step below. inflate therefore returns the inflated root
        // itself rather than parent, which is the view bind needs.
        View view = inflater.inflate(R.layout.activity_learn_spe, parent, false);
        // Only this flag triggers addView; the inflate call above is always told not to attach.
        if (attachToParent) {
            // addView runs before bind, so if bind then throws for a missing view, the root is
            // left attached to parent.
            parent.addView(view);
        }
        // bind receives the same root whether or not it was attached; attaching does not change
        // which children are found under it.
        return bind(view);
    }

    /**
     * Builds an instance from an already inflated root by finding each child by id under rootView.
     * Preconditions: rootView must be a RelativeLayout, and every listed id must be present with a
     * view of the cast type. A null lookup leaves the labeled block with id still set to that
     * lookup's id. For example, if button_listen_again is absent, button_next_question and every
     * later id are never looked up, and the exception names button_listen_again.
     */
    @NonNull
    public static ActivityLearnSpeBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. After the labeled block it is read only on the
        // break path, where it names the first missing view; it is declared outside the block so
        // that path can still see it.
        int id;

        // Each lookup records its id first, so a missing view can be reported by resource name.
        missingId:
        {
            // Lookups run in constructor-parameter order. That order decides which id is reported
            // when several views are missing, since only the first null is ever seen.
            id = R.id.btn_post;
            Button btnPost = (Button) ViewFinder.findChildViewById(rootView, id);
            if (btnPost == null) {
                break missingId;
            }

            // The check-result ids are cast to Button, so a layout element of another class under
            // these ids throws ClassCastException here rather than taking the missing-view path.
            id = R.id.button_check_result_11;
            Button btnCheckResult11 = (Button) ViewFinder.findChildViewById(rootView, id);
            if (btnCheckResult11 == null) {
                break missingId;
            }

            id = R.id.button_check_result_2;
            Button btnCheckResult2 = (Button) ViewFinder.findChildViewById(rootView, id);
            if (btnCheckResult2 == null) {
                break missingId;
            }

            id = R.id.button_check_result_8;
            Button btnCheckResult8 = (Button) ViewFinder.findChildViewById(rootView, id);
            if (btnCheckResult8 == null) {
                break missingId;
            }

            id = R.id.button_listen_again;
            Button btnListenAgain = (Button) ViewFinder.findChildViewById(rootView, id);
            if (btnListenAgain == null) {
                break missingId;
            }

            id = R.id.button_next_question;
            Button btnNextQuestion = (Button) ViewFinder.findChildViewById(rootView, id);
            if (btnNextQuestion == null) {
                break missingId;
            }

            id = R.id.button_play_voice;
            Button btnPlayVoice = (Button) ViewFinder.findChildViewById(rootView, id);
            if (btnPlayVoice == null) {
                break missingId;
            }

            id = R.id.button_pre_question;
            Button btnPreQuestion = (Button) ViewFinder.findChildViewById(rootView, id);
            if (btnPreQuestion == null) {
                break missingId;
            }

            id = R.id.button_sing;
            Button btnSing = (Button) ViewFinder.findChildViewById(rootView, id);
            if (btnSing == null) {
                break missingId;
            }

            // The cast only needs the layout element to be an ImageView or a subclass of it.
            id = R.id.commx_back_btn;
            ImageView commxBackBtn = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (commxBackBtn == null) {
                break missingId;
            }

            // The declaration spans two lines but follows the same steps as every lookup: set id,
            // find, cast, break on null.
            id = R.id.horizontalscrollview;
            HorizontalScrollView horizontalScrollView =
                    (HorizontalScrollView) ViewFinder.findChildViewById(rootView, id);
            if (horizontalScrollView == null) {
                break missingId;
            }

            id = R.id.image_collection;
            ImageView imageCollection = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageCollection == null) {
                break missingId;
            }

            id = R.id.image_exam_12_left;
            ImageView imageExam12Left = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageExam12Left == null) {
                break missingId;
            }

            id = R.id.image_exam_12_right;
            ImageView imageExam12Right = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageExam12Right == null) {
                break missingId;
            }

            id = R.id.image_exam_7;
            ImageView imageExam7 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageExam7 == null) {
                break missingId;
            }

            id = R.id.image_folder;
            ImageView imageFolder = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageFolder == null) {
                break missingId;
            }

            id = R.id.image_play_sing;
            ImageView imagePlaySing = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imagePlaySing == null) {
                break missingId;
            }

            id = R.id.image_point_voice;
            ImageView imagePointVoice = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imagePointVoice == null) {
                break missingId;
            }

            id = R.id.image_sing_option;
            ImageView imageSingOption = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageSingOption == null) {
                break missingId;
            }

            id = R.id.image_sort;
            ImageView imageSort = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageSort == null) {
                break missingId;
            }

            id = R.id.image_start_sing;
            ImageView imageStartSing = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageStartSing == null) {
                break missingId;
            }

            // IntonationView, ScrollInnerRecyclerView and the DragBar views are custom classes.
            // Each cast succeeds only if the layout declares that class or a subclass under the
            // id.
            id = R.id.intonationViewGroup;
            IntonationView intonationViewGroup = (IntonationView) ViewFinder.findChildViewById(rootView, id);
            if (intonationViewGroup == null) {
                break missingId;
            }

            id = R.id.ivQuestionType;
            ImageView ivQuestionType = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivQuestionType == null) {
                break missingId;
            }

            id = R.id.ll_collection;
            LinearLayout llCollection = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llCollection == null) {
                break missingId;
            }

            id = R.id.ll_exam_11;
            LinearLayout llExam11 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llExam11 == null) {
                break missingId;
            }

            id = R.id.ll_exam_11_image;
            LinearLayout llExam11Image = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llExam11Image == null) {
                break missingId;
            }

            id = R.id.ll_exam_12;
            LinearLayout llExam12 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llExam12 == null) {
                break missingId;
            }

            id = R.id.ll_exam_7;
            LinearLayout llExam7 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llExam7 == null) {
                break missingId;
            }

            id = R.id.ll_exam_8;
            LinearLayout llExam8 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llExam8 == null) {
                break missingId;
            }

            // ll_exam_image is cast to ImageView, unlike the LinearLayout casts around it.
            // Changing the element's class in the layout means changing this cast, the field and
            // the constructor parameter together.
            id = R.id.ll_exam_image;
            ImageView llExamImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (llExamImage == null) {
                break missingId;
            }

            id = R.id.ll_exam_line;
            LinearLayout llExamLine = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llExamLine == null) {
                break missingId;
            }

            // ll_image1 to ll_image4 and then ll_line1 to ll_line8 are checked in ascending order.
            // If ll_line5 through ll_line8 are all missing, for example, the exception names
            // ll_line5.
            id = R.id.ll_image1;
            LinearLayout llImage1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llImage1 == null) {
                break missingId;
            }

            id = R.id.ll_image2;
            LinearLayout llImage2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llImage2 == null) {
                break missingId;
            }

            id = R.id.ll_image3;
            LinearLayout llImage3 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llImage3 == null) {
                break missingId;
            }

            id = R.id.ll_image4;
            LinearLayout llImage4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llImage4 == null) {
                break missingId;
            }

            id = R.id.ll_line1;
            LinearLayout llLine1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llLine1 == null) {
                break missingId;
            }

            id = R.id.ll_line2;
            LinearLayout llLine2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llLine2 == null) {
                break missingId;
            }

            id = R.id.ll_line3;
            LinearLayout llLine3 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llLine3 == null) {
                break missingId;
            }

            id = R.id.ll_line4;
            LinearLayout llLine4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llLine4 == null) {
                break missingId;
            }

            id = R.id.ll_line5;
            LinearLayout llLine5 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llLine5 == null) {
                break missingId;
            }

            id = R.id.ll_line6;
            LinearLayout llLine6 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llLine6 == null) {
                break missingId;
            }

            id = R.id.ll_line7;
            LinearLayout llLine7 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llLine7 == null) {
                break missingId;
            }

            id = R.id.ll_line8;
            LinearLayout llLine8 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llLine8 == null) {
                break missingId;
            }

            id = R.id.ll_question_order;
            LinearLayout llQuestionOrder = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llQuestionOrder == null) {
                break missingId;
            }

            // The id is spelled ll_questiondescribe, without an underscore between the words,
            // while the field is llQuestionDescribe. The R.id constant must match the layout's id,
            // not the field name.
            id = R.id.ll_questiondescribe;
            LinearLayout llQuestionDescribe = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llQuestionDescribe == null) {
                break missingId;
            }

            id = R.id.ll_select;
            LinearLayout llSelect = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llSelect == null) {
                break missingId;
            }

            id = R.id.ll_sing_along_with;
            LinearLayout llSingAlongWith = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llSingAlongWith == null) {
                break missingId;
            }

            // lyLearn and lyQuestionTitle use camel-case ids, unlike most ids here; R.id spells
            // each one exactly as the layout does.
            id = R.id.lyLearn;
            LinearLayout lyLearn = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (lyLearn == null) {
                break missingId;
            }

            id = R.id.lyQuestionTitle;
            LinearLayout lyQuestionTitle = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (lyQuestionTitle == null) {
                break missingId;
            }

            // rootLayout is not looked up and has no null check: it is rootView cast to
            // RelativeLayout. If the root is another ViewGroup, this cast throws
            // ClassCastException before the remaining lookups run.
            RelativeLayout rootLayout = (RelativeLayout) rootView;
            id = R.id.recyclerViewSelection;
            ScrollInnerRecyclerView recyclerViewSelection =
                    (ScrollInnerRecyclerView) ViewFinder.findChildViewById(rootView, id);
            if (recyclerViewSelection == null) {
                break missingId;
            }

            // rl_bottom_button is cast to LinearLayout and stored as llBottomButton; the cast
            // follows the element's class in the layout, not the rl prefix of the id.
            id = R.id.rl_bottom_button;
            LinearLayout llBottomButton = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llBottomButton == null) {
                break missingId;
            }

            id = R.id.rl_left_arrow;
            RelativeLayout rlLeftArrow = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (rlLeftArrow == null) {
                break missingId;
            }

            id = R.id.rl_middle;
            RelativeLayout rlMiddle = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (rlMiddle == null) {
                break missingId;
            }

            id = R.id.rl_title;
            RelativeLayout rlTitle = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.scroll_learn;
            ScrollView scrollLearn = (ScrollView) ViewFinder.findChildViewById(rootView, id);
            if (scrollLearn == null) {
                break missingId;
            }

            // The text_ lookups that follow are cast to TextView. Button and EditText extend
            // TextView, so elements of those classes under these ids also pass.
            id = R.id.text_answer;
            TextView textAnswer = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textAnswer == null) {
                break missingId;
            }

            id = R.id.text_collection;
            TextView textCollection = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textCollection == null) {
                break missingId;
            }

            id = R.id.text_exam_time;
            TextView textExamTime = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textExamTime == null) {
                break missingId;
            }

            id = R.id.text_play_time;
            TextView textPlayTime = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textPlayTime == null) {
                break missingId;
            }

            id = R.id.text_question_no;
            TextView textQuestionNo = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textQuestionNo == null) {
                break missingId;
            }

            // The result ids run text_result_11, then text_result_12_a and _b, then
            // text_result_7_a and _b; the a and b ids map to fields ending in A and B.
            id = R.id.text_result_11;
            TextView textResult11 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textResult11 == null) {
                break missingId;
            }

            id = R.id.text_result_12_a;
            TextView textResult12A = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textResult12A == null) {
                break missingId;
            }

            id = R.id.text_result_12_b;
            TextView textResult12B = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textResult12B == null) {
                break missingId;
            }

            id = R.id.text_result_7_a;
            TextView textResult7A = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textResult7A == null) {
                break missingId;
            }

            id = R.id.text_result_7_b;
            TextView textResult7B = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textResult7B == null) {
                break missingId;
            }

            id = R.id.text_times;
            TextView textTimes = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textTimes == null) {
                break missingId;
            }

            id = R.id.text_total_time;
            TextView textTotalTime = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textTotalTime == null) {
                break missingId;
            }

            id = R.id.tv_exam_title;
            TextView tvExamTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvExamTitle == null) {
                break missingId;
            }

            id = R.id.tv_exam_type;
            TextView tvExamType = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvExamType == null) {
                break missingId;
            }

            // Camel-case and snake-case ids are mixed among the tv_ lookups. Each must stay
            // spelled as in the layout, or R.id will not hold the constant at all.
            id = R.id.tvSectionName;
            TextView tvSectionName = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvSectionName == null) {
                break missingId;
            }

            id = R.id.tvSingTitle;
            TextView tvSingTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvSingTitle == null) {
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

            id = R.id.tvTypeName1;
            TextView tvTypeName1 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvTypeName1 == null) {
                break missingId;
            }

            // view_a and view_answer1 to view_answer8 need no cast because their fields are typed
            // View. Any element class under these ids is accepted, and only a missing id fails.
            id = R.id.view_a;
            View viewA = ViewFinder.findChildViewById(rootView, id);
            if (viewA == null) {
                break missingId;
            }

            id = R.id.view_answer1;
            View viewAnswer1 = ViewFinder.findChildViewById(rootView, id);
            if (viewAnswer1 == null) {
                break missingId;
            }

            id = R.id.view_answer2;
            View viewAnswer2 = ViewFinder.findChildViewById(rootView, id);
            if (viewAnswer2 == null) {
                break missingId;
            }

            id = R.id.view_answer3;
            View viewAnswer3 = ViewFinder.findChildViewById(rootView, id);
            if (viewAnswer3 == null) {
                break missingId;
            }

            id = R.id.view_answer4;
            View viewAnswer4 = ViewFinder.findChildViewById(rootView, id);
            if (viewAnswer4 == null) {
                break missingId;
            }

            id = R.id.view_answer5;
            View viewAnswer5 = ViewFinder.findChildViewById(rootView, id);
            if (viewAnswer5 == null) {
                break missingId;
            }

            id = R.id.view_answer6;
            View viewAnswer6 = ViewFinder.findChildViewById(rootView, id);
            if (viewAnswer6 == null) {
                break missingId;
            }

            id = R.id.view_answer7;
            View viewAnswer7 = ViewFinder.findChildViewById(rootView, id);
            if (viewAnswer7 == null) {
                break missingId;
            }

            id = R.id.view_answer8;
            View viewAnswer8 = ViewFinder.findChildViewById(rootView, id);
            if (viewAnswer8 == null) {
                break missingId;
            }

            // view_image1 to view_image4 are cast to DragBarImageView in ascending order, followed
            // by view_image_test.
            id = R.id.view_image1;
            DragBarImageView viewImage1 = (DragBarImageView) ViewFinder.findChildViewById(rootView, id);
            if (viewImage1 == null) {
                break missingId;
            }

            id = R.id.view_image2;
            DragBarImageView viewImage2 = (DragBarImageView) ViewFinder.findChildViewById(rootView, id);
            if (viewImage2 == null) {
                break missingId;
            }

            id = R.id.view_image3;
            DragBarImageView viewImage3 = (DragBarImageView) ViewFinder.findChildViewById(rootView, id);
            if (viewImage3 == null) {
                break missingId;
            }

            id = R.id.view_image4;
            DragBarImageView viewImage4 = (DragBarImageView) ViewFinder.findChildViewById(rootView, id);
            if (viewImage4 == null) {
                break missingId;
            }

            id = R.id.view_image_test;
            DragBarImageView viewImageTest = (DragBarImageView) ViewFinder.findChildViewById(rootView, id);
            if (viewImageTest == null) {
                break missingId;
            }

            // view_line1 to view_line8 are cast to DragBarLineView, one per index, in ascending
            // order.
            id = R.id.view_line1;
            DragBarLineView viewLine1 = (DragBarLineView) ViewFinder.findChildViewById(rootView, id);
            if (viewLine1 == null) {
                break missingId;
            }

            id = R.id.view_line2;
            DragBarLineView viewLine2 = (DragBarLineView) ViewFinder.findChildViewById(rootView, id);
            if (viewLine2 == null) {
                break missingId;
            }

            id = R.id.view_line3;
            DragBarLineView viewLine3 = (DragBarLineView) ViewFinder.findChildViewById(rootView, id);
            if (viewLine3 == null) {
                break missingId;
            }

            id = R.id.view_line4;
            DragBarLineView viewLine4 = (DragBarLineView) ViewFinder.findChildViewById(rootView, id);
            if (viewLine4 == null) {
                break missingId;
            }

            id = R.id.view_line5;
            DragBarLineView viewLine5 = (DragBarLineView) ViewFinder.findChildViewById(rootView, id);
            if (viewLine5 == null) {
                break missingId;
            }

            id = R.id.view_line6;
            DragBarLineView viewLine6 = (DragBarLineView) ViewFinder.findChildViewById(rootView, id);
            if (viewLine6 == null) {
                break missingId;
            }

            id = R.id.view_line7;
            DragBarLineView viewLine7 = (DragBarLineView) ViewFinder.findChildViewById(rootView, id);
            if (viewLine7 == null) {
                break missingId;
            }

            id = R.id.view_line8;
            DragBarLineView viewLine8 = (DragBarLineView) ViewFinder.findChildViewById(rootView, id);
            if (viewLine8 == null) {
                break missingId;
            }

            // The three webview_ ids are cast to WebView, so the layout must declare WebView or a
            // subclass for each.
            id = R.id.webview_exam_title;
            WebView webviewExamTitle = (WebView) ViewFinder.findChildViewById(rootView, id);
            if (webviewExamTitle == null) {
                break missingId;
            }

            id = R.id.webview_questiondescribe;
            WebView webviewQuestionDescribe = (WebView) ViewFinder.findChildViewById(rootView, id);
            if (webviewQuestionDescribe == null) {
                break missingId;
            }

            id = R.id.webview_questionselect;
            WebView webviewQuestionSelect = (WebView) ViewFinder.findChildViewById(rootView, id);
            if (webviewQuestionSelect == null) {
                break missingId;
            }

            // webviewTest is cast to TextView, not WebView. This is the last lookup, so reaching
            // the return below means every earlier lookup succeeded.
            id = R.id.webviewTest;
            TextView webviewTest = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (webviewTest == null) {
                break missingId;
            }

            // Reached only when no lookup broke out, so every child argument here is non-null. The
            // root is cast to RelativeLayout again for the first argument, and rootLayout fills
            // its own later slot. Arguments must stay in the constructor's parameter order, which
            // the compiler checks only by type.
            return new ActivityLearnSpeBinding((RelativeLayout) rootView, btnPost, btnCheckResult11,
                    btnCheckResult2, btnCheckResult8, btnListenAgain, btnNextQuestion, btnPlayVoice,
                    btnPreQuestion, btnSing, commxBackBtn, horizontalScrollView, imageCollection,
                    imageExam12Left, imageExam12Right, imageExam7, imageFolder, imagePlaySing,
                    imagePointVoice, imageSingOption, imageSort, imageStartSing, intonationViewGroup,
                    ivQuestionType, llCollection, llExam11, llExam11Image, llExam12, llExam7, llExam8,
                    llExamImage, llExamLine, llImage1, llImage2, llImage3, llImage4, llLine1, llLine2,
                    llLine3, llLine4, llLine5, llLine6, llLine7, llLine8, llQuestionOrder, llQuestionDescribe,
            llSelect, llSingAlongWith, lyLearn, lyQuestionTitle, rootLayout, recyclerViewSelection,
            llBottomButton, rlLeftArrow, rlMiddle, rlTitle, scrollLearn, textAnswer, textCollection,
            textExamTime, textPlayTime, textQuestionNo, textResult11, textResult12A, textResult12B,
            textResult7A, textResult7B, textTimes, textTotalTime, tvExamTitle, tvExamType, tvSectionName,
            tvSingTitle, tvTitle, tvTypeName, tvTypeName1, viewA, viewAnswer1, viewAnswer2, viewAnswer3,
            viewAnswer4, viewAnswer5, viewAnswer6, viewAnswer7, viewAnswer8, viewImage1, viewImage2,
            viewImage3, viewImage4, viewImageTest, viewLine1, viewLine2, viewLine3, viewLine4, viewLine5,
            viewLine6, viewLine7, viewLine8, webviewExamTitle, webviewQuestionDescribe, webviewQuestionSelect,
            webviewTest);
        }
        // Reached only through a break, with id holding the first lookup that returned null.
        // getResourceName turns that id into its full resource name. If the id has no name in the
        // resources, getResourceName throws Resources.NotFoundException instead of the exception
        // below.
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that resource name; for example, when
        // btn_post is the first absent view, the message ends with the full name of btn_post. The
        // exception is unchecked, and callers get no partially built binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
