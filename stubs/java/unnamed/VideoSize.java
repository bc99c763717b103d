// Stand-in for the INI player engine's video size (ExoPlayer VideoSize renamed).
package unnamed;

public class VideoSize {
    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
