/*
 * Shows three swipeable intro pages with a dot indicator and a skip countdown, then opens
 * MainTabActivity. onCreate marks the intro as seen, starts countdownTask on handler5, then builds
 * the pages and dots. initPages must run before initDots, because initDots sizes the dot array
 * from pageViews. The main tab opens when the countdown ends, when the countdown text is tapped,
 * or after a leftward fling on the last page.
 */
package com.teltadex.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import adapter.ViewPagerAdapter;

import com.common.BaseActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Guidance extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * One dot per page; the disabled dot marks the current page and all others stay enabled.
     */
    public ImageView[] dotImages;
    public LinearLayout dotsContainer;
    public int currentPage;

    public List pageViews;
    public ViewPager viewPager;
    public ViewPagerAdapter pagerAdapter;
    public GestureDetector gestureDetector;
    public TextView countdownText;
    public final String TAG = "Guidance";
    /**
     * Seconds left before the automatic jump; set to 3 in onCreate and decremented by
     * countdownTask.
     */
    public Integer countdown=0;
    public Handler handler5=new Handler();
    /**
     * 倒计时，结束后进入主界面
     */
    public Runnable countdownTask = new Runnable() {

        @Override
        public void run() {

            if(countdown>0){
                countdownText.setText("跳过  " + countdown);
                countdown--;
                handler5.postDelayed(countdownTask, 1000);
            }else{

                Intent intent = new Intent(Guidance.this, MainTabActivity.class);
                startActivity(intent);

            }
        }
    };

    /**
     * Removes any pending countdown tick first, so the timer cannot start the main tab a second
     * time.
     */
    public final void startMainTab(){
        handler5.removeCallbacks(countdownTask);
        Intent it = new Intent(this, MainTabActivity.class);

        startActivity(it);
    }
    /**
     * Takes the first pageViews.size() children of the R.id.ll container as dots, so that layout
     * must hold at least that many ImageView children. Page 0 starts as current.
     */
    public final void initDots(){
        this.dotsContainer= (LinearLayout)findViewById(R.id.ll);
        this.dotImages=new ImageView[this.pageViews.size()];
        for(int i=0;i<this.pageViews.size();i++){
            dotImages[i]=(ImageView) dotsContainer.getChildAt(i);
            dotImages[i].setEnabled(true);
        }
        this.currentPage=0;
        this.dotImages[this.currentPage].setEnabled(false);
    }

    public final void initPages(){
        LayoutInflater inflater=LayoutInflater.from(this);
        this.pageViews=new ArrayList();
        View view1=inflater.inflate(R.layout.what_new_one, null);
        View view2=inflater.inflate(R.layout.what_new_two, null);
        View view3=inflater.inflate(R.layout.what_new_three, null);

        ImageView img_welcome1=(ImageView)view1.findViewById(R.id.img_welcome1);
        ImageView img_welcome2=(ImageView)view2.findViewById(R.id.img_welcome2);
        ImageView img_welcome3=(ImageView)view3.findViewById(R.id.img_welcome3);

        // The loop adds the pages in order one, two, three, each with its start image loaded
        // through Picasso.
        for(int i=0;i<3;i++){
            if(i==0) {
                Picasso.get().load(R.drawable.appstart1).into(img_welcome1);
                pageViews.add(view1);
            }
            if(i==1) {
                Picasso.get().load(R.drawable.appstart2).into(img_welcome2);
                pageViews.add(view2);
            }
            if(i==2) {
                Picasso.get().load(R.drawable.appstart3).into(img_welcome3);
                pageViews.add(view3);
            }
        }
        this.pagerAdapter=new ViewPagerAdapter(this.pageViews);
        viewPager =(ViewPager)findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        // Page changes reach onPageSelected, which moves the dot highlight.
        viewPager.setOnPageChangeListener(this);

    }

    public final void setCurrentDot(int page){
        // Out-of-range pages and the already current page are ignored; otherwise the new dot is
        // disabled and the old one is enabled again.
        if(page<0||page>pageViews.size()-1||currentPage==page){
            return;
        }
        dotImages[page].setEnabled(false);
        dotImages[currentPage].setEnabled(true);
        currentPage=page;
    }

    public class FlingListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            // 判断是否为从右到左的Fling
            if (currentPage == pageViews.size() - 1) {
                // Fires only on the last page when horizontal travel exceeds vertical travel and
                // the finger moved right to left, for example from x=600 to x=200.
                if (Math.abs(e1.getX()-e2.getX())>Math.abs(e1.getY()-e2.getY()) && e1.getX() - e2.getX() > 0) {
                    startMainTab();
                }
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch first goes through the fling detector; when it reports the event handled,
        // the action is turned into ACTION_CANCEL before normal dispatch.
        if (gestureDetector.onTouchEvent(event)) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }

        return super.dispatchTouchEvent(event);

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        setCurrentDot(arg0);


    }


    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_guidance);
        // The intro has been seen: the next start goes straight to the main tab (WelcomeActivity reads this flag).
        getSharedPreferences("first_pref", MODE_PRIVATE).edit().putBoolean("isFirstIn", false).apply();
        MainApplication.addActivity(this);
        // The fling listener reads currentPage and pageViews, so it depends on initPages and
        // initDots having run.
        gestureDetector = new GestureDetector(new FlingListener());
        DisplayMetrics outMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        this.countdownText = (TextView) findViewById(R.id.text_countdown);
        countdown = 3;
        // 更新text内容
        countdownText.setText("跳过  " + countdown);
        // 每秒钟更新一次text显示
        // 设置handler开始自动执行
        handler5.postDelayed(countdownTask, 1);
        initPages();
        initDots();

        /**
         * 点击跳过
         */
        countdownText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 清除handler所执行的runnable
                handler5.removeCallbacks(countdownTask);
                // 直接进入主界面
                Intent intent = new Intent(Guidance.this,
                        MainTabActivity.class);
                startActivity(intent);
            }
        });


    }

    public View.OnClickListener skipClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            SharedPreferences mySharedPreferences = getApplicationContext().getSharedPreferences("first_pref",
                    MODE_PRIVATE);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            v.getId();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainApplication.removeActivity(this);
        // Removes the pending tick so the countdown cannot open the main tab after this screen is
        // destroyed.
        handler5.removeCallbacks(countdownTask);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }



}
