/*
 * Runs the home screen of a remote-driven TV app. It builds a focus-scaled button grid, a banner
 * carousel with indicator dots, and labels for public IP, device id, user name and remaining days.
 * The live and drama entries open only when MyApplication.remainingDays parses to a positive
 * number. The drama screen needs data cached in Main_model.Second_Info under id 39, which
 * loadSecondInfo downloads, decrypts and stores. Auth-code results come back on a network callback
 * and reach the UI through MessageHandler on the main looper. Each onResume starts the banner
 * auto-scroll (onPause stops it) and runs a pending mobile bind if AppConfig.bindPending is set.
 */
package com.bx.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.bx.live.dialog.AuthCodeDialogFragment;
import com.bx.live.dialog.CustomDialogFragment;
import com.bx.live.model.ApiCommonModel;
import com.bx.live.model.BindResultMode;
import com.nornenix.activity.FtvSecondActivity;
import com.calvemex.android.activity.WangluoceshiActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.model.Main_model;
import com.calvemex.android.newhome.model.SecondModelBean;
import com.tencent.bugly.crashreport.CrashReport;

import app.network.Config;
import app.network.LocaleUtils;
import app.network.RequestHelper;

import app.dialog.ContactDialog;

import okhttp3.Call;
import okhttp3.Response;

import json.JsonNode;
import json.JsonParser;

import crypto.AesUtils;
import crypto.KeyUtils;

import app.ui.BannerAdapter;

import app.bitmap.AppConfig;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import app.base.BaseActivity;

/**
 * Implements AuthCodeListener so the dialog opened by the auth-code button hands the entered code
 * back through onAuthCodeSubmit.
 */
public class HomeActivity extends BaseActivity implements AuthCodeDialogFragment.AuthCodeListener {

    // ========== 成员变量 ==========
    public FrameLayout liveLayout, dramaLayout;          // 直播、短剧按钮容器
    public View authCodeButton, contactButton, settingsButton, helpButton;   // 授权码、弹窗、设置、帮助
    public TextView queryText, deviceInfoText, accountText, daysText; // 查询地址、设备号、用户名、剩余时长
    public ViewPager2 bannerPager;             // 轮播图
    public LinearLayout indicatorLayout;           // 指示器容器
    public ContactDialog contactDialog;
    public Context homeContext;                // 上下文

    // 授权码请求控制
    public boolean canRequest = true;
    // 返回键双击退出
    public long lastBackPressTime = 0;

    // 轮播图数据及滚动
    public List<String> imageUrls = new ArrayList<>();
    /**
     * Bound to the main looper, so autoScrollTask always touches the ViewPager2 on the UI thread
     * even though it is posted from lifecycle callbacks.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by both autoScrollTask and onPageSelected, so a manual swipe moves the auto-scroll
     * start point to the page the user chose.
     */
    public int currentPage = 0;

// 在 onResume 中启动自动滚动
    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // An empty list would make the modulo below divide by zero, so the task stops without
            // reposting itself.
            if (imageUrls == null || imageUrls.isEmpty()) return;
            // Wraps around. With 3 images and currentPage 2, (2 + 1) % 3 = 0 goes back to the
            // first image.
            currentPage = (currentPage + 1) % imageUrls.size();  // 下一个页面
            bannerPager.setCurrentItem(currentPage, true);       // 平滑滚动
            // ViewPager2 滑动完成后会触发 onPageSelected，更新指示器
            mainHandler.postDelayed(this, 3000);                 // 再延迟3秒执行下一次
        }
    };
    // 点击监听器
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.liveLayout:
                    try {
                        // Stays false when remainingDays is null or not numeric, because the parse
                        // exception is caught. For example "0" gives false and "30" gives true.
                        boolean activated = false;
                        try {
                            String days = MyApplication.remainingDays;
                            activated = days != null && Integer.parseInt(days) > 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (activated) {
                            Intent intent = new Intent(homeContext, MainActivity.class);
                            // Checks that something can handle the intent before starting it, so
                            // startActivity cannot throw ActivityNotFoundException.
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(intent);
                            } else {
                                ToastUtils.show("無法跳轉直播頁面");
                            }
                        } else {
                            ToastUtils.show("抱歉，啟動碼已過期。");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show("操作異常，請稍後重試");
                    }
                    break;
                case R.id.dramaLayout:
                    try {
                        boolean activated = false;
                        try {
                            String days = MyApplication.remainingDays;
                            activated = days != null && Integer.parseInt(days) > 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (activated) {
                            // Only warns. The user still goes on to the drama screen when storage
                            // is low.
                            if (MyApplication.getInstance() != null && !MyApplication.getInstance().storageAvailable) {
                                ToastUtils.show("提示：您的手機儲存空間不足。");
                            }

                            // Entry 39 holds the decrypted JSON for the drama tab. If it is
                            // cached, the screen opens at once. Otherwise a load starts with
                            // navigateAfter true, so the screen opens once the data arrives.
                            String bean = Main_model.Second_Info.get(39);
                            if (!TextUtils.isEmpty(bean)) {
                                FtvSecondActivity.launch(HomeActivity.this, 39, "短劇");
                            } else {
                                ToastUtils.show("数据加载中，请稍候...");
                                loadSecondData(39, true);
                            }
                        } else {
                            ToastUtils.show("抱歉，啟動碼已過期。");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show("操作異常，請稍後重試");
                        try {
                            // After any unexpected failure the data is fetched again, with
                            // navigation, so the screen can still open on its own.
                            loadSecondData(39, true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                case R.id.authCodeButton:
                    AuthCodeDialogFragment codeFragment = AuthCodeDialogFragment.newInstance();
                    codeFragment.show(getFragmentManager(), "CustomDialog");
                    // Sets the listener right after show(). The code reaches onAuthCodeSubmit only
                    // once the user submits it.
                    codeFragment.setAuthCodeListener(HomeActivity.this);
                    break;
                case R.id.dialogbtn:
                    // Builds the contact dialog once and reuses the same instance on every later
                    // click.
                    if (contactDialog == null) {
                        ContactDialog.ContactDialogBuilder builder = new ContactDialog.ContactDialogBuilder(HomeActivity.this);
                        contactDialog = builder.build();
                    }
                    contactDialog.show();

                    break;
                case R.id.settingsButton:
                    startActivity(new Intent(homeContext, SettingsActivity.class));
                    break;
                case R.id.helpButton:
                    startActivity(new Intent(homeContext, WangluoceshiActivity.class));
                    break;
                default:
                    break;
            }
        }
    };

    // 焦点变化监听器
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Applies the grow and shrink effect from scaleUp/scaleDown so a remote-control user
            // can see which tile has focus.
            if (hasFocus) {
                scaleUp(v);
            } else {
                scaleDown(v);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_main);
        homeContext = this;

        // Must run before initBanner, which uses bannerPager and indicatorLayout found here.
        initViews();
        initBanner();
        // 加载二级数据（如果缓存里没有）
        if (!Main_model.Second_Info.containsKey(39) || Main_model.Second_Info.get(39) == null) {

            // Starts a background prefetch without navigation, only when tab 39 is missing from
            // the cache, so a later drama click can usually open at once.
            loadSecondData(39, false);
        }
        // Fills queryText asynchronously and sets Config.forwardedIp for other code to read.
        fetchQueryInfo();
    }

    private void initViews() {

        liveLayout = findViewById(R.id.liveLayout);
        dramaLayout = findViewById(R.id.dramaLayout);

        liveLayout.setOnClickListener(clickListener);
        dramaLayout.setOnClickListener(clickListener);

        authCodeButton = findViewById(R.id.authCodeButton);
        authCodeButton.setOnClickListener(clickListener);
        contactButton = findViewById(R.id.dialogbtn);
        contactButton.setOnClickListener(clickListener);
        settingsButton = findViewById(R.id.settingsButton);
        settingsButton.setOnClickListener(clickListener);
        helpButton = findViewById(R.id.helpButton);
        helpButton.setOnClickListener(clickListener);



        // All six controls share one focus listener, so each grows while focused.
        liveLayout.setOnFocusChangeListener(focusListener);
        dramaLayout.setOnFocusChangeListener(focusListener);
        authCodeButton.setOnFocusChangeListener(focusListener);
        contactButton.setOnFocusChangeListener(focusListener);
        settingsButton.setOnFocusChangeListener(focusListener);
        helpButton.setOnFocusChangeListener(focusListener);

        bannerPager = findViewById(R.id.bannerVp2);
        indicatorLayout = findViewById(R.id.indicator_container);
        queryText = findViewById(R.id.queryText);
        deviceInfoText = findViewById(R.id.deviceInfo);
        accountText = findViewById(R.id.account);
        daysText = findViewById(R.id.daysLabel);


        try {
            // The label is a fixed prefix, then the id from getDeviceIdString (MAC-based or
            // Android ID), then a fixed suffix.
            deviceInfoText.setText("inf:1" + getDeviceIdString() + "-20261201");
            // Above 3650 days the long-term label string is shown instead of a count. If
            // remainingDays is null or not numeric, the catch skips both the account and days
            // labels, since they are set after this parse.
            String text = Integer.parseInt(MyApplication.remainingDays) > 3650 ? getResources().getString(R.string.tv_lession_long) :
                    MyApplication.remainingDays + " " + getResources().getString(R.string.tv_day);
            accountText.setText(MyApplication.userName);
            daysText.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Gives the drama tile initial focus so D-pad navigation has a starting point.
        dramaLayout.requestFocus();


    }

    public final void initBanner() {
        // An empty value gives a single placeholder URL. A comma-separated value gives one page
        // per entry, so "a.png,b.png" gives 2 pages and 2 dots.
        String bannerUrls = AppConfig.adImg;
        if (TextUtils.isEmpty(bannerUrls)) {
            // 默认图占位
            imageUrls.add("http://default.png");
        } else {
            // 支持多图，按逗号分隔（若只有一图则直接使用）
            if (bannerUrls.contains(",")) {
                // Replaces the field with the split result. String.split drops trailing empty
                // entries, so "a,b," still gives two URLs.
                imageUrls = Arrays.asList(bannerUrls.split(","));
            } else {
                imageUrls.add(bannerUrls);
            }
        }

        // 设置适配器
        BannerAdapter adapter = new BannerAdapter(this, imageUrls);
        bannerPager.setAdapter(adapter);
        // 初始化指示器
        createIndicators(imageUrls.size());
        selectIndicator(0);
        // 设置页面切换监听
        bannerPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step with swipes so the next auto-scroll step starts from
                // here.
                currentPage = position;
                selectIndicator(position);
            }
        });
    }

    /**
     * Highlights the dot at index and clears the rest. An index outside the child count leaves
     * every dot unselected.
     */
    public final void selectIndicator(int index) {
        int count = indicatorLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView iv = (ImageView) indicatorLayout.getChildAt(i);
            if (i == index) {
                iv.setImageResource(R.drawable.circle2);  // 选中状态
            } else {
                iv.setImageResource(R.drawable.circle1);  // 未选中状态
            }
        }
    }

    /**
     * Adds one dot per banner page, all starting unselected. A count of 0 adds nothing.
     */
    public final void createIndicators(int count) {
        ImageView[] dots = new ImageView[count];
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // All dots share this one params object. setMargins works in pixels, so the gap is 8 px on
        // each side, not dp.
        params.setMargins(8, 0, 8, 0);  // 间距

        for (int i = 0; i < count; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageResource(R.drawable.circle1);  // 未选中状态
            dots[i].setLayoutParams(params);
            indicatorLayout.addView(dots[i]);
        }
        // 如果只有一张图，隐藏指示器
        if (count == 1) {
            // INVISIBLE rather than GONE, so the indicator area still takes its space in the
            // layout.
            indicatorLayout.setVisibility(View.INVISIBLE);
        }
    }



    public final void fetchQueryInfo() {
        // Calls the IP lookup service and reads its "query" field. A missing field or a body that
        // is not JSON throws, and the catch ignores it, leaving the label unchanged.
        OkHttpUtils.get(Config.Urls.ipApiUrl).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call c, Response response) {

                try {
                    JSONObject object = new JSONObject(s);
                    String query = object.getString("query");
                    // Accepts at most 15 characters, the length of the longest dotted IPv4
                    // address, so longer values are ignored.
                    if (!TextUtils.isEmpty(query) && query.length() <= 15) {
                        Config.forwardedIp = query;
                        runOnUiThread(() -> queryText.setText(query));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call c, Response res, Exception e) {
                super.onError(c, res, e);
            }
        });
    }

    // 加载二级界面数据
    public final void loadSecondData(final int tabId, final boolean navigateAfter) {
        // Passes this activity as context so loadSecondInfo can show toasts and launch the drama
        // screen on its UI thread.
        loadSecondInfo(this, tabId, navigateAfter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 启动自动滚动
        mainHandler.postDelayed(autoScrollTask, 3000);
        if (AppConfig.bindPending) {
            try {

                // Clears the flag before binding, so an exception or a later resume does not
                // repeat the bind.
                AppConfig.bindPending = false;
                bindMobile();


            } catch (Exception ex) {
                AppConfig.logStep("step:doBindMobile exception " + ex.getMessage());
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner loop while the screen is hidden. Otherwise it would keep reposting
        // itself.
        mainHandler.removeCallbacks(autoScrollTask);
    }

    /**
     * Bind flow: decode AppConfig.scanPayload from Base64, decrypt it through the JNI API with the
     * literal key bytes, parse it as JSON, add the stored uname and upwd, re-serialize, encrypt,
     * Base64-encode and URL-encode it, then append it to the bind URL and send a GET.
     */
    public final void bindMobile() {
        String str2 = AppConfig.bindMb;
        if (!AppConfig.isValidUrl(str2)) {
            Toast.makeText(this, "bind url is empty", Toast.LENGTH_LONG).show();
            return;
        }
        byte []decode = Base64.decode(AppConfig.scanPayload.getBytes(), Base64.NO_WRAP);
        byte []ss1 = MyApplication.getJniApi().decodeAESbyComm(("AES_KEY_16_BYTES" .getBytes()), decode);
        AppConfig.logStep("step:scan result1=" +new String(ss1));
        JsonNode json = JsonParser.parse(new String(ss1));
        json.put("uname", MyApplication.userName);
        json.put("upwd", MyApplication.userPassword);
        String str3 = json.serialize();
        AppConfig.logStep("step:scan result2");
        byte []enc = MyApplication.getJniApi().encodeAESbyComm(str3.getBytes());
        // URL-encoding is needed because Base64 output can contain '+', '/' and '=', which would
        // otherwise break the query string.
        String str = URLEncoder.encode(new String(Base64.encodeToString(enc, Base64.NO_WRAP)));
        String finalUrl = str2 + str;
        AppConfig.logStep("step:bind start " + str2);
        // Adds a "flag: new" header and a 5000 ms connect timeout.
        GetRequest req = OkHttpUtils.get(finalUrl).headers("flag", "new").connTimeOut(5000L);
        req.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    AppConfig.logStep("step:bind ok " + s);
                    Type type = new TypeToken< BindResultMode>() {
                    }.getType();
                    BindResultMode model = new Gson().fromJson(s,type);
                    // Code 0 means success. The stored days change only when the reply carries a
                    // positive count. Any other code shows the server message in an error-style
                    // dialog.
                    if (model.getCode()==0) {
                        int days = model.getDays();
                        if (days > 0) {
                            MyApplication.remainingDays = "" + days;
                            updateDaysText();
                        }

                        showCustomDialog(0, getResources().getString(R.string.code_bing_success));
                    } else {
                        showCustomDialog(1, model.getMessage());
                    }

                } catch (Exception ex) {
                    // A parse failure shows no dialog. It is only logged and reported to Bugly as
                    // a caught exception, with the user name attached.
                    AppConfig.logStep("step:bind exception " + ex.getMessage());
                    Throwable tx = new Throwable("Mobile 绑定异常:" + ex.getMessage() + ",name=" + MyApplication.userName);
                    CrashReport.postCatchedException(tx);
                }
            }

            @Override
            public void onError(Call call, Response res, Exception e) {
                super.onError(call, res, e);

                // res can be null when the request never got a reply, so status code and message
                // are read only when it exists.
                AppConfig.logStep("step:bind onFailure "+e.getMessage()+",code="+(res!=null?res.code()+res.message():"null"));
              showCustomDialog(1,"Fail:"+e.getMessage());
                Throwable tx = new Throwable("Mobile 绑定失败:" + e.getMessage() + ",name=" + MyApplication.userName);
                CrashReport.postCatchedException(tx);
            }
        });
    }



    // ========== 接口回调实现 ==========
    @Override
    public void onAuthCodeSubmit(String code) {
        // Sends the code with the user name held in MyApplication, so the server credits the
        // logged-in account.
        String userName = MyApplication.userName;
        requestAuthCode(code, userName);
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses within 2000 ms. A press at t+1500 after one at t finishes the
        // screen, while t+2500 shows the hint again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            finish();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.exit_text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConfig.logStep("step:HomeActivity onDestroy");
        // Kills the whole process after destroy, so every other activity and all static state in
        // MyApplication, AppConfig and Main_model end with it.
        android.os.Process.killProcess(android.os.Process.myPid());//强行关闭程序
    }

    // ========== 私有工具方法 ==========


    public final void showCustomDialog(int code, String msg) {
        // The numeric code travels to the dialog as a string. Callers pass 0 for success, 1 for a
        // failure, or the 111/112 error codes.
        CustomDialogFragment df = CustomDialogFragment.newInstance("" + code, msg);
        df.show(getFragmentManager(), "CustomDialog");
    }

    public final void requestAuthCode(String cardNum, String userName) {
        // canRequest blocks a second submission while one is in flight. It is reset in both
        // callbacks.
        if (!canRequest) return;
        String time = "" + System.currentTimeMillis();
        String baseUrl = AppConfig.xufei;
        // Parameters are appended straight to AppConfig.xufei, so that base must already end in
        // '?' or '&'. Uri.encode escapes the card number and user name.
        String url = baseUrl + "cardnum=" + Uri.encode(cardNum) + "&uname=" + Uri.encode(userName);

        if (!AppConfig.isValidUrl(url)) {
            Toast.makeText(this, "xf url is empty", Toast.LENGTH_LONG).show();
            return;
        }
        AppConfig.logStep("step:AuthCode start " + url);
        // Cleared only after URL validation passes, so an invalid URL leaves later submissions
        // possible.
        canRequest = false;
        Uri uri = Uri.parse(url);
        // The Host header is taken from the parsed URL, and the time header carries the current
        // epoch milliseconds.
        String host = uri.getHost();
        PostRequest request = OkHttpUtils.post(url)
                .headers("host", host)
                .headers("time", time)
                .headers("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3")
                .headers("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36")
                .headers("Content-Type", "application/json;charset=UTF-8");

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                AppConfig.logStep("step:AuthCode end " + s);
                try {
                    Gson gs = new Gson();
                    ApiCommonModel model = gs.fromJson(s, ApiCommonModel.class);
                    int code = model.getCode();
                    // On code 0 the user_id from the reply is sent as the message object, and the
                    // handler stores it into MyApplication.remainingDays.
                    if (code == 0) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = model.getUser_id();
                        messageHandler.sendMessage(msg);
                    } else if (code == -1 || code == -4) {
                        Message msg = new Message();
                        msg.what = -1;

                        String getmsg = !TextUtils.isEmpty(model.getMsg()) ? model.getMsg() : model.getMessage();
                        String err = TextUtils.isEmpty(getmsg) ? "授权码已经使用过" : getmsg;
                        msg.obj = err;
                        messageHandler.sendMessage(msg);
                    } else if (s != null && s.contains("was used")) {
                        Message msg = new Message();
                        msg.what = -1;
                        String getmsg = !TextUtils.isEmpty(model.getMsg()) ? model.getMsg() : model.getMessage();
                        String err = TextUtils.isEmpty(getmsg) ? "授权码已经使用过" : getmsg;
                        msg.obj = err;
                        messageHandler.sendMessage(msg);
                    } else {
                        // Any remaining code is forwarded unchanged as the message type. The
                        // handler maps -2, -3 and -101 to -301 to toasts and ignores unknown
                        // codes.
                        messageHandler.sendEmptyMessage(code);
                    }
                } catch (Exception ex) {
                    AppConfig.logStep("step:AuthCode exception " + ex.getMessage());
                    // 111 marks a reply that could not be parsed, and 112 below marks a network
                    // failure. Each has its own dialog text in the handler.
                    messageHandler.sendEmptyMessage(111);
                }
                // Reset after the message is queued, so the next submission can proceed whichever
                // branch ran.
                canRequest = true;
            }

            @Override
            public void onError(Call call, Response res, Exception e) {
                super.onError(call, res, e);
                AppConfig.logStep("step:AuthCode error " + e.getMessage());
                messageHandler.sendEmptyMessage(112);
                canRequest = true;
            }
        });

    }

    public final void updateDaysText() {
        // Unlike initViews, no space is placed between the number and the day word. A non-numeric
        // value throws NumberFormatException, which both callers catch.
        String text = Integer.parseInt(MyApplication.remainingDays) > 3650 ?
                getResources().getString(R.string.tv_lession_long) :
                MyApplication.remainingDays + getResources().getString(R.string.tv_day);
        daysText.setText(text);
    }

    // 焦点动画缩放
    public final void scaleUp(View v) {
        // Raising Z draws the grown view above its neighbours, so the 1.15x scale over 200 ms is
        // not hidden under sibling tiles.
        v.setZ(10f);
        v.animate().scaleX(1.15f).scaleY(1.15f).setDuration(200).start();
    }

    public final void scaleDown(View v) {
        // Resets Z and scale together so an unfocused tile returns fully to its normal state.
        v.setZ(0f);
        v.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
    }

    // ========== 静态 Handler 类 ==========
    public final Handler messageHandler = new MessageHandler(this);

    /**
     * Being static and holding only a WeakReference, queued auth results do not keep a destroyed
     * activity in memory. The main looper makes dialogs and toasts run on the UI thread.
     */
    public static class MessageHandler extends Handler {
        public final WeakReference<HomeActivity> activityRef;

        public MessageHandler(HomeActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeActivity activity = activityRef.get();
            // Drops results that arrive after the activity is collected or finishing, so no dialog
            // is shown on a dead window.
            if (activity == null || activity.isFinishing()) return;

            switch (msg.what) {
                case 10001:
                    Toast.makeText(activity.homeContext, "error:" + 801, Toast.LENGTH_LONG).show();
                    break;
                case -1:
                    activity.showCustomDialog(1, msg.obj != null ? msg.obj.toString() : "授权码已经使用过");
                    break;
                case 0:
                    activity.showCustomDialog(0, "更新成功");
                    try {
                        // msg.obj becomes the new remaining-days string. A null object or a
                        // non-numeric value throws, which the catch below swallows, after the
                        // success dialog has already shown.
                        MyApplication.remainingDays = msg.obj.toString();
                        activity.updateDaysText();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 111:
                    activity.showCustomDialog(111, "error:1110");
                    break;
                case 112:
                    activity.showCustomDialog(112, "auth code err");
                    break;
                case -3:
                    Toast.makeText(activity.homeContext, "卡号被禁用", Toast.LENGTH_LONG).show();
                    break;
                case -2:
                    Toast.makeText(activity.homeContext, "卡号不存在", Toast.LENGTH_LONG).show();
                    break;
                case -4: {


                    activity.showCustomDialog(1, "授权码已经使用过");

                    break;
                }
                case -101:
                    // Server codes are shown as separate display codes: -101 to -104 map to 1001
                    // to 1004, -201 to 1005 and -301 to 1006.
                    Toast.makeText(activity.homeContext, "error:" + 1001, Toast.LENGTH_LONG).show();
                    break;
                case -102:
                    Toast.makeText(activity.homeContext, "error:" + 1002, Toast.LENGTH_LONG).show();
                    break;
                case -103:
                    Toast.makeText(activity.homeContext, "error:" + 1003, Toast.LENGTH_LONG).show();
                    break;
                case -104:
                    Toast.makeText(activity.homeContext, "error:" + 1004, Toast.LENGTH_LONG).show();
                    break;
                case -201:
                    Toast.makeText(activity.homeContext, "error:" + 1005, Toast.LENGTH_LONG).show();
                    break;
                case -301:
                    Toast.makeText(activity.homeContext, "error:" + 1006, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    }

    public static void loadSecondInfo(final Context context, int id, boolean openAfterLoad) {
        // Builds the path from the tab id and current language. For id 39 and language "en" it
        // ends in "39_en.txt".
        String finalUrl = AppConfig.secondPageUrl + id + "_" + LocaleUtils.currentLanguage() + ".txt";
        AppConfig.logStep("step:second url " + finalUrl);
        // An invalid URL stops the load. Only an Activity context gets a toast, and other contexts
        // return without notice.
        if (!AppConfig.isValidUrl(finalUrl)) {
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> ToastUtils.show("網絡請求地址無效"));
            }
            return;
        }
        RequestHelper.request(finalUrl, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(String response) {

                String decryptedData = response;
                try {
                    // The AES key is characters 8 to 23 of the key derived from Config.dataKey. A
                    // derived string shorter than 24 characters throws, and the catch below
                    // handles it.
                    String keyStr = KeyUtils.deriveKey(Config.dataKey).substring(8, 24); // 截取16位作为AES密钥

                    decryptedData = AesUtils.decrypt(response, keyStr);
                    Config.logMessage("step711:二级界面数据获取成功 " + decryptedData);
                    Gson gs = new Gson();
                    Type dt = new TypeToken<SecondModelBean.DataBean>() {
                    }.getType();
                    SecondModelBean.DataBean dd = gs.fromJson(decryptedData, dt);
                    // Caches only data whose speList is non-empty. Otherwise the cache is left
                    // unchanged and nothing is opened or shown, so a drama click will fetch again.
                    if (dd != null && dd.getSpeList() != null && !dd.getSpeList().isEmpty()) {
                        Main_model.Second_Info.put(id, decryptedData);
                        // Navigation happens only when asked for and the context is an Activity,
                        // and it runs on that activity's UI thread.
                        if (openAfterLoad && context != null && context instanceof Activity) {
                            ((Activity) context).runOnUiThread(() -> FtvSecondActivity.launch(context, id, "短劇"));

                        }
                    } else {
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // If decryption itself failed, decryptedData still holds the raw response, so
                    // the log shows the undecrypted body.
                    Config.logMessage("step711:二级界面数据解析异常 " + decryptedData + ",Exception:" + e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {

                Config.logMessage("step711:二级界面数据获取失败 " + msg);
                // Failure toasts need an Activity context to reach a UI thread, so other contexts
                // only log.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(() -> ToastUtils.show("數據加載失敗，請重試"));
                }

            }
        });


    }

    public final String getAndroidId() {
        // Returns the platform Android ID, the fallback device id used by getDeviceIdString.
        return Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public final String getDeviceIdString() {
        String mac = Config.DeviceInfo.mac;
        String formatted = "";
        if (mac != null) {
            // Normalizes the MAC by removing ':' and '-', trimming and lowercasing.
            // "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff".
            formatted = mac.replace(":", "").replace("-", "").trim().toLowerCase();
        }
        // An empty result or either listed value falls back to the Android ID, so the displayed
        // device id is never blank from the MAC path.
        if (TextUtils.isEmpty(formatted) || "020000000000".equals(formatted) || "000000000000".equals(formatted)) {
            return getAndroidId();
        } else {
            return formatted;
        }
    }
}
