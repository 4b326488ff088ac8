/*
 * Checks image-loading pieces built on Glide. The first test sends a full typed request through
 * OkHttpStreamFetcher, from a local HTTP server into an ImageView. The others cover the identity
 * transformation, RequestTracker pausing and resuming its requests, and LifecycleTracker
 * forwarding start and stop to its targets. The first test replaces Glide's GlideUrl loader in the
 * shared registry and tears Glide down before its assertion.
 */
package app.image;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;



import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.signature.ObjectKey;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Collections;

import app.net.okhttp.OkHttpStreamFetcher;
import app.resource.IdentityTransformation;
import app.resource.ValueResource;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import request.LifecycleTracker;
import request.RequestTracker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class GlidePiecesTest {
    @Test
    public void typedRequestLoadsAnImageOverOkHttpIntoAView() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // A 4 by 4 PNG encoded in memory is the body the server sends, so the decoded drawable's
        // width can be checked against 4.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler sends the exact PNG length as the response length before writing the bytes,
        // then closes the exchange.
        server.createContext("/p.png", x -> { x.sendResponseHeaders(200, png.size()); x.getResponseBody().write(png.toByteArray()); x.close(); });
        server.start();
        OkHttpClient client = new OkHttpClient();
        // The GlideUrl-to-InputStream loader is replaced so URL loads on this Glide instance go
        // through OkHttpStreamFetcher with the test's client; handles returns true for every URL.
        Glide.get(ctx).getRegistry().replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory f) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    public LoadData<InputStream> buildLoadData(GlideUrl url, int w, int h, Options o) {
                        return new LoadData<>(new ObjectKey(url), new OkHttpStreamFetcher(client, url));
                    }
                    public boolean handles(GlideUrl url) { return true; }
                };
            }
            public void teardown() {}
        });
        // The lifecycle calls onStart on each listener as it is added, so the manager starts its
        // requests at once without an Activity or Fragment.
        GlideRequestManager manager = new GlideRequestManager(Glide.get(ctx), new Lifecycle() {
            public void addListener(LifecycleListener l) { l.onStart(); }
            public void removeListener(LifecycleListener l) {}
        }, Collections::emptySet, ctx);
        ImageView view = new ImageView(ctx);
        manager.load("http://127.0.0.1:" + server.getAddress().getPort() + "/p.png")
                .apply(new RequestOptions().override(4, 4).skipMemoryCache(true)).into(view);
        // Polls for up to 200 rounds of 20 ms, about 4 seconds, idling the main looper each round
        // so results posted to the main thread reach the view.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        // tearDown drops the Glide singleton that holds the replaced loader, so later tests start
        // from a fresh Glide.
        Glide.tearDown();
        assertEquals(4, view.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void identityTransformationKeepsTheResource() {
        Resource<String> r = new ValueResource<>("x");
        // transform must hand back the very same resource object whatever size is asked for, here
        // 9 by 9.
        assertSame(r, IdentityTransformation.<String>getInstance().transform(RuntimeEnvironment.getApplication(), r, 9, 9));
        assertEquals(String.class, r.getResourceClass());
    }

    /**
     * A request stub whose state is two flags the test sets directly; begun counts calls to begin,
     * so the test can tell whether a request was restarted.
     */
    static class FakeRequest implements Request {
        boolean running, complete;
        int begun;
        public void begin() { running = true; begun++; }
        public void clear() { running = false; }
        public void pause() { running = false; }
        public boolean isRunning() { return running; }
        public boolean isComplete() { return complete; }
        public boolean isCleared() { return !running; }
        public boolean isAnyResourceSet() { return complete; }
        public boolean isEquivalentTo(Request other) { return other == this; }
    }

    @Test
    public void requestTrackerPausesAndResumesItsRequests() {
        RequestTracker tracker = new RequestTracker();
        FakeRequest running = new FakeRequest(), done = new FakeRequest();
        // Both requests begin at once because the tracker is not paused; done is then marked
        // finished by hand.
        tracker.runRequest(running);
        tracker.runRequest(done);
        done.running = false;
        done.complete = true;
        // Pausing stops only the running request and keeps it pending; the completed one is
        // neither paused nor kept in pendingRequests.
        tracker.pauseRunningRequests();
        assertFalse(running.isRunning());
        assertEquals(Collections.singletonList(running), tracker.pendingRequests);
        FakeRequest late = new FakeRequest();
        // While paused, a new request is queued without begin being called, so its begun count
        // stays 0.
        tracker.runRequest(late);
        assertEquals(0, late.begun);
        // Resuming begins the paused and the queued request, leaves the completed one at its
        // single begin, and empties the pending list.
        tracker.resumeRequests();
        assertTrue(running.isRunning() && late.isRunning());
        assertEquals(1, done.begun);
        assertTrue(tracker.pendingRequests.isEmpty());
    }

    @Test
    public void lifecycleTrackerForwardsToItsTargets() {
        int[] calls = new int[2];
        CustomTarget<Object> target = new CustomTarget<Object>() {
            public void onResourceReady(Object r, com.bumptech.glide.request.transition.Transition<? super Object> t) {}
            public void onLoadCleared(android.graphics.drawable.Drawable d) {}
            public void onStart() { calls[0]++; }
            public void onStop() { calls[1]++; }
        };
        LifecycleTracker tracker = new LifecycleTracker();
        // The target gets one onStart and one onStop while registered; the onStart after
        // removeListener is not forwarded, which gives the counts {1, 1}.
        tracker.addListener(target);
        tracker.onStart();
        tracker.onStop();
        tracker.removeListener(target);
        tracker.onStart();
        assertArrayEquals(new int[] {1, 1}, calls);
    }
}
