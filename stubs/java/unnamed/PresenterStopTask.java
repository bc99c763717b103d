// Stand-in for the Play Services ads presenter stop step, plain.
package unnamed;

public class PresenterStopTask implements Runnable {
    public PresenterStopTask(NativeAdPresenter presenter) {
    }

    @Override
    public void run() {
    }
}
