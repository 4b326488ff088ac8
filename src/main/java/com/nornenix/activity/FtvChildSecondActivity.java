/*
 * Shows a two-pane browsing screen: a category list built from the JSON held in
 * Main_model.Second_Info for the intent's classId, and a TvRecyclerView grid of VOD items for the
 * chosen category. Selecting a category posts a 200 ms delayed message, after which loadItemList
 * serves items from the in-memory pageCache or reads the DbUtil copy on the single-thread
 * executor. requestVodPage fetches from the network when the static loadedKeys set lacks the
 * classId_position key. Replies are decrypted and parsed on the executor and applied on the UI
 * thread only while their tag equals currentRequestTag and their index equals currentPosition.
 * Missing or malformed category data leads to restartHome.
 */
package com.nornenix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tordarel.utils.common.DbUtil;
import cn.tordarel.utils.common.Debuger;

import app.network.Config;
import app.bitmap.AppConfig;
import app.base.BaseActivity;
import app.ui.LeftMenuAdapter;
import app.ui.VodListAdapter;
import json.GsonProvider;

import com.bx.live.activity.HomeActivity;
import com.ev.player.model.VodProgram;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kk.taurus.playerbase.entity.VodBean;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.model.Main_model;
import com.calvemex.android.newhome.NewSearchActivity;
import com.calvemex.android.newhome.model.ItemLeftDataBean;
import com.calvemex.android.newhome.model.SecondModelBean;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import androidx.core.view.ViewCompat;

import okhttp3.Call;
import okhttp3.Response;

import crypto.AesUtils;
import crypto.KeyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 儿童二级界面，数据源为 Main_model.Second_Info。
 */
@SuppressLint("HandlerLeak")
public class FtvChildSecondActivity extends BaseActivity implements View.OnFocusChangeListener,
    View.OnClickListener {

  /**
   * Values of msg.what handled by uiHandler; delayedLoadCode triggers the delayed category load,
   * the other three report the outcome of a page load.
   */
  private final static int loadSuccessCode = 100;
  private final static int loadFailCode = 101;
  private final static int loadEmptyCode = 102;

  /**
   * Tag of the newest page request, built as counter_classId_id.txt; it is used to cancel the
   * previous OkHttp request and to drop any reply whose tag no longer matches.
   */
  private String currentRequestTag;

  private final static int delayedLoadCode = 109;

  private ListView categoryList;
  private LeftMenuAdapter leftAdapter;
  private TvRecyclerView vodRecycler;
  private VodListAdapter vodAdapter;
  private TextView titleText;
  private TextView pageText;
  private LinearLayout filterButton;
  private LinearLayout searchButton;

  private ImageView loadingImage;
  private TextView emptyText;

  /**
   * Grid item currently enlarged and highlighted; it is restored to normal scale and background
   * when another item is selected or the grid loses focus.
   */
  private View focusedItemView;
  private ArrayList<VodBean.DataBean> vodItems = new ArrayList<>();
  private ArrayList<ItemLeftDataBean> categoryItems = new ArrayList<>();

  private int classId;//页面类型
  private String className;//页面名称
  private int currentPosition = 0;
  private DbUtil dbUtil;
  /**
   * Adapter position of the last selected grid item; onKeyDown reads it to decide whether
   * DPAD_LEFT moves focus to the category list.
   */
  private int focusedPosition;

  /**
   * Static, so it is shared by every instance of this activity: holds classId_position keys whose
   * network fetch has completed. When a key is present, cached items are shown without a new
   * request.
   */
  private final static Set<String> loadedKeys = Collections.synchronizedSet(new HashSet<>());
  /**
   * Lists already shown per category position; initData seeds every position with an empty list,
   * which loadItemList treats the same as no entry.
   */
  private final TreeMap<Integer, List<VodBean.DataBean>> pageCache = new TreeMap<>();
  private SecondModelBean.DataBean secondModel;
  /**
   * One background thread for database reads and response decryption; onDestroy shuts it down, and
   * each task checks isShutdown/isTerminated before touching the activity.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  /**
   * On the first category selection the search and filter buttons are made focusable; later
   * selections skip that step.
   */
  private boolean firstSelect = true;

  /**
   * classId becomes the key into Main_model.Second_Info in initData, and name becomes the
   * upper-cased title prefix.
   */
  public static void launch(Context context, int classId, String name) {
    Config.logMessage("儿童界面：Name=" + name + ",clasId=" + classId);
    Intent intent = new Intent(context, FtvChildSecondActivity.class);
    intent.putExtra("classId", classId);
    intent.putExtra("name", name);
    context.startActivity(intent);
  }

  @SuppressLint("HandlerLeak")
  private final Handler uiHandler = new Handler() {
    @Override
    @SuppressLint("HandlerLeak")
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case delayedLoadCode:
          loadItemList(currentPosition);
          break;
        case loadSuccessCode:
          try {
            loadingImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            vodRecycler.setVisibility(View.VISIBLE);

            // obj must hold a JSON list and arg1 the category position; the list is shown and
            // cached only if that position is still current, otherwise it is discarded.
            String json = (String) msg.obj;
            int index = msg.arg1;
            List<VodBean.DataBean> mlist = GsonProvider.getGson()
                .fromJson(json, new TypeToken<List<VodBean.DataBean>>() {
                }.getType());
            Debuger.printfError("index--" + index + "---mPosition--" + currentPosition);
            if (mlist != null && !mlist.isEmpty()) {
              if (index == currentPosition) {
                vodItems.clear();
                vodItems.addAll(mlist);
                vodAdapter.notifyDataSetChanged();
                pageCache.put(index, mlist);
                // The page counter starts at the first item, e.g. 12 items gives "1/12".
                pageText.setText("1/" + vodItems.size());
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        // Only hides the spinner; the obj string attached by handleErrorCode is not read here.
        case loadFailCode:
          loadingImage.setVisibility(View.GONE);
          break;

        case loadEmptyCode:
          loadingImage.setVisibility(View.GONE);
          // Reached only when nothing is displayed, since the senders check vodItems.isEmpty()
          // first.
          Toast.makeText(FtvChildSecondActivity.this, "Code:900", Toast.LENGTH_SHORT).show();
          break;
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ftv_activity_second);
    initViews();
    // initViews must run first because initData notifies both adapters and sets the list
    // selection.
    initData();
  }

  private void initViews() {
    searchButton = findViewById(R.id.layout_bt_search);
    searchButton.setOnFocusChangeListener(this);
    searchButton.setOnClickListener(this);

    filterButton = findViewById(R.id.layout_bt_filter);
    filterButton.setOnFocusChangeListener(this);
    filterButton.setOnClickListener(this);

    emptyText = findViewById(R.id.empty_text);
    loadingImage = findViewById(R.id.loading_image);
    ((AnimationDrawable) loadingImage.getBackground()).start();

    titleText = findViewById(R.id.title_text);
    pageText = findViewById(R.id.page_text);

    categoryList = findViewById(R.id.left_menu_list);
    leftAdapter = new LeftMenuAdapter(this, categoryItems);
    categoryList.setAdapter(leftAdapter);
    // Fires on every D-pad move. Each call removes any pending delayedLoadCode message and posts a
    // new one 200 ms later, so scrolling quickly from category 0 to 3 with steps under 200 ms
    // loads only category 3.
    categoryList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (firstSelect) {
          firstSelect = false;
          filterButton.setFocusable(true);
          searchButton.setFocusable(true);
        }
        currentPosition = position;
        uiHandler.removeMessages(delayedLoadCode);
        Message message = uiHandler.obtainMessage();
        message.arg1 = position;
        message.what = delayedLoadCode;
        uiHandler.sendMessageDelayed(message, 200L);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    categoryList.setOnItemClickListener(this::onCategoryClick);
    // While the list has focus the adapter's fixed highlight is cleared with -1; when focus
    // leaves, currentPosition is highlighted so the active category stays marked.
    categoryList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean isFocus) {
        if (!isFocus) {
          leftAdapter.setSelectedPosition(currentPosition);
        } else {
          leftAdapter.setSelectedPosition(-1);
        }
      }
    });

    vodRecycler = findViewById(R.id.vod_horizontal_grid_view);
    vodRecycler.setSpacingWithMargins(45, 30);
    vodAdapter = new VodListAdapter(this);
    vodRecycler.setItemAnimator(null);
    vodRecycler.setHasFixedSize(false);
    vodRecycler.setAdapter(vodAdapter);
    vodAdapter.setDatas(vodItems);
    vodRecycler.setOnItemListener(new TvRecyclerView.OnItemListener() {
      @Override
      public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
      }

      @Override
      public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        // The previous item goes back to scale 1.0 and the focus background before the new item is
        // scaled to 1.15 with the selected background.
        if (focusedItemView != null) {
          focusedItemView.findViewById(R.id.select_item_layer)
              .setBackgroundResource(R.drawable.select_item_focus_shape);
          ViewCompat.animate(focusedItemView).scaleX(1.0f).scaleY(1.0f).start();
        }
        focusedPosition = position;
        ViewCompat.animate(itemView).scaleX(1.15f).scaleY(1.15f).start();

        itemView.findViewById(R.id.select_item_layer)
            .setBackgroundResource(R.drawable.select_item_select_shape);
        focusedItemView = itemView;
        // Counter is 1-based: position 0 of 20 items shows "1/20".
        pageText.setText(position + 1 + "/" + vodItems.size());
      }

      @Override
      public void onItemClick(TvRecyclerView parent, View itemView, int position) {
        // The player receives a VodProgram carrying the item's id as a string, its icon URL and
        // name; autoPlay is cleared before the player starts.
        VodBean.DataBean bean = vodItems.get(position);
        VodProgram program = new VodProgram();
        program.setSid(String.valueOf(bean.getId()));
        program.setLogo(bean.getIconUrl());
        program.setName(bean.getName());
        MyApplication.autoPlay = false;
        Intent intent = new Intent(FtvChildSecondActivity.this, BaseVideoViewActivity.class);
        intent.putExtra("intent_param1", program);
        startActivity(intent);
      }
    });
    vodRecycler.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean isFocus) {
        // Losing focus shrinks the highlighted item. Every other case, including losing focus
        // before any item was selected, scrolls the grid back to its first item.
        if (!isFocus && focusedItemView != null) {
          focusedItemView.findViewById(R.id.select_item_layer)
              .setBackgroundResource(R.drawable.select_item_focus_shape);
          ViewCompat.animate(focusedItemView).scaleX(1.0f).scaleY(1.0f).start();
        } else {
          vodRecycler.scrollToPosition(0);
        }
      }
    });
  }

  private void initData() {
    dbUtil = new DbUtil(this);
    classId = getIntent().getIntExtra("classId", 0);
    className = getIntent().getStringExtra("name");

    // No stored JSON for this classId means there is nothing to show, so the user is sent back
    // home.
    String rawJson = Main_model.Second_Info.get(classId);
    try {
      if (TextUtils.isEmpty(rawJson)) {
        android.util.Log.e("FtvChildSecondActivity",
            "Main_model.Second_Info is empty for classId=" + classId);
        restartHome();
        return;
      }
      secondModel = new Gson().fromJson(rawJson, new TypeToken<SecondModelBean.DataBean>() {
      }.getType());
      int defaultPosition = 0;
      // A null at any level leaves categoryItems empty, which the next check treats as failure.
      if (secondModel != null
          && secondModel.getSpeList() != null) {
        categoryItems.addAll(secondModel.getSpeList());
      }
      leftAdapter.notifyDataSetChanged();
      if (categoryItems.isEmpty()) {
        android.util.Log.e("FtvChildSecondActivity",
            "mLeftData is empty after parsing for classId=" + classId);
        restartHome();
        return;
      }
      // The default category is the last one whose name equals MyApplication.currentTitle ignoring
      // case, because later matches overwrite earlier ones; with no match it stays 0. The same
      // loop seeds pageCache with an empty list for every position.
      for (int i = 0; i < categoryItems.size(); i++) {
        ItemLeftDataBean item = categoryItems.get(i);
        if (item != null && item.getName() != null && MyApplication.currentTitle != null
            && item.getName().equalsIgnoreCase(MyApplication.currentTitle)) {
          defaultPosition = i;
        }
        pageCache.put(i, new ArrayList<>());
      }
      categoryList.setSelection(defaultPosition);
      vodItems.clear();
      vodAdapter.notifyDataSetChanged();
      currentPosition = defaultPosition;
      // Uses the same delayed path as the selection listener, so the first load starts 200 ms
      // after the screen opens.
      uiHandler.removeMessages(delayedLoadCode);
      Message message = uiHandler.obtainMessage();
      message.arg1 = defaultPosition;
      message.what = delayedLoadCode;
      uiHandler.sendMessageDelayed(message, 200L);
    } catch (Exception e) {
      e.printStackTrace();
      android.util.Log.e("FtvChildSecondActivity", "initData exception: " + e.getMessage());
      restartHome();
    }
  }

  /**
   * A click loads immediately only when it targets another category; clicking the current one does
   * nothing. loadItemList also sets currentPosition before this line does.
   */
  private void onCategoryClick(AdapterView parent, View view, int position, long id) {
    if (currentPosition != position) {
      loadItemList(position);
      currentPosition = position;
    }
  }

  /**
   * Runs on the UI thread after the database read and returns at once if the user has moved to
   * another category. Stored items are shown and refreshed from the network only if not yet
   * fetched by any instance; without stored items the grid is cleared, the spinner shown and a
   * request made.
   */
  private void showItemList(int position, List<VodBean.DataBean> beans, boolean isLoaded,
      ItemLeftDataBean itemLeftDataBean) {
    if (currentPosition != position) return;
    if (beans != null && !beans.isEmpty()) {
      pageCache.put(position, beans);
      loadingImage.setVisibility(View.GONE);
      emptyText.setVisibility(View.GONE);
      vodRecycler.setVisibility(View.VISIBLE);
      vodItems.clear();
      vodItems.addAll(beans);
      vodAdapter.notifyDataSetChanged();
      vodRecycler.scrollToPosition(0);
      pageText.setText("1/" + vodItems.size());
      if (!isLoaded) {
        requestVodPage(Config.pageUrl, position, itemLeftDataBean.getId());
      }
    } else {
      vodItems.clear();
      vodAdapter.notifyDataSetChanged();
      loadingImage.setVisibility(View.VISIBLE);
      requestVodPage(Config.pageUrl, position, itemLeftDataBean.getId());
    }
  }

  /**
   * Runs on the executor. Reads the saved JSON under key classId_position; a parse failure leaves
   * the list null, which showItemList treats as no data.
   */
  private void loadCachedItems(String key, int position, boolean isLoaded,
      ItemLeftDataBean itemLeftDataBean) {
    if (isFinishing() || isDestroyed() || executor.isShutdown() || executor.isTerminated()) {
      return;
    }
    String jsonTxt = dbUtil.GetJsonTxt(key, key);
    List<VodBean.DataBean> mlist = null;
    if (!TextUtils.isEmpty(jsonTxt)) {
      try {
        mlist = GsonProvider.getGson().fromJson(jsonTxt,
            new TypeToken<List<VodBean.DataBean>>() {
            }.getType());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    List<VodBean.DataBean> finalMlist = mlist;
    runOnUiThread(
        () -> showItemList(position, finalMlist, isLoaded, itemLeftDataBean));
  }

  /**
   * Central load path: an out-of-range position or null entry is treated as corrupt data and goes
   * to restartHome.
   */
  private void loadItemList(int position) {
    if (categoryItems == null || categoryItems.isEmpty()
        || position < 0 || position >= categoryItems.size()) {
      android.util.Log.e("FtvChildSecondActivity", "loadItemList invalid position: "
          + position + ", size=" + (categoryItems != null ? categoryItems.size() : 0));
      restartHome();
      return;
    }
    try {
      ItemLeftDataBean item = categoryItems.get(position);
      if (item == null) {
        restartHome();
        return;
      }
      // A null name becomes an empty string; two English labels are replaced by Portuguese display
      // text before the title is set.
      String nameStr = item.getName() != null ? item.getName() : "";
      if (nameStr.equalsIgnoreCase("latest release")) {
        nameStr = "Lançamentos";
      } else if (nameStr.equalsIgnoreCase("new arrival")) {
        nameStr = "Novo adicionados";
      }

      if (titleText != null && className != null) {
        titleText.setText(className.toUpperCase() + " > " + nameStr);
      }
      currentPosition = position;
      // Example: classId 7 and position 2 give "7_2", the same key used in the database and in
      // loadedKeys.
      String key = classId + "_" + position;
      boolean isLoaded = loadedKeys.contains(key);
      List<VodBean.DataBean> cached = pageCache.get(position);
      // A non-empty memory entry is shown at once; an empty entry, whether seeded by initData or
      // stored from an empty reply, goes to the database path instead.
      if (cached != null && !cached.isEmpty()) {
        loadingImage.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        vodRecycler.setVisibility(View.VISIBLE);
        vodItems.clear();
        vodItems.addAll(cached);
        vodAdapter.notifyDataSetChanged();
        vodRecycler.scrollToPosition(0);
        pageText.setText("1/" + vodItems.size());
        if (!isLoaded) {
          requestVodPage(Config.pageUrl, position, item.getId());
        }
      } else {
        loadingImage.setVisibility(View.VISIBLE);
        if (isFinishing() || isDestroyed() || executor.isShutdown() || executor.isTerminated()) {
          return;
        }
        // The database read stays off the main thread; its result comes back through showItemList.
        executor.execute(() -> loadCachedItems(key, position, isLoaded, item));
      }
    } catch (Exception e) {
      e.printStackTrace();
      android.util.Log.e("FtvChildSecondActivity", "loadItemList exception: " + e.getMessage());
      restartHome();
    }
  }

  private void requestVodPage(String pageUrl, int index, int id) {
    // Cancelling the previous tag keeps only one page request in flight.
    if (!TextUtils.isEmpty(currentRequestTag)) {
      OkHttpUtils.getInstance().cancelTag(currentRequestTag);
    }
    // The spinner appears only over an empty grid, so a refresh of cached items leaves them
    // visible.
    if (vodItems.isEmpty()) {
      loadingImage.setVisibility(View.VISIBLE);
    }
    // Example: counter C, classId 7 and category id 15 give "C_7_15.txt", appended to
    // AppConfig.baseUrl.
    this.currentRequestTag = Config.counter + "_" + classId + "_" + id + ".txt";
    String url = AppConfig.baseUrl + this.currentRequestTag;
    AppConfig.log("step:right url " + url);
    // currentRequestTag already holds the new tag here, so replies to earlier requests are dropped
    // even when this request is never sent.
    if (!AppConfig.isUrlValid(url)) {
      if (vodItems.isEmpty()) {
        uiHandler.sendEmptyMessage(loadEmptyCode);
      }
      return;
    }
    // The host parsed from the URL is sent explicitly as the Host header.
    String host = Uri.parse(url).getHost();
    String tag = this.currentRequestTag;
    OkHttpUtils.get(url).headers("host", host).tag(tag).execute(new StringCallback() {
      @Override
      public void onSuccess(String json, Call httpCall, Response httpResponse) {
        if (FtvChildSecondActivity.this.isFinishing() || FtvChildSecondActivity.this.isDestroyed()
            || executor.isShutdown() || executor.isTerminated()) {
          return;
        }
        // Decryption and parsing run on the executor rather than in the callback.
        executor.execute(() -> parseResponse(json, tag, index, url));
      }

      private void parseResponse(String json, String tag, int index,
          String url) {
        if (FtvChildSecondActivity.this.isFinishing() || FtvChildSecondActivity.this.isDestroyed()
            || executor.isShutdown() || executor.isTerminated()) {
          return;
        }
        try {
          // Only a non-empty body whose tag is still current is decrypted, using characters 8 to
          // 23 of the digest of Config.cipherKey as the key. An empty body for the current tag
          // takes the empty path, and a stale tag is ignored.
          if (!TextUtils.isEmpty(json)
              && tag.equals(FtvChildSecondActivity.this.currentRequestTag)) {
            String decrypted = AesUtils.decrypt(json, KeyUtils.digest(Config.cipherKey).substring(8, 24));
            Config.logMessage(
                "儿童右侧列表get成功：api=" + tag + ",json=" + decrypted);

            List<VodBean.DataBean> mlist = GsonProvider.getGson()
                .fromJson(decrypted, new TypeToken<List<VodBean.DataBean>>() {
                }.getType());
            runOnUiThread(() -> handleParsedList(tag, mlist, index, decrypted));
          } else if (tag.equals(FtvChildSecondActivity.this.currentRequestTag)) {
            runOnUiThread(this::handleEmptyResponse);
          }
        } catch (Exception e) {
          // Any failure while decrypting or parsing goes to the same empty-result handling on the
          // UI thread.
          e.printStackTrace();
          Config.logMessage(
              "儿童右侧列表解密异常,url=" + url + ",Exception=" + e.getMessage());
          runOnUiThread(this::handleErrorResult);
        }
      }

      // The tag is checked again on the UI thread because a newer request may have started while
      // parsing ran. A successful parse marks the key as loaded even when the list is empty.
      private void handleParsedList(String tag, List<VodBean.DataBean> mlist,
          int index, String decrypted) {
        if (tag.equals(FtvChildSecondActivity.this.currentRequestTag) && mlist != null) {
          String keyCache = classId + "_" + index;
          loadedKeys.add(keyCache);
          if (!mlist.isEmpty()) {
            // Saving the decrypted JSON lets loadCachedItems show this list without the network
            // next time.
            dbUtil.SaveJsonTxt(keyCache, keyCache, decrypted);
            pageCache.put(index, mlist);
            if (index == currentPosition) {
              loadingImage.setVisibility(View.GONE);
              emptyText.setVisibility(View.GONE);
              vodRecycler.setVisibility(View.VISIBLE);
              vodItems.clear();
              vodItems.addAll(mlist);
              vodAdapter.notifyDataSetChanged();
              pageText.setText("1/" + vodItems.size());
            }
          } else {
            // An empty result is stored as "[]" and shown as the empty message with "0/0".
            dbUtil.SaveJsonTxt(keyCache, keyCache, "[]");
            pageCache.put(index, mlist);
            if (index == currentPosition) {
              loadingImage.setVisibility(View.GONE);
              vodItems.clear();
              vodAdapter.notifyDataSetChanged();
              emptyText.setVisibility(View.VISIBLE);
              vodRecycler.setVisibility(View.GONE);
              pageText.setText("0/0");
            }
          }
        } else if (tag.equals(FtvChildSecondActivity.this.currentRequestTag)) {
          loadingImage.setVisibility(View.GONE);
          if (vodItems.isEmpty()) {
            Toast.makeText(FtvChildSecondActivity.this, "Code:900", Toast.LENGTH_SHORT).show();
          }
        }
      }

      // Posts the empty code only when no items are shown, so a failed refresh over cached items
      // stays silent.
      private void handleEmptyResponse() {
        loadingImage.setVisibility(View.GONE);
        if (vodItems.isEmpty()) {
          uiHandler.sendEmptyMessage(loadEmptyCode);
        }
      }

      // Sends loadFailCode with an obj string that the handler does not read; the visible effect
      // is the hidden spinner.
      private void handleErrorCode() {
        loadingImage.setVisibility(View.GONE);
        if (vodItems.isEmpty()) {
          Message message = uiHandler.obtainMessage();
          message.what = loadFailCode;
          message.obj = "100004";
          uiHandler.sendMessage(message);
        }
      }

      private void handleErrorResult() {
        loadingImage.setVisibility(View.GONE);
        if (vodItems.isEmpty()) {
          uiHandler.sendEmptyMessage(loadEmptyCode);
        }
      }


      @Override
      public void onError(Call httpCall, Response httpResponse, Exception e) {
        super.onError(httpCall, httpResponse, e);
        // Calls cancelled through cancelTag end here without any UI change; other errors are shown
        // only for the current tag.
        if (httpCall != null && httpCall.isCanceled()) {
          return;
        }
        Config.logMessage("儿童右侧列表get失败,url=" + url + ",Exception=" + (e != null ? e.getMessage() : ""));
        if (tag.equals(FtvChildSecondActivity.this.currentRequestTag)) {
          runOnUiThread(this::handleErrorCode);
        }
      }
    });
  }

  /**
   * Removes this classId's entry from Second_Info and returns to HomeActivity. CLEAR_TOP with
   * SINGLE_TOP reuses an existing HomeActivity instance and clears the activities above it; if any
   * step throws, the activity still finishes.
   */
  private void restartHome() {
    try {
      Toast.makeText(this, "数据异常，正在重新拉取数据...", Toast.LENGTH_SHORT).show();
      Main_model.Second_Info.remove(classId);
      Intent intent = new Intent(this, HomeActivity.class);
      intent.addFlags(
          Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      startActivity(intent);
      finish();
    } catch (Exception e) {
      e.printStackTrace();
      finish();
    }
  }

  /**
   * The search screen receives classId under the extra name "id".
   */
  private void openSearch() {
    Intent intent = new Intent();
    intent.putExtra("id", classId);
    intent.setClass(this, NewSearchActivity.class);
    startActivity(intent);
  }

  /**
   * Swaps the background of the search and filter buttons between focused and normal drawables.
   */
  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    try {
      if (v.getId() == R.id.layout_bt_search) {
        searchButton.setBackgroundResource(
            hasFocus ? R.drawable.button_focus : R.drawable.button_focus_normal);
      } else if (v.getId() == R.id.layout_bt_filter) {
        filterButton.setBackgroundResource(
            hasFocus ? R.drawable.button_focus : R.drawable.button_focus_normal);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.layout_bt_search) {
      openSearch();
    } else if (v.getId() == R.id.layout_bt_filter) {
      // The filter screen receives classId under the extra name "classId".
      Intent intent = new Intent(FtvChildSecondActivity.this, FtvFilterActivity.class);
      intent.putExtra("classId", classId);
      startActivity(intent);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels the in-flight request and interrupts the executor; tasks and callbacks that still
    // run see isShutdown or isDestroyed and return.
    if (!TextUtils.isEmpty(currentRequestTag)) {
      OkHttpUtils.getInstance().cancelTag(currentRequestTag);
    }
    if (executor != null) {
      executor.shutdownNow();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
      // Only when focusedPosition is a multiple of 4 (0, 4, 8 and so on) does DPAD_LEFT move focus
      // to the category list and clear its highlight; other positions use default key handling.
      if (focusedPosition % 4 == 0) {
        leftAdapter.setSelectedPosition(-1);
        categoryList.requestFocus();
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
