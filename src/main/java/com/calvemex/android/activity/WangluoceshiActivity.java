/*
 * Runs the system ping against a host read from a string resource and shows the connection status,
 * packet loss and average delay. onCreate sets the layout and registers the screen with the
 * application's activity list. It then calls initViews, which looks up six views, starts loading
 * animations on the three icons and launches pingHost. pingHost reads ping's output on a
 * background thread and posts every view change through runOnUiThread, reaching the views via the
 * static getters. An IOException while starting or reading the process switches the status to
 * offline.
 */
package com.calvemex.android.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import me.jessyan.autosize.internal.CustomAdapt;

public class WangluoceshiActivity extends Activity implements CustomAdapt {
    // 定义控件
    public TextView packetLossText;
    public TextView statusText;
    public TextView delayText;
    public ImageView statusIcon;
    public ImageView packetLossIcon ;
    public ImageView delayIcon ;

    public Context context;
    /**
     * 获取丢包图标控件
     * @param activity 当前界面
     * @return 丢包图标控件
     */
    public static ImageView getPacketLossIcon(WangluoceshiActivity activity){
        // The static accessors read the fields directly, so each returns null until initViews has
        // assigned the views.
        return activity.packetLossIcon;
    }

    /**
     * 获取状态图标控件
     * @param activity 当前界面
     * @return 状态图标控件
     */
    public static ImageView getStatusIcon(WangluoceshiActivity activity){
        return activity.statusIcon;
    }

    /**
     * 获取延迟图标控件
     * @param activity 当前界面
     * @return 延迟图标控件
     */
    public static ImageView getDelayIcon(WangluoceshiActivity activity){
        return activity.delayIcon;
    }

    /**
     * 获取状态文本控件
     * @param activity 当前界面
     * @return 状态文本控件
     */
    public static TextView getStatusText(WangluoceshiActivity activity){
        return activity.statusText;
    }

    /**
     * 获取丢包文本控件
     * @param activity 当前界面
     * @return 丢包文本控件
     */
    public static TextView getPacketLossText(WangluoceshiActivity activity){
        return activity.packetLossText;
    }

    /**
     * 获取延迟文本控件
     * @param activity 当前界面
     * @return 延迟文本控件
     */
    public static TextView getDelayText(WangluoceshiActivity activity){
        return activity.delayText;
    }

    /**
     * The worker thread blocks on ping's output, so the UI thread never waits for the network; all
     * view changes are posted back with runOnUiThread.
     */
    private void pingHost() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String host = getString(R.string.ping_host);
                try {
                    // The command sends four echo requests. The host is appended to a single
                    // command string, which exec splits on whitespace.
                    Process process = Runtime.getRuntime().exec("ping -c 4 " + host); // 构建ping命令
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;

                    // readLine blocks until ping prints a line and returns null once the process
                    // closes its output, which ends the loop.
                    while ((line = reader.readLine()) != null) {

                        // 在主线程中更新UI
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This runs for every output line, the header included, so the
                                // status turns online as soon as ping prints anything, before any
                                // statistics are parsed.
                                getStatusIcon(WangluoceshiActivity.this).setImageResource(R.drawable.online); // 设置图标图片为yes
                                getStatusText(WangluoceshiActivity.this).setText(R.string.wangluookzhong);

                            }
                        });

                        if (line.contains("packet loss")) {
                            // 提取丢包率信息
                            int index = line.indexOf("received");
                            // For "4 packets transmitted, 4 received, 0% packet loss", "received"
                            // starts at 25, and 25+10 skips the word plus ", " to land on 35; "%"
                            // is at 36, so substring(35, 37) gives "0%". This relies on that exact
                            // summary layout.
                            final String lossRate = line.substring(index+10, line.indexOf("%")+1);
                            // 在主线程中更新UI
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only an exact "100%" marks the network and the loss icon
                                    // offline; any other rate, such as "25%", shows the online
                                    // loss icon.
                                    if(lossRate.equals("100%")){
                                        getStatusIcon(WangluoceshiActivity.this).setImageResource(R.drawable.offline); // 设置图标图片为no
                                        getStatusText(WangluoceshiActivity.this).setText(R.string.wangluodwancheng);
                                        getPacketLossIcon(WangluoceshiActivity.this).setImageResource(R.drawable.offline);
                                    } else
                                    getPacketLossIcon(WangluoceshiActivity.this).setImageResource(R.drawable.online);
                                    // 显示丢包率信息
                                    getPacketLossText(WangluoceshiActivity.this).setText("丢包率:"+lossRate);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }

                        if (line.contains("avg")) {
                            // 提取平均延迟时间信息
                            int startIndex = line.indexOf("/", 20);
                            int endIndex = line.indexOf(".", startIndex);
                            final String avgDelay = line.substring(startIndex + 1, endIndex) + "ms";
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getDelayIcon(WangluoceshiActivity.this).setImageResource(R.drawable.online);
                                    // 显示平均延迟时间信息
                                    getDelayText(WangluoceshiActivity.this).setText("延迟:"+avgDelay);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    }
                    // The reader is closed and the process destroyed only after ping's output has
                    // ended.
                    reader.close();
                    process.destroy();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Reached when the process cannot be started or read; the status shows
                    // offline, while the loss and delay views keep their loading state.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getStatusIcon(WangluoceshiActivity.this).setImageResource(R.drawable.offline); // 设置图标图片为no
                            getStatusText(WangluoceshiActivity.this).setText(R.string.wangluodwancheng);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout. The three
     * casts assume each icon's drawable is an AnimationDrawable: statusIcon gets its loading
     * drawable here, while the delay and loss icons use the drawable set in the layout. pingHost
     * is started last so that its posted updates find every field assigned.
     */
    public final void initViews(){
        // 获取控件实例
        packetLossText = findViewById(R.id.tv_wangluo_packet_loss);
        statusText = findViewById(R.id.tv_wangluo_statusText);
        delayText = findViewById(R.id.tv_wangluo_delay);
        statusIcon = findViewById(R.id.iv_wangluo_status);
        packetLossIcon = findViewById(R.id.iv_wangluo_packet_loss);
        delayIcon = findViewById(R.id.iv_wangluo_delay);
        statusIcon.setImageResource(R.drawable.loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) statusIcon.getDrawable();
        animationDrawable.start();
        AnimationDrawable animationDelay = (AnimationDrawable) delayIcon.getDrawable();
        animationDelay.start();
        AnimationDrawable animationPacketLoss = (AnimationDrawable) packetLossIcon.getDrawable();
        animationPacketLoss.start();
        pingHost();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_wangluocaozuo2);
        // Registering lets MyApplication.killAllActivities finish this screen along with the
        // others.
        MyApplication.getInstance().addActivity(this);
        context =this;
        initViews();
    }

    /**
     * 是否使用宽度进行等比例适配
     *
     * @return true 表示使用宽度进行适配, false 表示使用高度进行适配
     */
    @Override
    public boolean isBaseOnWidth() {
        // Returning false makes the scaling follow the screen height, so getSizeInDp gives the
        // design height.
        return false;
    }

    /**
     * 返回设计图的尺寸, 单位 (dp/pt)
     * 高度或宽度须根据 isBaseOnWidth() 的返回值来确定
     *
     * @return 设计图的尺寸
     */
    @Override
    public float getSizeInDp() {
        // The design height, 667, is the reference the height is scaled against.
        return 667;
    }
}
