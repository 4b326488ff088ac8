/*
 * Fetches an image as an InputStream over HTTP for the image loader. d builds a request from the
 * ImageUrl's address and headers, keeps the loader's callback and enqueues the call with this
 * object as its HttpCallback. Later, onResponse or onFailure reports back through that callback.
 * On success the response body is wrapped in a SizedInputStream. b closes that stream and the body
 * afterwards, and cancel can abort the call from any thread.
 */
package app.net.okhttp;

import android.util.Log;

import com.bumptech.glide.h_2;
import com.bumptech.glide.load.data.d_2;

import http.HttpCall;
import http.HttpCallback;
import http.HttpRequest;
import http.HttpResponse;
import http.HttpResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import load.DataSourceType;
import load.HttpStatusException;

import model.ImageUrl;

import util.Checks;
import util.SizedInputStream;

/**
 * 使用okhttp请求网络图片
 */
public class OkHttpStreamFetcher implements d_2<InputStream>, HttpCallback {
    public final HttpCall.Factory callFactory;
    public final ImageUrl glideUrl;
    public InputStream stream;
    public HttpResponseBody responseBody;
    /**
     * Volatile because cancel may run on a thread other than the one that set the call in d.
     */
    public volatile HttpCall call;
    public d_2.a_2<? super InputStream> callback;

    public OkHttpStreamFetcher(HttpCall.Factory callFactory, ImageUrl glideUrl) {
        this.callFactory = callFactory;
        this.glideUrl = glideUrl;
    }

    @Override
    public Class<InputStream> a() {
        return InputStream.class;
    }

    @Override
    public void b() {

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
        // even if d replaces it concurrently.
        HttpCall call = this.call;
        if (call != null) {
            call.cancel();
        }
    }


    @Override
    public void d(h_2 priority, d_2.a_2<? super InputStream> callback) {
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder().url(glideUrl.getUrl());

        // Every header held by the ImageUrl is copied onto the request; an empty map just sends
        // the bare URL.
        for (Map.Entry<String, String> entry : glideUrl.getHeaders()
                .entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        HttpRequest request = builder.build();

        // The callback must be stored before enqueueing, because onResponse or onFailure may run
        // as soon as the call is queued.
        this.callback = callback;

        call = callFactory.newCall(request);
        call.enqueue(this);
    }

    @Override
    public DataSourceType getDataSource() {
        return DataSourceType.REMOTE;
    }


    @Override
    public void onFailure(HttpCall call, IOException e) {
        if (Log.isLoggable("OkHttpFetcher", Log.DEBUG)) {
            Log.d("OkHttpFetcher", "OkHttp failed to obtain result", e);
        }
        callback.c(e);
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) {
        // Kept even when the status is unsuccessful, so that b can still close the body.
        responseBody = response.body();
        if (response.isSuccessful()) {

            // The body's declared length is handed to SizedInputStream together with the raw byte
            // stream.
            long contentLength = Checks.notNull(responseBody).contentLength();
            stream = SizedInputStream.obtain(responseBody.byteStream(), contentLength);
            callback.e(stream);

        } else {
            // A non-success status becomes an HttpStatusException carrying the response message
            // and code, instead of a stream.
            callback.c(new HttpStatusException(response.message(), response.code()));
        }
    }
}
