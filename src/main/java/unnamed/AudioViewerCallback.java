package unnamed;

/**
 * The audio viewer as its service callbacks see it.
 */
public interface AudioViewerCallback {
    void setLoadingVisible(boolean visible);

    void stopAudioService();
}
