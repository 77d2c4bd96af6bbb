/*
 * Holds direct references to the views of the activity_learn_simulation layout, so callers can
 * reach them without repeated lookups. The static bind method walks an inflated tree and looks up
 * each required child by its R.id constant through ViewFinder.findChildViewById. It casts each
 * result to the field's type and stops at the first lookup that returns null, throwing an
 * exception that names that resource. The inflate overloads inflate the layout, optionally add it
 * to a parent, and then hand the root to bind, so every binding built through them has passed the
 * same checks. All fields are final and set once by the constructor, and the root view itself
 * fills both root and rlContent.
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

import androidx.recyclerview.widget.RecyclerView;

import com.teltadex.ui.R;
import com.teltadex.ui.myview.DragBarImageView;
import com.teltadex.ui.myview.DragBarLineView;
import com.teltadex.ui.myview.IntonationView;
import com.teltadex.ui.myview.MyGridView;

import viewutil.ViewFinder;

/**
 * 模考练习界面数据绑定类
 */
public final class ActivityLearnSimulationBinding {

    // 根布局
    public final RelativeLayout root;
    
    // 按钮
    public final Button btnPost;
    /**
     * When the binding comes from bind or inflate, each button field holds the view found under
     * its matching id: btn_post for btnPost and button_* for the rest, such as
     * button_check_result_11 for btnCheckResult11. bind throws before construction if any of them
     * is absent, so code that reads these fields afterwards needs no null checks.
     */
    public final Button btnCheckResult11;
    public final Button btnCheckResult8;
    public final Button btnListenAgain;
    public final Button btnNextQuestion;
    /**
     * btnPlayVoice, btnPreQuestion and btnSing are bound from button_play_voice,
     * button_pre_question and button_sing. Renaming a field here does not change which id bind
     * looks up; the id constant in bind must be changed separately.
     */
    public final Button btnPlayVoice;
    public final Button btnPreQuestion;
    public final Button btnSing;
    
    // 返回按钮
    public final ImageView commxBackBtn;
    
    // 选择题网格
    public final MyGridView gridSelection;
    
    // 滚动视图
    public final HorizontalScrollView horizontalScrollView;
    
    // 图片
    public final ImageView imageCollection;
    /**
     * Bound from image_exam_12_left, image_exam_12_right and image_exam_7. bind casts each found
     * view to ImageView, so if the layout puts a different view class under one of these ids, bind
     * fails with ClassCastException rather than the missing-view exception.
     */
    public final ImageView imageExam12Left;
    public final ImageView imageExam12Right;
    public final ImageView imageExam7;
    /**
     * The remaining image fields, from imageFolder to imageStartSing, come from image_folder,
     * image_play_sing, image_point_voice, image_sing_option, image_sort and image_start_sing. All
     * are required: bind looks up every one of them and gives up at the first that is absent.
     */
    public final ImageView imageFolder;
    public final ImageView imagePlaySing;
    public final ImageView imagePointVoice;
    public final ImageView imageSingOption;
    public final ImageView imageSort;
    public final ImageView imageStartSing;
    
    // 音调视图
    public final IntonationView intonationViewGroup;
    
    // 题目类型图标
    public final ImageView ivQuestionType;
    
    // 各种线性布局
    public final LinearLayout llCollection;
    /**
     * Bound from ll_exam_11, ll_exam_11_image, ll_exam_12, ll_exam_7 and ll_exam_8, each cast to
     * LinearLayout. bind performs these lookups in the same order as the fields are declared here.
     */
    public final LinearLayout llExam11;
    public final LinearLayout llExam11Image;
    public final LinearLayout llExam12;
    public final LinearLayout llExam7;
    public final LinearLayout llExam8;
    /**
     * Typed as ImageView even though its neighbours with the ll prefix are LinearLayouts. bind
     * casts ll_exam_image to ImageView to match, so changing this field's type also means changing
     * that cast and the view class in the layout.
     */
    public final ImageView llExamImage;
    public final LinearLayout llExamLine;
    /**
     * llImage1 to llImage4 and llLine1 to llLine8 are bound one by one from ll_image1 to ll_image4
     * and ll_line1 to ll_line8. bind checks them in ascending number, so if for example both
     * ll_line3 and ll_line6 are absent, only ll_line3 is reported.
     */
    public final LinearLayout llImage1;
    public final LinearLayout llImage2;
    public final LinearLayout llImage3;
    public final LinearLayout llImage4;
    public final LinearLayout llLine1;
    public final LinearLayout llLine2;
    public final LinearLayout llLine3;
    public final LinearLayout llLine4;
    public final LinearLayout llLine5;
    public final LinearLayout llLine6;
    public final LinearLayout llLine7;
    public final LinearLayout llLine8;
    public final LinearLayout llQuestionOrder;
    /**
     * Bound from ll_questiondescribe, an id written without an underscore between the words.
     * lyLearn and lyQuestionTitle use the camel-case ids lyLearn and lyQuestionTitle, so id
     * spellings in this layout do not follow one pattern and must be checked against bind rather
     * than inferred from field names.
     */
    public final LinearLayout llQuestionDescribe;
    public final LinearLayout llSelect;
    public final LinearLayout llSingAlongWith;
    public final LinearLayout lyLearn;
    public final LinearLayout lyQuestionTitle;
    
    // 根视图本身
    public final RelativeLayout rlContent;
    
    // 其他内容视图
    public final RecyclerView recyclerViewSelection;
    /**
     * Typed as LinearLayout despite the rl prefix. bind casts the view under rl_bottom_button to
     * LinearLayout, so the layout must keep that view class for binding to succeed.
     */
    public final LinearLayout rlBottomButton;
    /**
     * rlLeftArrow, rlMiddle and rlTitle are RelativeLayouts taken from rl_left_arrow, rl_middle
     * and rl_title. scrollLearn comes from scroll_learn and is cast to ScrollView.
     */
    public final RelativeLayout rlLeftArrow;
    public final RelativeLayout rlMiddle;
    public final RelativeLayout rlTitle;
    public final ScrollView scrollLearn;

    // 文本视图
    public final TextView textAnswer;
    /**
     * The text fields map to text_* or tv_* ids; for example, textCollection comes from
     * text_collection and textExamTime from text_exam_time. Each is cast to TextView, so any
     * TextView subclass in the layout also satisfies bind.
     */
    public final TextView textCollection;
    public final TextView textExamTime;
    public final TextView textPlayTime;
    public final TextView textQuestionNo;
    public final TextView textResult11;
    /**
     * textResult12A and textResult12B come from text_result_12_a and text_result_12_b, and
     * textResult7A and textResult7B from text_result_7_a and text_result_7_b. The suffix letter in
     * each field name becomes a trailing _a or _b segment in the id.
     */
    public final TextView textResult12A;
    public final TextView textResult12B;
    public final TextView textResult7A;
    public final TextView textResult7B;
    public final TextView textTimes;
    public final TextView textTotalTime;
    public final TextView tvExamTitle;
    public final TextView tvExamType;
    /**
     * tvSectionName, tvSingTitle, tvTypeName and tvTypeName1 use camel-case ids that match the
     * field names exactly. Their neighbours tvExamTitle, tvExamType, tvTimeDown and tvTitle use
     * snake-case ids such as tv_exam_title.
     */
    public final TextView tvSectionName;
    public final TextView tvSingTitle;
    public final TextView tvTimeDown;
    public final TextView tvTitle;
    public final TextView tvTypeName;
    public final TextView tvTypeName1;

    // 视图
    public final View viewA;
    /**
     * Stored as plain View. bind assigns the lookup result for view_answer1 to view_answer8, and
     * for view_a, without any cast, so any view class under those ids is accepted; only the view's
     * presence is checked.
     */
    public final View viewAnswer1;
    public final View viewAnswer2;
    public final View viewAnswer3;
    public final View viewAnswer4;
    public final View viewAnswer5;
    public final View viewAnswer6;
    public final View viewAnswer7;
    public final View viewAnswer8;

    // 自定义视图
    public final DragBarImageView viewImage1;
    /**
     * viewImage1 to viewImage4 and viewImageTest come from view_image1 to view_image4 and
     * view_image_test, each cast to DragBarImageView. The view under each of those ids in the
     * layout must therefore be that class or a subclass of it.
     */
    public final DragBarImageView viewImage2;
    public final DragBarImageView viewImage3;
    public final DragBarImageView viewImage4;
    public final DragBarImageView viewImageTest;
    /**
     * viewLine1 to viewLine8 come from view_line1 to view_line8, each cast to DragBarLineView.
     * bind looks them up after all the image views, so an absent image view is reported even when
     * a line view is also missing.
     */
    public final DragBarLineView viewLine1;
    public final DragBarLineView viewLine2;
    public final DragBarLineView viewLine3;
    public final DragBarLineView viewLine4;
    public final DragBarLineView viewLine5;
    public final DragBarLineView viewLine6;
    public final DragBarLineView viewLine7;
    public final DragBarLineView viewLine8;

    // WebView
    public final WebView webViewExamTitle;
    /**
     * Bound from webview_questiondescribe and webview_questionselect, ids written without an
     * underscore between the words, while webViewExamTitle comes from webview_exam_title.
     */
    public final WebView webViewQuestionDescribe;
    public final WebView webViewQuestionSelect;
    
    /**
     * 构造函数
     */
    public ActivityLearnSimulationBinding(
            RelativeLayout root, Button btnPost, Button btnCheckResult11, Button btnCheckResult8,
            Button btnListenAgain, Button btnNextQuestion, Button btnPlayVoice, Button btnPreQuestion,
            Button btnSing, ImageView commxBackBtn, MyGridView gridSelection, HorizontalScrollView horizontalScrollView,
            ImageView imageCollection, ImageView imageExam12Left, ImageView imageExam12Right, ImageView imageExam7,
            ImageView imageFolder, ImageView imagePlaySing, ImageView imagePointVoice, ImageView imageSingOption,
            ImageView imageSort, ImageView imageStartSing, IntonationView intonationViewGroup, ImageView ivQuestionType,
            LinearLayout llCollection, LinearLayout llExam11, LinearLayout llExam11Image, LinearLayout llExam12,
            LinearLayout llExam7, LinearLayout llExam8, ImageView llExamImage, LinearLayout llExamLine,
            LinearLayout llImage1, LinearLayout llImage2, LinearLayout llImage3, LinearLayout llImage4,
            LinearLayout llLine1, LinearLayout llLine2, LinearLayout llLine3, LinearLayout llLine4,
            LinearLayout llLine5, LinearLayout llLine6, LinearLayout llLine7, LinearLayout llLine8,
            LinearLayout llQuestionOrder, LinearLayout llQuestionDescribe, LinearLayout llSelect,
            LinearLayout llSingAlongWith, LinearLayout lyLearn,
            LinearLayout lyQuestionTitle, RelativeLayout rlContent, RecyclerView recyclerViewSelection,
            LinearLayout rlBottomButton, RelativeLayout rlLeftArrow, RelativeLayout rlMiddle,
            RelativeLayout rlTitle, ScrollView scrollLearn, TextView textAnswer,
            TextView textCollection, TextView textExamTime, TextView textPlayTime, TextView textQuestionNo,
            TextView textResult11, TextView textResult12A, TextView textResult12B, TextView textResult7A,
            TextView textResult7B, TextView textTimes, TextView textTotalTime, TextView tvExamTitle,
            TextView tvExamType, TextView tvSectionName, TextView tvSingTitle, TextView tvTimeDown,
            TextView tvTitle, TextView tvTypeName, TextView tvTypeName1, View viewA, View viewAnswer1,
            View viewAnswer2, View viewAnswer3, View viewAnswer4, View viewAnswer5, View viewAnswer6,
            View viewAnswer7, View viewAnswer8, DragBarImageView viewImage1, DragBarImageView viewImage2,
            DragBarImageView viewImage3, DragBarImageView viewImage4, DragBarImageView viewImageTest,
            DragBarLineView viewLine1, DragBarLineView viewLine2, DragBarLineView viewLine3,
            DragBarLineView viewLine4, DragBarLineView viewLine5, DragBarLineView viewLine6,
            DragBarLineView viewLine7, DragBarLineView viewLine8, WebView webViewExamTitle,
            WebView webViewQuestionDescribe, WebView webViewQuestionSelect) {
        // Stores each argument in the field of the same name and checks nothing. Only bind ensures
        // that every view exists, so calling this constructor directly with nulls yields a binding
        // with null fields. Many parameters share a type and are passed by position, so swapping
        // two adjacent TextView or LinearLayout arguments still compiles but binds the wrong
        // views.
        this.root = root;
        this.btnPost = btnPost;
        this.btnCheckResult11 = btnCheckResult11;
        this.btnCheckResult8 = btnCheckResult8;
        this.btnListenAgain = btnListenAgain;
        this.btnNextQuestion = btnNextQuestion;
        this.btnPlayVoice = btnPlayVoice;
        this.btnPreQuestion = btnPreQuestion;
        this.btnSing = btnSing;
        this.commxBackBtn = commxBackBtn;
        this.gridSelection = gridSelection;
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
        this.rlContent = rlContent;
        this.recyclerViewSelection = recyclerViewSelection;
        this.rlBottomButton = rlBottomButton;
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
        this.tvTimeDown = tvTimeDown;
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
        this.webViewExamTitle = webViewExamTitle;
        this.webViewQuestionDescribe = webViewQuestionDescribe;
        this.webViewQuestionSelect = webViewQuestionSelect;
    }
    
    /**
     * 绑定View对象
     */
    public static ActivityLearnSimulationBinding bind(View rootView) {
        // id always holds the resource id of the lookup in progress, because each step assigns it
        // before calling findChildViewById. After a break it therefore still names the view that
        // came back null. Java accepts reading id after the block without an initializer, because
        // the block's first statement assigns it before any break can run.
        int id;
        // 任一必需视图缺失时跳出，并报告缺失视图的 ID
        missingId: {
            // 按钮
            id = R.id.btn_post;
            // Each step looks the id up under rootView, casts the result, and breaks out of
            // missingId on null. For example, if btn_post is found but button_check_result_11 is
            // not, id holds button_check_result_11 when control leaves the block, and that
            // resource name goes into the exception. Because the order is fixed, only the first
            // missing view is reported even when several are absent.
            Button btnPost = (Button) ViewFinder.findChildViewById(rootView, id);
            if (btnPost == null) break missingId;
            id = R.id.button_check_result_11;
            Button btnCheckResult11 = (Button) ViewFinder.findChildViewById(rootView, id);
            if (btnCheckResult11 == null) break missingId;
            id = R.id.button_check_result_8;
            Button btnCheckResult8 = (Button) ViewFinder.findChildViewById(rootView, id);
            if (btnCheckResult8 == null) break missingId;
            id = R.id.button_listen_again;
            Button btnListenAgain = (Button) ViewFinder.findChildViewById(rootView, id);
            if (btnListenAgain == null) break missingId;
            id = R.id.button_next_question;
            Button btnNextQuestion = (Button) ViewFinder.findChildViewById(rootView, id);
            if (btnNextQuestion == null) break missingId;
            id = R.id.button_play_voice;
            Button btnPlayVoice = (Button) ViewFinder.findChildViewById(rootView, id);
            if (btnPlayVoice == null) break missingId;
            id = R.id.button_pre_question;
            Button btnPreQuestion = (Button) ViewFinder.findChildViewById(rootView, id);
            if (btnPreQuestion == null) break missingId;
            id = R.id.button_sing;
            Button btnSing = (Button) ViewFinder.findChildViewById(rootView, id);
            if (btnSing == null) break missingId;
            
            // 返回按钮
            id = R.id.commx_back_btn;
            // The back button is cast to ImageView rather than Button, so the layout can use an
            // image for it. As with every step, the cast of a null result succeeds, and the null
            // check that follows is what catches absence.
            ImageView commxBackBtn = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (commxBackBtn == null) break missingId;
            
            // 选择题网格
            id = R.id.gridSelection;
            // The cast to MyGridView runs before the null check. A null result passes the cast
            // without error, so only a view of another class throws ClassCastException here, and
            // that exception propagates out of bind rather than being reported through id.
            MyGridView gridSelection = (MyGridView) ViewFinder.findChildViewById(rootView, id);
            if (gridSelection == null) break missingId;
            
            // 滚动视图
            id = R.id.horizontalscrollview;
            // The id horizontalscrollview is entirely lower case, unlike the camel-case field
            // name, so searching the layout for the field name will not find it.
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewFinder.findChildViewById(rootView, id);
            if (horizontalScrollView == null) break missingId;
            
            // 图片
            id = R.id.image_collection;
            ImageView imageCollection = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageCollection == null) break missingId;
            id = R.id.image_exam_12_left;
            ImageView imageExam12Left = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageExam12Left == null) break missingId;
            id = R.id.image_exam_12_right;
            ImageView imageExam12Right = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageExam12Right == null) break missingId;
            id = R.id.image_exam_7;
            ImageView imageExam7 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageExam7 == null) break missingId;
            id = R.id.image_folder;
            ImageView imageFolder = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageFolder == null) break missingId;
            id = R.id.image_play_sing;
            ImageView imagePlaySing = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imagePlaySing == null) break missingId;
            id = R.id.image_point_voice;
            ImageView imagePointVoice = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imagePointVoice == null) break missingId;
            id = R.id.image_sing_option;
            ImageView imageSingOption = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageSingOption == null) break missingId;
            id = R.id.image_sort;
            ImageView imageSort = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageSort == null) break missingId;
            id = R.id.image_start_sing;
            ImageView imageStartSing = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageStartSing == null) break missingId;
            
            // 音调视图
            id = R.id.intonationViewGroup;
            // The intonation view must be an IntonationView instance under intonationViewGroup.
            // Like every other lookup, its absence stops binding immediately, so none of the views
            // listed after it is looked up.
            IntonationView intonationViewGroup = (IntonationView) ViewFinder.findChildViewById(rootView, id);
            if (intonationViewGroup == null) break missingId;
            
            // 题目类型图标
            id = R.id.ivQuestionType;
            ImageView ivQuestionType = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (ivQuestionType == null) break missingId;
            
            // 各种线性布局
            id = R.id.ll_collection;
            LinearLayout llCollection = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llCollection == null) break missingId;
            id = R.id.ll_exam_11;
            LinearLayout llExam11 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llExam11 == null) break missingId;
            id = R.id.ll_exam_11_image;
            LinearLayout llExam11Image = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llExam11Image == null) break missingId;
            id = R.id.ll_exam_12;
            LinearLayout llExam12 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llExam12 == null) break missingId;
            id = R.id.ll_exam_7;
            LinearLayout llExam7 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llExam7 == null) break missingId;
            id = R.id.ll_exam_8;
            LinearLayout llExam8 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llExam8 == null) break missingId;
            id = R.id.ll_exam_image;
            // ll_exam_image is cast to ImageView to match the field, unlike the surrounding ll_*
            // lookups, which all cast to LinearLayout.
            ImageView llExamImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (llExamImage == null) break missingId;
            id = R.id.ll_exam_line;
            LinearLayout llExamLine = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llExamLine == null) break missingId;
            id = R.id.ll_image1;
            LinearLayout llImage1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llImage1 == null) break missingId;
            id = R.id.ll_image2;
            LinearLayout llImage2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llImage2 == null) break missingId;
            id = R.id.ll_image3;
            LinearLayout llImage3 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llImage3 == null) break missingId;
            id = R.id.ll_image4;
            LinearLayout llImage4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llImage4 == null) break missingId;
            // The eight ll_line lookups run in numeric order. If ll_line5 is missing, id is left
            // at ll_line5 and the remaining line containers are never looked up.
            id = R.id.ll_line1;
            LinearLayout llLine1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llLine1 == null) break missingId;
            id = R.id.ll_line2;
            LinearLayout llLine2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llLine2 == null) break missingId;
            id = R.id.ll_line3;
            LinearLayout llLine3 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llLine3 == null) break missingId;
            id = R.id.ll_line4;
            LinearLayout llLine4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llLine4 == null) break missingId;
            id = R.id.ll_line5;
            LinearLayout llLine5 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llLine5 == null) break missingId;
            id = R.id.ll_line6;
            LinearLayout llLine6 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llLine6 == null) break missingId;
            id = R.id.ll_line7;
            LinearLayout llLine7 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llLine7 == null) break missingId;
            id = R.id.ll_line8;
            LinearLayout llLine8 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llLine8 == null) break missingId;
            id = R.id.ll_question_order;
            LinearLayout llQuestionOrder = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llQuestionOrder == null) break missingId;
            id = R.id.ll_questiondescribe;
            LinearLayout llQuestionDescribe = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llQuestionDescribe == null) break missingId;
            id = R.id.ll_select;
            LinearLayout llSelect = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llSelect == null) break missingId;
            id = R.id.ll_sing_along_with;
            LinearLayout llSingAlongWith = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (llSingAlongWith == null) break missingId;
            id = R.id.lyLearn;
            LinearLayout lyLearn = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (lyLearn == null) break missingId;
            id = R.id.lyQuestionTitle;
            LinearLayout lyQuestionTitle = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (lyQuestionTitle == null) break missingId;
            
            // 根视图
            RelativeLayout rlContent = (RelativeLayout) rootView;
            
            // 其他内容
            id = R.id.recyclerViewSelection;
            // The line just above takes rlContent from rootView by a cast alone, so bind expects a
            // RelativeLayout root and throws ClassCastException otherwise, even though all the
            // earlier lookups have already succeeded. The recycler list after it is required like
            // every other view.
            RecyclerView recyclerViewSelection = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
            if (recyclerViewSelection == null) break missingId;
            id = R.id.rl_bottom_button;
            // rl_bottom_button is cast to LinearLayout here, so a RelativeLayout under this id, as
            // its prefix might suggest, would fail binding.
            LinearLayout rlBottomButton = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (rlBottomButton == null) break missingId;
            id = R.id.rl_left_arrow;
            RelativeLayout rlLeftArrow = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (rlLeftArrow == null) break missingId;
            id = R.id.rl_middle;
            RelativeLayout rlMiddle = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (rlMiddle == null) break missingId;
            id = R.id.rl_title;
            RelativeLayout rlTitle = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (rlTitle == null) break missingId;
            id = R.id.scroll_learn;
            ScrollView scrollLearn = (ScrollView) ViewFinder.findChildViewById(rootView, id);
            if (scrollLearn == null) break missingId;
            
            // 文本视图
            id = R.id.text_answer;
            // The text lookups follow the order of the field declarations, from text_answer to
            // tvTypeName1, so an absent text view is reported only if every view checked earlier
            // was found.
            TextView textAnswer = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textAnswer == null) break missingId;
            id = R.id.text_collection;
            TextView textCollection = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textCollection == null) break missingId;
            id = R.id.text_exam_time;
            TextView textExamTime = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textExamTime == null) break missingId;
            id = R.id.text_play_time;
            TextView textPlayTime = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textPlayTime == null) break missingId;
            id = R.id.text_question_no;
            TextView textQuestionNo = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textQuestionNo == null) break missingId;
            id = R.id.text_result_11;
            TextView textResult11 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textResult11 == null) break missingId;
            id = R.id.text_result_12_a;
            TextView textResult12A = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textResult12A == null) break missingId;
            id = R.id.text_result_12_b;
            TextView textResult12B = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textResult12B == null) break missingId;
            id = R.id.text_result_7_a;
            TextView textResult7A = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textResult7A == null) break missingId;
            id = R.id.text_result_7_b;
            TextView textResult7B = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textResult7B == null) break missingId;
            id = R.id.text_times;
            TextView textTimes = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textTimes == null) break missingId;
            id = R.id.text_total_time;
            TextView textTotalTime = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textTotalTime == null) break missingId;
            id = R.id.tv_exam_title;
            TextView tvExamTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvExamTitle == null) break missingId;
            id = R.id.tv_exam_type;
            TextView tvExamType = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvExamType == null) break missingId;
            id = R.id.tvSectionName;
            TextView tvSectionName = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvSectionName == null) break missingId;
            id = R.id.tvSingTitle;
            TextView tvSingTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvSingTitle == null) break missingId;
            id = R.id.tv_time_down;
            TextView tvTimeDown = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvTimeDown == null) break missingId;
            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.tvTypeName;
            TextView tvTypeName = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvTypeName == null) break missingId;
            id = R.id.tvTypeName1;
            TextView tvTypeName1 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tvTypeName1 == null) break missingId;
            
            // 视图
            id = R.id.view_a;
            // No cast is applied to the view_* results, so these steps fail only on absence, never
            // on the view's class.
            View viewA = ViewFinder.findChildViewById(rootView, id);
            if (viewA == null) break missingId;
            id = R.id.view_answer1;
            View viewAnswer1 = ViewFinder.findChildViewById(rootView, id);
            if (viewAnswer1 == null) break missingId;
            id = R.id.view_answer2;
            View viewAnswer2 = ViewFinder.findChildViewById(rootView, id);
            if (viewAnswer2 == null) break missingId;
            id = R.id.view_answer3;
            View viewAnswer3 = ViewFinder.findChildViewById(rootView, id);
            if (viewAnswer3 == null) break missingId;
            id = R.id.view_answer4;
            View viewAnswer4 = ViewFinder.findChildViewById(rootView, id);
            if (viewAnswer4 == null) break missingId;
            id = R.id.view_answer5;
            View viewAnswer5 = ViewFinder.findChildViewById(rootView, id);
            if (viewAnswer5 == null) break missingId;
            id = R.id.view_answer6;
            View viewAnswer6 = ViewFinder.findChildViewById(rootView, id);
            if (viewAnswer6 == null) break missingId;
            id = R.id.view_answer7;
            View viewAnswer7 = ViewFinder.findChildViewById(rootView, id);
            if (viewAnswer7 == null) break missingId;
            id = R.id.view_answer8;
            View viewAnswer8 = ViewFinder.findChildViewById(rootView, id);
            if (viewAnswer8 == null) break missingId;
            
            // 自定义视图
            id = R.id.view_image1;
            // The drag-bar image views are checked before the drag-bar line views. A layout
            // missing both view_image2 and view_line1 therefore reports view_image2.
            DragBarImageView viewImage1 = (DragBarImageView) ViewFinder.findChildViewById(rootView, id);
            if (viewImage1 == null) break missingId;
            id = R.id.view_image2;
            DragBarImageView viewImage2 = (DragBarImageView) ViewFinder.findChildViewById(rootView, id);
            if (viewImage2 == null) break missingId;
            id = R.id.view_image3;
            DragBarImageView viewImage3 = (DragBarImageView) ViewFinder.findChildViewById(rootView, id);
            if (viewImage3 == null) break missingId;
            id = R.id.view_image4;
            DragBarImageView viewImage4 = (DragBarImageView) ViewFinder.findChildViewById(rootView, id);
            if (viewImage4 == null) break missingId;
            id = R.id.view_image_test;
            DragBarImageView viewImageTest = (DragBarImageView) ViewFinder.findChildViewById(rootView, id);
            if (viewImageTest == null) break missingId;
            
            id = R.id.view_line1;
            DragBarLineView viewLine1 = (DragBarLineView) ViewFinder.findChildViewById(rootView, id);
            if (viewLine1 == null) break missingId;
            id = R.id.view_line2;
            DragBarLineView viewLine2 = (DragBarLineView) ViewFinder.findChildViewById(rootView, id);
            if (viewLine2 == null) break missingId;
            id = R.id.view_line3;
            DragBarLineView viewLine3 = (DragBarLineView) ViewFinder.findChildViewById(rootView, id);
            if (viewLine3 == null) break missingId;
            id = R.id.view_line4;
            DragBarLineView viewLine4 = (DragBarLineView) ViewFinder.findChildViewById(rootView, id);
            if (viewLine4 == null) break missingId;
            id = R.id.view_line5;
            DragBarLineView viewLine5 = (DragBarLineView) ViewFinder.findChildViewById(rootView, id);
            if (viewLine5 == null) break missingId;
            id = R.id.view_line6;
            DragBarLineView viewLine6 = (DragBarLineView) ViewFinder.findChildViewById(rootView, id);
            if (viewLine6 == null) break missingId;
            id = R.id.view_line7;
            DragBarLineView viewLine7 = (DragBarLineView) ViewFinder.findChildViewById(rootView, id);
            if (viewLine7 == null) break missingId;
            id = R.id.view_line8;
            DragBarLineView viewLine8 = (DragBarLineView) ViewFinder.findChildViewById(rootView, id);
            if (viewLine8 == null) break missingId;
            
            // WebView
            id = R.id.webview_exam_title;
            // The web views are the last required lookups. When webview_questionselect is found,
            // control falls through to the return, and id is never read.
            WebView webViewExamTitle = (WebView) ViewFinder.findChildViewById(rootView, id);
            if (webViewExamTitle == null) break missingId;
            id = R.id.webview_questiondescribe;
            WebView webViewQuestionDescribe = (WebView) ViewFinder.findChildViewById(rootView, id);
            if (webViewQuestionDescribe == null) break missingId;
            id = R.id.webview_questionselect;
            WebView webViewQuestionSelect = (WebView) ViewFinder.findChildViewById(rootView, id);
            if (webViewQuestionSelect == null) break missingId;
            
            // Reached only when every lookup has succeeded. rlContent is passed twice, first as
            // root and again as rlContent, so getRoot() and the rlContent field give the same
            // object. The argument order must mirror the constructor's parameter list exactly,
            // because the compiler cannot catch swapped arguments of the same type.
            return new ActivityLearnSimulationBinding(
                    rlContent, btnPost, btnCheckResult11, btnCheckResult8, btnListenAgain,
                    btnNextQuestion, btnPlayVoice, btnPreQuestion, btnSing, commxBackBtn,
                    gridSelection, horizontalScrollView, imageCollection, imageExam12Left,
                    imageExam12Right, imageExam7, imageFolder, imagePlaySing, imagePointVoice,
                    imageSingOption, imageSort, imageStartSing, intonationViewGroup, ivQuestionType,
                    llCollection, llExam11, llExam11Image, llExam12, llExam7, llExam8,
                    llExamImage, llExamLine, llImage1, llImage2, llImage3, llImage4,
                    llLine1, llLine2, llLine3, llLine4, llLine5, llLine6, llLine7, llLine8,
                    llQuestionOrder, llQuestionDescribe, llSelect, llSingAlongWith, lyLearn, lyQuestionTitle,
                    rlContent, recyclerViewSelection, rlBottomButton, rlLeftArrow, rlMiddle,
                    rlTitle, scrollLearn, textAnswer, textCollection, textExamTime,
                    textPlayTime, textQuestionNo, textResult11, textResult12A, textResult12B,
                    textResult7A, textResult7B, textTimes, textTotalTime, tvExamTitle,
                    tvExamType, tvSectionName, tvSingTitle, tvTimeDown, tvTitle,
                    tvTypeName, tvTypeName1, viewA, viewAnswer1, viewAnswer2,
                    viewAnswer3, viewAnswer4, viewAnswer5, viewAnswer6, viewAnswer7,
                    viewAnswer8, viewImage1, viewImage2, viewImage3, viewImage4,
                    viewImageTest, viewLine1, viewLine2, viewLine3, viewLine4,
                    viewLine5, viewLine6, viewLine7, viewLine8, webViewExamTitle,
                    webViewQuestionDescribe, webViewQuestionSelect);
        }
        // Runs only after a break out of missingId. getResourceName turns the numeric id into its
        // full package:type/entry form, so the message names the layout id, such as text_answer,
        // instead of an opaque integer.
        String resourceName = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException carrying the resource name, and no
        // partial binding is returned. A caller that wants to tell a missing view apart from other
        // errors has to go by this message text.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * 从 LayoutInflater 加载布局
     */
    public static ActivityLearnSimulationBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching. The root therefore gets no parent-derived
        // layout parameters, and the caller must place binding.getRoot() into a window or
        // container itself.
        return inflate(inflater, null, false);
    }

    /**
     * 从 LayoutInflater 加载布局
     */
    public static ActivityLearnSimulationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so that inflate returns the layout's own root
        // rather than parent. A non-null parent still lets the inflater build layout parameters
        // suited to it, and attaching is done by hand below only when requested.
        View root = inflater.inflate(R.layout.activity_learn_simulation, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; otherwise this call throws
            // NullPointerException. The root is added before bind runs, so if bind then throws for
            // a missing view, the inflated tree stays attached to parent.
            parent.addView(root);
        }
        // bind receives the inflated layout root, so whether its RelativeLayout cast succeeds
        // depends on the top-level element of activity_learn_simulation.
        return bind(root);
    }
    
    /**
     * 获取根视图
     */
    public RelativeLayout getRoot() {
        // For a binding built by bind or inflate, this is the same object as rlContent, because
        // the constructor received that view for both parameters.
        return root;
    }
}
