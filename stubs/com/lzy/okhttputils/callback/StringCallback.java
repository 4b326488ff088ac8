/*
 * Stands in for lzy OkHttpUtils' StringCallback (com.lzy.okhttputils.callback.StringCallback): gets the
 * body of a 2xx reply, or the failure (response null when none came), on the main thread.
 */
package com.lzy.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {
    public abstract void onSuccess(String body, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }
}
