package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import media.net.io.base.android.shared.engine.Cache;
import media.net.io.base.android.shared.engine.CacheFileSink;
import media.net.io.base.android.shared.engine.DataSourceException;
import media.net.io.base.android.shared.engine.FileDataSource;
import media.net.io.base.android.shared.engine.PriorityTaskManager;

/**
 * A {@link DataSource} that provides a write through/read through cache for an upstream
 * {@link DataSource}.
 *
 */
public final class CacheDataSource implements DataSource {

    /**
     * Listener of {@link CacheDataSource} events.
     */
    public interface CacheEventListener {

        /**
         * Called when bytes are read from the cache.
         *
         * @param cacheSizeBytes Current cache size in bytes.
         * @param cachedBytesRead Total bytes read from the cache since this method was last called.
         */
        void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead);

        /**
         * Called when the current request ignores cache.
         *
         * @param reason Reason cache is bypassed.
         */
        void onCacheIgnored(int reason);

    }

    /**
     * A {@link DataSource.Factory} that produces {@link CacheDataSource} instances.
     */
    public static final class Factory implements DataSource.Factory {

        /**
         * Must be set before any create call; createDataSourceInternal throws NullPointerException
         * when it is null.
         */
        public Cache cache;
        public DataSource.Factory cacheReadFactory;
        public DataSource.Factory upstreamFactory;
        public DataSink.Factory cacheSinkFactory;
        public boolean ignoreCache;
        public int flags;
        public CacheKeyFactory cacheKeyFactory;

        public Factory() {
            cacheReadFactory = new FileDataSource.Factory();
            cacheKeyFactory = CacheKeyFactory.DEFAULT;
        }

        /**
         * Returns an instance that blocks on the cache and reads upstream with priority -1000.
         *
         * @return An instance with {@link #FLAG_BLOCK_ON_CACHE} added to the flags.
         */
        public CacheDataSource createWriteDataSource() {
            DataSource upstream = upstreamFactory != null ? upstreamFactory.createDataSource() : null;
            return createDataSourceInternal(upstream, flags | FLAG_BLOCK_ON_CACHE, /* upstreamPriority= */ -1000);
        }

        /**
         * Returns an instance that uses the configured flags.
         *
         * @return A new {@link CacheDataSource}.
         */
        @Override
        public DataSource createDataSource() {
            DataSource upstream = upstreamFactory != null ? upstreamFactory.createDataSource() : null;
            return createDataSourceInternal(upstream, flags, /* upstreamPriority= */ 0);
        }

        public final CacheDataSource createDataSourceInternal(DataSource upstream,
            int flags, int upstreamPriority) {
            Cache cache = this.cache;
            Objects.requireNonNull(cache);
            CacheFileSink dataSink;
            // A write sink exists only when the cache is in use and an upstream exists. Otherwise
            // the instance reads the cache without writing to it.
            if (!ignoreCache && upstream != null) {
                if (cacheSinkFactory != null) {
                    // Creating a sink from a configured factory fails.
                    CacheFileSink.Factory sinkFactory = (CacheFileSink.Factory) cacheSinkFactory;
                    throw new NullPointerException();
                }
                dataSink = new CacheFileSink(cache, 5242880L, 20480);
            } else {
                dataSink = null;
            }
            return new CacheDataSource(
                    cache,
                    /* upstream= */ upstream,
                    cacheReadFactory.createDataSource(),
                    /* cacheWriteDataSink= */ dataSink,
                    cacheKeyFactory,
                    flags,
                    /* priorityTaskManager= */ null,
                    upstreamPriority,
                    /* eventListener= */ null);
        }

    }

    /**
     * A flag indicating whether we will block reads if the cache key is locked.
     */
    public static final int FLAG_BLOCK_ON_CACHE = 1;

    /**
     * A flag indicating whether we will ignore the cache after a cache error has been seen.
     */
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 1 << 1; // 2

    /**
     * A flag indicating whether we will ignore the cache for requests whose length is unset.
     */
    public static final int FLAG_IGNORE_CACHE_FOR_UNSET_LENGTH_REQUESTS = 1 << 2; // 4

    /**
     * Reason for ignoring cache: a cache error was seen earlier.
     */
    public static final int CACHE_IGNORED_REASON_ERROR = 0;

    /**
     * Reason for ignoring cache: the request length is unset.
     */
    public static final int CACHE_IGNORED_REASON_UNSET_LENGTH = 1;

    public final Cache cache;
    public final CacheKeyFactory cacheKeyFactory;
    public final DataSource cacheReadDataSource;
    public final DataSource cacheWriteDataSource;
    public final DataSource upstreamDataSource;
    public final boolean blockOnCache;
    public final boolean ignoreCacheOnError;
    public final boolean ignoreCacheForUnknownLength;
    public final CacheDataSource.CacheEventListener eventListener;

    public Uri uri;
    public MediaRequest requestDataSpec;
    public MediaRequest currentDataSpec;
    public DataSource currentDataSource;
    public long currentDataSpecBytesRead;
    public long currentPosition;
    public long bytesRemaining;
    public CacheSpan lockedSpan;
    public boolean seenCacheError;
    public boolean ignoreCache;
    public long totalCachedBytesRead;
    public long checkCachePosition;

    /**
     * @param cache The cache.
     * @param upstream A {@link DataSource} for reading data not in the cache.
     * @param cacheReadDataSource A {@link DataSource} for reading data from the cache.
     * @param cacheWriteDataSink A {@link DataSink} for writing data to the cache. If null, the cache
     *     is accessed read-only.
     * @param cacheKeyFactory An optional factory for cache keys.
     * @param flags A combination of {@link #FLAG_BLOCK_ON_CACHE}, {@link #FLAG_IGNORE_CACHE_ON_ERROR}
     *     and {@link #FLAG_IGNORE_CACHE_FOR_UNSET_LENGTH_REQUESTS}.
     * @param upstreamPriorityTaskManager Not used.
     * @param upstreamPriority Not used.
     * @param eventListener Not used; no listener is kept.
     */
    public CacheDataSource(
            Cache cache,
            DataSource upstream,
            DataSource cacheReadDataSource,
            DataSink cacheWriteDataSink,
            CacheKeyFactory cacheKeyFactory,
            int flags,
            PriorityTaskManager upstreamPriorityTaskManager,
            int upstreamPriority,
            CacheDataSource.CacheEventListener eventListener) {
        this.cache = cache;
        this.cacheReadDataSource = cacheReadDataSource;
        this.cacheKeyFactory = cacheKeyFactory != null
                ? cacheKeyFactory
                : CacheKeyFactory.DEFAULT;
        this.blockOnCache = (flags & FLAG_BLOCK_ON_CACHE) != 0;
        this.ignoreCacheOnError = (flags & FLAG_IGNORE_CACHE_ON_ERROR) != 0;
        this.ignoreCacheForUnknownLength = (flags & FLAG_IGNORE_CACHE_FOR_UNSET_LENGTH_REQUESTS)
                != 0;
        // Without an upstream, reads that miss the cache go to NullDataSource, and there is no
        // write-through path.
        if (upstream != null) {
            this.upstreamDataSource = upstream;
            // cacheWriteDataSource is non-null only when both an upstream and a sink were given.
            this.cacheWriteDataSource = cacheWriteDataSink != null
                    ? new CacheDataSink(upstream, cacheWriteDataSink)
                    : null;
        } else {
            upstreamDataSource = NullDataSource.INSTANCE;
            cacheWriteDataSource = null;
        }
        this.eventListener = null;
    }

    @Override
    public long open(MediaRequest dataSpec) throws IOException {
        try {
            // The key is put into the stored request because openNextSource and read look up the
            // cache by spec.key.
            String key = cacheKeyFactory.buildCacheKey(dataSpec);
            MediaRequest.Builder builder = dataSpec.buildUpon();
            builder.key = key;
            MediaRequest requestDataSpec = builder.build();
            this.requestDataSpec = requestDataSpec;
            Uri requestUri = requestDataSpec.uri;
            // "exo_redir" holds the redirected URI that an earlier network read stored (see
            // openNextSource). getUri reports it until a network source is opened.
            byte[] data = ((DefaultContentMetadata) cache.getContentMetadata(key)).metadata.get("exo_redir");
            String s = data != null ? new String(data, StandardCharsets.UTF_8) : null;
            Uri dataUri = s != null ? Uri.parse(s) : null;
            uri = dataUri != null ? dataUri : requestUri;
            currentPosition = dataSpec.position;
            int reason;
            // A seen cache error takes precedence over an unset length. -1 means the cache is not
            // ignored.
            if (ignoreCacheOnError && seenCacheError) {
                reason = CACHE_IGNORED_REASON_ERROR;
            } else if (ignoreCacheForUnknownLength && dataSpec.length == -1L) {
                reason = CACHE_IGNORED_REASON_UNSET_LENGTH;
            } else {
                reason = -1;
            }

            ignoreCache = reason != -1;
            if (ignoreCache) {
                if (eventListener != null) {
                    eventListener.onCacheIgnored(reason);
                }
            }

            if (ignoreCache) {
                // When the cache is bypassed, the length stays unknown until the upstream open
                // resolves it.
                bytesRemaining = -1L;
            } else {
                long length = ContentMetadata.getContentLength(cache.getContentMetadata(key));
                bytesRemaining = length;
                if (bytesRemaining != -1L) {
                    // Example: a content length of 1000 at position 200 leaves 800. At position
                    // 1200 the result is -200, which throws.
                    bytesRemaining = length - dataSpec.position;
                    if (bytesRemaining < 0) {
                        throw new DataSourceException(0);
                    }
                }
            }
            if (dataSpec.length != -1L) {
                // The request length caps the result. Example: 800 remaining with a request length
                // of 300 gives 300.
                bytesRemaining = bytesRemaining == -1L ? dataSpec.length : Math.min(bytesRemaining, dataSpec.length);
            }
            // With nothing left to read, no source is opened.
            if (bytesRemaining > 0 || bytesRemaining == -1L) {
                openNextSource(requestDataSpec, false);
            }
            // Returns the requested length if it is set, otherwise the remaining length, which may
            // still be -1.
            return dataSpec.length != -1L ? dataSpec.length : bytesRemaining;
        } catch (Throwable e) {
            // Records cache errors before rethrowing, so a later open can bypass the cache under
            // FLAG_IGNORE_CACHE_ON_ERROR.
            handleBeforeThrow(e);
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        MediaRequest requestDataSpec = Objects.requireNonNull(this.requestDataSpec);
        // A zero-length read returns 0 before any source is touched.
        if (readLength == 0) {
            return 0;
        } else if (bytesRemaining == 0) {
            return -1;
        }
        MediaRequest currentDataSpec = Objects.requireNonNull(this.currentDataSpec);
        try {
            // After enough bytes have come from upstream, the cache is queried again. Another
            // reader may have filled the range in the meantime.
            if (currentPosition >= checkCachePosition) {
                openNextSource(requestDataSpec, true);
            }
            int bytesRead = Objects.requireNonNull(currentDataSource)
                    .read(buffer, offset, readLength);
            if (bytesRead != -1) {
                // Only bytes from the cache-read source count toward totalCachedBytesRead.
                if (isReadingFromCache()) {
                    totalCachedBytesRead += bytesRead;
                }
                currentPosition += bytesRead;
                currentDataSpecBytesRead += bytesRead;
                if (bytesRemaining != -1L) {
                    bytesRemaining -= bytesRead;
                }
            } else if (isReadingFromNetwork() && (currentDataSpec.length == -1L
                    || currentDataSpecBytesRead < currentDataSpec.length)) {
                // Upstream ended early, so the content ends at the current position.
                String key = requestDataSpec.key;
                // This also counts when no source is open or the write-through source is current,
                // since both are treated as network.
                bytesRemaining = 0;
                if (currentDataSource == cacheWriteDataSource) {
                    ContentMetadataMutations mutations = new ContentMetadataMutations();
                    ContentMetadataMutations.setContentLength(mutations, currentPosition);
                    cache.applyContentMetadataMutations(key, mutations);
                }
            } else if (bytesRemaining > 0 || bytesRemaining == -1L) {
                closeCurrentSource();
                openNextSource(requestDataSpec, false);
                return read(buffer, offset, readLength);
            }
            return bytesRead;
        } catch (Throwable e) {
            handleBeforeThrow(e);
            throw e;
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        // This also counts when no source is open or the write-through source is current, since
        // both are treated as network.
        if (isReadingFromNetwork()) {
            return upstreamDataSource.getResponseHeaders();
        } else {
            return Collections.emptyMap();
        }
    }

    @Override
    public void close() throws IOException {
        requestDataSpec = null;
        uri = null;
        currentPosition = 0L;
        if (eventListener != null && totalCachedBytesRead > 0) {
            eventListener.onCachedBytesRead(cache.getCacheSpace(), totalCachedBytesRead);
            totalCachedBytesRead = 0;
        }
        try {
            // Closing releases any locked hole span as well.
            closeCurrentSource();
        } catch (Throwable e) {
            handleBeforeThrow(e);
            throw e;
        }
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        Objects.requireNonNull(transferListener);
        // The listener goes to the cache-read source and to the upstream. Write-through reads wrap
        // the same upstream.
        cacheReadDataSource.addTransferListener(transferListener);
        upstreamDataSource.addTransferListener(transferListener);
    }

    public final void openNextSource(MediaRequest spec,
            boolean checkCache) throws IOException {
        String key = spec.key;
        CacheSpan nextSpan;
        if (ignoreCache) {
            nextSpan = null;
        } else if (blockOnCache) {
            try {
                // Blocks until the range can be read or written. On interrupt, the flag is
                // restored and the interruption is surfaced as an IOException subtype.
                nextSpan = cache.startReadWrite(key, currentPosition, bytesRemaining);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new InterruptedIOException();
            }
        } else {
            nextSpan = cache.startReadWriteNonBlocking(key, currentPosition, bytesRemaining);
        }

        DataSource nextDataSource;
        MediaRequest nextDataSpec;
        // A null span means reading upstream with no cache write for this range.
        if (nextSpan == null) {
            // If the cache should be bypassed, or no cached data is available, send a request for any
            // remaining data that is not cached.
            nextDataSource = upstreamDataSource;
            MediaRequest.Builder b = spec.buildUpon();
            b.position = currentPosition;
            b.length = bytesRemaining;
            nextDataSpec = b.build();
        } else if (nextSpan.isCached) {
            // Data is cached, read from cache.
            Uri fileUri = Uri.fromFile(nextSpan.file);
            long filePosition = nextSpan.position;
            // Example: a span at position 1000 with length 500 and currentPosition 1200 gives
            // readPosition 200 and length 300. If bytesRemaining is 100, the length becomes 100.
            long readPosition = currentPosition - filePosition;
            long length = nextSpan.length - readPosition;
            if (bytesRemaining != -1L) {
                length = Math.min(length, bytesRemaining);
            }
            MediaRequest.Builder b = spec.buildUpon();
            b.uri = fileUri;
            b.uriPositionOffset = filePosition;
            b.position = readPosition;
            b.length = length;
            nextDataSpec = b.build();
            nextDataSource = cacheReadDataSource;
        } else {
            // Data is not cached, and data is not locked, read from upstream with cache backing.
            long length;
            // A hole of unknown length (-1) is bounded only by bytesRemaining.
            if (nextSpan.length == -1L) {
                length = bytesRemaining;
            } else {
                length = bytesRemaining == -1L ? nextSpan.length
                        : Math.min(nextSpan.length, bytesRemaining);
            }

            MediaRequest.Builder b = spec.buildUpon();
            b.position = currentPosition;
            b.length = length;
            nextDataSpec = b.build();
            nextDataSource = cacheWriteDataSource;
            // With no write path, the hole span is released at once so it is not held while
            // reading upstream without a cache.
            if (nextDataSource == null) {
                nextDataSource = upstreamDataSource;
                cache.releaseHoleSpan(nextSpan);
                nextSpan = null;
            }
        }
        // While reading from upstream, check the cache again after 102400 bytes.
        checkCachePosition = !ignoreCache && nextDataSource == upstreamDataSource
                ? currentPosition + 102400L
                : Long.MAX_VALUE;

        if (checkCache) {
            // checkCache is only true when reading from plain upstream, because every other source
            // sets checkCachePosition to Long.MAX_VALUE.
            Assertions.checkState(currentDataSource == upstreamDataSource);

            // Here nextSpan is null, since reaching upstream means it was null or already
            // released. Nothing leaks.
            if (nextDataSource == upstreamDataSource) {
                // Continue reading from the current source.
                return;
            }
            try {
                closeCurrentSource();
            } catch (Throwable e) {
                if (!nextSpan.isCached) {
                    // Release the hole span before throwing, else we'll hold it forever.
                    cache.releaseHoleSpan(nextSpan);
                }
                throw e;
            }
        }
        // Only hole spans are locked. closeCurrentSource releases them.
        if (nextSpan != null && !nextSpan.isCached) {
            lockedSpan = nextSpan;
        }
        // The state is set before open. A failing open is then attributed correctly by
        // handleBeforeThrow, and closeCurrentSource can still release lockedSpan.
        currentDataSource = nextDataSource;
        currentDataSpec = nextDataSpec;
        currentDataSpecBytesRead = 0;
        long resolvedLength = nextDataSource.open(nextDataSpec);

        ContentMetadataMutations mutations = new ContentMetadataMutations();

        // An unknown-length request resolved by the source fixes the total. Example: position 2000
        // with 3000 resolved records a content length of 5000.
        if (nextDataSpec.length == -1L && resolvedLength != -1L) {
            bytesRemaining = resolvedLength;
            ContentMetadataMutations.setContentLength(mutations,
                    currentPosition + resolvedLength);
        }
        if (isReadingFromNetwork()) {
            uri = nextDataSource.getUri();
            // A redirect is stored only when the opened URI differs from the requested one. Each
            // branch removes the key from the opposite collection, so a mutation never both sets
            // and removes it.
            Uri redirectedUri = !spec.uri.equals(uri) ? uri : null;
            if (redirectedUri == null) {
                mutations.removedValues.add("exo_redir");
                mutations.editedValues.remove("exo_redir");
            } else {
                String uriString = redirectedUri.toString();
                Map<String, Object> editedValues = mutations.editedValues;
                editedValues.put("exo_redir", uriString);
                mutations.removedValues.remove("exo_redir");
            }
        }
        // Metadata is persisted only when writing through the cache.
        if (currentDataSource == cacheWriteDataSource) {
            cache.applyContentMetadataMutations(key, mutations);
        }
    }

    public final void handleBeforeThrow(Throwable exception) {
        // Any failure while the cache-read source is current, or any CacheException, marks the
        // cache as failed.
        if (isReadingFromCache() || exception instanceof Cache.CacheException) {
            seenCacheError = true;
        }
    }

    public final void closeCurrentSource() throws IOException {
        if (currentDataSource == null) {
            return;
        }

        // The finally block clears state and releases the span even if close throws.
        try {
            currentDataSource.close();
        } finally {
            currentDataSpec = null;
            currentDataSource = null;
            if (lockedSpan != null) {
                cache.releaseHoleSpan(lockedSpan);
                lockedSpan = null;
            }
        }
    }

    public final boolean isReadingFromCache() {
        return currentDataSource == cacheReadDataSource;
    }

    public final boolean isReadingFromNetwork() {
        return !isReadingFromCache();
    }

}
