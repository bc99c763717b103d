// Stand-in for the INI player engine's sequenceable loader (ExoPlayer SequenceableLoader renamed).
package unnamed;

public interface LoadableSource {
    interface Callback<T extends LoadableSource> {
        void onContinueLoadingRequested(T source);
    }

    boolean isLoading();

    long getNextLoadPositionUs();

    boolean continueLoading(long positionUs);

    long getBufferedPositionUs();

    void reevaluateBuffer(long positionUs);
}
