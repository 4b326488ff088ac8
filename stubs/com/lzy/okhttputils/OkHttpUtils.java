/*
 * Stands in for lzy OkHttpUtils (com.lzy.okhttputils.OkHttpUtils), which no registry serves: get/post
 * request builders over the real OkHttp, and cancelTag for the calls started with a tag.
 */
package com.lzy.okhttputils;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    private final OkHttpClient client = new OkHttpClient();

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Cancels every queued or running call whose request carries this tag. */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** Runs a callback on the main thread, as the callers touch views from it. */
    public static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
