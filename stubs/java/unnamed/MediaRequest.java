// Stand-in for the INI player engine's data request (ExoPlayer DataSpec renamed).
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

public class MediaRequest {
    public final Uri uri;
    public final long uriPositionOffset;
    public final int httpMethod;
    public final byte[] httpBody;
    public final Map<String, String> headers;
    public final long position;
    /** -1 when unbounded. */
    public final long length;
    public final String key;
    public final int flags;
    public final Object customData;
    public final long startTime;
    public final long endTime;

    public MediaRequest(Uri uri) {
        this(uri, 0L, 1, null, Collections.emptyMap(), 0L, -1L, null, 0, null,
                -9223372036854775807L, -9223372036854775807L);
    }

    /**
     * ExoPlayer's DataSpec rejects a negative position or a length neither positive nor -1, and
     * copies the headers into an unmodifiable map; this stub checks and copies nothing.
     */
    public MediaRequest(Uri uri, long uriPositionOffset, int httpMethod, byte[] httpBody, Map<String, String> headers,
                        long position, long length, String key, int flags, Object customData, long startTime,
                        long endTime) {
        this.uri = uri;
        this.uriPositionOffset = uriPositionOffset;
        this.httpMethod = httpMethod;
        this.httpBody = httpBody;
        this.headers = headers;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
        this.customData = customData;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Builder buildUpon() {
        return new Builder(this);
    }

    /** The request from offset on. */
    public MediaRequest subrange(long offset) {
        // A new request is always built, even at offset 0, where ExoPlayer returns the same one;
        // length 100 with offset 30 gives length 70.
        long newLength = length == -1 ? -1 : length - offset;
        return new MediaRequest(uri, uriPositionOffset, httpMethod, httpBody, headers, position + offset, newLength,
                key, flags, customData, startTime, endTime);
    }

    public static class Builder {
        public Uri uri;
        public long uriPositionOffset;
        public int httpMethod;
        public byte[] httpBody;
        public Map<String, String> headers;
        public long position;
        public long length;
        public String key;
        public int flags;
        public Object customData;
        public long startTime;
        public long endTime;

        public Builder(MediaRequest r) {
            uri = r.uri;
            uriPositionOffset = r.uriPositionOffset;
            httpMethod = r.httpMethod;
            httpBody = r.httpBody;
            headers = r.headers;
            position = r.position;
            length = r.length;
            key = r.key;
            flags = r.flags;
            customData = r.customData;
            startTime = r.startTime;
            endTime = r.endTime;
        }

        public MediaRequest build() {
            return new MediaRequest(uri, uriPositionOffset, httpMethod, httpBody, headers, position, length, key,
                    flags, customData, startTime, endTime);
        }
    }
}
