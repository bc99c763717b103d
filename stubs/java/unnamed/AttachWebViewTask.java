// Stand-in for the Play Services ads attach-web-view step, plain.
package unnamed;

public class AttachWebViewTask implements Runnable {
    public AttachWebViewTask(NativeAdLayoutHelper helper, AdViewHost host) {
    }

    @Override
    public void run() {
    }
}
