package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's download queues by key, each with its map of running requests (request key to a
 * weak reference, so finished requests can go). A queue is made on first use.
 */
public class DownloadManager {
    private static DownloadManager instance;

    public final HashMap<String, ThreadedMessageQueue> queues = new HashMap<>();
    public final HashMap<String, Map<String, WeakReference<? extends DownloadRequest>>> requestMaps = new HashMap<>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public synchronized ThreadedMessageQueue getQueue(String queueKey) {
        ThreadedMessageQueue queue = queues.get(queueKey);
        if (queue == null) {
            queue = new ThreadedMessageQueue();
            queues.put(queueKey, queue);
        }
        return queue;
    }

    public synchronized Map<String, WeakReference<? extends DownloadRequest>> getRequestMap(String queueKey) {
        Map<String, WeakReference<? extends DownloadRequest>> map = requestMaps.get(queueKey);
        if (map == null) {
            map = new HashMap<>();
            requestMaps.put(queueKey, map);
        }
        return map;
    }

    /** The live request under a request key in any queue, or null. */
    public synchronized DownloadRequest getRequest(String requestKey) {
        for (Map<String, WeakReference<? extends DownloadRequest>> map : requestMaps.values()) {
            WeakReference<? extends DownloadRequest> reference = map.get(requestKey);
            if (reference != null && reference.get() != null) {
                return reference.get();
            }
        }
        return null;
    }

    /** Forgets the request under a request key of a queue once it is collected or done. */
    public synchronized void cleanUp(String queueKey, String requestKey) {
        Map<String, WeakReference<? extends DownloadRequest>> map = getRequestMap(queueKey);
        WeakReference<? extends DownloadRequest> reference = map.get(requestKey);
        if (reference != null && (reference.get() == null || reference.get().isDone())) {
            map.remove(requestKey);
        }
    }

    /** Cancels the request under a request key and forgets it. */
    public synchronized void cancel(String requestKey) {
        for (Map<String, WeakReference<? extends DownloadRequest>> map : requestMaps.values()) {
            WeakReference<? extends DownloadRequest> reference = map.remove(requestKey);
            DownloadRequest request = reference == null ? null : reference.get();
            if (request != null) {
                request.cancel();
            }
        }
    }
}
