// Stand-in for the INI player engine's playlist of sources (ExoPlayer MediaSourceList renamed).
package unnamed;

public class SourceList {
    public static class Holder {
        public final Object uid = new Object();
        public final MaskingSource source;

        public Holder(BaseSource source, boolean useLazyPreparation) {
            this.source = new MaskingSource(source, useLazyPreparation);
        }
    }
}
