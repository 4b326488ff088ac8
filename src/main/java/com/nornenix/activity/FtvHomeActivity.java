/*
 * Builds the home screen of a TV app: a horizontal row of category tabs above a ViewPager that
 * holds one fragment per category. Category data arrives in the launching Intent. parseIntentGuide
 * must fill gridTypes and guideMap before initViews builds the pages and initFocus fills the tab
 * row, so onCreate keeps that order. Tab selection and page swipes keep each other in step through
 * currentIndex, and focus changes restyle the tab titles. Clicking a tab opens a second-level
 * screen. It opens at once from data cached in Main_model.Second_Info, or later through the
 * handler after loadSecondLevel fetches, decrypts and caches the data.
 */
package com.nornenix.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.VodFragmentPagerAdapter;

import app.base.BaseFragmentActivity;

import cn.tordarel.utils.common.FontDisplayUtil;

import com.ev.player.model.VodProgram;
import com.nornenix.fragments.KidsViewFragment;
import com.nornenix.fragments.OtherViewFragment;
import com.nornenix.fragments.RecViewFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvemex.android.activity.HistoryActivity;
import com.calvemex.android.activity.Search_OnlineSpeechActivity;
import com.calvemex.android.broadcast.MsgBroadcastReceiver;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.model.Main_model;
import com.calvemex.android.newhome.NewSearchActivity;
import com.calvemex.android.newhome.model.FirstTitleBean;
import com.calvemex.android.newhome.model.GridTypeBean;
import com.calvemex.android.newhome.model.ItemLeftDataBean;
import com.calvemex.android.newhome.model.SecondModelBean;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.widget.TabHorizontalGridView;
import com.widget.TitlePresenter;

import app.bitmap.AppConfig;

import constant.AppConstants;

import crypto.AesUtils;
import crypto.KeyUtils;

import helper.ApkInstaller;

import listener.SecondLevelListener;
import listener.TitleClickListener;

import app.network.Config;
import app.network.LocaleUtils;
import app.network.RequestHelper;

import util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页界面
 */
public class FtvHomeActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnFocusChangeListener, TitleClickListener, SecondLevelListener {
    /**
     * Set by openSecondLevel and read later by the handler, because the network load finishes
     * after that call has returned and the handler still needs to know which second-level activity
     * to launch.
     */
    public boolean childMode;
    public RelativeLayout rootLayout;
    public ImageView loadingView;
    public TextView titleView;
    public TextView indicatorView;
    public ArrayObjectAdapter rowAdapter;
    public FrameLayout searchButton;
    public FrameLayout historyButton;
    public MsgBroadcastReceiver msgReceiver;
    /**
     * Name of the category last opened; the handler passes it to the launched second-level
     * activity.
     */
    public String title;
    public ViewPager viewPager;
    public TabHorizontalGridView tabGrid;
    /**
     * Index shared by the tab row and the pager; selectIndex and onPageSelected compare against it
     * so they do not re-apply a position that is already current.
     */
    public int currentIndex = 0;
    public boolean firstSelect = true;
    public final int msgGone = 8;
    public final int msgToast100 = 11;
    public final int msgToast101 = 12;
    public final int msgOpenSecond = 13;
    public final int msgOpenSecondLoaded = 15;
    public final int msgLoadFailed = 16;
    public final int msgParseFailed = 17;
    public final int msgEmptyData = 18;
    /**
     * Kept so that onActivityResult can retry the installation after the user grants install
     * permission.
     */
    public String installPath;
    /**
     * One entry per category, filled only by parseIntentGuide. Its order fixes both the tab order
     * and the page order, so position i in the tabs, the pages and this list all refer to the same
     * category.
     */
    public ArrayList<GridTypeBean> gridTypes = new ArrayList<>();
    /**
     * Keyed by category id. The value is handed to each page fragment, and an id with no entry
     * gives that fragment null.
     */
    public Map<Integer, String> guideMap = new HashMap<>();

    /**
     * Created with the no-argument constructor during field initialisation, so it runs on the
     * activity's thread. It is the only way the asynchronous load reports back.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgToast100:
                    Toast.makeText(FtvHomeActivity.this, "100", Toast.LENGTH_SHORT).show();
                    break;
                case msgToast101:
                    Toast.makeText(FtvHomeActivity.this, "101", Toast.LENGTH_SHORT).show();
                    break;
                // Both codes launch a second-level screen. arg1 carries the category id set in
                // loadSecondLevel, and childMode picks the child or the normal variant.
                case msgOpenSecond:
                case msgOpenSecondLoaded:
                    try {
                        loadingView.setVisibility(View.GONE);
                        if (childMode) {
                            FtvChildSecondActivity.launch(FtvHomeActivity.this, msg.arg1, title);
                        } else {
                            FtvSecondActivity.launch(FtvHomeActivity.this, msg.arg1, title);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Every failure code only hides the loading animation; the user gets no message.
                case msgLoadFailed:
                    loadingView.setVisibility(View.GONE);
                    break;
                case msgParseFailed:
                    loadingView.setVisibility(View.GONE);
                    break;
                case msgEmptyData:
                    loadingView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Wires the tab row, the focus styling, the pages and the two buttons. gridTypes must already
     * be filled, because the fragment list is built from it here.
     */
    private void initViews() {
        rootLayout = findViewById(R.id.rl_root);
        // rootLayout must be looked up first, because updateRootBackground sets its background;
        // the screen starts with the non-kids background.
        updateRootBackground(false);
        tabGrid = findViewById(R.id.gv_one_tab);
        int spaceX = FontDisplayUtil.dip2px(this, 40);
        tabGrid.setHorizontalSpacing(spaceX);
        rowAdapter = new ArrayObjectAdapter(new TitlePresenter(this, this));
        ItemBridgeAdapter mAdapter = new ItemBridgeAdapter(rowAdapter);
        tabGrid.setAdapter(mAdapter);
        FocusHighlightHelper.setupBrowseItemFocusHighlight(mAdapter, FocusHighlight.ZOOM_FACTOR_MEDIUM, false);
        tabGrid.addOnChildViewHolderSelectedListener(selectionListener);
        // Handles three cases. When focus leaves the tab row, the last selected title stays
        // highlighted and the old item gets its plain background back. When focus enters the row,
        // the new item is highlighted. When focus moves within the row, the old item is unstyled
        // and the new one is styled.
        ViewTreeObserver.OnGlobalFocusChangeListener listener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // If either view is null there is nothing to compare, so the change is ignored.
                if (null == newFocus || null == oldFocus) return;

                if (oldFocus.getId() == R.id.tv_title && newFocus.getId() != R.id.tv_title) {
                    applyTextStyle(titleView, true);
                    TextView viewOldItem = oldFocus.findViewById(R.id.tv_title);
                    viewOldItem.setBackgroundResource(R.drawable.bg_title);
                } else if (oldFocus.getId() != R.id.tv_title && newFocus.getId() == R.id.tv_title) {
                    TextView viewNewItem = newFocus.findViewById(R.id.tv_title);
                    applyTextStyle(viewNewItem, true);
                } else if (oldFocus.getId() == R.id.tv_title && newFocus.getId() == R.id.tv_title) {
                    TextView viewOldItem = oldFocus.findViewById(R.id.tv_title);
                    applyTextStyle(viewOldItem, false);
                    TextView viewNewItem = newFocus.findViewById(R.id.tv_title);
                    applyTextStyle(viewNewItem, true);
                    viewOldItem.setBackgroundResource(R.drawable.bg_title);
                }
            }
        };
        tabGrid.getViewTreeObserver().addOnGlobalFocusChangeListener(listener);
        // The tab name chooses the fragment type. The localised recommend string or "4K" gives
        // RecViewFragment, exactly "KIDS" gives KidsViewFragment, and any other name gives
        // OtherViewFragment. These checks are case-sensitive, whereas onPageSelected compares
        // "kids" ignoring case.
        List<Fragment> fs = new ArrayList<Fragment>();
        for (int i = 0; i < gridTypes.size(); i++) {
            if (gridTypes.get(i).getName().equals(getResources().getString(R.string.recommend))
                    || gridTypes.get(i).getName().equals("4K")) {
                RecViewFragment recViewFragment = new RecViewFragment(gridTypes.get(i).getId(), guideMap.get(gridTypes.get(i).getId()));
                fs.add(recViewFragment);
            } else if (gridTypes.get(i).getName().equals("KIDS")) {
                KidsViewFragment kidsViewFragment = new KidsViewFragment(gridTypes.get(i).getId(), guideMap.get(gridTypes.get(i).getId()));
                fs.add(kidsViewFragment);
            } else {
                OtherViewFragment otherViewFragment = new OtherViewFragment(gridTypes.get(i).getId(), guideMap.get(gridTypes.get(i).getId()));
                fs.add(otherViewFragment);
            }
        }

        viewPager = findViewById(R.id.vp_one);
        VodFragmentPagerAdapter vodFragmentPagerAdapter = new VodFragmentPagerAdapter(getSupportFragmentManager(), fs);
        viewPager.setAdapter(vodFragmentPagerAdapter);
        viewPager.setCurrentItem(0);
        // Keeps the tab row in step when pages are swiped. setSelectedPosition fires
        // selectionListener, which calls selectIndex. By then the pager already shows that page,
        // so nothing loops.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    if (firstSelect) {
                        firstSelect = false;
                    }
                    if (position != currentIndex) {
                        tabGrid.setSelectedPosition(position);
                    }

                    // An index outside gridTypes throws here and is caught below, leaving the
                    // background unchanged.
                    String gridName = gridTypes.get(position).getName();
                    if (gridName.equalsIgnoreCase("kids")) {
                        updateRootBackground(true);
                    } else {
                        updateRootBackground(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // The layout must give this view an AnimationDrawable background, or the cast fails. The
        // animation starts now, and the handler hides the view when a load ends.
        loadingView = findViewById(R.id.iv_loading);
        ((AnimationDrawable) loadingView.getBackground()).start();

        // The activity is the click and focus listener for both buttons; onFocusChange swaps their
        // backgrounds.
        searchButton = findViewById(R.id.fl_search);
        searchButton.setOnFocusChangeListener(this);
        searchButton.setOnClickListener(this);

        historyButton = findViewById(R.id.fl_history);
        historyButton.setOnFocusChangeListener(this);
        historyButton.setOnClickListener(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_new_home);
        // This must run before initViews and initFocus, because both read gridTypes.
        parseIntentGuide();//解析主页标签栏数据
        initViews();
        registerReceivers();
        // This needs the rowAdapter and tabGrid that initViews created.
        initFocus();
        String SID = MyApplication.deviceToken;//得到SID
        String vid = MyApplication.deviceId;
        String videoName = MyApplication.deviceModel;
        MyApplication.playing = true;
        String text = MyApplication.currentCategory;//语音搜索栏目
        // If a voice-search category is pending, the search screen opens with it as the "keyword"
        // extra, on top of the home screen.
        if (!TextUtils.isEmpty(text)) {
            Intent it = new Intent(this, Search_OnlineSpeechActivity.class);
            it.putExtra("keyword", text);
            startActivity(it);
        }
        Config.logMessage("step6:首页初始化...SID=" + SID + ",id=" + vid + ",语音搜索=" + text);
        // When MyApplication.deviceModel is not empty, it is used as a program sid and playback
        // starts at once through playVod.
        if (videoName != null && !videoName.equals("")) {
            playVod(videoName);
        }
    }

    /**
     * Builds the URL from serverUrl, the id and the current language. For example, id 5 with
     * language "en" gives serverUrl followed by "5_en.txt". The request runs only if AppConfig
     * accepts the URL.
     */
    public final void loadSecondLevel(final int id) {
        String url = AppConfig.serverUrl + id + "_" + LocaleUtils.currentLanguage() + ".txt";
        AppConfig.log("step:second url " + url);
        if (!AppConfig.isValidUrl(url)) {
            handler.sendEmptyMessage(msgLoadFailed);
            return;
        }
        RequestHelper.request(url, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The AES key is the 16 characters from index 8 to 23 of the digest of
                    // Config.cipherKey.
                    String key = KeyUtils.digest(Config.cipherKey).substring(8, 24);
                    result = AesUtils.decrypt(result, key);
                    Config.logMessage("step711:二级界面数据获取成功 " + result);
                    Gson mGson = new Gson();
                    SecondModelBean.DataBean modelBean = mGson.fromJson(result, new TypeToken<SecondModelBean.DataBean>() {
                    }.getType());
                    List<ItemLeftDataBean> contentList = modelBean.getSpeList();
                    // A missing or empty speList is reported as empty data and nothing is cached,
                    // so the next click fetches again.
                    if (contentList == null || contentList.size() == 0) {
                        handler.sendEmptyMessage(msgEmptyData);
                        return;
                    }
                    // Only a usable payload is cached, under the category id. After that,
                    // openSecondLevel launches directly without a network call.
                    Main_model.Second_Info.put(id, result);
                    Message msg = handler.obtainMessage();
                    msg.what = msgOpenSecondLoaded;
                    msg.arg1 = id;
                    msg.obj = title;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Config.logMessage("step711:二级界面数据解析异常 " + result + ",Exception:" + e.getMessage());
                    handler.sendEmptyMessage(msgParseFailed);
                }
            }

            @Override
            public void onError(String errorJson) {
                Config.logMessage("step711:二级界面数据获取失败 " + errorJson);
                Message msg = handler.obtainMessage();
                msg.what = msgLoadFailed;
                msg.obj = TextUtils.isEmpty(errorJson) ? "" : errorJson;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Runs whenever the tab row's selection changes. It unstyles the previously stored title,
     * records the new title and indicator views, and moves the pager through selectIndex.
     */
    public final OnChildViewHolderSelectedListener selectionListener = new OnChildViewHolderSelectedListener() {

        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder itemViewHolder, int position, int subposition) {
            super.onChildViewHolderSelected(parent, itemViewHolder, position, subposition);

            if (itemViewHolder != null && null != titleView) {
                applyTextStyle(titleView, false);
            }
            // nothing is selected
            if (itemViewHolder == null) {
                return;
            }

            TextView textTitle = itemViewHolder.itemView.findViewById(R.id.tv_title);
            TextView indicator = itemViewHolder.itemView.findViewById(R.id.iv_indicator);

            // The new title starts unstyled. It is highlighted only when it is a different
            // position and the pager holds focus; otherwise the global focus listener styles it.
            applyTextStyle(textTitle, false);
            if (position != currentIndex) {
                if (null != textTitle.getPaint()) {
                    if (viewPager.hasFocus()) {
                        applyTextStyle(textTitle, true);
                    }
                }
            }
            // applyGradient and the global focus listener read these later, so they must point at
            // the newly selected item.
            titleView = textTitle;
            indicatorView = indicator;
            selectIndex(position);
        }
    };

    /**
     * Reads the "list_guide" JSON and the "map_guide" map from the Intent. Categories are added
     * only when the JSON is not empty and the map has entries. Any exception leaves gridTypes
     * empty, so the screen shows no tabs or pages.
     */
    public final void parseIntentGuide() {
        try {
            String list_guide = getIntent().getStringExtra("list_guide");
            guideMap = (Map<Integer, String>) getIntent().getSerializableExtra("map_guide");
            if (!StringUtil.isEmpty(list_guide) && null != guideMap && guideMap.size() > 0) {
                Gson mGson = new Gson();
                FirstTitleBean firstTitleBean = mGson.fromJson(list_guide, new TypeToken<FirstTitleBean>() {
                }.getType());
                List<FirstTitleBean.DataBean> listSource = firstTitleBean.getData();
                // Each data entry becomes a GridTypeBean with its id, name and isclass value, plus
                // two zeros.
                for (int i = 0; i < listSource.size(); i++) {
                    int id = listSource.get(i).getId();
                    String name = listSource.get(i).getName();
                    int isClass = firstTitleBean.getData().get(i).getIsclass();
                    gridTypes.add(new GridTypeBean(id, name, isClass, 0, 0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the tab row in gridTypes order. titleView and indicatorView are taken from the third
     * child only when that child view already exists; otherwise selectionListener sets them later.
     */
    public final void initFocus() {
        rowAdapter.addAll(0, gridTypes);
        View viewGroup = tabGrid.getChildAt(2);
        if (null != viewGroup) {
            titleView = viewGroup.findViewById(R.id.tv_title);
            indicatorView = viewGroup.findViewById(R.id.iv_indicator);
        }
        tabGrid.requestFocus();
    }

    /**
     * Registers a message receiver and an APK install receiver. The install receiver is not
     * exported, so other apps cannot send to it. onDestroy unregisters both.
     */
    public final void registerReceivers() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(AppConstants.Action.MESSAGE);
        msgReceiver = new MsgBroadcastReceiver(this);
        registerReceiver(msgReceiver, iFilter);
        IntentFilter installFilter = new IntentFilter();
        installFilter.addAction(AppConstants.Action.INSTALL_APK);
        registerReceiver(installReceiver, installFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Stores the path before installing, so that onActivityResult can repeat the install after a
     * permission prompt.
     */
    public BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                installPath = intent.getStringExtra("install_path");
                new ApkInstaller(FtvHomeActivity.this, installPath).install();
            }
        }
    };// 安装Apk

    /**
     * 选择控件
     *
     * @param position 下标
     */
    public final void selectIndex(int position) {
        // Ignores repeated positions and calls made before initViews has created the pager.
        if (viewPager != null && position != currentIndex) {
            currentIndex = position;
            viewPager.setCurrentItem(currentIndex);
        }
    }

    /**
     * The kids tab gets its own background; every other tab shares the default one.
     */
    public final void updateRootBackground(boolean isKidsMode) {
        if (isKidsMode) {
            rootLayout.setBackground(getResources().getDrawable(R.drawable.bg_rec_home));
        } else {
            rootLayout.setBackground(getResources().getDrawable(R.drawable.bg_home));
        }
    }

    /**
     * An untagged view, or one tagged with the string "null", gets a colour, a typeface and a
     * gradient. Views tagged "4k" or "kids" only toggle their selected state. Any other tag
     * changes nothing.
     */
    public final void applyTextStyle(TextView textView, boolean isSelected) {
        if (isSelected) {
            if (textView.getTag() == null || textView.getTag().equals("null")) {
                Typeface tf = Typeface.create("sans-serif", Typeface.NORMAL);
                textView.setTextColor(Color.parseColor("#FF0007"));
                textView.setTypeface(tf);
                applyGradient(textView, true);
                return;
            }
            String tag = textView.getTag().toString();
            switch (tag) {
                case "4k":
                case "kids":
                    textView.setSelected(true);
                    break;
            }
        } else {
            if (textView.getTag() == null || textView.getTag().equals("null")) {
                Typeface tf = Typeface.create("sans-serif-light", Typeface.NORMAL);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setTypeface(tf);
                applyGradient(textView, false);
                return;
            }
            String tag = textView.getTag().toString();

            switch (tag) {
                case "4k":
                case "kids":
                    textView.setSelected(false);
                    break;
            }
        }
    }

    /**
     * The gradient spans the text size times the character count. For example, size 30 with 4
     * characters spans 0 to 120 pixels. Selected text uses red at both stops; unselected text uses
     * white. The last stored indicatorView is shown or hidden, whichever item it belongs to.
     */
    public final void applyGradient(TextView textView, boolean isSelected) {
        int[] indicatorColor = new int[]{Color.parseColor("#FF0000"), Color.parseColor("#FF0000")};
        float[] indicatorPosition = new float[]{0f, 1f};
        if (!isSelected) {
            indicatorColor = new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")};
            indicatorPosition = new float[]{0f, 0f};
        }

        LinearGradient mLinearGradientR;
        mLinearGradientR = new LinearGradient(0, 0, textView.getPaint().getTextSize() * textView.getText().length(), 0, indicatorColor, indicatorPosition, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(mLinearGradientR);
        textView.invalidate();
        if (indicatorView != null) {
            indicatorView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Returning from the install-permission screen retries the install, but only if permission is
     * now granted and a path was stored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ApkInstaller.REQUEST_CODE) {
            if (getPackageManager().canRequestPackageInstalls()) {
                if (!TextUtils.isEmpty(installPath)) {
                    new ApkInstaller(this, installPath).install();
                }
            }
        }
    }

    /**
     * Search opens through NewSearchActivity.launch and history through an explicit Intent; launch
     * failures are caught and only printed.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        try {
            if (id == R.id.fl_search) {
                NewSearchActivity.launch(this);
            } else if (id == R.id.fl_history) {
                startActivity(new Intent(this, HistoryActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the search and history buttons are registered, so no other view ids reach this method.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int vId = v.getId();
        if (vId == R.id.fl_search) {
            searchButton.setBackgroundResource(hasFocus ? R.drawable.tip_search_focus
                    : R.drawable.tip_search_unfocus);
        } else if (vId == R.id.fl_history) {
            historyButton.setBackgroundResource(hasFocus ? R.drawable.home_history_item_down
                    : R.drawable.home_history_item_up);
        }
    }

    /**
     * Builds a VodProgram with only a sid and an empty name and logo. It sets autoPlay so the
     * player starts without waiting for input.
     */
    public final void playVod(String id) {
        VodProgram vp = new VodProgram();
        vp.setSid(id);
        vp.setLogo("");
        vp.setName("");
        MyApplication.autoPlay = true;
        startActivity(new Intent(this, BaseVideoViewActivity.class).putExtra("intent_param1", vp));
    }

    @Override
    public void onResume() {
        System.gc();
        super.onResume();
    }

    /**
     * Both receivers are unregistered together. If the first call throws, the exception is caught,
     * so the second receiver stays registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(msgReceiver);
            unregisterReceiver(installReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exitActivity() {
        finish();
    }

    /**
     * Back closes the home screen directly through exitActivity.
     */
    @Override
    public void onBackPressed() {
        exitActivity();
    }

    /**
     * Moves focus to the pages, then opens the non-child second level for the current tab.
     */
    @Override
    public void onTitleClick() {
        Config.logMessage("step:title click index=" + currentIndex);
        viewPager.requestFocus();
        openSecondLevel(false);
    }

    /**
     * Acts only for categories whose isclass is 1. Cached data launches at once. Otherwise the
     * loading view is shown and the handler launches when loadSecondLevel finishes. childMode is
     * stored first so the handler can use it.
     */
    @Override
    public void openSecondLevel(boolean childMode) {
        this.childMode = childMode;
        title = gridTypes.get(currentIndex).getName();
        if (gridTypes.get(currentIndex).getIsclass() == 1) {
            String targetJson = Main_model.Second_Info.get(gridTypes.get(currentIndex).getId());
            if (null == targetJson) {
                loadingView.setVisibility(View.VISIBLE);
                loadSecondLevel(gridTypes.get(currentIndex).getId());
            } else if (childMode) {
                FtvChildSecondActivity.launch(this, gridTypes.get(currentIndex).getId(), title);
            } else {
                FtvSecondActivity.launch(this, gridTypes.get(currentIndex).getId(), title);
            }
        }
    }
}
