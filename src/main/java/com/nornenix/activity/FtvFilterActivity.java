/*
 * Shows a poster grid of videos for one class, narrowed by up to three rows of single-choice
 * filters built from cached JSON. initFilters reads the class id from the intent, parses the
 * filter rows, fills selectedValues and selectedParams, then requests page 1. Each filter click
 * restarts at page 1, and reaching the end of the grid asks for the next page. Network callbacks
 * post their results to the handler, which parses them and replaces or extends movies, the list
 * shared with the grid adapter. page, hasMore and loading together decide whether another page may
 * be fetched.
 */
package com.nornenix.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kk.taurus.playerbase.entity.VodBean;
import com.lzy.okhttputils.OkHttpUtils;
import com.calvemex.android.model.Main_model;
import com.calvemex.android.newhome.model.SecondModelBean;
import com.calvemex.android.newhome.widget.ExtendRecyclerView;

import app.network.Config;
import app.network.LocaleUtils;
import app.network.RequestHelper;

import app.ui.adapter.OnItemClickListener;
import app.ui.adapter.SecondLevelAdapter;
import app.ui.adapter.VodPosterAdapter;

import java.util.ArrayList;
import java.util.List;

import app.bitmap.AppConfig;

import app.base.BaseActivity;

public class FtvFilterActivity extends BaseActivity implements ExtendRecyclerView.OnFirstUpListener, VodPosterAdapter.PagingListener {
    private int classId;
    /**
     * Selected filter value ids, one slot per filter row. A slot stays 0 when its row has no
     * preselected item or is never set up.
     */
    private int[] selectedValues = new int[]{0, 0, 0, 0, 0};
    private RecyclerView firstFilterList;
    private SecondLevelAdapter firstAdapter;
    private SecondLevelAdapter secondAdapter;
    private SecondLevelAdapter thirdAdapter;
    private RecyclerView secondFilterList;
    private RecyclerView thirdFilterList;
    private RecyclerView fourthFilterList;
    private RecyclerView fifthFilterList;
    private TextView firstTitle;
    private TextView secondTitle;
    private TextView thirdTitle;
    private TextView fourthTitle;
    private TextView fifthTitle;
    /**
     * Query keys from getFilterKey, matched to selectedValues by row index; both arrays are handed
     * to LocaleUtils.buildFilterParams together.
     */
    private String[] selectedParams = new String[5];
    private ExtendRecyclerView gridList;
    private VodPosterAdapter gridAdapter;
    /**
     * Next page to request. It is reset to 1 for a fresh query and advanced only after a full page
     * arrives.
     */
    private int page = 1;
    private final int msgSuccess = 103;
    private final int msgCodeError = 104;
    private final int msgFailure = 105;
    /**
     * Cleared when a response has a nonzero code, no data or fewer than 80 items. onReachEnd
     * fetches more only while this is true.
     */
    private boolean hasMore = true;
    private TextView emptyText;
    private ImageView loadingImage;
    /**
     * Backing list handed to gridAdapter by reference, so it is changed in place and each change
     * is followed by a notify call.
     */
    private ArrayList<VodBean.DataBean> movies = new ArrayList<>();
    /**
     * Set only by onReachEnd before a load-more and cleared by the handler once the reply of the
     * latest request is applied, so a second end-of-list event cannot start an overlapping
     * load-more or ask for the same page again.
     */
    private boolean loading = false;
    /**
     * Counts requestMovies calls. Replies carry their request's count in arg1, and the handler
     * drops those of a request that a newer one has replaced.
     */
    private int requestCount = 0;

    private String lightFontFamily = "sans-serif-light";
    private Typeface lightTypeface = Typeface.create(lightFontFamily, Typeface.NORMAL);
    private String regularFontFamily = "sans-serif";
    private Typeface regularTypeface = Typeface.create(regularFontFamily, Typeface.NORMAL);
    /**
     * Created as a field, so it is bound to the looper of the thread that builds the activity. All
     * view updates from request results therefore run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgSuccess://请求成功
                    if (msg.arg1 != requestCount) {
                        break;
                    }
                    loading = false;
                    try {
                        loadingImage.setVisibility(View.GONE);
                        String json = (String) msg.obj;
                        Gson gson = new Gson();
                        VodBean dataBean = gson.fromJson(json, new TypeToken<VodBean>() {
                        }.getType());
                        // A failed code or missing data only stops further paging; the grid keeps
                        // whatever it already shows.
                        if (dataBean.getCode() != 0 || dataBean.getData() == null) {
                            hasMore = false;
                        } else {
                            // Page 1 replaces the list, or swaps the grid for the empty text when
                            // nothing matched. Later pages append to the list.
                            if (page == 1) {
                                if (dataBean.getData().size() > 0) {
                                    emptyText.setVisibility(View.GONE);
                                    gridList.setVisibility(View.VISIBLE);
                                    movies.clear();
                                    movies.addAll(dataBean.getData());
                                    gridAdapter.notifyDataSetChanged();
                                } else {
                                    emptyText.setVisibility(View.VISIBLE);
                                    gridList.setVisibility(View.GONE);
                                }

                            } else {
                                int itemCount = movies.size();
                                movies.addAll(dataBean.getData());
                                gridAdapter.notifyItemRangeInserted(itemCount, dataBean.getData().size());
                            }
                            // a full page of 80 items means more may follow
                            if (dataBean.getData().size() == 80) {
                                page++;
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(FtvFilterActivity.this, "Excp", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Sent when the success callback itself throws while posting its result.
                case msgCodeError:
                    loadingImage.setVisibility(View.GONE);
                    Toast.makeText(FtvFilterActivity.this, "Code:1000", Toast.LENGTH_SHORT).show();
                    break;
                // Carries the error text from onError, or an empty string when none was given.
                case msgFailure:
                    if (msg.arg1 != requestCount) {
                        break;
                    }
                    loading = false;
                    loadingImage.setVisibility(View.GONE);
                    Toast.makeText(FtvFilterActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ftv_activity_filter);
        Config.logMessage("step:FtvFilterActivity onCreate");
        initViews();
        initFilters();
    }

    private void initViews() {
        emptyText = findViewById(R.id.empty_text);
        gridList = findViewById(R.id.filter_grid_list);
        // Five posters per row. Item animations are turned off here and on every filter row.
        gridList.setLayoutManager(new GridLayoutManager(this, 5));
        gridList.setItemAnimator(null);
        gridAdapter = new VodPosterAdapter(this, movies, this);
        gridList.setAdapter(gridAdapter);
        gridList.setFirstUpListener(this);
        gridList.setFocusable(true);
        gridList.setFirstUpListener(this);
        loadingImage = findViewById(R.id.ftv_loading_image);
        // The loading image's background must be an AnimationDrawable, or this cast throws during
        // onCreate.
        ((AnimationDrawable) loadingImage.getBackground()).start();
        firstFilterList = findViewById(R.id.filter_first_list);
        firstTitle = findViewById(R.id.first_title);
        firstFilterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        firstFilterList.setItemAnimator(null);
        secondFilterList = findViewById(R.id.filter_second_list);
        secondTitle = findViewById(R.id.second_title);
        secondFilterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        secondFilterList.setItemAnimator(null);
        thirdFilterList = findViewById(R.id.filter_third_list);
        thirdTitle = findViewById(R.id.third_title);
        thirdFilterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        thirdFilterList.setItemAnimator(null);
        fourthFilterList = findViewById(R.id.filter_fourth_list);
        fourthTitle = findViewById(R.id.fourth_title);
        fourthFilterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fourthFilterList.setItemAnimator(null);
        fifthFilterList = findViewById(R.id.filter_fifth_list);
        fifthTitle = findViewById(R.id.fifth_title);
        fifthFilterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fifthFilterList.setItemAnimator(null);
    }

    /**
     * When isLoadMore is false the request restarts at page 1; when true it keeps the current
     * page. bFresh is passed unchanged to the parameter builder. Requests tagged with
     * Config.Urls.vodSpeedPath are cancelled first, and the loading image is shown before the URL
     * is checked. A request starts only if AppConfig.filterUrl passes Config.isHttpUrl; otherwise
     * a toast appears and nothing is sent. Either way the replies of earlier requests are dropped
     * from then on.
     */
    public final void requestMovies(boolean isLoadMore, boolean bFresh) {
        if (!isLoadMore)
            page = 1;
        OkHttpUtils.getInstance().cancelTag(Config.Urls.vodSpeedPath);
        final int request = ++requestCount;
        loadingImage.setVisibility(View.VISIBLE);

        String url = AppConfig.filterUrl;
        if (Config.isHttpUrl(url)) {
            Config.logMessage("step:filter start " + url);
            RequestHelper.request(url, LocaleUtils.buildFilterParams(classId, page, selectedValues, selectedParams, bFresh),
                    System.currentTimeMillis() + "", new RequestHelper.ResultCallback() {
                        @Override
                        public void onSuccess(String json) {
                            try {
                                Config.logMessage("step:filter end " + json);
                                // The result is handed to the handler rather than applied to views
                                // here; the handler clears loading once it has applied the page.
                                Message msg = handler.obtainMessage();
                                msg.what = msgSuccess;
                                msg.arg1 = request;
                                msg.obj = json;
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                Config.logMessage("step:filter exception " + e.getMessage());
                                handler.sendEmptyMessage(msgCodeError);
                            }


                        }

                        @Override
                        public void onError(String error) {
                            Config.logMessage("step:filter onFailure " + error);
                            Message msg = handler.obtainMessage();
                            msg.what = msgFailure;
                            msg.arg1 = request;
                            msg.obj = TextUtils.isEmpty(error) ? "" : error;
                            handler.sendMessage(msg);
                        }
                    });
        } else {
            Toast.makeText(this, "url is empty", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps a filter row id to its query key prefix: 1 region, 2 type, 3 date, 4 subtitle, 5
     * language. Any other id gives an empty key.
     */
    public final String getFilterKey(int type) {
        String key = "";
        switch (type) {
            case 1:
                key = "regionid=";
                break;
            case 2:
                key = "typeid=";
                break;
            case 3:
                key = "dateid=";
                break;
            case 4:
                key = "subtitleid=";
                break;
            case 5:
                key = "languageid=";
                break;
        }
        return key;
    }

    /**
     * classId defaults to 0 when the intent lacks it, and it picks the cached filter JSON from
     * Main_model.Second_Info. Rows are set up in list order and only the first three are used, so
     * a list of four rows still fills three. If anything throws, such as absent or unparsable
     * JSON, the stack trace is printed and no movie request is made.
     */
    public final void initFilters() {
        try {
            List<SecondModelBean.DataBean.ScrListBean> list;
            classId = getIntent().getIntExtra("classId", 0);
            String json = Main_model.Second_Info.get(classId);
            Gson gson = new Gson();
            SecondModelBean.DataBean data = gson.fromJson(json, new TypeToken<SecondModelBean.DataBean>() {
            }.getType());
            list = data.getScrList();
            if (list != null) {
                if (list.size() == 1) {
                    setupFirstFilter(list.get(0).getList(), list.get(0).getName(),list.get(0).getId());
                } else if (list.size() == 2) {
                    setupFirstFilter(list.get(0).getList(), list.get(0).getName(),list.get(0).getId());
                    setupSecondFilter(list.get(1).getList(), list.get(1).getName(),list.get(1).getId());
                } else if (list.size() >= 3) {
                    setupFirstFilter(list.get(0).getList(), list.get(0).getName(),list.get(0).getId());
                    setupSecondFilter(list.get(1).getList(), list.get(1).getName(),list.get(1).getId());
                    setupThirdFilter(list.get(2).getList(), list.get(2).getName(),list.get(2).getId());
                }
            }

            // The first load passes bFresh as true; later filter clicks pass false.
            requestMovies(false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the first row, stores its query key, and maps three known row names to string
     * resources while other names are shown as given. It records the id of the first preselected
     * item. Each later click keeps a single selection in items and reloads from page 1.
     */
    public final void setupFirstFilter(final List<SecondModelBean.DataBean.ListBean> items,String name,int id) {
        findViewById(R.id.first_title_container).setVisibility(View.VISIBLE);
        selectedParams[0] = getFilterKey(id);
        String title=name;
        switch (name) {
            case "类型":
                title = getResources().getString(R.string.filter_type);
                break;
            case "时间":
                title = getResources().getString(R.string.filter_time);
                break;
            case "字幕":
                title = getResources().getString(R.string.filter_subtitle);
                break;
        }
        firstTitle.setText(title);
        firstTitle.setTextColor(Color.parseColor("#FFFFFF"));
        firstTitle.setTypeface(regularTypeface);
        firstTitle.setTypeface(Typeface.DEFAULT_BOLD);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelect()) {
                selectedValues[0] = items.get(i).getId();
                break;
            }
        }
        firstAdapter = new SecondLevelAdapter(this, items, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicking the item that is already selected does nothing, so no duplicate request
                // is made.
                if (firstAdapter.getItems().get(position).isSelect()) {
                    return;
                }
                // Clears every selected item so that exactly one stays selected after this click.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelect()) {
                        items.get(i).setSelect(false);
                        firstAdapter.notifyItemChanged(i);
                    }
                }
                items.get(position).setSelect(true);
                selectedValues[0] = items.get(position).getId();
                firstAdapter.notifyItemChanged(position);
                // Page resets to 1 with the new value, while loading is left as it is.
                requestMovies(false, false);
            }
        });
        firstFilterList.setAdapter(firstAdapter);
    }

    /**
     * Follows the same steps as setupFirstFilter but fills slot 1 of selectedValues and
     * selectedParams.
     */
    public final void setupSecondFilter(final List<SecondModelBean.DataBean.ListBean> items, String name,int id) {
        findViewById(R.id.second_title_container).setVisibility(View.VISIBLE);
        String title=name;
        switch (name) {
            case "类型":
                title = getResources().getString(R.string.filter_type);
                break;
            case "时间":
                title = getResources().getString(R.string.filter_time);
                break;
            case "字幕":
                title = getResources().getString(R.string.filter_subtitle);
                break;
        }
        secondTitle.setText(title);
        secondTitle.setTextColor(Color.parseColor("#FFFFFF"));
        secondTitle.setTypeface(regularTypeface);
        secondTitle.setTypeface(Typeface.DEFAULT_BOLD);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelect()) {
                selectedValues[1] = items.get(i).getId();
                break;
            }
        }
        selectedParams[1] = getFilterKey(id);
        secondAdapter = new SecondLevelAdapter(this, items, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (secondAdapter.getItems().get(position).isSelect()) {
                    return;
                }
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelect()) {
                        items.get(i).setSelect(false);
                        secondAdapter.notifyItemChanged(i);
                    }
                }
                items.get(position).setSelect(true);
                selectedValues[1] = items.get(position).getId();
                secondAdapter.notifyItemChanged(position);
                requestMovies(false, false);
            }
        });
        secondFilterList.setAdapter(secondAdapter);
    }

    @Override
    public void onFirstUp() {
        if (findViewById(R.id.fifth_title_container).getVisibility() == View.VISIBLE) {
            fifthFilterList.requestFocus();
        } else if (findViewById(R.id.fourth_title_container).getVisibility() == View.VISIBLE) {
            fourthFilterList.requestFocus();
        } else if (findViewById(R.id.third_title_container).getVisibility() == View.VISIBLE) {
            thirdFilterList.requestFocus();
        } else if (findViewById(R.id.second_title_container).getVisibility() == View.VISIBLE) {
            secondFilterList.requestFocus();
        } else if (findViewById(R.id.first_title_container).getVisibility() == View.VISIBLE) {
            firstFilterList.requestFocus();
        }
    }

    @Override
    public void onNearStart() {

    }

    @Override
    public void onReachEnd(int dy) {
        if (!loading) {
            if (hasMore) {
                loading = true;
                requestMovies(true, false);
            }
        }

    }

    /**
     * Follows the same steps as setupFirstFilter but fills slot 2 of selectedValues and
     * selectedParams.
     */
    public final void setupThirdFilter(final List<SecondModelBean.DataBean.ListBean> items, String name,int id) {
        findViewById(R.id.third_title_container).setVisibility(View.VISIBLE);
        String title=name;
        switch (name) {
            case "类型":
                title = getResources().getString(R.string.filter_type);
                break;
            case "时间":
                title = getResources().getString(R.string.filter_time);
                break;
            case "字幕":
                title = getResources().getString(R.string.filter_subtitle);
                break;
        }
        thirdTitle.setText(title);
        thirdTitle.setTextColor(Color.parseColor("#FFFFFF"));
        thirdTitle.setTypeface(regularTypeface);
        thirdTitle.setTypeface(Typeface.DEFAULT_BOLD);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelect()) {
                selectedValues[2] = items.get(i).getId();
                break;
            }
        }
        selectedParams[2] = getFilterKey(id);
        thirdAdapter = new SecondLevelAdapter(this, items, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (thirdAdapter.getItems().get(position).isSelect()) {
                    return;
                }
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelect()) {
                        items.get(i).setSelect(false);
                        thirdAdapter.notifyItemChanged(i);
                    }
                }
                items.get(position).setSelect(true);
                selectedValues[2] = items.get(position).getId();
                thirdAdapter.notifyItemChanged(position);
                requestMovies(false, false);
            }
        });
        thirdFilterList.setAdapter(thirdAdapter);
    }
}
