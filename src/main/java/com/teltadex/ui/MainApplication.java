/*
 * Process-wide application object that, in onCreate, stores itself as the static instance, reads
 * the server URL, sets up Universal Image Loader, builds a Basic authorization header and records
 * the version name. Activities join and leave a static list through addActivity and
 * removeActivity, which finishAllActivities, finishOtherActivities and findActivityByName act on.
 * ipLookupTask fetches the public IP and hands it to ipHandler, which stores it in localIp. Most
 * settings are public static fields shared across the app.
 */
package com.teltadex.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import androidx.multidex.MultiDex;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;

import com.example.libkaraokescore.KaraokeScore;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import display.Base64Util;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import log.LogHelper;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import com.nostra13.universalimageloader.utils.StorageUtils;

public class MainApplication extends Application {
    public static boolean isDebug = false;


    /**
     * Set first in onCreate; initImageLoader uses it as its Context, so it cannot run earlier.
     */
    public static MainApplication instance;
    public static boolean showSplash = true;
    public static int lastErrorCode = 0;
    public static OkHttpClient httpClient;
    public static String authHeader = "";
    public static String channel = "";
    public static Integer maxRetries = 5;
    public static PackageManager packageManager;
    public KaraokeScore karaokeScore;
    public Integer pageSize = 10;
    public static String serverUrl = "";
    public static File imageCacheDir;
    public static String userAgent = "";
    public static boolean isReleaseBuild = false;

    public static boolean debugLogging = false;
    public static boolean writeTimeoutEnabled = false;

    public static boolean keepAliveEnabled = false;
    public static MediaPlayer mediaPlayer;
    public static boolean callTimeoutEnabled = false;
    public static DisplayImageOptions imageLoaderConfig = null;


    public Handler workHandler;
    public static boolean pingIntervalEnabled = false;

    public static boolean readTimeoutEnabled = false;

    public static String versionName = "";

    public static String localIp = "127.0.0.1";



    /**
     * Base64-encodes a fixed credential pair; onCreate prefixes the result with "Basic " to form
     * authHeader.
     */
    public static String getAppKey() {
        return Base64Util.encode("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET");
    }
    public static int tid;
    /**
     * Plain ArrayList with no locking, kept in insertion order; entries leave only through
     * removeActivity.
     */
    public static List activities = new ArrayList();
    public static void addActivity(Activity activity) {
        activities.add(activity);
        LogHelper.log("Activity总数：" + activities.size());
    }
    /**
     * Only asks activities not already finishing to finish; the list is not changed here and
     * shrinks only as removeActivity is called.
     */
    public static void finishAllActivities() {
        Iterator it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = (Activity) it.next();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
    /**
     * Same as finishAllActivities but skips the given activity, compared by reference.
     */
    public static void finishOtherActivities(Activity self) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = (Activity) it.next();
            // 结束非self的所有Activity
            if (activity != self) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
    /**
     * Searching newest first means that with two live instances of one class the later-added one
     * is returned; matching uses the simple class name, e.g. "LoginActivity", and null means no
     * match.
     */
    public static Activity findActivityByName(String className) {
        // 倒序搜索
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = (Activity) activities.get(i);
            String simpleName = activity.getClass().getSimpleName();
            if (simpleName.equals(className)) {
                return activity;
            }
        }
        return null;
    }

    public Handler handler = new Handler();

    public String getUserAgent() {
        return "";
    }
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can be
        // loaded.
        MultiDex.install(this);
    }


    public String username = "";
    public static Integer readTimeout = 60;




    public static  Integer callTimeout = 60;

    public static Integer writeTimeout = 60;

    public static   Integer pingInterval = 60;

    public static void initImageLoader() {
        imageCacheDir = StorageUtils.getOwnCacheDirectory(instance, "imageloader/Cache");
        imageLoaderConfig = new DisplayImageOptions.Builder()
                .showImageForEmptyUri((android.graphics.drawable.Drawable) null).showImageOnFail((android.graphics.drawable.Drawable) null).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片缩放类型
                .build();
        // The disk cache drops files older than 100*60*60 = 360000 seconds (100 hours) and
        // downloads run on five threads.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(instance)
                .defaultDisplayImageOptions(imageLoaderConfig).diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .diskCacheFileCount(100)
                .diskCache(new LimitedAgeDiskCache(imageCacheDir, 100 * 60 * 60L))
                .writeDebugLogs()
                .imageDownloader(new BaseImageDownloader(instance)) // 设置下载器
                .threadPoolSize(5).build();
        ImageLoader.getInstance().init(config);
    }
    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        serverUrl = getString(R.string.server_url);
        tid = Process.myTid();
        mainHandler = new Handler();
        // One try covers every remaining step, so an exception in initImageLoader also skips
        // authHeader, userAgent, workHandler and versionName, leaving "", "", null and "".
        try {
            initImageLoader();
            authHeader = "Basic " + getAppKey();
            userAgent = getUserAgent();

            workHandler = new Handler();

            MainApplication.packageManager = instance.getPackageManager();
            versionName = packageManager.getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Built with the no-argument constructor while the application object is created, so messages
     * are handled on that thread's looper.
     */
    public Handler ipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            localIp = msg.getData().getString("value");
        }
    };
    public byte[] audioBuffer;
    public Runnable ipLookupTask = new Runnable() {
        @Override
        public void run() {
            // result stays empty on a non-200 status, a code other than "0" or any exception, and
            // is sent anyway, so a failed lookup sets localIp to an empty string.
            String result = "";
            HttpURLConnection urlConnection = null;
            InputStream inputStream = null;
            BufferedReader reader = null;
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            try {
                URL url = new URL("http://ip.taobao.com/service/getIpInfo2.php?ip=myip");
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setUseCaches(false);
                int statusCode = urlConnection.getResponseCode();
                if (statusCode == 200) {
                    inputStream = urlConnection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line + "\n");
                    }
                    JSONObject jsonObject = new JSONObject(stringBuilder.toString());
                    if (jsonObject.getString("code").equals("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String ip = data.getString("ip");
                        result = ip;
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Message msg = new Message();
            Bundle data = new Bundle();
            // Stored under "value", the key ipHandler reads.
            data.putString("value", result);
            msg.setData(data);
            ipHandler.sendMessage(msg);
        }
    };

    public static Integer defaultTimeout = 120;

    public static Handler mainHandler;
    public double latitude = 0d;
    public double longitude = 0d;

    public static Integer keepAliveSeconds = 60;
}
