/*
 * Gives typed access to the twenty-five children of the activity_section_detail layout beneath a
 * RelativeLayout root. The children are five buttons, the back button, several title and tips
 * layouts, five rl_line layouts, five tab_bottom_line views, the textExpireTime and textRenew
 * texts, and an XListView. inflate creates the tree and passes its root to bind. bind looks the
 * children up one at a time in a fixed order and constructs the holder only when all are present;
 * otherwise it throws a NullPointerException naming the first missing id. The numbered rows are
 * separate final fields rather than arrays, so adding a sixth needs a new field, a constructor
 * parameter and a lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.XListView;
import com.teltadex.ui.R;

import viewutil.ViewFinder;

public final class ActivitySectionDetailBinding {
    /**
     * The view given to bind, cast to RelativeLayout and not itself looked up by id.
     */
    public final RelativeLayout rootView;
    /**
     * The five Button fields are bound from ids btn_fang_mo, btn_mo_chang, btn_spe_learn,
     * btn_sui_learn and btn_try_chang, in that lookup order. The constructor takes them in the
     * same order, so swapping two arguments silently swaps which button each field holds.
     */
    public final Button fangMoButton;
    public final Button moChangButton;
    public final Button speLearnButton;
    public final Button suiLearnButton;
    public final Button tryChangButton;
    /**
     * Bound from commx_back_btn, the id all four holders in this package use for their backButton
     * ImageView.
     */
    public final ImageView backButton;
    /**
     * Bound from live_title. This is a distinct view from titleLayout (rl_title) and
     * tabTitleLayout (tl_tab_title), though all three are RelativeLayouts.
     */
    public final RelativeLayout liveTitleLayout;
    /**
     * Bound from lyRenewTips, separate from the textRenew and textExpireTime views, each of which
     * is also required.
     */
    public final RelativeLayout renewTipsLayout;
    /**
     * Bound from rl_left_arrow, the same id ActivityMyCourseBinding uses, not the rlLeftArrow id
     * of the modify-pass and register holders.
     */
    public final RelativeLayout leftArrowLayout;
    /**
     * The five rl_line layouts are fetched in numeric order, rl_line1 to rl_line5. Each one must
     * exist, so a layout with fewer rows cannot be bound.
     */
    public final RelativeLayout line1Layout;
    public final RelativeLayout line2Layout;
    public final RelativeLayout line3Layout;
    public final RelativeLayout line4Layout;
    public final RelativeLayout line5Layout;
    /**
     * Bound from rl_title, an id ActivityMyCourseBinding also requires.
     */
    public final RelativeLayout titleLayout;
    /**
     * Typed as plain View, so bind applies no cast. Any widget type under tab_bottom_line1 to
     * tab_bottom_line5 is accepted, and only its absence fails.
     */
    public final View tabBottomLine1;
    public final View tabBottomLine2;
    public final View tabBottomLine3;
    public final View tabBottomLine4;
    public final View tabBottomLine5;
    public final TextView expireTimeText;
    public final TextView renewText;
    /**
     * Bound from tl_tab_title yet declared as RelativeLayout, so the view under that id must be a
     * RelativeLayout or bind throws ClassCastException.
     */
    public final RelativeLayout tabTitleLayout;
    /**
     * Bound from tv_title, the same id the other three holders use for their titleText.
     */
    public final TextView titleText;
    /**
     * Bound from xlist_data, which is a different id from the xlistData looked up by
     * ActivityMyCourseBinding.
     */
    public final XListView dataListView;

    /**
     * Twenty-six parameters: the root first, then the children in the same order as the fields and
     * as bind looks them up. Values are stored unchecked; only bind ensures none is null. Long
     * runs of one type (five Buttons, nine RelativeLayouts in a row, five Views) mean the compiler
     * cannot catch arguments passed out of order within a run.
     */
    public ActivitySectionDetailBinding(
        RelativeLayout rootView,
        Button fangMoButton,
        Button moChangButton,
        Button speLearnButton,
        Button suiLearnButton,
        Button tryChangButton,
        ImageView backButton,
        RelativeLayout liveTitleLayout,
        RelativeLayout renewTipsLayout,
        RelativeLayout leftArrowLayout,
        RelativeLayout line1Layout,
        RelativeLayout line2Layout,
        RelativeLayout line3Layout,
        RelativeLayout line4Layout,
        RelativeLayout line5Layout,
        RelativeLayout titleLayout,
        View tabBottomLine1,
        View tabBottomLine2,
        View tabBottomLine3,
        View tabBottomLine4,
        View tabBottomLine5,
        TextView expireTimeText,
        TextView renewText,
        RelativeLayout tabTitleLayout,
        TextView titleText,
        XListView dataListView) {
        this.rootView = rootView;
        this.fangMoButton = fangMoButton;
        this.moChangButton = moChangButton;
        this.speLearnButton = speLearnButton;
        this.suiLearnButton = suiLearnButton;
        this.tryChangButton = tryChangButton;
        this.backButton = backButton;
        this.liveTitleLayout = liveTitleLayout;
        this.renewTipsLayout = renewTipsLayout;
        this.leftArrowLayout = leftArrowLayout;
        this.line1Layout = line1Layout;
        this.line2Layout = line2Layout;
        this.line3Layout = line3Layout;
        this.line4Layout = line4Layout;
        this.line5Layout = line5Layout;
        this.titleLayout = titleLayout;
        this.tabBottomLine1 = tabBottomLine1;
        this.tabBottomLine2 = tabBottomLine2;
        this.tabBottomLine3 = tabBottomLine3;
        this.tabBottomLine4 = tabBottomLine4;
        this.tabBottomLine5 = tabBottomLine5;
        this.expireTimeText = expireTimeText;
        this.renewText = renewText;
        this.tabTitleLayout = tabTitleLayout;
        this.titleText = titleText;
        this.dataListView = dataListView;
    }

    /**
     * Precondition: view must be a RelativeLayout whose tree holds all twenty-five ids below.
     * inflate passes the root it just built, and any view meeting these rules can also be passed
     * directly.
     */
    public static ActivitySectionDetailBinding bind(View view) {
        // id records which lookup is under way. With twenty-five nested checks, any failure falls
        // through to the one throw, which uses id to name the missing child. Example: if rl_line3
        // is absent, the eleven lookups before it succeed, id holds R.id.rl_line3, and the message
        // names it.
        int id;
        id = R.id.btn_fang_mo;
        // The cast to Button raises ClassCastException for a view of a different type before the
        // null check is reached. The same holds for every typed lookup below.
        Button fangMoButton = (Button) ViewFinder.findChildViewById(view, R.id.btn_fang_mo);
        if (fangMoButton != null) {
            id = R.id.btn_mo_chang;
            Button moChangButton = (Button) ViewFinder.findChildViewById(view, R.id.btn_mo_chang);
            if (moChangButton != null) {
                id = R.id.btn_spe_learn;
                Button speLearnButton = (Button) ViewFinder.findChildViewById(view, R.id.btn_spe_learn);
                if (speLearnButton != null) {
                    id = R.id.btn_sui_learn;
                    Button suiLearnButton = (Button) ViewFinder.findChildViewById(view, R.id.btn_sui_learn);
                    if (suiLearnButton != null) {
                        id = R.id.btn_try_chang;
                        Button tryChangButton = (Button) ViewFinder.findChildViewById(view, R.id.btn_try_chang);
                        if (tryChangButton != null) {
                            id = R.id.commx_back_btn;
                            ImageView backButton = (ImageView) ViewFinder.findChildViewById(view, R.id.commx_back_btn);
                            if (backButton != null) {
                                id = R.id.live_title;
                                // live_title, lyRenewTips and rl_left_arrow are all cast to
                                // RelativeLayout, so changing any of them to another container
                                // type in the layout breaks bind here.
                                RelativeLayout liveTitleLayout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.live_title);
                                if (liveTitleLayout != null) {
                                    id = R.id.lyRenewTips;
                                    RelativeLayout renewTipsLayout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.lyRenewTips);
                                    if (renewTipsLayout != null) {
                                        id = R.id.rl_left_arrow;
                                        RelativeLayout leftArrowLayout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rl_left_arrow);
                                        if (leftArrowLayout != null) {
                                            id = R.id.rl_line1;
                                            // Each rl_line lookup nests inside the previous one,
                                            // so only the lowest-numbered missing row is reported.
                                            RelativeLayout line1Layout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rl_line1);
                                            if (line1Layout != null) {
                                                id = R.id.rl_line2;
                                                RelativeLayout line2Layout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rl_line2);
                                                if (line2Layout != null) {
                                                    id = R.id.rl_line3;
                                                    RelativeLayout line3Layout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rl_line3);
                                                    if (line3Layout != null) {
                                                        id = R.id.rl_line4;
                                                        RelativeLayout line4Layout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rl_line4);
                                                        if (line4Layout != null) {
                                                            id = R.id.rl_line5;
                                                            RelativeLayout line5Layout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rl_line5);
                                                            if (line5Layout != null) {
                                                                id = R.id.rl_title;
                                                                RelativeLayout titleLayout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rl_title);
                                                                if (titleLayout != null) {
                                                                    id = R.id.tab_bottom_line1;
                                                                    // No cast here, since the field is a plain View.
                                                                    // tab_bottom_line2 to tab_bottom_line5 follow the
                                                                    // same pattern, so their widget type in the layout
                                                                    // can change freely.
                                                                    View tabBottomLine1 = ViewFinder.findChildViewById(view, R.id.tab_bottom_line1);
                                                                    if (tabBottomLine1 != null) {
                                                                        id = R.id.tab_bottom_line2;
                                                                        View tabBottomLine2 = ViewFinder.findChildViewById(view, R.id.tab_bottom_line2);
                                                                        if (tabBottomLine2 != null) {
                                                                            id = R.id.tab_bottom_line3;
                                                                            View tabBottomLine3 = ViewFinder.findChildViewById(view, R.id.tab_bottom_line3);
                                                                            if (tabBottomLine3 != null) {
                                                                                id = R.id.tab_bottom_line4;
                                                                                View tabBottomLine4 = ViewFinder.findChildViewById(view, R.id.tab_bottom_line4);
                                                                                if (tabBottomLine4 != null) {
                                                                                    id = R.id.tab_bottom_line5;
                                                                                    View tabBottomLine5 = ViewFinder.findChildViewById(view, R.id.tab_bottom_line5);
                                                                                    if (tabBottomLine5 != null) {
                                                                                        id = R.id.textExpireTime;
                                                                                        // textExpireTime and textRenew must both be
                                                                                        // TextViews or subclasses of it.
                                                                                        TextView expireTimeText = (TextView) ViewFinder.findChildViewById(view, R.id.textExpireTime);
                                                                                        if (expireTimeText != null) {
                                                                                            id = R.id.textRenew;
                                                                                            TextView renewText = (TextView) ViewFinder.findChildViewById(view, R.id.textRenew);
                                                                                            if (renewText != null) {
                                                                                                id = R.id.tl_tab_title;
                                                                                                // tl_tab_title must be a RelativeLayout to pass this
                                                                                                // cast.
                                                                                                RelativeLayout tabTitleLayout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.tl_tab_title);
                                                                                                if (tabTitleLayout != null) {
                                                                                                    id = R.id.tv_title;
                                                                                                    TextView titleText = (TextView) ViewFinder.findChildViewById(view, R.id.tv_title);
                                                                                                    if (titleText != null) {
                                                                                                        id = R.id.xlist_data;
                                                                                                        // The list view must be an XListView or a subclass
                                                                                                        // of it; a plain ListView under xlist_data throws
                                                                                                        // ClassCastException.
                                                                                                        XListView dataListView = (XListView) ViewFinder.findChildViewById(view, R.id.xlist_data);
                                                                                                        if (dataListView != null) {
                                                                                                            // Reached only with all twenty-five children
                                                                                                            // non-null. Casting the root to RelativeLayout
                                                                                                            // throws ClassCastException for a root of another
                                                                                                            // type, after all the lookups have already run.
                                                                                                            return new ActivitySectionDetailBinding(
                                                                                                                (RelativeLayout) view,
                                                                                                                fangMoButton,
                                                                                                                moChangButton,
                                                                                                                speLearnButton,
                                                                                                                suiLearnButton,
                                                                                                                tryChangButton,
                                                                                                                backButton,
                                                                                                                liveTitleLayout,
                                                                                                                renewTipsLayout,
                                                                                                                leftArrowLayout,
                                                                                                                line1Layout,
                                                                                                                line2Layout,
                                                                                                                line3Layout,
                                                                                                                line4Layout,
                                                                                                                line5Layout,
                                                                                                                titleLayout,
                                                                                                                tabBottomLine1,
                                                                                                                tabBottomLine2,
                                                                                                                tabBottomLine3,
                                                                                                                tabBottomLine4,
                                                                                                                tabBottomLine5,
                                                                                                                expireTimeText,
                                                                                                                renewText,
                                                                                                                tabTitleLayout,
                                                                                                                titleText,
                                                                                                                dataListView);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the recorded int id into a name of the form package:id/entry
        // for the message, for instance one ending in id/textRenew. Only the first missing child
        // is reported, because later ones are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivitySectionDetailBinding inflate(LayoutInflater inflater) {
        // Null parent and no attachment: the root gets no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    public static ActivitySectionDetailBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; parent, if given, only supplies layout params. addView below
        // does the attaching and throws NullPointerException if attachToParent is true while
        // parent is null.
        View root = inflater.inflate(R.layout.activity_section_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing child throws with the root already added to
        // parent.
        return bind(root);
    }

    /**
     * Returns the rootView field, typed as RelativeLayout rather than View.
     */
    public RelativeLayout getRootView() {
        return rootView;
    }
}
