/*
 * Shows one second-level catalogue screen: a category list on the left and a five-column VOD
 * poster grid on the right, filled for whichever category is selected. Selection changes are
 * debounced through the Handler, then loadItemList tries the in-memory itemCache, then the
 * database on the single-thread executor, and finally loadVods over HTTP. A downloaded response is
 * decrypted, parsed and saved on the executor, then shown on the UI thread. The category position
 * and the request tag are checked at each hop so that late results for an old category are
 * dropped. The static loadedKeys set records which classId_position pairs have already been
 * fetched from the server.
 */
package com.nornenix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.tordarel.utils.common.DbUtil;
import cn.tordarel.utils.common.Debuger;

import com.bx.live.activity.HomeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kk.taurus.playerbase.entity.VodBean;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.calvemex.android.activity.HistoryActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.model.Main_model;
import com.calvemex.android.newhome.NewSearchActivity;
import com.calvemex.android.newhome.model.ItemLeftDataBean;
import com.calvemex.android.newhome.model.SecondModelBean;
import com.calvemex.android.newhome.widget.ExtendRecyclerView;

import app.ui.adapter.LeftMenuAdapter;

import okhttp3.Call;
import okhttp3.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.bitmap.AppConfig;

import app.ui.VodGridAdapter;

import app.base.BaseActivity;

import app.network.Config;

import crypto.AesUtils;
import crypto.KeyUtils;

import json.GsonProvider;

/**
 * FTV 二级界面：左侧分类列表与右侧 VOD 网格，右侧数据按分类懒加载并缓存。
 */
@SuppressLint("HandlerLeak")
public class FtvSecondActivity extends BaseActivity implements View.OnFocusChangeListener, ExtendRecyclerView.OnFirstUpListener, View.OnClickListener, VodGridAdapter.OnItemActionListener {

    // 左侧分类数据源列表
    public ArrayList<ItemLeftDataBean> leftDataList = new ArrayList<>();
    // 左侧分类适配器
    public LeftMenuAdapter leftAdapter;
    // 右侧网格列表数据源 (剧集等)
    public ArrayList<VodBean.DataBean> vodList = new ArrayList<>();
    // 右侧网格列表适配器
    public VodGridAdapter gridAdapter;

    /** 当前面板聚焦选中的分类位置（这是视觉上的选中状态）。 */
    public int selectedIndex = 0;
    public LinearLayout listPanel;
    public LinearLayout overlayPanel;
    public LinearLayout filterButton;
    public LinearLayout searchButton;
    /**
     * These four top buttons start unfocusable in practice and are made focusable on the first
     * onItemSelected callback, so D-pad focus cannot reach them before a category is selected.
     */
    public LinearLayout searchLayout, filterLayout, historyLayout, recordLayout;
    public ImageView searchIcon, filterIcon, historyIcon, recordIcon;
    public TextView searchLabel, filterLabel, historyLabel, recordLabel;

    public ListView leftListView;
    public ExtendRecyclerView episodeGrid;
    public ImageView loadingIcon;
    public TextView emptyText;
    public TextView headerTitle;
    /** 底部的页码指示器 (例如 "1/1") */
    public TextView pageIndicator;

    /**
     * Read from the launching Intent; it prefixes every cache key, database key and request file
     * name, so two classes never share cached lists.
     */
    public int classId;
    public String categoryName;
    /**
     * Parsed from the JSON held in Main_model.Second_Info for classId; its getSpeList() supplies
     * the left categories.
     */
    public SecondModelBean.DataBean secondInfo;

    /** 核心缓存：存储各分类的VOD数据列表，key是分类位置(position)，value是解析完的列表 */
    public SortedMap<Integer, List<VodBean.DataBean>> itemCache = Collections.synchronizedSortedMap(new TreeMap<>());
    
    // 细粒度缓存状态，key = "classId_position",用于标记具体分类的数据是否已经成功加载过
    public static final Set<String> loadedKeys = Collections.synchronizedSet(new HashSet<>());

    /**
     * Persistent store for downloaded lists, keyed by the same "classId_position" string used in
     * loadedKeys, so a list survives into later visits to this screen.
     */
    public DbUtil dbUtil;

    // 异步线程池
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    // 跟踪当前发出的网络请求标签，用于网络请求的取消或结果丢弃判定。防止左侧快速切换导致上一个请求的数据错乱显示到新分类。
    public String currentRequestTag;

    /**
     * what codes for the handler; MSG_DELAY_LOAD carries the debounced selection and the other
     * three report network outcomes back to the UI thread.
     */
    public final int MSG_DATA_LOADED = 100;
    public final int MSG_EMPTY = 101;
    public final int MSG_ERROR = 102;
    public final int MSG_DELAY_LOAD = 109; // 防抖动标记：延迟请求VOD
    /**
     * True until the left list reports its first selection; onFocusChange also reads it to avoid
     * re-highlighting before any real selection happened.
     */
    public boolean firstSelection = true;
    /**
     * Row view of the last selected category, kept so its title colour can be reset when another
     * row becomes selected.
     */
    public View selectedItemView;

    /**
     * 开启二级页面的静态入口方法。
     * @param context 触发的上下文
     * @param classId 所在二级目录的节点id
     * @param categoryName 当前要显示的标题
     */
    public static void launch(Context context, int classId, String categoryName) {
        // Extras "classId" and "name" are the keys initData reads back; a missing classId becomes
        // 0 there.
        Config.logMessage("step:进入二级界面:Name=" + categoryName + ",clasId=" + classId);
        Intent intent = new Intent(context, FtvSecondActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("name", categoryName);
        context.startActivity(intent);
    }

    /**
     * Runs on the thread that creates the activity, so every branch may touch views directly.
     */
    public Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Loads selectedIndex rather than msg.arg1, so the load always targets the latest
                // selection even if the message was queued for an older one.
                case MSG_DELAY_LOAD:
                    loadItemList(selectedIndex);
                    break;
                // Parses a JSON list from msg.obj and shows it only if msg.arg1 still equals
                // selectedIndex and the list is non-empty; an empty or stale list leaves the grid
                // as it was.
                case MSG_DATA_LOADED:
                    try {
                        loadingIcon.setVisibility(View.GONE);
                        emptyText.setVisibility(View.GONE);
                        episodeGrid.setVisibility(View.VISIBLE);
                        // 从 Object 还原 String 类型的 json 与外部索引
                        String responseText = (String) msg.obj;
                        int position = msg.arg1;
                        Type vodListType = new TypeToken<List<VodBean.DataBean>>() {}.getType();
                        List<VodBean.DataBean> vodData = GsonProvider.getGson().fromJson(responseText, vodListType);
                        Debuger.printfError("index--" + position + "---mPosition--" + selectedIndex);
                        // 丢弃判定：只有当请求时的 position 与当前真正停留的 selectedIndex 相等，才进行UI渲染。
                        if (vodData != null && !vodData.isEmpty() && position == selectedIndex) {
                            // The grid adapter holds this same list object, so it is cleared and
                            // refilled in place instead of being replaced.
                            vodList.clear();
                            vodList.addAll(vodData);
                            gridAdapter.notifyDataSetChanged();
                            // Overwrites the entry for this position so a later loadItemList for
                            // it takes the memory path.
                            itemCache.put(position, vodData); // 将解析好的列表再次放回内存中
                            pageIndicator.setText("1/" + vodList.size());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                // Only hides the spinner; the "100004" object put on the message by onEmptyFailure
                // is not read here.
                case MSG_EMPTY:
                    loadingIcon.setVisibility(View.GONE);
                    break;
                case MSG_ERROR:
                    loadingIcon.setVisibility(View.GONE);
                    // Shown only when the list was still empty, since the network callbacks send
                    // MSG_ERROR only in that case.
                    Toast.makeText(FtvSecondActivity.this, "Code:900", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initData, because initData notifies leftAdapter and
        // gridAdapter and writes to views that initViews creates.
        setContentView(R.layout.activity_ftv_second);
        initViews();
        initData();
    }

    private void initData() {
        dbUtil = new DbUtil(this);

        // 读取意图参数
        classId = getIntent().getIntExtra("classId", 0);
        categoryName = getIntent().getStringExtra("name");

        // 从全局 Map 中拿二级目录缓存的基础结构信息
        String json = Main_model.Second_Info.get(classId);

        try {
            // Without base JSON for this class there is nothing to parse; the method returns in
            // both branches, so nothing below runs.
            if (TextUtils.isEmpty(json)) {
                Log.e("FtvSecondActivity", "Main_model.Second_Info is empty for classId=" + classId);
                // For classId 39 the data is re-requested through HomeActivity.loadSecondInfo and
                // this screen stays open with empty lists; every other class leaves via
                // redirectToHome.
                if (classId == 39) {
                    Toast.makeText(this, "正在重新获取数据...", Toast.LENGTH_SHORT).show();
                    HomeActivity.loadSecondInfo(this, classId, true);
                } else {
                    // 数据异常时重定向回主页以便重新拉取数据
                    redirectToHome();
                }
                return;
            }

            // Gson returns null for JSON text "null", which the next check turns into a redirect.
            secondInfo = new Gson().fromJson(json, new TypeToken<SecondModelBean.DataBean>() {}.getType());

            if (secondInfo == null) {
                redirectToHome();
                return;
            }

            // 解析左侧分类集合，剔除 4K 选项
            if (null != secondInfo.getSpeList()) {
                // Null entries, entries with a null name and any entry named "4K" in any letter
                // case are skipped, so positions in leftDataList can differ from positions in
                // getSpeList().
                for (int i = 0; i < secondInfo.getSpeList().size(); i++) {
                    ItemLeftDataBean dataBean = secondInfo.getSpeList().get(i);
                    if (dataBean != null && dataBean.getName() != null) {
                        if (!dataBean.getName().equalsIgnoreCase("4K")) {
                            leftDataList.add(dataBean);
                        }
                    }
                }
            }

            // leftAdapter was built on this same list in initViews, so notifying is enough to show
            // the parsed entries.
            leftAdapter.notifyDataSetChanged();

            // An empty category list after filtering means nothing can be selected, so the screen
            // gives up and returns home.
            if (leftDataList.isEmpty()) {
                Log.e("FtvSecondActivity", "mLeftData is empty after parsing for classId=" + classId);
                redirectToHome();
                return;
            }

            // 查找曾经选中的分类，默认选中相对应的index或保持0
            int currentLeftClickPosition = 0;
            // 初始化 VOD 的子缓存占位，确保 Map 具备标准键值
            for (int i = 0; i < leftDataList.size(); i++) {
                // The last name equal to MyApplication.currentTitle, ignoring case, wins; for
                // titles A, B, A with currentTitle "a" the start position is 2, and with no match
                // it stays 0.
                if (leftDataList.get(i) != null && leftDataList.get(i).getName() != null && MyApplication.currentTitle != null) {
                    if (leftDataList.get(i).getName().equalsIgnoreCase(MyApplication.currentTitle)) {
                        currentLeftClickPosition = i;
                    }
                }
                // Empty placeholder per position, so itemCache.get never returns null for a valid
                // position and an empty list means "not loaded yet".
                itemCache.put(i, new ArrayList<>());
            }
            
            // 更新左侧UI选择
            leftListView.setSelection(currentLeftClickPosition);
            // Clears any rows left from before, so the first load starts from an empty grid and
            // loadVods shows the spinner.
            vodList.clear();
            gridAdapter.notifyDataSetChanged();
            // Set before the delayed message is sent, since the handler loads selectedIndex rather
            // than msg.arg1.
            selectedIndex = currentLeftClickPosition;
            
            // 延迟触发一次右侧列表加载
            handler.removeMessages(MSG_DELAY_LOAD);
            // Uses the same 180 ms debounce as onItemSelected; if the ListView's own selection
            // callback fires in that window, it replaces this message.
            Message msg = handler.obtainMessage();
            msg.arg1 = currentLeftClickPosition;
            msg.what = MSG_DELAY_LOAD;
            // The delay lets the first selection callbacks settle before any loading begins.
            handler.sendMessageDelayed(msg, 180);
            
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FtvSecondActivity", "initData exception: " + e.getMessage());
            // Any parsing or view failure during setup sends the user home instead of leaving a
            // half-built screen.
            redirectToHome();
        }
    }

    private void initViews() {
        // The spinner's background must be an AnimationDrawable, otherwise the cast on the next
        // line throws during onCreate.
        emptyText = findViewById(R.id.tv_empty);
        loadingIcon = findViewById(R.id.loading_icon);
        ((AnimationDrawable) loadingIcon.getBackground()).start();
        headerTitle = findViewById(R.id.header_title);
        pageIndicator = findViewById(R.id.page_indicator);

        listPanel = findViewById(R.id.list_panel); // 常驻的左边分类面板
        overlayPanel = findViewById(R.id.overlay_panel); // 带有搜索/筛选按钮的覆盖层
        (filterButton = findViewById(R.id.overlay_filter)).setOnClickListener(this);
        // The overlay buttons share this listener; onFocusChange hides the overlay once neither of
        // them has focus.
        filterButton.setOnFocusChangeListener(this);
        (searchButton = findViewById(R.id.overlay_search)).setOnClickListener(this);
        searchButton.setOnFocusChangeListener(this);
        (searchLayout = findViewById(R.id.ll_search)).setOnFocusChangeListener(this);
        searchLayout.setOnClickListener(this);
        (filterLayout = findViewById(R.id.ll_filter)).setOnFocusChangeListener(this);
        filterLayout.setOnClickListener(this);
        (historyLayout = findViewById(R.id.ll_history)).setOnFocusChangeListener(this);
        historyLayout.setOnClickListener(this);
        (recordLayout = findViewById(R.id.ll_record)).setOnFocusChangeListener(this);
        recordLayout.setOnClickListener(this);
        searchLabel = findViewById(R.id.tv_search);
        searchIcon = findViewById(R.id.iv_search);
        filterLabel = findViewById(R.id.tv_filter);
        filterIcon = findViewById(R.id.iv_filter);
        historyLabel = findViewById(R.id.tv_history);
        historyIcon = findViewById(R.id.iv_history);
        recordLabel = findViewById(R.id.tv_record);
        recordIcon = findViewById(R.id.iv_record);
        // --- 左侧类目初始化 ---
        leftListView = findViewById(R.id.left_listview);
        // The adapter is handed the leftDataList object itself, so later additions to that list
        // only need notifyDataSetChanged.
        leftAdapter = new LeftMenuAdapter(this, leftDataList);
        leftListView.setAdapter(leftAdapter);
        leftListView.setOnFocusChangeListener(this);

        // 关键监听：当左侧类目的选中项切换时，触发右方视频的防抖异步加载
        leftListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The first selection switches the top buttons to focusable once; after that this
                // block is skipped.
                if (firstSelection) {
                    firstSelection = false; // 首次选中后让顶部按钮可获取焦点
                    filterLayout.setFocusable(true);
                    searchLayout.setFocusable(true);
                    historyLayout.setFocusable(true);
                    recordLayout.setFocusable(true);
                }

                // 设置标题文字颜色
                if (selectedItemView != null) {
                    ((TextView) selectedItemView.findViewById(R.id.title)).setTextColor(Color.parseColor("#ffffff"));
                }
                // Remembers this row so the next selection can recolour it.
                selectedItemView = view;
                ((TextView) view.findViewById(R.id.title)).setTextColor(Color.parseColor("#ffffff"));
                // Updated at once so that stale-result checks elsewhere compare against the newest
                // row even before its load starts.
                selectedIndex = position;

                // 每当用户在左侧类别快速上下浏览时，这会频繁触发。因此不立即加载，而是使用极短(180ms)的 handler 延迟
                handler.removeMessages(MSG_DELAY_LOAD);
                // removeMessages drops any pending load, so scrolling through rows 0, 1, 2 within
                // 180 ms gives a single load, for row 2.
                Message message = handler.obtainMessage();
                message.arg1 = position;
                message.what = MSG_DELAY_LOAD;
                handler.sendMessageDelayed(message, 180);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
        // 点击左侧分类
        leftListView.setOnItemClickListener((adapterView, view, i, l) -> onLeftItemClicked(adapterView, view, i, l));

        // --- 右侧剧集列表 (视频主海报区) ---
        episodeGrid = findViewById(R.id.episode_grid);
        // The span count of 5 is assumed by onKeyDown, which treats positions divisible by 5 as
        // the first column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        episodeGrid.setLayoutManager(layoutManager);
        // With animations off, the clear-and-refill updates redraw at once instead of animating
        // old and new items.
        episodeGrid.setItemAnimator(null); // 关闭条目动画

        // The adapter gets vodList by reference plus this activity as item listener and
        // pageIndicator to update.
        gridAdapter = new VodGridAdapter(this, vodList, this, pageIndicator);
        episodeGrid.setAdapter(gridAdapter);
        // Registers this activity's onFirstUp callback with the grid.
        episodeGrid.setFirstUpListener(this);
        episodeGrid.setFocusable(true);
        
        // 导航样式
        leftListView.setSelector(R.drawable.left_selector);
        // Selector backgrounds give the two overlay buttons their focused and pressed look.
        searchButton.setBackgroundResource(R.drawable.btn_selector);
        filterButton.setBackgroundResource(R.drawable.btn_selector);
    }

    // 普通点击左侧菜单直接触发网格数据载入 (无防抖)
    private void onLeftItemClicked(AdapterView<?> parent, View view, int position, long id) {
        // Clicking the already-selected row does nothing; otherwise the grid loads at once without
        // the 180 ms debounce and the adapter marks the row.
        if (selectedIndex != position) {
            loadItemList(position);
            selectedIndex = position;
            leftAdapter.setSelectedPosition(position);
        }
    }

    // [Non-blocking] 异步返回后的主线程UI更新钩子
    private void showItemList(int position, List<VodBean.DataBean> list, boolean isLoaded, ItemLeftDataBean dataBean) {
        // 这是异步后的检测，防止在读取数据库和解析时用户切换了分类，导致回来的列表覆盖了当前位置的 UI
        if (this.selectedIndex != position) {
            // The database read ran on another thread; if the user moved on meanwhile, this result
            // must not overwrite the newer category's grid.
            return;
        }

        // Null means no database row or bad JSON; an empty list is what an earlier "[]" save gives
        // back. In both cases the grid is cleared and the server is asked again, whatever isLoaded
        // says.
        if (list == null || list.isEmpty()) {
            vodList.clear();
            gridAdapter.notifyDataSetChanged();
            // 本地为空则显示loading等待网络返回
            loadingIcon.setVisibility(View.VISIBLE);
            // Requests the file named after the category's id, while caches use its position.
            loadVods(position, dataBean.getId());
            return;
        }

        // Promotes the database copy to memory so the next visit to this row skips the executor.
        itemCache.put(position, list);
        loadingIcon.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        episodeGrid.setVisibility(View.VISIBLE);

        vodList.clear();
        vodList.addAll(list);
        gridAdapter.notifyDataSetChanged();
        // Starts each newly shown category at its first poster.
        episodeGrid.scrollToPosition(0);
        pageIndicator.setText("1/" + vodList.size());

        // 如果没有加载过，从服务器请求
        if (!isLoaded) {
            // Shows the stored copy first, then fetches from the server if this classId_position
            // has not been fetched in this process.
            loadVods(position, dataBean.getId());
        }
    }

    // [在子线程] 从数据库读取缓存的列表，并反序列化
    private void loadCachedItems(String cacheKey, int position, boolean isLoaded, ItemLeftDataBean dataBean) {
        // 页面已结束或线程池已关闭时不再处理
        if (!isFinishing() && !this.isDestroyed() && !executor.isShutdown() && !executor.isTerminated()) {
            // The same "classId_position" string serves as both arguments of GetJsonTxt, matching
            // how parseAndCache saves it.
            String json = dbUtil.GetJsonTxt(cacheKey, cacheKey);
            List<VodBean.DataBean> list = null;

            // Empty or missing text leaves list null, and malformed JSON is caught with list still
            // null, so both lead to a network load in showItemList.
            if (!TextUtils.isEmpty(json)) {
                try {
                    list = GsonProvider.getGson().fromJson(json, new TypeToken<List<VodBean.DataBean>>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Copied into a final variable so the UI-thread Runnable can capture it.
            final List<VodBean.DataBean> finalList = list;
            // Views may only be touched on the UI thread, so the result is passed back there to
            // showItemList.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showItemList(position, finalList, isLoaded, dataBean);
                }
            });
        }
    }

    private void loadItemList(int position) {
        // An out-of-range position means the category data and the list view disagree, which is
        // treated like missing data.
        if (leftDataList == null || leftDataList.isEmpty() || position < 0 || position >= leftDataList.size()) {
            Log.e("FtvSecondActivity", "loadItemList invalid position: " + position + ", size=" + (leftDataList != null ? leftDataList.size() : 0));
            redirectToHome();
            return;
        }

        try {
            ItemLeftDataBean dataBean = leftDataList.get(position);
            if (dataBean == null) {
                redirectToHome();
                return;
            }

            // The header shows the category name; a null name leaves the previous title shown.
            String name = dataBean.getName();
            if (headerTitle != null && name != null) {
                headerTitle.setText(name);
            }
            // Kept in step here too, because clicks and the debounced load both enter through this
            // method.
            selectedIndex = position;

            // 判断该分类是否已从服务器成功加载过，加载过则不再重复请求
            String classPosition = classId + "_" + position;
            // loadedKeys is static, so a fetch done on an earlier visit to this screen still
            // counts and is not repeated.
            boolean isLoaded = loadedKeys.contains(classPosition);

            // An empty list here is the placeholder from initData or an empty server result, and
            // both mean "try storage next".
            List<VodBean.DataBean> list = itemCache.get(position);
            // 内存中没有有效数据时，到子线程读取数据库缓存
            if (null == list || list.isEmpty()) {
                // The spinner is shown before the background read, so a slow read or network fetch
                // never leaves an old grid looking current.
                loadingIcon.setVisibility(View.VISIBLE);
                // Once the activity is finishing or the executor has been shut down by onDestroy,
                // execute would be pointless or rejected, so nothing is queued.
                if (!isFinishing() && !this.isDestroyed() && !executor.isShutdown() && !executor.isTerminated()) {
                    executor.execute(() -> loadCachedItems(classPosition, position, isLoaded, dataBean));
                }
            } else {
                // 内存命中
                loadingIcon.setVisibility(View.GONE);
                // On a memory hit the grid is shown at once, without a thread hop.
                emptyText.setVisibility(View.GONE);
                episodeGrid.setVisibility(View.VISIBLE);

                // The list from itemCache is copied into vodList, so later changes to vodList
                // leave the cached list as it was.
                vodList.clear();
                vodList.addAll(list);
                gridAdapter.notifyDataSetChanged();
                episodeGrid.scrollToPosition(0);
                pageIndicator.setText( "1/" + vodList.size());
                // 如果没加载过，再从服务器获取最新的
                if (!isLoaded) {
                    // A list rebuilt from memory is refreshed from the server only if this key has
                    // not been fetched yet.
                    loadVods(position, dataBean.getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FtvSecondActivity", "loadItemList exception: " + e.getMessage());
            // Any failure while switching categories falls back to the home screen.
            redirectToHome();
        }
    }

    // 当出现数据空异常等核心问题时，回到主页重新拉取
    private void redirectToHome() {
        try {
            Toast.makeText(this, "数据异常，正在重新拉取数据...", Toast.LENGTH_SHORT).show();
            // Removing the entry means the next initData for this classId finds no base JSON, so
            // stale data is not parsed again.
            Main_model.Second_Info.remove(classId);
            Intent intent = new Intent(this, HomeActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already in the task and closes the
            // activities above it, this one included.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            // If even the redirect fails, the screen still closes.
            finish();
        }
    }

    private void openSearch() {
        Intent intent = new Intent();
        // The search screen gets this class under the key "id".
        intent.putExtra("id", classId);
        intent.setClass(this, NewSearchActivity.class);
        startActivity(intent);
    }

    /**
     * 通过 OkHttp 后台异步抓取 VOD JSON 列表。
     */
    public final void loadVods(int position, int id) {
        // Only one request is tracked at a time; starting a new one cancels the previous tag so
        // its callbacks do not race with this one.
        if (!TextUtils.isEmpty(this.currentRequestTag)) {
            OkHttpUtils.getInstance().cancelTag(this.currentRequestTag);
        }
        // The spinner is shown only if nothing is on screen; a cached list stays visible during
        // the refresh.
        if (this.vodList.isEmpty()) {
            this.loadingIcon.setVisibility(View.VISIBLE);
        }

        // For classId 12 and category id 7 the name is "12_7.txt", used both as URL suffix and as
        // the request tag.
        final String fileName = this.classId + "_" + id + ".txt";
        // Every later callback compares its own fileName with this field and drops its result once
        // a newer request has replaced it.
        this.currentRequestTag = fileName;

        final String absoluteUrl = AppConfig.baseUrl + fileName;
        AppConfig.log("step:right start " + absoluteUrl);
        // If AppConfig.checkUrl rejects the URL, no request is made; over an empty grid the
        // spinner is hidden and the error shown.
        if (!AppConfig.checkUrl(absoluteUrl)) {
            if (this.vodList.isEmpty()) {
                this.handler.sendEmptyMessage(MSG_ERROR);
            }
            return;
        }

        // The host header is set from the parsed URL's host name.
        OkHttpUtils.get(absoluteUrl)
                .headers("host", Uri.parse(absoluteUrl).getHost())
                .tag(fileName)
                .execute(new StringCallback() {

                    // Network failure path: reported only when the grid is empty, so a cached list
                    // is never replaced by an error state.
                    private void onEmptyFailure() {
                        FtvSecondActivity.this.loadingIcon.setVisibility(View.GONE);
                        if (FtvSecondActivity.this.vodList.isEmpty()) {
                            Message message = FtvSecondActivity.this.handler.obtainMessage();
                            message.what = FtvSecondActivity.this.MSG_EMPTY;
                            message.obj = "100004";
                            FtvSecondActivity.this.handler.sendMessage(message);
                        }
                    }

                    // Runs when a current response is empty; it leaves rows on screen untouched.
                    private void onEmptyError() {
                        FtvSecondActivity.this.loadingIcon.setVisibility(View.GONE);
                        // 仅在列表还是空的状况下启用错误展示，不要覆盖已有数据
                        if (FtvSecondActivity.this.vodList.isEmpty()) {
                            FtvSecondActivity.this.handler.sendEmptyMessage(FtvSecondActivity.this.MSG_ERROR);
                        }
                    }

                    // Runs when decrypting or parsing throws on the executor; like onEmptyError it
                    // only reports if the grid is empty.
                    private void onEmptyException() {
                        FtvSecondActivity.this.loadingIcon.setVisibility(View.GONE);
                        if (FtvSecondActivity.this.vodList.isEmpty()) {
                            FtvSecondActivity.this.handler.sendEmptyMessage(FtvSecondActivity.this.MSG_ERROR);
                        }
                    }

                    // Runs on the executor so decryption, JSON parsing and the database write stay
                    // off the UI thread; i is the category position.
                    private void parseAndCache(String response, String tag, int i, String url) {
                        if (!FtvSecondActivity.this.isFinishing()
                                && !FtvSecondActivity.this.isDestroyed()
                                && !FtvSecondActivity.this.executor.isShutdown()
                                && !FtvSecondActivity.this.executor.isTerminated()) {
                            try {
                                // An empty body is an error only for the current request; a stale
                                // response is dropped here without any UI work.
                                if (!TextUtils.isEmpty(response) && tag.equals(FtvSecondActivity.this.currentRequestTag)) {
                                    // 解密返回的数据，再解析并缓存
                                    String key = KeyUtils.digest(Config.cipherKey).substring(8, 24);
                                    // The AES key is the 16 characters at indices 8 to 23 of the
                                    // digest of Config.cipherKey.
                                    response = AesUtils.decrypt(response, key);
                                    Config.logMessage("step：right end" + response);

                                    // A decrypted text that is not a JSON list throws and goes to
                                    // onEmptyException.
                                    List<VodBean.DataBean> list = GsonProvider.getGson().fromJson(response, new TypeToken<List<VodBean.DataBean>>() {
                                    }.getType());
                                    // A null parse result is neither marked loaded nor cached, so
                                    // the next selection of this row tries the server again.
                                    if (list != null) {
                                        // An empty list still marks the key loaded; its "[]" is
                                        // saved, and a later database read returns an empty list,
                                        // which showItemList treats as a reason to fetch again.
                                        loadedKeys.add(classId + "_" + i);
                                        if (!list.isEmpty()) {
                                            // 存入数据库
                                            dbUtil.SaveJsonTxt(classId + "_" + i, classId + "_" + i, response);
                                            // Written from the executor thread into the
                                            // synchronized map that the UI thread also reads.
                                            itemCache.put(i, list);
                                        } else {
                                            dbUtil.SaveJsonTxt(classId + "_" + i, classId + "_" + i, "[]");
                                            itemCache.put(i, list);
                                        }
                                    }
                                    // showLoadedList checks the tag again on the UI thread,
                                    // because a newer request may have started during parsing.
                                    runOnUiThread(() -> showLoadedList(tag, i, list));
                                } else if (tag.equals(FtvSecondActivity.this.currentRequestTag)) {
                                    // Empty body for the current request: the UI thread may show
                                    // the error toast if nothing is displayed.
                                    runOnUiThread(() -> onEmptyError());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Config.logMessage("step：right exception " + e.getMessage() + ",url=" + url);
                                // Exceptions are reported only through onEmptyException, and only
                                // for the current request.
                                if (tag.equals(FtvSecondActivity.this.currentRequestTag)) {
                                    runOnUiThread(() -> onEmptyException());
                                }
                            }
                        }
                    }

                    public final void showLoadedList(String tag, int pos, List<VodBean.DataBean> list) {
                        // A result whose tag is no longer current is dropped and leaves even the
                        // spinner alone.
                        if (tag.equals(FtvSecondActivity.this.currentRequestTag)) {
                            // The grid is refilled only while this position is still selected and
                            // the screen is empty or loading; when a cached list is already shown,
                            // fresh server data goes only to the caches.
                            boolean shouldUpdate = pos == FtvSecondActivity.this.selectedIndex
                                    && (FtvSecondActivity.this.vodList.isEmpty()
                                    || FtvSecondActivity.this.loadingIcon.getVisibility() == View.VISIBLE);
                            // Hidden for every current response, including one whose list is null.
                            FtvSecondActivity.this.loadingIcon.setVisibility(View.GONE);
                            if (shouldUpdate) {
                                // A non-empty list replaces the grid and resets the scroll
                                // position to the top.
                                if (list != null && !list.isEmpty()) {
                                    FtvSecondActivity.this.emptyText.setVisibility(View.GONE);
                                    FtvSecondActivity.this.episodeGrid.setVisibility(View.VISIBLE);
                                    FtvSecondActivity.this.vodList.clear();
                                    FtvSecondActivity.this.vodList.addAll(list);
                                    FtvSecondActivity.this.gridAdapter.notifyDataSetChanged();
                                    FtvSecondActivity.this.episodeGrid.scrollToPosition(0);
                                    FtvSecondActivity.this.pageIndicator.setText("1/" + FtvSecondActivity.this.vodList.size());
                                } else if (list != null) {
                                    FtvSecondActivity.this.vodList.clear();
                                    FtvSecondActivity.this.gridAdapter.notifyDataSetChanged();
                                    FtvSecondActivity.this.emptyText.setVisibility(View.VISIBLE);
                                    FtvSecondActivity.this.episodeGrid.setVisibility(View.GONE);
                                    FtvSecondActivity.this.pageIndicator.setText("0/0");
                                }
                            }
                        }
                    }

                    // Called with the raw body; parsing is handed to the executor with this
                    // request's own fileName and position.
                    @Override
                    public void onSuccess(String response, Call call, Response httpResponse) {
                        // 页面已结束或线程池已关闭时不再处理
                        if (FtvSecondActivity.this.isFinishing() || FtvSecondActivity.this.isDestroyed()
                                || FtvSecondActivity.this.executor.isShutdown() || FtvSecondActivity.this.executor.isTerminated()) {
                            // After onDestroy the executor is shut down, so the response is
                            // ignored rather than queued.
                            return;
                        }
                        executor.execute(() -> parseAndCache(response, fileName, position, absoluteUrl));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception exception) {
                        // A cancelled call is one this screen stopped itself, through loadVods or
                        // onDestroy, so it is not an error to show.
                        super.onError(call, response, exception);
                        // 主动取消的请求不用处理
                        if (call != null && call.isCanceled()) {
                            return;
                        }
                        // The exception may be null, in which case an empty message is logged.
                        Config.logMessage("step：right error " + (exception != null ? exception.getMessage() : "") + ",url=" + absoluteUrl);
                        // Only the latest request may change the UI; failures of replaced requests
                        // are logged and then ignored.
                        if (fileName.equals(FtvSecondActivity.this.currentRequestTag)) {
                            runOnUiThread(() -> onEmptyFailure());
                        }
                    }
                });
    }

    /**
     * 控制搜索/筛选覆盖层的显隐
     */
    public final void setOverlayVisible(boolean show) {
        // Shows or hides the overlay panel that holds the search and filter buttons.
        overlayPanel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // 未使用的回调
    @Override
    public void onFocusStart() {}

    /**
     * These listener callbacks are required by the implemented interfaces and do nothing here.
     */
    @Override
    public void onLoadMore(int position) {}

    @Override
    public void onFirstUp() {}

    @Override
    public void onBackPressed() {
        // 覆盖层显示时先关闭覆盖层，否则执行默认返回
        if (overlayPanel.getVisibility() == View.VISIBLE) {
            // While the overlay is showing, Back only closes the overlay and leaves the activity
            // open.
            overlayPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // ll_search opens search and leaves the overlay as it is; overlay_search also hides the
        // overlay.
        if (view.getId() == R.id.ll_search) {
            openSearch();
        } else if (view.getId() == R.id.overlay_search) {
            openSearch();
            setOverlayVisible(false);
        } else if (view.getId() == R.id.ll_filter || view.getId() == R.id.overlay_filter) {
            // The filter screen receives the same classId under "classId".
            Intent intent = new Intent(this, FtvFilterActivity.class);
            intent.putExtra("classId", this.classId);
            startActivity(intent);
        } else if (view.getId() == R.id.ll_history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            // The history and record entries open the same HistoryActivity, told apart only by the
            // "index" extra, 1 here and 0 below.
            intent.putExtra("index", 1);
            startActivity(intent);
        } else if (view.getId() == R.id.ll_record) {
            Intent intent = new Intent(this, HistoryActivity.class);
            intent.putExtra("index", 0);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the tag makes its onError return early, since the call reports as cancelled.
        super.onDestroy();
        // 取消未完成的请求
        if (!TextUtils.isEmpty(currentRequestTag)) {
            OkHttpUtils.getInstance().cancelTag(currentRequestTag);
        }
        if (executor != null) {
            // After shutdownNow, isShutdown is true, so the guards in loadItemList,
            // loadCachedItems, onSuccess and parseAndCache stop any further work.
            executor.shutdownNow(); // 中断仍在运行的后台任务
        }
    }

    // 左侧列表与各按钮的焦点变化处理
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        try {
            // Focus changes on the left list only update its highlight; the adapter methods decide
            // how the selected row looks with and without focus.
            if (view.getId() == R.id.left_listview) {
                listPanel.setVisibility(View.VISIBLE);
                // 根据左侧列表是否有焦点更新选中分类的高亮
                if (!hasFocus) {
                    // Focus leaving the list, usually toward the grid, marks the current category
                    // as focused.
                    leftAdapter.setFocusedPosition(selectedIndex);
                } else if (!firstSelection) {
                    // Re-entering the list restores the selected-row look, but only after a real
                    // selection has happened.
                    leftAdapter.setSelectedPosition(selectedIndex);
                }
                return;
            }
            // 顶层两个主按钮（搜索、筛选）
            if (view.getId() == R.id.overlay_search || view.getId() == R.id.overlay_filter) {
                // When focus moves from one overlay button to the other, one of them still has
                // focus, so the overlay stays visible.
                if (searchButton.hasFocus() || filterButton.hasFocus()) return;
                overlayPanel.setVisibility(View.GONE); // 两个按钮都失去焦点时隐藏覆盖层
            } else if (view.getId() == R.id.ll_search) { // 搜索
                // Only the search and filter entries swap icons on focus; all four labels are set
                // to the same colour in both states.
                searchIcon.setImageResource(hasFocus ? R.drawable.v_search_f : R.drawable.v_search);
                searchLabel.setTextColor(getResources().getColor(R.color.cor_ffffff));
            }
            else if (view.getId() == R.id.ll_filter) { // 筛选
                filterIcon.setImageResource(hasFocus ? R.drawable.v_filter_f : R.drawable.v_filter);
                filterLabel.setTextColor(getResources().getColor(R.color.cor_ffffff));
            }
            else if (view.getId() == R.id.ll_history) { // 历史
                historyLabel.setTextColor(getResources().getColor(R.color.cor_ffffff));
            }
            else if (view.getId() == R.id.ll_record) { // 记录
                recordLabel.setTextColor(getResources().getColor(R.color.cor_ffffff));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_DPAD_LEFT: 如果右侧选中项处于行首（第一列），则将焦点交给左侧列表
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // With 5 columns, positions 0, 5, 10 start a row; pressing left on position 10 moves
            // focus to the category list, while on position 11 the key passes on.
            if (gridAdapter.getSelectedPosition() % 5 == 0) {
                leftListView.requestFocus();
                return true;
            }
        } 
        // 在记录按钮上按下方向下键时，重新加载第一个分类
        else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Down from the record button reloads category 0 into the grid; the key is still
            // passed on afterwards.
            if (recordLayout.hasFocus()) {
                if (leftDataList != null && !leftDataList.isEmpty()) {
                    loadItemList(0);
                }
            }
        }
        // Keys not consumed above keep their default handling, including normal D-pad focus moves.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResume() {
        // Adds nothing to the default resume; cached data is not reloaded on return to this
        // screen.
        super.onResume();
    }
}
