/* Stands in for lzy OkHttpUtils' PostRequest (com.lzy.okhttputils.request.PostRequest): a POST, with an empty body. */
package com.lzy.okhttputils.request;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        return builder.post(RequestBody.create(null, new byte[0]));
    }
}
