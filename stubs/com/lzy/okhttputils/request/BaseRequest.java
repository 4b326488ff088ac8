/*
 * Stands in for lzy OkHttpUtils' request builder (com.lzy.okhttputils.request): headers (null values
 * skipped), query params, connect timeout and tag, then an asynchronous execute over the real OkHttp.
 * A 2xx reply goes to StringCallback.onSuccess, any other reply or a failure to onError, on the main thread.
 */
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected final String url;
    protected final Headers.Builder headers = new Headers.Builder();
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected long connectTimeout = -1;
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R headers(String key, String value) {
        if (value != null) headers.set(key, value);
        return (R) this;
    }

    public R params(String key, long value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    public R connTimeOut(long millis) {
        connectTimeout = millis;
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    protected abstract Request.Builder method(Request.Builder builder);

    public void execute(final StringCallback callback) {
        final Call call;
        try {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            // Params go into the query string whatever the method, so a POST sends them in its
            // address and has an empty body, where lzy OkHttpUtils puts a POST's params in a form
            // body.
            for (Map.Entry<String, String> p : params.entrySet()) u.addQueryParameter(p.getKey(), p.getValue());
            OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
            if (connectTimeout > 0) client = client.newBuilder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS).build();
            call = client.newCall(method(new Request.Builder().url(u.build()).headers(headers.build()).tag(tag)).build());
        } catch (RuntimeException e) { // a malformed or missing url
            OkHttpUtils.runOnMain(() -> callback.onError(null, null, e));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                OkHttpUtils.runOnMain(() -> callback.onError(c, null, e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        OkHttpUtils.runOnMain(() -> callback.onSuccess(body, c, response));
                    } else {
                        OkHttpUtils.runOnMain(() -> callback.onError(c, response, new IOException("HTTP " + response.code())));
                    }
                } catch (IOException e) {
                    OkHttpUtils.runOnMain(() -> callback.onError(c, response, e));
                }
            }
        });
    }
}
