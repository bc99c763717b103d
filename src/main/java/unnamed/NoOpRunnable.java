/*
 * A Runnable whose run does nothing; the runner passed to the constructor is ignored.
 */
package unnamed;

public final class NoOpRunnable implements Runnable {

    public NoOpRunnable(CallbackRunner runner) {
    }

    @Override
    public final void run() {
    }
}
