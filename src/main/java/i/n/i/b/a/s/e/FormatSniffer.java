/*
 * Probes the first bytes of a media request to decide whether it is a Smooth, DASH or HLS manifest
 * or a progressive container, then builds and prepares a playback engine with a matching source.
 * SniffLoadable runs as a LoadRunner task. It opens the request, reads at most 10240 bytes, asks
 * the three manifest sniffers and then the default extractors for the best match, stores that
 * match in the shared result field and, for manifests, buffers the whole body in cachedManifest.
 * LoadCallback reads both fields on completion: it picks a source builder, wires DRM, listeners,
 * surface and volume into the player reached through callback, replaces its playlist and prepares
 * it. While loading, pollRunnable, posted on handler, checks every 100 ms whether the loader has
 * failed and reports failures through the same callback, which must be a PlayerSniffCallback.
 */
package i.n.i.b.a.s.e;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lantalia.media.AuthTimer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.Ac3Parser;
import unnamed.AdtsParser;
import unnamed.AdtsParserSource;
import unnamed.AllowedValueCollector;
import unnamed.AmrParser;
import unnamed.AndroidVersion;
import unnamed.AudioListener;
import unnamed.BandwidthTracker;
import unnamed.BasePlugin;
import unnamed.BufferPolicy;
import unnamed.DashChunkSource;
import unnamed.DashDrmProvider;
import unnamed.DashSource;
import unnamed.DataSourceProvider;
import unnamed.DefaultParserFactory;
import unnamed.DeviceDrmInfo;
import unnamed.DisplayUtil;
import unnamed.DrmDefaults;
import unnamed.EnginePlayer;
import unnamed.ExceptionParser;
import unnamed.Extractor;
import unnamed.FlvParser;
import unnamed.FragmentedMp4Defaults;
import unnamed.HandlerMessenger;
import unnamed.HeaderParser;
import unnamed.HlsDrmProvider;
import unnamed.HlsRetryPolicy;
import unnamed.HlsSource;
import unnamed.IbisMediaDrmCallback;
import unnamed.InternalPlayer;
import unnamed.LicenseCallback;
import unnamed.LoadErrorPolicy;
import unnamed.LoadEventInfo;
import unnamed.LoadEventPlugin;
import unnamed.Logger3;
import unnamed.MaskingSource;
import unnamed.MatroskaParser;
import unnamed.MediaDrmSupplier;
import unnamed.MediaLoadInfo;
import unnamed.MediaRequest;
import unnamed.MessageHandler;
import unnamed.Mp3Parser;
import unnamed.Mp4Parser;
import unnamed.NoDrmProvider;
import unnamed.OggParser;
import unnamed.ParserFactory;
import unnamed.PlaybackEngine;
import unnamed.PlaybackItem;
import unnamed.PlaybackSnapshot;
import unnamed.BaseSource;
import unnamed.PlayerConfig;
import unnamed.PlayerCore;
import unnamed.PlayerMessage;
import unnamed.PlayerSniffCallback;
import unnamed.PlaylistTimeline;
import unnamed.PlaylistTrackerFactory;
import unnamed.PluginUtil;
import unnamed.PreloadedManifest;
import unnamed.ProgressiveDrmProvider;
import unnamed.ProgressiveSource;
import unnamed.PsParser;
import unnamed.RendererProvider;
import unnamed.RetryCountPolicy;
import unnamed.SegmentParserFactory;
import unnamed.SmoothChunkSource;
import unnamed.SmoothDrmProvider;
import unnamed.SmoothSource;
import unnamed.SniffListener;
import unnamed.SourceBuilder;
import unnamed.SourceEvents;
import unnamed.SourceInputStream;
import unnamed.SourceList;
import unnamed.SphericalSurfaceView;
import unnamed.StreamSource;
import unnamed.TextCharsets;
import unnamed.TimeUtil;
import unnamed.TrackChooser;
import unnamed.TrackShuffle;
import unnamed.TsParser;
import unnamed.WavParser;

/**
 * Holds the outcome of one sniff in result and cachedManifest, which the loader thread writes and
 * LoadCallback reads once the load completes.
 */
public class FormatSniffer {

    private static final String TAG = "Ibis.FormatSniffer";

    /**
     * Number of leading bytes read for sniffing; the probe array is two bytes larger than this.
     */
    private static final int PROBE_MAX_BYTES = 10240;

    /**
     * Upper bound, 10 MiB, on a buffered manifest; cacheManifest throws once its buffer grows past
     * this size.
     */
    private static final int MAX_CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * Order matters: every sniffer reports confidence 0.5 and a later result replaces an earlier
     * one only when its confidence is strictly greater. If the bytes match both Smooth and HLS,
     * the Smooth result is the one kept.
     */
    public static final List<Sniffer> sniffers = Collections.unmodifiableList(Arrays.asList(
        new SmoothSniffer(),
        new DashSniffer(),
        new HlsSniffer()
    ));

    /**
     * Starting value of result, with null mime type and zero confidence; it stays in place when
     * nothing matches, and onLoadCompleted then treats the content as "application/common".
     */
    public static final SniffResult defaultResult = new SniffResult(null, null, 0.0f, false);

    public final StreamSource dataSourceFactory;

    public final MediaRequest dataSpec;

    public final LoadErrorPolicy retryPolicy;

    public final PluginBridge plugin;

    public final PlayerConfig format;
    /**
     * Written by SniffLoadable.load only when some sniffer or extractor matched, and read by
     * onLoadCompleted to choose the source type.
     */
    public SniffResult result;
    public final SniffLoadable sniffLoadable;
    public final LoadCallback loaderCallback;
    public final SourceEvents.Dispatcher eventDispatcher;
    public final long startTimeMs;

    /**
     * Runner that executes sniffLoadable; set from outside this class and checked for failure by
     * tryLoad, which does nothing while it is null.
     */
    public LoadRunner loader;

    /**
     * Must be a PlayerSniffCallback whenever onLoadCompleted or a failing tryLoad runs, because
     * both cast it to reach the player.
     */
    public SniffCallback callback;

    /**
     * Full manifest body saved by load when the best match is a manifest; null otherwise or if
     * buffering failed.
     */
    public byte[] cachedManifest;

    // Polling task
    public Handler handler;
    /**
     * Polling loop that keeps posting itself on handler until tryLoad reports a failure or
     * cancelPoll removes it, so handler must be non-null before this runnable is first posted.
     */
    public final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // tryLoad returns true only after it has reported the error and cancelled polling, so
            // returning here ends the loop.
            if (tryLoad(FormatSniffer.this)) {
                // loading failed, stop polling
                return;
            }
            // Reschedules the same runnable, giving one failure check every 100 ms for as long as
            // the load is running.
            handler.postDelayed(pollRunnable, 100L);
        }
    };

    public FormatSniffer(
        StreamSource dataSourceFactory,
        MediaRequest dataSpec,
        LoadErrorPolicy retryPolicy,
        PlayerConfig format,
        PluginBridge plugin
    ) {
        this.dataSourceFactory = dataSourceFactory;
        this.dataSpec = dataSpec;
        this.retryPolicy = retryPolicy;

        this.callback = null;
        // The task receives the caller's request as its original spec; load may replace the
        // working spec through the plugin on every attempt.
        this.sniffLoadable = new SniffLoadable(dataSpec);
        this.loaderCallback = new LoadCallback();

        this.eventDispatcher = new SourceEvents.Dispatcher();
        this.format = format;
        this.plugin = plugin;

        // Reset to the shared empty result so a load that matches nothing leaves a non-null value
        // for onLoadCompleted.
        this.result = defaultResult;

        // Takes its value from LoadEventInfo.nextId rather than from a clock.
        this.startTimeMs = LoadEventInfo.nextId();
    }

    /**
     * Loader task that reads the probe bytes and classifies them; it also keeps the final URI,
     * response headers and byte count for the load events.
     */
    public class SniffLoadable implements LoadRunner.Task {

        public final MediaRequest originalDataSpec;
        public MediaRequest dataSpec;
        /**
         * Volatile because load writes it on the loader thread while other threads may read it; -1
         * until the stream has been opened.
         */
        public volatile long contentLength;
        public long bytesRead;
        /**
         * Volatile so that cancel(), called from another thread, stops the read loop and the
         * manifest buffering in load.
         */
        public volatile boolean cancelled;
        /**
         * Resolved host address of the final URI, filled at most once per attempt by
         * updateCacheKey and passed on to the plugin data spec.
         */
        public String cacheKey;
        public Uri uri;
        public Map<String, List<String>> responseHeaders;

        public SniffLoadable(MediaRequest dataSpec) {
            this.originalDataSpec = dataSpec;
            this.dataSpec = dataSpec;
            this.contentLength = -1L;
            this.bytesRead = 0L;
            this.cancelled = false;

            this.cacheKey = null;
            this.uri = dataSpec.uri;
            this.responseHeaders = Collections.emptyMap();
        }

        /**
         * Runs one sniffing attempt: open, read the probe bytes, classify, and optionally buffer
         * the manifest. Sniffers and extractors are tried in list order and the highest confidence
         * wins, with ties going to the earlier one. An IOException from opening or reading
         * propagates to the runner and reaches onLoadError; the manifest-caching failure alone is
         * swallowed.
         */
        @Override
        public void load() throws IOException {
            SniffResult result = null;

            // Cleared at the start of each attempt so that a retry resolves the key again for the
            // URI it ends up at.
            cacheKey = null;
            contentLength = -1L;

            MediaRequest dataSpec = originalDataSpec;
            PluginBridge plugin = FormatSniffer.this.plugin;
            if (plugin != null) {
                // Lets the plugin rewrite the request before opening; the rewritten spec is kept
                // in dataSpec for the plugin events in the cancel and error callbacks.
                dataSpec = PluginUtil.prepareRequest(plugin, dataSpec);
            }
            this.dataSpec = dataSpec;

            // try-with-resources closes the stream on every exit, including a cancelled read and
            // an exception thrown by a sniffer.
            try (SourceInputStream dataSource = new SourceInputStream(dataSourceFactory, dataSpec)) {
                final long startTime = SystemClock.elapsedRealtime();

                dataSource.open();

                // Uses the available count reported right after open as the content length.
                contentLength = dataSource.available();

                Uri uri = dataSourceFactory.getUri();
                // The URI is read from the factory after open, so it reflects the location that
                // was actually opened, not necessarily the requested one.
                Objects.requireNonNull(uri);
                this.uri = uri;
                responseHeaders = dataSourceFactory.getResponseHeaders();

                // Resolved now with the opened URI; the call in finally covers attempts that fail
                // before reaching this point and does nothing if the key is already set.
                updateCacheKey();
                // Sized PROBE_MAX_BYTES plus 2, so unread positions stay zero and cacheManifest
                // can reuse the array as its read buffer.
                byte[] data = new byte[PROBE_MAX_BYTES + 2];
                int count = 0;
                bytesRead = 0;
                // Fills the array until the limit, end of stream or cancellation. For example, a
                // 3000-byte response gives count 3000 after the read returns -1, and bytesRead
                // follows count after each successful read.
                while (count < PROBE_MAX_BYTES && !cancelled) {
                    int read = dataSource.read(data, count, PROBE_MAX_BYTES - count);
                    if (read < 0) {
                        // end of stream
                        break;
                    }
                    count += read;
                    bytesRead = count;
                }
                // Each sniffer looks at the same probe array; the elapsed-time check after each
                // one throws DownloadTimeoutException when the time since open reaches the limit.
                for (Sniffer sniffer : sniffers) {
                    SniffResult r = sniffer.sniff(data, count);
                    long now = SystemClock.elapsedRealtime();

                    final long elapsedTime = now - startTime;
                    final long maxTimeoutS = Long.MAX_VALUE;
                    if (elapsedTime >= maxTimeoutS) {
                        throw new DownloadTimeoutException(elapsedTime, maxTimeoutS);
                    }

                    // Strictly greater, so among equal confidences the first match in sniffers
                    // order is kept.
                    if (r != null && (result == null || r.confidence > result.confidence)) {
                        result = r;
                    }
                }
                // Only a manifest result is buffered in full, and only while not cancelled; the
                // stream is already positioned after the probe bytes, which cacheManifest copies
                // first.
                if (result != null && result.isManifest && !cancelled) {
                    // Keep the whole manifest
                    try {
                        // A failure here, including the size cap, only logs, so sniffing still
                        // succeeds and cachedManifest keeps its earlier value.
                        cachedManifest = cacheManifest(data, count, dataSource);
                    } catch (IOException e) {
                        Log.w(TAG, "failed to cache the manifest");
                    }
                }
                // The extractor pass runs only when no manifest sniffer matched.
                if (result == null) {
                    // A fresh set of default extractors is created for each attempt, and each gets
                    // its own input over the probe array.
                    Extractor[] extractors = new DefaultParserFactory().createExtractors();
                    for (Extractor extractor : extractors) {
                        byte[] emptyBytes = AndroidVersion.EMPTY_BYTES;
                        // Wraps the whole probe array, so the extractors see the read bytes
                        // followed by zeros up to the array length.
                        DefaultExtractorInput input = new DefaultExtractorInput(data, false, false, false, null);
                        try {
                            if (extractor.sniff(input)) {
                                final SniffResult r;
                                // A TS match from a DrmContentSource gets the DRM factory with
                                // confidence 1, which beats any plain extractor match at 0.5, even
                                // one found earlier in the list.
                                if (extractor instanceof TsParser && dataSourceFactory instanceof DrmContentSource) {
                                    r = new SniffResult(
                                        TsParser.DRM_FACTORY,
                                        "application/vnd.oma.skb.drm.content",
                                        1,
                                        false);
                                } else {
                                    Pair<String, ParserFactory> mimeAndFormat = mimeAndFormatFor(extractor);
                                    String mimeType = mimeAndFormat.first;
                                    ParserFactory fmt = mimeAndFormat.second;
                                    // A regular extractor match scores 0.5, so the first matching
                                    // extractor wins unless the DRM TS case applies.
                                    r = new SniffResult(fmt, mimeType, 0.5f, false);
                                }
                                // Same strict comparison as in the sniffer loop; an IOException
                                // from one extractor only logs and moves on to the next.
                                if (result == null || r.confidence > result.confidence) {
                                    result = r;
                                }
                            }
                        } catch (IOException ex) {
                            Logger3.d(TAG, "error while sniffing: " + ex, ex);
                            continue;
                        }
                        long now = SystemClock.elapsedRealtime();

                        final long elapsedTime = now - startTime;
                        final long maxTimeoutS = Long.MAX_VALUE;
                        if (elapsedTime >= maxTimeoutS) {
                            throw new DownloadTimeoutException(elapsedTime, maxTimeoutS);
                        }
                    }
                }
                // Leaves the previous result in place when nothing matched, so a retry that finds
                // nothing cannot overwrite an earlier match.
                if (result != null) {
                    FormatSniffer.this.result = result;
                }
            } finally {
                // Runs even when open or read throws, so the key is resolved from whatever URI the
                // task holds at that moment, which is the original request URI if open never
                // succeeded.
                updateCacheKey();
            }
        }

        /**
         * Only raises the flag; load notices it between reads and skips manifest buffering, but
         * any read already in progress is not interrupted.
         */
        @Override
        public void cancel() {
            cancelled = true;
        }

        /**
         * Maps a matching extractor to its MIME type and parser factory by instance checks in a
         * fixed order. FragmentedMp4Parser is tested before Mp4Parser, so fragmented MP4 gets its
         * own factory even though both map to "application/mp4".
         */
        public final Pair<String, ParserFactory> mimeAndFormatFor(Extractor extractor) {
            if (extractor instanceof MatroskaParser) {
                return new Pair<String, ParserFactory>(
                    "video/x-matroska",
                    MatroskaParser.FACTORY);
            }
            if (extractor instanceof FragmentedMp4Parser) {
                return new Pair<String, ParserFactory>(
                    "application/mp4",
                    FragmentedMp4Defaults.FACTORY);
            }
            if (extractor instanceof Mp4Parser) {
                return new Pair<String, ParserFactory>(
                    "application/mp4",
                    Mp4Parser.FACTORY);
            }
            if (extractor instanceof Mp3Parser) {
                return new Pair<String, ParserFactory>(
                    "audio/mpeg",
                    Mp3Parser.FACTORY);
            }
            if (extractor instanceof AdtsParser) {
                return new Pair<String, ParserFactory>(
                    "audio/aac-adts",
                    AdtsParserSource.FACTORY);
            }
            if (extractor instanceof Ac3Parser) {
                return new Pair<String, ParserFactory>(
                    "audio/ac3",
                    Ac3Parser.FACTORY);
            }
            if (extractor instanceof TsParser) {
                return new Pair<String, ParserFactory>(
                    "video/MP2T",
                    TsParser.FACTORY);
            }
            if (extractor instanceof FlvParser) {
                return new Pair<String, ParserFactory>(
                    "video/x-flv",
                    FlvParser.FACTORY);
            }
            if (extractor instanceof OggParser) {
                return new Pair<String, ParserFactory>(
                    "application/ogg",
                    OggParser.FACTORY);
            }
            if (extractor instanceof PsParser) {
                return new Pair<String, ParserFactory>(
                    "video/MP2P",
                    PsParser.FACTORY);
            }
            if (extractor instanceof WavParser) {
                return new Pair<String, ParserFactory>(
                    "audio/raw",
                    WavParser.FACTORY);
            }
            if (extractor instanceof AmrParser) {
                return new Pair<String, ParserFactory>(
                    "audio/3gpp",
                    AmrParser.FACTORY);
            }
            // An extractor type not listed yields a null MIME type and factory; onLoadCompleted
            // then uses "application/common" and a DefaultParserFactory.
            Log.w(TAG, "unknown extractor type");
            return new Pair<String, ParserFactory>(null, null);
        }

        /**
         * Copies the count probe bytes, then drains the stream reusing buffer as scratch space
         * until end of stream. It throws IOException once the total passes MAX_CACHE_SIZE; for
         * example, 10 MiB plus one chunk over fails before that chunk is counted in bytesRead.
         */
        public final byte[] cacheManifest(byte[] buffer, int count, InputStream is) throws IOException {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                baos.write(buffer, 0, count);
                while (true) {
                    // Reads up to the full array length, 10242 bytes, so these reads may be larger
                    // than the probe reads.
                    int len = is.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    baos.write(buffer, 0, len);
                    // The check runs after the write, so the buffer can briefly hold one chunk
                    // beyond the cap before the exception is thrown.
                    if (baos.size() > MAX_CACHE_SIZE) {
                        throw new IOException("max cache size");
                    }
                    // Keeps bytesRead equal to the total body size for the load-completed event
                    // once buffering succeeds.
                    bytesRead += len;
                }
                return baos.toByteArray();
            } finally {
                int sdkInt = AndroidVersion.SDK_INT;
                try {
                    baos.close();
                } catch (IOException ignore) {
                }
            }
        }

        /**
         * Resolves the host only once per attempt and leaves the key null for URIs without a host.
         */
        public final void updateCacheKey() {
            if (cacheKey == null) {
                String host = uri.getHost();
                if (host != null) {
                    cacheKey = PluginUtil.resolveHostAddress(host);
                }
            }
        }
    }

    /**
     * Receives the runner's completion, cancel and error calls for sniffLoadable, so it may run on
     * whatever thread the runner delivers callbacks on.
     */
    public class LoadCallback implements LoadRunner.Listener {

        /**
         * Turns the sniff result into a prepared player. It chooses a source builder from the MIME
         * type, creates optional DRM, builds an EnginePlayer, connects listeners, replays pending
         * volume, surface and scaling settings, replaces the playlist with the single new source,
         * and prepares it. It then detaches itself from the callback holder, reports the load and
         * stops polling. The looper is read from the current thread, so this must run on a thread
         * that has one.
         */
        @Override
        public void onLoadCompleted(LoadRunner.Task loadable, long elapsedTime, long loadTime) {

            final SniffLoadable sniffLoadable = (SniffLoadable) loadable;

            // A manifest buffered by load is wrapped with the request URI, final URI, headers and
            // timings so the source builder receives it as preloaded data.
            byte[] cachedExtractedManifest = cachedManifest;
            DrmSessionController drmSessionController = null;
            PreloadedManifest cachedLoadData;
            if (cachedExtractedManifest != null) {
                cachedLoadData = new PreloadedManifest(cachedExtractedManifest,
                    sniffLoadable.dataSpec.uri,
                    sniffLoadable.uri,
                    sniffLoadable.responseHeaders,
                    elapsedTime,
                    loadTime);
            } else {
                cachedLoadData = null;
            }

            // The rebuilt request with the final URI is built but its result is not kept; later
            // steps use mediaItem and sniffLoadable instead.
            MediaRequest.Builder builder = dataSpec.buildUpon();
            builder.uri = sniffLoadable.uri;
            builder.build();

            // For progressive matches the factory from the result is used; manifest results carry
            // a null factory, which the default branch replaces.
            String mimeType = result.mimeType;
            ParserFactory parserFactory = result.drmInitData;
            // Both casts assume the callback was set up by the player; a different SniffCallback
            // implementation fails here with ClassCastException.
            PlayerSniffCallback holder = (PlayerSniffCallback) callback;
            SniffListener listener = holder.listener;
            PlaybackItem mediaItem = holder.mediaItem;
            PlayerCore player = ((PlayerCore.SnifferListener) listener).this$0;
            Objects.requireNonNull(player);
            Looper looper = Looper.myLooper();
            Objects.requireNonNull(looper);
            Uri contentUri = mediaItem.properties.uri;
            // An empty or null MIME type, as with the default result, falls through to the
            // progressive branch of the switch below.
            if (TextUtils.isEmpty(mimeType)) {
                player.contentMimeType = "application/common";
            } else {
                player.contentMimeType = mimeType;
            }
            DataSourceProvider manifestSourceProvider = PlayerCore.createDataSourceProvider(
                player.context, player.userAgent, null, player.config, false);
            String userAgent = player.userAgent;
            // DRM is set up only on API 18 and above; below that drmSessionController stays null
            // and every branch uses NoDrmProvider.
            if (AndroidVersion.SDK_INT >= 18) {
                HttpSource.Factory httpFactory =
                    PlayerCore.createHttpFactory(userAgent, null, false, player.config.httpSettings);
                PluginBridge playerPlugin = player.plugin;
                LicenseCallback licenseCallback;
                if (playerPlugin != null) {
                    // With a plugin, license requests go through the plugin callback; otherwise
                    // IbisMediaDrmCallback handles them with the same HTTP factory.
                    licenseCallback = new PluginLicenseCallback(playerPlugin, httpFactory, player.config);
                } else {
                    Log.w("IbisPlayer", "uses IbisMediaDrmCallback");
                    Object callbackLock = IbisMediaDrmCallback.LOCK;
                    licenseCallback = new IbisMediaDrmCallback(httpFactory, player.config);
                }
                Context context = player.context;
                DeviceDrmInfo deviceDrmInfo = new DeviceDrmInfo(context);
                HashMap keyRequestParameters = new HashMap<>();
                int defaultFlags = DrmDefaults.FLAGS;
                RetryCountPolicy drmRetryPolicy = new RetryCountPolicy(1);
                PlayerConfig defaultConfig = PlayerConfig.DEFAULT;
                MediaDrmSupplier mediaDrmSupplier = MediaDrmSupplier.DEFAULT;
                HashMap extraParameters = new HashMap<>();
                keyRequestParameters.clear();
                keyRequestParameters.putAll(extraParameters);
                PlayerConfig config = player.config;
                // Both entries pass the check for 1 or 2; the clone is what the controller
                // receives, so later changes to this local array cannot affect it.
                int[] trackTypes = {2, 1};
                for (int i = 0; i < 2; i++) {
                    int trackType = trackTypes[i];
                    DisplayUtil.checkArgument(trackType == 2 || trackType == 1);
                }
                int[] drmTrackTypes = trackTypes.clone();
                config.prepare();
                drmSessionController = new DrmSessionController(mediaDrmSupplier, licenseCallback,
                    keyRequestParameters, false, drmTrackTypes, false, drmRetryPolicy, 300000L,
                    deviceDrmInfo, config);
            }
            PlaybackItem.DrmConfig drmConfig = mediaItem.properties.drmConfig;
            // With a stored key set id, the controller is switched to mode 1 with that id; the
            // check requires that it has no sessions yet, which holds for a controller created
            // just above.
            if (drmSessionController != null && drmConfig != null && drmConfig.getKeySetId() != null) {
                byte[] keySetId = mediaItem.properties.drmConfig.getKeySetId();
                DisplayUtil.checkState(drmSessionController.sessions.isEmpty());
                Objects.requireNonNull(keySetId);
                drmSessionController.mode = 1;
                drmSessionController.keySetId = keySetId;
            }
            SourceBuilder sourceBuilder;
            // The switch keys on the string stored on the player, which is either the sniffed type
            // or "application/common"; only the three manifest types have their own branch.
            switch (player.contentMimeType) {
                // Smooth uses the player's data source for chunks and the separately created
                // provider for the manifest, and takes the preloaded manifest and a retry policy
                // of 3.
                case "application/vnd.ms-sstr+xml": {
                    SmoothChunkSource.Factory chunkSourceFactory =
                        new SmoothChunkSource.Factory(player.dataSourceProvider);
                    SmoothSource.Builder smoothBuilder =
                        new SmoothSource.Builder(chunkSourceFactory, manifestSourceProvider);
                    sourceBuilder = smoothBuilder;
                    smoothBuilder.liveOffsetMs = player.config.smoothLiveOffsetMs;
                    if (drmSessionController == null) {
                        smoothBuilder.drmProvider = new NoDrmProvider();
                    } else {
                        smoothBuilder.drmProvider = new SmoothDrmProvider(drmSessionController);
                    }
                    smoothBuilder.preloadedManifest = cachedLoadData;
                    PluginBridge playerPlugin = player.plugin;
                    PluginContext pluginContext = player.pluginContext;
                    smoothBuilder.plugin = playerPlugin;
                    smoothBuilder.pluginContext = pluginContext;
                    smoothBuilder.config = player.config;
                    smoothBuilder.retryPolicy = new RetryCountPolicy(3);
                    break;
                }
                // DASH follows the Smooth setup, without the live offset.
                case "application/dash+xml": {
                    DashChunkSource.Factory chunkSourceFactory =
                        new DashChunkSource.Factory(player.dataSourceProvider);
                    DashSource.Builder dashBuilder = new DashSource.Builder(chunkSourceFactory, manifestSourceProvider);
                    sourceBuilder = dashBuilder;
                    if (drmSessionController == null) {
                        dashBuilder.drmProvider = new NoDrmProvider();
                    } else {
                        dashBuilder.drmProvider = new DashDrmProvider(drmSessionController);
                    }
                    dashBuilder.preloadedManifest = cachedLoadData;
                    PluginBridge playerPlugin = player.plugin;
                    PluginContext pluginContext = player.pluginContext;
                    dashBuilder.plugin = playerPlugin;
                    dashBuilder.pluginContext = pluginContext;
                    dashBuilder.config = player.config;
                    dashBuilder.retryPolicy = new RetryCountPolicy(3);
                    break;
                }
                // HLS also takes extra request headers parsed from the config string, a bandwidth
                // tracker shared with the segment parser factory, and an HLS-specific retry
                // policy.
                case "application/x-mpegURL": {
                    HashMap<String, String> requestHeaders = new HashMap<>();
                    // Headers are parsed only when the config string is non-empty; otherwise an
                    // empty map is passed.
                    if (!TextUtils.isEmpty(player.config.hlsRequestHeaders)) {
                        HeaderParser.parseInto(requestHeaders, player.config.hlsRequestHeaders);
                    }
                    HlsSource.Builder hlsBuilder = new HlsSource.Builder(player.dataSourceProvider);
                    AllowedValueCollector playlistParserFactory = new AllowedValueCollector();
                    playlistParserFactory.config = player.config;
                    hlsBuilder.playlistParserFactory = playlistParserFactory;
                    if (drmSessionController == null) {
                        hlsBuilder.drmProvider = new NoDrmProvider();
                    } else {
                        hlsBuilder.drmProvider = new HlsDrmProvider(drmSessionController);
                    }
                    PlayerConfig config = player.config;
                    hlsBuilder.chunklessPreparation = config.hlsChunklessPreparation;
                    hlsBuilder.preloadedManifest = cachedLoadData;
                    hlsBuilder.requestHeaders = requestHeaders;
                    PluginBridge playerPlugin = player.plugin;
                    PluginContext pluginContext = player.pluginContext;
                    hlsBuilder.plugin = playerPlugin;
                    hlsBuilder.pluginContext = pluginContext;
                    hlsBuilder.config = config;
                    hlsBuilder.retryPolicy = new HlsRetryPolicy(3);
                    BandwidthTracker bandwidthTracker = player.bandwidthTracker;
                    hlsBuilder.lowLatency = false;
                    hlsBuilder.bandwidthTracker = bandwidthTracker;
                    hlsBuilder.playlistTrackerFactory = new PlaylistTrackerFactory(config);
                    SegmentParserFactory segmentParserFactory = new SegmentParserFactory(config);
                    segmentParserFactory.plugin = playerPlugin;
                    segmentParserFactory.bandwidthTracker = bandwidthTracker;
                    hlsBuilder.segmentParserFactory = segmentParserFactory;
                    sourceBuilder = hlsBuilder;
                    break;
                }
                // Progressive playback receives no preloaded data, because cachedManifest is only
                // filled for manifest results.
                default: {
                    // When sniffing found no factory, a DefaultParserFactory is used whose search
                    // window is set to 8192 bytes under its own lock.
                    if (parserFactory == null) {
                        DefaultParserFactory defaultFactory = new DefaultParserFactory();
                        parserFactory = defaultFactory;
                        synchronized (parserFactory) {
                            defaultFactory.searchBytes = 8192;
                        }
                    }
                    ProgressiveSource.Builder progressiveBuilder =
                        new ProgressiveSource.Builder(player.dataSourceProvider, parserFactory);
                    sourceBuilder = progressiveBuilder;
                    if (drmSessionController == null) {
                        progressiveBuilder.drmProvider = new NoDrmProvider();
                    } else {
                        progressiveBuilder.drmProvider = new ProgressiveDrmProvider(drmSessionController);
                    }
                    progressiveBuilder.config = player.config;
                    progressiveBuilder.retryPolicy = new RetryCountPolicy(3);
                    break;
                }
            }
            // Records the content URI in the shared plugin state under that state's lock, only
            // when both the plugin context and the URI exist.
            PluginContext pluginContext = player.pluginContext;
            if (pluginContext != null) {
                if (contentUri != null) {
                    PluginState state = pluginContext.state;
                    String contentUriString = contentUri.toString();
                    synchronized (state) {
                        state.contentUri = contentUriString;
                    }
                }
                player.contentMimeType.hashCode();
                synchronized (player.pluginContext.state) {
                }
            }
            // The engine builder checks that it has not been built before each setter, so every
            // assignment must come before built is set true.
            TrackChooser trackChooser = player.createTrackChooser(false);
            RendererProvider rendererProvider = new RendererProvider(player.context);
            rendererProvider.extensionMode = 0;
            PlayerConfig playerConfig = player.config;
            rendererProvider.decoderFallback = playerConfig.decoderFallback;
            rendererProvider.asyncQueueing = playerConfig.asyncQueueing;
            rendererProvider.config = playerConfig;
            EnginePlayer.Builder engineBuilder = new EnginePlayer.Builder(player.context, rendererProvider);
            TimeSource timeSource = player.timeSource;
            DisplayUtil.checkState(!engineBuilder.built);
            engineBuilder.timeSource = timeSource;
            DisplayUtil.checkState(!engineBuilder.built);
            engineBuilder.sourceBuilder = sourceBuilder;
            DisplayUtil.checkState(!engineBuilder.built);
            engineBuilder.trackChooser = trackChooser;
            BufferPolicy bufferPolicy = player.bufferPolicy;
            DisplayUtil.checkState(!engineBuilder.built);
            engineBuilder.bufferPolicy = bufferPolicy;
            DisplayUtil.checkState(!engineBuilder.built);
            engineBuilder.looper = looper;
            PlayerConfig builderConfig = player.config;
            DisplayUtil.checkState(!engineBuilder.built);
            engineBuilder.config = builderConfig;
            PluginBridge playerPlugin = player.plugin;
            if (playerPlugin != null) {
                DisplayUtil.checkState(!engineBuilder.built);
                engineBuilder.plugin = playerPlugin;
            }
            PluginContext playerPluginContext = player.pluginContext;
            if (playerPluginContext != null) {
                DisplayUtil.checkState(!engineBuilder.built);
                engineBuilder.pluginContext = playerPluginContext;
            }
            DisplayUtil.checkState(!engineBuilder.built);
            // Marking the builder built before constructing the EnginePlayer makes any later
            // setter call fail its state check.
            engineBuilder.built = true;
            EnginePlayer enginePlayer = new EnginePlayer(engineBuilder);
            player.enginePlayer = enginePlayer;
            // The event relay receives audio, video, text, metadata, device and internal player
            // events; a null relay fails here before any listener is added.
            PlayerCore.EventRelay eventRelay = player.eventRelay;
            Objects.requireNonNull(eventRelay);
            enginePlayer.audioListeners.add(eventRelay);
            enginePlayer.videoListeners.add(eventRelay);
            enginePlayer.textOutputs.add(eventRelay);
            enginePlayer.metadataOutputs.add(eventRelay);
            enginePlayer.deviceListeners.add(eventRelay);
            enginePlayer.internal.addListener(eventRelay);
            // The frame relay gets frame metadata and motion callbacks and is also added as a text
            // and metadata output.
            EnginePlayer currentPlayer = player.enginePlayer;
            PlayerCore.FrameRelay frameRelay = player.frameRelay;
            currentPlayer.frameMetadataListener = frameRelay;
            currentPlayer.motionListener = frameRelay;
            Objects.requireNonNull(frameRelay);
            currentPlayer.textOutputs.add(frameRelay);
            EnginePlayer nextPlayer = player.enginePlayer;
            PlayerCore.FrameRelay nextRelay = player.frameRelay;
            Objects.requireNonNull(nextPlayer);
            Objects.requireNonNull(nextRelay);
            nextPlayer.metadataOutputs.add(nextRelay);

            // apply a volume requested before the player existed
            float leftVolume = player.pendingLeftVolume;
            // Both pending volumes must differ from the unset marker for the stored values to be
            // applied.
            if (leftVolume != -3.4028235E38F) {
                float rightVolume = player.pendingRightVolume;
                if (rightVolume != -3.4028235E38F) {
                    // Equal channels go through the normal setVolume path; unequal ones are
                    // applied by hand below.
                    if (leftVolume == rightVolume) {
                        player.enginePlayer.setVolume(leftVolume);
                    } else {
                        EnginePlayer volumePlayer = player.enginePlayer;
                        volumePlayer.verifyThread();
                        // Each channel is clamped to the range 0 to 1 and the overall volume is
                        // their mean. For example, left 0.2 and right 1.4 become 0.2 and 1.0, so
                        // the volume is 0.6.
                        float left = AndroidVersion.constrain(leftVolume, 0.0F, 1.0F);
                        float right = AndroidVersion.constrain(rightVolume, 0.0F, 1.0F);
                        volumePlayer.volume = (left + right) / 2.0F;
                        volumePlayer.leftVolume = left;
                        volumePlayer.rightVolume = right;
                        // Renderers receive the channel values scaled by the audio focus
                        // multiplier; with a multiplier of 0.5 the example above sends 0.1 and
                        // 0.5.
                        float multiplier = volumePlayer.audioFocus.volumeMultiplier;
                        Float scaledLeft = volumePlayer.leftVolume * multiplier;
                        Float scaledRight = volumePlayer.rightVolume * multiplier;
                        volumePlayer.sendToRenderers(1, 10001, new Pair<>(scaledLeft, scaledRight));
                        volumePlayer.analytics.onVolumeChanged(volumePlayer.volume);
                        for (AudioListener audioListener : volumePlayer.audioListeners) {
                            audioListener.onVolumeChanged(volumePlayer.volume);
                        }
                    }
                }
            }
            // Resets both pending values to the marker, so a later sniff does not replay an old
            // volume.
            player.pendingLeftVolume = -3.4028235E38F;
            player.pendingRightVolume = -3.4028235E38F;

            // count audio and video renderers
            player.audioRendererCount = 0;
            player.videoRendererCount = 0;
            // Counts renderers by the track type each one reports; types other than 1 and 2 are
            // ignored.
            for (int i = 0; ; i++) {
                EnginePlayer countingPlayer = player.enginePlayer;
                countingPlayer.verifyThread();
                if (i >= countingPlayer.internal.renderers.length) {
                    break;
                }
                EnginePlayer typePlayer = player.enginePlayer;
                typePlayer.verifyThread();
                int trackType = typePlayer.internal.renderers[i].getTrackType();
                if (trackType == 1) {
                    player.audioRendererCount++;
                } else if (trackType == 2) {
                    player.videoRendererCount++;
                }
            }

            // A surface stored before the engine existed is applied according to its type, then
            // cleared so it is applied only once.
            Object pendingSurface = player.pendingSurface;
            if (pendingSurface instanceof Surface) {
                EnginePlayer surfacePlayer = player.enginePlayer;
                Surface surface = (Surface) pendingSurface;
                surfacePlayer.verifyThread();
                surfacePlayer.removeSurfaceCallbacks();
                surfacePlayer.setSurfaceInternal(surface);
                // The instanceof check makes surface non-null here, so both dimensions passed are
                // -1.
                int size = surface == null ? 0 : -1;
                surfacePlayer.onSurfaceSizeChanged(size, size);
            } else if (pendingSurface instanceof SurfaceHolder) {
                player.enginePlayer.setSurfaceHolder((SurfaceHolder) pendingSurface);
            } else if (pendingSurface instanceof SurfaceView) {
                EnginePlayer surfacePlayer = player.enginePlayer;
                SurfaceView view = (SurfaceView) pendingSurface;
                surfacePlayer.verifyThread();
                // A spherical view is handed to the engine as a message payload instead of through
                // a surface holder.
                if (view instanceof SphericalSurfaceView) {
                    surfacePlayer.removeSurfaceCallbacks();
                    surfacePlayer.sphericalView = (SphericalSurfaceView) view;
                    PlayerMessage message = surfacePlayer.internal.createMessage(surfacePlayer.messageTarget);
                    message.setType(10000);
                    message.setPayload(surfacePlayer.sphericalView);
                    message.send();
                    Objects.requireNonNull(surfacePlayer.sphericalView);
                } else {
                    surfacePlayer.setSurfaceHolder(view == null ? null : view.getHolder());
                }
            }
            player.pendingSurface = null;
            int scalingMode = player.scalingMode;
            // 1 is the value the field is reset to; any other stored mode is pushed to the
            // renderers, then reset.
            if (scalingMode != 1) {
                EnginePlayer scalingPlayer = player.enginePlayer;
                scalingPlayer.verifyThread();
                scalingPlayer.videoScalingMode = scalingMode;
                scalingPlayer.sendToRenderers(2, 4, scalingMode);
                player.scalingMode = 1;
            }
            EnginePlayer statePlayer = player.enginePlayer;
            // Mirrors the engine's state, falling back to 1 when there is no engine.
            player.playbackState = statePlayer == null ? 1 : statePlayer.getPlaybackState();

            // The source listens on the player's event handler for both media and DRM events
            // through the same relay.
            BaseSource source = sourceBuilder.create(mediaItem);
            source.addEventListener(player.eventHandler, player.eventRelay);
            source.addDrmEventListener(player.eventHandler, player.eventRelay);

            // replace the playlist with the new source
            EnginePlayer sourcePlayer = player.enginePlayer;
            sourcePlayer.verifyThread();
            InternalPlayer internal = sourcePlayer.internal;
            Objects.requireNonNull(internal);
            // The new playlist holds exactly this one source, replacing whatever the engine had
            // before.
            List sources = Collections.singletonList(source);
            internal.currentWindowIndex();
            internal.currentPosition();
            // Counts one more pending acknowledgement for the source-list update sent to the
            // engine below.
            internal.pendingAcks++;
            // Removes every existing holder first so the new source ends up at index 0.
            if (!internal.sourceHolders.isEmpty()) {
                internal.removeHolders(0, internal.sourceHolders.size());
            }
            // Each source gets a holder using the engine's lazy preparation setting, and its
            // masked timeline is recorded at the same index in sourceHolders.
            ArrayList holders = new ArrayList<>();
            for (int i = 0; i < sources.size(); i++) {
                BaseSource holderSource = (BaseSource) sources.get(i);
                boolean lazyPreparation = internal.lazyPreparation;
                SourceList.Holder sourceHolder = new SourceList.Holder(holderSource, lazyPreparation);
                holders.add(sourceHolder);
                List<InternalPlayer.SourceHolderInfo> infos = internal.sourceHolders;
                Object uid = sourceHolder.uid;
                MaskingSource.MaskedTimeline maskedTimeline = sourceHolder.source.timeline;
                infos.add(i, new InternalPlayer.SourceHolderInfo(uid, maskedTimeline));
            }
            // Inserts the new holders at position 0 of the shuffle order, and the timeline is
            // built from that updated order.
            TrackShuffle shuffleOrder = internal.shuffleOrder = internal.shuffleOrder.insert(0, holders.size());
            List<InternalPlayer.SourceHolderInfo> holderInfos = internal.sourceHolders;
            PlaylistTimeline timeline = new PlaylistTimeline(holderInfos, shuffleOrder);
            if (!timeline.isEmpty() && -1 >= timeline.windowCount) {
                throw new InvalidSeekException();
            }
            // The position is masked to the first window at the default start position before the
            // engine has processed the change.
            int firstWindowIndex = timeline.firstWindowIndex(false);
            PlaybackSnapshot masked = internal.maskTimeline(internal.playbackInfo, timeline,
                internal.maskPosition(timeline, firstWindowIndex, -9223372036854775807L));
            int maskedState = masked.state;
            // When there is a window and the state is not 1, the state becomes 2 if the index is
            // inside a non-empty timeline and 4 otherwise; otherwise it is left unchanged.
            PlaybackSnapshot newSnapshot = masked.withState(firstWindowIndex != -1 && maskedState != 1
                ? !timeline.isEmpty() && firstWindowIndex < timeline.windowCount ? 2 : 4
                : maskedState);
            PlaybackEngine engine = internal.engine;
            long startPositionUs = TimeUtil.msToUs(-9223372036854775807L);
            TrackShuffle currentShuffle = internal.shuffleOrder;
            MessageHandler messageHandler = engine.messageHandler;
            // The update is sent to the playback engine as message 17 carrying the holders,
            // shuffle order, window index and start position.
            PlaybackEngine.SourceListUpdate update =
                new PlaybackEngine.SourceListUpdate(holders, currentShuffle, firstWindowIndex, startPositionUs, null);
            ((HandlerMessenger.Message) ((HandlerMessenger) messageHandler).obtain(17, update)).send();
            // Reports a position discontinuity only when the period uid changed and the previous
            // timeline was not empty.
            internal.updatePlaybackInfo(newSnapshot, 0, 1, false,
                !internal.playbackInfo.periodId.uid.equals(newSnapshot.periodId.uid)
                    && !internal.playbackInfo.timeline.isEmpty(),
                4, internal.positionUs(newSnapshot), -1);

            // prepare the player
            EnginePlayer readyPlayer = player.enginePlayer;
            readyPlayer.verifyThread();
            // Audio focus is requested with the current play-when-ready flag, and the focus answer
            // decides the effective play-when-ready state.
            boolean playWhenReady = readyPlayer.getPlayWhenReady();
            int focusState = readyPlayer.audioFocus.requestFocus(playWhenReady, 2);
            readyPlayer.applyPlayWhenReady(playWhenReady, focusState,
                EnginePlayer.playWhenReadyReason(playWhenReady, focusState));
            InternalPlayer readyInternal = readyPlayer.internal;
            PlaybackSnapshot snapshot = readyInternal.playbackInfo;
            // Preparation runs only from state 1: the error is cleared and the state becomes 4 for
            // an empty timeline or 2 otherwise, and an empty message 0 is sent to the engine.
            if (snapshot.state == 1) {
                PlaybackSnapshot cleared = snapshot.withError(null);
                PlaybackSnapshot prepared = cleared.withState(cleared.timeline.isEmpty() ? 4 : 2);
                readyInternal.pendingAcks++;
                ((HandlerMessenger.Message) ((HandlerMessenger) readyInternal.engine.messageHandler).obtainEmpty(0))
                    .send();
                readyInternal.updatePlaybackInfo(prepared, 1, 1, false, false, 5, -9223372036854775807L, -1);
            }
            // A fresh AuthTimer is created for every completed sniff.
            player.authTimer = new AuthTimer(player.context);
            // Detaching the sniffer from the holder marks sniffing as done for the player.
            holder.sniffer = null;

            Object idLock = LoadEventInfo.ID_LOCK;
            FormatSniffer sniffer = FormatSniffer.this;
            // The completion event uses the original request, not the plugin-rewritten one,
            // together with the total bytes read including any buffered manifest.
            LoadEventInfo loadEventInfo = new LoadEventInfo(sniffLoadable.originalDataSpec,
                sniffLoadable.uri,
                sniffLoadable.responseHeaders,
                elapsedTime,
                loadTime,
                sniffLoadable.bytesRead);
            sniffer.eventDispatcher.loadCompleted(loadEventInfo, 4);
            // Polling stops only after the player is fully set up, so a late failure check cannot
            // report an error for a load that already completed.
            FormatSniffer.this.cancelPoll();
        }

        /**
         * Forwards a plugin data spec built from the task's URIs, headers and cache key, then
         * stops polling; no load event is dispatched for a cancel.
         */
        @Override
        public void onLoadCanceled(LoadRunner.Task loadable, long elapsedTime, long loadTime, boolean released) {

            final SniffLoadable sniffLoadable = (SniffLoadable) loadable;

            PluginBridge plugin = FormatSniffer.this.plugin;
            if (plugin != null) {
                // Built from the rewritten request URI, the final URI, headers and cache key.
                PluginUtil.createDataSpec(
                    sniffLoadable.dataSpec.uri,
                    sniffLoadable.uri,
                    sniffLoadable.responseHeaders,
                    sniffLoadable.cacheKey);
                try {
                    if (false) {
                        throw (PluginBridge.PluginException) null;
                    }
                    LoadEventPlugin loadEventPlugin = (LoadEventPlugin) plugin;
                } catch (PluginBridge.PluginException ex) {
                    BasePlugin basePlugin = (BasePlugin) plugin;
                } catch (Exception ex) {
                    // bug in plugin class impl.
                    new PluginBridge.PluginRuntimeException("Plugin implementation error", ex);
                    BasePlugin basePlugin = (BasePlugin) plugin;
                }
            }
            // Without this the poll runnable would keep rescheduling itself after the cancel.
            cancelPoll();
        }

        /**
         * Decides whether the sniff is retried. It builds a load event from the task, asks
         * retryPolicy for a delay, turns that into a retry or NO_RETRY, reports the error, and
         * then checks the loader for a fatal failure.
         */
        @Override
        public LoadRunner.ErrorAction onLoadError(LoadRunner.Task loadable,
                                                  long elapsedTime,
                                                  long loadTime,
                                                  IOException error,
                                                  int errorCount)
        {
            final SniffLoadable sniffLoadable = (SniffLoadable) loadable;

            Object trackedLoadData = LoadEventInfo.ID_LOCK;
            LoadEventInfo loadEventInfo = new LoadEventInfo(sniffLoadable.originalDataSpec,
                sniffLoadable.uri,
                sniffLoadable.responseHeaders,
                elapsedTime,
                loadTime,
                sniffLoadable.bytesRead);
            // The error is reported to the policy with media type 4 and the runner's error count,
            // so the policy can limit retries by attempt number.
            long retryDelayMsec = retryPolicy.retryDelayMsFor(new LoadErrorPolicy.ErrorInfo(
                loadEventInfo,
                new MediaLoadInfo(4),
                error,
                errorCount));
            // A delay equal to the compared constant means no retry; any other value retries after
            // that delay.
            LoadRunner.ErrorAction loadErrorAction = retryDelayMsec == -9223372036854775807L
                ? LoadRunner.NO_RETRY
                : LoadRunner.retryAfter(false, retryDelayMsec);
            // The last argument marks the error as final when no retry will follow.
            eventDispatcher.loadError(
                loadEventInfo,
                4,
                error,
                !loadErrorAction.isRetry());

            // The error is passed to ExceptionParser only when a retry is scheduled.
            if (loadErrorAction != LoadRunner.NO_RETRY) {
                ExceptionParser.parse(error);
            }

            // With a plugin, a data spec is built from the task's URIs, headers and cache key
            // before the plugin is checked by its expected types.
            if (plugin != null) {
                boolean finalShouldRetry = loadErrorAction.isRetry();
                PluginBridge plugin = FormatSniffer.this.plugin;
                PluginUtil.createDataSpec(
                    sniffLoadable.dataSpec.uri,
                    sniffLoadable.uri,
                    sniffLoadable.responseHeaders,
                    sniffLoadable.cacheKey);
                try {
                    if (false) {
                        throw (PluginBridge.PluginException) null;
                    }
                    Objects.requireNonNull((LoadEventPlugin) plugin);
                }
                catch (PluginBridge.PluginException ex) {
                    Objects.requireNonNull((BasePlugin) plugin);
                }
                catch (Exception ex) {
                    // bug in plugin class impl.
                    new PluginBridge.PluginRuntimeException("Plugin implementation error", ex);
                    Objects.requireNonNull((BasePlugin) plugin);
                }
                if (finalShouldRetry && !finalShouldRetry) {
                    loadErrorAction = LoadRunner.NO_RETRY;
                }
            }

            // Checks the loader right away so that a failure it already holds reaches the player
            // without waiting for the next poll.
            tryLoad(FormatSniffer.this);

            return loadErrorAction;
        }
    }

    /**
     * Asks the loader to rethrow any fatal error. When one is thrown, it logs it, detaches the
     * sniffer from the holder, passes the error to the player's onSniffError, stops polling and
     * returns true. It returns false when no loader is set or nothing was thrown.
     */
    public static boolean tryLoad(FormatSniffer outer) {
        LoadRunner loader = outer.loader;
        if (loader != null) {
            try {
                // Passing Integer.MIN_VALUE as the limit leaves the retry decision to the loader.
                loader.throwIfFailed(Integer.MIN_VALUE);
            } catch (IOException ex) {
                Log.e(TAG, "onLoadError: " + ex);
                PlayerSniffCallback holder = (PlayerSniffCallback) outer.callback;
                // The sniffer is detached before the player is told, matching the order in
                // onLoadCompleted.
                holder.sniffer = null;
                ((PlayerCore.SnifferListener) holder.listener).this$0.onSniffError(ex);
                outer.cancelPoll();
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the pending poll runnable from handler and does nothing when no handler has
     * been set.
     */
    public final void cancelPoll() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
        }
    }

    /**
     * Immutable outcome of one sniff; manifest sniffers fill mimeType and isManifest, while
     * extractor matches fill the parser factory.
     */
    public static class SniffResult {

        /**
         * Despite its name, this holds the ParserFactory that onLoadCompleted passes to the
         * progressive source; it is null for manifest results.
         */
        public final ParserFactory drmInitData;
        public final String mimeType;
        /**
         * Compared strictly between candidates: sniffer and plain extractor matches score 0.5 and
         * a TS match on DRM content scores 1.
         */
        public final float confidence;
        /**
         * True only for the manifest sniffers, and it triggers buffering of the full body in load.
         */
        public final boolean isManifest;

        public SniffResult(
            ParserFactory drmInitData, String mimeType, float confidence, boolean isManifest)
        {
            this.drmInitData = drmInitData;
            this.mimeType = mimeType;
            this.confidence = confidence;
            this.isManifest = isManifest;
        }
    }

    /**
     * Reports DASH when the decoded probe contains an MPD root element, written as "<MPD" or with
     * a namespace prefix as in "<ns:MPD".
     */
    public static class DashSniffer implements Sniffer {

        @Override
        public SniffResult sniff(byte[] buffer, int length) {
            float confidence = 0.0f;

            // Requires at least 4 read bytes; shorter probes return null.
            if (length >= 4) {

                String seg = new String(buffer);
                // Decodes the whole array with the default charset, so zero bytes past length
                // become part of the text searched.
                if (seg.contains("<MPD") || seg.contains("<") && seg.contains(":MPD")) {
                    confidence = 0.5f;
                }
            }
            if (confidence > 0.0f) {
                return new SniffResult(null, "application/dash+xml", confidence, true);
            }
            return null;
        }
    }

    /**
     * Reports Smooth Streaming when the marker text appears in the probe decoded as UTF-8, or
     * failing that as UTF-16.
     */
    public static class SmoothSniffer implements Sniffer {

        @Override
        public SniffResult sniff(byte[] buffer, int length) {
            float confidence = 0.0f;
            if (length >= 0) {
                // Shorter probes, and any decoding exception, give a null result.
                if (length >= 22) {
                    try {
                        // The whole array is decoded, not only the first length bytes.
                        String seg = new String(buffer, TextCharsets.UTF_8);
                        if (seg.contains("SmoothStreamingMedia")) {
                            confidence = 0.5f;
                        }
                        else {
                            // The UTF-16 attempt runs only when the UTF-8 text lacks the marker,
                            // which covers manifests stored in a two-byte encoding.
                            seg = new String(buffer, TextCharsets.UTF_16);
                            if (seg.contains("SmoothStreamingMedia")) {
                                confidence = 0.5f;
                            }
                        }
                    } catch (Exception ignore) {
                    }
                }
            }
            if (confidence > 0.0f) {
                return new SniffResult(
                    null,
                    "application/vnd.ms-sstr+xml",
                    confidence,
                    true);
            }
            return null;
        }
    }

    /**
     * Reports HLS when the probe contains an M3U header or a segment tag.
     */
    public static class HlsSniffer implements Sniffer {
        @Override
        public SniffResult sniff(byte[] buffer, int length) {
            float confidence = 0.0f;
            // At least 7 bytes must have been read, the length of "#EXTM3U".
            if (length >= 7) {
                // Trimming drops outer whitespace, but since the search uses contains, only the
                // decoded content matters.
                String seg = new String(buffer).trim();
                if (seg.contains("#EXTM3U") || seg.contains("#EXTINF")) {
                    confidence = 0.5f;
                }
            }
            if (confidence > 0.0f) {
                return new SniffResult(null, "application/x-mpegURL", confidence, true);
            }
            return null;
        }
    }

    /**
     * Contract for manifest sniffers: return a result for a match, or null otherwise; length is
     * the number of valid bytes, which may be less than the array size.
     */
    public interface Sniffer {

        SniffResult sniff(byte[] buffer, int length);
    }

    /**
     * Marker type with no methods; every user shown here casts it to PlayerSniffCallback.
     */
    public interface SniffCallback {
    }

    /**
     * Thrown from load when the time since opening reaches the limit; being an IOException, it
     * goes through onLoadError and the retry policy like any other load failure.
     */
    public static final class DownloadTimeoutException extends IOException {

        public DownloadTimeoutException(long elapsedTime, long maxTimeout) {
            super(
                "Download time exceeds. The maximum timeout duration is " +
                    maxTimeout +
                    ", but we have spent " +
                    elapsedTime +
                    " milliseconds."
            );
        }
    }
}
