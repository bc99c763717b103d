/*
 * Defers delivery of an exception to the completer's event source, so notifyError runs on
 * whichever thread executes this runnable rather than the one that caught the error.
 */
package unnamed;

public final class ErrorNotifierRunnable implements Runnable {
    public final EventSource.Completer completer;
    public final Exception error;

    public ErrorNotifierRunnable(EventSource.Completer completer, Exception e) {
        this.completer = completer;
        this.error = e;
    }

    @Override
    public final void run() {
        EventSource.Completer completer = this.completer;
        Exception error = this.error;
        EventSource source = completer.source;
        int sdkInt = AndroidVersion.sdkInt;
        source.notifyError(error);
    }
}
