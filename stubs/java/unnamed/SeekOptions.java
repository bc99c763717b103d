// Stand-in for the INI player engine's seek parameters (ExoPlayer SeekParameters renamed).
package unnamed;

public class SeekOptions {
    public static final SeekOptions DEFAULT = new SeekOptions(0L, 0L);

    public final long toleranceBeforeUs;
    public final long toleranceAfterUs;

    public SeekOptions(long toleranceBeforeUs, long toleranceAfterUs) {
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }
}
