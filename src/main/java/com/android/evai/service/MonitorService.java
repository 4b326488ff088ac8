/*
 * Runs a started service that turns command intents into actions inside the app. Each intent
 * carries a bundle whose "type" picks a branch in onStartCommand and whose "order" supplies the
 * argument. Depending on the type, the service ends its own process, injects back or volume key
 * presses on a background executor, or forwards JSON-decoded player and number-press commands as
 * broadcasts. It can also route a search keyword to the running app or launch the app. Broadcasts
 * and searches depend on which activity is on top, as reported by ActivityManager. On Android O
 * and later the service runs in the foreground with a low-importance notification, which onDestroy
 * removes.
 */
package com.android.evai.service;

import android.app.ActivityManager;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.tordarel.utils.common.Debuger;

import com.android.evai.model.Model_PlayerResult;
import com.android.evai.model.Model_PressNum;
import com.google.gson.Gson;
import com.calvemex.android.activity.Search_OnlineSpeechActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;

import java.util.List;

import executor.TaskExecutor;

public class MonitorService extends Service {
    /**
     * Set to the service itself in onCreate. isActivityOnTop and the SEARCH branch read it, so
     * they must not run before onCreate.
     */
    public Context context;
    /**
     * Class names matched, together with the package name, against the top task's component string
     * to decide whether a broadcast or search is sent.
     */
    public String onlineSpeechActivityName = "com.calvemex.android.activity.Search_OnlineSpeechActivity";
    public String playerActivityName = "com.calvemex.android.player.BaseVideoViewActivity";

    /**
     * 判断app是否在前台运行
     */
    public static boolean isAppInForeground(Context context) {
        // Scans the running processes for the entry whose name equals this package name and
        // reports whether its importance is foreground. If no entry matches, the result is false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Posts one back key press to TaskExecutor. sendKeyDownUpSync waits for the event to be
     * handled and may not run on the main thread, so it is kept off the calling thread. Exceptions
     * are printed and dropped.
     */
    public final void sendBackKey() {
        TaskExecutor.getInstance().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Instrumentation inst = new Instrumentation();
                            inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

        );
    }

    /**
     * Looks only at the most recent task (getRunningTasks(1)) and checks whether its top
     * activity's component string contains "package/activityName". For example, package com.x and
     * playerActivityName give the needle "com.x/com.calvemex.android.player.BaseVideoViewActivity". A
     * null or empty task list gives false.
     */
    public final boolean isActivityOnTop(String packageName, String activityName) {

        String topActivity;
        boolean isActivityOnTop = false;
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = null;

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        runningTaskInfo = manager.getRunningTasks(1);

        if (runningTaskInfo != null && !runningTaskInfo.isEmpty()) {
            topActivity = (runningTaskInfo.get(0).topActivity).toString();
        } else {
            topActivity = null;
        }
        if (topActivity == null) {
            isActivityOnTop = false;
        } else {
            isActivityOnTop = topActivity.contains(packageName + "/" + activityName);
        }
        return isActivityOnTop;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        // From O on, the service is promoted with startForeground, using a notification on a
        // low-importance channel created just before. Creating a channel whose id already exists
        // changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  //设置service为前台服务
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(
                    new NotificationChannel("channel_001", "name",
                            NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, "channel_001")
                    .setChannelId("channel_001")
                    .setContentTitle("Notify")
                    .setAutoCancel(true)
                    .setContentText("you have a notify")
                    .setLights(0xFF00FF00, 1000, 1000)
                    .setSmallIcon(R.drawable.ic_notification)
                    .build();
            // Notification id for startForeground; it must not be zero.
            startForeground(100, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, skips all handling and only returns the default
        // result.
        if (intent != null) {
            // "type" selects the branch and "order" holds its argument, either a JSON string or a
            // plain word.
            Bundle bundle = intent.getBundleExtra("bundle");
            String type = bundle.getString("type");
            String order = bundle.getString("order");
            Debuger.printfError("MonitorService", "type -->" + type + "----order -->" + order);
            switch (type) {
                case "CLOSE":
                    // CLOSE kills the current process at once, without first stopping the service
                    // or any activity.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case "BACK":
                    sendBackKey();
                    break;
                case "PLAYERRESULT":
                    try {
                        Gson gson = new Gson();
                        // Any parse failure, or a null model from an empty order, throws inside
                        // the try and the command is dropped.
                        Model_PlayerResult model_playerResult = gson.fromJson(order, Model_PlayerResult.class);
                        // The broadcast goes out only while the player activity is on top;
                        // otherwise the command is ignored.
                        if (isActivityOnTop(context.getPackageName(), playerActivityName)) {
                            Intent intent1 = new Intent();
                            intent1.setAction("etv.ai.playerresult");
                            intent1.putExtra("type", model_playerResult.getType());
                            intent1.putExtra("index", model_playerResult.getIndex());
                            sendBroadcast(intent1);
                            Debuger.printfError("MonitorService", "PLAYERRESULT");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "PRESSNUM":
                    //按键
                    try {
                        Gson gson = new Gson();
                        // Same pattern as PLAYERRESULT: num and col are forwarded only while the
                        // search activity is on top.
                        Model_PressNum model_pressNum = gson.fromJson(order, Model_PressNum.class);
                        if (isActivityOnTop(context.getPackageName(), onlineSpeechActivityName)) {
                            Intent intent1 = new Intent();
                            intent1.setAction("etv.ai.pressnum");
                            intent1.putExtra("num", model_pressNum.getNum());
                            intent1.putExtra("col", model_pressNum.getCol());
                            sendBroadcast(intent1);
                            Debuger.printfError("MonitorService", "PRESSNUM");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "VOICE":
                    // Only the exact word "big" raises the volume; any other order, including
                    // null, lowers it.
                    if ("big".equals(order)) {
                        sendKeyCode(KeyEvent.KEYCODE_VOLUME_UP);
                    } else {
                        sendKeyCode(KeyEvent.KEYCODE_VOLUME_DOWN);
                    }
                    break;
                case "SEARCH":
                    //先判断是否在最顶层的是否是播放页面，播放页面禁止搜索
                    if (isActivityOnTop(context.getPackageName(), playerActivityName)) {
                        //在播放页不能搜素
                    } else {
                        // The keyword is stored in the shared MyApplication.currentCategory before
                        // routing, so it is kept even in the launch case, where the launch intent
                        // carries no keyword.
                        MyApplication.currentCategory = order;
                        if (!isAppInForeground(context)) {
                            // When the app is not in the foreground, its launch intent is started.
                            // FLAG_ACTIVITY_NEW_TASK is required because a service has no activity
                            // task of its own.
                            Intent intent1 = getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                        } else {
                            // If the search activity is already on top, the keyword reaches it
                            // through the "etv.ai.msg" broadcast instead of a second start.
                            if (isActivityOnTop(context.getPackageName(), onlineSpeechActivityName)) {
                                Intent intent1 = new Intent();
                                intent1.setAction("etv.ai.msg");
                                intent1.putExtra("keyword", MyApplication.currentCategory);
                                sendBroadcast(intent1);
                            } else {
                                // Otherwise the search activity opens only for a non-empty keyword
                                // while MyApplication.playing is true; in every other case nothing
                                // happens.
                                if (!TextUtils.isEmpty(MyApplication.currentCategory) && MyApplication.playing) {
                                    Intent i = new Intent(context, Search_OnlineSpeechActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.putExtra("keyword", MyApplication.currentCategory);
                                    startActivity(i);
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // The superclass result sets the restart mode. For current targets that is START_STICKY,
        // so the system may restart the service with a null intent.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 发送按键消息
     */
    public final void sendKeyCode(int value) {
        // Works like sendBackKey for any key code; VOICE uses it for volume up and down. value is
        // captured by the anonymous Runnable.
        TaskExecutor.getInstance().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Instrumentation inst = new Instrumentation();
                            inst.sendKeyDownUpSync(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        //当服务销毁的时候取消掉顶部通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Removes the foreground notification. The service is promoted only on O and later, so
            // it is demoted only there.
            stopForeground(true);
        }
        super.onDestroy();
    }
}
