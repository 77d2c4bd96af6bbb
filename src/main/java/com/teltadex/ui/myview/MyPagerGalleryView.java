/*
 * Turns a Gallery into an endlessly looping image carousel with dot indicators and optional timed
 * advance. setup must be called once after construction. It stores the configuration, builds one
 * ImageView per image, and installs an adapter that repeats those views over a very large count.
 * It then starts in the middle so both directions scroll, builds the dots and starts the timer. A
 * Timer thread posts to scrollHandler, which steps the gallery forward through its key handling;
 * touches stop the timer and releasing restarts it. Selection changes map the adapter position
 * back to an image index, which drives the dots and the page-click callback.
 */
package com.teltadex.ui.myview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import display.DensityUtils;
import display.ScreenUtils;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyPagerGalleryView extends Gallery implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnTouchListener {

    public interface OnPageClickListener {
        public void onPageClick(int position);
    }

    /**
     * Receives the image index, not the adapter position, on item clicks.
     */
    public OnPageClickListener listener;// 回调接口实现类

    public Context context;
    /**
     * Built by createImageViews; the adapter hands out these same views for every repeated
     * position.
     */
    public List imageViews;

    // 图片
    public String[] imageUrls;// 图片资源 url
    public int[] imageResIds;// 图片资源 资源id

    /**
     * Milliseconds between automatic steps, used as both the initial delay and the period.
     */
    public int autoScrollInterval;// 自动滚动时间间隔（0，不自动滚动）

    //下标
    public LinearLayout indicatorContainer;
    public int selectedDotRes;
    public int dotRes;

    //文字
    public TextView titleView;
    public String[] titles;

    // images
    public int imageHeight;

    // 当前显示图片的下标
    public int currentIndex = 0;
    /**
     * Index of the dot currently shown as selected, so only that dot needs resetting on the next
     * selection.
     */
    public int previousIndex = 0;
    /**
     * Non-null exactly while auto-advance is scheduled; startAutoScroll checks it so that a second
     * timer is never started.
     */
    public Timer autoScrollTimer;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the view, which moves the Timer's work onto that thread. Each message passes a
     * scroll distance of 1 and then sends a right key press, which Gallery treats as a step to the
     * next item.
     */
    public Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onScroll(null, null, 1, 0);
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }

    };

    public MyPagerGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 创建图片view
     */
    public final void createImageViews() {

        // Rebuilt on each call; any previous list is replaced.
        imageViews = new ArrayList<>();

        int itemCount = 0;
        // URLs take priority. imageResIds is read only when imageUrls is null, and in that case it
        // must not be null itself.
        if (imageUrls != null) {
            itemCount = imageUrls.length;
        } else {
            itemCount = imageResIds.length;
        }

        for (int i = 0; i < itemCount; i++) {
            ImageView imageView = new ImageView(context);
            // Each page is the full screen width and imageHeight tall; FIT_XY stretches the image
            // to fill it.
            Gallery.LayoutParams params = new Gallery.LayoutParams(ScreenUtils.getScreenWidth(context), imageHeight);
            imageView.setLayoutParams(params);

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            if (imageUrls == null) {
                imageView.setImageResource(imageResIds[i]);

            } else {
                ImageLoader.load(imageUrls[i], imageView);
            }

            imageViews.add(imageView);

        }

    }

    /**
     * 设置下标
     */
    public final void setupIndicators() {
        // With fewer than two images no dots are shown and the container's height is set to 0.
        if (indicatorContainer != null && imageViews.size() < 2) {
            indicatorContainer.removeAllViews();
            indicatorContainer.getLayoutParams().height = 0;
        } else if (indicatorContainer != null) {
            indicatorContainer.removeAllViews();

            int indicatorSize = indicatorContainer.getLayoutParams().height;
            // Each 7dp dot gets a horizontal margin of half the container height on both sides.
            // For example, a 20 px container gives 10 px per side, so 20 px between neighbours.
            int indicatorMargin = (int) (indicatorContainer.getLayoutParams().height * 0.5);// 下标间隔

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(context, 7.0F), DensityUtils.dpToPx(context, 7.0F));
            params.setMargins(indicatorMargin, 0, indicatorMargin, 0);

            for (int i = 0; i < imageViews.size(); i++) {
                View indicatorView = new View(context);

                indicatorView.setLayoutParams(params);
                indicatorView.setBackgroundResource(dotRes);

                indicatorContainer.addView(indicatorView);
            }

            // select focus indicator
            indicatorContainer.getChildAt(0).setBackgroundResource(selectedDotRes);

        }
    }

    /**
     * The adapter, indicators and timer all read imageViews, which exists only after this runs.
     * Either imageUrls or imageResIds supplies the images.
     */
    public void setup(Context context, String[] imageUrls, int[] imageResIds, int autoScrollInterval, LinearLayout indicatorContainer, int selectedDotRes, int dotRes, TextView titleView, String[] titles, int imageHeight) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.imageResIds = imageResIds;
        this.autoScrollInterval = autoScrollInterval;
        this.indicatorContainer = indicatorContainer;
        this.selectedDotRes = selectedDotRes;
        this.dotRes = dotRes;
        this.titleView = titleView;
        this.titles = titles;
        this.imageHeight = imageHeight;

        createImageViews();

        // 关联gallery,并设置首个图片，使其能在中间
        this.setAdapter(new ImageAdapter());

        this.setOnItemClickListener(this);
        this.setOnTouchListener(this);
        this.setOnItemSelectedListener(this);

        this.setSoundEffectsEnabled(false);

        this.setAnimationDuration(700);
        this.setUnselectedAlpha(1);
        this.setSpacing(0);

        // Starts at a multiple of the image count near the middle of the adapter, so the first
        // image shows with room to scroll either way. Example with 3 images: Integer.MAX_VALUE / 2
        // = 1073741823, then / 3 = 357913941, then * 3 = 1073741823, and 1073741823 % 3 = 0. With
        // no images the division by imageViews.size() throws ArithmeticException.
        this.setSelection(this.getCount() / 2 / imageViews.size() * imageViews.size());

        this.setFocusableInTouchMode(true);

        setupIndicators();
        startAutoScroll();

    }

    public MyPagerGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyPagerGalleryView(Context context) {
        super(context);
    }

    /**
     * 开始自动轮播
     */
    public void startAutoScroll() {

        // turn on autorun
        if (autoScrollTimer == null && imageViews.size() > 1 && autoScrollInterval > 0) {
            // Only one timer runs at a time, and only with two or more images and a positive
            // interval.
            autoScrollTimer = new Timer();
            autoScrollTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Runs on the Timer thread, so it only posts a message; the scrolling itself
                    // happens in scrollHandler.
                    scrollHandler.sendMessage(scrollHandler.obtainMessage(1));
                }
            }, autoScrollInterval, autoScrollInterval);
        }
    }

    /**
     * 停止自动轮播
     */
    public void stopAutoScroll() {
        if (this.autoScrollTimer != null) {
            // A cancelled Timer cannot be rescheduled, so the field is cleared and startAutoScroll
            // creates a fresh one.
            this.autoScrollTimer.cancel();
            this.autoScrollTimer = null;
        }
    }

    public final boolean isSwipeRight(MotionEvent e1, MotionEvent e2) {
        // True when the finger ended more than 50 px to the right of where it started.
        return (e2.getX() > e1.getX() + 50.0F);
    }

    /**
     * 适配器
     */
    public class ImageAdapter extends BaseAdapter {

        public int getCount() {
            // With two or more images the count is Integer.MAX_VALUE, so the carousel never
            // reaches an end; with zero or one image the real size is used.
            return imageViews.size() < 2 ? imageViews.size() : Integer.MAX_VALUE;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // The position is folded onto the image list, so every repeat reuses the same
            // ImageView instances and convertView is not used.
            return (View) imageViews.get(position % imageViews.size());
        }

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Each fling moves one item whatever its velocity: a rightward swipe maps to the left key
        // (previous item), and anything else to the right key (next item).
        int keyCode;
        if (isSwipeRight(e1, e2)) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        onKeyDown(keyCode, null);
        return true;
    }

    /**
     * 点击监听
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (listener != null) {
            // Reports the image index recorded by onItemSelected rather than the clicked adapter
            // position.
            listener.onPageClick(currentIndex);
        }
    }

    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Maps the adapter position to an image index; for example, position 1073741824 with 3
        // images gives 1.
        currentIndex = position % imageViews.size();

        // 设置当前下标
        if (indicatorContainer != null
                && imageViews.size() > 1) {
            // unselect formal indicator
            if (indicatorContainer.getChildAt(previousIndex) != null)
                indicatorContainer.getChildAt(previousIndex).setBackgroundResource(dotRes);

            //select now indicator
            if (indicatorContainer.getChildAt(currentIndex) != null)
                indicatorContainer.getChildAt(currentIndex).setBackgroundResource(selectedDotRes);

            // Remembered so the next selection can reset this dot.
            previousIndex = currentIndex;
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so Gallery still handles the touch. Any other event, such as down or move,
        // stops the timer, and up or cancel restarts it.
        if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {// 触摸结束或触摸取消，启动自动滚动
            startAutoScroll();
        } else {// 其他触摸事件，停止自动滚动
            stopAutoScroll();
        }
        return false;
    }

    public void setMyOnItemClickListener(OnPageClickListener listener) {
        this.listener = listener;
    }

    public static List getImageViews(MyPagerGalleryView myPagerGalleryView) {
        return myPagerGalleryView.imageViews;
    }

    public static Handler getScrollHandler(MyPagerGalleryView myPagerGalleryView) {
        return myPagerGalleryView.scrollHandler;
    }
}
