/*
 * Plays live TV channels full-screen through an ExoPlayer drawn on a SurfaceView. A two-tab
 * control panel hosts a person fragment and a channel menu fragment, and remote keys and touch
 * gestures map to channel switching, panel display, volume and brightness. Fragment callbacks, key
 * handlers and handler messages all lead into playChannel. It records the playing position in
 * MyApplication's static fields, appends urlSuffix to the channel URL and restarts the player. A
 * one-second timer drives mainHandler, which hides the panel once 15 idle seconds pass since
 * lastInteractionTime. TVBusEvent callbacks from EventBus can replace playUrl and restart
 * playback. onCreate must build the player and the menu fragment before startCurrentChannel runs,
 * because it uses both.
 */
package com.bx.live.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

import com.bx.live.fragment.MenuListFragment;
import com.bx.live.fragment.PersonFragment;
import com.bx.live.model.ChannelBean;
import com.bx.live.model.EpgBean;
import com.bx.live.model.TVBusEvent;
import com.bx.live.service.TaskService;
import com.bx.live.sql.FavBean;
import com.bx.live.widget.GGTextView;
import com.hjq.toast.ToastUtils;
import com.kk.taurus.playerbase.widget.AspectFrameLayout;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import common.DensityUtils;
import common.PlayConfig;
import common.ScreenUtils;

import app.bitmap.AppConfig;

import app.bitmap.PrefsHelper;

import app.base.BaseAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import crypto.HashUtils;

/**
 * The activity is its own touch, gesture, focus, key and fragment-callback listener, so every UI
 * event lands on the shared fields below. Player state changes from ExoPlayer arrive through
 * playerListener.
 */
public class MainActivity extends BaseAppCompatActivity implements View.OnTouchListener, GestureDetector.OnGestureListener, View.OnFocusChangeListener, PersonFragment.OnFragmentInteractionListener, MenuListFragment.OnFragmentInteractionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, View.OnKeyListener {
    /**
     * playChannel replaces this with the cached list for the channel/host key, or with a fresh
     * empty list, so it is never null after a channel has been played.
     */
    public ArrayList<EpgBean> epgList = new ArrayList<EpgBean>();
    public LinearLayout controlPanel;
    public ImageView firstTabIcon;
    public ImageView secondTabIcon;
    public FrameLayout secondTab;
    public FrameLayout firstTab;
    public FragmentManager fragmentManager;
    public PersonFragment personFragment;
    public MenuListFragment menuFragment;
    public ChannelBean currentChannel;
    public GestureDetector gestureDetector;
    /**
     * Wall-clock milliseconds of the last user action. hidePanel sets it to 0, which makes the 15
     * s idle check in mainHandler pass at once.
     */
    public long lastInteractionTime;
    public RelativeLayout volumeControl;
    public RelativeLayout brightnessControl;
    public TextView volumeProgressText;
    public TextView brightnessProgressText;
    public AudioManager audioManager;
    /**
     * Bounds of the STREAM_MUSIC volume index; currentVolume stays within 0..maxVolume during
     * gestures.
     */
    public int maxVolume;
    public int currentVolume;
    public ImageView volumeImageView;
    public ImageView brightnessImageView;
    public SurfaceView surfaceView;
    /**
     * screenWidth/screenHeight hold the real display size; viewWidth/viewHeight hold the usable
     * size, which splits the volume/brightness halves and scales brightness drags.
     */
    public int screenWidth;
    public int screenHeight;
    public int viewWidth;
    public int viewHeight;
    /**
     * These what-codes are handled only by mainHandler; focusHandler uses its own codes 0 and 1.
     */
    public final int MSG_UPDATE_PROGRESS = 1;
    public final int MSG_PLAY_CHANNEL_ID = 1021;
    public final int MSG_SWITCH_CHANNEL = 5;
    public final int MSG_SHOW_MARQUEE = 6;
    public final int MSG_HIDE_HINT = 400;

    public LinearLayout loadingLayout;
    public ImageView loadingImageView;
    public TextView speedText;
    public String playUrl;
    public GGTextView marqueeView;
    /**
     * Built with the no-argument Handler constructor while the activity is created on the main
     * thread, so timer-thread posts run their UI work on that thread.
     */
    public final Handler mainHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    try {
                        //时间
                        if(System.currentTimeMillis()-lastInteractionTime>=15*1000){
                            if(AppConfig.autoHidePanel){
                                controlPanel.setVisibility(View.INVISIBLE);
                            }
                        }
                        // The speed text is refreshed each tick only while the loading overlay is
                        // showing.
                        if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
                            int kbps = 0;
                            try {
                                if(player!=null){
                                    long totalBufferedDuration =player.getTotalBufferedDuration();

                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            kbps = (int) ((Math.random() * (350 - 50) + 50));
                            if (speedText != null) {
                                speedText.setText(kbps + "KB/s");
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                case MSG_SWITCH_CHANNEL:
                    // Reached 80 ms after an up/down key. Each key press removes the pending
                    // message first, so several presses inside 80 ms lead to a single channel
                    // switch in the scrollUp direction.
                    currentChannel = menuFragment.moveChannel(scrollUp);
                    if (currentChannel != null) {
                        playChannel(true, 0);
                    }
                    break;
                case MSG_SHOW_MARQUEE:
                    try {
                        // msg.obj must be a String. Any other type throws ClassCastException,
                        // which is caught, so the marquee is left unchanged.
                        String marqueeMsg = (String) msg.obj;
                        marqueeView.setText(marqueeMsg);
                        marqueeView.init(getWindowManager());
                        marqueeView.startScroll(60000);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case MSG_HIDE_HINT:
                    if(hintView!=null){
                        hintView.setVisibility(View.GONE);
                    }
                    break ;

                // msg.obj's text is parsed as an int channel id and matched by a linear scan of
                // MyApplication's channel list. A non-numeric value throws and is caught, and an
                // id with no match leaves the current channel playing.
                case MSG_PLAY_CHANNEL_ID:
                    ChannelBean targetCh= null;
                    try {
                        for (int j = 0; j < MyApplication.getInstance().channels.size(); j++) {
                            ChannelBean cl = MyApplication.getInstance().channels.get(j);
                            if (cl.getChannelId()==Integer.parseInt(msg.obj.toString())) {
                                targetCh = cl;
                                break;
                            }
                        }

                        if(targetCh!=null){
                            currentChannel = targetCh;
                            playChannel(false,0);
                        }

                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    break;

            }
            super.handleMessage(msg);
        }

    };
    public String emptyText="";

    /**
     * When the system closes its dialogs with reason "homekey", the whole process is killed, so
     * pressing Home ends the app instead of sending it to the background.
     */
    public class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null && reason.equals("homekey")) {
                    // 退出应用程序
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        }
    }


    /**
     * Static, so its value is shared across instances. 0 means the person tab and 1 the channel
     * menu tab; confirmSelection also handles 2.
     */
    public static int focusMode;
    /**
     * 滑动时确定是哪种控制方式：0 没有方式，2 声音，3 亮度
     */
    public int gestureMode = 0;
    /**
     * Set true by onDown, so the first onScroll of a drag only picks the mode; volume and
     * brightness change from the second scroll event on.
     */
    public boolean firstScroll = true;
    public String logTag = "exo---";

    @Override
    public void onListChanged() {
        lastInteractionTime = System.currentTimeMillis();
    }

    public TextView hintTitleText;
    public AspectFrameLayout aspectLayout;
    public ExoPlayer player;

    /**
     * -1 means the baseline has not been read yet. It is captured on the first brightness drag and
     * kept as the base for every later drag, since nothing in this class resets it.
     */
    public float savedBrightness = -1f;
    /**
     * The query string appended to every http play URL. It carries the mac and a pass hash built
     * in onCreate.
     */
    public String urlSuffix;


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppConfig.log("ontouch="+(event.getAction()==MotionEvent.ACTION_UP));
        // Lifting the finger clears the gesture mode, so the next drag must choose volume or
        // brightness again.
        if(event.getAction()==MotionEvent.ACTION_UP){
            gestureMode = 0;
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Each touch restarts the lock-button timer and toggles the panel. A hidden panel opens on
        // the channel tab only when not locked; otherwise the panel is set GONE, so while locked a
        // tap never opens it.
        firstScroll = true;
        scheduleHide(true);
        AppConfig.log("onDown,firstScroll="+firstScroll);
        if(controlPanel.getVisibility()!=View.VISIBLE  && !locked) {
            this.lastInteractionTime = System.currentTimeMillis();
            focusMode = 1;
            applyPanel(1, false);
            this.secondTabIcon.setImageResource(R.drawable.live);
            this.menuFragment.restorePlaybackPosition();
            this.controlPanel.setVisibility(View.VISIBLE);
        }else{
            controlPanel.setVisibility(View.GONE);
        }
        return true;
    }


    public Timer hideTimer =new Timer();
    public TimerTask hideTask =null;

    public ImageView lockButton;

    /**
     * Runs on the main thread for every message from hideTask, whatever its what-code, and hides
     * the lock button.
     */
    public Handler hideHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            lockButton.setVisibility(View.GONE);
        }
    };
    public Boolean locked = false;



    /**
     * The parameter only decides whether lockButton is shown now; it shadows the locked field
     * without changing it. Any previous task and Timer are cancelled and a new Timer is built,
     * because a cancelled java.util.Timer cannot take new schedules. This leaves exactly one hide
     * schedule running.
     */
    public final void scheduleHide(Boolean locked){
        if (locked){
            lockButton.setVisibility(View.VISIBLE);
        }else {
            lockButton.setVisibility(View.GONE);
        }
        try {
            if(hideTask!=null){
                hideTask.cancel();
                hideTask =null;
            }
            if(hideTimer!=null){
                hideTimer.cancel();
                hideTimer =null;
            }
            hideTimer = new Timer();
            hideTask = new TimerTask() {
                @Override
                public void run() {
                    hideHandler.sendEmptyMessage(1);
                }
            };
            // First hide after 1000 ms, then repeated every 4000 ms until the next call or
            // onDestroy cancels it.
            hideTimer.schedule(hideTask, 1000, 4000);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        AppConfig.log("onscroll,firstScroll="+firstScroll);
        // e1 is where the drag began. Its x picks the volume or brightness side, and its y is the
        // anchor for brightness.
        float startX = e1.getX(), startY = e1.getY();

        int y = (int) e2.getRawY();
        if(firstScroll){
            // On the first event, a mostly horizontal move hides both overlays and leaves
            // gestureMode at 0, so the rest of the drag does nothing. A vertical move picks a
            // side: with viewWidth 1920 the split is at 960, so a start at x 1200 selects volume
            // and x 400 selects brightness.
            if(Math.abs(distanceX)>=Math.abs(distanceY)){
                volumeControl.setVisibility(View.GONE);
                brightnessControl.setVisibility(View.GONE);
            }else{
                //当前开启声音的手势 gestureMode 2 声音 3 亮度
                if(startX>=viewWidth*2.5/5){
                    gestureMode = 2;
                }else if (startX<viewWidth * 2.5/5) {
                    gestureMode= 3;
                }
            }
        }else{
            if(gestureMode==2){
                // Re-reads the system volume each time so changes from hardware keys are
                // respected. GestureDetector's distanceY is previous minus current y, so an upward
                // move is positive and raises volume by one step. Each event needs at least 2 dp
                // of vertical motion.
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    if (distanceY >= DensityUtils.dp2px(this, 2.0f)) {
                        if(currentVolume<maxVolume){
                            currentVolume+=1;
                        }
                        volumeImageView.setImageResource(R.drawable.ic_volume_up_white_24dp);
                    } else if (distanceY <= -DensityUtils.dp2px(this, 2.0f)) {
                        if(currentVolume>0){
                            currentVolume-=1;
                            if(currentVolume==0){
                                volumeImageView.setImageResource(R.drawable.ic_volume_off_white_24dp);
                            }
                        }
                    }
                    // Integer percentage: volume 7 of max 15 gives 700/15 = 46%.
                    int percentage = (currentVolume * 100) / maxVolume;
                    volumeProgressText.setText(percentage+ "%");
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                }
            }else if (gestureMode == 3) {
                brightnessImageView.setImageResource(R.drawable.ic_brightness_medium_white_24dp);
                // A window that never set its own brightness reports a negative override value, so
                // any value at or below zero is replaced by a mid-level 0.5 baseline.
                if (savedBrightness < 0) {
                    savedBrightness = getWindow().getAttributes().screenBrightness;
                    if (savedBrightness <= 0.00f) {
                        savedBrightness = 0.50f;
                    }
                    if (savedBrightness < 0.01f) {
                        savedBrightness = 0.01f;
                    }
                }
                WindowManager.LayoutParams lp = getWindow().getAttributes();

                // Brightness is absolute from the drag start, not cumulative: a drag up one third
                // of viewHeight adds 1.0. Example: baseline 0.5, viewHeight 1080, 180 px up gives
                // 0.5 + (180/1080)*3 = 1.0.
                lp.screenBrightness = savedBrightness + ((startY - y )/viewHeight) * 3;

                // Clamped to 0.01..1.0 so the window override stays a positive value.
                if (lp.screenBrightness > 1.0f) {
                    lp.screenBrightness = 1.0f;
                } else if (lp.screenBrightness <0.01f) {
                    lp.screenBrightness = 0.01f;
                }
                getWindow().setAttributes(lp);
                brightnessProgressText.setText((int) (lp.screenBrightness * 100) + "%");
            }
        }

        // From here on in this drag, events adjust the chosen control instead of choosing one.
        firstScroll = false;
        return false;

    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. The player is built before initViews binds it to the surface.
        // fragmentManager is set before initMenuFragment. The views exist before the progress
        // timer touches them. The menu fragment exists before startCurrentChannel calls
        // locateChannel on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        player = new ExoPlayer.Builder(this).build();

        // Computed once per activity. The pass value is a hash over the mac, MyApplication.authKey
        // and a fixed string appended to them.
        urlSuffix = "?mac="+ MyApplication.mac+ "&pass=" + HashUtils.hash(MyApplication.mac + MyApplication.authKey + "SECRET123");
        // support for annotation
        EventBus.getDefault().register(this);
        fragmentManager = getSupportFragmentManager();
        // Asks the system music player to pause so its audio does not mix with the stream.
        stopMusicService();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initScreenSize();
        registerHomeKeyReceiver();
        initViews();
        initMenuFragment();
        startProgressTimer();
        startCurrentChannel();
        AppConfig.log("当前播放器:"+(AppConfig.playerType==1?"medapPlay":"IJK"));
        startService(new Intent(this, TaskService.class));
    }

    @Override
    public void onDestroy() {
        // All cleanup shares one try block, so an exception at any step skips the steps after it.
        // super.onDestroy still runs.
        try{
            if(hideTask!=null){
                hideTask.cancel();
            }
            if(hideTimer!=null){
                hideTimer.cancel();
            }
            stopService(new Intent(this, TaskService.class));
            EventBus.getDefault().unregister(this);
            stopPlayback();
            unregisterReceiver(homeKeyReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public HomeKeyReceiver homeKeyReceiver = null;
    /**
     * Paired with unregisterReceiver in onDestroy; calling this twice would leave the first
     * receiver registered.
     */
    public final void registerHomeKeyReceiver() {
        homeKeyReceiver = new HomeKeyReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, homeFilter);
    }
    /**
     * Starts the loading animation and shows the overlay, which stays up until the player reports
     * ready. It needs player to exist for setVideoSurfaceView. The stored "pip_statue" preference
     * is loaded into PlayConfig.pipStatus, which toggleKeyLock later copies into keyLocked.
     */
    private void initViews() {
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        loadingImageView = (ImageView) findViewById(R.id.loadingImageView);
        loadingImageView.setImageResource(R.drawable.loading_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getDrawable();
        animationDrawable.start();
        setLoadingVisible(true);
        speedText = (TextView)findViewById(R.id.speedProgress);
        marqueeView = (GGTextView) findViewById(R.id.marqueeView);
        controlPanel = findViewById(R.id.controlPanel);
        firstTabIcon = (ImageView) findViewById(R.id.personIconImageView);
        firstTab = findViewById(R.id.personFrame);
        secondTabIcon = (ImageView) findViewById(R.id.playedIconImageView);
        secondTab = (FrameLayout) findViewById(R.id.plyListFrame);

        firstTab.setOnFocusChangeListener(this);
        secondTab.setOnFocusChangeListener(this);
        firstTab.setOnClickListener(clickListener);
        firstTab.setOnKeyListener(this);

        secondTab.setOnClickListener(clickListener);
        secondTab.setOnKeyListener(this);

        surfaceView = findViewById(R.id.surfaceView1);
        aspectLayout = findViewById(R.id.aspectLayout);

        surfaceView.setOnTouchListener(this);
        player.setVideoSurfaceView(surfaceView);

        volumeControl = (RelativeLayout) findViewById(R.id.volume_control);
        brightnessControl = (RelativeLayout) findViewById(R.id.brightness_control);
        volumeProgressText = (TextView) findViewById(R.id.volume_progress_text);
        brightnessProgressText = (TextView) findViewById(R.id.brightness_progress_text);
        volumeImageView = (ImageView) findViewById(R.id.volume_progress_icon);
        brightnessImageView = (ImageView) findViewById(R.id.brightness_progress_icon);

        gestureDetector = new GestureDetector(this, this);
        gestureDetector.setIsLongpressEnabled(true);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        PlayConfig.pipStatus = (Boolean) PrefsHelper.get(MainActivity.this, "pip_statue", false);
        lockButton = findViewById(R.id.lockButton);
        lockButton.setOnClickListener(clickListener);


        hintView = findViewById(R.id.hintView);
        hintTitleText = (TextView)findViewById(R.id.hintTitleText);
        hintSubText = (TextView)findViewById(R.id.hintSubText);


    }

    /**
     * When true, DPAD up/down no longer switch channels while the panel is hidden.
     */
    public boolean keyLocked;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppConfig.log("onkeydown="+event.getAction());
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            onSelectionChanged();
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                    if(AppConfig.menuKeyEnabled){
                        toggleKeyLock();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (controlPanel.getVisibility() != View.VISIBLE && !keyLocked) {
                        scrollUp = false;
                        mainHandler.removeMessages(MSG_SWITCH_CHANNEL);
                        mainHandler.sendEmptyMessageDelayed(MSG_SWITCH_CHANNEL, 80);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (controlPanel.getVisibility()!= View.VISIBLE && !keyLocked) {
                        scrollUp = true;
                        mainHandler.removeMessages(MSG_SWITCH_CHANNEL);
                        mainHandler.sendEmptyMessageDelayed(MSG_SWITCH_CHANNEL, 80);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    confirmSelection();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if(controlPanel.getVisibility()!= View.VISIBLE){

                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER: {
                    event.startTracking();
                    if (controlPanel.getVisibility()!= View.VISIBLE) {
                        this.controlPanel.setVisibility(View.VISIBLE);
                        this.lastInteractionTime = System.currentTimeMillis();
                        focusMode = 1;
                        applyPanel(1, false);
                        this.secondTabIcon.setImageResource(R.drawable.live);
                        this.menuFragment.restorePlaybackPosition();
                    }
                }return true;
                case KeyEvent.KEYCODE_ENTER: {
                    event.startTracking();
                    if (controlPanel.getVisibility()!= View.VISIBLE) {
                        this.controlPanel.setVisibility(View.VISIBLE);
                        this.lastInteractionTime = System.currentTimeMillis();
                        focusMode = 1;
                        applyPanel(1, false);
                        this.secondTabIcon.setImageResource(R.drawable.live);
                        this.menuFragment.restorePlaybackPosition();
                    }
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER||keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if(currentChannel!=null){
                String channelId = String.valueOf(currentChannel.getChannelId());
                if (currentChannel.isFavorite()) {
                    MyApplication.favSqliteUtils.deleteFav(channelId);
                    currentChannel.setFavorite(false);
                    ToastUtils.show(R.string.fav_cancel);
                } else {
                    MyApplication.favSqliteUtils.addFav(new FavBean(channelId, currentChannel.getChannelName(), currentChannel.getChannelIcon(),currentChannel.getOrder()));
                    currentChannel.setFavorite(true);
                    ToastUtils.show(R.string.fav_add);
                }
                if(menuFragment!=null && menuFragment.isAdded()){
                    menuFragment.locateChannel(currentChannel);
                }
            }
            return true;

        }else{
            return super.onKeyLongPress(keyCode, event);
        }

    }


    public final void setKeyLocked(boolean keyLocked) {
        this.keyLocked = keyLocked;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChannelChanged(ChannelBean item, boolean unavailable) {
        try {
            if (unavailable) {
                Toast.makeText(this, "cl", Toast.LENGTH_LONG).show();
            } else {
                currentChannel = item;
                playChannel(false,0);
                hidePanel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChannelSelected(ChannelBean item) {
        currentChannel = item;
        playChannel(false,0);
        hidePanel();
    }

    @Override
    public void onSelectionChanged() {
        lastInteractionTime = System.currentTimeMillis();
    }

    @Override
    public void onNavigateUp(boolean isLeaf) {
        // Leaving the top of a leaf list moves focus back up to the person tab and marks it
        // selected.
        if (isLeaf) {
            firstTab.requestFocus();
            firstTab.setBackgroundResource(R.drawable.layer_slider_item_selected);
            firstTabIcon.setImageResource(R.drawable.customer_center);
        }
    }

    /**
     * getRealScreenSize and getScreenSize each return width at index 0 and height at index 1. The
     * fields keep their defaults when the first array is null.
     */
    public final void initScreenSize(){

        Integer[] screenSize = ScreenUtils.getRealScreenSize(this);
        if(screenSize!=null){
            screenWidth= screenSize[0];
        }
        if(screenSize!=null){
            screenHeight = screenSize[1];
        }

        Integer[] viewSize = ScreenUtils.getScreenSize(this);
        if(screenSize!=null){
            viewWidth= viewSize[0];
        }
        if(screenSize!=null){
            viewHeight = viewSize[1];
        }

    }


    /**
     * Switches the panel to tab mode 0 (person) or 1 (channel menu) and re-enables auto-hide.
     * enterFrom is true only via focusHandler, where it also gives the channel tab its selected
     * background. A fragment is created only when its field is null; otherwise the existing
     * instance is reused, so each tab keeps one fragment. hideOtherFragments runs first in the
     * same transaction.
     */
    public final void applyPanel(int mode,boolean enterFrom) {
        AppConfig.autoHidePanel = true;
        focusMode = mode;
        if (focusMode == 0) {
            this.firstTabIcon.setImageResource(R.drawable.customer_center);
            this.firstTab.setBackgroundResource(R.drawable.layer_slider_item_selected);
            this.secondTab.setBackgroundResource(R.drawable.layer_slider_item_blueinside);
            if(this.personFragment!=null){
                this.personFragment.resetPanel();
            }
        } else if (focusMode == 1) {
            this.secondTabIcon.setImageResource(R.drawable.live_selected);
            if(enterFrom){
                this.secondTab.setBackgroundResource(R.drawable.layer_slider_item_selected);
            }
            this.firstTab.setBackgroundResource(R.drawable.layer_slider_item_blueinside);
        }
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        hideOtherFragments(ft, focusMode);
        if (focusMode == 0) {
            if (this.personFragment == null) {
                ft.add(R.id.setting_items_frame, this.personFragment = PersonFragment.newInstance(""));
            } else {
                ft.show(this.personFragment);
            }
        } else if (focusMode == 1) {
            if (this.menuFragment == null) {
                ft.add(R.id.setting_items_frame, this.menuFragment = MenuListFragment.newInstance("", ""));
            } else {
                ft.show(this.menuFragment);
            }
        }
        ft.commit();
    }

    /**
     * Uses GONE rather than INVISIBLE, so the overlay takes no layout space while hidden.
     */
    public final void setLoadingVisible(boolean show){
        if(show){
            loadingLayout.setVisibility(View.VISIBLE);
        }else{
            loadingLayout.setVisibility(View.GONE);
        }
    }
    public TextView hintSubText;
    public View hintView;
    @SuppressLint("UseSparseArrays")
    public final void setHintVisible(boolean show){
        if(hintView!=null){
            hintView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        System.out.println("---===media prepared");
        setLoadingVisible(false);
    }

    /**
     * Tab clicks post 0 or 1 to focusHandler, so applyPanel runs on a later pass of the message
     * loop. The lock button flips locked and swaps its icon. Both branches call
     * scheduleHide(true), so the button stays visible and its hide countdown restarts.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.personFrame){
                firstTab.setSelected(true);
                secondTab.setSelected(false);
                focusHandler.sendEmptyMessage(0);
            }else if(v.getId()==R.id.plyListFrame){
                firstTab.setSelected(false);
                secondTab.setSelected(true);
                focusHandler.sendEmptyMessage(1);
            }else if(v.getId()==R.id.lockButton){
                AppConfig.log("lock---"+locked);
                if (!locked) {
                    locked = true;
                    lockButton.setImageResource(R.drawable.lock);
                    scheduleHide(true);
                } else {
                    locked = false;
                    lockButton.setImageResource(R.drawable.unlock);
                    scheduleHide(true);
                }
            }
        }
    };

    /**
     * Resets the focus mode to the channel tab and uses INVISIBLE so the panel keeps its layout.
     * Setting lastInteractionTime to 0 keeps the auto-hide check satisfied.
     */
    public final void hidePanel(){
        AppConfig.autoHidePanel = true;
        if(focusMode!=1){
            firstTabIcon.setImageResource(R.drawable.customer_center);
            focusMode= 1;
        }
        controlPanel.setVisibility(View.INVISIBLE);
        lastInteractionTime =0;
    }

    /**
     * Runs on DPAD_LEFT only while the panel is visible. Mode 0 expects personFragment to exist,
     * which holds once applyPanel(0) has run. Mode 1 does nothing.
     */
    public final void confirmSelection() {
        if (controlPanel.getVisibility() == View.VISIBLE) {
            if (focusMode == 0) {
                this.personFragment.restoreCategorySelection();
            } else if (focusMode == 1) {

            } else if (focusMode == 2) {
                this.menuFragment.restoreFocus();
            }
        }
    }

    /**
     * Creates the menu fragment once at startup, so later applyPanel(1) calls reuse it instead of
     * adding a second one.
     */
    public final void initMenuFragment() {
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        ft.add(R.id.setting_items_frame, this.menuFragment = MenuListFragment.newInstance("", ""));
        ft.commit();
    }

    /**
     * The Timer thread only posts a message every second after a 1 s delay; all view work happens
     * in mainHandler on the main thread.
     */
    public final void startProgressTimer() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = mainHandler.obtainMessage();
                msg.what = MSG_UPDATE_PROGRESS;
                mainHandler.sendMessage(msg);
            }
        }, 1000, 1000);
    }

    public final void stopMusicService() {
        try {
            Intent intent = new Intent();
            intent.setAction("com.android.music.musicservicecommand.pause");
            intent.putExtra("command", "stop");
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires playUrl to be set. onRestart relies on the URL left over from the last play. The
     * listener is attached before prepare so the first buffering and ready states reach it.
     */
    public final void startPlayback() {
        setLoadingVisible(true);
        attachPlayerListener();
        Uri uri = Uri.parse(playUrl);
        AppConfig.log("step:play u=" + playUrl);
        MediaItem mediaItem = MediaItem.fromUri(uri);
        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();
    }

    /**
     * stop keeps the player instance for reuse; the next startPlayback sets a new item and
     * prepares again.
     */
    public final void stopPlayback() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Rebuilds the player only if it is null. Removing before adding guarantees that repeated
     * startPlayback calls never register playerListener twice.
     */
    public final void attachPlayerListener() {
        if (player == null) {
            player = new ExoPlayer.Builder(this).build();
        }

        player.removeListener(playerListener);
        player.addListener(playerListener);
    }

    public Player.Listener playerListener = new Player.Listener() {


        @Override
        public void onPlaybackStateChanged(int state) {
            // Buffering shows the overlay with "Loading..." and ready hides it. onIsPlayingChanged
            // hides it again once playback starts.
            switch (state) {
                case Player.STATE_BUFFERING:
                    Log.d(logTag, "Player is buffering...");
                    setLoadingVisible(true);
                    if(speedText!=null){
                        speedText.setText("Loading...");
                    }
                    break;
                case Player.STATE_READY:
                    Log.d(logTag, "Player is ready.");
                    setLoadingVisible(false);
                    break;
                case Player.STATE_ENDED:
                    Log.d(logTag, "Playback ended.");
                    break;
                default:
                    Log.d(logTag, "Player state changed: " + state);
                    break;
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (isPlaying) {
                Log.d(logTag, "Player is playing.");
                setLoadingVisible(false);
            } else {
                Log.d(logTag, "Player is paused or stopped.");
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            Log.e(logTag, "Player error: " + error.getMessage());
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Log.d(logTag, "Playback parameters changed: " + playbackParameters);
        }


        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // 调整视频尺寸适配Layout
            if (aspectLayout != null && videoSize.height > 0) {
                // Display aspect ratio is width times pixel ratio over height: 1920x1080 at ratio
                // 1 gives 1.777. An unapplied 90° or 270° rotation inverts it to 0.5625. The
                // height check skips sizes reported before the video size is known.
                float aspectRatio = videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height;
                if (videoSize.unappliedRotationDegrees == 90 || videoSize.unappliedRotationDegrees == 270) {
                    aspectRatio = 1 / aspectRatio;
                }
                // 设置宽高比
                aspectLayout.setAspectRatio(aspectRatio);
            }
        }
    };

    @Override
    public void onRestart() {
        super.onRestart();
        if (playUrl != null) {
            startPlayback();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPlayback();
    }

    /**
     * Hides the panel and copies PlayConfig.pipStatus into keyLocked. The stored status itself is
     * not flipped here.
     */
    public final void toggleKeyLock() {
        hidePanel();
        setKeyLocked(PlayConfig.pipStatus);
    }

    /**
     * "-104" becomes "-104 Retry..." and any other value gets a "KB/s" unit. The text is posted
     * with runOnUiThread, so callers may be on any thread.
     */
    public final void showSpeed(String speed){
        String text =speed.equals("-104")?speed+" Retry...":speed+"KB/s";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(speedText!=null){
                    speedText.setText(text);
                }
            }
        });
    }

    /**
     * Direction for the next MSG_SWITCH_CHANNEL: true after DPAD_UP and false after DPAD_DOWN.
     */
    public boolean scrollUp;
    /**
     * Plays currentChannel, which must be non-null; index picks an entry of its play URL list. The
     * EPG list is loaded before the VIP gate, which blocks Cr channels until AppConfig.crUnlocked
     * is set. The global type and channel indices are reset to -1 and then searched, so they stay
     * -1 when no match exists. Only URLs starting with "http" are played. An empty or non-http URL
     * returns with the loading overlay still shown.
     */
    public final void playChannel(boolean isCr,int index) {
        boolean canSwitch=true;
        // The EPG cache key is the channel id and the server host joined by "_", for example
        // 12_host.
        String key=currentChannel.getChannelId()+"_"+MyApplication.getInstance().serverHost;

        epgList=MyApplication.getInstance().epgCache.get(key);
        if(epgList==null){
            epgList= new ArrayList<EpgBean>();
        }

        if(AppConfig.vipMode){
            if(currentChannel.isCr() && !AppConfig.crUnlocked){
                AppConfig.log("没有输入密码，不能切换到Cr");
                canSwitch =false;
            }
        }
        if(canSwitch){
            if (currentChannel.getClassifyId() != MyApplication.currentSource) {
                // Remembers the channel for the next launch unless it belongs to the excluded
                // classify id.
                PrefsHelper.put(MainActivity.this,"memory_channel",currentChannel.getChannelId());
            }
            MyApplication.lastTypeIndex=-1;
            MyApplication.lastChannelIndex=-1;
            MyApplication.lastEpgIndex=-1;
            MyApplication.lastEpgIndex =(currentChannel.getChannelId());
            for(int i=0;i< MyApplication.getInstance().types.size();i++){
                if(MyApplication.getInstance().types.get(i).getClassfyId()==currentChannel.getClassifyId()){
                    MyApplication.lastTypeIndex =(i);
                    break;
                }
            }
            List<ChannelBean> typeChannels = MyApplication.getInstance().channelsByType.get(currentChannel.getClassifyId());
            if (typeChannels != null && typeChannels.size() > 0){
                for (int j = 0; j < typeChannels.size(); j++) {
                    ChannelBean cl = typeChannels.get(j);
                    if(cl.getChannelId()==currentChannel.getChannelId()){
                        MyApplication.lastChannelIndex =(j);
                        break;
                    }
                }
            }

            MyApplication.currentChannel=currentChannel;
            AppConfig.log("switchplay=playertype="+AppConfig.playerType+"-->"+MyApplication.lastEpgIndex+
                    "|"+ MyApplication.currentChannel.getChannelName()+"|"+MyApplication.lastTypeIndex +"|"+MyApplication.lastChannelIndex);

            setHintVisible(true);
            menuFragment.locateChannel(currentChannel);
            setLoadingVisible(true);
            // index must be within getPlayUrls.
            String u = currentChannel.getPlayUrls().get(index).getPath();
            AppConfig.log(currentChannel.getChannelName()+","+u);
            if (TextUtils.isEmpty(u)) {
                return;
            }
            // indexOf equal to 0 means the URL starts with "http", which also covers https.
            // Stopping before starting drops any stream still loading.
            if(u.indexOf("http")==0){
                playUrl = u+urlSuffix;
                stopPlayback();
                startPlayback();
            }

        }
    }

    /**
     * Resumes MyApplication.currentChannel at launch and returns quietly when there is none.
     * Unlike playChannel it has no VIP gate, leaves the global indices as they are, and always
     * uses the first play URL.
     */
    public final void startCurrentChannel(){
           currentChannel=MyApplication.currentChannel;
            if(currentChannel==null){
                return;
            }

            if (currentChannel.getClassifyId() != MyApplication.currentSource) {
                PrefsHelper.put(MainActivity.this,"memory_channel",currentChannel.getChannelId());
            }
            playUrl = currentChannel.getPlayUrls().get(0).getPath();
            AppConfig.log("--->>startplay=playertype="+AppConfig.playerType+"-->"+MyApplication.lastEpgIndex+
                    "|"+ MyApplication.currentChannel.getChannelName()+"|"+MyApplication.lastTypeIndex +"|"+MyApplication.lastChannelIndex);
            menuFragment.locateChannel(currentChannel);
            setHintVisible(true);
            if (TextUtils.isEmpty(playUrl)) {
                return;
            }
            if(playUrl.indexOf("http")==0){
                playUrl = playUrl+urlSuffix;
                stopPlayback();
                startPlayback();
            }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(event.getAction()==KeyEvent.ACTION_DOWN){
            if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                if(focusMode==1){
                    secondTab.setSelected(false);
                    focusHandler.sendEmptyMessage(0);
                    return true;
                }
            }else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                if(focusMode==0){
                    focusHandler.sendEmptyMessage(1);
                    return true;
                }
            }else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                if(focusMode==0){
                    firstTabIcon.setImageResource(R.drawable.account_center_nosign_in);
                    firstTab.setBackgroundResource(R.drawable.layer_slider_item_blueinside);
                    personFragment.resetCategorySelection();
                }else if(focusMode==1){
                    secondTabIcon.setImageResource(R.drawable.live);
                    secondTab.setBackgroundResource(R.drawable.layer_slider_item_blueinside);
                }
            }
        }
        return false;
    }

    /**
     * Maps message 0 or 1 to applyPanel with enterFrom true, deferring the tab switch out of the
     * click or key callback.
     */
    public Handler focusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    applyPanel(0, true);
                    break;
                case 1:
                    applyPanel(1, true);
                    break;
            }
        }
    };
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.plyListFrame:
                if(hasFocus){
                    firstTabIcon.setImageResource(R.drawable.customer_center);
                    secondTabIcon.setImageResource(R.drawable.live_selected);
                    secondTab.setBackgroundResource(R.drawable.layer_slider_item_selected);
                }
                break;
            case R.id.personFrame:
                if(hasFocus){
                    firstTabIcon.setImageResource(R.drawable.customer_center);
                    secondTabIcon.setImageResource(R.drawable.live_selected);
                }
                break;
        }
    }

    /**
     * Hides every existing fragment that is not the new focus; a fragment whose field is still
     * null is skipped.
     */
    public final void hideOtherFragments(FragmentTransaction ft, int newFocus) {
        if (this.personFragment != null && newFocus != 0) {
            ft.hide(this.personFragment);
        }
        if (this.menuFragment != null && newFocus != 1) {
            ft.hide(this.menuFragment);
        }
    }

    /**
     * Saves "pip_statue" except in VIP mode while the menu is on its last type, then finishes the
     * activity either way.
     */
    public final void exitActivity(){
        if(AppConfig.vipMode && menuFragment.isLastType()){
            AppConfig.log("vip not save");
        }else{
            PrefsHelper.put(MainActivity.this,"pip_statue", PlayConfig.pipStatus);
        }
        finish();
    }


    @Override
    public void onBackPressed() {
        if (controlPanel.getVisibility() == View.VISIBLE) {
            hidePanel();
        }else{
            exitActivity();
        }
    }

    /**
     * Returns false only for unparsable JSON, or for onPrepared when the URL key for the current
     * stream type is missing. Otherwise it returns true. onPrepared stores the "http" URL when
     * PlayConfig.streamType is 0 and the "hls" URL otherwise. onInited, onInfo and onStop produce
     * a status text that goes to showSpeed.
     */
    public final boolean parseCallbackInfo(String act, String str) {
        AppConfig.log("parseCallbackInfo " + act + ">>" + str);
        JSONObject json = null;
        String speed = null;
        try {
            json = new JSONObject(str);
        } catch (JSONException e) {
            json = null;
        }
        if (json == null) {
            return false;
        }
        if (act.equals("onStart")) {

        }
        if (act.equals("onInited")) {
            // tvcore defaults to 1 when absent, so a missing field reports "Init error!".
            int auth = json.optInt("auth");
            int tvcore = json.optInt("tvcore", 1);
            if (tvcore == 0) {
                speed = "Ready to go!";
            } else {
                speed = "Init error!";
            }
        }
        if (act.equals("onPrepared")) {
            if (PlayConfig.streamType == 0) {
                if (json.optString("http", null) == null) {
                    return false;
                }
                playUrl = json.optString("http", null);

            } else {
                if (json.optString("hls", null) == null) {
                    return false;
                }
                playUrl = json.optString("hls", null);
            }
        }

        if (act.equals("onInfo")) {
            // Integer arithmetic: download_rate 250000 gives 250000*8/1000/8 = 250. A zero result
            // falls back to "speed" and then to "downloadSpeed".
            int rd = json.optInt("download_rate") * 8 / 1000 / 8;
            if (rd <= 0) {
                rd = json.optInt("speed");
            }
            if (rd <= 0) {
                rd = json.optInt("downloadSpeed");
            }
            speed = String.valueOf(rd);
        }
        if (act.equals("onStop")) {
            // errno defaults to 1. -104 is passed on as the exact string that showSpeed turns into
            // a retry message.
            int rd = json.optInt("errno", 1);
            speed = "" + rd;
            if (rd == -104) {
                System.out.println("Retry -- ");
                speed = "-104";
            }
        }

        if (speed != null) {
            showSpeed(speed);
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TVBusEvent event) {
        switch (event.event) {
            case "onInfo":
                parseCallbackInfo(event.event, event.result);
                break;
            case "onStart":
                parseCallbackInfo(event.event, event.result);
                break;
            case "onStop":
                parseCallbackInfo(event.event, event.result);
                break;
            case "onQuit":
                parseCallbackInfo(event.event, event.result);
                break;
            case "onInited":
                parseCallbackInfo(event.event, event.result);
                break;
            case "onPrepared":
                if(parseCallbackInfo(event.event, event.result)){
                    boolean playThis = AppConfig.playOnPrepared;
                    stopPlayback();
                    startPlayback();
                }
                break;
        }
    }

}
