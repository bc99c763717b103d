/*
 * Helpers for media requests and stream parsing. The prepare methods rebuild a request with a
 * cleaned copy of its headers and a non-null URI, and return the original request on a caught
 * failure. readToEnd builds a request for a segment, optionally routes it through a plugin link,
 * and feeds the opened stream to an extractor until the extractor stops. The other helpers check a
 * frame header and its checksum, resolve host addresses, and copy header maps.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import i.n.i.b.a.s.e.PluginBridge;

public final class PluginUtil {

    /**
     * Returns a rebuilt request whose headers are a copy without empty names and whose URI is
     * never null.
     */
    public static MediaRequest prepareRequestAt(PluginBridge bridge, MediaRequest request, int id) {
        try {

            // Sentinel times become -1 here and are restored from the request further down, so a
            // sentinel start ends up as the request's own start.
            long start = (request.startTime != -9223372036854775807L) ? request.startTime : -1;

            long end = (request.endTime != -9223372036854775807L) ? request.endTime : -1;

            final Uri inputUri = request.uri;

            final Map<String, String> inputHeaders = request.headers;

            final Map<String, String> outputHeaders;

            // Headers are copied so that removing keys below leaves the request's own map
            // untouched; a null map becomes an empty one.
            if (inputHeaders != null) {
                outputHeaders = new HashMap<>(inputHeaders);
            } else {
                outputHeaders = new HashMap<>();
            }

            // From here on, any exception is caught below, where the bridge is cast to
            // ErrorReportingPlugin before the input request is returned.
            Objects.requireNonNull((RequestPlugin) bridge);

            final Uri outputUri = (inputUri != null) ? inputUri : Uri.EMPTY;

            // Removes null and empty header names through the iterator, which avoids a
            // ConcurrentModificationException.
            for (Iterator<String> keyIterator = outputHeaders.keySet().iterator(); keyIterator.hasNext();) {
                final String key = keyIterator.next();
                if (TextUtils.isEmpty(key)) {
                    keyIterator.remove();
                }
            }

            start = (start != -1) ? start : request.startTime;
            end = (end != -1) ? end : request.endTime;

            final MediaRequest.Builder builder = request.buildUpon();

            builder.uri = outputUri;
            builder.headers = outputHeaders;
            builder.startTime = start;
            builder.endTime = end;

            return builder.build();
        } catch (PluginBridge.PluginException e) {
            Objects.requireNonNull((ErrorReportingPlugin) bridge);
        } catch (Exception e2) {
            new PluginBridge.PluginRuntimeException("Plugin implementation error", e2);
            Objects.requireNonNull((ErrorReportingPlugin) bridge);
        }

        return request;
    }

    /**
     * Follows the same steps as prepareRequestAt, without an id argument.
     */
    public static MediaRequest prepareRequest(PluginBridge bridge, MediaRequest request) {
        try {
            long start = (request.startTime != -9223372036854775807L) ? request.startTime : -1;
            long end = (request.endTime != -9223372036854775807L) ? request.endTime : -1;

            Uri uri = request.uri;
            Map<String, String> headers;

            if (request.headers != null) {
                headers = new HashMap<>(request.headers);
            } else {
                headers = new HashMap<>();
            }

            Objects.requireNonNull((RequestPlugin) bridge);
            Uri modifiedUri = uri != null ? uri : Uri.EMPTY;

            for (Iterator<String> i = headers.keySet().iterator(); i.hasNext();) {
                final String key = i.next();
                if (TextUtils.isEmpty(key)) {
                    i.remove();
                }
            }

            start = start != -1 ? start : request.startTime;
            end = end != -1 ? end : request.endTime;

            MediaRequest.Builder builder = request.buildUpon();

            builder.uri = modifiedUri;
            builder.headers = headers;
            builder.startTime = start;
            builder.endTime = end;

            return builder.build();
        } catch (PluginBridge.PluginException e) {
            Objects.requireNonNull((ErrorReportingPlugin) bridge);
        } catch (Exception e) {
            new PluginBridge.PluginRuntimeException("Plugin implementation error", e);
            Objects.requireNonNull((ErrorReportingPlugin) bridge);
        }
        return request;
    }


    /**
     * Reads a whole segment through the extractor; errors from open or read propagate, but the
     * upstream is closed first.
     */
    public static void readToEnd(StreamSource dataSource, MediaRepresentation ticket, ChunkExtractor extractor, SegmentRange segment, PluginBridge bridge, int linkId) {

        // The request covers the segment's byte range, with port 0 and no extra headers.
        MediaRequest request = createMediaRequest(ticket, segment, 0, null);

        PluginLink listener = (bridge != null) ? new PluginLink(bridge, linkId) : null;

        DataSourceAdapter adapter = new DataSourceAdapter(dataSource);

        StreamInput chunk;

        StreamInit.ensureInitialized();

        ((DefaultChunkExtractor) extractor).init(null, -9223372036854775807L, -9223372036854775807L);

        MediaRequest processed = (listener != null) ?
                prepareRequestAt(listener.bridge, request, listener.linkId) :
                request;

        try {
            MediaRequest cursorRequest = processed.subrange(0L);

            long length = adapter.open(cursorRequest);
            // The stream input starts at the request's position and spans the length that open
            // returns.
            chunk = new StreamInput(adapter, cursorRequest.position, length);

            // Keep feeding the extractor until it reports that nothing is left to read.
            while (((DefaultChunkExtractor) extractor).read(chunk)) {
            }

        } finally {
            try {
                adapter.upstream.close();
            } catch (IOException e) {
                // Errors while closing are ignored.
            }
        }

    }

    /**
     * Builds a request for a segment: the URI is resolved from the ticket's base URL and the
     * segment reference, position and length come from the segment, and the cache key comes from
     * the ticket; null headers become an empty map.
     */
    public static MediaRequest createMediaRequest(MediaRepresentation ticket, SegmentRange segment, int port,
                                                  Map<String, String> headers) {

        final Uri data = DisplayUtil.resolveToUri(ticket.baseUrl, segment.reference);

        final long length;
        final long position;

        position = segment.start;
        length = segment.length;

        final String identifier = ticket.getCacheKey();

        final Map<String, String> requestHeaders = (headers != null) ? headers : Collections.emptyMap();

        // A null resolved URI is rejected with IllegalStateException before any request is built.
        if (data == null) {
            throw new IllegalStateException("The uri must be set.");
        }

        return new MediaRequest(data, 0L, 1,
                null, requestHeaders, position, length, identifier, port,
                null, -9223372036854775807L, -9223372036854775807L);

    }

    /**
     * Returns the textual IP of host, "Unknown" when the host cannot be resolved (which is
     * logged), or "Unexpected" on any other exception; getByName can block on a DNS lookup.
     */
    public static String resolveHostAddress(String host) {

        String address = "";

        try {
            InetAddress inetAddress = InetAddress.getByName(host);
            address = inetAddress.getHostAddress();
        } catch (UnknownHostException e) {
            Log.i("PluginUtil", "unknown address for " + host);
            address = "Unknown";
        } catch (Exception e) {
            address = "Unexpected";
        }

        return address;

    }

    /**
     * Checks one frame header against the stream settings and consumes bytes in order: four header
     * bytes, the encoded number, optional block-size and sample-rate bytes, then the checksum
     * byte. On success, havingDuration holds the value readTimestamp derived.
     */
    public static boolean checkFrameHeader(Sample sample, StreamSettings settings,
                                           int desiredId, LongHolder havingDuration) {
        int initialPosition;
        long frameHeader;
        int extractedId;
        int blockSizeBits;
        int sampleRateBits;
        int channelsBits;
        int sampleSizeBits;
        int padding;

        initialPosition = sample.position;

        frameHeader = sample.readUnsignedInt();

        extractedId = (int) (frameHeader >>> 16);
        if (extractedId != desiredId) {
            return false;
        }

        // Bit 16 is also the lowest bit of the extracted id, so desiredId itself fixes whether the
        // block size is variable.
        boolean hasVariableBlockSize = ((frameHeader >> 16) & 0x01) == 0x01;

        // Example: a low half of 0xC918 gives block bits 12, rate bits 9, channel bits 1,
        // sample-size bits 4 and padding 0.
        blockSizeBits = (int) ((frameHeader >> 12) & 0xF);

        sampleRateBits = (int) ((frameHeader >> 8) & 0xF);

        channelsBits = (int) ((frameHeader >> 4) & 0xF);

        sampleSizeBits = (int) ((frameHeader >> 1) & 0x07);

        padding = ((frameHeader & 0x01) == 0x01) ? 0x01 : 0;

        boolean matches;

        // Channel bits 0 to 7 mean bits plus one channels, so 1 means 2; bits 8 to 10 require
        // exactly two channels, and higher values reject.
        if (channelsBits <= 0x07) {
            matches = (channelsBits == (settings.channels - 1));
        } else if (channelsBits <= 0x0A) {
            matches = (settings.channels == 2);
        } else {
            matches = false;
        }

        // readTimestamp is evaluated last, so it consumes bytes only when the earlier checks pass;
        // sample-size bits of 0 accept any setting.
        if (!matches || !((sampleSizeBits == 0x00) || (sampleSizeBits == settings.bitsPerSampleKey)) || padding != 0 ||
                !readTimestamp(sample, settings, hasVariableBlockSize, havingDuration)) {
            return false;
        }

        // This call can read one or two more bytes, so it must come after readTimestamp.
        int blockSize = lookupBlockSize(sample, blockSizeBits);
        if ((blockSize == -1) || (blockSize > settings.maxBlockSize)) {
            return false;
        }

        // Rate bits 0 accept any rate, 1 to 11 must equal the stored key, 12 reads kHz from one
        // byte (44 gives 44000), 13 reads Hz from two bytes, 14 reads tens of Hz (4410 gives
        // 44100), and 15 rejects.
        if (sampleRateBits == 0x00) {
            matches = true;
        } else if (sampleRateBits <= 0x0B) {
            matches = (sampleRateBits == settings.sampleRateKey);
        } else if (sampleRateBits == 0x0C) {
            matches = (sample.readUnsignedByte() * 1000 == settings.sampleRate);
        } else if (sampleRateBits <= 0x0E) {
            int sampleRate = sample.readUnsignedShort();
            if (sampleRateBits == 0x0E) {
                sampleRate *= 10;
            }
            matches = (sampleRate == settings.sampleRate);
        } else {
            matches = false;
        }

        if (!matches) {
            return false;
        }

        // The header ends with a CRC-8 over all header bytes before it.
        int crc = sample.readUnsignedByte();
        // position has just passed the checksum byte, so minus one points at that byte and the
        // loop stops before it.
        int frameEnd = sample.position - 1;
        byte[] data = sample.data;
        int expectedCrc = 0;
        for (int i = initialPosition; i < frameEnd; i++) {
            expectedCrc = AndroidVersion.CRC8_TABLE[expectedCrc ^ (data[i] & 0xFF)];
        }

        return crc == expectedCrc;
    }

    /**
     * A malformed encoding returns false instead of throwing. With a variable block size the
     * number is stored as it is; otherwise it is multiplied by maxBlockSize, so 10 with 4096 gives
     * 40960.
     */
    public static boolean readTimestamp(Sample sample, StreamSettings settings,
                                        boolean hasVariableBlockSize, LongHolder havingDuration) {
        long gotLong;
        try {
            gotLong = sample.readUtf8EncodedLong();
        } catch (NumberFormatException e) {
            return false;
        }

        if (hasVariableBlockSize) {
            havingDuration.value = gotLong;
        } else {
            havingDuration.value = gotLong * settings.maxBlockSize;
        }
        return true;
    }

    /**
     * Maps the four block-size bits to a sample count and reads extra bytes for codes 6 and 7;
     * code 0 returns -1, which the caller rejects.
     */
    public static int lookupBlockSize(Sample sample, int blockSizeBits) {
        switch (blockSizeBits) {
            case 0x01:
                return 192;
            case 0x02:
            case 0x03:
            case 0x04:
            case 0x05:
                // Codes 2 to 5 give 576, 1152, 2304 and 4608.
                return 576 << (blockSizeBits - 2);
            case 0x06:
                // The stored value is one less than the size, so 255 gives 256.
                return sample.readUnsignedByte() + 1;
            case 0x07:
                return sample.readUnsignedShort() + 1;
            case 0x08:
            case 0x09:
            case 0x0A:
            case 0x0B:
            case 0x0C:
            case 0x0D:
            case 0x0E:
            case 0x0F:
                // Codes 8 to 15 give 256 up to 32768; for example, 12 gives 4096.
                return 256 * (1 << (blockSizeBits - 8));
        }
        return -1;
    }

    /**
     * Copies a header map one level deep: each value list is a new ArrayList, so editing the copy
     * leaves the input lists alone. A null map gives an empty map, and a null list throws
     * NullPointerException.
     */
    public static Map<String, List<String>> copyHeaders(
            Map<String, List<String>> headers) {

        Map<String, List<String>> output = new HashMap<>();

        if (headers != null) {
            for (final Map.Entry<String, List<String>> entry : headers.entrySet()) {
                output.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }

        return output;

    }

    /**
     * Builds a request spec from uri and a copy of the headers that drops null keys and null value
     * lists.
     */
    public static PluginBridge.RequestSpec createDataSpec(Uri uri, Uri origin,
                                                          final Map<String, List<String>> headers, String reducer) {

        final Map<String, List<String>> targetMap = new HashMap<>();

        if (headers != null) {
            for (String key : headers.keySet()) {
                if (key == null) {
                    continue;
                }
                final List<String> original = headers.get(key);
                if (original == null) {
                    continue;
                }
                for (String s : original) {
                    // The first value of a key creates its list and later values append to it, so
                    // a key with values a and b maps to a new list [a, b].
                    if (targetMap.containsKey(key)) {
                        targetMap.get(key).add(s);
                    } else {
                        final List<String> lister = new ArrayList<>();
                        lister.add(s);
                        targetMap.put(key, lister);
                    }
                }
            }
        }

        return new PluginBridge.RequestSpec(uri, targetMap);
    }

    /**
     * Mutable long that checkFrameHeader and readTimestamp use as an output argument.
     */
    public static final class LongHolder {

        public long value;

    }

}
