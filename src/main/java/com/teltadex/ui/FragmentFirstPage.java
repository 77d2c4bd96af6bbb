/*
 * Builds and drives the app's home screen: a news list whose single header view holds a rotating
 * image gallery, a sliding notice pager, a grid of sections and several image tiles, each of which
 * opens another screen. Creating the view runs findViews, bindListeners and initAdapters in that
 * order, and initAdapters fires two requests: loadHomeData fills the gallery, grid, news list and
 * tiles, and loadNewsList fills the notice pager. A handler-driven runnable flips the notice pager
 * by itself, sharing currentPage with the pager's own page listener. The home response can also
 * offer an update, which flows through showUpdateDialog, installUpdate, an optional
 * unknown-sources settings round trip, downloadApk and installApk.
 */
package com.teltadex.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalmeTra.network.request.RequestIsUserVip;
import com.jalmeTra.network.request.RequestNewsList;
import com.jalmeTra.network.response.ResponseIsUserVip;
import com.jalmeTra.network.response.ResponseNewsList;
import com.google.gson.JsonObject;
import com.lib.XListView;
import com.teltadex.ui.bean.NewsInfo;
import com.teltadex.ui.myview.CustomMarqueeTextView;
import com.teltadex.ui.myview.MyPagerGalleryView;
import com.teltadex.ui.myview.ScrollInnnerViewPager;

import display.BaseFragment;
import app.ui.SizedDialog;
import display.DensityUtils;
import display.ErrorLogger;
import display.FileDownloader;
import display.ScreenUtils;
import display.StringUtil;

import adapter.FirstPageAdapter;
import adapter.NewsAdapter;
import adapter.QuestionPagerAdapter;

import app.toast.ToastUtil;

import banner.BannerItem;
import image.ImageLoader;
import observer.ResponseObserver;
import io.reactivex.disposables.Disposable;

import api.ApiClient;
import api.SharedPrefsUtil;

import rx.RxSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentFirstPage extends BaseFragment
        implements View.OnClickListener
{
    /**
     * Set in onActivityCreated and never cleared in this class; showConfirmDialog and
     * showUpdateDialog show nothing while it is null, downloadApk takes its activity from it, and
     * the home response hands it to a new FirstPageAdapter.
     */
    public static FragmentFirstPage instance;
    public final String tag = "FragmentFirstPage";
    // 首页轮播图及其标题
    public String[] bannerUrls;
    /**
     * Filled by loadHomeData through setup with the lunbo image URLs; its page click listener maps
     * a page position straight to an index in bannerItems.
     */
    public MyPagerGalleryView adGallery;
    public LinearLayout indicatorLayout;
    /**
     * An empty array that is passed to the gallery's setup call unchanged.
     */
    public int[] indicatorResIds = {};
    public String[] bannerTitles;
    /**
     * Holds one Map per lunbo entry (contenttitle, contentthumb, contentlink, contentid keys, each
     * only when present), kept at the same index as bannerItems.
     */
    public List bannerMaps = new ArrayList();
    /**
     * Index i matches gallery page i, so the page click handler can read the id of the tapped
     * banner.
     */
    public List<BannerItem> bannerItems = new ArrayList();


    public View rootView;
    /**
     * Shared by reference with NewsAdapter; loadHomeData clears and refills this same list, so the
     * adapter never holds a stale copy, and list row p maps to index p - 2.
     */
    public ArrayList<NewsInfo> newsList = new ArrayList();
    public NewsAdapter newsAdapter;
    /**
     * Rows are Maps with the keys section, sectionid, sectiondescribe (filled from the img field)
     * and testExamId, rebuilt in place on each home response.
     */
    public List sectionList = new ArrayList();
    public FirstPageAdapter sectionAdapter;
    /**
     * Both knows ids stay empty until the home response carries a dataId for shichang or lianer;
     * onClick passes the current value as the knowsid extra, so a tap before the response sends an
     * empty string.
     */
    public String marketKnowsId = "";
    public String lianerKnowsId = "";
    /**
     * Used as the newsId extra when ll_shiyong_more is tapped, with newsType cat.
     */
    public String usageCatId = "";
    public String usageLink = "";


    // 版本号
    public String versionName = "";
    /**
     * Taken from version_android and turned into HTML by showUpdateDialog, which rewrites this
     * field in place.
     */
    public String updateNotes = "";
    public String updateFlag = "no";
    /**
     * Read by the download thread in downloadApk; the update dialog is only offered when both it
     * and updateNotes are non-empty.
     */
    public String apkUrl = "";
    public String placeholderText = "";
    public String fallbackText = "";
    public final int valueZero = 0;
    public final int valueOne = 1;
    public final int valueTwo = 2;
    public final int valueThree = 3;
    public final int valueFour = 4;

    /**
     * A three-column grid inside the list header, fed by sectionAdapter.
     */
    public RecyclerView sectionGrid;
    public LinearLayout examQuestionLayout;
    public LinearLayout learnLayout;
    public LinearLayout learnHorizontalLayout;
    public TextView usageTitle;
    public ImageView usageImage;
    public RelativeLayout shichangLayout;
    public ImageView shichangImage;
    public RelativeLayout lianerLayout;
    public ImageView lianerImage;
    public RelativeLayout containerLayout;

    public QuestionPagerAdapter bannerAdapter;
    /**
     * Replaced wholesale by setNoticeInfos on each successful notice response; index i here
     * matches index i in noticeViews and the pager page i.
     */
    public ArrayList noticeInfos = new ArrayList();
    public LinearLayout usageMoreLayout;


    public View headerView;
    public LinearLayout moreNewsLayout;
    public XListView newsListView;
    /**
     * Shared by the auto-scroll task and the pager's page listener, so a manual swipe moves the
     * point from which auto-scrolling continues.
     */
    public int currentPage = 0;


    /**
     * Built in a field initializer, so it posts to the Looper of the thread that constructs the
     * fragment.
     */
    public Handler autoScrollHandler = new Handler();
    /**
     * Reposts itself every second for as long as it runs; only removeCallbacks in onPause,
     * onResume or initAdapters stops or restarts the chain.
     */
    public Runnable autoScrollTask = new Runnable() {

        @Override
        public void run() {

            // With countdown at 10 the task counts down for ten ticks and advances on the
            // eleventh, so a page change happens about every 11 seconds, after which countdown is
            // back to 10.
            if (countdown > 0) {
                countdown--;
                autoScrollHandler.postDelayed(this, 1000);
            } else {
                countdown = 10;
                autoScrollHandler.postDelayed(this, 1000);

                // With no notices loaded the countdown still resets and reposts, but the pager is
                // left alone.
                if (getNoticeInfos().size() > 0) {
                    // Wraps around at the end: with 3 notices and currentPage 2, the next turn
                    // sets currentPage to 0 and shows the first page.
                    if (currentPage < getNoticeInfos().size() - 1) {
                        currentPage++;
                        getNoticePager().setCurrentItem(currentPage);
                    } else {
                        currentPage = 0;
                        getNoticePager().setCurrentItem(0);
                    }
                }
            }
        }
    };

    // 计时
    public int countdown = 10;

    // 更新版本
    public SizedDialog updateDialog;
    public List unusedList = new ArrayList();
    //滚动广播
    public ArrayList noticeViews = new ArrayList();

    /**
     * A pager of inflated layout_notice views, one per notice; hidden when a notice response has
     * no items.
     */
    public ScrollInnnerViewPager noticePager;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; all setup
     * happens in the lifecycle callbacks.
     */
    public FragmentFirstPage()
    {
    }

    /**
     * Must run after findViews, since every view it touches is looked up there; calling it earlier
     * would throw on the null fields.
     */
    private void bindListeners() {
        this.usageMoreLayout.setOnClickListener(this);
        this.shichangImage.setOnClickListener(this);
        this.lianerImage.setOnClickListener(this);
        this.usageImage.setOnClickListener(this);
        this.moreNewsLayout.setOnClickListener(this);
        this.newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The code treats positions 0 and 1 as rows ahead of the news data, one of them
                // the headerView added in findViews, so position 2 opens newsList item 0.
                if (position > 1) {
                    NewsInfo newsInfo = (NewsInfo) FragmentFirstPage.this.newsList.get(position - 2);
                    Intent i = new Intent();
                    i.setClass(FragmentFirstPage.this.getActivity(), NewsWebviewActivity.class);
                    i.putExtra("newsType", "content");
                    i.putExtra("newsId", newsInfo.getId());
                    FragmentFirstPage.this.startActivity(i);
                }
            }
        });
        // Keeps the auto-scroll position in step with manual swipes and refreshes the marquee text
        // of the page that comes into view.
        getNoticePager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // The bounds check guards against a page index that has no matching entry in
                // noticeInfos, for example while the lists are being rebuilt.
                if ((position >= 0) && (position < getNoticeInfos().size())) {
                    // Relies on noticeViews and noticeInfos having the same order, which
                    // loadNewsList builds together.
                    View v = (View)getNoticeViews().get(position);
                    ((CustomMarqueeTextView)v.findViewById(R.id.tv_center_info)).setText(((NewsInfo)getNoticeInfos().get(position)).getContent());
                }
            }
        });

    }
    /**
     * Sets up both adapters before any data arrives, then starts the two requests and the
     * auto-scroll chain; the responses refill the same lists the adapters already hold.
     */
    private void initAdapters() {
        this.newsAdapter = new NewsAdapter(getActivity(), newsList);
        this.newsListView.setAdapter(this.newsAdapter);

        this.sectionAdapter = new FirstPageAdapter(this, this.sectionList);
        // Gives every grid cell 5 dp above and below, so two rows end up 10 dp apart.
        RecyclerView.ItemDecoration pageItemDecoration = new SpacingItemDecoration(DensityUtils.dpToPx(5.0F));
        this.sectionGrid.addItemDecoration(pageItemDecoration);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        this.sectionGrid.setLayoutManager(gridLayoutManager);
        // The grid sits inside the list header, so nested scrolling is turned off and the outer
        // list does all the scrolling.
        this.sectionGrid.setNestedScrollingEnabled(false);
        this.sectionGrid.setAdapter(this.sectionAdapter);

        // The two requests run independently and may finish in either order; each only touches its
        // own part of the header.
        loadHomeData();
        loadNewsList();

        // Removing first keeps a single self-reposting chain even when this runs again for a new
        // view or after onResume has already posted.
        this.autoScrollHandler.removeCallbacks(this.autoScrollTask);
        this.autoScrollHandler.postDelayed(this.autoScrollTask, 1000L);
    }


    /**
     * The list lives in rootView, while every other widget is looked up in headerView, which is
     * not yet attached to anything at this point.
     */
    private void findViews() {
        this.newsListView = ((com.lib.XListView)this.rootView.findViewById(R.id.xlist_new_list));

        this.sectionGrid = ((RecyclerView)this.headerView.findViewById(R.id.grid_view_music_learn));

        this.examQuestionLayout = ((LinearLayout)this.headerView.findViewById(R.id.ll_exam_question_use));
        this.usageTitle = ((TextView)this.headerView.findViewById(R.id.tv_shiyong_title));
        this.usageImage = ((ImageView)this.headerView.findViewById(R.id.image_shiyong));
        this.shichangImage = ((ImageView)this.headerView.findViewById(R.id.image_shichang));
        this.shichangLayout = ((RelativeLayout)this.headerView.findViewById(R.id.rl_shichang));
        this.lianerImage = ((ImageView)this.headerView.findViewById(R.id.image_lianers));
        this.lianerLayout = ((RelativeLayout)this.headerView.findViewById(R.id.rl_lianers));

        this.containerLayout = ((RelativeLayout)this.headerView.findViewById(R.id.ll_container));
        this.adGallery = ((MyPagerGalleryView)this.headerView.findViewById(R.id.adgallery));
        this.indicatorLayout = ((LinearLayout)this.headerView.findViewById(R.id.ovalLayout1));
        this.learnHorizontalLayout = ((LinearLayout)this.headerView.findViewById(R.id.ll_xuexi_h));
        this.learnLayout = ((LinearLayout)this.headerView.findViewById(R.id.ll_xuexi));

        this.usageMoreLayout = ((LinearLayout)this.headerView.findViewById(R.id.ll_shiyong_more));


        this.moreNewsLayout = ((LinearLayout)this.headerView.findViewById(R.id.llMoreNews));
        this.noticePager = ((ScrollInnnerViewPager)this.headerView.findViewById(R.id.mTabPagerNotice));


        // The header is added before initAdapters sets the list's adapter.
        this.newsListView.addHeaderView(this.headerView);

        // Both pull actions are off, so the data here is loaded only when the view is created.
        this.newsListView.setPullRefreshEnable(false);
        this.newsListView.setPullLoadEnable(false);
    }

    /**
     * Fetches the notice items with a fixed id of 24 and rebuilds the notice pager's pages from
     * the reply.
     */
    private void loadNewsList() {
        RequestNewsList requestNewsList = new RequestNewsList();
        requestNewsList.setId(24);
        String requestJson = JsonUtil.toJson(requestNewsList);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);
        // The stored login token goes along with every request in this class, read from the login
        // preferences under the key token.
        ApiClient.getService().indexNewsList(SharedPrefsUtil.getString(MainApplication.instance,"login","token"), requestBody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver(){
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    public void onResponse(ResponseNewsList newsResponse)
                    {
                        // Any code other than "1" leaves the pager as it was, without a message.
                        if ("1".equals(newsResponse.getCode())) {
                            // Old pages are dropped before new ones are inflated, so repeated
                            // responses never add duplicate pages.
                            FragmentFirstPage.this.getNoticeViews().clear();
                            setNoticeInfos(newsResponse.getResponse());
                            if ((getNoticeInfos() != null) && (getNoticeInfos().size() > 0)) {
                                getNoticePager().setVisibility(View.VISIBLE);
                                for (int i = 0; i < getNoticeInfos().size(); i++) {
                                    View v = null;
                                    // When the context field is null no page is inflated for that
                                    // item, so noticeViews can end up shorter than noticeInfos.
                                    if (FragmentFirstPage.this.context != null) {
                                        LayoutInflater l = LayoutInflater.from(FragmentFirstPage.this.context);
                                        if (l != null) {
                                            v = l.inflate(R.layout.layout_notice, null);
                                            CustomMarqueeTextView vTv = (CustomMarqueeTextView)v.findViewById(R.id.tv_center_info);
                                            // Notice content is treated as HTML markup here, so
                                            // tags in it are rendered rather than shown as text.
                                            vTv.setText(Html.fromHtml(((NewsInfo)getNoticeInfos().get(i)).getContent()));
                                            // Copied into a final local so each page's click
                                            // handler opens its own notice rather than the loop's
                                            // last index.
                                            final int position = i;
                                            v.setOnClickListener(new View.OnClickListener()
                                            {
                                                public void onClick(View v)
                                                {
                                                    NewsInfo newsInfo = (NewsInfo)FragmentFirstPage.this.getNoticeInfos().get(position);
                                                    Intent i = new Intent();
                                                    i.setClass(FragmentFirstPage.this.context, NewsWebviewActivity.class);
                                                    i.putExtra("newsType", "content");
                                                    i.putExtra("newsId", newsInfo.getId());
                                                    FragmentFirstPage.this.context.startActivity(i);
                                                }
                                            });
                                            FragmentFirstPage.this.getNoticeViews().add(v);
                                        }
                                    }
                                }

                                // The adapter is created once and wraps noticeViews by reference;
                                // later responses only notify it about the rebuilt list.
                                if (FragmentFirstPage.this.getBannerAdapter() == null) {
                                    FragmentFirstPage.this.setBannerAdapter(new QuestionPagerAdapter(getNoticeViews()));
                                    getNoticePager().setAdapter(FragmentFirstPage.this.getBannerAdapter());
                                } else {
                                    FragmentFirstPage.this.getBannerAdapter().notifyDataSetChanged();
                                    // a view made again (second onCreateView) has a new pager
                                    getNoticePager().setAdapter(FragmentFirstPage.this.getBannerAdapter());
                                }
                            } else {
                                // An empty or missing list hides the pager entirely instead of
                                // showing blank pages.
                                getNoticePager().setVisibility(View.GONE);
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Request failures are only logged; the pager keeps its previous pages or
                        // its initial state.
                        Log.d(ContentValues.TAG, "请求失败");
                        ErrorLogger.log(ContentValues.TAG, e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to ResponseNewsList before handling, so the
                        // service call is expected to emit that type.
                        onResponse((ResponseNewsList) o);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Builds a one-button alert whose only button runs onOkClicked; it cannot be cancelled, so the
     * button is the only way to close it.
     */
    public static void showConfirmDialog(Context context, String title, String msg, DialogInterface.OnClickListener onOkClicked)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", onOkClicked);

        builder.setCancelable(false);
        AlertDialog pd = builder.create();
        // The alert is shown only while instance is set and its activity is still alive; otherwise
        // it is built and dropped silently.
        if ((context != null) && (instance != null) &&
                (!instance.getActivity().isDestroyed())) {
            pd.show();
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // This is the point from which the static dialog helpers and downloadApk can reach this
        // fragment.
        instance = this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity.RESULT_OK is -1, and request code 0 is the one openUnknownSourcesSettings uses,
        // so returning from that settings screen with OK starts the download.
        if ((resultCode == -1) && (requestCode == 0)) {
            downloadApk();
        }
    }

    @Override
    public void onClick(View v)
    {
        Intent i;
        switch (v.getId()) {
            case R.id.image_shichang:
                // Without a stored token the tap shows a toast and opens LoginActivity instead;
                // the lianer tile below applies the same check.
                if (TextUtils.isEmpty(SharedPrefsUtil.getString(MainApplication.instance,"login","token"))) {
                    ToastUtil.showLong(MainApplication.instance, "请先登录");
                    i = new Intent();
                    i.setClass(getActivity(), LoginActivity.class);
                    startActivity(i);
                } else {
                    i = new Intent();
                    i.setClass(getActivity(), LearnSpeActivity.class);
                    // Both knows tiles open LearnSpeActivity with sectionid "2" and differ only in
                    // the knowsid and knows extras.
                    i.putExtra("sectionid", "2");
                    i.putExtra("knowsid", this.marketKnowsId);
                    i.putExtra("knows", "每天学习点视唱");
                    startActivity(i);
                }
                break;
            case R.id.image_lianers:
                if (TextUtils.isEmpty(SharedPrefsUtil.getString(MainApplication.instance,"login","token"))) {
                    ToastUtil.showLong(MainApplication.instance, "请先登录");
                    i = new Intent();
                    i.setClass(getActivity(), LoginActivity.class);
                    startActivity(i);
                } else {
                    i = new Intent();
                    i.setClass(getActivity(), LearnSpeActivity.class);
                    i.putExtra("sectionid", "2");
                    i.putExtra("knowsid", this.lianerKnowsId);
                    i.putExtra("knows", "每天学习点练耳");
                    startActivity(i);
                }
                break;
            // This tile opens WrongQuestionListActivity with no login check and no extras.
            case R.id.image_shiyong:
                i = new Intent();
                i.setClass(getActivity(), WrongQuestionListActivity.class);
                startActivity(i);
                break;

            case R.id.ll_shiyong_more:
                i = new Intent();
                i.setClass(getActivity(), NewsWebviewActivity.class);
                i.putExtra("newsType", "cat");
                i.putExtra("newsId", this.usageCatId);
                startActivity(i);
                break;
            // The last case needs no break, since nothing follows it in the switch.
            case R.id.llMoreNews:
                i = new Intent();
                i.setClass(getActivity(), NewsListActivity.class);
                startActivity(i);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Passing false keeps the root out of container; the fragment manager attaches the
        // returned view itself.
        this.rootView = inflater.inflate(R.layout.fragment_first_page, container, false);
        // Inflated with no parent so it can be handed to the list as a header in findViews.
        this.headerView = inflater.inflate(R.layout.header_view_first_page, null);

        // The order matters: views must exist before listeners are bound, and adapters must be in
        // place before the requests that fill them are started.
        findViews();

        bindListeners();

        initAdapters();

        return this.rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops the notice auto-scroll while the fragment is not in front.
        this.autoScrollHandler.removeCallbacks(this.autoScrollTask);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Restarts the chain one second later; removing first keeps a single chain even though
        // initAdapters may have posted one already.
        this.autoScrollHandler.removeCallbacks(this.autoScrollTask);
        this.autoScrollHandler.postDelayed(this.autoScrollTask, 1000L);
    }
    // 获取首页数据
    public final void loadHomeData() {
        // Asks for the whole home screen in one request with an empty JSON object as body; the
        // reply fills the update dialog, gallery, grid, news list and the shichang, lianer,
        // shiyong and xuexi blocks in that order.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),"{}");
        ApiClient.getService().index(SharedPrefsUtil.getString(MainApplication.instance,"login","token"),requestBody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver(){
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onComplete() {

                    }

                    public void onResponse(JsonObject response)
                    {
                        try
                        {
                            // The Gson JsonObject is turned into text and parsed again as an
                            // org.json object, which all the parsing below uses.
                            JSONObject Response = new JSONObject(response.toString());
                            // A reply without a code field does nothing at all.
                            if (!Response.isNull("code"))
                            {
                                String code = Response.getString("code");
                                if ("1".equals(code))
                                {
                                    if (!Response.isNull("response"))
                                    {
                                        // 设置轮播图、分类、以及遍历
                                        JSONObject jsonResponse = Response.getJSONObject("response");
                                        // The update dialog is offered only when the reply carries
                                        // both the notes and the download URL; a URL alone is
                                        // never stored.
                                        if (!jsonResponse.isNull("version_android")) {
                                            updateNotes = jsonResponse.getString("version_android");
                                            if (!jsonResponse.isNull("url_android")) {
                                                apkUrl = jsonResponse.getString("url_android");
                                            }
                                            if ((!TextUtils.isEmpty(updateNotes)) && (!TextUtils.isEmpty(apkUrl))) {
                                                showUpdateDialog(getActivity());
                                            }
                                        }

                                        // A lunbo key clears the old items first, so an empty
                                        // array leaves both banner lists empty.
                                        if (!jsonResponse.isNull("lunbo")) {
                                            JSONArray jsonAdvertisements = jsonResponse.getJSONArray("lunbo");
                                            bannerItems.clear();
                                            bannerMaps.clear();
                                            // The arrays are sized to the entry count, so an entry
                                            // without img or title keeps a null slot at its index.
                                            if ((jsonAdvertisements != null) && (jsonAdvertisements.length() > 0)) {
                                                bannerUrls = new String[jsonAdvertisements.length()];
                                                bannerTitles = new String[jsonAdvertisements.length()];
                                                for (int i = 0; i < jsonAdvertisements.length(); i++) {
                                                    Map map = new HashMap();
                                                    JSONObject jsonAdvertisement = jsonAdvertisements.getJSONObject(i);
                                                    BannerItem bItem = new BannerItem();
                                                    if (!jsonAdvertisement.isNull("title")) {
                                                        map.put("contenttitle", jsonAdvertisement.getString("title"));
                                                        bannerTitles[i] = jsonAdvertisement.getString("title");
                                                    }
                                                    //解析图片
                                                    if (!jsonAdvertisement.isNull("img")) {
                                                        map.put("contentthumb", jsonAdvertisement.getString("img"));
                                                        bItem.setImg(jsonAdvertisement.getString("img"));
                                                        bannerUrls[i] = jsonAdvertisement.getString("img");
                                                    }
                                                    if (!jsonAdvertisement.isNull("link")) {
                                                        map.put("contentlink", jsonAdvertisement.getString("link"));
                                                    }
                                                    if (!jsonAdvertisement.isNull("id")) {
                                                        map.put("contentid", jsonAdvertisement.getString("id"));
                                                        bItem.setId(jsonAdvertisement.getString("id"));
                                                    }
                                                    // Added for every entry, even one without fields, so
                                                    // gallery page i always matches bannerItems index i.
                                                    getBannerItems().add(bItem);
                                                    getBannerMaps().add(map);
                                                }
                                                // The click listener is set even when there is no
                                                // activity to set up the gallery with.
                                                if (bannerUrls != null && bannerUrls.length > 0) {
                                                    if (getActivity() != null) {
                                                        getAdGallery().setup(getActivity(),
                                                                bannerUrls,
                                                                getIndicatorResIds(),
                                                                5000, getIndicatorLayout(),
                                                                R.drawable.sy_yunyingwei_icon1_2x,
                                                                R.drawable.sy_yunyingwei_icon2_2x, null,
                                                                getBannerTitles(), DensityUtils.dpToPx(MainApplication.instance, 223f));
                                                    }
                                                    // A banner tap opens the matching item's id in
                                                    // NewsWebviewActivity as content.
                                                    getAdGallery().setMyOnItemClickListener(new MyPagerGalleryView.OnPageClickListener() {
                                                        @Override
                                                        public void onPageClick(int position) {
                                                            BannerItem bannerItem = (BannerItem) getBannerItems().get(position);
                                                            Intent i = new Intent();
                                                            i.setClass(getActivity(), NewsWebviewActivity.class);
                                                            i.putExtra("newsType", "content");
                                                            i.putExtra("newsId", bannerItem.getId());
                                                            startActivity(i);
                                                        }
                                                    });
                                                }
                                            }
                                        }

                                        // Rebuilds sectionList in place; an empty array clears the
                                        // grid.
                                        if (!jsonResponse.isNull("sections")) {
                                            JSONArray jsonSections = jsonResponse.getJSONArray("sections");
                                            FragmentFirstPage.this.sectionList.clear();
                                            if ((jsonSections != null) && (jsonSections.length() > 0)) {
                                                for (int i = 0; i < jsonSections.length(); i++) {
                                                    Map map = new HashMap();
                                                    JSONObject jsonSection = jsonSections.getJSONObject(i);
                                                    if (!jsonSection.isNull("name")) {
                                                        map.put("section", jsonSection.getString("name"));
                                                    }
                                                    if (!jsonSection.isNull("id")) {
                                                        map.put("sectionid", jsonSection.getString("id"));
                                                    }
                                                    if (!jsonSection.isNull("img")) {
                                                        map.put("sectiondescribe", jsonSection.getString("img"));
                                                    }
                                                    // Uses has() rather than isNull(), so testExamId is
                                                    // copied whenever the key is present.
                                                    if (jsonSection.has("testExamId")) {
                                                        map.put("testExamId", jsonSection.getString("testExamId"));
                                                    }
                                                    FragmentFirstPage.this.sectionList.add(map);
                                                }
                                            }
                                            // The normal path reuses the adapter made in
                                            // initAdapters; a new one is created only if none
                                            // exists.
                                            if (getSectionAdapter() != null) {
                                                getSectionAdapter().setItems(FragmentFirstPage.this.sectionList);
                                            } else {
                                                FragmentFirstPage.this.setSectionAdapter(new FirstPageAdapter(FragmentFirstPage.instance, FragmentFirstPage.this.sectionList));
                                                getSectionGrid().setAdapter(FragmentFirstPage.this.getSectionAdapter());
                                            }
                                        }

                                        // Rebuilds newsList in place and hands it back to the
                                        // adapter, keeping the list's header untouched.
                                        if (!jsonResponse.isNull("news")) {
                                            JSONArray jsonNews = jsonResponse.getJSONArray("news");
                                            getNewsList().clear();
                                            if ((jsonNews != null) && (jsonNews.length() > 0)) {
                                                for (int i = 0; i < jsonNews.length(); i++) {
                                                    NewsInfo newsInfo = new NewsInfo();
                                                    JSONObject jsonNew = jsonNews.getJSONObject(i);
                                                    if (!jsonNew.isNull("title")) {
                                                        newsInfo.setTitle(jsonNew.getString("title"));
                                                    }
                                                    if (!jsonNew.isNull("content")) {
                                                        newsInfo.setContent(jsonNew.getString("content"));
                                                    }
                                                    if (!jsonNew.isNull("id")) {
                                                        newsInfo.setId(jsonNew.getString("id"));
                                                    }
                                                    if (!jsonNew.isNull("img")) {
                                                        newsInfo.setImg(jsonNew.getString("img"));
                                                    }
                                                    if (!jsonNew.isNull("status")) {
                                                        newsInfo.setStatus(jsonNew.getString("status"));
                                                    }
                                                    getNewsList().add(newsInfo);
                                                }
                                            }
                                            // Same reuse-or-create rule as the section grid above.
                                            if (getNewsAdapter() != null) {
                                                getNewsAdapter().setItems(FragmentFirstPage.this.getNewsList());
                                            } else {
                                                FragmentFirstPage.this.setNewsAdapter(new NewsAdapter(FragmentFirstPage.this.getActivity(),FragmentFirstPage.this.getNewsList()));
                                                FragmentFirstPage.this.getNewsListView().setAdapter(getNewsAdapter());
                                            }
                                        }

                                        if (!jsonResponse.isNull("shiyong"))
                                        {

                                            // The block takes the same visibility as the root
                                            // view; when shiyong is absent it keeps whatever state
                                            // it had.
                                            FragmentFirstPage.this.getExamQuestionLayout().setVisibility(FragmentFirstPage.this.getRootView().getVisibility());

                                            JSONObject jsonShiyong = jsonResponse.getJSONObject("shiyong");
                                            if (!jsonShiyong.isNull("dataId")) {
                                                FragmentFirstPage.this.setUsageCatId(jsonShiyong.getString("dataId"));
                                            }

                                            if (!jsonShiyong.isNull("name")) {
                                                String text = jsonShiyong.getString("name");
                                                FragmentFirstPage.this.usageTitle.setText(text);
                                            }
                                            if (!jsonShiyong.isNull("img")) {
                                                String url = jsonShiyong.getString("img");
                                                if (!TextUtils.isEmpty(url)) {
                                                    ImageLoader.load(url, FragmentFirstPage.this.usageImage);
                                                }
                                            }
                                            if (!jsonShiyong.isNull("link")) {
                                                FragmentFirstPage.this.setUsageLink(jsonShiyong.getString("link"));
                                            }
                                        }

                                        // Unlike shiyong, shichang and lianer are hidden outright
                                        // when their key is missing.
                                        if (!jsonResponse.isNull("shichang"))
                                        {
                                            FragmentFirstPage.this.getShichangLayout().setVisibility(View.VISIBLE);

                                            JSONObject jsonShichang = jsonResponse.getJSONObject("shichang");
                                            if (!jsonShichang.isNull("dataId")) {
                                                FragmentFirstPage.this.setMarketKnowsId(jsonShichang.getString("dataId"));
                                            }
                                            if (!jsonShichang.isNull("name")) {
                                                // The shichang name is read but not shown anywhere.
                                                jsonShichang.getString("name");
                                            }
                                            if (!jsonShichang.isNull("img")) {
                                                String url = jsonShichang.getString("img");
                                                if (!TextUtils.isEmpty(url)) {
                                                    ImageLoader.load(url, FragmentFirstPage.this.getShichangImage());
                                                }
                                            }
                                        } else {
                                            FragmentFirstPage.this.getShichangLayout().setVisibility(View.GONE);
                                        }
                                        // Mirrors the shichang block: dataId feeds lianerKnowsId
                                        // and img loads into the tile.
                                        if (!jsonResponse.isNull("lianer"))
                                        {
                                            FragmentFirstPage.this.getLianerLayout().setVisibility(View.VISIBLE);

                                            JSONObject jsonLianer = jsonResponse.getJSONObject("lianer");
                                            if (!jsonLianer.isNull("dataId")) {
                                                FragmentFirstPage.this.setLianerKnowsId(jsonLianer.getString("dataId"));
                                            }
                                            if (!jsonLianer.isNull("img")) {
                                                String url = jsonLianer.getString("img");
                                                if (!TextUtils.isEmpty(url)) {
                                                    ImageLoader.load(url, FragmentFirstPage.this.getLianerImage());
                                                }
                                            }
                                        } else {
                                            FragmentFirstPage.this.getLianerLayout().setVisibility(View.GONE);
                                        }

                                        // An empty or missing xuexi array leaves the row and its
                                        // old images untouched.
                                        if (!jsonResponse.isNull("xuexi"))
                                        {
                                            JSONArray jsonXuexi = jsonResponse.getJSONArray("xuexi");
                                            if ((jsonXuexi != null) && (jsonXuexi.length() > 0))
                                            {
                                                FragmentFirstPage.this.getLearnLayout().setVisibility(FragmentFirstPage.this.getRootView().getVisibility());

                                                // Clearing first keeps a repeated response from
                                                // appending a second set of images.
                                                FragmentFirstPage.this.getLearnHorizontalLayout().removeAllViews();

                                                for (int i = 0; i < jsonXuexi.length(); i++) {
                                                    Map map = new HashMap();
                                                    JSONObject jsonNew = jsonXuexi.getJSONObject(i);
                                                    if (!jsonNew.isNull("id")) {
                                                        map.put("contentid", jsonNew.getString("id"));
                                                    }
                                                    if (!jsonNew.isNull("title")) {
                                                        map.put("contenttitle", jsonNew.getString("title"));
                                                    }
                                                    if (!jsonNew.isNull("img")) {
                                                        map.put("contentthumb", jsonNew.getString("img"));
                                                    }

                                                    // Three images share the screen width minus 39 dp:
                                                    // on a 1080 px screen where 39 dp is 117 px, each
                                                    // image is (1080 - 117) / 3 = 321 px wide.
                                                    int widthPx = (ScreenUtils.getScreenWidth(MainApplication.instance) - DensityUtils.dpToPx(MainApplication.instance, 39.0F)) / 3;
                                                    ImageView iv = new ImageView(MainApplication.instance);
                                                    // The height is a fixed 127.5 dp whatever the width,
                                                    // and FIT_XY below stretches the picture to fill
                                                    // that box.
                                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(widthPx, DensityUtils.dpToPx(MainApplication.instance, 127.5F));

                                                    // A 4.5 dp right margin separates each image from
                                                    // the next one in the row.
                                                    lp.setMargins(0, 0, DensityUtils.dpToPx(MainApplication.instance, 4.5F), 0);
                                                    iv.setLayoutParams(lp);
                                                    iv.setScaleType(ImageView.ScaleType.FIT_XY);

                                                    ImageLoader.load(jsonNew.getString("img"), iv);

                                                    iv.setOnClickListener(new View.OnClickListener() {
                                                        public void onClick(View v) {
                                                            // getString throws the checked JSONException, so the
                                                            // lookup of the tapped item's id at click time is
                                                            // wrapped here.
                                                            try {
                                                                Intent i = new Intent();
                                                                i.setClass(FragmentFirstPage.this.getActivity(), NewsWebviewActivity.class);
                                                                i.putExtra("newsType", "content");
                                                                i.putExtra("newsId", jsonNew.getString("id"));
                                                                FragmentFirstPage.this.startActivity(i);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                    getLearnHorizontalLayout().addView(iv);
                                                }
                                            }
                                        }
                                    }
                                }
                                else if ("500".equals(code))
                                {
                                    // A 500 reply with no message field shows nothing.
                                    if (!Response.isNull("message"))
                                    {
                                        String message = Response.getString("message");

                                        // This exact message sends the user to LoginActivity with
                                        // a toast; any other 500 message is shown as code-message.
                                        if (("Identity failure".equals(message))) {
                                            ToastUtil.showLong(MainApplication.instance, "登录失效，请重新登录");
                                            Intent i = new Intent();
                                            i.setClass(FragmentFirstPage.this.context, LoginActivity.class);
                                            startActivity(i);
                                        }
                                        else {
                                            ToastUtil.showLong(MainApplication.instance, code + "-" + message);
                                        }
                                    }
                                }
                                else {
                                    // Any other code shows code-message, with an empty message
                                    // part when the field is missing.
                                    String message = "";
                                    if (!Response.isNull("message")) {
                                        message = Response.getString("message");
                                    }

                                    ToastUtil.showLong(MainApplication.instance, code + "-" + message);
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            // One exception ends the whole parse, so blocks after the failing one
                            // keep their previous content.
                            ErrorLogger.log("requestData_uppcm", e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(ContentValues.TAG, "请求失败");
                        ErrorLogger.log(ContentValues.TAG, e);
                    }

                    @Override
                    public void onNext(Object o) {
                        onResponse((JsonObject) o);
                    }

                });
    }
    /**
     * Checks membership for one section and then opens either its detail screen or the purchase
     * screen, both with the section, sectionid and testExamId extras.
     */
    public void checkVipAndOpenSection(final String sectionId, final String section, final String testExamId)
    {
        RequestIsUserVip request = new RequestIsUserVip();
        // The request sends type 1 and the section id parsed to an int by StringUtil.toInt.
        request.setType(1);
        request.setRelId(StringUtil.toInt(sectionId));
        String requestsJson=JsonUtil.toJson(request);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),requestsJson);
        ApiClient.getService().isUserVip(SharedPrefsUtil.getString(MainApplication.instance,"login","token"), requestBody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver(){
                    @Override
                    public void onComplete() {
                        Log.d(ContentValues.TAG, "请求成功");
                    }

                    // Every error from this request is handled as an expired login: it logs, shows
                    // a toast and opens LoginActivity.
                    @Override
                    public void onError(Throwable e) {
                        try {
                            Log.d(ContentValues.TAG, "请求失败");
                            ErrorLogger.log(ContentValues.TAG, e);
                            ToastUtil.showLong(MainApplication.instance, "登录失效，请重新登录");
                            Intent i = new Intent();
                            i.setClass(FragmentFirstPage.this.context, LoginActivity.class);
                            FragmentFirstPage.this.context.startActivity(i);
                        } catch (Throwable e1) {
                            ErrorLogger.log(ContentValues.TAG, e);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onResponse((ResponseIsUserVip) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d(ContentValues.TAG, "开始采用subscribe连接");
                    }
                    public void onResponse(ResponseIsUserVip response)
                    {
                        Log.d(ContentValues.TAG, response.toString());
                        try {
                            if ("1".equals(response.getCode()))
                            {
                                // Only members reach SetionDetailActivity, which also gets
                                // expireDate; everyone else gets a toast and
                                // BuyMusicMaterialActivity.
                                if (response.getResponse().isVip())
                                {
                                    Intent i = new Intent();
                                    i.setClass(FragmentFirstPage.this.getActivity(), SetionDetailActivity.class);
                                    i.putExtra("section", section);
                                    i.putExtra("sectionid", sectionId);
                                    i.putExtra("expireDate", response.getResponse().getExpireDate());
                                    i.putExtra("testExamId", testExamId);
                                    startActivity(i);
                                }
                                else {
                                    ToastUtil.show(MainApplication.instance, "请先购买会员");
                                    Intent i = new Intent();
                                    i.setClass(FragmentFirstPage.this.getActivity(), BuyMusicMaterialActivity.class);
                                    i.putExtra("section", section);
                                    i.putExtra("sectionid", sectionId);
                                    i.putExtra("testExamId", testExamId);
                                    startActivity(i);
                                }
                            } else {
                                // A non-"1" code is shown as code-message, with the message part
                                // left empty when the reply has none.
                                String message = "";
                                if (!TextUtils.isEmpty(response.getMessage())) {
                                    message = response.getMessage();
                                }
                                ToastUtil.showLong(MainApplication.instance, response.getCode() + "-" + message);
                            }
                        } catch (Exception e) {
                            ErrorLogger.log("requestData_getWebviewContent", e);
                        }
                    }
                });
    }
    /**
     * Adds the same spacing above and below every item and nothing at the sides.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacingItemDecoration(int paramInt) { this.spacing = paramInt; }

        @Override
        public void getItemOffsets(Rect paramRect, View paramView, RecyclerView paramRecyclerView, RecyclerView.State paramState)
        {
            super.getItemOffsets(paramRect, paramView, paramRecyclerView, paramState);
            // super first sets the whole rect to zero, then top and bottom both get the spacing; 5
            // dp each gives 10 dp between rows.
            paramRect.bottom = (paramRect.top = this.spacing);
        }
    }

    /**
     * A static nested class holds no reference to the fragment, so queued messages do not keep it
     * alive; downloadApk posts its errors here.
     */
    static class MyHandler extends Handler
    {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Code 3 is sent when external storage is not mounted and 2 when the download or
            // install fails; 4 shows its message and then finishes every activity.
            switch (message.what) {
                case 4:
                    Toast.makeText(MainApplication.instance, MainApplication.instance.getResources().getString(R.string.load_version_fail), Toast.LENGTH_SHORT).show();
                    MainApplication.finishAllActivities();
                    break;
                case 2:
                    Toast.makeText(MainApplication.instance, MainApplication.instance.getResources().getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(MainApplication.instance, MainApplication.instance.getResources().getString(R.string.sd_unused), Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Builds the update popup from layout pop_update_version; its button starts installUpdate and
     * the close icon dismisses the dialog.
     */
    public void showUpdateDialog(Context context) {
        View v = View.inflate(context, R.layout.pop_update_version, null);
        TextView noticeTitle = (TextView) v.findViewById(R.id.tv_update_title);
        TextView noticeContent = (TextView) v.findViewById(R.id.tv_update_content);
        Button downLoad = (Button) v.findViewById(R.id.update_btn);
        ImageView imageClose = (ImageView) v.findViewById(R.id.image_close);
        // Newlines become br tags so Html.fromHtml keeps the line breaks, and two more breaks pad
        // the end.
        updateNotes = updateNotes.replaceAll("\\n", "<br>").replaceAll("\n", "<br>");
        updateNotes = updateNotes + "<br><br>";
        noticeTitle.setText("升级到新版本" + versionName);
        noticeContent.setText(Html.fromHtml(updateNotes));
        downLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentFirstPage.this.installUpdate();
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentFirstPage.this.getUpdateDialog().dismiss();
            }
        });
        // The dialog is stored in updateDialog so the close icon's listener can dismiss it.
        updateDialog = new SizedDialog(context, 0, 0, v, R.style.dialog2);
        updateDialog.setCanceledOnTouchOutside(false);
        // Shown only while instance exists and its activity is not destroyed, the same guard
        // showConfirmDialog uses.
        if ((context != null) && (instance != null) &&
                (!instance.getActivity().isDestroyed())) {
            updateDialog.show();
        }
    }

    /**
     * Downloads apkUrl on a worker thread while a horizontal progress dialog that cannot be
     * cancelled is shown, then hands the file to installApk.
     */
    public void downloadApk() {
        final ProgressDialog pd = new ProgressDialog(instance.getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage(MainApplication.instance.getResources().getString(R.string.loading));
        pd.setCancelable(false);
        // Environment reports the string mounted when external storage is usable; otherwise no
        // download starts and the storage-unavailable toast is posted through messageHandler.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            Message message = new Message();
            message.what = 3;
            messageHandler.sendMessage(message);
        } else {
            pd.show();
            // The download blocks, so it runs on its own thread; the progress dialog is passed to
            // FileDownloader so the download can update it.
            new Thread() {
                @Override
                public void run() {
                    try {
                        File file = FileDownloader.download(FragmentFirstPage.this.apkUrl, "apk", pd);
                        Thread.sleep(1000L);
                        FragmentFirstPage.this.installApk(file);
                        pd.dismiss();
                    } catch (Exception e) {
                        // Any failure, including one from installApk, closes the dialog and posts
                        // code 2 so the failure toast appears on the handler's thread.
                        pd.dismiss();
                        Message message = new Message();
                        message.what = 2;
                        FragmentFirstPage.this.messageHandler.sendMessage(message);
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Starts the system installer for the downloaded file, choosing the kind of Uri by platform
     * version.
     */
    public void installApk(File file) {
        Intent installIntent = new Intent("android.intent.action.VIEW");
        // Below Android N a plain file Uri is enough; from N on, handing a file Uri to another app
        // throws, so a content Uri is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            installIntent.setAction("android.intent.action.VIEW");
            installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        } else {
            // The content Uri comes from tools.ImageLoader.getUriForFile, and the read grant lets
            // the installer open it.
            Uri apkUri = tools.ImageLoader.getUriForFile(getActivity(), file);
            installIntent.setAction("android.intent.action.VIEW");
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // NEW_TASK lets the installer start in its own task.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(installIntent);
    }

    /**
     * From Android O on, the app needs the user's permission to install packages; without it, a
     * dialog sends the user to settings, and onActivityResult starts the download after an OK
     * return.
     */
    public final void installUpdate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstallPackage = getActivity().getPackageManager().canRequestPackageInstalls();
            if (!canInstallPackage)
            {
                showConfirmDialog(getActivity(), "安装权限", "安装应用需要打开未知来源权限，请去设置中开启权限", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Repeats the version check so the settings call stays behind the O guard
                        // inside the listener as well.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            FragmentFirstPage.this.openUnknownSourcesSettings();
                        }
                    }
                });
            } else {
                downloadApk();
            }
        } else {
            downloadApk();
        }
    }

    /**
     * Opens the unknown-sources setting for this app's own package, named by the package URI.
     */
    public final void openUnknownSourcesSettings() {
        String packageName = getActivity().getPackageName();
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri);
        // Request code 0 is the value onActivityResult waits for before it calls downloadApk.
        startActivityForResult(intent, 0);
    }

    /**
     * Built in a field initializer, so it runs on the constructing thread's Looper, which is where
     * the download thread's error messages end up.
     */
    public Handler messageHandler = new MyHandler();

    /**
     * Null until the first successful notice response creates the adapter.
     */
    public QuestionPagerAdapter getBannerAdapter() { return this.bannerAdapter; }


    public MyPagerGalleryView getAdGallery() {
        return this.adGallery;
    }

    public List getBannerItems() {
        return this.bannerItems;
    }

    public SizedDialog getUpdateDialog() {
        return this.updateDialog;
    }

    public NewsAdapter getNewsAdapter() {
        return this.newsAdapter;
    }

    public FirstPageAdapter getSectionAdapter() {
        return this.sectionAdapter;
    }

    public RecyclerView getSectionGrid() {
        return this.sectionGrid;
    }

    public XListView getNewsListView() {
        return this.newsListView;
    }

    public LinearLayout getIndicatorLayout() {
        return this.indicatorLayout;
    }

    public int[] getIndicatorResIds() {
        return this.indicatorResIds;
    }

    public ArrayList getNewsList() {
        return this.newsList;
    }

    public String[] getBannerTitles() {
        return this.bannerTitles;
    }

    public RelativeLayout getShichangLayout() {
        return this.shichangLayout;
    }


    public ImageView getLianerImage() {
        return this.lianerImage;
    }

    public ImageView getShichangImage() {
        return this.shichangImage;
    }

    public void setLianerKnowsId(String lianerKnowsId) {
        this.lianerKnowsId = lianerKnowsId;
    }

    public void setMarketKnowsId(String marketKnowsId) {
        this.marketKnowsId = marketKnowsId;
    }

    public void setUsageLink(String usageLink) {
        this.usageLink = usageLink;
    }

    public void setUsageCatId(String usageCatId) {
        this.usageCatId = usageCatId;
    }

    public RelativeLayout getLianerLayout() {
        return this.lianerLayout;
    }

    public ImageView getUsageImage() {
        return this.usageImage;
    }

    public LinearLayout getExamQuestionLayout() {
        return this.examQuestionLayout;
    }

    public LinearLayout getLearnLayout() {
        return this.learnLayout;
    }

    public LinearLayout getLearnHorizontalLayout() {
        return this.learnHorizontalLayout;
    }

    public List getBannerMaps() {
        return this.bannerMaps;
    }

    public View getRootView() {
        return this.rootView;
    }

    public TextView getUsageTitle() {
        return this.usageTitle;
    }

    public void setBannerAdapter(QuestionPagerAdapter bannerAdapter) { this.bannerAdapter = bannerAdapter; }

    public ScrollInnnerViewPager getNoticePager() {
        return this.noticePager;
    }

    /**
     * Swaps in the response's list rather than copying into the old one, so anything holding the
     * old list keeps the old items.
     */
    public void setNoticeInfos(ArrayList noticeInfos) {
        this.noticeInfos = noticeInfos;
    }

    public ArrayList getNoticeInfos() {
        return this.noticeInfos;
    }

    /**
     * The same list object the notice adapter wraps, which is why loadNewsList clears and refills
     * it in place.
     */
    public ArrayList getNoticeViews() {
        return this.noticeViews;
    }

    /**
     * Used when the home response finds no news adapter yet; the new adapter is also set on the
     * list view there.
     */
    public void setNewsAdapter(NewsAdapter newsAdapter) { this.newsAdapter = newsAdapter; }

    public void setSectionAdapter(FirstPageAdapter sectionAdapter) { this.sectionAdapter = sectionAdapter; }
}
