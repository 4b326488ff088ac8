/*
 * Keeps every started request in a weakly keyed set, and keeps a strong list of requests that were
 * cleared or paused while the tracker is paused. runRequest adds a request and begins it unless
 * isPaused is set; in that case it clears the request and queues it. pauseRequests and
 * pauseRunningRequests set the flag and queue the requests they affect. resumeRequests clears the
 * flag, begins every incomplete request that is not running, and then empties the queue. Every
 * loop walks the result of Util.getSnapshot rather than the live set.
 */
package request;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.request.Request;

/**
 * 请求容器
 */
public class RequestTracker {
    /**
     * Weak keys let a request drop out of the set once nothing else references it, while
     * pendingRequests holds strong references so queued requests stay alive during a pause.
     */
    public final Set<Request> requests = Collections.newSetFromMap(
            new WeakHashMap<Request, Boolean>());
    public final List<Request> pendingRequests = new ArrayList<Request>();
    public boolean isPaused;

    /**
     * Stops tracking the given request and clears it, and returns {@code true} if the
     * request was removed or is null, or {@code false} if the request was not found.
     */
    public boolean removeRequest(Request request) {
        if (request == null) {
            return true;
        }
        boolean isTracked = requests.remove(request);
        // Avoid short circuiting.
        isTracked = pendingRequests.remove(request) || isTracked;
        // Only a request that was found in one of the collections is cleared; an unknown request
        // is left untouched and false is returned.
        if (isTracked) {
            request.clear();
        }
        return isTracked;
    }

    public void clearRequests() {
        // Each tracked request is removed and cleared through removeRequest; the final clear also
        // drops queued entries that are no longer in the set.
        for (Request request : Util.getSnapshot(requests)) {
            removeRequest(request);
        }
        pendingRequests.clear();
    }

    /**
     * Clears all running or completed requests and queues them to be restarted when
     * resumeRequests is called.
     */
    public void pauseRequests() {
        isPaused = true;
        for (Request request : Util.getSnapshot(requests)) {
            // Requests that are neither running nor complete are not queued, but resumeRequests
            // still begins them, because it scans the set and not the queue.
            if (request.isRunning() || request.isComplete()) {
                request.clear();
                pendingRequests.add(request);
            }
        }
    }

    /**
     * Unlike pauseRequests, only running requests are affected, and they are paused rather than
     * cleared, so completed results are kept.
     */
    public void pauseRunningRequests() {
        isPaused = true;
        for (Request request : Util.getSnapshot(requests)) {
            if (request.isRunning()) {
                request.pause();
                pendingRequests.add(request);
            }
        }
    }

    /**
     * Cancels all in progress loads, clears any current resources, and then if we are not paused,
     * restarts the request.
     */
    public void retryRequests() {
        for (Request request : Util.getSnapshot(requests)) {
            // Completed and cleared requests are skipped; every other request is cleared and
            // then restarted now or, while paused, queued.
            if (!request.isComplete() && !request.isCleared()) {
                request.clear();
                if (!isPaused) {
                    request.begin();
                } else {
                    // Add the request to be restarted when resumeRequests is called.
                    pendingRequests.add(request);
                }
            }
        }
    }

    /**
     * Restarts all incomplete requests that are not running.
     */
    public void resumeRequests() {
        isPaused = false;
        for (Request request : Util.getSnapshot(requests)) {
            // Running requests are not begun again, so a second resume call does not restart them.
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }
        // The queue is emptied only after the loop, because its entries were also in the set and
        // were begun there.
        pendingRequests.clear();
    }

    /**
     * Tracks the given request and begins it, or, if paused, clears it and adds it to the list of
     * requests to be restarted when resumeRequests is called.
     */
    public void runRequest(Request request) {
        requests.add(request);
        if (!isPaused) {
            request.begin();
        } else {
            // While paused, the request is cleared instead of begun, and it is queued so a strong
            // reference remains until resumeRequests begins it from the set.
            request.clear();
            if (Log.isLoggable("RequestTracker", Log.VERBOSE)) {
                Log.v("RequestTracker", "Paused, delaying request");
            }
            pendingRequests.add(request);
        }
    }

    @Override
    public String toString() {
        return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + isPaused
                + "}";
    }
}
