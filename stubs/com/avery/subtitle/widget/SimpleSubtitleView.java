/*
 * Stands in for the avery subtitle view (com.avery.subtitle.widget.SimpleSubtitleView), not served: a
 * TextView that loads an .srt file from the path or URL it is given and, while bound to a player, shows
 * the line for the player's position less calibrationTime (a positive calibration shows lines later).
 */
package com.avery.subtitle.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import player.PlayerStateGetter;

public class SimpleSubtitleView extends TextView {
    private static final Pattern TIME = Pattern.compile("(\\d+):(\\d\\d):(\\d\\d)[,.](\\d{1,3})");
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showLine();
            handler.postDelayed(this, 200);
        }
    };
    private PlayerStateGetter player;
    private List<long[]> times;
    private List<String> lines;
    private long calibration;
    private int loads;

    public SimpleSubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindToMediaPlayer(PlayerStateGetter player) {
        this.player = player;
        restart();
    }

    /** Milliseconds the lines are shown later than the file says. */
    public void calibrationTime(long millis) {
        calibration = millis;
        showLine();
    }

    public void clearTxt() {
        setText("");
    }

    /** Loads the .srt at path (a file path or a URL); "" drops the subtitles. The flag is not used. */
    public void setSubtitlePath(String path, boolean flag) {
        final int load = ++loads;
        times = null;
        lines = null;
        restart();
        if (TextUtils.isEmpty(path)) return;
        new Thread(() -> {
            List<long[]> t = new ArrayList<>();
            List<String> l = new ArrayList<>();
            try (InputStream in = path.contains("://") ? new URL(path).openStream() : new FileInputStream(path)) {
                parse(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)), t, l);
            } catch (IOException e) {
                Log.w("SimpleSubtitleView", "cannot load " + path, e);
            }
            handler.post(() -> {
                if (load != loads) return;
                times = t;
                lines = l;
                restart();
            });
        }).start();
    }

    private static void parse(BufferedReader reader, List<long[]> times, List<String> lines) throws IOException {
        String line;
        while ((line = reader.readLine()) != null) {
            if (!line.contains("-->")) continue;
            Matcher m = TIME.matcher(line);
            if (!m.find()) continue;
            long start = millis(m);
            if (!m.find()) continue;
            long end = millis(m);
            StringBuilder text = new StringBuilder();
            while ((line = reader.readLine()) != null && !line.trim().isEmpty()) {
                if (text.length() > 0) text.append('\n');
                text.append(line.replaceAll("<[^>]*>|\\{[^}]*\\}", ""));
            }
            times.add(new long[]{start, end});
            lines.add(text.toString());
        }
    }

    private static long millis(Matcher m) {
        String ms = (m.group(4) + "00").substring(0, 3);
        return ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 1000
                + Long.parseLong(ms);
    }

    private void restart() {
        handler.removeCallbacks(tick);
        if (times != null && player != null && isAttachedToWindow()) tick.run();
        else setText("");
    }

    private void showLine() {
        if (times == null || player == null) return;
        long position = player.getCurrentPosition() - calibration;
        String text = "";
        for (int i = 0; i < times.size(); i++) {
            if (position >= times.get(i)[0] && position < times.get(i)[1]) {
                text = lines.get(i);
                break;
            }
        }
        if (!TextUtils.equals(text, getText())) setText(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
