/*
 * Downloads an APK when it receives a download broadcast and then announces the file for
 * installation. onReceive picks a save directory by API level, copies the broadcast extras into
 * fields and calls startDownload. startDownload reuses an existing file whose MD5 matches the
 * expected value; otherwise it queues an okdownload task. When the task completes it sends
 * ACTION_INSTALL with the file path, and on error it retries after one second while retries
 * remain. The fields carry state from onReceive to the asynchronous callbacks, so a later
 * broadcast overwrites them.
 */
package com.calvemex.android.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.tordarel.utils.common.Debuger;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4;
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist;
import com.tencent.bugly.crashreport.CrashReport;

import app.bitmap.AppConfig;

import app.utils.FileMd5Utils;
import app.utils.StringUtils;

import app.log.Logger;

import java.io.File;
import java.util.List;
import java.util.Map;

public class MsgBroadcastReceiver extends BroadcastReceiver {

    public String message = "";
    public String type = "";
    public String url = "";
    public String version = "";
    public String packageName = "";
    public String md5 = "";
    public Context context;
    public String logTag = "MsgBroadcastReceiver";
    /**
     * Decremented only on an ERROR end and never reset by onReceive, so one receiver instance
     * retries at most three times in total across all its downloads.
     */
    public int retryCount = 3; //重试下载次数
    public Activity activity;

    public PopupWindow popupWindow;
    public Button button;

    public MsgBroadcastReceiver(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any click dismisses popupWindow, so it must be set before this listener is used; only a
     * click on button goes on to install.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            if (v == button) {
                installApk();
            }
        }
    };

    public final void startDownload() {

        // A null or empty url ends the call with no download and no broadcast.
        if (url == null || url.equals("")) {
            return;
        }
        // saveDir ends with "/", so for package "pkg" and version "1.2" the path is saveDir +
        // "pkg_1.2.apk", the same name the download task uses.
        String apkPath = saveDir;
        apkPath += packageName + "_" + version + ".apk";
        final File apkFile = new File(apkPath);

        // An existing file is reused only when an expected MD5 is given and matches; a blank md5
        // or a mismatch always leads to a new download.
        if (apkFile.exists()) {
            //判断md5有效否
            if (!StringUtils.isEmptyTrimmed(md5)) {
                String md5Str = FileMd5Utils.md5OfFile(apkFile);
                if (md5Str.equals(md5)) {
                    //  传递apk安装包路径
                    sendInstallBroadcast(apkPath);
                    return;
                }
            }
        }

        File file = new File(saveDir);
        if (!file.exists()) {
            try {
                file.mkdirs();
                Log.d("readSDCard", file.getAbsolutePath());
            } catch (Exception e) {
                Log.e(logTag, e.getMessage());
            }
        }

        String filename = packageName + "_" + version + ".apk";
        // Progress callbacks are limited to one per 300 ms. With setPassIfAlreadyCompleted the
        // library may skip a task it already records as completed.
        final DownloadTask task = new DownloadTask.Builder(url, file)
                .setFilename(filename).setMinIntervalMillisCallbackProcess(300).setPassIfAlreadyCompleted(true).setPriority(10).build();

        task.enqueue(new DownloadListener4() {

            @Override
            public void taskStart(DownloadTask task) {
            }

            @Override
            public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void infoReady(DownloadTask task, BreakpointInfo info, boolean fromBreakpoint, Listener4Assist.Listener4Model model) {

            }

            @Override
            public void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset) {

            }

            @Override
            public void progress(DownloadTask task, long currentOffset) {

                Debuger.printfError(logTag, String.valueOf(currentOffset));
            }

            @Override
            public void blockEnd(DownloadTask task, int blockIndex, BlockInfo info) {

            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener4Assist.Listener4Model model) {
                Debuger.printfError(logTag, cause.toString());

                // Only COMPLETED triggers installation, using the file the task actually wrote.
                // Other causes, and ERROR once retries are exhausted, end silently.
                if (cause == EndCause.COMPLETED) {
                    sendInstallBroadcast(task.getFile().getAbsolutePath());
                } else if (cause == EndCause.ERROR && retryCount > 0) {
                    Logger.logError("下载错误-----" + realCause.getMessage());
                    retryCount--;
                    // Off the main thread the retry sleeps one second and restarts inline. On the
                    // main thread it posts a one-second delay instead, using a Handler bound to
                    // the current looper, so the UI thread is not blocked.
                    if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                        try {
                            Thread.sleep(1000);
                            startDownload();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        new Handler().postDelayed(() -> retryDownload(), 1000);
                    }

                    // Counting down from 3, the count reaches 1 after the second failure, so the
                    // error is reported once per receiver.
                    if (retryCount == 1) {
                        CrashReport.postCatchedException(realCause);
                    }
                }
            }

            public final void retryDownload() {
                startDownload();

            }
        });
    }

    public String saveDir;

    /**
     * Uses the context stored by onReceive, so onReceive must have run first.
     */
    public final void sendInstallBroadcast(String apkPath) {
        Intent intent = new Intent();
        intent.setAction(AppConfig.Actions.ACTION_INSTALL);
        intent.putExtra("install_path", apkPath);
        context.sendBroadcast(intent);
        Debuger.printfError(logTag, apkPath);

    }

    /**
     * installApk reads this field, not the local variable of the same name in startDownload.
     */
    public String apkPath = "";


    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity. The file URI
     * and package-archive MIME type ask the system to open its installer, and any failure is only
     * printed.
     */
    public final void installApk() {
        Intent intent = new Intent();
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            File file = new File(apkPath);
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Up to API 25 the file goes to the external storage root; later versions use the app's
        // private files directory. Both paths end with "/" because the file name is appended
        // directly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            saveDir = Environment.getExternalStorageDirectory() + "/";
        } else {
            saveDir = context.getFilesDir().getAbsolutePath() + "/";
        }

        // Any other action returns before the fields change or a download starts.
        if (AppConfig.Actions.ACTION_DOWNLOAD.equals(intent.getAction())) {
            url = intent.getStringExtra("url");
            version = intent.getStringExtra("version");
            packageName = intent.getStringExtra("pkgname");
            message = intent.getStringExtra("msg");
            type = intent.getStringExtra("type");
            md5 = intent.getStringExtra("md5");
            System.out.println("===========onReceive===========");
        } else {
            return;
        }

        startDownload();
    }
}
