/*
 * Startup screen that takes the app from launch to HomeActivity. It requests permissions, loads
 * native libraries and an encrypted endpoint config, then checks for an upgrade, reads a server
 * time, logs in (registering first when no account is stored), and downloads and parses the
 * channel list into collections held by MyApplication. Most steps run in network or worker
 * callbacks and report back through mainHandler, so each next step starts on the main thread. The
 * config sources are tried in a fixed fallback order: fetchGitConfig, fetchGoogleConfig,
 * fetchServerConfig, then the copy cached in preferences. Progress is kept in the fields
 * liveListLoaded, channelListParsed, upgradeDone, upgradeInfo, flowStarted and serverTime. Home
 * opens only when the login, the parsed list and a cleared upgrade check are all in place.
 */
package com.bx.live.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity;
import app.base.DialogBuilder;
import app.bitmap.AppConfig;
import app.bitmap.PrefsHelper;
import app.network.Config;
import app.network.LocaleUtils;

import com.bx.live.model.AiMode;
import com.bx.live.model.ApiCommonModel;
import com.bx.live.model.AppListData;
import com.bx.live.model.ChannelBean;
import com.bx.live.model.HomeDataBean;
import com.bx.live.model.MobileAuthModel;
import com.bx.live.model.Model_Upgrade;
import com.bx.live.model.TVBusEvent;
import com.bx.live.model.TypeBean;
import com.bx.live.sql.FavBean;
import com.bx.live.sql.SubBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.yc.netlib.model.EncryptUrlModel;

import remote.GoogleConfigClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.MediaType;

import helper.ApkInstaller;
import helper.CookieHelper;
import helper.PermissionHelper;
import helper.UserInfoStore;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds all startup state as instance fields, so the whole flow restarts from scratch if the
 * activity is recreated.
 */
public class IndexActivity extends BaseActivity {
    
    /**
     * Message codes for mainHandler. Each value selects one branch of its switch, so every code
     * must stay distinct.
     */
    public final int msgQueryIp = 20;
    public final int msgCheckUpgrade = 103;
    public final int msgRegisterFailed = 100;
    public final int msgLoginOk = 102;
    public final int msgEnterHome = 105;
    public final int msgFetchGitConfig = 106;
    public final int msgFetchCfUtc = 107;
    
    /**
     * Views from activity_index. They are bound in bindViews, which onCreate calls before any step
     * that writes status text.
     */
    public TextView statusText;
    public TextView userNameText;
    public LinearLayout userInfoLayout;
    public LinearLayout registerLayout;
    public EditText userNameInput;
    public EditText passwordInput;
    public Button loginButton;
    
    /**
     * Upgrade dialog and its child views. They are created together the first time
     * showUpgradeDialog runs and stay null until then, so every upgrade UI helper checks for null
     * first.
     */
    public DialogBuilder.LayoutDialog upgradeDialog;
    public TextView upgradeStatusText;
    public ProgressBar downloadProgress;
    public Button upgradeButton;
    
    /**
     * Upgrade state, written from network callbacks. upgradeChecking stops a second check from
     * starting. upgradeDone marks the check as finished. upgradeInfo is non-null only while an
     * offered upgrade is still outstanding, and that blocks entry to home.
     */
    public volatile boolean upgradeChecking;
    public volatile boolean upgradeDone;
    public volatile Model_Upgrade upgradeInfo;
    /**
     * Absolute path of a fully downloaded APK. It is set only when the download completes and
     * cleared when a new download starts.
     */
    public String apkPath;
    /**
     * Set once the installer has been launched, so that onResume shows the dialog again in its
     * "install pending" state.
     */
    public boolean upgradePending;
    public boolean tvInited;
    public boolean liveListLoaded;
    public boolean channelListParsed;
    /**
     * Parsed channel list. loadChannelList replaces this placeholder on its worker thread.
     */
    public AppListData channelList = new AppListData();
    public Handler mainHandler;
    /**
     * Guards requestCfUtc so that the server-time and auth chain is started at most once per
     * activity instance.
     */
    public boolean flowStarted;
    public Handler errorHandler;
    /**
     * Value of the X-Server-Time header from fetchCfUtc. authenticate refuses to run while it is
     * empty, because it encrypts this value into the request body.
     */
    public String serverTime;
    /**
     * Device tag that goes in front of every status and error line. It stays empty until
     * msgCheckUpgrade is handled.
     */
    public String statusPrefix = "";
    
    /**
     * Tags passed to parseAiConfig that pick the next source to try if parsing fails.
     * fetchGitConfig passes googleConfigSource, so a failure goes to fetchGoogleConfig.
     * fetchGoogleConfig passes serverConfigSource, leading to fetchServerConfig, and
     * fetchServerConfig passes localConfigSource, leading to loadLocalConfig. The value -1 marks
     * the cached copy.
     */
    public int googleConfigSource = 1;
    public int serverConfigSource = 2;
    public int localConfigSource = 3;
    
    /**
     * Both handlers use the no-argument Handler constructor, which binds to the looper of the
     * constructing thread. Since the framework builds activities on the main thread, their
     * messages run there and may touch views.
     */
    public IndexActivity() {
        this.mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Dispatches the startup steps. Each case either runs a step or checks whether the
                // flow can move on.
                switch (msg.what) {
                    case msgQueryIp:
                        queryIp();
                        break;
                    case msgFetchGitConfig:
                        fetchGitConfig();
                        break;
                    case msgFetchCfUtc:
                        fetchCfUtc();
                        break;
                    case msgRegisterFailed:
                        statusText.setText(statusPrefix + "-Code:701");
                        break;
                    case msgLoginOk:
                        // Records a successful login before the list is fetched. The msgEnterHome
                        // gate reads this flag.
                        liveListLoaded = true;
                        fetchLiveList();
                        break;
                    // Builds statusPrefix from the device id before the upgrade check. For
                    // example, a MAC of "AA:BB:CC:DD:EE:FF" gives "aabbccddeeff" from
                    // getMacAddress, and the prefix becomes "inf : 1aabbccddeeff-20261201".
                    case msgCheckUpgrade:
                        try {
                            String macValue = getMacAddress();
                            if (!TextUtils.isEmpty(macValue)) {
                                statusPrefix = "inf : 1" + macValue + "-20261201";
                            } else {
                                statusPrefix = "inf : 000000-20261201";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            statusPrefix = "inf : " + "Desconhecido-1";
                        }
                        // Writes the prefix only into an empty status line, so an error shown
                        // earlier is not overwritten.
                        if (statusText != null && TextUtils.isEmpty(statusText.getText())) {
                            statusText.setText(statusPrefix);
                        }
                        // This message can arrive twice, once from the cached config in
                        // initNativeLibs and once after a remote config is parsed. The guard at
                        // the top of checkUpgrade turns the second call into a no-op.
                        checkUpgrade();
                        break;
                    case msgEnterHome:
                        AppConfig.log(
                                "step6:进入首页前的状态检查:直播鉴权:" + liveListLoaded + ",流媒体鉴权:" + tvInited + ",列表数据解析状态:"
                                        + channelListParsed + ",升级通过:" + isUpgradeCleared());
                        // All three conditions must hold. tvInited is only logged and does not
                        // gate. The message is posted once, after the list is parsed, so home is
                        // not opened if login or the upgrade check has not cleared by then.
                        if (liveListLoaded && channelListParsed && isUpgradeCleared()) {
                            Intent intent = new Intent(IndexActivity.this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        break;
                }
            }
            
        };
        this.flowStarted = false;
        // Shows a server or login error after statusPrefix. postErrorMessage feeds it from any
        // thread, and the text is always set on the main thread.
        this.errorHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // msg.obj must be a String. A message with another payload throws here, the
                    // exception is caught, and the status line is left unchanged.
                    String msgObj = (String) msg.obj;
                    statusText.setText(statusPrefix + "--err:" + msgObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
        };
    }
    
    /**
     * Falls back to the Settings ANDROID_ID value when no usable MAC is available.
     */
    private String getAndroidId() {
        String androidID = Settings.System.getString(this.getContentResolver(),
                Settings.System.ANDROID_ID);
        return androidID;
    }
    
    /**
     * Normalizes Config.DeviceInfo.mac by removing ":" and "-", trimming and lowercasing it. An
     * empty result, or the all-zero "020000000000" and "000000000000" forms, fall back to
     * getAndroidId. For example, "02:00:00:00:00:00" becomes "020000000000", so the Android id is
     * returned.
     */
    private String getMacAddress() {
        String macValue = "";
        if (Config.DeviceInfo.mac != null) {
            macValue = Config.DeviceInfo.mac.replace(":", "").replace("-", "").trim().toLowerCase();
        }
        if (TextUtils.isEmpty(macValue) || "020000000000".equals(macValue) || "000000000000".equals(macValue)) {
            return getAndroidId();
        }
        return macValue;
    }
    
    /**
     * Fetches the public IP and stores the JSON "query" field in AppConfig.ip. On an error, a
     * parse failure or an empty value, the earlier AppConfig.ip is kept and only the end of the
     * step is logged.
     */
    private void queryIp() {
        AppConfig.log("step2:  Ip-start");
        OkHttpUtils.get(AppConfig.ConfigUrls.ipQueryUrl).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String ip = jsonObject.getString("query");
                    if (!TextUtils.isEmpty(ip)) {
                        AppConfig.ip = ip;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    AppConfig.log("step2:  Ip-end=" + AppConfig.ip);
                }
            }
            
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                AppConfig.log("step2: end-ip=" + AppConfig.ip);
            }
            
        });
    }
    
    /**
     * Binds the views and wires the manual login form. The button is disabled while a request is
     * in flight and enabled again on a validation failure or when authenticate's callback returns.
     */
    public final void bindViews() {
        statusText = (TextView) findViewById(R.id.phone_name_tv);
        userNameText = (TextView) findViewById(R.id.phone_name);
        userInfoLayout = (LinearLayout) findViewById(R.id.user_ll);
        registerLayout = (LinearLayout) findViewById(R.id.register_ll);
        loginButton = (Button) findViewById(R.id.guide__button);
        userNameInput = (EditText) findViewById(R.id.play_name);
        passwordInput = (EditText) findViewById(R.id.play_credit);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoginEnabled(false);
                String name = userNameInput.getText().toString();
                String pwd = passwordInput.getText().toString();
                // Both the account and the password must be exactly 12 characters. Any other
                // length shows auth_error and sends no request.
                if (name == null || pwd == null || name.length() != 12 || pwd.length() != 12) {
                    Toast.makeText(IndexActivity.this,
                            IndexActivity.this.getResources().getString(R.string.auth_error),
                            Toast.LENGTH_SHORT)
                            .show();
                    setLoginEnabled(true);
                } else {
                    authenticate(name, pwd, true);
                }
            }
        });
    }
    
    /**
     * Starts authentication from the stored credentials, which UserInfoStore keeps as one
     * "name,pwd" string. With no stored string, or one without a comma, an empty-credential
     * registration is sent. With two 12-character parts, a login is sent. Otherwise a length-error
     * toast is shown and the manual form replaces the user panel.
     */
    public final void startAuth() {
        AppConfig.log("step4:  Auth-start");
        UserInfoStore.refresh();
        String localUserInfo = UserInfoStore.load(this);
        // 只记录账号，不记录密码
        AppConfig.log("step4 local userinfo = " + (localUserInfo == null ? null : localUserInfo.split(",")[0]));
        // A missing comma is treated the same as no account, because the split below needs two
        // parts.
        if (localUserInfo == null || !localUserInfo.contains(",")) {
            AppConfig.log("step4-1:  start register");
            authenticate("", "", false);
            userNameText.setText("-");
        } else {
            userInfoLayout.setVisibility(View.VISIBLE);
            registerLayout.setVisibility(View.GONE);
            try {
                // The string is split at each comma and the first two pieces are used. A password
                // containing a comma would therefore be cut short.
                String name = localUserInfo.split(",")[0];
                String pwd = localUserInfo.split(",")[1];
                userNameText.setText(name);
                if (name.length() == 12 && pwd.length() == 12) {
                    authenticate(name, pwd, true);
                } else {
                    Toast.makeText(IndexActivity.this, "長度錯誤", Toast.LENGTH_SHORT).show();
                    userInfoLayout.setVisibility(View.GONE);
                    registerLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Same login-from-storage path as startAuth, but with no registration fallback. It is called
     * after a registration reports success, so a missing stored account here shows the
     * "Desconhecido-5" status instead of registering again.
     */
    public final void retryAuth() {
        UserInfoStore.refresh();
        String localUserInfo = UserInfoStore.load(this);
        // 只记录账号，不记录密码
        AppConfig.log("step4: beginAuth_V2_2 start " + (localUserInfo == null ? null : localUserInfo.split(",")[0]));
        if (localUserInfo == null || !localUserInfo.contains(",")) {
            statusText.setText(statusPrefix + "--Desconhecido-5");
        } else {
            userInfoLayout.setVisibility(View.VISIBLE);
            registerLayout.setVisibility(View.GONE);
            try {
                String name = localUserInfo.split(",")[0];
                String pwd = localUserInfo.split(",")[1];
                if (name.length() == 12 && pwd.length() == 12) {
                    authenticate(name, pwd, true);
                } else {
                    Toast.makeText(IndexActivity.this, "Erro de entrada!", Toast.LENGTH_SHORT).show();
                    userInfoLayout.setVisibility(View.GONE);
                    registerLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Asks the upgrade endpoint whether a newer build exists. Every path except "upgrade offered"
     * calls clearUpgradeInfo and then requestCfUtc, so the flow carries on to auth. When an
     * upgrade is offered, upgradeInfo is kept, the dialog is shown, and auth waits until onResume
     * finds the new version installed.
     */
    public final void checkUpgrade() {
        if (upgradeChecking || upgradeDone) {
            return;
        }
        upgradeChecking = true;
        // Stays 0 if the package lookup fails, so the request still goes out with version=0.
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        String upgradeUrl = AppConfig.upgradeUrl + "packname=" + getPackageName()
                + "&version=" + versionCode;
        AppConfig.log("step3:  Upgrade-start >> " + upgradeUrl);
        // With no usable upgrade URL the check is skipped, but it still counts as cleared so that
        // home can be reached.
        if (!AppConfig.isValidUrl(upgradeUrl)) {
            clearUpgradeInfo();
            requestCfUtc();
            return;
        }
        String host = Uri.parse(upgradeUrl).getHost();
        // Sends browser-like headers and an explicit host header with the POST.
        PostRequest postRequest = OkHttpUtils.post(upgradeUrl).headers("host", host).headers("Accept",
                "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp," +
                        "image/apng,*/*;q=0.8,application/signed-exchange;v=b3").headers("User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 " +
                        "(KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36")
                .headers("Content-Type", "application/json;charset=UTF-8");
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Model_Upgrade modelUpgrade;
                try {
                    AppConfig.log("step3:  Upgrade-end=" + s);
                    // An HTML page, a body containing the word checked here, or a non-200 code is
                    // treated as a failed check. The status shows the HTTP code and the flow
                    // continues without an upgrade.
                    if (s != null && (s.contains("Cloudflare") || s.contains("<html") || response.code() != 200)) {
                        int code = response.code();
                        runOnUiThread(() -> statusText.setText(statusPrefix + "--err code:" + code));
                        clearUpgradeInfo();
                        requestCfUtc();
                        return;
                    }
                    Type type = new TypeToken<Model_Upgrade>() {
                    }.getType();
                    modelUpgrade = new Gson().fromJson(s, type);
                    // An upgrade is offered only when code is 0, data is present and isIsupdate is
                    // true. Any other response, including a null result from Gson, clears the
                    // check.
                    if (modelUpgrade != null && modelUpgrade.getCode() == 0 && modelUpgrade.getData() != null
                            && modelUpgrade.getData().isIsupdate()) {
                        // Sets upgradeDone but leaves upgradeInfo non-null, so isUpgradeCleared
                        // stays false and requestCfUtc is not called on this path.
                        upgradeInfo = modelUpgrade;
                        upgradeDone = true;
                        runOnUiThread(() -> showUpgradeDialog(modelUpgrade));
                    } else {
                        clearUpgradeInfo();
                        requestCfUtc();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppConfig.log("step3:  Upgrade-end=" + e.getMessage());
                    runOnUiThread(() -> statusText.setText(statusPrefix + "--server parse err"));
                    clearUpgradeInfo();
                    requestCfUtc();
                }
            }
            
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The response can be null on a connection failure, and -1 is shown in that case.
                int code = response != null ? response.code() : -1;
                AppConfig.log("step3:  Upgrade-end=" + e.getMessage());
                runOnUiThread(() -> statusText.setText(statusPrefix + "--upgrade err:" + code));
                clearUpgradeInfo();
                requestCfUtc();
            }
            
        });
    }
    
    /**
     * Marks the check as finished with nothing outstanding. This is the only state in which
     * isUpgradeCleared returns true.
     */
    public final void clearUpgradeInfo() {
        upgradeInfo = null;
        upgradeDone = true;
    }
    
    /**
     * Builds and shows the non-cancelable upgrade dialog the first time it is called. Later calls
     * while the dialog exists do nothing, so the version and comment texts keep the values from
     * the first call. onDestroy and onResume set upgradeDialog back to null so that a rebuild can
     * happen.
     */
    public final void showUpgradeDialog(Model_Upgrade upgrade) {
        if (isFinishing() || upgrade == null || upgrade.getData() == null) {
            return;
        }
        if (upgradeDialog == null) {
            upgradeDialog = new DialogBuilder.LayoutDialog<>(this)
                                    .setLayout(R.layout.dialog_upgrade)
                                    .setCancelable(false);
            TextView versionText = (TextView) upgradeDialog.findView(R.id.version_text);
            TextView commentText = (TextView) upgradeDialog.findView(R.id.comment_text);
            upgradeStatusText = (TextView) upgradeDialog.findView(R.id.download_status_text);
            downloadProgress = (ProgressBar) upgradeDialog.findView(R.id.download_progress);
            upgradeButton = (Button) upgradeDialog.findView(R.id.upgrade_button);
            Model_Upgrade.Data data = upgrade.getData();
            versionText.setText("v" + data.getVersion());
            String comment = data.getComment();
            // Hides the comment view when the comment is empty, so no blank area is left.
            commentText.setVisibility(TextUtils.isEmpty(comment) ? View.GONE : View.VISIBLE);
            commentText.setText(comment);
            setUpgradeStatus(R.string.upgrade_dialog_message);
            downloadProgress.setVisibility(View.GONE);
            upgradeButton.setText(R.string.upgrade);
            // The button either installs an existing download or starts a new one, depending on
            // whether apkPath points to a file.
            upgradeDialog.setClick(R.id.upgrade_button, this::onUpgradeButtonClick);
            upgradeDialog.show();
            // Puts focus on the only action so that a remote or D-pad can press it right away.
            upgradeButton.requestFocus();
        }
    }
    
    public final void onUpgradeButtonClick(DialogBuilder dialog, View view) {
        startUpgrade();
    }
    
    /**
     * Reuses a finished download when apkPath still names an existing file. Otherwise it downloads
     * again. Nothing happens when no upgrade is outstanding.
     */
    public final void startUpgrade() {
        if (upgradeInfo == null || upgradeInfo.getData() == null) {
            return;
        }
        if (!TextUtils.isEmpty(apkPath) && new File(apkPath).isFile()) {
            installDownloadedApk();
            return;
        }
        downloadUpgrade(upgradeInfo);
    }
    
    /**
     * Downloads the APK with FileDownloader into a folder under the app's internal files
     * directory. The file is named after the offered version, so version 57 is saved as
     * ".../ELiveDown/57.apk". A missing URL or folder enables the button again so the user can
     * retry.
     */
    public final void downloadUpgrade(Model_Upgrade upgrade) {
        if (upgrade == null || upgrade.getData() == null
                    || TextUtils.isEmpty(upgrade.getData().getUrl())) {
            enableUpgradeButton();
            return;
        }
        File baseDir = new File(getFilesDir(), "ELiveDown");
        if (!baseDir.exists() && !baseDir.mkdirs()) {
            AppConfig.log("step3:  Upgrade-dir-create-failed=" + baseDir.getAbsolutePath());
            runOnUiThread(this::showUpgradeFailed);
            return;
        }
        String path = new File(baseDir, upgrade.getData().getVersion() + ".apk").getAbsolutePath();
        File apkFile = new File(path);
        // Removes an earlier file of the same name so that a partial or old APK is not reused.
        if (apkFile.exists()) {
            apkFile.delete();
        }
        // Clears the previous result before starting, so that startUpgrade cannot install a file
        // that is still being written.
        apkPath = null;
        upgradePending = false;
        setUpgradeButtonEnabled(false);
        upgradeButton.setText(R.string.upgrade);
        setUpgradeStatus(R.string.upgrade_downloading_status);
        downloadProgress.setVisibility(View.VISIBLE);
        downloadProgress.setProgress(0);
        // AppConfig.downloadProgress mirrors the percentage in a static field. It is reset here
        // and set to 100 on completion.
        AppConfig.downloadProgress = 0;
        // The listener methods are called by the download library. Each one that touches views
        // goes through runOnUiThread, which calls the listener's private helpers below.
        FileDownloader.getImpl().create(upgrade.getData().getUrl()).setPath(path).setListener(
                new FileDownloadListener() {
                    @Override
                    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        runOnUiThread(this::onPending);
                    }
                    
                    @Override
                    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        runOnUiThread(this::onConnected);
                    }
                    
                    @Override
                    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Converts the byte counts to a whole percentage. For example, 3,500,000
                        // of 10,000,000 bytes gives 35. When totalBytes is 0 or negative (size
                        // unknown), 0 is reported.
                        int progress = totalBytes > 0 ? (int) ((float) soFarBytes / totalBytes * 100) : 0;
                        AppConfig.downloadProgress = progress;
                        AppConfig.log("下载进度: " + progress);
                        runOnUiThread(() -> onProgressUpdate(progress));
                    }
                    
                    @Override
                    public void blockComplete(BaseDownloadTask task) {
                        System.out.println("---==blockComplete");
                    }
                    
                    @Override
                    public void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                        System.out.println("---==retry");
                        runOnUiThread(this::onRetry);
                    }
                    
                    @Override
                    public void completed(BaseDownloadTask task) {
                        System.out.println("---==completed "+Thread.currentThread().getName());
                        AppConfig.downloadProgress = 100;
                        // Passes the captured path rather than reading a field, so the value stays
                        // the same even if another download has reset the activity's state.
                        runOnUiThread(() -> onDownloaded(path));
                    }
                    
                    @Override
                    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        System.out.println("---==paused");
                    }
                    
                    @Override
                    public void error(BaseDownloadTask task, Throwable e) {
                        String message = e == null ? "unknown error" : e.getMessage();
                        System.out.println("---==error " + message);
                        AppConfig.log("step3:  Upgrade-download-error=" + message);
                        runOnUiThread(() -> onDownloadError(TextUtils.isEmpty(message) ? "unknown error" : message));
                    }
                    
                    @Override
                    public void warn(BaseDownloadTask task) {
                        System.out.println("---==warn");
                    }
                    
                    private void onPending() {
                        setUpgradeStatus(R.string.upgrade_downloading_status);
                    }
                    
                    private void onConnected() {
                        setUpgradeStatus(R.string.upgrade_downloading_status);
                    }
                    
                    private void onProgressUpdate(int progress) {
                        setUpgradeStatus(R.string.upgrade_downloading_progress, progress);
                        downloadProgress.setProgress(progress);
                    }
                    
                    private void onRetry() {
                        setUpgradeStatus(R.string.upgrade_downloading_status);
                    }
                    
                    // Stores the finished path first, because installDownloadedApk reads apkPath.
                    private void onDownloaded(String path) {
                        downloadProgress.setProgress(100);
                        apkPath = path;
                        installDownloadedApk();
                    }
                    
                    // Shows the failure and a reason capped at 120 characters so that the dialog
                    // stays readable, then enables the button as a retry.
                    private void onDownloadError(String message) {
                        if (upgradeStatusText != null) {
                            upgradeStatusText.setText(getString(R.string.upgrade_download_failed)
                                    + "\n" + (message.length() > 120 ? message.substring(0, 120) : message));
                        }
                        downloadProgress.setProgress(0);
                        enableUpgradeButton();
                    }
                }).start();
    }
    
    /**
     * Launches the system install through ApkInstaller for the downloaded file. upgradePending
     * lets onResume show the "install pending" state again if the user comes back without
     * installing.
     */
    public final void installDownloadedApk() {
        if (TextUtils.isEmpty(apkPath)) {
            enableUpgradeButton();
            return;
        }
        upgradePending = true;
        setUpgradeButtonEnabled(false);
        setUpgradeStatus(R.string.upgrade_install_pending);
        new ApkInstaller(this, apkPath).install();
    }
    
    public final void showUpgradeFailed() {
        setUpgradeStatus(R.string.upgrade_download_failed);
        enableUpgradeButton();
    }
    
    /**
     * Enables the button and relabels it with the retry text. It is used after every download
     * failure.
     */
    public final void enableUpgradeButton() {
        setUpgradeButtonEnabled(true);
        if (upgradeButton != null) {
            upgradeButton.setText(R.string.try_upgrade);
        }
    }
    
    /**
     * Sets the status from a string resource, formatted with args, such as the progress
     * percentage. It does nothing before the dialog has been built.
     */
    public final void setUpgradeStatus(int resId, Object... args) {
        if (upgradeStatusText == null) {
            return;
        }
        upgradeStatusText.setText(getString(resId, args));
    }
    
    /**
     * Changes clickability and both kinds of focusability together with enabled, so that neither
     * touch nor key navigation can trigger the button while it is off. The pressed state is also
     * cleared so no highlight remains.
     */
    public final void setUpgradeButtonEnabled(boolean enabled) {
        if (upgradeButton == null) {
            return;
        }
        upgradeButton.setEnabled(enabled);
        upgradeButton.setClickable(enabled);
        upgradeButton.setFocusable(enabled);
        upgradeButton.setFocusableInTouchMode(enabled);
        upgradeButton.setPressed(false);
    }
    
    /**
     * True only after the check has finished and no upgrade is outstanding. Before the check it is
     * false, because upgradeDone is still false.
     */
    public final boolean isUpgradeCleared() {
        return upgradeDone && upgradeInfo == null;
    }
    
    public final void fetchGitConfig() {
        OkHttpClient client = new OkHttpClient.Builder().build();
        Request httpRequest = new Request.Builder()
                                          .url("https://" + AppConfig.gitHost)
                                          .get()
                                          .build();
        AppConfig.log("step: git start ");
        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppConfig.log("step: git onFailure");
                fetchGoogleConfig();
                CrashReport.postCatchedException(new Throwable(
                        "phone_ConfigErr:" + (e == null ? "e=null" : e.getMessage())));
            }
            
            @Override
            public void onResponse(Call httpCall, Response httpResponse) {
                try {
                    // The body is read before the status code is checked, so a non-200 body is
                    // also logged.
                    String body = httpResponse.body().string();
                    Config.logMessage("step: git end " + body);
                    if (httpResponse.code() == 200) {
                        parseAiConfig(body, googleConfigSource);
                    } else {
                        int code = httpResponse.code();
                        runOnUiThread(() -> statusText.setText(statusPrefix + "--git err:" + code));
                        fetchGoogleConfig();
                    }
                } catch (Exception e) {
                    Config.logMessage("step: git exception " + e.getMessage());
                    CrashReport.postCatchedException(new Throwable(
                            "phone_ConfigExcep:" + e.getMessage()));
                    runOnUiThread(() -> statusText.setText(statusPrefix + "--git excep"));
                    fetchGoogleConfig();
                }
            }
        });
    }
    
    /**
     * Second config source, fetched through GoogleConfigClient with a fixed id. On success the
     * result is parsed with serverConfigSource, so a parse failure leads to fetchServerConfig. A
     * fetch error goes straight to fetchServerConfig.
     */
    public final void fetchGoogleConfig() {
        Config.logMessage("step:Get Config Google Start ");
        GoogleConfigClient.fetch("1GW4TA1cKGu2cFh53atmQSd9t05YikemZ", new GoogleConfigClient.GoogleConfigCallback() {
            @Override
            public void onSuccess(String s) {
                Config.logMessage("step:Get Config Google OK " + s);
                parseAiConfig(s, serverConfigSource);
            }
            
            @Override
            public void onError(Exception e) {
                AppConfig.log("step:Get Config Google onError " + e.getMessage());
                CrashReport.postCatchedException(new Throwable(
                        "phone_ConfigGoogleErr:" + e.getMessage()));
                runOnUiThread(() -> statusText.setText(statusPrefix + "--google err"));
                fetchServerConfig();
            }
            
        });
    }
    
    /**
     * Third config source. The URL is built from two string resources. The request has a 5-second
     * connect timeout, a mac header and the current epoch milliseconds as "utc". A successful body
     * is parsed with localConfigSource, so a parse failure leads to loadLocalConfig. A non-success
     * code or an error goes straight to loadLocalConfig.
     */
    public final void fetchServerConfig() {
        Config.logMessage("step:Config Server start ");
        OkHttpUtils.get(getResources().getString(R.string.ios_base_url)
                                + getResources().getString(R.string.ios_domain_name)).connTimeOut(5000).headers(
                "mac", Config.DeviceInfo.mac).params("utc", System.currentTimeMillis()).execute(
                new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Config.logMessage("step:Config Server end " + s);
                        if (response.isSuccessful()) {
                            parseAiConfig(s, localConfigSource);
                        } else {
                            int code = response.code();
                            runOnUiThread(() -> statusText.setText(statusPrefix + "--code:" + code));
                            loadLocalConfig();
                        }
                    }
                    
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        int code = response != null ? response.code() : -1;
                        if (e != null) {
                            Config.logMessage("step:Config Server onError " + e.getMessage());
                        }
                        runOnUiThread(() -> statusText.setText(statusPrefix + "--err:" + code));
                        loadLocalConfig();
                    }
                    
                });
    }
    
    /**
     * Applies the config cached under "ai_key" before any network call. It returns true only if
     * that left AppConfig.cfUtcUrl non-empty. Passing -1 keeps parseAiConfig from saving the copy
     * again, posting msgCheckUpgrade or starting the fallback chain.
     */
    public final boolean tryLocalConfig() {
        try {
            String localAiConfig = (String) PrefsHelper.get(this, "ai_key", "");
            if (!TextUtils.isEmpty(localAiConfig)) {
                parseAiConfig(localAiConfig, -1);
                return !TextUtils.isEmpty(AppConfig.cfUtcUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Decodes the payload from Base64, decrypts it through the native API with a fixed key and
     * parses the JSON into AiMode. It then copies each endpoint and flag from the "ai" object into
     * AppConfig's static fields. This needs the native libraries that initNativeLibs loads. It
     * runs on whichever thread delivered the payload.
     */
    public final void parseAiConfig(String s, int source) {
        try {
            byte[] en = Base64.decode(s.getBytes(), Base64.DEFAULT | Base64.NO_WRAP);
            byte[] de = MyApplication.getJniApi().decodeAESbyComm("BBl6KTHw3T35KUXX".getBytes(), en);
            String jsonStr = new String(de);
            AppConfig.log("step:content " + jsonStr);
            Type type = new TypeToken<AiMode>() {
            }.getType();
            AiMode bean = new Gson().<AiMode>fromJson(jsonStr, type);
            AiMode.AiBean aiBean = bean.getAi();
            AppConfig.upgradeUrl = aiBean.getUpgrade();
            AppConfig.utcUrl = aiBean.getUtc();
            AppConfig.loginUrl = aiBean.getLogin();
            AppConfig.liveListUrl = aiBean.getLive_list2();
            AppConfig.homeTypeContent = aiBean.getHome_type_content();
            AppConfig.detailUrl = aiBean.getDetail();
            AppConfig.searchUrl = aiBean.getSearch();
            AppConfig.secondPageUrl = aiBean.getSecond_page();
            AppConfig.secondRightUrl = aiBean.getSecond_right();
            AppConfig.filterUrl = aiBean.getFilter();
            AppConfig.dlTracker = aiBean.getDl_tracker();
            AppConfig.dlTrackerHttps = aiBean.isDl_tracker_https();
            AppConfig.vodConfig = aiBean.getVod_config();
            AppConfig.dlConfig = aiBean.getDl_config();
            AppConfig.bsAuth = aiBean.getBs_auth();
            AppConfig.bsTm = aiBean.getBs_tm();
            AppConfig.bsBroak = aiBean.getBs_broak();
            AppConfig.registerUrl = aiBean.getRegister();
            AppConfig.bindMb = aiBean.getBind_mb();
            AppConfig.xufei = aiBean.getXufei();
            AppConfig.adImg = aiBean.getAd_img();
            AppConfig.serverQrcode = aiBean.getServer_qrcode();
            AppConfig.cfControlUrl = aiBean.getCf_control();
            AppConfig.cfUtcUrl = aiBean.getCf_utc();
            AppConfig.whatNumber = aiBean.getWhat_number();
            // Only a remotely fetched config is saved as the new cache and moves the flow on to
            // the upgrade check. The cached copy (-1) does neither.
            if (source != -1) {
                PrefsHelper.put(this, "ai_key", s);
                mainHandler.sendEmptyMessage(msgCheckUpgrade);
            }
        } catch (Exception e) {
            AppConfig.log("step:Get Config parse exception:" + e.getMessage());
            if (source == googleConfigSource) {
                fetchGoogleConfig();
            } else if (source == serverConfigSource) {
                fetchServerConfig();
            } else if (source == localConfigSource) {
                loadLocalConfig();
            }
        }
    }
    
    /**
     * Last resort after all remote sources fail. It reports the event to the crash reporter and
     * applies the cached config with -1. That means no upgrade check is posted from here. With no
     * cache, a connection error is shown on the main thread.
     */
    public final void loadLocalConfig() {
        CrashReport.postCatchedException(new Throwable("phone_Loc !!!"));
        AppConfig.log("step:local!!!");
        String localConfig = (String) PrefsHelper.get(this, "ai_key", "");
        if (!TextUtils.isEmpty(localConfig)) {
            parseAiConfig(localConfig, -1);
        } else {
            runOnUiThread(IndexActivity.this::showConnectError);
        }
    }
    
    /**
     * Shows the server-config URL that could not be reached, built the same way as in
     * fetchServerConfig.
     */
    public final void showConnectError() {
        String utcUrl = getResources().getString(R.string.ios_base_url) + getResources().getString(
                R.string.ios_domain_name);
        statusText.setText(statusPrefix + " | Err: Failed to connect " + utcUrl);
    }
    
    /**
     * Sends a HEAD request to AppConfig.cfUtcUrl and keeps the X-Server-Time response header in
     * serverTime. Only onResponse goes on to startAuth, and it does so in finally, so a
     * non-success code or an exception still leads to auth, but with serverTime unset. A non-HTTP
     * URL or onFailure ends the flow here with only a toast. Because requestCfUtc has already set
     * flowStarted, it will not run this step again.
     */
    public final void fetchCfUtc() {
        String utcUrl = AppConfig.cfUtcUrl;
        if (!Config.isHttpUrl(utcUrl)) {
            ToastUtils.show("cfutc is not available");
            return;
        }
        Config.logMessage("step:cf utc start " + utcUrl);
        OkHttpClient client = new OkHttpClient.Builder().build();
        Request httpRequest = new Request.Builder()
                                          .url(utcUrl)
                                          .head()
                                          .build();
        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String msg = e.getMessage();
                Config.logMessage("step: cf utc onFailure " + msg);
                CrashReport.postCatchedException(new Throwable("cf utc onFailure " + msg));
                ToastUtils.show("cfutc onfailure " + e.getMessage());
            }
            
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        // serverTime becomes null if the header is missing, and authenticate then
                        // stops with its "cfutc is empty" toast.
                        serverTime = response.header("X-Server-Time");
                        Config.logMessage("step:cf utc end=" + serverTime);
                    } else {
                        ToastUtils.show("cfutc not 200");
                        Config.logMessage("step:cf utc not 200 " + response.code());
                    }
                    response.close();
                } catch (Exception e) {
                    CrashReport.postCatchedException(new Throwable(
                            "cf utc Exception " + e.getMessage()));
                    Config.logMessage("step:cf utc exception " + e.getMessage());
                } finally {
                    // Auth starts on the main thread because startAuth and authenticate write to
                    // views.
                    runOnUiThread(() -> startAuth());
                }
            }
            
        });
    }
    
    /**
     * Starts the server-time and auth chain once per activity. It is called from several paths:
     * the cached config in initNativeLibs, every "no upgrade" outcome of checkUpgrade, and
     * onResume after an install. For example, with a cached config, initNativeLibs calls it first,
     * and the later call from checkUpgrade finds flowStarted already true and does nothing. The
     * synchronized block matters because these callers run on different threads.
     */
    public final void requestCfUtc() {
        synchronized (this) {
            if (!flowStarted) {
                flowStarted = true;
                mainHandler.sendEmptyMessage(msgFetchCfUtc);
            }
        }
    }
    
    /**
     * Sends a login (isLogin true) or a registration (empty name and password, isLogin false) to
     * AppConfig.cfControlUrl. The JSON body carries the Base64 of the natively encrypted
     * serverTime, the package name and a fixed appver. The credentials, device id and cookie go in
     * headers. It returns early with a toast when serverTime is empty or the URL is invalid.
     */
    public final void authenticate(String name, String pwd, boolean isLogin) {
        if (TextUtils.isEmpty(serverTime)) {
            ToastUtils.show("cfutc is empty,Please exit and re-enter.");
            return;
        }
        statusText.setText(statusPrefix + "-u:" + name);
        String timestampStr = System.currentTimeMillis() + "";
        String url = AppConfig.cfControlUrl;
        String et = Base64.encodeToString(MyApplication.getJniApi().encodeAESbyComm(serverTime.getBytes()),
                Base64.DEFAULT | Base64.NO_WRAP);
        AppConfig.log("step: CF Auth" + (isLogin ? " Login " : " Register ") + "Start " + url);
        if (!AppConfig.isValidUrl(url)) {
            ToastUtils.show("cf control url err");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("encrypted_timestamp", et);
            jsonObject.put("appid", getPackageName());
            jsonObject.put("appver", 20261201);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String host = Uri.parse(url).getHost();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());
        OkHttpClient client = new OkHttpClient.Builder().build();
        // Uses the raw MAC when it is set and otherwise the Android id. This differs from
        // getMacAddress, which also normalizes and rejects all-zero MACs.
        String mac = !TextUtils.isEmpty(Config.DeviceInfo.mac) ? Config.DeviceInfo.mac : getAndroidId();
        Request builder = new Request.Builder()
                                      .url(url)
                                      .header("host", host)
                                      .header("time", timestampStr)
                                      .header("name", name)
                                      .header("password", pwd)
                                      .header("flag", "new")
                                      .header("mac", mac)
                                      .header("cki", CookieHelper.getCookie(IndexActivity.this))
                                      .header("cookiet", "2")
                                      .post(body)
                                      .build();
        // Callbacks run on an OkHttp thread. A failure posts msgRegisterFailed, which shows
        // "-Code:701". A response body is handed to handleAuthResponse on the main thread. In both
        // cases the login button is enabled again.
        client.newCall(builder).enqueue(new Callback() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                try {
                    AppConfig.log("step: CF Auth" + (isLogin ? " Login " : " Register ") + "onFail " + e.getMessage());
                    Message message = mainHandler.obtainMessage();
                    message.what = msgRegisterFailed;
                    mainHandler.sendMessage(message);
                    runOnUiThread(() -> setLoginEnabled(true));
                    CrashReport.postCatchedException(new Throwable(
                            "Auth onError:" + e.getMessage() + ",name=" + MyApplication.userName + ",u=" + url));
                } catch (Exception ex) {
                    AppConfig.log("step: CF Auth" + (isLogin ? " Login " : " Register ") + "Excep " + ex.getMessage());
                }
            }
            
            @Override
            public void onResponse(Call httpCall, Response httpResponse) {
                try {
                    String s = httpResponse.body().string();
                    AppConfig.log("step: CF Auth" + (isLogin ? " Login " : " Register ") + "end " + s);
                    IndexActivity.this.runOnUiThread(() -> {
                        handleAuthResponse(s, name, pwd, isLogin);
                    });
                } catch (Exception e) {
                    CrashReport.postCatchedException(new Throwable(
                            "Auth excep:" + e.getMessage()));
                    AppConfig.log("step:Auth Exception=" + e.getMessage());
                    ToastUtils.show("Auth exception " + e.getMessage());
                }
                runOnUiThread(() -> setLoginEnabled(true));
            }
            
        });
    }
    
    /**
     * 处理登录/注册响应。
     * flag=0 时按 isLogin 取 1(登录) 或 2(注册)。
     */
    public final void handleAuthResponse(String s, String name, String pwd, boolean isLogin) {
        try {
            Gson gson = new Gson();
            ApiCommonModel dm = gson.fromJson(s, ApiCommonModel.class);
            // Decides the branch from the server flag. A flag of 0 falls back to the request type.
            // For example, flag 0 with isLogin true becomes 1, flag 0 with isLogin false becomes
            // 2, and flag 3 goes to the "other flag" branch at the end.
            int flag = dm.getFlag() == 0 ? (isLogin ? 1 : 2) : dm.getFlag();
            // ===== flag=2 → 注册逻辑 =====
            if (flag == 2) {
                int code = dm.getCode();
                // A successful registration carries the new "name,pwd" in data. It is stored and
                // then used right away for a login. If the stored value is not two 12-character
                // parts, retryAuth reads the storage and reports the problem.
                if (code == 0) {
                    String data = dm.getData();
                    if (!TextUtils.isEmpty(data)) {
                            UserInfoStore.save(IndexActivity.this, data);
                    }
                    // 注册成功 → 用本地账号重新登录验证
                    String localUserInfo = UserInfoStore.load(IndexActivity.this);
                    if (localUserInfo != null && localUserInfo.contains(",")) {
                        String u = localUserInfo.split(",")[0];
                        String p = localUserInfo.split(",")[1];
                        if (u.length() == 12 && p.length() == 12) {
                            authenticate(u, p, true);
                            return;
                        }
                    }
                    retryAuth();
                } else if (code == -5) {
                    userInfoLayout.setVisibility(View.GONE);
                    registerLayout.setVisibility(View.VISIBLE);
                } else {
                    // Codes -1 to -4 are also sent to the crash reporter. Any other code only
                    // shows on the status line.
                    if (code == -4 || code == -3 || code == -2 || code == -1) {
                            statusText.setText(statusPrefix + "--Regist Code " + code);
                            CrashReport.postCatchedException(new Throwable(
                                    "Mobile register not 0:" + s));
                    } else {
                            statusText.setText(statusPrefix + "--Regist Code " + code);
                    }
                }
                return;
            }
            // ===== flag=1 → 登录逻辑 =====
            if (flag == 1) {
                // 本地已有账号 → 存储本次账号；否则优先存储响应中的账号
                String localUserInfo = UserInfoStore.load(IndexActivity.this);
                // Decides which credentials to store. If an account is already stored, the ones
                // just sent replace it. Without one, the account returned in data is preferred,
                // then the sent values. Empty values are never written.
                if (!TextUtils.isEmpty(localUserInfo) && localUserInfo.contains(",")) {
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
                        UserInfoStore.save(IndexActivity.this, name + "," + pwd);
                    }
                } else if (!TextUtils.isEmpty(dm.getData())) {
                    UserInfoStore.save(IndexActivity.this, dm.getData());
                } else if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
                    UserInfoStore.save(IndexActivity.this, name + "," + pwd);
                }
                // Parses the same body again as MobileAuthModel, because the code, remaining days
                // and message live in that model.
                MobileAuthModel model = gson.fromJson(s, MobileAuthModel.class);
                String authName = name;
                String authPwd = pwd;
                // A login answered to an empty-credential registration has no name or password of
                // its own, so the values stored just above are used for the session.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
                     String localUserInfo2 = UserInfoStore.load(IndexActivity.this);
                    if (localUserInfo2 != null && localUserInfo2.contains(",")) {
                        authName = localUserInfo2.split(",")[0];
                        authPwd = localUserInfo2.split(",")[1];
                    }
                }
                handleAuthModel(model, authName, authPwd, model.getUser_days(), model.getMessage());
                return;
            }
            // 其他 flag
            if (isLogin) {
                MobileAuthModel model = gson.fromJson(s, MobileAuthModel.class);
                handleAuthModel(model, name, pwd, model.getUser_days(), model.getMessage());
            } else {
                handleRegisterResponse(s);
            }
        } catch (Exception e) {
            AppConfig.log("step4: Auth parse exception=" + e.getMessage());
            CrashReport.postCatchedException(new Throwable("Auth parse excep:" + s + ",e=" + e.getMessage()));
            // On a parse failure the body is still tried against the model for its request type. A
            // second failure on the login path is swallowed, which leaves the status unchanged.
            if (isLogin) {
                try {
                    Gson gson2 = new Gson();
                    MobileAuthModel model = gson2.fromJson(s, MobileAuthModel.class);
                    handleAuthModel(model, name, pwd, model.getUser_days(), model.getMessage());
                } catch (Exception ex) {
                }
            } else {
                handleRegisterResponse(s);
            }
        }
    }

    /** 处理注册响应 */
    public final void handleRegisterResponse(String s) {
        try {
            Gson gson = new Gson();
            ApiCommonModel model = gson.fromJson(s, ApiCommonModel.class);
            int code = model.getCode();
            if (code == 0) {
                UserInfoStore.save(IndexActivity.this, model.getData());
                retryAuth();
            } else if (code == -5) {
                userInfoLayout.setVisibility(View.GONE);
                registerLayout.setVisibility(View.VISIBLE);
            } else if (code == -4 || code == -3 || code == -2 || code == -1) {
                statusText.setText(statusPrefix + "--Regist Code " + code);
                CrashReport.postCatchedException(new Throwable("Mobile register not 0:" + s));
            }
        } catch (Exception e) {
            AppConfig.log("step4-1:  Register-end=" + e.getMessage());
            statusText.setText(statusPrefix + "--Regist exception " + e.getMessage());
            CrashReport.postCatchedException(new Throwable("Mobile register excep:" + s + ",e=" + e.getMessage()));
        }
    }

    /**
     * Maps the login result code to an outcome. Codes 100, 101 and 20 are accepted: they select
     * the media player, store "name,pwd", set the session fields on MyApplication and post
     * msgLoginOk. Every other code shows a prefixed error through postErrorMessage. For example,
     * code 3 with message "x" shows "<prefix>--err:103-x".
     */
    public final void handleAuthModel(MobileAuthModel model, String name, String pwd, String userDays, String message) {
        try {
            switch (model.getCode()) {
                case 100:
                case 101:
                    setPlayerType("MEDIA_PLAY");
                    //校验成功则记忆输入的账号密码；逗号用作分割符。
                    UserInfoStore.save(IndexActivity.this, name+","+pwd);
                    MyApplication.userName = name;
                    MyApplication.userPassword = pwd;
                    // userDays is kept as the server's string. Code 20 below stores "0" instead
                    // and shows the server message as a toast.
                    MyApplication.remainingDays = userDays;
                    mainHandler.sendEmptyMessage(msgLoginOk);
                    break;
                case 20:
                    setPlayerType("MEDIA_PLAY");
                    //校验成功则记忆输入的账号密码；逗号用作分割符。
                    UserInfoStore.save(IndexActivity.this, name + "," + pwd);
                    MyApplication.userName = name;
                    MyApplication.userPassword = pwd;
                    MyApplication.remainingDays = "0";
                    Toast.makeText(IndexActivity.this, message + "", Toast.LENGTH_LONG).show();
                    mainHandler.sendEmptyMessage(msgLoginOk);
                    break;
                case 1:
                    postErrorMessage("101-" + model.getMessage());
                    break;
                case 2:
                    postErrorMessage("102-" + model.getMessage());
                    break;
                case 3:
                    postErrorMessage("103-" + model.getMessage());
                    break;
                case 4:
                    postErrorMessage("104" + model.getMessage());
                    break;
                case 5:
                    postErrorMessage("105-" + model.getMessage());
                    //账号密码错误
                    Toast.makeText(this, "帳戶密碼錯誤", Toast.LENGTH_LONG).show();
                    break;
                case 6:
                    postErrorMessage("106-" + model.getMessage());
                    break;
                case 30:
                    postErrorMessage("130-" + model.getMessage());
                    break;
                case 8:
                    postErrorMessage("108-" + model.getMessage());
                    break;
                case 9:
                    postErrorMessage("109-" + model.getMessage());
                    break;
                case 10:
                    postErrorMessage("110-" + model.getMessage());
                    Toast.makeText(this, "帳戶不可用", Toast.LENGTH_LONG).show();
                    break;
                case 102:
                    postErrorMessage("1002-" + model.getMessage());
                    break;
                // Codes not listed are shown with the "1000-" prefix and reported to the crash
                // reporter along with the code and message.
                default:
                    postErrorMessage("1000-" + model.getMessage());
                    CrashReport.postCatchedException(new Throwable("login fail:code=" + model.getCode() + ",msg=" + model.getMessage()));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the text in a Message for errorHandler, so callers on any thread have it shown on the
     * main thread.
     */
    public final void postErrorMessage(String msg) {
        Message message = new Message();
        message.obj = msg;
        errorHandler.sendMessage(message);
    }

    /**
     * Changes clickability and the pressed look only. The button stays enabled and focusable.
     */
    public final void setLoginEnabled(boolean enabled) {
        if (enabled) {
            loginButton.setClickable(true);
            loginButton.setPressed(true);
        } else {
            loginButton.setClickable(false);
            loginButton.setPressed(false);
        }
    }

    /**
     * Maps a player name to AppConfig.playerType: "MEDIA_PLAY" gives 1, "IJK_HW" gives 2 and
     * "IJK_SF" gives 3. Any other name also gives 2.
     */
    public final void setPlayerType(String type) {
        if ("MEDIA_PLAY".equals(type)) {
            AppConfig.playerType = 1;
        } else if ("IJK_HW".equals(type)) {
            AppConfig.playerType = 2;
        } else if ("IJK_SF".equals(type)) {
            AppConfig.playerType = 3;
        } else {
            AppConfig.playerType = 2;
        }
    }

    public final void fetchLiveList() {
        String url = AppConfig.liveListUrl + LocaleUtils.currentLanguage() + ".txt";
        if (!AppConfig.isValidUrl(url)) {
            return;
        }
        AppConfig.log("step:LiveList start " + url);
        String host = Uri.parse(url).getHost();
        GetRequest request = OkHttpUtils.get(url).headers("host", host)
                .headers("Accept",
                        "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp," +
                                "image/apng,*/*;q=0.8,application/signed-exchange;v=b3")
                .headers("User-Agent",
                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 " +
                                "(KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36")
                .headers("Content-Type", "application/json;charset=UTF-8");
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                AppConfig.log("step5:  LiveList1-end=" + s);
                try {
                    // Decrypts the list the same way as the config. If this fails, the status
                    // shows "list excep" and the raw text is still passed on, which then fails to
                    // parse or fails the code check in loadChannelList.
                    byte[] en = Base64.decode(s.getBytes(), Base64.DEFAULT | Base64.NO_WRAP);
                    byte[] de = MyApplication.getJniApi().decodeAESbyComm("BBl6KTHw3T35KUXX".getBytes(), en);
                    s = new String(de);
                    AppConfig.log("step5:  LiveList2-end=" + s);
                } catch (Exception e) {
                    runOnUiThread(IndexActivity.this::showListException);
                    CrashReport.postCatchedException(new Throwable("list excep" + e.getMessage()));
                }
                loadChannelList(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A download error only shows a status. Nothing retries, so the flow stops on this
                // screen.
                runOnUiThread(IndexActivity.this::showListError);
                CrashReport.postCatchedException(new Throwable("list err" + e.getMessage()));
                AppConfig.log("step5:  LiveList-end failed >> " + e.getMessage());
            }
        });
    }

    private void showListError() {
        statusText.setText(statusPrefix + "- list err");
    }

    private void showListException() {
        statusText.setText(statusPrefix + "- list excep");
    }

    /**
     * Builds the channel model on a worker thread. It puts a favorites category first, turns each
     * category into a TypeBean, and turns each channel into a ChannelBean. These are added to the
     * channels, channelsById and channelsByType collections of MyApplication, which are appended
     * to here and never cleared. It also restores the last played channel. On success it sets
     * channelListParsed and posts msgEnterHome.
     */
    public final void loadChannelList(String s) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The saved "memory_channel" id, or -1, is compared with each channel id below to
                // restore the last position.
                MyApplication.lastEpgIndex = (Integer) PrefsHelper.get(IndexActivity.this, "memory_channel", -1);
                MyApplication.getInstance();
                List<FavBean> list = MyApplication.favSqliteUtils.queryFavAll();
                AppConfig.log("step5-local:  Local end=lastid=" + MyApplication.lastEpgIndex + "--favsize=" + list.size());
                try {
                    // An empty body, a null parse result or a non-zero code returns without
                    // setting channelListParsed, so home does not open.
                    if (TextUtils.isEmpty(s)) {
                        AppConfig.log("step5-list:  list is empty");
                        return;
                    }
                    channelList = new AppListData();
                    Type type = new TypeToken<AppListData>() {
                    }.getType();
                    channelList = new Gson().fromJson(s, type);
                    if (channelList == null || channelList.getCode() != 0) {
                        AppConfig.log("step5-list:  list code is not 0");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppConfig.log("step5-list:  list code parse exec.");
                }
                try {
                    List<HomeDataBean> typeDataList = channelList.getData();
                    // The favorites category uses id 1000 and an empty list. It therefore gets a
                    // TypeBean, but the channel loop below skips it and it gets no channelsByType
                    // entry.
                    HomeDataBean hdb = new HomeDataBean();
                    hdb.setClassifyId(1000);
                    hdb.setClassify("收藏&Collection");
                    hdb.setList(new ArrayList<HomeDataBean.ListBean>());
                    typeDataList.add(0, hdb);
                    for (int i = 0; i < typeDataList.size(); i++) {
                        TypeBean typeBean = new TypeBean();
                        typeBean.setClassfyId(typeDataList.get(i).getClassifyId());
                        typeBean.setName(typeDataList.get(i).getClassify());
                        typeBean.setIcon(typeDataList.get(i).getIcon());
                        MyApplication.getInstance().types.add(typeBean);
                        List<HomeDataBean.ListBean> channelData = typeDataList.get(i).getList();
                        List<ChannelBean> channels = new ArrayList<>();
                        if (channelData != null && channelData.size() > 0) {
                            for (int c = 0; c < channelData.size(); c++) {
                                HomeDataBean.ListBean channel = channelData.get(c);
                                if (channel != null) {
                                    ArrayList<EncryptUrlModel> playUrls = new ArrayList<>();
                                    // Each channel's url field is a JSON array of objects, and
                                    // every key and value pair becomes one EncryptUrlModel. For
                                    // example, [{"a":"u1"},{"b":"u2","c":"u3"}] yields three
                                    // entries in that order.
                                    JSONArray jsonArray = new JSONArray(channel.getUrl());
                                    for (int urlIndex = 0; urlIndex < jsonArray.length(); urlIndex++) {
                                        JSONObject jsonObject = (JSONObject) jsonArray.get(urlIndex);
                                        Iterator<String> iterator = jsonObject.keys();
                                        while (iterator.hasNext()) {
                                            String key = String.valueOf(iterator.next());
                                            EncryptUrlModel urlModel = new EncryptUrlModel(key, jsonObject.optString(key));
                                            playUrls.add(urlModel);
                                        }
                                    }
                                    ChannelBean channelBean = new ChannelBean();
                                    channelBean.setChannelId(Integer.valueOf(channel.getId()));
                                    channelBean.setClassifyId(channel.getClassifyId());
                                    channelBean.setChannelName(channel.getDname());
                                    channelBean.setChannelIcon(channel.getIcon());
                                    // Left-pads the order to three digits so that it sorts as
                                    // text. For example, "7" becomes "007", "42" becomes "042",
                                    // and "123" or longer stays the same.
                                    if (channel.getOrder().length() == 2) {
                                        channelBean.setOrder("0" + channel.getOrder());
                                    } else if (channel.getOrder().length() == 1) {
                                        channelBean.setOrder("00" + channel.getOrder());
                                    } else {
                                        channelBean.setOrder(channel.getOrder());
                                    }
                                    channelBean.setPlayUrls(playUrls);
                                    channelBean.setIsrev(channel.getIsrev());
                                    // When AppConfig.crCheck is on, channels in the last category
                                    // have cr set to false.
                                    if (AppConfig.crCheck && i == typeDataList.size() - 1) {
                                        channelBean.setCr(false);
                                    }
                                    // Marks the channel as a favorite when its id matches a stored
                                    // favorite. While scanning, each favorite passed is put into
                                    // the favorites map keyed by channel id, and later puts of the
                                    // same id overwrite earlier ones.
                                    if (list.size() > 0) {
                                        for (int y = 0; y < list.size(); y++) {
                                            MyApplication.getInstance().favorites.put(list.get(y).getChannelId(), list.get(y));
                                            if (list.get(y).getChannelId().equals("" + channelBean.getChannelId())) {
                                                channelBean.setFavorite(true);
                                                break;
                                            }
                                        }
                                    }
                                    // Remembers the category index and position of the last played
                                    // channel, along with the bean itself.
                                    if (MyApplication.lastEpgIndex == channelBean.getChannelId()) {
                                        MyApplication.lastTypeIndex = i;
                                        MyApplication.lastChannelIndex = c;
                                        MyApplication.currentChannel = channelBean;
                                    }
                                    MyApplication.getInstance().channels.add(channelBean);
                                    if (MyApplication.getInstance().channelsById != null) {
                                        // The first channel seen with a given id is kept in
                                        // channelsById. Later duplicates are still added to
                                        // channels and to their category.
                                        if (!MyApplication.getInstance().channelsById.containsKey(channelBean.getChannelId())) {
                                            MyApplication.getInstance().channelsById.put(channelBean.getChannelId(), channelBean);
                                        }
                                    }
                                    channels.add(channelBean);
                                }
                            }
                            MyApplication.getInstance().channelsByType.put(typeDataList.get(i).getClassifyId(), channels);
                            // If no source has been chosen yet, the id of the last category is
                            // used, but only when that category has channels.
                            if (i == typeDataList.size() - 1) {
                                if (MyApplication.currentSource == -1) {
                                    MyApplication.currentSource = typeDataList.get(i).getClassifyId();
                                }
                            }
                        }
                    }
                    // With no saved channel found, it starts from the first parsed channel and
                    // looks up the index of its category in types.
                    if (MyApplication.lastTypeIndex == -1) {
                        if (MyApplication.getInstance().channels != null && MyApplication.getInstance().channels.size() > 0) {
                            MyApplication.currentChannel = MyApplication.getInstance().channels.get(0);
                            MyApplication.lastEpgIndex = MyApplication.currentChannel.getChannelId();
                            MyApplication.lastChannelIndex = 0;
                            MyApplication.lastTypeIndex = 0;
                            for (int m = 0; m < MyApplication.getInstance().types.size(); m++) {
                                if (MyApplication.getInstance().types.get(m).getClassfyId() == MyApplication.currentChannel.getClassifyId()) {
                                    MyApplication.lastTypeIndex = m;
                                    break;
                                }
                            }
                        }
                    }
                    AppConfig.log("step5-list:  success size=" + MyApplication.getInstance().channels.size() + "--sizemap=" + MyApplication.getInstance().channelsById.size() +
                            "--startplay=" + MyApplication.lastEpgIndex + "|" + MyApplication.currentChannel.getChannelName() + "|" + MyApplication.lastTypeIndex + "|" + MyApplication.lastChannelIndex + "|" +
                            "lastid=" + MyApplication.currentSource);
                    channelListParsed = true;
                    mainHandler.sendEmptyMessage(msgEnterHome);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppConfig.log("step5-list:  try exec.");
                }
            }
        }).start();
    }
    
    /**
     * Returns from the system screen that grants permission to install unknown apps. If the
     * permission is now granted and a download exists, the install is started again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ApkInstaller.REQUEST_CODE && getPackageManager().canRequestPackageInstalls()
                    && !TextUtils.isEmpty(apkPath)) {
            new ApkInstaller(this, apkPath).install();
        }
    }
    
    /**
     * Closes the activity and then ends the whole process, so back from this screen does not leave
     * background work or app state alive.
     */
    @Override
    public void onBackPressed() {
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    /**
     * Registers for TVBusEvent before anything can post one. Views are bound before the permission
     * flow starts the steps that write to them. Subscriptions are loaded in parallel because
     * nothing in this flow waits for them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        EventBus.getDefault().register(this);
        bindViews();
        requestPermissions();
        querySubscriptions();
    }
    
    /**
     * Loads saved subscriptions on a worker thread. The key's second "_" piece is parsed as
     * "yyyy-MM-dd HH:mm". Entries later than the current time are kept in
     * MyApplication.subscriptions, and the others are deleted from the database. The current time
     * is formatted in the America/Sao_Paulo zone and both strings are parsed in the default zone,
     * so the comparison is of wall-clock text in that zone. A key that does not parse throws,
     * which stops the loop, and the exception is logged.
     */
    public final void querySubscriptions() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //这里查询的时候同时对所有订阅时间进行过期和未过期时间的验证
                    MyApplication.getInstance();
                    List<SubBean> list = MyApplication.sqliteUtils.querySubAll();
                    if (list != null && list.size() > 0) {
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("America/Sao_Paulo"));
                        String d1 = simpleDateFormat1.format(new Date());
                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        for (int s = 0; s < list.size(); s++) {
                            String st = list.get(s).getSub_key().split("_")[1];
                            long stime = simpleDateFormat2.parse(st).getTime();
                            long ntime = simpleDateFormat2.parse(d1).getTime();
                            if (stime > ntime) {
                                MyApplication.getInstance().subscriptions.put(list.get(s).getSub_key(), list.get(s));
                            } else {
                                MyApplication.getInstance();
                                MyApplication.sqliteUtils.deleteSub(list.get(s).getSub_key());
                            }
                        }
                    }
                    AppConfig.log("订阅查询完成" + MyApplication.getInstance().subscriptions.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    
    /**
     * Loads the native libraries on a worker thread before any config is decrypted. With a usable
     * cached config it starts the auth chain and the upgrade check at once and still fetches a
     * fresh config. Without one it waits for the fetch. The fresh config posts msgCheckUpgrade
     * again, which the upgradeChecking guard ignores.
     */
    public final void initNativeLibs() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MyApplication.loadNativeLibs();
                boolean hasLocal = tryLocalConfig();
                if (hasLocal) {
                    requestCfUtc();
                    mainHandler.sendEmptyMessage(msgCheckUpgrade);
                    mainHandler.sendEmptyMessage(msgFetchGitConfig);
                } else {
                    mainHandler.sendEmptyMessage(msgFetchGitConfig);
                }
            }
        }).start();
    }
    
    /**
     * The whole startup chain begins only after permissions are granted. If they are denied, a
     * dialog is shown and no further step runs.
     */
    public final void requestPermissions() {
        PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                AppConfig.log("step1:权限通过，开始初始化Jni so");
                initNativeLibs();
            }
            
            @Override
            public void onDenied() {
                AppConfig.log("step1:权限拒绝，弹窗");
                PermissionHelper.showPermissionDeniedDialog(IndexActivity.this);
            }
            
        });
    }
    
    /**
     * Dismisses the dialog so that its window does not outlive the activity, and unregisters from
     * the event bus registered in onCreate.
     */
    @Override
    public void onDestroy() {
        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
            upgradeDialog = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    
    /**
     * Records that the stream service reported "onInited". The enter-home check only logs this
     * flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TVBusEvent event) {
        if (event.event.equals("onInited")) {
            tvInited = true;
        }
    }
    
    /**
     * True when the installed versionCode has reached the offered version. For example, installed
     * 57 with offered 57 gives true, and installed 56 gives false. A missing offer or a failed
     * package lookup gives false.
     */
    public final boolean isUpgradeInstalled() {
        if (upgradeInfo == null || upgradeInfo.getData() == null) {
            return false;
        }
        try {
            int currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            return currentVersion >= upgradeInfo.getData().getVersion();
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Runs each time the user returns, including after leaving the system installer. When the new
     * version is installed, the offer is cleared, the dialog is closed and auth continues through
     * requestCfUtc. If an install was launched but has not finished, the dialog shows the pending
     * status and the button is enabled again so that the user can start the install once more.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (upgradeInfo == null) {
            return;
        }
        if (isUpgradeInstalled()) {
            clearUpgradeInfo();
            if (upgradeDialog != null) {
                upgradeDialog.dismiss();
                upgradeDialog = null;
            }
            requestCfUtc();
        } else if (upgradePending) {
            showUpgradeDialog(upgradeInfo);
            setUpgradeStatus(R.string.upgrade_install_pending);
            setUpgradeButtonEnabled(true);
            upgradeButton.setText(R.string.upgrade);
        }
    }
}
