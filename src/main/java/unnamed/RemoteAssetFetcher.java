/*
 * Serves an HTTP request through a remote asset cache client rather than a direct connection. It
 * copies the request headers into parallel arrays, connects a new client whose connection result
 * completes a future, fetches the asset through that client under a configured timeout, and blocks
 * for a file descriptor. The descriptor is parsed into a response record whose header arrays are
 * rebuilt into a map for the returned NetworkResponse. Null comes back when the wait fails or is
 * interrupted, when nothing is parsed, or when the header arrays differ in length; other
 * throwables are rethrown unchanged.
 */
package unnamed;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.internal.ads.zzae;
import com.google.android.gms.internal.ads.zzafz;
import com.google.android.gms.internal.ads.zzagb;
import com.google.android.gms.internal.ads.zzaqj;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public final class RemoteAssetFetcher implements HttpNetwork {
    public final Context context;
    public volatile AssetCacheClient remoteCache;

    public RemoteAssetFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final NetworkResponse performRequest(Request<?> request) {
        try {
            Map<String, String> headers = request.getHeaders();
            int size = headers.size();
            String[] headerNames = new String[size];
            String[] headerValues = new String[size];
            // The two arrays share one index, so headerNames[i] pairs with headerValues[i]; the
            // map's iteration order sets their order.
            int index = 0;
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headerNames[index] = entry.getKey();
                headerValues[index] = entry.getValue();
                index++;
            }

            zzafz assetRequest = new zzafz(request.url, headerNames, headerValues);
            long startTime = ServiceLocator.instance.clock.now();
            ParcelFileDescriptor descriptor;

            try {
                SettableResultFuture clientFuture = new SettableResultFuture<>();
                // clientFuture is handed to both the connection callbacks and the failure
                // listener, and the fetch transform below runs on the default executor only after
                // that future completes.
                CacheConnectionCallbacks callbacks = new CacheConnectionCallbacks(this, clientFuture);
                ConnectionFailureListener failureListener = new ConnectionFailureListener(clientFuture);
                this.remoteCache = new AssetCacheClient(this.context, ServiceLocator.instance.threadManager.getLooper(), callbacks, failureListener);
                this.remoteCache.connect();
                FetchAssetFunction fetchAsset = new FetchAssetFunction(assetRequest);
                ListeningExecutor executor = AdExecutors.defaultExecutor;
                ListenableFuture fetchFuture = Futures.transform(clientFuture, fetchAsset, executor);
                ConfigFlag<Integer> timeoutFlag = ConfigFlags.REMOTE_CACHE_TIMEOUT_MS;
                // The wait limit is read from a config flag as an int in milliseconds, and get
                // blocks the calling thread until the timed future finishes.
                ListenableFuture timedFuture = Futures.withTimeout(fetchFuture, ConfigRegistry.instance.flags.get(timeoutFlag).intValue(), TimeUnit.MILLISECONDS, AdExecutors.scheduledExecutor);
                // The disconnect listener is attached to the timed future rather than to the
                // fetch, so it runs however that future ends.
                timedFuture.addListener(new DisconnectCacheClient(this), executor);
                descriptor = (ParcelFileDescriptor) timedFuture.get();
            } catch (ExecutionException | InterruptedException e) {
                return null;
            } finally {
                // The finally block logs even on the early null return; e.g. a start of 1000 and
                // an end of 1250 log 250ms.
                long elapsed = ServiceLocator.instance.clock.now() - startTime;
                StringBuilder message = new StringBuilder(52);
                message.append("Http assets remote cache took ").append(elapsed).append("ms");
                ByteUtil.logDebug(message.toString());
            }

            zzagb response = new zzaqj(descriptor).i0(zzagb.CREATOR);
            if (response == null) {
                return null;
            } else if (response.c) {
                throw new zzae(response.d);
            } else if (response.g.length != response.h.length) {
                return null;
            } else {
                String[] names = response.g;
                HashMap<String, String> responseHeaders = new HashMap<>();

                for (int i = 0; i < names.length; ++i) {
                    // A repeated header name keeps only its last value.
                    responseHeaders.put(names[i], response.h[i]);
                }

                return new NetworkResponse(response.e, response.f, responseHeaders, response.i, response.j);
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves through rethrow without being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
