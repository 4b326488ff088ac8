/*
 * Runs a one-key diagnostics screen for a stream. It reads a serialized OneKey from the launching
 * intent, shows the tracker auth result and counts P2P peers for the key's stream ids. It also
 * pings a host taken from the stream's HTTP connections and downloads a test file to measure
 * throughput. Download progress callbacks add raw speed samples to a shared list, recompute the
 * running average, and pass a formatted string to updateSpeed, which refreshes the labels and
 * moves the dashboard needle. showSpeedAnimation parses the number back out of that string, maps
 * it onto the dial with speedToVelocity, and uses canAnimate so only one needle animation runs at
 * a time.
 */
package com.calvemex.android.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.tordarel.p2ptrans.P2PTrans;
import cn.tordarel.utils.common.Debuger;
import cn.tordarel.utils.common.SuperDownloadManager;

import com.liulishuo.okdownload.DownloadTask;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.model.OneKey;
import com.zalsator.android.view.DashboardView;
import com.yc.netlib.ping.PingView;

import app.async.AsyncExecutor;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.internal.CustomAdapt;

import app.network.Config;

import org.json.JSONException;
import org.json.JSONObject;

import app.utils.FileUtil;
import app.utils.TorrentCache;

import app.task.AsyncStreamTask;

import util.StringUtil;

import threading.ExecutorProvider;

/**
 * 一键巡航服务测试界面
 */

public class OneKeyCruiseActivity extends AppCompatActivity implements CustomAdapt {

    public OneKey oneKey;
    public DashboardView dashboardView;
    public TextView speedText, avgSpeedText, authText,
    peerCountText, listCountText, connCountText,
    connUrlText;
    public PingView pingView;
    /**
     * Two decimal places with a point and ASCII digits whatever the device's locale; the same
     * pattern formats both the live speed and avgSpeed, so the strings later parsed by
     * showSpeedAnimation always have this shape.
     */
    public DecimalFormat speedFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    public String logTag = "OneKeyCruiseActivity";
    /**
     * Cleared when a needle animation starts and set again when it ends or is cancelled; while it
     * is false, showSpeedAnimation drops new readings instead of queuing them.
     */
    public boolean canAnimate = true;
    /**
     * Default download targets, replaced by the OneKey's list when that list is non-empty;
     * startSpeedTest only ever uses the first entry.
     */
    public List<String> testUrls;
    
    // 测速相关
    public List<Float> speedSamples = new ArrayList<>();
    /**
     * Average of all samples divided by 1024, the same unit as the live readings; it stays at its
     * previous value until the sample total is positive.
     */
    public float avgSpeed = 0;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_one_key_cruise);
    MyApplication.getInstance().addActivity(this);
    avgSpeedText = findViewById(R.id.avgSpeed);
    speedText = findViewById(R.id.speed);
    authText = findViewById(R.id.auth);
    dashboardView = findViewById(R.id.dashboardView);
    pingView = findViewById(R.id.pingTest);
    peerCountText = findViewById(R.id.peerCount);
    listCountText = findViewById(R.id.listCount);
    connCountText = findViewById(R.id.connCount);
    connUrlText = findViewById(R.id.connUrl);

    // The intent extra must carry a Serializable OneKey under this key; without it the activity
    // calls finish().
    testUrls = Arrays.asList(getResources().getStringArray(R.array.speed_test_urls));
    oneKey = (OneKey) getIntent().getSerializableExtra("OneKey");
    if (oneKey != null) {
      List<String> keyTestUrls = oneKey.getTestUrls();
      if (keyTestUrls != null && !keyTestUrls.isEmpty()) {
        testUrls = keyTestUrls;
      }
      
      // 检查鉴权信息
      checkAuthStatus();
      
      String streamId = oneKey.getStreamId();
      int port = oneKey.getPort();
      // Peer count and ping both need a stream id and a non-zero port, so a missing port skips
      // both.
      if (!StringUtil.isEmpty(streamId) && port != 0) {
        int connCount = countPeers(port, streamId);
        connCountText.setText(getString(R.string.fmt_conn_count, connCount));
        pingStream(port, streamId);
      }
      
      List<String> streamIds = oneKey.getStreamIds();
      if (streamIds != null && !streamIds.isEmpty() && port != 0) {
        listCountText.setText(getString(R.string.fmt_list_count, streamIds.size()));
        int peerSum = 0;
        // Each countPeers call is a synchronous P2PTrans query made here on the main thread during
        // onCreate, so a long stream list adds one query per id.
        for (String id : streamIds) {
          int peerCount = countPeers(port, id);
          peerSum += peerCount;
        }
        peerCountText.setText(getString(R.string.fmt_peer_count, peerSum));
      } else {
        listCountText.setText(getString(R.string.fmt_list_count, 0));
        peerCountText.setText(getString(R.string.fmt_peer_count, 0));
      }
    } else {
      finish();
    }

    // 启动测速
    startSpeedTest();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  // 检查鉴权状态
  public final void checkAuthStatus() {
    // The tracker auth callback is expected to be a JSON object with an integer "code" field.
    String authCallBack = P2PTrans.getTrackerAuthCallBack();
    if (!StringUtil.isEmpty(authCallBack)) {
      try {
        JSONObject jsonObject = new JSONObject(authCallBack);
        int code = jsonObject.getInt("code");
        
        // Code 200 is shown as failed and 300 as passed; any other code is shown as a timeout. A
        // JSON parse error leaves the label unchanged.
        switch (code) {
          case 200:
            authText.setText("app鉴权：鉴权失败");
            break;
          case 300:
            authText.setText("app鉴权：鉴权通过");
            break;
          default:
            authText.setText("app鉴权：鉴权超时");
            break;
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else {
      authText.setText("app鉴权：鉴权失败");
    }
  }
  
  // 启动测速
  public final void startSpeedTest() {
    SuperDownloadManager superDownloadManager = new SuperDownloadManager(getBaseContext()) {
      @Override
      public void onProgress(long totalSize, long fileSize, float progress, float speed) {
        Debuger.printfError("SuperDownloadManager", "文件大小-----" + totalSize + "  文件下载进度-----" + progress + "  文件下载速度-----" + speed);
        // Samples are never cleared, so each average covers every reading since the activity was
        // created.
        speedSamples.add(speed);
        // Raw speed is divided by 1024 before formatting; for example a reading of 2048 becomes
        // "2.00Mbps".
        String speedStr = speedFormat.format(speed / 1024f) + "Mbps";
        
        // 计算平均速度
        float totalSpeed = 0f;
        if (speedSamples.size() > 0) {
          for (float s : speedSamples) totalSpeed += s;
        }
        
        if (totalSpeed > 0f) {
          // With samples 1024 and 3072, the total of 4096 is divided by 2 * 1024, giving an
          // avgSpeed of 2.0.
          avgSpeed = totalSpeed / (speedSamples.size() * 1024);
        }
        
        // The label update runs on the shared executor.
        ExecutorProvider.getExecutor().execute(() -> updateSpeed(speedStr));
      }

      @Override
      public void onFinish(String cacheFileName) {
        float totalSpeed = 0f;
        if (speedSamples.size() > 0) {
          for (float s : speedSamples) totalSpeed += s;
        }

        if (totalSpeed > 0f) {
          avgSpeed = totalSpeed / (speedSamples.size() * 1024);
        }

        ExecutorProvider.getExecutor().execute(new Runnable() {
          @Override
          public void run() {
            // 直接使用当前已计算的平均速度
            speedText.setText(OneKeyCruiseActivity.this.getString(R.string.speed_test_2));
            // The final display shows the average rather than the last reading, and the needle is
            // moved to that average.
            avgSpeedText.setText(OneKeyCruiseActivity.this.getString(R.string.fmt_avg_speed, speedFormat.format(avgSpeed) + "Mbps"));
            showSpeedAnimation(speedFormat.format(avgSpeed) + "Mbps");
          }
        });
        Debuger.printfError("SuperDownloadManager", "文件下载完成-----");
        FileUtil.cacheFile(cacheFileName);
      }
    };
    
    // 执行实时速度测试
    superDownloadManager.startDownload(testUrls.get(0), getCacheDir().getPath() + TorrentCache.seedDir, "speedTest.tmp", false);
    
    // 构建下载任务（未启动）
    File file = new File(getCacheDir().getPath());
    new DownloadTask.Builder(testUrls.get(0), file)
        .setFilename("peedTest.tmp")
        .setMinIntervalMillisCallbackProcess(300)
        .setPassIfAlreadyCompleted(true)
        .setPriority(10)
        .build();
  }
  
  // 更新速度显示
  public final void updateSpeed(String result) {
    speedText.setText(getString(R.string.fmt_speed, result));
    avgSpeedText.setText(getString(R.string.fmt_avg_speed, speedFormat.format(avgSpeed) + "Mbps"));
    showSpeedAnimation(result);
  }
  
  // 计算流的客户端连接总数
  public final int countPeers(int port, String streamId) {
    // Returns 0 when the peer list is null or empty, so a stream with no peers adds nothing to the
    // sum in onCreate.
    List<P2PTrans.Peer> peers = P2PTrans.getPeersResult(port, streamId).getPeers();
    int count = 0;
    if (peers != null && !peers.isEmpty()) {
      count = peers.size();
    }
    return count;
  }
  
  // Ping流连接
  public final void pingStream(int port, String streamId) {
    if (!TextUtils.isEmpty(streamId)) {
      Debuger.printfError("port", port + "----streamId---" + streamId);
      AsyncExecutor.execute(new AsyncStreamTask<Context, String>(getBaseContext()) {
        @Override
        public String doInIOThread(Context context) {
          // The connection query runs in doInIOThread, off the main thread, and its result is
          // handed to onPostExecute.
          P2PTrans.DLConnectionsResult result = P2PTrans.getHttpConnectionsResult(port, streamId);
          List<P2PTrans.DLConnection> infos = result.getConnections();
          String host = "";
          if (infos != null) {
            int length = infos.size();
            String hostnameOrIP = "";
            StringBuffer buffer = new StringBuffer();
            // Every connection URL is appended to the buffer with no separator. The host kept is
            // the last one that extracts to a non-empty value, so later connections override
            // earlier ones.
            for (int i = 0; i < length; i++) {
              hostnameOrIP = StringUtil.extractHost(infos.get(i).getUrl());
              buffer.append(infos.get(i).getUrl());
              if (!StringUtil.isEmpty(hostnameOrIP)) {
                host = hostnameOrIP;
              }
            }
            connUrlText.post(() -> connUrlText.setText(buffer.toString()));
          } else {
            Debuger.printfError("connsInfo", "conns:" + result.getCode());
            // Used when the connection list is null: the ping target then comes from the host part
            // of Config.sessionId, and the returned host stays empty.
            String fallbackHost = StringUtil.extractHost(Config.sessionId);
            pingView.pingHost(fallbackHost);
          }
          return host;
        }

        @Override
        public void onPostExecute(String s) {
          pingView.pingHost(s);
        }
      });
    }
  }

  @Override
  public float getSizeInDp() {
    // AndroidAutoSize scales layouts against a 667dp design size. Because isBaseOnWidth returns
    // false, that size is taken as the screen height.
    return 667;
  }

  @Override
  public boolean isBaseOnWidth() {
    return false;
  }
  
  // 速度转换为仪表盘刻度值
  public final int speedToVelocity(float speed) {
    if (dashboardView == null) return 0;

    int max = dashboardView.getmMax();

    int section = dashboardView.getmSection();

    int portion = dashboardView.getmPortion();

    // v1 is the dial value of one major section and v is the value of one minor portion inside it.
    // Each speed band below fills one section, and the divisor sets how many Mbps make up one
    // portion.
    float v1 = (float) (max * 1.0 / section);
    float v = (float) (v1 * 1.0 / portion);
    float velocity  = 0;
    // Example: if max / section gives v1 = 20 and portion gives v = 4, a speed of 60 falls in the
    // 50–80 band and maps to 20 * 6 + (60 - 50) / 6.0 * 4 ≈ 126.67, returned as 126.
    if (speed >= 100) {
      velocity = 100;
    } else if (speed > 80) {
      velocity = (float) (v1 * 7 + (speed - 80) / 4.0 * v);
    } else if (speed > 50) {
      velocity = (float) (v1 * 6 + (speed - 50) / 6.0 * v);
    } else if (speed > 20) {
      velocity = (float) (v1 * 5 + (speed - 20) / 6.0 * v);
    } else if (speed > 10) {
      velocity = (float) (v1 * 4 + (speed - 10) / 2.0 * v);
    } else if (speed > 5) {
      velocity = (float) (v1 * 3 + (speed - 5.0) * v);
    } else if (speed > 2) {
      velocity = (float) (v1 * 2 + (speed - 2) / 0.6 * v);
    } else if (speed > 1) {
      velocity = (float) (v1 * 1 + (speed - 1) / 0.2 * v);
    } else if (speed > 0){
      velocity = (float) (speed / 0.2 * v);
    }
    Log.d(logTag, "speed = "  + speed + " || velocity = " + velocity + " || (int)velocity = " + (int)velocity);
    return (int) velocity;
  }
  
  // 应用速度值到仪表盘
  public final void applyVelocity(ValueAnimator animation) {
    // getAnimatedValue is an Integer here because the animator is built with ofInt.
    int value = (int) animation.getAnimatedValue();
    dashboardView.setVelocity(value);
  }
  
  // 显示速度动画
  public final void showSpeedAnimation(String showSpeed) {

    float speed = 0;

    try {
      // Strips ASCII letters, CJK characters and spaces so that a string like "12.34Mbps" parses
      // to 12.34; any other leftover text makes parsing fail and the method returns early.
      speed = Float.parseFloat(showSpeed.replaceAll("[a-zA-Z\\u4e00-\\u9fa5]","").replaceAll(" ", ""));
    } catch (NumberFormatException e) {
      e.printStackTrace();
      Log.e(logTag, "startShowSpeedAnimator error = " + e.getMessage());
      return;
    }

    // A zero reading is skipped, so the needle stays where it is instead of dropping to the
    // origin.
    if (speed == 0) {
      Log.d(logTag, "测试过程中统计的速率为0，不显示");
      return;
    }

    int velocity = speedToVelocity(speed);

    if (canAnimate) {
      Log.i(logTag, "velocity = " + String.valueOf(velocity));
      ObjectAnimator objectAnimator =
        ObjectAnimator.ofInt(dashboardView, "mRealTimeValue", dashboardView.getVelocity(),  velocity);
      // 500 ms with a linear interpolator, so the needle moves at a steady rate.
      objectAnimator.setDuration(500).setInterpolator(new LinearInterpolator());
      objectAnimator.addListener(new AnimatorListenerAdapter() {

        @Override
        public void onAnimationStart(Animator animation) {
          canAnimate= false;
          Log.i(logTag, "on" + "AnimationStart");
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          Log.i(logTag, "on" + "AnimationEnd");
          canAnimate = true;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
          canAnimate = true;
        }
      });
      objectAnimator.addUpdateListener(animation -> applyVelocity(animation));
      objectAnimator.start();
    }
  }

}
