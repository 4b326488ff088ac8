/*
 * Ping result line of the stream diagnostics screen: pingHost runs the system ping against the
 * host on a worker thread and shows its summary (or the failure) here. It may be called from any
 * thread; an empty host shows nothing.
 */
package com.yc.netlib.ping;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class PingView extends TextView {
    public PingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void pingHost(final String host) {
        if (host == null || host.isEmpty()) {
            return;
        }
        new Thread(() -> {
            StringBuilder out = new StringBuilder("ping " + host + "\n");
            try {
                Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "4", host});
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.contains("packet loss") || line.contains("avg")) {
                        out.append(line).append('\n');
                    }
                }
            } catch (Exception e) {
                out.append(e.getMessage());
            }
            post(() -> setText(out.toString()));
        }).start();
    }
}
