// Stand-in for the Play Services ads public VideoController wrapper, plain.
package unnamed;

public class VideoControllerWrapper {
    public final VideoController controller;

    public VideoControllerWrapper(VideoController controller) {
        this.controller = controller;
    }
}
