/*
 * Drives a video detail-and-play screen: it fetches a program's detail over HTTP, fills the title,
 * intro, episode, recommend and related lists, then starts playback in an embedded player that can
 * switch between a small window and full screen. onCreate builds the views and receivers, reads
 * the program from the intent, restores watch history and calls loadDetail. The network callback
 * parses the reply into contentInfo and posts codes to messageHandler, which binds the episode
 * list and then starts playback through a TorrentPlaybackController. Player events, key dispatch
 * and focus listeners share the fullScreen, suspended, destroyed and intro-text fields to keep
 * layout, focus and playback in step.
 */
package com.calvemex.android.player;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseAppCompatActivity;
import app.bitmap.AppConfig;
import app.database.DaoProvider;
import app.dialog.ChoiceDialog;
import app.dialog.ContactDialog;
import app.image.DisplayUtils;
import app.menu.BaseMenuItem;
import app.network.Config;
import app.playback.TorrentPlaybackController;
import app.ui.adapter.VodListAdapter;
import app.utils.StringUtils;

import cn.tordarel.p2ptrans.P2PTrans;
import cn.tordarel.utils.common.DLString;
import cn.tordarel.utils.common.Debuger;

import com.ev.player.model.Model_history;
import com.ev.player.model.VodProgram;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kk.taurus.playerbase.entity.ContentInfo;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.entity.VodBean;
import com.kk.taurus.playerbase.widget.AspectFrameLayout;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.calvemex.android.activity.OneKeyCruiseActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.model.OneKey;
import com.calvemex.android.player.view.LockableNestedScrollView;
import com.owen.tvrecyclerview.widget.SimpleOnItemListener;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import app.async.AsyncExecutor;
import config.DecoderManager;
import event.PlayerEventListener;
import eventhandler.PlayerEventHandler;
import c6.PlaylistListener;
import group.ReceiverGroupBuilder;
import okhttp3.Call;
import okhttp3.Response;
import json.GsonProvider;
import json.JsonArray;
import json.JsonNode;
import json.JsonParser;
import playlist.PlaylistAdapter;
import receiver.ReceiverGroup;
import app.task.IoTask;
import tv.player.cover.TvCompleteCover;
import tv.player.cover.TvControllerCover;
import tv.player.cover.TvLoadingCover;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 新基础播放操作
 */
public class BaseVideoViewActivity extends BaseAppCompatActivity implements View.OnClickListener, TvControllerCover.OnFavoriteRequestListener {
    public BaseVideoView videoView;
    public ReceiverGroup receiverGroup;
    public ContentInfo contentInfo;
    /**
     * Created only when messageHandler handles 3145733 and shared with the three covers; it stays
     * null until then, and onResume, item clicks and onDestroy all reach playback through it.
     */
    public TorrentPlaybackController dataProvider;
    /**
     * Built in bindProgramInfo and mutated by restoreHistory, the detail handler and episode
     * clicks; it carries the playing title, URL, start offset and episode list that the player and
     * selectCurrentEpisode read.
     */
    public DataSource dataSource;
    /**
     * Logo URL from the detail reply; copied onto program before it is serialized into dataSource
     * and before a favorite is inserted.
     */
    public String logo;
    /**
     * Set from the player event handler on event -66001; while true, onResume skips calling
     * dataProvider.play even when the view is in a playback state.
     */
    public boolean suspended;
    /**
     * Checked by the 3145730 handler branch so a detail reply that arrives after onStop or
     * onDestroy does not touch the views.
     */
    public boolean destroyed;
    /**
     * One-shot flag: when true onPause does nothing, and the next onResume clears it and returns
     * without resuming playback.
     */
    public boolean skipResume = false;
    public VodProgram program; //当前播放的节目
    //按键事件处理
    public TvControllerCover keyEventCover;
    public TvCompleteCover completeCover;
    public TvLoadingCover loadingCover;
    /**
     * Toggled only by the -104 player event; it decides the layout branch, whether the player's
     * super container takes key events, and whether grabPlayerFocus, BACK and MENU handling act at
     * all.
     */
    public boolean fullScreen = false;
    /**
     * Passed to the video view once in initViews; both channels start at full volume 1.0.
     */
    public float leftVolume = 1.0f;
    public float rightVolume = 1.0f;
    /**
     * True only after ellipsizeIntro has cut the intro to two lines; buildIntroText,
     * refreshIntroText and the intro click all depend on it, and setIntroText resets it.
     */
    public boolean introTruncated = false;
    /**
     * Text currently shown in the intro view, including the suffix when truncated.
     */
    public String introText = "";
    /**
     * The trailing "more" label (or "...") appended by ellipsizeIntro; buildIntroText styles
     * exactly its last introSuffix.length() characters.
     */
    public String introSuffix = "";
    /**
     * Raw drama text without the prefix, kept as a fallback for showIntroDialog when contentInfo
     * has no drama.
     */
    public String dramaName = "";
    /**
     * The intro dialog while it is showing; cleared by onDialogDismissed so showIntroDialog can
     * open a new one.
     */
    public Dialog dialog;

    /**
     * Player-level listener: on event -99050 or -99001 it re-runs selectCurrentEpisode so the
     * highlighted episode follows the one the player moved to.
     */
    public PlayerEventListener playerEventListener = new PlayerEventListener() {
        @Override
        public void onPlayerEvent(int i, Bundle bundle) {
            if (i == -99050 || i == -99001) {
                refreshEpisodes(BaseVideoViewActivity.this);
            }
        }
    };

    /**
     * Static bridge used by the anonymous listener to call the instance method
     * selectCurrentEpisode.
     */
    public static void refreshEpisodes(BaseVideoViewActivity baseVideoViewActivity) {
        baseVideoViewActivity.selectCurrentEpisode();
    }

    /**
     * Event handler attached to the video view in initViews; it guards start against a dead
     * activity and reacts to codes -66001, -104 and -111.
     */
    public PlayerEventHandler playerEventHandler = new PlayerEventHandler() {
        @Override
        public void onPlayerStart(BaseVideoView videoView, Bundle bundle) {
            // Forwards the start to the base handler only while DisplayUtils reports the activity
            // alive, so playback is not started on a finishing screen.
            if (DisplayUtils.isAlive(BaseVideoViewActivity.this)) {
                super.onPlayerStart(videoView, bundle);
            }
        }

        @Override
        public void onPlayerEvent(BaseVideoView videoView, int eventCode, Bundle bundle) {
            super.onPlayerEvent(videoView, eventCode, bundle);
            // Codes not listed here are left to the base handler call above; REQUEST_PAUSE only marks
            // the screen suspended.
            switch (eventCode) {
                case PlayerEventHandler.REQUEST_PAUSE:
                    setSuspended(BaseVideoViewActivity.this, true);
                    break;
                case -104: //full_screen
                    // A null bundle means a toggle request: the current fullScreen value picks the
                    // direction. A non-null bundle skips the toggle and only re-applies key and
                    // focus state further down.
                    if (bundle == null) {
                        if (!isFullScreen(BaseVideoViewActivity.this)) {
                            //小窗 》全屏
                            setFullScreen(BaseVideoViewActivity.this, true);
                            getScrollView(BaseVideoViewActivity.this).scrollTo(0, 0);
                            // Full-screen size uses the larger of the two height readings; for
                            // example with screenHeight 1080 and fullHeight 1080 the container
                            // gets 1080, and if fullHeight were 1120 it gets 1120. All margins are
                            // zeroed so the container covers the window.
                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getVideoContainer(BaseVideoViewActivity.this).getLayoutParams();
                            params.width = DisplayUtils.getScreenWidth(getBaseContext());
                            int screenHeight = DisplayUtils.getScreenHeight(getBaseContext());
                            int fullHeight = DisplayUtils.getFullScreenHeight(BaseVideoViewActivity.this);
                            if (fullHeight > screenHeight) {
                                params.height = fullHeight;
                            } else {
                                params.height = screenHeight;
                            }
                            params.leftMargin = 0;
                            params.bottomMargin = 0;
                            params.rightMargin = 0;
                            params.topMargin = 0;
                            getVideoContainer(BaseVideoViewActivity.this).setLayoutParams(params);

                            getVideoContainer(BaseVideoViewActivity.this).setBackground(getResources().getDrawable(R.drawable.shape_background_playing));
                            Debuger.printfError("layoutVideoView", getVideoView(BaseVideoViewActivity.this).getRender().getRenderView().getLayoutParams().width + "-----" + getVideoView(BaseVideoViewActivity.this).getRender().getRenderView().getLayoutParams().height);
                            getKeyEventCover(BaseVideoViewActivity.this).setLargeText();
                            getScrollView(BaseVideoViewActivity.this).setScrollingEnabled(false);

                            // Every sibling section of the detail page is hidden so only the
                            // player shows and D-pad focus cannot land on hidden lists.
                            if (getCoverView(BaseVideoViewActivity.this) != null) {
                                getCoverView(BaseVideoViewActivity.this).setVisibility(View.GONE);
                            }

                            if (getIntroView(BaseVideoViewActivity.this) != null) {
                                getIntroView(BaseVideoViewActivity.this).setVisibility(View.GONE);
                            }
                            if (getEpisodeLayout(BaseVideoViewActivity.this) != null) {
                                getEpisodeLayout(BaseVideoViewActivity.this).setVisibility(View.GONE);
                            }
                            if (getRecommendLayout(BaseVideoViewActivity.this) != null) {
                                getRecommendLayout(BaseVideoViewActivity.this).setVisibility(View.GONE);
                            }
                            if (getRelatedLayout(BaseVideoViewActivity.this) != null) {
                                getRelatedLayout(BaseVideoViewActivity.this).setVisibility(View.GONE);
                            }
                            //全屏播放
                            requestPlayerFocus(BaseVideoViewActivity.this);
                        } else {
                            //全屏》 小窗
                            setFullScreen(BaseVideoViewActivity.this, false);
                            // Leaving full screen makes the video view non-focusable so focus can
                            // return to the video container set up below.
                            if (getVideoView(BaseVideoViewActivity.this) != null) {
                                getVideoView(BaseVideoViewActivity.this).setFocusable(false);
                            }
                            // The small window is a fixed 480x360 dp box placed 58 dp from the
                            // left and 62 dp from the top; these values must match the detail
                            // layout or the page will misalign.
                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getVideoContainer(BaseVideoViewActivity.this).getLayoutParams();
                            params.width = DisplayUtils.dpToPx(getBaseContext(), 480);
                            params.height = DisplayUtils.dpToPx(getBaseContext(), 360);
                            params.leftMargin = DisplayUtils.dpToPx(getBaseContext(), 58);
                            params.topMargin = DisplayUtils.dpToPx(getBaseContext(), 62);
                            getVideoContainer(BaseVideoViewActivity.this).setLayoutParams(params);
                            Debuger.printfError("layoutVideoView", getVideoView(BaseVideoViewActivity.this).getRender().getRenderView().getLayoutParams().width + "-----" + getVideoView(BaseVideoViewActivity.this).getRender().getRenderView().getLayoutParams().height);

                            getVideoContainer(BaseVideoViewActivity.this).setBackground(getResources().getDrawable(R.drawable.shape_videoview_background));
                            getKeyEventCover(BaseVideoViewActivity.this).setSmallText();
                            getScrollView(BaseVideoViewActivity.this).setScrollingEnabled(true);
                            if (getCoverView(BaseVideoViewActivity.this) != null) {
                                getCoverView(BaseVideoViewActivity.this).setVisibility(View.VISIBLE);
                            }

                            if (getIntroView(BaseVideoViewActivity.this) != null) {
                                getIntroView(BaseVideoViewActivity.this).setVisibility(View.VISIBLE);
                            }

                            // Focus goes back to the container, which sends DPAD_DOWN to
                            // controlLayout through its key listener.
                            if (getVideoContainer(BaseVideoViewActivity.this) != null) {
                                getVideoContainer(BaseVideoViewActivity.this).setFocusable(true);
                                getVideoContainer(BaseVideoViewActivity.this).requestFocus();
                            }

                            // Lists are shown again only when they hold items, so an empty
                            // episode, recommend or related section stays hidden after leaving
                            // full screen.
                            if (getEpisodeLayout(BaseVideoViewActivity.this) != null) {
                                if (getEpisodeAdapter(BaseVideoViewActivity.this) != null) {
                                    if (getEpisodeAdapter(BaseVideoViewActivity.this).getItemCount() > 0) {
                                        getEpisodeLayout(BaseVideoViewActivity.this).setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            if (getRecommendLayout(BaseVideoViewActivity.this) != null) {
                                if (getRecommendItems(BaseVideoViewActivity.this) != null) {
                                    if (!getRecommendItems(BaseVideoViewActivity.this).isEmpty()) {
                                        getRecommendLayout(BaseVideoViewActivity.this).setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            if (getRelatedLayout(BaseVideoViewActivity.this) != null) {
                                if (getRelatedItems(BaseVideoViewActivity.this) != null) {
                                    if (!getRelatedItems(BaseVideoViewActivity.this).isEmpty()) {
                                        getRelatedLayout(BaseVideoViewActivity.this).setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // After re-showing the episode list the adapter is reselected by the
                            // data source's playing title so the highlight matches the episode
                            // playing in full screen.
                            if (getEpisodeLayout(BaseVideoViewActivity.this) != null) {
                                if (getEpisodeLayout(BaseVideoViewActivity.this).getVisibility() == View.VISIBLE) {
                                    getEpisodeAdapter(BaseVideoViewActivity.this).setSelectedTitle(getDataSource(BaseVideoViewActivity.this).getPlayingPos());
                                    getEpisodeAdapter(BaseVideoViewActivity.this).notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    // The super container receives key events only in full screen; in the small
                    // window keys go to the detail page views.
                    if (getVideoView(BaseVideoViewActivity.this) != null) {
                        if (getVideoView(BaseVideoViewActivity.this).getSuperContainer() != null) {
                            getVideoView(BaseVideoViewActivity.this).getSuperContainer().setKeyEventEnable(isFullScreen(BaseVideoViewActivity.this));
                        }
                    }
                    // With a bundle the event is a re-sync rather than a toggle; focus is pulled
                    // back to the player only in full screen and only when the controller's menu
                    // panel is closed, so an open menu keeps its focus.
                    if (bundle != null) {
                        //确保receiver 能收到事件
                        if (isFullScreen(BaseVideoViewActivity.this)) {
                            if (getKeyEventCover(BaseVideoViewActivity.this) != null) {
                                if (!getKeyEventCover(BaseVideoViewActivity.this).isMenuPanelShown()) {
                                    requestPlayerFocus(BaseVideoViewActivity.this);
                                }

                            }
                        }
                    }
                    // The loading cover takes keys under the same rule as the super container:
                    // only in full screen.
                    getLoadingCover(BaseVideoViewActivity.this).setKeyEnabled(isFullScreen(BaseVideoViewActivity.this));
                    break;
                // Event -111 stops the video view outright.
                case -111:
                    getVideoView(BaseVideoViewActivity.this).stop();
                    break;
            }
        }
    };

    /**
     * Static bridge to postPlayerFocus for use from the anonymous handler.
     */
    public static void requestPlayerFocus(BaseVideoViewActivity baseVideoViewActivity) {
        baseVideoViewActivity.postPlayerFocus();
    }

    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -302:
                    Toast.makeText(getBaseContext(), "-302", Toast.LENGTH_SHORT).show();
                    break;
                case -301:
                    Toast.makeText(getBaseContext(), "-301", Toast.LENGTH_SHORT).show();
                    break;
                case 3145733:
                    // A new controller is built from the current contentInfo each time this code
                    // is handled, then given to the view before the source and before start; the
                    // covers get the same instance so their controls act on this playback.
                    dataProvider = new TorrentPlaybackController(getContentInfo(BaseVideoViewActivity.this), getBaseContext());
                    videoView.setDataProvider(dataProvider);
                    videoView.setDataSource(dataSource);
                    videoView.start();
                    getKeyEventCover(BaseVideoViewActivity.this).setPlayerControl(dataProvider);
                    getCompleteCover(BaseVideoViewActivity.this).setDataProvider(dataProvider);
                    getLoadingCover(BaseVideoViewActivity.this).setDataProvider(dataProvider);

                    // Only the first data entry with a non-empty recommend list and the first with
                    // a non-empty ttid list are used; later entries are ignored even if they also
                    // carry lists.
                    List<ContentInfo.Data> dataList;
                    List<VodBean.DataBean> recommend = null;
                    List<VodBean.DataBean> ttidList = null;
                    if (getContentInfo(BaseVideoViewActivity.this) != null) {
                        if (getContentInfo(BaseVideoViewActivity.this).getDataList() != null) {
                            dataList = getContentInfo(BaseVideoViewActivity.this).getDataList();
                            for (ContentInfo.Data data : dataList) {
                                if (data != null) {
                                    if (data.getRecommend() != null && !data.getRecommend().isEmpty() && recommend == null) {
                                        recommend = data.getRecommend();
                                    }
                                    if (data.getTtidList() != null && !data.getTtidList().isEmpty() && ttidList == null) {
                                        ttidList = (data.getTtidList());
                                    }
                                }
                            }
                        }

                    }
                    // The recommend items list is cleared and refilled in place because
                    // recommendAdapter was built over this same list; a null or empty result hides
                    // the section.
                    if (recommend != null && !recommend.isEmpty()) {
                        getRecommendItems(BaseVideoViewActivity.this).clear();
                        getRecommendItems(BaseVideoViewActivity.this).addAll(recommend);
                        if (getRecommendAdapter(BaseVideoViewActivity.this) != null) {
                            getRecommendAdapter(BaseVideoViewActivity.this).notifyDataSetChanged();
                        }
                        getRecommendLayout(BaseVideoViewActivity.this).setVisibility(View.VISIBLE);
                    } else {
                        getRecommendLayout(BaseVideoViewActivity.this).setVisibility(View.GONE);
                    }
                    // Same in-place refill for the related list; its layout is null-checked
                    // because relatedList and relatedAdapter are optional in setupAdapters.
                    if (ttidList != null && !ttidList.isEmpty()) {
                        getRelatedItems(BaseVideoViewActivity.this).clear();
                        getRelatedItems(BaseVideoViewActivity.this).addAll(ttidList);
                        if (getRelatedAdapter(BaseVideoViewActivity.this) != null) {
                            getRelatedAdapter(BaseVideoViewActivity.this).notifyDataSetChanged();
                        }
                        if (getRelatedLayout(BaseVideoViewActivity.this) != null) {
                            getRelatedLayout(BaseVideoViewActivity.this).setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (getRelatedLayout(BaseVideoViewActivity.this) != null) {
                            getRelatedLayout(BaseVideoViewActivity.this).setVisibility(View.GONE);
                        }

                    }

                    break;
                case 3145730:

                    // Replies arriving after onStop or onDestroy, or with no parsed content, are
                    // dropped before any view is touched.
                    if (isDestroyed(BaseVideoViewActivity.this)) return;
                    if (getContentInfo(BaseVideoViewActivity.this) == null) return;

                    ContentInfo.Data data = getContentInfo(BaseVideoViewActivity.this).getData();

                    getLoadingView(BaseVideoViewActivity.this).setVisibility(View.GONE);
                    if (data != null) {
                        // A global Config flag is set from the reply: true when ishttp equals 1,
                        // false for any other value.
                        Config.useHttpSource = (data.getIshttp() == 1);
                        // The server show name is used only when the title view is still empty; a
                        // title already set from the intent in bindProgramInfo is kept.
                        if (getTitleView(BaseVideoViewActivity.this).getText() == null || getTitleView(BaseVideoViewActivity.this).getText().equals("")) {
                            getDataSource(BaseVideoViewActivity.this).setTitle(data.getShowname());
                            getTitleView(BaseVideoViewActivity.this).setText(data.getShowname());
                        }
                        //获取drama,点击显示详情用
                        setDramaText(BaseVideoViewActivity.this, data.getDrama());
                        // Program is serialized only after the logo is copied onto it, so the JSON
                        // stored in the data source carries the logo.
                        setLogo(BaseVideoViewActivity.this, data.getLogo());
                        if (!TextUtils.isEmpty(getLogo(BaseVideoViewActivity.this))) {
                            getProgram(BaseVideoViewActivity.this).setLogo(getLogo(BaseVideoViewActivity.this));
                        }
                        //把节目信息序列化后保存到数据源
                        getDataSource(BaseVideoViewActivity.this).setJson(new Gson().toJson(getProgram(BaseVideoViewActivity.this)));

                        // Episodes from every data entry are concatenated in order; only when the
                        // data list is null or empty does it fall back to the single data entry's
                        // list.
                        List<ContentInfo.CliList> episodes = null;
                        dataList = getContentInfo(BaseVideoViewActivity.this).getDataList();
                        if (dataList != null && !dataList.isEmpty()) {
                            episodes = new ArrayList<>();
                            for (ContentInfo.Data data1 : dataList) {
                                if (data1 != null) {
                                    if (data1.getList() != null) {
                                        episodes.addAll(data1.getList());
                                    }
                                }
                            }
                        } else {
                            if (data.getList() != null) {
                                episodes = data.getList();
                            }
                        }
                        if (episodes != null && !episodes.isEmpty()) {
                            String playingPos = getDataSource(BaseVideoViewActivity.this).getPlayingPos();
                            // With no saved position the first episode's title becomes the playing
                            // position. A saved title that matches no episode leaves pos at 0 and
                            // playing null, so the URL is not changed and the adapter selects by
                            // title only.
                            if (StringUtils.isEmptyTrimmed(playingPos)) {
                                playingPos = episodes.get(0).getTitle();
                                getDataSource(BaseVideoViewActivity.this).setPlayingPos(playingPos);
                            }
                            // Linear search by title; the first match wins, so duplicate titles
                            // always resolve to the earliest episode.
                            int pos = 0;
                            ContentInfo.CliList playing = null;
                            for (int i = 0; i < episodes.size(); i++) {
                                ContentInfo.CliList temp = episodes.get(i);
                                if (temp != null) {
                                    if (playingPos.equals(temp.getTitle())) {
                                        pos = i;
                                        playing = temp;
                                        break;
                                    }
                                }
                            }
                            // The same list object is handed to both the data source and the
                            // adapter, so later code reading either sees identical entries.
                            getDataSource(BaseVideoViewActivity.this).setCliListList(episodes);
                            getEpisodeAdapter(BaseVideoViewActivity.this).setDatas(episodes);
                            if (playing != null) {
                                //使用数据源中的播放地址
                                getDataSource(BaseVideoViewActivity.this).setData(playing.getUrl());
                                getEpisodeAdapter(BaseVideoViewActivity.this).setSelectedItem(playing);
                            } else {
                                getEpisodeAdapter(BaseVideoViewActivity.this).setSelectedTitle(playingPos);
                            }
                            getEpisodeAdapter(BaseVideoViewActivity.this).notifyDataSetChanged();
                            getEpisodeList(BaseVideoViewActivity.this).scrollToPosition(pos);
                            getEpisodeLayout(BaseVideoViewActivity.this).setVisibility(View.VISIBLE);
                        } else {
                            // With no episodes the list is hidden and the play_info view is pushed
                            // down with a 120-pixel top margin to fill the gap.
                            getEpisodeLayout(BaseVideoViewActivity.this).setVisibility(View.GONE);
                            TextView view = findViewById(R.id.play_info);
                            if (view != null) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                                params.topMargin = 120;
                                view.setLayoutParams(params);
                            }
                        }
                        // Playback starts 100 ms later unless MobileNetwork.seen is set and
                        // MobileNetwork.playConfirmed is not, in which case the choice dialog is
                        // shown and its continue button posts the start code instead.
                        if (com.kk.taurus.playerbase.player.MobileNetwork.seen && !com.kk.taurus.playerbase.player.MobileNetwork.playConfirmed) {
                            promptNetworkChoice(BaseVideoViewActivity.this);
                        } else {
                            getMessageHandler(BaseVideoViewActivity.this).sendEmptyMessageDelayed(3145733, 100);
                        }

                    }
                    break;
                // Failure path that hides the loader and shows whatever object the message
                // carries, via String.valueOf so a null obj prints "null".
                case 3145728:
                    getLoadingView(BaseVideoViewActivity.this).setVisibility(View.GONE);
                    Toast.makeText(getBaseContext(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Static accessors like this one read fields directly with no null check, so they return null
     * for any view or object not yet set up by initViews, bindProgramInfo or the handler.
     */
    public static VodProgram getProgram(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.program;
    }

    public static DataSource getDataSource(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.dataSource;
    }

    public static boolean isDestroyed(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.destroyed;
    }

    public static boolean isFullScreen(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.fullScreen;
    }

    public static Handler getMessageHandler(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.messageHandler;
    }

    public static BaseVideoView getVideoView(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.videoView;
    }

    public TextView subtitleView;
    public TextView introView;
    public TextView titleView;
    //显示按钮信息
    public LinearLayout controlLayout;
    public LinearLayout favoriteLayout;
    public ImageView favoriteIcon;
    public LinearLayout feedbackLayout;

    public View coverView;
    public ImageView loadingView;
    public LinearLayout episodeLayout;
    public TvRecyclerView episodeList;
    public PlaylistAdapter episodeAdapter;

    public AspectFrameLayout videoContainer;
    public LockableNestedScrollView scrollView;
    public LinearLayout recommendLayout, relatedLayout;
    public TvRecyclerView recommendList, relatedList;
    public ArrayList<VodBean.DataBean> recommendItems = new ArrayList<>(), relatedItems = new ArrayList<>();
    public VodListAdapter recommendAdapter, relatedAdapter;

    /**
     * Returns the raw list backing relatedAdapter; callers mutate it in place and must notify the
     * adapter afterwards.
     */
    public static ArrayList getRelatedItems(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.relatedItems;
    }

    public static ArrayList getRecommendItems(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.recommendItems;
    }

    public static TvControllerCover getKeyEventCover(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.keyEventCover;
    }

    public static TvCompleteCover getCompleteCover(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.completeCover;
    }

    public static TvLoadingCover getLoadingCover(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.loadingCover;
    }

    public static LinearLayout getControlLayout(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.controlLayout;
    }

    public static LockableNestedScrollView getScrollView(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.scrollView;
    }

    public static ImageView getLoadingView(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.loadingView;
    }

    public static TextView getIntroView(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.introView;
    }

    public static TextView getTitleView(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.titleView;
    }

    public static View getCoverView(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.coverView;
    }

    public static LinearLayout getEpisodeLayout(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.episodeLayout;
    }

    public static TvRecyclerView getEpisodeList(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.episodeList;
    }

    public static PlaylistAdapter getEpisodeAdapter(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.episodeAdapter;
    }

    public static AspectFrameLayout getVideoContainer(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.videoContainer;
    }

    public static LinearLayout getRecommendLayout(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.recommendLayout;
    }

    public static LinearLayout getRelatedLayout(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.relatedLayout;
    }

    public static VodListAdapter getRecommendAdapter(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.recommendAdapter;
    }

    public static void setFullScreen(BaseVideoViewActivity baseVideoViewActivity, boolean fullScreen) {
        baseVideoViewActivity.fullScreen = fullScreen;
    }

    public static ContentInfo getContentInfo(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.contentInfo;
    }

    public static void setContentInfo(BaseVideoViewActivity baseVideoViewActivity, ContentInfo contentInfo) {
        baseVideoViewActivity.contentInfo = contentInfo;
    }

    public static String getLogo(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.logo;
    }

    /**
     * Only stores the logo; the program is updated from it by the 3145730 handler and the favorite
     * click.
     */
    public static void setLogo(BaseVideoViewActivity baseVideoViewActivity, String logo) {
        baseVideoViewActivity.logo = logo;
    }

    /**
     * Routes drama text to setIntroText, which also resets truncation state and schedules
     * re-ellipsizing.
     */
    public static void setDramaText(BaseVideoViewActivity baseVideoViewActivity, String drama) {
        baseVideoViewActivity.setIntroText(drama);
    }

    public static ReceiverGroup getReceiverGroup(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.receiverGroup;
    }

    public static void setReceiverGroup(BaseVideoViewActivity baseVideoViewActivity, ReceiverGroup receiverGroup) {
        baseVideoViewActivity.receiverGroup = receiverGroup;
    }

    public static TorrentPlaybackController getDataProvider(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.dataProvider;
    }

    public static void setDataProvider(BaseVideoViewActivity baseVideoViewActivity, TorrentPlaybackController dataProvider) {
        baseVideoViewActivity.dataProvider = dataProvider;
    }

    public static void setSuspended(BaseVideoViewActivity baseVideoViewActivity, boolean suspended) {
        baseVideoViewActivity.suspended = suspended;
    }

    public static VodListAdapter getRelatedAdapter(BaseVideoViewActivity baseVideoViewActivity) {
        return baseVideoViewActivity.relatedAdapter;
    }

    /**
     * Posting to the video view's queue runs grabPlayerFocus after pending layout and focus
     * changes, so the request is not overridden by them; it does nothing while videoView is null.
     */
    public final void postPlayerFocus() {
        if (videoView == null) {
            return;
        }
        videoView.post(new Runnable() {
            @Override
            public void run() {
                grabPlayerFocus();
            }
        });
    }

    /**
     * Must run after setContentView and before bindListeners and setupAdapters' users, because all
     * view fields used elsewhere are assigned here.
     */
    public final void initViews() {
        videoView = findViewById(R.id.base_player);

        // Covers are registered under fixed keys and the group is attached to the view only after
        // all three are added, so the view starts with the full set.
        receiverGroup = ReceiverGroupBuilder.getInstance().build(BaseVideoViewActivity.this);
        keyEventCover = new TvControllerCover(this, BaseVideoViewActivity.this);
        completeCover = new TvCompleteCover(this);
        loadingCover = new TvLoadingCover(this);
        receiverGroup.addReceiver("loading_cover", loadingCover);
        receiverGroup.addReceiver("key_event_cover", keyEventCover);
        receiverGroup.addReceiver("complete_cover", completeCover);
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", true);

        videoView.setReceiverGroup(receiverGroup);
        //播放通知
        videoView.setEventHandler(playerEventHandler);
        videoView.setRenderType(1);
        videoView.setVolume(leftVolume, rightVolume);
        videoView.setOnPlayerEventListener(playerEventListener);

        titleView = findViewById(R.id.tv_detail_title_name);
        subtitleView = findViewById(R.id.tv_the_detail_subtitle);
        introView = findViewById(R.id.tv_txt_more_detail);
        introView.setOnClickListener(this);
        introView.setFocusable(false);
        introView.setClickable(false);
        // Focus changes on the intro view restyle its suffix through refreshIntroText; it starts
        // non-focusable until ellipsizeIntro decides the text was truncated.
        introView.setOnFocusChangeListener((v, hasFocus) -> onIntroFocusChange(v, hasFocus));

        videoContainer = findViewById(R.id.alfl_video_container);
        // DPAD_DOWN on the video container is consumed and sent to controlLayout; other keys fall
        // through to normal handling.
        videoContainer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    getControlLayout(BaseVideoViewActivity.this).requestFocus();
                    return true;
                }
                return false;
            }
        });
        videoContainer.setAspectRatio(0);

        // Initial focus goes to the video container 200 ms after setup, letting the layout settle
        // first.
        new Handler().postDelayed(() -> requestDetailFocus(), 200);
        controlLayout = findViewById(R.id.ll_control);
        favoriteLayout = findViewById(R.id.ll_collect);
        favoriteIcon = findViewById(R.id.iv_collect);
        feedbackLayout = findViewById(R.id.ll_tell_us_about_it);
        coverView = findViewById(R.id.play_switch_cover);
        loadingView = findViewById(R.id.iv_content_loading_anim_gif);
        ((AnimationDrawable) loadingView.getBackground()).start();

        episodeLayout = findViewById(R.id.ll_the_drama_push);
        episodeList = findViewById(R.id.recyclerview_the_drama_push);
        recommendList = findViewById(R.id.recyclerview_video_push);
        relatedList = findViewById(R.id.recyclerview_related_push);
        scrollView = findViewById(R.id.nsv_detail);
        recommendLayout = findViewById(R.id.ll_likes);
        relatedLayout = findViewById(R.id.ll_recommend);

        // Adapters are created last because they need the list views found above.
        setupAdapters();
    }

    /**
     * Requests detail for sid and, on completion, posts 3145730 for a usable reply or -301/-302
     * otherwise; URLs that fail AppConfig.isValidUrl are dropped silently, so the loader keeps
     * spinning.
     */
    public final void loadDetail(String sid) {
        String url;
        url = (AppConfig.detailUrl != null ? AppConfig.detailUrl : AppConfig.baseUrl) + sid; // the config's detail address, else the setting
        AppConfig.log("step:detail url " + url);
        if (!AppConfig.isValidUrl(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // The request is sent as a POST with browser-like headers; the host header is taken from
        // the parsed URL.
        OkHttpUtils.post(url)
                .headers("host", host)
                .headers("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3")
                .headers("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36")
                .headers("Content-Type", "application/json;charset=UTF-8")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call httpCall, Response httpResponse) {
                        try {
                            Config.logMessage("step: 原始数据 " + s);
                            // A body that does not start with "{" or "[" after trimming is treated
                            // as encoded: it is Base64-decoded and run through the application's
                            // native decode before parsing.
                            if (s != null && !s.trim().startsWith("{") && !s.trim().startsWith("[")) {
                                byte[] bstr = Base64.decode(s.getBytes(), Base64.NO_WRAP);
                                String keyString = "REPLACE_WITH_KEY";
                                byte[] result = MyApplication.getJniApi().decodeAESbyComm(keyString.getBytes(), bstr);
                                s = new String(result);
                            }
                            Config.logMessage("step:7 详情返回成功 " + s);
                            Gson gson = GsonProvider.getGson();
                            Type gsonType = new TypeToken<ContentInfo>() {
                            }.getType();

                            // Any Gson failure leaves contentInfo null so the tree-parser fallback
                            // below takes over.
                            try {
                                setContentInfo(BaseVideoViewActivity.this, gson.fromJson(s, gsonType));
                            } catch (Exception ignored) {
                                //无效结果统一设置为null
                                setContentInfo(BaseVideoViewActivity.this, null);
                            }
                            //Gson 解析不到数据时逐字段解析
                            if ((contentInfo == null) || (contentInfo != null && (contentInfo.getDataList() == null || contentInfo.getDataList().isEmpty()))) {
                                // Fallback when Gson yields nothing or an empty data list: code
                                // and msg are read field by field, and "data" is converted as one
                                // entry when it is an object or as a list when it is an array.
                                JsonNode jsonNode = JsonParser.parse(s);
                                if (jsonNode != null) {
                                    setContentInfo(BaseVideoViewActivity.this, (new ContentInfo()));
                                    Object valueTmp;
                                    if (jsonNode.containsKey("code")) {
                                        getContentInfo(BaseVideoViewActivity.this).setCode(jsonNode.getInt("code"));
                                    }
                                    if (jsonNode.containsKey("msg")) {
                                        getContentInfo(BaseVideoViewActivity.this).setMsg(jsonNode.getString("msg"));
                                    }
                                    if (jsonNode.containsKey("data")) {
                                        valueTmp = jsonNode.get("data");
                                        if (valueTmp instanceof JsonNode) {
                                            JsonNode dataNode = (JsonNode) valueTmp;
                                            String jsonString = dataNode.toJsonString();
                                            ContentInfo.Data data = JsonParser.convert(jsonString, ContentInfo.Data.class);
                                            if (data != null) {
                                                getContentInfo(BaseVideoViewActivity.this).setData(data);
                                            }
                                        } else if (valueTmp instanceof JsonArray) {
                                            JsonArray jsonArray = (JsonArray) valueTmp;
                                            String jsonString = jsonArray.toJsonString();
                                            List<ContentInfo.Data> dataList = JsonParser.convertList(jsonString, ContentInfo.Data.class);
                                            if (dataList != null) {
                                                getContentInfo(BaseVideoViewActivity.this).setData(dataList);
                                            }
                                        }
                                    }
                                }
                            }

                            //保存电影
                            MyApplication.getInstance();
                            // The parsed result is also published on the application object,
                            // whether or not it is usable.
                            MyApplication.contentInfo = getContentInfo(BaseVideoViewActivity.this);
                            //添加vodid
                            if (null != getContentInfo(BaseVideoViewActivity.this) && getContentInfo(BaseVideoViewActivity.this).getDataList() != null) {
                                List<ContentInfo.Data> dataList = getContentInfo(BaseVideoViewActivity.this).getDataList();
                                for (ContentInfo.Data data : dataList) {
                                    if (data != null) {
                                        try {
                                            // Each data entry gets the numeric sid as its video
                                            // id; a non-numeric sid throws NumberFormatException,
                                            // which is printed and leaves the id unset.
                                            data.setVideoid(Integer.valueOf(sid));
                                        } catch (Exception ignored) {
                                            ignored.printStackTrace();
                                        }
                                        //在后台设置的剧集名称不规范，进行二次处理
                                        if (data.getList() != null) {
                                            for (int j = 0; j < data.getList().size(); j++) {
                                                ContentInfo.CliList temp = data.getList().get(j);
                                                if (temp != null) {
                                                    String name = temp.getName();
                                                    // Episode names that are null, blank or equal to
                                                    // "play" in any case become their 1-based index; for
                                                    // example the third entry named "Play" becomes "3".
                                                    if (name == null || name.trim().isEmpty() || "play".equalsIgnoreCase(name.trim())) {
                                                        temp.setName(String.valueOf(j + 1));
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }

                            }
                            // Only a reply with code 0 proceeds to binding; anything else,
                            // including a null result, posts -301.
                            if (null != getContentInfo(BaseVideoViewActivity.this) && getContentInfo(BaseVideoViewActivity.this).getCode() == 0) {
                                getMessageHandler(BaseVideoViewActivity.this).sendEmptyMessage(3145730);
                            } else {
                                getMessageHandler(BaseVideoViewActivity.this).sendEmptyMessage(-301);
                            }
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                            getMessageHandler(BaseVideoViewActivity.this).sendEmptyMessage(-301);
                        }
                    }

                    // Transport errors post -302 after the base callback runs.
                    @Override
                    public void onError(Call httpCall, Response httpResponse, Exception e) {
                        super.onError(httpCall, httpResponse, e);
                        getMessageHandler(BaseVideoViewActivity.this).sendEmptyMessage(-302);
                    }
                });
    }

    /**
     * Reads the program under key "intent_param1"; callers must start this activity with extras
     * that hold a VodProgram there.
     */
    public final void readProgramFromIntent() {
        program = (VodProgram) getIntent().getExtras().getSerializable("intent_param1");
    }

    /**
     * Sets list spacing and item sizes, then builds the episode, recommend and related adapters
     * over the fields the handlers later fill.
     */
    public final void setupAdapters() {
        if (episodeList != null) {
            episodeList.setSpacingWithMargins(6, 6);
        }
        if (recommendList != null) {
            recommendList.setSpacingWithMargins(26, 26);
        }
        if (relatedList != null) {
            relatedList.setSpacingWithMargins(26, 26);
        }
        int totalWidth = DisplayUtils.getScreenWidth(getBaseContext());
        // Episode item width is a tenth of the screen width left after 636 dp and 54 dp; for
        // example if those were 954 and 81 pixels on a 1920-pixel-wide screen, (1920-954-81)/10 =
        // 88. A zero or negative result falls back to 54 dp.
        int episodeSize = (totalWidth - DisplayUtils.dpToPx(getBaseContext(), 636) - DisplayUtils.dpToPx(getBaseContext(), 54)) / 10;
        if (episodeSize <= 0) {
            episodeSize = DisplayUtils.dpToPx(getBaseContext(), 54);
        }
        // Recommend and related item width splits the remaining width six ways, after subtracting
        // 105 dp and a further 130 pixels.
        int relatedSize = (totalWidth - DisplayUtils.dpToPx(getBaseContext(), 105) - 130) / 6;
        // Both focus callbacks send focus to the video container, on a focus gain and on a border
        // key.
        episodeAdapter = new PlaylistAdapter<>(this, episodeSize, new PlaylistListener() {
            @Override
            public void onLeftEdge(boolean focus) {
                if (focus) {
                    if (getVideoContainer(BaseVideoViewActivity.this) != null) {
                        getVideoContainer(BaseVideoViewActivity.this).requestFocus();
                    }
                }
            }

            @Override
            public void onTopEdge() {
                if (getVideoContainer(BaseVideoViewActivity.this) != null) {
                    getVideoContainer(BaseVideoViewActivity.this).requestFocus();
                }
            }
        });
        if (episodeList != null) {
            episodeList.setAdapter(episodeAdapter);
        }
        // The recommend adapter is always created, while the related adapter exists only when its
        // list view is present, so related-adapter callers must null-check.
        recommendAdapter = new VodListAdapter(this, recommendItems, null, relatedSize);
        if (recommendList != null) {
            recommendList.setAdapter(recommendAdapter);
        }
        if (relatedList != null) {
            relatedAdapter = new VodListAdapter(this, relatedItems, null, relatedSize);
            relatedList.setAdapter(relatedAdapter);
        }
    }

    /**
     * Requires program, set by readProgramFromIntent. Builds a fresh dataSource from it, so
     * restoreHistory and the detail handler must run after this.
     */
    public final void bindProgramInfo() {
        // Names with "&" are shown as the first two parts, "A&B" becoming "A(B)"; extra parts are
        // dropped, so "A&B&C" also gives "A(B)". "A&" splits to one part, leaving both name and
        // title unchanged.
        if (program.getName().contains("&")) {
            String[] arr = program.getName().split("&");
            if (arr != null) {
                if (arr.length >= 2) {
                    program.setName(arr[0] + "(" + arr[1] + ")");
                    titleView.setText(program.getName());
                }
            }
        } else {
            titleView.setText(program.getName());
        }
        dataSource = new DataSource();
        dataSource.setTitle(program.getName());
        dataSource.setSid(program.getSid());
        // The favorite icon reflects whether the sid is already stored in the local program
        // repository.
        if (DaoProvider.getVodProgramRepository(getBaseContext()).findBySid(program.getSid()) == null) {
            favoriteIcon.setImageResource(R.drawable.ic_detail_collect_no);
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_detail_collect);
        }
    }

    public final void onIntroFocusChange(View v, boolean hasFocus) {
        refreshIntroText(hasFocus);
    }

    public final void requestDetailFocus() {
        videoContainer.requestFocus();
    }

    /**
     * Does nothing outside full screen, so a posted request that runs after leaving full screen
     * has no effect. Focus goes to the super container when present so its receivers get keys,
     * otherwise to the video view.
     */
    public final void grabPlayerFocus() {
        if (videoView == null) {
            return;
        }
        if (!fullScreen) {
            return;
        }
        videoView.setFocusable(true);
        videoView.setFocusableInTouchMode(true);
        if (videoView.getSuperContainer() != null) {
            videoView.getSuperContainer().setFocusable(true);
            videoView.getSuperContainer().setFocusableInTouchMode(true);
            videoView.getSuperContainer().requestFocus();
        } else {
            videoView.requestFocus();
        }
    }

    /**
     * Cuts the intro to fit two lines with a suffix appended, never cutting at or before
     * minEndIndex, which is where the drama text starts after the prefix.
     */
    public final void ellipsizeIntro(String fullText, int minEndIndex) {
        if (isFinishing()) return;
        if (introView == null) return;
        TextPaint paint = introView.getPaint();
        // Usable width excludes compound padding; before layout the width can be zero, so 480 dp
        // is assumed instead.
        int width = introView.getWidth() - introView.getCompoundPaddingLeft() - introView.getCompoundPaddingRight();
        if (width <= 0) {
            width = DisplayUtils.dpToPx(getBaseContext(), 480);
        }
        StaticLayout layout = new StaticLayout(fullText, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        // Text that already fits in two lines, or whose second line reaches the end, is left as is
        // and remains non-focusable.
        if (layout.getLineCount() <= 2 || layout.getLineEnd(1) >= fullText.length()) {
            return;
        }
        // The "more" string is the suffix unless it is at least as wide as the view, in which case
        // "..." is used.
        String suffix = getString(R.string.more_detail);
        if (paint.measureText(suffix) >= width) {
            suffix = "...";
        }
        int endIndex = layout.getLineEnd(1);
        if (endIndex < fullText.length()) {
            // The cut moves back to the last space (code 32) before the second line's end, keeping
            // whole words, but only if that space lies past the prefix.
            int space = fullText.lastIndexOf(32, endIndex - 1);
            if (space > minEndIndex) {
                endIndex = space;
            }
        }
        // Shrinks one character at a time until text plus suffix fits in two lines; for example
        // starting at index 84 it may stop at 78. Reaching minEndIndex means no fit was found.
        while (endIndex > minEndIndex) {
            String candidate = fullText.substring(0, endIndex) + suffix;
            layout = new StaticLayout(candidate, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            if (layout.getLineCount() <= 2) break;
            endIndex--;
        }
        // When no cut left room after the prefix, or none was needed, the original text and
        // untruncated state are kept.
        if (endIndex <= minEndIndex || endIndex >= fullText.length()) return;
        introTruncated = true;
        introText = fullText.substring(0, endIndex) + suffix;
        introSuffix = suffix;
        setIntroFocusable(true);
        introView.setText(buildIntroText(introView.hasFocus()));
    }

    /**
     * DPAD_UP is consumed for both press and release, but focus moves to controlLayout only on the
     * press.
     */
    public final boolean onIntroKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && controlLayout != null) {
                controlLayout.requestFocus();
            }
            return true;
        }
        return false;
    }

    /**
     * Reapplies the playing highlight only once focus has left the episode list, so the user's own
     * focused item is not overridden while browsing.
     */
    public final void restoreEpisodeSelection() {
        if (!episodeList.hasFocus()) {
            selectCurrentEpisode();
        }
    }

    /**
     * Posted so the check in restoreEpisodeSelection sees the list's focus after the change has
     * completed.
     */
    public final void onEpisodeFocusChange(View v, boolean hasFocus) {
        v.post(() -> restoreEpisodeSelection());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In full screen BACK goes only to the controller cover and the method returns false
        // without calling super, so the activity does not handle BACK there; a cover result of
        // -100 sends focus back to the player.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (fullScreen) {
                int code = keyEventCover.handleKeyUp(event);
                if (code == -100) {
                    postPlayerFocus();
                }
                return false;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            // MENU in full screen closes open panels and refocuses the player, or otherwise asks
            // the cover to show its panel; the key is always consumed in full screen.
            if (fullScreen) {
                if (keyEventCover != null) {
                    if (keyEventCover.isMenuPanelShown()) {
                        keyEventCover.hideAllPanels();
                        postPlayerFocus();
                    } else {
                        keyEventCover.onMenuKeyEvent(true, event);
                    }
                }
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_6 && event.getAction() == KeyEvent.ACTION_UP) {
            // Key 6 on release opens OneKeyCruiseActivity for the current stream id and server
            // port; nothing happens when the stream id is blank.
            String streamId = dataSource.getStreamId();
            if (!StringUtils.isEmptyTrimmed(streamId)) {
                Intent intent = new Intent(getBaseContext(), OneKeyCruiseActivity.class);
                OneKey oneKey = new OneKey();
                oneKey.setServerPort(DLString.serverPort);
                oneKey.setStreamId(streamId);
                intent.putExtra("OneKey", oneKey);
                startActivity(intent);
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_7 && event.getAction() == KeyEvent.ACTION_UP) {
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_7 && event.getAction() == KeyEvent.ACTION_UP) {
            Debuger.printfFocus(this);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_1 && event.getAction() == KeyEvent.ACTION_UP) {
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_2 && event.getAction() == KeyEvent.ACTION_UP) {
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_3 && event.getAction() == KeyEvent.ACTION_UP) {
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_4 && event.getAction() == KeyEvent.ACTION_UP) {
        }
        // Keys not consumed above, and everything outside full screen, go through normal dispatch.
        return super.dispatchKeyEvent(event);
    }

    /**
     * UP or LEFT at the episode list's edge jumps focus to the video container; other directions
     * keep default handling.
     */
    public final boolean onEpisodeBorderKey(int keyCode, View nextFocus) {
        if (keyCode == View.FOCUS_UP || keyCode == View.FOCUS_LEFT) {
            if (videoContainer != null) {
                videoContainer.requestFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * Attached to the video container: when it gains focus the detail page scrolls to the top so
     * the player is in view.
     */
    public final void onVideoContainerFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            scrollView.scrollTo(0, 0);
        }
    }

    public final void onDialogDismissed(DialogInterface dialog) {
        this.dialog = null;
    }

    /**
     * Runs on the UI thread from selectCurrentEpisode. The list is loaded only if the adapter is
     * empty, so an existing list is kept; the match is selected by item when found, else by title,
     * and the list scrolls only for a real position.
     */
    public final void applyEpisodes(List cliList, BaseMenuItem playingCli, String playingPos, int position) {
        try {
            if (episodeAdapter.getDatas() == null || episodeAdapter.getDatas().isEmpty()) {
                episodeAdapter.setDatas(cliList);
            }
            if (playingCli != null) {
                episodeAdapter.setSelectedItem(playingCli);
            } else {
                episodeAdapter.setSelectedTitle(playingPos);
            }
            episodeAdapter.notifyDataSetChanged();
            if (position != -1 && episodeList != null) {
                episodeList.smoothScrollToPosition(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When removing focusability from a focused intro view, focus is moved to controlLayout first
     * so it is not left on a view that can no longer hold it.
     */
    public final void setIntroFocusable(boolean focusable) {
        if (introView == null) return;
        if (!focusable && introView.hasFocus()) {
            introView.clearFocus();
            if (controlLayout != null) {
                controlLayout.requestFocus();
            }
        }
        introView.setFocusable(focusable);
        introView.setClickable(focusable);
        introView.setFocusableInTouchMode(false);
    }

    /**
     * Resets the intro to prefix plus drama at two lines, then posts ellipsizeIntro so it measures
     * against the laid-out width. A null drama is treated as empty.
     */
    public final void setIntroText(String drama) {
        if (drama == null) {
            drama = "";
        }
        // The prefix is the detail_play_name string formatted with an empty argument; its length
        // marks where the drama begins and bounds every cut.
        String prefix = getString(R.string.detail_play_name, "");
        String fullText = prefix + drama;
        int contentStart = prefix.length();
        dramaName = drama;
        introTruncated = false;
        introText = fullText;
        introSuffix = "";
        setIntroFocusable(false);
        introView.setMaxLines(2);
        introView.setText(fullText);
        introView.post(() -> ellipsizeIntro(fullText, contentStart));
    }

    /**
     * Wires clicks, keys, focus and item listeners; needs initViews to have run since the click
     * targets are used without null checks.
     */
    public final void bindListeners() {
        videoContainer.setOnClickListener(this);
        controlLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);

        if (introView != null) {
            introView.setOnKeyListener((v, keyCode, event) -> onIntroKey(v, keyCode, event));
        }

        if (episodeList != null) {
            episodeList.setOnFocusChangeListener((v, hasFocus) -> onEpisodeFocusChange(v, hasFocus));
            episodeList.setOnInBorderKeyEventListener((keyCode, nextFocus) -> onEpisodeBorderKey(keyCode, nextFocus));
        }

        if (episodeList != null) {
            episodeList.setOnItemListener(new SimpleOnItemListener() {
                @Override
                public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                    ContentInfo.CliList cliList;
                    // An item click rebinds the whole adapter list into the data source, then
                    // records the clicked episode.
                    BaseMenuItem curr = (BaseMenuItem) getEpisodeAdapter(BaseVideoViewActivity.this).getItem(position);
                    if (curr != null) {
                        if (getDataSource(BaseVideoViewActivity.this) != null) {
                            List dataList = getEpisodeAdapter(BaseVideoViewActivity.this).getDatas();
                            getDataSource(BaseVideoViewActivity.this).setCliListList(dataList);
                        }
                        // Episode entries set the playing item, title and URL; any other menu item
                        // only sets the title, so the previous URL stays.
                        if (curr instanceof ContentInfo.CliList) {
                            cliList = (ContentInfo.CliList) curr;
                            getDataSource(BaseVideoViewActivity.this).setPlayingCli(cliList);
                            getDataSource(BaseVideoViewActivity.this).setPlayingPos(cliList.getTitle());
                            getDataSource(BaseVideoViewActivity.this).setData(cliList.getUrl());
                        } else {
                            getDataSource(BaseVideoViewActivity.this).setPlayingPos(curr.getTitle());
                        }
                        // A clicked episode always plays from the start, discarding any history
                        // offset; play runs only once the controller exists.
                        getDataSource(BaseVideoViewActivity.this).setStartPos(0);
                        getEpisodeAdapter(BaseVideoViewActivity.this).setSelectedItem(curr);
                        getEpisodeAdapter(BaseVideoViewActivity.this).notifyDataSetChanged();
                        if (getDataProvider(BaseVideoViewActivity.this) != null) {
                            getDataProvider(BaseVideoViewActivity.this).play(getDataSource(BaseVideoViewActivity.this));
                        }
                    }
                    // A synthetic KEYCODE_0 release is passed to the controller cover, the same
                    // step onClick takes for the control and video container.
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0);
                    getKeyEventCover(BaseVideoViewActivity.this).handleKeyUp(keyEvent);
                }
            });
        }
        videoContainer.setOnFocusChangeListener((v, hasFocus) -> onVideoContainerFocusChange(v, hasFocus));

        if (recommendList != null) {
            recommendList.setOnItemListener(new SimpleOnItemListener() {
                @Override
                public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                    // Selecting in the recommend list scrolls the page fully down; it is posted so
                    // the scroll happens after the selection's own layout changes.
                    getScrollView(BaseVideoViewActivity.this).post(() -> scrollToBottom());
                }

                public final void scrollToBottom() {
                    getScrollView(BaseVideoViewActivity.this).fullScroll(LockableNestedScrollView.FOCUS_DOWN);
                }
            });
        }
        if (relatedList != null) {
            relatedList.setOnItemListener(new SimpleOnItemListener() {
                @Override
                public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                    getScrollView(BaseVideoViewActivity.this).post(() -> scrollToBottom());
                }

                private void scrollToBottom() {
                    getScrollView(BaseVideoViewActivity.this).fullScroll(LockableNestedScrollView.FOCUS_DOWN);
                }
            });
        }

    }

    /**
     * Needs dataSource from bindProgramInfo; a saved history entry supplies the playing title and
     * start offset that the detail handler and player pick up.
     */
    public final void restoreHistory() {
        Model_history vodHistory = DaoProvider.getHistoryRepository(getBaseContext()).findBySid(program.getSid());
        if (vodHistory != null) {
            String index = vodHistory.getPlayIndex();
            int position = vodHistory.getPlayPos();
            dataSource.setPlayingPos(index);
            dataSource.setStartPos(position);
        }
    }

    /**
     * 触发收藏按钮的点击
     */
    @Override
    public void onFavoriteRequest() {
        // Goes through onClick's ll_collect branch, so the favorite state toggles.
        findViewById(R.id.ll_collect).performClick();
    }

    /**
     * Opens at most one dialog at a time and only when detail data exists; the dialog shows the
     * title view's text and the full drama.
     */
    public final void showIntroDialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (contentInfo == null || contentInfo.getData() == null) {
            return;
        }
        // An empty drama in the reply falls back to the text last passed to setIntroText.
        String drama = contentInfo.getData().getDrama();
        if (TextUtils.isEmpty(drama)) {
            drama = dramaName;
        }
        String title = titleView != null ? titleView.getText().toString() : "";
        Dialog d = new Dialog(this, R.style.CommonDialogStyle);
        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_intro, null);
        TextView tvTitle = view.findViewById(R.id.tv_intro_title);
        TextView tvDrama = view.findViewById(R.id.tv_intro_drama);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        if (tvDrama != null) {
            tvDrama.setText(drama);
        }
        d.setContentView(view);
        if (d.getWindow() != null) {
            // The window is sized to 650x380 dp after the content view is set.
            d.getWindow().setLayout(DisplayUtils.dpToPx(this, 650), DisplayUtils.dpToPx(this, 380));
        }
        // Dismissal clears the dialog field so a later click can open a new dialog.
        d.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
        dialog = d;
        dialog.show();
    }

    /**
     * Static bridge used by the handler to show the choice dialog.
     */
    public static void promptNetworkChoice(BaseVideoViewActivity baseVideoViewActivity) {
        baseVideoViewActivity.showNetworkChoiceDialog();
    }

    public final void showNetworkChoiceDialog() {
        ChoiceDialog.ChoiceDialogBuilder builder = new ChoiceDialog.ChoiceDialogBuilder(this);
        builder.setContinueListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting MobileNetwork.playConfirmed makes the handler's condition false on later
                // detail loads, so the dialog is not shown again; the start code is sent without
                // delay.
                com.kk.taurus.playerbase.player.MobileNetwork.playConfirmed = true;
                getMessageHandler(BaseVideoViewActivity.this).sendEmptyMessage(3145733);
            }
        });
        builder.build(this).show();

    }

    /**
     * Finds the playing episode and highlights it, matching first by the same object, then by URL,
     * then by title; it stops when there is nothing to match or no list.
     */
    public final void selectCurrentEpisode() {
        if (dataSource == null) return;
        String playingPos = dataSource.getPlayingPos();
        String data = dataSource.getData();
        ContentInfo.CliList playingCli = dataSource.getPlayingCli();
        // Nothing to match when the playing item, title and URL are all empty.
        if (playingCli == null && TextUtils.isEmpty(playingPos) && TextUtils.isEmpty(data)) {
            return;
        }
        // The adapter's list is preferred; the data source's list is used only while the adapter
        // is still empty.
        List cliList = episodeAdapter.getDatas();
        if (cliList == null || cliList.isEmpty()) {
            if (dataSource != null) {
                cliList = dataSource.getCliListList();
            }
        }
        if (cliList == null || cliList.isEmpty()) {
            return;
        }
        int position = -1;
        BaseMenuItem match = null;
        // Identity match only: an equal but different object does not match, and the URL and title
        // passes then run.
        if (playingCli != null) {
            for (int i = 0; i < cliList.size(); i++) {
                ContentInfo.CliList temp = (ContentInfo.CliList) cliList.get(i);
                if (temp == playingCli) {
                    match = temp;
                    position = i;
                    break;
                }
            }
        }
        // The URL pass runs only if the identity pass failed; the first episode with an equal URL
        // wins.
        if (position == -1 && !TextUtils.isEmpty(data)) {
            for (int i = 0; i < cliList.size(); i++) {
                ContentInfo.CliList temp = (ContentInfo.CliList) cliList.get(i);
                if (temp != null && data.equals(temp.getUrl())) {
                    match = temp;
                    position = i;
                    break;
                }
            }
        }
        // The title pass is the last resort; if it also fails, position stays -1 and applyEpisodes
        // selects by title without scrolling.
        if (position == -1 && !TextUtils.isEmpty(playingPos)) {
            for (int i = 0; i < cliList.size(); i++) {
                ContentInfo.CliList temp = (ContentInfo.CliList) cliList.get(i);
                if (temp != null && playingPos.equals(temp.getTitle())) {
                    match = temp;
                    position = i;
                    break;
                }
            }
        }
        List finalList = cliList;
        BaseMenuItem finalMatch = match;
        int finalPosition = position;
        // Results are copied into final locals for the lambda; the work is handed to the UI thread
        // because player events may arrive off it.
        runOnUiThread(() -> applyEpisodes(finalList, finalMatch, playingPos, finalPosition));
    }

    /********************************************public method**********************************************/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_control:
            case R.id.alfl_video_container:
                // The control layout and video container share one action: a synthetic KEYCODE_0
                // release handed to the controller cover.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0);
                keyEventCover.handleKeyUp(event);
                break;
            case R.id.ll_tell_us_about_it://意见反馈
                new ContactDialog.ContactDialogBuilder(this).build().show();
                break;
            // Toggles the favorite by sid: absent means insert program (with the latest logo),
            // present means delete by the stored row's id; the icon and toast follow the result.
            case R.id.ll_collect:
                if (program != null) {
                    String sid = program.getSid();
                    if (!TextUtils.isEmpty(logo)) {
                        program.setLogo(logo);
                    }
                    VodProgram vodFavorite = DaoProvider.getVodProgramRepository(getBaseContext()).findBySid(sid);
                    if (vodFavorite == null) {
                        DaoProvider.getVodProgramRepository(getBaseContext()).insert(program);
                        favoriteIcon.setImageResource(R.drawable.ic_detail_collect);
                        Toast.makeText(this, getResources().getString(R.string.toast_favorite_success), Toast.LENGTH_SHORT).show();
                    } else {
                        DaoProvider.getVodProgramRepository(getBaseContext()).deleteById(vodFavorite.getId());
                        favoriteIcon.setImageResource(R.drawable.ic_detail_collect_no);
                        Toast.makeText(this, getResources().getString(R.string.toast_cancel_favorite_success), Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.tv_txt_more_detail:
                // The intro opens the dialog only when the text was truncated.
                if (introTruncated) {
                    showIntroDialog();
                }
                break;
        }
    }

    /**
     * Returns plain text unless truncated. Otherwise only the suffix is styled; for example text
     * of length 50 with a 2-character suffix spans 48 to 50, underlined, with a focused color plus
     * white background and bold when focused and a white foreground otherwise.
     */
    public final CharSequence buildIntroText(boolean isFocused) {
        if (!introTruncated || TextUtils.isEmpty(introSuffix)) {
            return introText;
        }
        SpannableString spannable = new SpannableString(introText);
        int start = introText.length() - introSuffix.length();
        int end = introText.length();
        spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(isFocused ? 0xffd9001b : 0xffffffff), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isFocused) {
            spannable.setSpan(new BackgroundColorSpan(0xffffffff), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Called on intro focus change; untruncated text is left alone since it carries no styled
     * suffix.
     */
    public final void refreshIntroText(boolean isFocused) {
        if (introView == null) return;
        if (!introTruncated) {
            return;
        }
        introView.setText(buildIntroText(isFocused));
    }

    /********************************************生命周期**********************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DecoderManager.setPlanId(2);
        setContentView(R.layout.activity_video_view);
        //长时间不休眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Keeps the screen awake during playback and hides the system status bar for the whole
        // activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Order matters: views before listeners, program before binding it, binding before history
        // (which needs dataSource), and the network request last since its reply uses all of them.
        initViews();
        bindListeners();
        readProgramFromIntent();
        bindProgramInfo();
        restoreHistory();
        loadDetail(program.getSid());
    }

    @Override
    public void onDestroy() {
        // The video view stops and the covers are dropped on the main thread; stream shutdown
        // and controller destroy go to an IO thread.
        super.onDestroy();
        Debuger.printfError("BaseVideoViewActivity", "BaseVideoViewActivity  onDestroy");
        // Also set in onStop; any later detail reply is ignored by the handler.
        destroyed = true;
        videoView.stopPlayback();
        getReceiverGroup(BaseVideoViewActivity.this).clearReceivers();
        setReceiverGroup(BaseVideoViewActivity.this, null);
        AsyncExecutor.execute(new IoTask<Object>(null) {
            @Override
            public Void doInIOThread(Object previousResult) {
                // Stops all P2P streams on the shared server port before destroying the controller.
                P2PTrans.stopAllStream(DLString.serverPort);
                if (getDataProvider(BaseVideoViewActivity.this) != null) getDataProvider(BaseVideoViewActivity.this).destroy();
                return null;
            }
        });
    }

    /********************************************窗体生命周期**********************************************/
    @Override
    public void onPause() {
        // Does nothing while skipResume is set or when the view reports state 6; otherwise it
        // pauses active playback or stops anything else. The programme's history row (episode,
        // position, the programme's JSON) is written first once the detail has loaded.
        super.onPause();
        if (dataSource != null && dataSource.getJson() != null) {
            DaoProvider.getHistoryRepository(getBaseContext()).deleteHistory(program.getSid());
            DaoProvider.getHistoryRepository(getBaseContext()).insert(new Model_history(null, program.getSid(), dataSource.getPlayingPos(), videoView.getCurrentPosition(), null, dataSource.getJson(), null, System.currentTimeMillis()));
        }
        if (skipResume) return;
        if (videoView.getState() == 6) {
            return;
        }
        if (videoView.isInPlaybackState()) {
            videoView.pause();
        } else {
            videoView.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // State is read before skipResume is checked, so the one-shot skip applies whatever the
        // state.
        int state = videoView.getState();
        if (skipResume) {
            skipResume = false;
            return;
        }
        if (state == 6) {
            return;
        }
        // Playback resumes through the controller unless suspended; a view not in a playback state
        // is replayed from offset 0.
        if (videoView.isInPlaybackState()) {
            if (!suspended) {
                dataProvider.play(dataSource);
            }
        } else {
            videoView.rePlay(0);
        }
    }

    @Override
    public void onStop() {
        // Marks the screen destroyed on every stop, so a detail reply arriving while the activity
        // is stopped is ignored by the handler.
        destroyed = true;
        super.onStop();
    }
}
