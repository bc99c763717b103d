package unnamed;

/**
 * A viewer that prepares a page's audio itself (DRM audio, or not) before the page plays it.
 */
public interface AudioPageHost {
    boolean isAudioPrepared(boolean drm);

    void prepareAudio(boolean drm);
}
