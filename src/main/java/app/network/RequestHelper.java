/*
 * Turns a base URL plus "k=v,k=v" pairs into query parameters and enqueues the GET on the shared
 * client. It maps each outcome it handles to onSuccess or onError.
 */
package app.network;

import android.net.Uri;

import java.io.IOException;
import java.net.SocketTimeoutException;

import dispatch.Dispatcher;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GETs a URL through the shared client (dispatch.Dispatcher). The parameter string is "k=v,k=v"
 * and goes into the query. The callback may come on any thread. Errors read "time out" for a
 * timeout and "Code:<http status>" for a refused request.
 */
public class RequestHelper {

    public interface ResultCallback {
        void onSuccess(String body);

        void onError(String msg);
    }

    public static void request(String url, ResultCallback callback) {
        // Sends no parameters and no tag.
        request(url, null, null, callback);
    }

    public static void request(String url, String params, String tag, ResultCallback callback) {
        Uri.Builder uri = Uri.parse(url).buildUpon();
        if (params != null) {
            // Pairs split on commas and then on the first '=', so "k=a=b" gives the value "a=b". A
            // pair with no '=' or a leading '=' is skipped, e.g. "a=1,b,=2" adds only a=1.
            for (String pair : params.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    uri.appendQueryParameter(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        Request request;
        try {
            // OkHttp throws IllegalArgumentException for a URL it cannot use; that message goes to
            // onError on the calling thread, before any network work.
            request = new Request.Builder().url(uri.build().toString()).tag(tag).get().build();
        } catch (IllegalArgumentException e) {
            callback.onError(e.getMessage());
            return;
        }
        Dispatcher.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf makes an exception without a message arrive as the text "null"
                // rather than as null.
                callback.onError(e instanceof SocketTimeoutException ? "time out" : String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so both branches consume and close it.
                // On failure the body is dropped and only the status reaches onError, e.g.
                // "Code:404".
                String body = response.body().string();
                if (response.isSuccessful()) {
                    callback.onSuccess(body);
                } else {
                    callback.onError("Code:" + response.code());
                }
            }
        });
    }
}
