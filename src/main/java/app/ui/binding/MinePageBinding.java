/*
 * Binds the fragment_mine_page hierarchy to a holder of twenty-one required child views plus the
 * root, exposed as final fields. inflate creates the hierarchy detached, optionally adds it to a
 * parent, and hands the root to bind. bind looks up each child in a fixed order, casts it to the
 * declared type, and builds the holder only if none is missing. The first missing child ends the
 * chain with a NullPointerException whose message holds that child's resource name.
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
import com.teltadex.ui.myview.CustomImageView;
import com.zyp.cardview.YcCardView;
import viewutil.ViewFinder;

public final class MinePageBinding {
    /**
     * The view given to bind, cast to RelativeLayout in the return statement; that cast runs only
     * after all twenty-one children resolve, so a wrong root type shows up as ClassCastException
     * and only for otherwise complete layouts.
     */
    public final RelativeLayout rootView;
    public final FrameLayout cardMainFun;
    /**
     * Typed CustomImageView, and rlHead is typed YcCardView, not RelativeLayout like the other rl
     * fields. bind casts to exactly these classes, so the XML tags for civ_head and rl_head must
     * use them or a subclass.
     */
    public final CustomImageView civHead;
    /**
     * The seven image fields pair by name stem with the seven RelativeLayout rl fields
     * (CompanyIntro, MyBuy, MyCourse, MyExam, MyFavorite, Setting, UpdatePass); the code treats
     * all fourteen as independent required views.
     */
    public final ImageView imageCompanyIntro;
    public final ImageView imageMyBuy;
    public final ImageView imageMyCourse;
    public final ImageView imageMyExam;
    public final ImageView imageMyFavorite;
    public final ImageView imageSetting;
    public final ImageView imageUpdatePass;
    /**
     * lyMainFun is the only LinearLayout and cardMainFun the only FrameLayout among the children.
     */
    public final LinearLayout lyMainFun;
    public final RelativeLayout rlCompanyIntro;
    public final YcCardView rlHead;
    public final RelativeLayout rlMyBuy;
    public final RelativeLayout rlMyCourse;
    public final RelativeLayout rlMyExam;
    public final RelativeLayout rlMyFavorite;
    public final RelativeLayout rlSetting;
    public final RelativeLayout rlUpdatePass;
    /**
     * The three text views are looked up last, after every container and image.
     */
    public final TextView textLevel;
    public final TextView textPhone;
    public final TextView textUsertruename;

    /**
     * Assigns each argument with no checks. Only instances made by bind are known to hold non-null
     * views, and a direct caller must keep this parameter order.
     */
    public MinePageBinding(RelativeLayout rootView, FrameLayout cardMainFun, CustomImageView civHead, ImageView imageCompanyIntro, ImageView imageMyBuy, ImageView imageMyCourse, ImageView imageMyExam, ImageView imageMyFavorite, ImageView imageSetting, ImageView imageUpdatePass, LinearLayout lyMainFun, RelativeLayout rlCompanyIntro, YcCardView rlHead, RelativeLayout rlMyBuy, RelativeLayout rlMyCourse, RelativeLayout rlMyExam, RelativeLayout rlMyFavorite, RelativeLayout rlSetting, RelativeLayout rlUpdatePass, TextView textLevel, TextView textPhone, TextView textUsertruename) {
        this.rootView = rootView;
        this.cardMainFun = cardMainFun;
        this.civHead = civHead;
        this.imageCompanyIntro = imageCompanyIntro;
        this.imageMyBuy = imageMyBuy;
        this.imageMyCourse = imageMyCourse;
        this.imageMyExam = imageMyExam;
        this.imageMyFavorite = imageMyFavorite;
        this.imageSetting = imageSetting;
        this.imageUpdatePass = imageUpdatePass;
        this.lyMainFun = lyMainFun;
        this.rlCompanyIntro = rlCompanyIntro;
        this.rlHead = rlHead;
        this.rlMyBuy = rlMyBuy;
        this.rlMyCourse = rlMyCourse;
        this.rlMyExam = rlMyExam;
        this.rlMyFavorite = rlMyFavorite;
        this.rlSetting = rlSetting;
        this.rlUpdatePass = rlUpdatePass;
        this.textLevel = textLevel;
        this.textPhone = textPhone;
        this.textUsertruename = textUsertruename;
    }

    /**
     * Each step stores the id it is about to search in id, looks it up inside view, and descends
     * only on a non-null result. The first null skips every later lookup, and control reaches the
     * throw with id naming that child. For example, if rl_head is missing, the eleven earlier
     * children resolve, id is R.id.rl_head, and the message ends in id/rl_head.
     */
    public static MinePageBinding bind(View view) {
        // Starts at cardMainFun so a layout missing every child is reported by that first id.
        int id = R.id.cardMainFun;
        FrameLayout cardMainFun = (FrameLayout) ViewFinder.findChildViewById(view, R.id.cardMainFun);
        if (cardMainFun != null) {
            id = R.id.civ_head;
            CustomImageView civHead = (CustomImageView) ViewFinder.findChildViewById(view, R.id.civ_head);
            if (civHead != null) {
                id = R.id.image_company_intro;
                ImageView imageCompanyIntro = (ImageView) ViewFinder.findChildViewById(view, R.id.image_company_intro);
                if (imageCompanyIntro != null) {
                    id = R.id.image_my_buy;
                    ImageView imageMyBuy = (ImageView) ViewFinder.findChildViewById(view, R.id.image_my_buy);
                    if (imageMyBuy != null) {
                        id = R.id.image_my_course;
                        ImageView imageMyCourse = (ImageView) ViewFinder.findChildViewById(view, R.id.image_my_course);
                        if (imageMyCourse != null) {
                            id = R.id.image_my_exam;
                            ImageView imageMyExam = (ImageView) ViewFinder.findChildViewById(view, R.id.image_my_exam);
                            if (imageMyExam != null) {
                                id = R.id.image_my_favorite;
                                ImageView imageMyFavorite = (ImageView) ViewFinder.findChildViewById(view, R.id.image_my_favorite);
                                if (imageMyFavorite != null) {
                                    id = R.id.image_setting;
                                    ImageView imageSetting = (ImageView) ViewFinder.findChildViewById(view, R.id.image_setting);
                                    if (imageSetting != null) {
                                        id = R.id.imageUpdatePass;
                                        ImageView imageUpdatePass = (ImageView) ViewFinder.findChildViewById(view, R.id.imageUpdatePass);
                                        if (imageUpdatePass != null) {
                                            id = R.id.ly_main_fun;
                                            LinearLayout lyMainFun = (LinearLayout) ViewFinder.findChildViewById(view, R.id.ly_main_fun);
                                            if (lyMainFun != null) {
                                                id = R.id.rl_company_intro;
                                                RelativeLayout rlCompanyIntro = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rl_company_intro);
                                                if (rlCompanyIntro != null) {
                                                    id = R.id.rl_head;
                                                    // A view with id rl_head that is not a YcCardView
                                                    // fails here with ClassCastException before the null
                                                    // check.
                                                    YcCardView rlHead = (YcCardView) ViewFinder.findChildViewById(view, R.id.rl_head);
                                                    if (rlHead != null) {
                                                        id = R.id.rl_my_buy;
                                                        RelativeLayout rlMyBuy = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rl_my_buy);
                                                        if (rlMyBuy != null) {
                                                            id = R.id.rl_my_course;
                                                            RelativeLayout rlMyCourse = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rl_my_course);
                                                            if (rlMyCourse != null) {
                                                                id = R.id.rl_my_exam;
                                                                RelativeLayout rlMyExam = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rl_my_exam);
                                                                if (rlMyExam != null) {
                                                                    id = R.id.rl_my_favorite;
                                                                    RelativeLayout rlMyFavorite = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rl_my_favorite);
                                                                    if (rlMyFavorite != null) {
                                                                        id = R.id.rl_setting;
                                                                        RelativeLayout rlSetting = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rl_setting);
                                                                        if (rlSetting != null) {
                                                                            id = R.id.rlUpdatePass;
                                                                            RelativeLayout rlUpdatePass = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlUpdatePass);
                                                                            if (rlUpdatePass != null) {
                                                                                id = R.id.text_level;
                                                                                TextView textLevel = (TextView) ViewFinder.findChildViewById(view, R.id.text_level);
                                                                                if (textLevel != null) {
                                                                                    id = R.id.textPhone;
                                                                                    TextView textPhone = (TextView) ViewFinder.findChildViewById(view, R.id.textPhone);
                                                                                    if (textPhone != null) {
                                                                                        id = R.id.text_usertruename;
                                                                                        TextView textUsertruename = (TextView) ViewFinder.findChildViewById(view, R.id.text_usertruename);
                                                                                        if (textUsertruename != null) {
                                                                                            // All twenty-one lookups succeeded. The root cast
                                                                                            // happens here, and the arguments follow the
                                                                                            // constructor's parameter order.
                                                                                            return new MinePageBinding((RelativeLayout) view, cardMainFun, civHead, imageCompanyIntro, imageMyBuy, imageMyCourse, imageMyExam, imageMyFavorite, imageSetting, imageUpdatePass, lyMainFun, rlCompanyIntro, rlHead, rlMyBuy, rlMyCourse, rlMyExam, rlMyFavorite, rlSetting, rlUpdatePass, textLevel, textPhone, textUsertruename);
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
        // Common exit for every failed lookup. The id's resource name is resolved through the
        // view's own Resources, so the message shows the package:type/entry form of the missing
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent and no attachment, so the root element's layout_ attributes get no
     * parent-generated layout params.
     */
    public static MinePageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates detached so that bind always receives the inflated root; LayoutInflater with attach
     * true would return the parent instead. viewGroup must be non-null when attachToParent is true
     * because addView is called on it.
     */
    public static MinePageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_mine_page, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Same object as rootView, the view that bind was given.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
