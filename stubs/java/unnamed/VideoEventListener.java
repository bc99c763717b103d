// Stand-in for the INI player SDK's video event listener (ExoPlayer VideoListener renamed).
package unnamed;

public class VideoEventListener {
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }
}
