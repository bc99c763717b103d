// Stand-in for the INI player engine's masking media source (ExoPlayer MaskingMediaSource renamed).
package unnamed;

public class MaskingSource {
    public final BaseSource source;
    public final boolean useLazyPreparation;
    public final MaskedTimeline timeline = new MaskedTimeline();

    public MaskingSource(BaseSource source, boolean useLazyPreparation) {
        this.source = source;
        this.useLazyPreparation = useLazyPreparation;
    }

    /** The placeholder timeline of a source that is not prepared yet: one window. */
    public static class MaskedTimeline {
        public int getWindowCount() {
            return 1;
        }
    }
}
