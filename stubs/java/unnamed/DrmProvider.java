// Stand-in for the INI player engine's per-source DRM session provider.
package unnamed;

public interface DrmProvider {
    /** Refuses when the content needs a licence the stand-in can't give. */
    void acquireSession(PlaybackItem item) throws java.io.IOException;
}
