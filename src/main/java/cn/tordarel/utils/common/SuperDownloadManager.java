/*
 * Downloads one file over HTTP (OkHttp) on a worker thread and reports progress about three
 * times a second: onProgress(total bytes, bytes so far, percent, speed in kbit/s over the last
 * interval), then onFinish(path of the file). With resume set, a partial file is continued.
 */
package cn.tordarel.utils.common;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class SuperDownloadManager {
    public final Context context;

    public SuperDownloadManager(Context context) {
        this.context = context;
    }

    /**
     * totalSize is -1 when the server sends no length; progress is then 0 on the timed calls,
     * while the final call reports 100.
     */
    public abstract void onProgress(long totalSize, long fileSize, float progress, float speed);

    public abstract void onFinish(String cacheFileName);

    /**
     * Returns at once; the callbacks run later on OkHttp's worker thread, not the main thread.
     */
    public void startDownload(String url, String folder, String fileName, boolean resume) {
        File dir = new File(folder);
        dir.mkdirs();
        File file = new File(dir, fileName);
        // Resuming starts from the current file length, e.g. 4096 bytes on disk sends "Range:
        // bytes=4096-".
        long offset = resume && file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (offset > 0) request.header("Range", "bytes=" + offset + "-");
        new OkHttpClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only logged, and neither onProgress nor onFinish runs.
                Log.e("SuperDownloadManager", "download failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Appends only when the server answers 206 to the range. A 200 means the whole
                // file was sent, so the file is written from the start.
                boolean append = offset > 0 && response.code() == 206;
                // try-with-resources closes the response, the stream and the file on every path,
                // including the exception path.
                try (Response r = response; InputStream in = r.body().byteStream();
                     OutputStream out = new FileOutputStream(file, append)) {
                    // A non-2xx status lands in the catch below, which only logs.
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    long done = append ? offset : 0;
                    // The total adds the resumed offset to the reply length, e.g. 4096 bytes
                    // already on disk plus a 6000-byte reply gives 10096. An unknown length stays
                    // -1.
                    long total = r.body().contentLength() < 0 ? -1 : done + r.body().contentLength();
                    long mark = System.currentTimeMillis(), markBytes = done;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        long now = System.currentTimeMillis();
                        if (now - mark >= 300) {
                            // Speed is bytes in the interval, converted to kbit/s: 38400 bytes in
                            // 300 ms gives 38400*8/1024*1000/300 = 1000.
                            onProgress(total, done, total > 0 ? 100f * done / total : 0, (done - markBytes) * 8f / 1024 * 1000 / (now - mark));
                            mark = now;
                            markBytes = done;
                        }
                    }
                    out.flush();
                    long now = System.currentTimeMillis();
                    // Reports the bytes left since the last tick, with the percent forced to 100.
                    // Math.max keeps a same-millisecond finish from dividing by zero, which would
                    // give an infinite speed.
                    if (done > markBytes) onProgress(total, done, 100f, (done - markBytes) * 8f / 1024 * 1000 / Math.max(1, now - mark));
                    onFinish(file.getPath());
                } catch (IOException e) {
                    Log.e("SuperDownloadManager", "download failed: " + e.getMessage());
                }
            }
        });
    }
}
