/*
 * Gives typed access to the children of the activity_my_course layout, whose root must be a
 * LinearLayout. inflate creates the tree and passes its root to bind. bind fetches eight children
 * by id in a fixed order, among them two YcCardView items and a SwipeMenuListView. It builds the
 * holder only when all eight are present; a missing one ends in a NullPointerException naming its
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.teltadex.ui.R;
import com.zyp.cardview.YcCardView;

import viewutil.ViewFinder;

public final class ActivityMyCourseBinding {
    /**
     * The view given to bind, cast to LinearLayout rather than looked up by id.
     */
    public final LinearLayout rootView;
    public final YcCardView addGroupCard;
    public final ImageView backButton;
    public final RelativeLayout leftArrowLayout;
    public final LinearLayout teacherOptionsLayout;
    public final RelativeLayout titleLayout;
    public final TextView titleText;
    /**
     * Declared after titleText, but the constructor takes it as the third argument. Callers of the
     * constructor must follow the parameter order, not the field order.
     */
    public final YcCardView studentManagerCard;
    /**
     * Bound from id xlistData, which is a different id from the xlist_data used by
     * ActivitySectionDetailBinding.
     */
    public final SwipeMenuListView courseListView;

    /**
     * Stores each reference unchecked; only bind ensures none is null.
     */
    public ActivityMyCourseBinding(
        LinearLayout rootView,
        YcCardView addGroupCard,
        YcCardView studentManagerCard,
        ImageView backButton,
        LinearLayout teacherOptionsLayout,
        RelativeLayout leftArrowLayout,
        RelativeLayout titleLayout,
        TextView titleText,
        SwipeMenuListView courseListView) {
        this.rootView = rootView;
        this.addGroupCard = addGroupCard;
        this.studentManagerCard = studentManagerCard;
        this.backButton = backButton;
        this.teacherOptionsLayout = teacherOptionsLayout;
        this.leftArrowLayout = leftArrowLayout;
        this.titleLayout = titleLayout;
        this.titleText = titleText;
        this.courseListView = courseListView;
    }

    /**
     * view must be a LinearLayout containing all eight ids below. inflate passes the root it just
     * created.
     */
    public static ActivityMyCourseBinding bind(View view) {
        // Tracks the id of the lookup in progress so the single throw below reports the first
        // missing child. Example: with button_add_group and buttonStudentManager present but
        // commx_back_btn absent, id ends at R.id.commx_back_btn.
        int id;
        id = R.id.button_add_group;
        // A view of a type other than YcCardView under this id throws ClassCastException before
        // the null check.
        YcCardView addGroupCard = (YcCardView) ViewFinder.findChildViewById(view, R.id.button_add_group);
        if (addGroupCard != null) {
            id = R.id.buttonStudentManager;
            YcCardView studentManagerCard = (YcCardView) ViewFinder.findChildViewById(view, R.id.buttonStudentManager);
            if (studentManagerCard != null) {
                id = R.id.commx_back_btn;
                ImageView backButton = (ImageView) ViewFinder.findChildViewById(view, R.id.commx_back_btn);
                if (backButton != null) {
                    id = R.id.lyTeacherOptions;
                    LinearLayout teacherOptionsLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.lyTeacherOptions);
                    if (teacherOptionsLayout != null) {
                        // This layout uses id rl_left_arrow, whereas the modify-pass and register
                        // holders look up rlLeftArrow. They are separate ids and not
                        // interchangeable.
                        id = R.id.rl_left_arrow;
                        RelativeLayout leftArrowLayout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rl_left_arrow);
                        if (leftArrowLayout != null) {
                            id = R.id.rl_title;
                            RelativeLayout titleLayout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rl_title);
                            if (titleLayout != null) {
                                id = R.id.tv_title;
                                TextView titleText = (TextView) ViewFinder.findChildViewById(view, R.id.tv_title);
                                if (titleText != null) {
                                    id = R.id.xlistData;
                                    SwipeMenuListView courseListView = (SwipeMenuListView) ViewFinder.findChildViewById(view, R.id.xlistData);
                                    if (courseListView != null) {
                                        // The root is cast to LinearLayout. A root of another type
                                        // fails with ClassCastException after all eight lookups
                                        // have succeeded.
                                        return new ActivityMyCourseBinding(
                                            (LinearLayout) view,
                                            addGroupCard,
                                            studentManagerCard,
                                            backButton,
                                            teacherOptionsLayout,
                                            leftArrowLayout,
                                            titleLayout,
                                            titleText,
                                            courseListView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the eight checks failed, so id names that lookup, for example a
        // message ending in id/lyTeacherOptions.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityMyCourseBinding inflate(LayoutInflater inflater) {
        // No parent, so the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static ActivityMyCourseBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching; the parent only supplies layout
        // params. Attachment happens on the next lines, which need parent non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_my_course, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing child is reported only after the root may already have been added to parent.
        return bind(root);
    }

    public LinearLayout getRootView() {
        return rootView;
    }
}
