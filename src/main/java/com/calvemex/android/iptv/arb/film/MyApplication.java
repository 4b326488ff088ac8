/*
 * Keeps process-wide state for the app. onCreate creates the activity list, posts the HomeService
 * binding for 1.5 s later, sets the singleton, installs the crash handler, opens two SQLite
 * helpers and copies server URLs and keys from string resources into static config fields. In the
 * main process only, it also starts the Dispatcher with its interceptor chain. Screens register
 * through addActivity, and killAllActivities finishes them and ends the process. markStartTime and
 * logPlayStatistics time playback start, and the remaining fields cache channels, EPG data,
 * subscriptions and favourites.
 */
package com.calvemex.android.iptv.arb.film;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import cn.tordarel.DLBT.TordarelBT;

import com.ai.jni.JniApi;
import com.bx.live.model.ChannelBean;
import com.bx.live.model.EpgBean;
import com.bx.live.model.TypeBean;
import com.bx.live.sql.FavBean;
import com.bx.live.sql.SQLiteUtils;
import com.bx.live.sql.SQLite_FavUtils;
import com.bx.live.sql.SubBean;
import com.ev.player.model.VodProgram;
import com.kk.taurus.playerbase.entity.ContentInfo;
import com.calvemex.android.model.SeconMenu;
import com.calvemex.android.service.HomeService;
import com.tvbus.engine.TVListener;

import app.network.Config;
import app.bitmap.AppConfig;
import app.utils.DeviceMacUtils;
import com.liulishuo.filedownloader.FileDownloader;
import app.base.CrashHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import interceptor.CacheInterceptor;
import interceptor.HeaderInterceptor;
import interceptor.LogInterceptor;
import interceptor.TestLog;
import interceptor.TorrentCache;

import core.ProcessUtils;

import stats.StatLog;

import dispatch.Dispatcher;

import base.BaseApplication;

public class MyApplication extends BaseApplication {
    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    public static MyApplication instance;
    public TordarelBT tordarelBT  = null;
    public static String deviceId;
    public static String deviceToken;
    public static JniApi jniApi;

    public boolean httpSource = false;
    public String currentUrl = "";
    public List<Activity> activities;
    public long startTime;
    public long screenTime;
    public int playCount=0;
    public String logTag = "Statistics";


    /** 获取当前实例 */
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /**
     * Creates the JniApi on first request and hands back the same object after that.
     */
    public static JniApi getJniApi() {
        if (jniApi == null) {
            initJniApi();
        }
        return jniApi;
    }
    /** Readies the crypto helper (JniApi) before the launcher decodes the config. */
    public static void loadNativeLibs() {
        initJniApi();
    }

    /**
     * Idempotent: the object is created only while the field is still null.
     */
    public static void initJniApi() {
        if (jniApi == null) {
            jniApi = new JniApi();
        }
    }

    /**
     * add Activity
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        // A null activity is ignored. The list exists only from onCreate until killAllActivities
        // sets it to null.
        if (activity != null) {
            Config.logMessage(">>****add--" +  activity.getComponentName().toString());
            activities.add(activity);
        }
    }

    /**
     * When the list is null nothing happens and the process keeps running. Otherwise the finally
     * block kills the process even if finishing an activity throws.
     */
    public void killAllActivities() {
        if (activities != null) {
            try {
                Config.logMessage(">>****start--" + activities.size());
                for (Activity item : activities) {
                    if (item != null) {
                        Config.logMessage(">>****kill--" + item.getComponentName().toString());
                        item.finish();
                    }
                }
                activities = null;
            } catch (Exception e) {
                Config.logMessage(">>****exec--" + e.getMessage());
                e.printStackTrace();
            } finally {
                Config.logMessage(">>****finally--");
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    public final void bindHomeService(){
        try {
            Intent it = new Intent(getApplicationContext(), HomeService.class);
            // BIND_AUTO_CREATE starts HomeService if it is not running; the connection callbacks
            // only log.
            bindService(it, serviceConnection, BIND_AUTO_CREATE);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("yql","onServiceConnected");
        }


        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("yql","onServiceDisconnected");
        }
    };

    /**
     * The elapsed time is measured from the last markStartTime: a start at 1000 ms and a call at
     * 3500 ms log 2500. playCount grows by one per call, and the parameter, not the httpSource
     * field, picks the source label.
     */
    public void logPlayStatistics(boolean httpsource) {
        screenTime = System.currentTimeMillis();
        playCount++;
        StatLog.log(logTag,"第"+playCount+"次播放电影 : "+ Config.serviceCode+" 开始时间 ："+startTime+" 开屏时间 : "+screenTime+" 耗时 ： "+(screenTime-startTime) + " 源 : " + (httpsource ?" HTTP " : " 点量 "));
    }

    public void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    public void setHttpSource(boolean bool) {
        httpSource = bool;
    }

    public void setCurrentUrl(String url) {
        currentUrl = url;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Created first so that addActivity calls from screens find a list.
        activities = new LinkedList<Activity>();
        // Posting to the main looper defers the service binding by 1500 ms, until after onCreate
        // has returned.
        new Handler(Looper.getMainLooper()).postDelayed(() -> bindHomeService(), 1500);
        StatLog.log("Start MyApplication",String.valueOf(System.currentTimeMillis()));
        instance = this;
        CrashHandler.getInstance().init(this);
        appName = getString(R.string.app_name);
        // The chained assignment stores the same MAC address in both static fields.
        mac = Config.DeviceInfo.mac = DeviceMacUtils.getMacAddress();
        favSqliteUtils = SQLite_FavUtils.InitDB(this);
        sqliteUtils = SQLiteUtils.InitDB(this);
        FileDownloader.setup(this);
        tordarelBT = new TordarelBT();
        AppConfig.gitHost = getString(R.string.git_host);
        // One resource value feeds both the network config and the app config IP lookup URL.
        Config.Urls.ipApiUrl = AppConfig.ConfigUrls.ipQueryUrl = getString(R.string.ip_query_url);
        AppConfig.serverUrl = getString(R.string.vod_server_url);
        AppConfig.baseUrl = getString(R.string.vod_base_url);
        AppConfig.filterUrl = getString(R.string.filter_url);
        AppConfig.searchUrl = getString(R.string.search_url);
        Config.Urls.searchPath = getString(R.string.search_path);
        Config.Urls.voiceSearchPath = getString(R.string.voice_search_path);
        Config.Urls.vodSpeedPath = getString(R.string.vod_speed_path);
        Config.apiHost = getString(R.string.api_host);
        // The cipher key and the data key receive the same resource value.
        Config.cipherKey = Config.dataKey = getString(R.string.cipher_key);

        // Other processes of the app skip the Dispatcher entirely. Interceptors are added in the
        // order listed.
        if (ProcessUtils.isMainProcess(this)) {
            Dispatcher.getInstance()
                    .init(this)
                    .setDebug(true)
                    .setTimeout(100L)
                    .addInterceptor(new HeaderInterceptor(this))
                    .addInterceptor(new TestLog(this))
                    .addInterceptor(new TorrentCache(this))
                    .addInterceptor(new LogInterceptor(this))
                    .addInterceptor(new CacheInterceptor())
                    .start();

        }

        StatLog.log("END MyApplication",String.valueOf(System.currentTimeMillis()));

    }


    /**
     * 应用程序退出，不一定会调用此方法
     */
    @Override
    public void onTerminate() {
        super.onTerminate();

    }

    /**
     * 低内存的时候执行
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Runs after the framework's own low-memory handling and only requests a garbage
        // collection.
        System.gc();
    }

    public static Map<String, Map<String, List<VodProgram>>> vodPrograms = new HashMap<String, Map<String, List<VodProgram>>>();
    public static Map<String, List<SeconMenu>> secondMenus = new HashMap<String, List<SeconMenu>>();

    public static String appName;
    public static String mac;
    public static String authKey = "";
    public static String userName;
    public static String userPassword;
    /** Days of activation left, as the login and the renewals report them. */
    public static String remainingDays = "0";
    public boolean storageAvailable = true;

    public static String currentCategory = null;
    public static boolean playing = false;
    public static String currentTitle = "";
    public static ContentInfo contentInfo = new ContentInfo();


    public static boolean autoPlay = true;
    /**
     * The three indexes start at -1, which is not a valid list position.
     */
    public static int lastTypeIndex=-1;
    public static int lastChannelIndex=-1;
    public static int lastEpgIndex=-1;

    public static ChannelBean currentChannel=null;
    public static int currentSource=-1;
    public static String tagA = "";
    public static String tagB = "";
    public static String tagC = "";

    /**
     * 20 × 1024 × 1024 = 20971520.
     */
    public int cacheSize = 20 * 1024 * 1024;

    public ArrayList<TypeBean> types = new ArrayList<TypeBean>();
    public ArrayList<ChannelBean> channels = new ArrayList<ChannelBean>();
    public Map<Integer,ChannelBean> channelsById = new HashMap<Integer,ChannelBean>();
    public Map<Integer, List<ChannelBean>> channelsByType = new HashMap<Integer, List<ChannelBean>>();
    /**
     * A TreeMap keeps the EPG keys in sorted order.
     */
    public Map<String, ArrayList<EpgBean>> epgCache = new TreeMap<String, ArrayList<EpgBean>>();
    public String userAgent="";
    public String serverHost="";
    public String macAddress = "";
    public String deviceKey = "";
    public Map<String,SubBean> subscriptions = new HashMap<String, SubBean>();
    public Map<String,FavBean> favorites = new HashMap<String, FavBean>();

    public boolean loggedIn = false;
    public int retryLimit = 6;

    public boolean networkReady=true;

    public static String deviceModel;

    public static SQLiteUtils sqliteUtils;
    public static SQLite_FavUtils favSqliteUtils;
    public boolean debugMode=false;


    public TVListener tvListener = new TVListener() {
    };

}
