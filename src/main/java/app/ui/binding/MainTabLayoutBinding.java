/*
 * Binds the main_tab_layout hierarchy to a holder of twenty-four required child views plus the
 * root, all exposed as final fields. The two inflate overloads inflate the layout without
 * attaching it, optionally add it to a parent, and always pass the new root to bind. bind checks
 * each child in a fixed order and builds the holder only when all of them are present. Otherwise
 * it stops at the first absent id and throws a NullPointerException whose message holds that id's
 * resource name. Callers then read the views straight from the fields, and getRoot returns the
 * view that was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltadex.ui.R;
import viewutil.ViewFinder;

public final class MainTabLayoutBinding {
    /**
     * The view passed to bind, cast to RelativeLayout only after every child lookup succeeds; a
     * root of another type fails with ClassCastException, not the missing-view exception.
     */
    public final RelativeLayout rootView;
    /**
     * examHistory, first, flowerList, mine, musicMaterial and teacherList are the six
     * RelativeLayout fields that each share a name stem with one image field and one tv field; the
     * code itself does not link them, so any grouping lives only in the layout XML.
     */
    public final RelativeLayout examHistory;
    public final RelativeLayout first;
    public final RelativeLayout flowerList;
    public final ImageView imageExamHistory;
    public final ImageView imageFirst;
    public final ImageView imageFlowerList;
    public final ImageView imageMine;
    public final ImageView imageMusicMaterial;
    public final ImageView imageTeacherList;
    /**
     * layoutHome is the only FrameLayout and ll01 the only LinearLayout; bind casts to these exact
     * types, so changing a tag in the XML without changing it here throws ClassCastException at
     * bind time.
     */
    public final FrameLayout layoutHome;
    public final LinearLayout ll01;
    public final RelativeLayout mine;
    public final RelativeLayout musicMaterial;
    /**
     * relativeLayout2 to relativeLayout5 have no matching image or text field, but bind still
     * treats each one as required.
     */
    public final RelativeLayout relativeLayout2;
    public final RelativeLayout relativeLayout3;
    public final RelativeLayout relativeLayout4;
    public final RelativeLayout relativeLayout5;
    public final RelativeLayout teacherList;
    public final TextView tvExamHistory;
    public final TextView tvFirst;
    public final TextView tvFlowerList;
    public final TextView tvMine;
    public final TextView tvMusicMaterial;
    public final TextView tvTeacherList;

    /**
     * Only stores the references and checks nothing, so a non-null field is guaranteed only for
     * instances built by bind. A direct caller must pass the arguments in this exact order.
     * Several parameters share a type, so a swap still compiles and silently binds the wrong view.
     */
    public MainTabLayoutBinding(RelativeLayout rootView, RelativeLayout examHistory, RelativeLayout first, RelativeLayout flowerList, ImageView imageExamHistory, ImageView imageFirst, ImageView imageFlowerList, ImageView imageMine, ImageView imageMusicMaterial, ImageView imageTeacherList, FrameLayout layoutHome, LinearLayout ll01, RelativeLayout mine, RelativeLayout musicMaterial, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, RelativeLayout relativeLayout5, RelativeLayout teacherList, TextView tvExamHistory, TextView tvFirst, TextView tvFlowerList, TextView tvMine, TextView tvMusicMaterial, TextView tvTeacherList) {
        this.rootView = rootView;
        this.examHistory = examHistory;
        this.first = first;
        this.flowerList = flowerList;
        this.imageExamHistory = imageExamHistory;
        this.imageFirst = imageFirst;
        this.imageFlowerList = imageFlowerList;
        this.imageMine = imageMine;
        this.imageMusicMaterial = imageMusicMaterial;
        this.imageTeacherList = imageTeacherList;
        this.layoutHome = layoutHome;
        this.ll01 = ll01;
        this.mine = mine;
        this.musicMaterial = musicMaterial;
        this.relativeLayout2 = relativeLayout2;
        this.relativeLayout3 = relativeLayout3;
        this.relativeLayout4 = relativeLayout4;
        this.relativeLayout5 = relativeLayout5;
        this.teacherList = teacherList;
        this.tvExamHistory = tvExamHistory;
        this.tvFirst = tvFirst;
        this.tvFlowerList = tvFlowerList;
        this.tvMine = tvMine;
        this.tvMusicMaterial = tvMusicMaterial;
        this.tvTeacherList = tvTeacherList;
    }

    /**
     * Runs twenty-four nested lookups inside view. Before each lookup, id is set to the id about
     * to be searched, so on a null result the remaining if blocks are skipped and control falls to
     * the throw with id still naming that view. Later ids are never checked. For example, if
     * tv_first and tv_mine are both absent, only tv_first is reported, because the chain stops
     * there.
     */
    public static MainTabLayoutBinding bind(View view) {
        // Set before the first lookup so that a missing exam_history is reported as well; no
        // branch runs before this check.
        int id = R.id.exam_history;
        RelativeLayout examHistory = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.exam_history);
        if (examHistory != null) {
            id = R.id.first;
            RelativeLayout first = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.first);
            if (first != null) {
                id = R.id.flowerList;
                RelativeLayout flowerList = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.flowerList);
                if (flowerList != null) {
                    id = R.id.image_exam_history;
                    ImageView imageExamHistory = (ImageView) ViewFinder.findChildViewById(view, R.id.image_exam_history);
                    if (imageExamHistory != null) {
                        id = R.id.image_first;
                        ImageView imageFirst = (ImageView) ViewFinder.findChildViewById(view, R.id.image_first);
                        if (imageFirst != null) {
                            id = R.id.imageFlowerList;
                            ImageView imageFlowerList = (ImageView) ViewFinder.findChildViewById(view, R.id.imageFlowerList);
                            if (imageFlowerList != null) {
                                id = R.id.image_mine;
                                ImageView imageMine = (ImageView) ViewFinder.findChildViewById(view, R.id.image_mine);
                                if (imageMine != null) {
                                    id = R.id.image_music_material;
                                    ImageView imageMusicMaterial = (ImageView) ViewFinder.findChildViewById(view, R.id.image_music_material);
                                    if (imageMusicMaterial != null) {
                                        id = R.id.imageTeacherList;
                                        ImageView imageTeacherList = (ImageView) ViewFinder.findChildViewById(view, R.id.imageTeacherList);
                                        if (imageTeacherList != null) {
                                            // A non-null result of a different class fails the
                                            // cast with ClassCastException here, before the null
                                            // check can run.
                                            id = R.id.layout_home;
                                            FrameLayout layoutHome = (FrameLayout) ViewFinder.findChildViewById(view, R.id.layout_home);
                                            if (layoutHome != null) {
                                                id = R.id.ll_01;
                                                LinearLayout ll01 = (LinearLayout) ViewFinder.findChildViewById(view, R.id.ll_01);
                                                if (ll01 != null) {
                                                    id = R.id.mine;
                                                    RelativeLayout mine = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.mine);
                                                    if (mine != null) {
                                                        id = R.id.music_material;
                                                        RelativeLayout musicMaterial = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.music_material);
                                                        if (musicMaterial != null) {
                                                            id = R.id.relativeLayout2;
                                                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.relativeLayout2);
                                                            if (relativeLayout2 != null) {
                                                                id = R.id.relativeLayout3;
                                                                RelativeLayout relativeLayout3 = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.relativeLayout3);
                                                                if (relativeLayout3 != null) {
                                                                    id = R.id.relativeLayout4;
                                                                    RelativeLayout relativeLayout4 = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.relativeLayout4);
                                                                    if (relativeLayout4 != null) {
                                                                        id = R.id.relativeLayout5;
                                                                        RelativeLayout relativeLayout5 = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.relativeLayout5);
                                                                        if (relativeLayout5 != null) {
                                                                            id = R.id.teacherList;
                                                                            RelativeLayout teacherList = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.teacherList);
                                                                            if (teacherList != null) {
                                                                                // The six text lookups come last, so a layout
                                                                                // missing only text views still passes all eighteen
                                                                                // earlier checks first.
                                                                                id = R.id.tv_exam_history;
                                                                                TextView tvExamHistory = (TextView) ViewFinder.findChildViewById(view, R.id.tv_exam_history);
                                                                                if (tvExamHistory != null) {
                                                                                    id = R.id.tv_first;
                                                                                    TextView tvFirst = (TextView) ViewFinder.findChildViewById(view, R.id.tv_first);
                                                                                    if (tvFirst != null) {
                                                                                        id = R.id.tvFlowerList;
                                                                                        TextView tvFlowerList = (TextView) ViewFinder.findChildViewById(view, R.id.tvFlowerList);
                                                                                        if (tvFlowerList != null) {
                                                                                            id = R.id.tv_mine;
                                                                                            TextView tvMine = (TextView) ViewFinder.findChildViewById(view, R.id.tv_mine);
                                                                                            if (tvMine != null) {
                                                                                                id = R.id.tv_music_material;
                                                                                                TextView tvMusicMaterial = (TextView) ViewFinder.findChildViewById(view, R.id.tv_music_material);
                                                                                                if (tvMusicMaterial != null) {
                                                                                                    id = R.id.tvTeacherList;
                                                                                                    TextView tvTeacherList = (TextView) ViewFinder.findChildViewById(view, R.id.tvTeacherList);
                                                                                                    if (tvTeacherList != null) {
                                                                                                        // Reached only when all twenty-four lookups returned
                                                                                                        // non-null. The argument order mirrors the
                                                                                                        // constructor's parameter order one to one.
                                                                                                        return new MainTabLayoutBinding((RelativeLayout) view, examHistory, first, flowerList, imageExamHistory, imageFirst, imageFlowerList, imageMine, imageMusicMaterial, imageTeacherList, layoutHome, ll01, mine, musicMaterial, relativeLayout2, relativeLayout3, relativeLayout4, relativeLayout5, teacherList, tvExamHistory, tvFirst, tvFlowerList, tvMine, tvMusicMaterial, tvTeacherList);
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
        // Shared exit for every failed check. Resources.getResourceName turns the stored id into
        // its package:type/entry form, so a missing tv_mine gives a message ending in id/tv_mine.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and does not attach, so the layout_ attributes on the root element
     * get no parent to build layout params from.
     */
    public static MainTabLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When a parent is passed it is used only to build the root's layout params during inflation;
     * attaching is done separately.
     */
    public static MainTabLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here because LayoutInflater would otherwise return the
        // parent and not the inflated root, and bind needs the root itself.
        View root = layoutInflater.inflate(R.layout.main_tab_layout, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same object stored in rootView, which is the view originally passed to bind.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
