package dispatch;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/** Sets up the app's shared OkHttp client (MyApplication.onCreate); RequestHelper sends through it. */
public class Dispatcher {
    private static final Dispatcher INSTANCE = new Dispatcher();
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;
    private boolean debug;

    public static Dispatcher getInstance() {
        return INSTANCE;
    }

    public Dispatcher init(Context context) {
        return this;
    }

    public Dispatcher setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Timeout in seconds for connect, read and write. */
    public Dispatcher setTimeout(long seconds) {
        builder.connectTimeout(seconds, TimeUnit.SECONDS).readTimeout(seconds, TimeUnit.SECONDS)
                .writeTimeout(seconds, TimeUnit.SECONDS);
        return this;
    }

    public Dispatcher addInterceptor(Interceptor interceptor) {
        builder.addInterceptor(interceptor);
        return this;
    }

    public void start() {
        client = builder.build();
    }

    public boolean isDebug() {
        return debug;
    }

    /** The client built by start(), or a default one before that. */
    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
