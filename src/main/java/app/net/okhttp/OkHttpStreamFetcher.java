/*
 * Fetches an image as an InputStream over HTTP for the image loader. loadData builds a request from the
 * GlideUrl's address and headers, keeps the loader's callback and enqueues the call with this
 * object as its Callback. Later, onResponse or onFailure reports back through that callback.
 * On success the response body is wrapped in a ContentLengthInputStream. cleanup closes that stream and the body
 * afterwards, and cancel can abort the call from any thread.
 */
package app.net.okhttp;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;

import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;

/**
 * 使用okhttp请求网络图片
 */
public class OkHttpStreamFetcher implements DataFetcher<InputStream>, Callback {
    public final Call.Factory callFactory;
    public final GlideUrl glideUrl;
    public InputStream stream;
    public ResponseBody responseBody;
    /**
     * Volatile because cancel may run on a thread other than the one that set the call in loadData.
     */
    public volatile Call call;
    public DataFetcher.DataCallback<? super InputStream> callback;

    public OkHttpStreamFetcher(Call.Factory callFactory, GlideUrl glideUrl) {
        this.callFactory = callFactory;
        this.glideUrl = glideUrl;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {

        try {

            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {

        }
        if (responseBody != null) {
            responseBody.close();
        }
        callback = null;

    }


    @Override
    public void cancel() {
        // Reads the field once into a local so the null check and the cancel act on the same call
        // even if loadData replaces it concurrently.
        Call call = this.call;
        if (call != null) {
            call.cancel();
        }
    }


    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        Request.Builder builder = new Request.Builder().url(glideUrl.toStringUrl());

        // Every header held by the GlideUrl is copied onto the request; an empty map just sends
        // the bare URL.
        for (Map.Entry<String, String> entry : glideUrl.getHeaders()
                .entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Request request = builder.build();

        // The callback must be stored before enqueueing, because onResponse or onFailure may run
        // as soon as the call is queued.
        this.callback = callback;

        call = callFactory.newCall(request);
        call.enqueue(this);
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        if (Log.isLoggable("OkHttpFetcher", Log.DEBUG)) {
            Log.d("OkHttpFetcher", "OkHttp failed to obtain result", e);
        }
        callback.onLoadFailed(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Kept even when the status is unsuccessful, so that cleanup can still close the body.
        responseBody = response.body();
        if (response.isSuccessful()) {

            // The body's declared length is handed to ContentLengthInputStream together with the raw byte
            // stream.
            long contentLength = Preconditions.checkNotNull(responseBody).contentLength();
            stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
            callback.onDataReady(stream);

        } else {
            // A non-success status becomes an HttpException carrying the response message
            // and code, instead of a stream.
            callback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }
}
