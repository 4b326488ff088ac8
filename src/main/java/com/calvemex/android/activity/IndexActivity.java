/*
 * Splash screen that loads the home-screen section data and hands it to FtvHomeActivity. onCreate
 * calls DbUtil.DelJsonTxt and posts -1 to mainHandler, which writes default player preferences and
 * starts fetchHomeData. The fetch downloads all.json, fills homeMap with one string per section id
 * and caches the raw body; on failure it falls back to that cached body. startFtvHome then passes
 * a fixed section list and homeMap to the home activity and finishes this one.
 */
package com.calvemex.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.base.BaseActivity;
import app.bitmap.AppConfig;
import app.network.Config;
import app.utils.PrefsWriter;

import cn.tordarel.utils.common.DbUtil;

import com.nornenix.activity.FtvHomeActivity;
import com.hjq.toast.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.calvemex.android.R;

import okhttp3.Call;
import okhttp3.Response;

import prefs.PrefUtil;

import java.io.File;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class IndexActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Runs on the main thread. Message -1 sets the client type and default player preferences,
     * then fetches home data; every other code only shows a toast.
     */
    public final Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    Config.clientType = 23;
                    PrefsWriter.saveValue(IndexActivity.this, "dlpeer", "256,100,30");
                    PrefsWriter.saveValue(IndexActivity.this, "mediatype", "MEDIA_PLAY");
                    PrefUtil.put(IndexActivity.this, "default_plan_id", 0);
                    fetchHomeData();
                    break;
                case 2097921:
                    Toast.makeText(IndexActivity.this, "NETWORK_NOT_CONNECT", Toast.LENGTH_LONG).show();
                    break;
                case 2097961:
                    Toast.makeText(IndexActivity.this, "Pass002", Toast.LENGTH_LONG).show();
                    break;
                case 2097960:
                    Toast.makeText(IndexActivity.this, "Pass003", Toast.LENGTH_LONG).show();
                    break;
                case 3146513:
                    Toast.makeText(IndexActivity.this, getResources().getString(R.string.data_error), Toast.LENGTH_LONG).show();
                    break;
                case 25:
                    Toast.makeText(IndexActivity.this, "tm error", Toast.LENGTH_SHORT).show();
                    break;
                case 24:
                    Toast.makeText(IndexActivity.this, getString(R.string.data_incomplete_please_retry), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * Maps a section id to the raw string from the server. It is rebuilt on each fetch and passed
     * on as a Serializable HashMap.
     */
    public Map<Integer, String> homeMap;

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        bindViews();
        new DbUtil(this).DelJsonTxt();
        // Posting instead of calling directly lets onCreate finish before the fetch starts.
        mainHandler.sendEmptyMessage(-1);
    }

    private void bindViews() {
        splashView = findViewById(R.id.layout_splash);
    }

    @Override
    public boolean deleteFile(String path) {
        // Overrides Context.deleteFile to take a full path rather than a private file name. It
        // returns true only when the path is an existing regular file and the delete succeeds;
        // directories and missing paths give false.
        File oldPath = new File(path);
        if (oldPath.isFile() && oldPath.exists())
            return oldPath.delete();

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public View splashView;

    /**
     * Counts incoming messages. When the count reaches msg.arg1, it resets to zero and opens the
     * home screen with the message's obj as the section list; with arg1 of 3, the third message
     * triggers it.
     */
    public int pendingCount = 0;
    public Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            // opens the home screen once arg1 messages have arrived
            pendingCount = pendingCount + 1;
            if (pendingCount == msg.arg1) {
                pendingCount = 0;
                Config.logMessage("step5:首页数据返回成功");
                String result = msg.obj.toString();
                startFtvHome(result, homeMap);
            }
        }
    };

    public final void fetchHomeData() {
        Config.logMessage("step5:开始获取首页数据");
        // Fixed section list with ids 8888, 14, 13, 15, 25, 16 and 39, named from string
        // resources. These ids match the main_<id> keys that parseHomeData reads into homeMap.
        String jsonData = "{\"code\":0,\"data\":[{\"name\":\"" + getResources().getString(R.string.fuzzy_query) + "\",\"id\":8888,\"isclass\":0},{\"name\":\"" + getResources().getString(R.string.live_tv) + "\",\"id\":14,\"isclass\":1},{\"name\":\"" + getResources().getString(R.string.catch_up_tv) + "\",\"id\":13,\"isclass\":1},{\"name\":\"" + getResources().getString(R.string.live_radio) + "\",\"id\":15,\"isclass\":1},{\"name\":\"" + getResources().getString(R.string.vod) + "\",\"id\":25,\"isclass\":1},{\"name\":\"" + getResources().getString(R.string.tvod) + "\",\"id\":16,\"isclass\":1},{\"name\":\"" + getResources().getString(R.string.ml_tv) + "\",\"id\":39,\"isclass\":1}],\"msg\":\"success\"}";
        homeMap = new HashMap<>();
        String url = AppConfig.serverUrl + "all.json";
        Config.logMessage("step:home "+url);
        // If the server URL is not an HTTP URL, the method stops here with a toast and the splash
        // stays on screen.
        if (!Config.isHttpUrl(url)) {
            ToastUtils.show("url is empty.");
            return;
        }
        // Ten-second connect timeout.
        GetRequest getRequest = OkHttpUtils.get(url).connTimeOut(10000);
        getRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(String body, Call httpCall, Response httpResponse) {
                try {
                    // Only a 200 response whose body contains a brace is parsed. Any other code
                    // just shows a toast, and no home screen opens.
                    if (httpResponse.code() == HttpURLConnection.HTTP_OK && body.contains("{")) {
                        parseHomeData(body);
                        startFtvHome(jsonData, homeMap);
                    } else
                        ToastUtils.show("home code " + httpResponse.code());
                } catch (Exception e) {
                    // An exception here falls back to the cached body from an earlier successful
                    // parse.
                    loadFromCache(jsonData);
                    ToastUtils.show("home excep " + e.getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadFromCache(jsonData);
                ToastUtils.show("home err " + e.getMessage());
            }
        });
    }

    /**
     * Expects a JSON array. Each element adds at most one entry, taken from the first main_<id>
     * key it has in the else-if order. The raw text is cached under home_data only after the whole
     * array parses, so a malformed body never replaces the cache. Parse errors are toasted and
     * thrown on, so that the caller falls back to the cache.
     */
    private void parseHomeData(String result) throws Exception {
        try {
            JSONArray sections = new JSONArray(result);
            for (int i = 0; i < sections.length(); i++) {
                JSONObject section = sections.getJSONObject(i);
                if (section.has("main_8888")) {
                    homeMap.put(8888, section.optString("main_8888"));
                } else if (section.has("main_14")) {
                    homeMap.put(14, section.optString("main_14"));
                } else if (section.has("main_13")) {
                    homeMap.put(13, section.optString("main_13"));
                } else if (section.has("main_15")) {
                    homeMap.put(15, section.optString("main_15"));
                } else if (section.has("main_16")) {
                    homeMap.put(16, section.optString("main_16"));
                } else if (section.has("main_25")) {
                    homeMap.put(25, section.optString("main_25"));
                } else if (section.has("main_39")) {
                    homeMap.put(39, section.optString("main_39"));
                }
            }
            PrefUtil.put(IndexActivity.this, "home_data", result);
        }catch (Exception e){
            ToastUtils.show("format excep "+e.getMessage());
            throw e;
        }

    }

    /**
     * With an empty cache nothing opens and the splash stays. Otherwise the cached array is parsed
     * into homeMap and the home screen starts with the fixed list.
     */
    public final void loadFromCache(String jsonData) {
        try {
            String cache = PrefUtil.get(IndexActivity.this, "home_data", "").toString();
            Config.logMessage("step:cache="+cache);
            if (!TextUtils.isEmpty(cache)) {
                parseHomeData(cache);
                startFtvHome(jsonData, homeMap);
            }
        } catch (Exception e) {
            Config.logMessage("step:excep="+e.getMessage());
        }
    }

    public final void startFtvHome(String result, Map<Integer, String> m) {
        Intent intent = new Intent(IndexActivity.this, FtvHomeActivity.class);
        intent.putExtra("list_guide", result);
        // HashMap is Serializable, so the map can travel in the intent. finish removes the splash
        // from the back stack.
        intent.putExtra("map_guide", (Serializable) m);
        startActivity(intent);
        finish();
    }
}
