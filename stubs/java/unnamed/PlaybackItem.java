// Stand-in for the INI player engine's media item (ExoPlayer MediaItem renamed): uri and DRM
// configuration.
package unnamed;

import android.net.Uri;

public class PlaybackItem {
    public final Properties properties;

    public PlaybackItem(Uri uri, DrmConfig drmConfig) {
        this.properties = new Properties(uri, drmConfig);
    }

    public static class Properties {
        public final Uri uri;
        public final DrmConfig drmConfig;

        public Properties(Uri uri, DrmConfig drmConfig) {
            this.uri = uri;
            this.drmConfig = drmConfig;
        }
    }

    /** A licence server for the content; null for clear content. */
    public static class DrmConfig {
        public final String licenseUri;
        public final byte[] keySetId;

        public DrmConfig(String licenseUri, byte[] keySetId) {
            this.licenseUri = licenseUri;
            this.keySetId = keySetId;
        }

        public byte[] getKeySetId() {
            return keySetId;
        }
    }
}
