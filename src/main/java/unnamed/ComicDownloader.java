/*
 * Turns comic pages into download tasks and puts them at the front of a queue that the
 * DownloadManager singleton keeps for this downloader instance. enqueueComic builds a request with
 * createRequest and finds the queue through getQueueKey. It records the request in that queue's
 * request map under a key made from the comic id, so a later enqueue for the same comic can find
 * it. If an earlier request for that comic has already started, nothing new is added; if it has
 * not started, its pending message is removed from the queue's handler before the new request goes
 * in. The shared callback passes task changes, additions and removals to the weakly held listener
 * and collects added tasks in items.
 */
package unnamed;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 코믹 다운로더
 *
 */
public class ComicDownloader {
    /**
     * Held weakly so the downloader does not keep the listener alive; every callback method
     * dereferences this field, so it must be assigned before any task event arrives.
     */
    public WeakReference<DownloadListener> listener;
    /**
     * Created by the callback on the first added task while a listener is present, and null until
     * then.
     */
    public ArrayList<FileDownloadTask> items;

    public String serverUrl;
    public String pathPrefix;

    /**
     * Set to the construction time in milliseconds and used as the queue key suffix, so
     * downloaders share a queue only if created in the same millisecond.
     */
    public long createdTime = 0;


    public interface DownloadListener {
        void onDataChanged(); // 데이터가 변경될 때 호출됩니다.

        void onItemAdded(ComicPage item); // 아이템이 추가될 때 호출됩니다.

        void onItemRemoved(ComicPage item); // 아이템이 삭제될 때 호출됩니다.
    }

    /**
     * 코믹 다운로더 생성자
     *
     * @param serverUrl  서버 URL (코믹을 다운로드 할 서버의 URL)
     * @param pathPrefix 저장 경로 접두어 (코믹을 다운로드 할 로컬 캐시 디렉토리 경로의 시작 부분)
     */
    public ComicDownloader(String serverUrl, String pathPrefix) {
        this.serverUrl = serverUrl;
        this.pathPrefix = pathPrefix;
        this.createdTime = System.currentTimeMillis();
    }

    /**
     * 큐에 코믹을 추가하고 다운로드 작업을 시작합니다.
     *
     * @param comic 추가할 코믹
     */
    public void enqueueComic(ComicPage comic) {
        // Pages missing the id, file name or size are ignored without error, since all three feed
        // the URL, the cache key and the saved file.
        if (comic == null || comic.comicId == null || comic.fileName == null || comic.fileSize == null)
            return;

        // Key into the queue's request map; for example, comicId 42 gives "comic_42".
        String cacheKey = "comic_" + comic.comicId;
        UrlDownloadTask request = createRequest(comic);
        DownloadManager manager = DownloadManager.getInstance();
        String queueKey = getQueueKey();
        ThreadedMessageQueue q = manager.getQueue(queueKey);

        // When no queue is registered under this key, nothing is enqueued.
        if (q != null) {
            synchronized (q) {
                // Holding the queue's monitor keeps the lookup, the message removal and the insert
                // together against other callers that lock the same queue object.
                WeakReference<DownloadRequest> weakReference = (WeakReference<DownloadRequest>) manager.getRequestMap(queueKey).get(cacheKey);
                DownloadRequest data = weakReference != null ? weakReference.get() : null;
                if (data != null) {
                    boolean alreadyDownloaded;
                    synchronized (data.lock) {
                        alreadyDownloaded = data.started;
                    }
                    if (alreadyDownloaded) {
                        // A request for this comic is already running, so the new one is dropped.
                        return;
                    } else {
                        if (q.handler != null) {
                            synchronized (q) {
                                Handler handler = q.handler;
                                if (handler != null) {
                                    // Removes the old request's pending message (what 1, obj the
                                    // old request) so it will not run; the new request replaces it
                                    // below.
                                    handler.removeMessages(1, data);
                                }
                            }
                        }
                    }
                }
                // Goes to the front of the queue, so the most recently requested page downloads
                // next.
                q.enqueueAtFront(request);
                // Only a weak reference is stored, so the map entry does not keep the request
                // alive by itself.
                WeakReference<DownloadRequest> ref = new WeakReference<>(request);
                manager.getRequestMap(queueKey).put(cacheKey, ref);
            }
        }
    }

    /**
     * 큐의 고유 식별자를 생성합니다.
     *
     * @return 큐의 고유 식별자
     */
    public final String getQueueKey() {
        // For example, createdTime 1000 gives "COMIC_QUEUE1000".
        StringBuilder sb = new StringBuilder("COMIC_QUEUE");
        sb.append(createdTime);
        return sb.toString();
    }

    /**
     * 다운로드 요청을 생성합니다.
     *
     * @param comic 다운로드할 코믹
     * @return 다운로드 요청
     */
    public final UrlDownloadTask createRequest(ComicPage comic) {
        ComicDownloadInfo info = new ComicDownloadInfo();
        info.page = comic;

        String uri = AppUtils.buildKidsUrl(serverUrl, comic.comicId, comic.fileName, comic.fileSize);
        // The target path is pathPrefix joined directly to the file name, with no separator added.
        UrlDownloadTask request = new UrlDownloadTask(uri,
                pathPrefix + comic.fileName, callback);
        // Retries once automatically, with a 15-second connect timeout and a 30-second read
        // timeout.
        request.autoRetry = true;
        request.retryCount = 1;
        request.connectTimeout = 15000;
        request.readTimeout = 30000;
        request.fileSize = comic.fileSize;
        // The tag carries the page back to the callback, which casts it to ComicDownloadInfo.
        request.tag = info;
        return request;
    }

    public DownloadCallback callback = new DownloadCallback() {
        @Override
        public void onTaskChanged(FileDownloadTask item) {
            if (listener.get() != null) {
                listener.get().onDataChanged();
            }
        }

        @Override
        public void onTaskAdded(FileDownloadTask item) {
            if (listener.get() != null) {
                if (items == null) {
                    items = new ArrayList<>();
                }
                synchronized (items) {
                    items.add(item);
                }
                // This cast depends on the task's tag being the ComicDownloadInfo set by
                // createRequest.
                ComicDownloadInfo data = (ComicDownloadInfo) item.tag;
                listener.get().onItemAdded(data.page);
            }
        }

        @Override
        public void onTaskRemoved(FileDownloadTask item) {
            if (listener.get() != null) {
                ComicDownloadInfo data = (ComicDownloadInfo) item.tag;
                listener.get().onItemRemoved(data.page);
            }
        }
    };
}
