package remote;

import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a shared config file by its id. The download address (setting google_config_url,
 * which the id is appended to) is read from res/values. Callbacks come on OkHttp's thread.
 */
public class GoogleConfigClient {

    public interface GoogleConfigCallback {
        void onSuccess(String body);

        void onError(Exception e);
    }

    public static void fetch(String fileId, GoogleConfigCallback callback) {
        Request request;
        try {
            request = new Request.Builder()
                    .url(MyApplication.getInstance().getString(R.string.google_config_url) + fileId).build();
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (response.isSuccessful()) {
                    callback.onSuccess(body);
                } else {
                    callback.onError(new IOException("HTTP " + response.code()));
                }
            }
        });
    }
}
