// Stand-in for the Play Services ads presenter start step, plain.
package unnamed;

public class PresenterStartTask implements Runnable {
    public PresenterStartTask(NativeAdPresenter presenter) {
    }

    @Override
    public void run() {
    }
}
