package interceptor;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** One of the interceptors MyApplication adds to the shared client (dispatch.Dispatcher); it passes each request on. */
public class HeaderInterceptor implements Interceptor {
    public HeaderInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
