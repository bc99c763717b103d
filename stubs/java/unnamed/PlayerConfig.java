// Stand-in for the INI player's resolved configuration (from the app's PlayerConfiguration).
package unnamed;

public class PlayerConfig {
    public static final PlayerConfig DEFAULT = new PlayerConfig();

    public HttpSettings httpSettings = new HttpSettings();
    public long smoothLiveOffsetMs = -9223372036854775807L;
    public String hlsRequestHeaders;
    public boolean hlsChunklessPreparation;
    public boolean decoderFallback;
    public boolean asyncQueueing;
    public String drmLicenseUrl;
    public boolean prepared;

    public static PlayerConfig from(PlayerConfiguration configuration) {
        PlayerConfig config = new PlayerConfig();
        if (configuration != null) {
            config.drmLicenseUrl = configuration.getString("DRM_WIDEVINE_SERVER_URL");
        }
        return config;
    }

    public void prepare() {
        prepared = true;
    }
}
